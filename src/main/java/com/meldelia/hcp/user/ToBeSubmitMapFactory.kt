/*
 * Function object creating an empty HashMap of image entries per call.
 */
package com.meldelia.hcp.user

import com.meldelia.hcp.model.entity.ImageToUploadEntity

internal object ToBeSubmitMapFactory: () -> HashMap<String, ImageToUploadEntity> {
    override fun invoke(): HashMap<String, ImageToUploadEntity> = HashMap()
}
