/*
 * Immutable version record whose five fields have no defaults, so each must be supplied.
 */
package com.renlania.jz.v1.entity.resp

data class UpdateAppResp(
    val verCode: Int,
    val verContent: String,
    val verForce: Int,
    val verName: String,
    val verUrl: String
)
