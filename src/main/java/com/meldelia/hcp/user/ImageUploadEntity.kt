/*
 * Holds one upload slot's tip text, image and delete-icon flag.
 */
package com.meldelia.hcp.user

import com.meldelia.hcp.model.entity.ImageUploadLocalEntity

data class ImageUploadEntity(
    var desc: String? = null,
    var imageEntity: ImageUploadLocalEntity? = null,//path或者url
    var showDelete: Boolean = false
)
