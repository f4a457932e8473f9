/*
 * Shows the do-not-disturb and clear-history settings for one message channel, picked by the
 * "type" extra. init reads that extra into mType, fills the header, and asks IMManager for the
 * current do-not-disturb state before it attaches the switch listener. From then on, user toggles
 * go through setDisturbStatus. The clear button opens a confirm dialog before it clears history.
 * Each IMManager call uses a PRIVATE conversation with mType as the target id, so launch must
 * supply the extra.
 */
package com.renlania.jz.im.ui

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.widget.TipsDialog

import io.rong.imlib.model.Conversation

class MsgSettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Starts as "10000", but init always overwrites it with the intent extra, which is null when
     * the extra is absent.
     */
    private var mType: String? = "10000"

    override fun init() {
        mType = intent.getStringExtra("type")
        // Only the exact string "10000" picks the first title and icon; any other value, null
        // included, falls to the second.
        if (mType == "10000") {
            findViewById<TextView>(R.id.tv_msg_type).text = "官方消息"
            findViewById<ImageView>(R.id.iv_msg_type).setImageResource(R.drawable.ic_system_msg)
        } else {
            findViewById<TextView>(R.id.tv_msg_type).text  =  "订单消息"
            findViewById<ImageView>(R.id.iv_msg_type).setImageResource(R.drawable.ic_order_msg)
        }
        // Both clicks go to this activity's onClick, which tells them apart by view id.
        findViewById<FrameLayout>(R.id.fl_clear_msg).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        val type = Conversation.ConversationType.PRIVATE
        // This runs before the change listener is attached below.
        IMManager.getInstance()?.isDisturb(mType!!, type, findViewById<Switch>(R.id.switch_dis))

        findViewById<Switch>(R.id.switch_dis).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only react to changes made by the user, not programmatic ones
                if (!buttonView.isPressed) {
                    return
                }
                Log.e("OnCheckedChangeListener", isChecked.toString())
                setDisturbStatus(isChecked)
            }
        })
    }

    /**
     * Uses the same PRIVATE type and mType target as the initial isDisturb query, so a change
     * applies to the state that was read.
     */
    private fun setDisturbStatus(isChecked: Boolean) {
        val type = Conversation.ConversationType.PRIVATE
        IMManager.getInstance()?.setDisturbStatus(mType!!, type, isChecked)
    }

    companion object {
        /**
         * The type passed here becomes mType, the target id for every IMManager call in this
         * screen.
         */
        fun launch(from: Activity, type: String) {
            val intent = Intent(from, MsgSettingActivity::class.java)
            intent.putExtra("type", type)
            from.startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fl_clear_msg -> {
                // Nothing is cleared until the user confirms; both buttons dismiss the dialog
                // themselves.
                val tipsDialog = TipsDialog(this).builder().setTitle("确定清除历史消息吗?")
                    .setMsg("确定将清空本地消息记录").setConfirmText("确定").setCancelText("取消")
                tipsDialog.setOnConfirmListener (object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        IMManager.getInstance()
                            ?.clearHistoryMessage(Conversation.ConversationType.PRIVATE, mType!!)
                        tipsDialog.dismiss()
                    }
                }).setOnCancelListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        tipsDialog.dismiss()
                    }
                })
                tipsDialog.show()
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_msg_setting
    }
}
