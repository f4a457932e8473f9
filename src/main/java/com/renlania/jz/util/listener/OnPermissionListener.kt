/*
 * Callback pair reporting whether a permission request succeeded or was refused.
 */
package com.renlania.jz.util.listener

interface OnPermissionListener {
    fun onSuccess()
    fun onRefused()
}
