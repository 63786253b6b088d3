/*
 * Copies URL strings onto image entities by list position.
 */
package com.meldelia.hcp.ext

import com.meldelia.hcp.model.entity.ImageEntity

fun List<ImageEntity>.setOssUrl(list: List<String>?): List<ImageEntity> {
    val size = size
    // A null or different-length list leaves entities unchanged, e.g. three entities with two
    // URLs.
    if (list != null && size == list.size) {
        forEachIndexed { index, entity ->
            entity.url = list[index]
        }
    }
    return this
}
