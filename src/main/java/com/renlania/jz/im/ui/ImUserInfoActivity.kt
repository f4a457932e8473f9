/*
 * Shows a chat partner's profile and lets the user follow or unfollow them, edit their remark
 * name, share them as a personal card and set do-not-disturb for the private conversation. launch
 * passes the target id as the "targetId" extra, and init reads it and requests the profile into
 * mUserInfo, which setFocusStatus reads to set the title and the follow button's label. The follow
 * and remark actions do nothing until mUserInfo has arrived. On success they update mUserInfo,
 * post EventBus events and refresh the views.
 */
package com.renlania.jz.im.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.entity.TargetUserInfoEntity
import com.renlania.jz.im.sender.GetTargetUserInfoSender
import com.renlania.jz.im.sender.SetFriendMarkSender
import com.renlania.jz.im.widget.EditDialog
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.v1.event.FanChangeEvent
import com.renlania.jz.v1.event.InfoEvent
import com.renlania.jz.v1.utils.KeyInputManager

import io.rong.imlib.model.Conversation

import org.greenrobot.eventbus.EventBus

/**
 * 个人信息
 */
class ImUserInfoActivity : BaseActivity(), View.OnClickListener {

    override fun getLayout(): Int {
        return R.layout.activity_im_user_info
    }
    /**
     * Stays null until the profile request succeeds; the click handlers check it before use.
     */
    var mUserInfo: TargetUserInfoEntity? = null
    var mTargetId:String? = ""
    companion object {
        fun launch(from: Activity, targetId:String){
            val intent = Intent(from,ImUserInfoActivity::class.java)
            intent.putExtra("targetId",targetId)
            from.startActivity(intent)
        }
    }

    override fun init() {
        val backBtn = findViewById<ImageView>(R.id.iv_back)
        backBtn.setOnClickListener(this)
        val followBtn = findViewById<Button>(R.id.btn_follow)
        followBtn.setOnClickListener(this)
        val personCard = findViewById<RelativeLayout>(R.id.rl_recommend_uer)
        personCard.setOnClickListener(this)
        val updateNoteBtn = findViewById<RelativeLayout>(R.id.rl_user_remark_name)
        updateNoteBtn.setOnClickListener(this)
        // launch is the path that sets this extra; the !! calls below require it to be present.
        mTargetId = intent.getStringExtra("targetId")

        GetTargetUserInfoSender(mTargetId!!).post(this, object :BaseSender.OnHttpListener(){
            override fun onSuccess(content: Any?) {
                mUserInfo = content as TargetUserInfoEntity
                val noteBody = findViewById<TextView>(R.id.tv_user_note_name)
                // remark must be non-null in the response because of !!, and an empty remark
                // leaves the note text empty.
                noteBody.text = if (mUserInfo?.remark!!.isNotEmpty()) mUserInfo?.remark else ""
                setFocusStatus()
            }

            override fun onFailure(error: String?) {
                Log.e("ERR",error)
                super.onFailure(error)
            }

        })
        IMManager.getInstance()?.isDisturb(mTargetId!!, Conversation.ConversationType.PRIVATE, findViewById<Switch>(R.id.switch_dis))
        findViewById<Switch>(R.id.switch_dis).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            IMManager.getInstance()?.setDisturbStatus(mTargetId!!, Conversation.ConversationType.PRIVATE, isChecked)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> this.finish()
            R.id.btn_follow -> {
                if (mUserInfo != null) {
                    // Captured locally so the callbacks toggle and report on this same object.
                    val entity = mUserInfo
                    AttentionSender(entity!!.id).post(activity,object : BaseSender.OnHttpListener(){
                        override fun onSuccess(content: Any) {
                            // The flag is flipped only after the server accepts the request; the
                            // toast and the FanChangeEvent both use the new value.
                            entity.isFocus = !entity.isFocus
                            ToastUtils.show(if (entity.isFocus)"关注成功" else "取消关注成功")
                            EventBus.getDefault().post(FanChangeEvent(entity.id,entity.isFocus))
                            setFocusStatus()
                        }

                        override fun onFailure(error: String) {
                            // isFocus is unchanged on failure, so the message follows the state
                            // before the tap: if the user was following, it was the unfollow that
                            // failed.
                            ToastUtils.show(if (entity.isFocus)"取消关注失败" else "关注失败")
                        }
                    })

                }
            }
            R.id.rl_recommend_uer -> {
                // Falls back to a single space for the name and the portrait when the profile has
                // not loaded.
                val name = if (mUserInfo != null) mUserInfo!!.name else " "
                val headPortrait = if (mUserInfo != null) mUserInfo!!.headPortrait else " "
                SearchAndChooseActivity.launchForPersonalCard(this,mTargetId!!,name!!,headPortrait!!)
            }
            R.id.rl_user_remark_name ->{
                val tipsDialog = EditDialog(this@ImUserInfoActivity).builder().setTitle("修改备注名")
                tipsDialog.setOnConfirmListener (object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val remark = tipsDialog.getEditor().text.toString()
                        // Returning here skips the dismiss below, so the dialog stays open after
                        // an empty remark.
                        if (remark.isEmpty()){
                            ToastUtils.show("备注不能为空")
                            return
                        }
                        // With no profile loaded nothing is sent, but the dialog is still
                        // dismissed.
                        mUserInfo?.let {
                            SetFriendMarkSender(it,remark).post(this@ImUserInfoActivity,object : BaseSender.OnHttpListener(){
                                override fun onSuccess(content: Any?) {
                                    ToastUtils.show("修改备注成功")
                                    EventBus.getDefault().post(InfoEvent(remark))
                                    // Pushes the remark to the IM user info as the display name,
                                    // with a portrait URI made by prefixing
                                    // UrlImagePath.getUrl_image() to the stored headPortrait path.
                                    IMManager.getInstance()?.updateUserInfo(io.rong.imlib.model.UserInfo(mTargetId, remark, Uri.parse(UrlImagePath.getUrl_image() + it.headPortrait)),remark)
                                    val title = findViewById<TextView>(R.id.tv_appbar)
                                    title.text = remark
                                    mUserInfo?.remark = remark
                                    val remarkView = findViewById<TextView>(R.id.tv_user_note_name)
                                    remarkView.text = remark
                                }

                                override fun onFailure(error: String?) {
                                    ToastUtils.show("修改备注失败")
                                }
                            })
                        }
                        // Runs right after the request is posted, before any reply, so the success
                        // handler updates the views behind a closed dialog.
                        tipsDialog.dismiss()
                    }
                })
                tipsDialog.setOnCancelListener (object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        tipsDialog.dismiss()
                    }
                })
                tipsDialog.getEditor().requestFocus()
                tipsDialog.getEditor().postDelayed(object : Runnable{
                    override fun run() {
                        KeyInputManager.showInput(this@ImUserInfoActivity, tipsDialog.getEditor())
                    }
                },20)
                // Hides the keyboard on every dismissal, whether from confirm, cancel or the
                // dialog itself.
                tipsDialog.dialog!!.setOnDismissListener { KeyInputManager.hideInput(this,this.window) }
                tipsDialog.show()
            }
        }
    }

    fun setFocusStatus(){
        if (mUserInfo != null) {
            val title = findViewById<TextView>(R.id.tv_appbar)
            // A non-empty remark takes precedence over the name in the title.
            title.text = if (mUserInfo!!.remark.isEmpty())mUserInfo!!.name else mUserInfo!!.remark

            // Each of the four isFans/isFocus combinations sets its own label; e.g. isFans true
            // with isFocus false offers a follow-back label.
            if (mUserInfo!!.isFans && mUserInfo!!.isFocus) {
                val followBtn = findViewById<Button>(R.id.btn_follow)
                followBtn.text = "相互关注"

            }else if (mUserInfo!!.isFans && !mUserInfo!!.isFocus){
                val followBtn = findViewById<Button>(R.id.btn_follow)
                followBtn.text = "回关"
            }else if (!mUserInfo!!.isFans && !mUserInfo!!.isFocus){
                val followBtn = findViewById<Button>(R.id.btn_follow)
                followBtn.text = "关注"
            }else if (mUserInfo!!.isFocus && !mUserInfo!!.isFans){
                val followBtn = findViewById<Button>(R.id.btn_follow)
                followBtn.text = "已关注"
            }
        }
    }

}
