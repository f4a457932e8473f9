/*
 * Holds seven mutable payment string fields, each defaulting to an empty string.
 */
package com.renlania.jz.v1.entity

/**
 * The name package needs backticks because package is a Kotlin keyword.
 */
data class WXPayResult(
    var `package`: String = "",
    var appid: String = "",
    var sign: String = "",
    var partnerid: String = "",
    var noncestr: String = "",
    var timestamp: String = "",
    var prepayid: String = ""
)
