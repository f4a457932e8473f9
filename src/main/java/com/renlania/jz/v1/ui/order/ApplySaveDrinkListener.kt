/*
 * Shows a toast for a save-drink request: the server's message on success, or the error text on
 * failure.
 */
package com.renlania.jz.v1.ui.order

import com.hjq.toast.ToastUtils
import com.renlania.jz.v1.net.OnResponseListener

class ApplySaveDrinkListener : OnResponseListener<Any> {
    override fun onSuccess(data: Any?, msg: String) {
        ToastUtils.show(msg)
    }

    override fun onError(error: String) {
        ToastUtils.show(error)
    }

}
