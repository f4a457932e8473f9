package com.naver.android.helloyako.imagecrop.urop

//比例
data class AspRatio(
    val ratioX: Int,
    val ratioY: Int,
    val title: String = ""
)
