package com.renlania.jz.v1.entity.req

/** 空请求体 */
class EmptyReq
