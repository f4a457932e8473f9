/*
 * Updates a notification setting for an id, showing the dialog while it runs.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class UpdateNotifySender(val type:Int,var id:String?,var notifyType:Int):BaseSender<Any>() {
    override fun initparameter() {
        isUseDialog = true
        // type 2 selects updateSeatNotify; any other value, such as 1, selects updateLineNotify.
        observable = if (type ==2){
            RetrofitUtil.getInstance().initRetrofit().updateSeatNotify(id,notifyType)
        }else{
            RetrofitUtil.getInstance().initRetrofit().updateLineNotify(id,notifyType)
        }
    }
}
