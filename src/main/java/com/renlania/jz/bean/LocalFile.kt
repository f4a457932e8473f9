package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 待上传的本地文件：fileType 为 "image" 或 "video"，duration 为视频秒数（图片为 0）
 */
@Parcelize
data class LocalFile(
    var fileType: String,
    var path: String,
    var imagePath: String,
    var duration: Int
) : Parcelable
