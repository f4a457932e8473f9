/*
 * Both the launch intent and later intents go through api.handleIntent, which calls back onReq or
 * onResp on this activity. Only onResp acts. It maps the SDK error code to a PayEvent value: 0
 * becomes 1, -1 stays -1 and -2 becomes 0.
 */
package com.renlania.jz.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.v1.event.PayEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 接收微信支付回调,通过 EventBus 发送 PayEvent 后关闭页面
 */
class WXPayEntryActivity: Activity(), IWXAPIEventHandler {
    private lateinit var api:IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_pay_result)
        // Created in onCreate before any intent is handled; onNewIntent reaches only an instance
        // that already exists, so api is set by then.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.handleIntent(intent,this)

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls return the newest delivery.
        setIntent(intent)
        api.handleIntent(intent,this)
    }

    override fun onReq(req: BaseReq?) {

    }

    /**
     * A null response or a non-pay type leaves the activity open. Error codes other than 0, -1 and
     * -2 post nothing but still finish.
     */
    override fun onResp(resp: BaseResp?) {
        if(resp!=null){
            if(resp.type == ConstantsAPI.COMMAND_PAY_BY_WX){
                when (resp.errCode){
                    //支付成功
                    0->{
                         EventBus.getDefault().post(PayEvent(1))
                    }
                    //支付错误
                    -1->{
                        EventBus.getDefault().post(PayEvent(-1))
                        ToastUtils.show(resp.errStr)
                    }
                    //用户取消
                    -2->{
                        EventBus.getDefault().post(PayEvent(0))
                        ToastUtils.show("取消支付")
                    }
                }
                finish()
            }
        }
    }
}
