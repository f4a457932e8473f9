/*
 * Pairs a code with a phone; both must be given, having no defaults.
 */
package com.renlania.jz.v1.entity.req

data class VerifyCodeReq constructor(val code:String,val phone:String)
