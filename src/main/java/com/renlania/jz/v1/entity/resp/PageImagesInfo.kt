/*
 * Describes one image by its URL, file size, height and width, each defaulting to zero or empty
 * text.
 */
package com.renlania.jz.v1.entity.resp

data class PageImagesInfo(
    val fileSize: Int = 0,
    val imageHeight: Int = 0,
    val imageWidth: Int = 0,
    val url: String = ""
)
