/*
 * Registers the app with WeChat's open SDK every time this receiver gets a broadcast, whatever the
 * intent holds.
 */
package com.renlania.jz.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class AppRegister : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        WXAPIFactory.createWXAPI(context,null).apply {
            registerApp("YOUR_WX_APP_ID")
        }
    }

}
