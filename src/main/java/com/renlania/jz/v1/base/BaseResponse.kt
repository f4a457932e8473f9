package com.renlania.jz.v1.base

// 服务器返回数据的基类
data class BaseResponse<out T>(val code: Int, val msg: String, val data: T)
