package com.renlania.jz.v1.entity.req

/**
 * 协议信息
 */
data class AgreementReq(
    val type: String
)
