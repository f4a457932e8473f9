/*
 * Shows a shared-order summary and hands its payment on to PayMethodActivity. launch passes an id
 * and a title; init fetches the payment info for that id with GetPayInfoSender. On success it
 * fills the summary views and, if an order number exists, builds the argument Bundle for the
 * payment screen. An empty order number only shows a toast.
 */
package com.renlania.jz.im.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.PayInfoEntity
import com.renlania.jz.im.sender.GetPayInfoSender
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.PayMethodActivity

class PayAaCollageActivity : BaseActivity() {
    /**
     * Both start empty and are set from the intent extras, falling back to "" when an extra is
     * missing.
     */
    private var mId = ""
    private var mTitleStr = ""

    companion object {
        fun launch(from: Activity, id: String, title: String) {
            val intent = Intent(from, PayAaCollageActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("title", title)
            from.startActivity(intent)
        }
    }

    override fun init() {
        setListener()
        mTitleStr = intent.getStringExtra("title")?:""
        findViewById<TextView>(R.id.tv_appbar).text = mTitleStr
        mId = intent.getStringExtra("id")?:""
        // The id is sent as is, even when empty; the result arrives through onSuccess.
        GetPayInfoSender(mId).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(info: Any?) {
                // Any result that is not a PayInfoEntity is ignored without feedback.
                if (info is PayInfoEntity) {
                    setViewData(info)
                    // The summary is shown first, so an expired order still displays its details
                    // next to the toast.
                    if (info.orderNo.isEmpty()) {
                        ToastUtils.show("拼单已超时，请重新发起")
                    } else {
                        // These keys and the payFrom value 6 are what PayMethodActivity reads;
                        // payAmount goes in as orderAmount and seatCode as seatRoomId.
                        val args = Bundle()
                        args.putInt("payFrom", 6)
                        args.putString("storeId", info.storeId)
                        args.putString("orderNo", info.orderNo)
                        args.putString("period", info.period)
                        args.putString("presetDate", info.presetDate)
                        args.putDouble("orderAmount", info.payAmount)
                        args.putString("seatRoomId", info.seatCode)
                        args.putString("roomNo", info.roomNo)
                        PayMethodActivity.launch(this@PayAaCollageActivity, args)
                    }
                }
            }
        })
    }

    fun setListener() {
        findViewById<ImageView>(R.id.iv_back).onClick { finish() }
    }

    /**
     * Null leaves the views unchanged. Numbers are shown through string templates, and the seat
     * code gets a suffix.
     */
    fun setViewData(mPayInfo: PayInfoEntity?) {
        if (mPayInfo != null) {
            findViewById<TextView>(R.id.tv_seat_code).text = "${mPayInfo.seatCode}座"
            findViewById<TextView>(R.id.tv_number).text  = "${mPayInfo.agreeNumb}"
            findViewById<TextView>(R.id.tv_min_cost).text  = "${mPayInfo.minConsumption}"
            findViewById<TextView>(R.id.tv_per_cost).text  = "${mPayInfo.perCapitaConsumption}"
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_pay_aa_collage
    }
}
