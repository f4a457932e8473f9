/*
 * Edits a group's name. It shows the current avatar and name from the launch extras, then focuses
 * the text field and opens the keyboard. On confirm the typed name is posted through
 * UpdateGroupInfoSender with an empty avatar slot. On success it broadcasts an InfoEvent,
 * refreshes the IM Group with the stored image URL and closes the screen.
 */
package com.renlania.jz.im.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.sender.UpdateGroupInfoSender
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.v1.event.InfoEvent
import com.renlania.jz.v1.utils.KeyInputManager
import io.rong.imlib.model.Group
import kotlinx.android.synthetic.main.activity_update_group_name.*
import org.greenrobot.eventbus.EventBus

class UpdateGroupNameActivity : BaseActivity(), View.OnClickListener {

    override fun getLayout(): Int {
        return R.layout.activity_update_group_name
    }

    companion object {
        fun launch(from: Activity, imgUrl: String, name: String, roomNo: String) {
            val intent = Intent(from, UpdateGroupNameActivity::class.java)
            intent.putExtra("imgUrl", imgUrl)
            intent.putExtra("name", name)
            intent.putExtra("roomNo", roomNo)
            from.startActivity(intent)
        }
    }

    /**
     * Kept because the IM Group rebuilt on success needs a portrait URI as well as the new name.
     */
    private var mImgUrl: String? = ""

    /**
     * Dereferenced with !! on confirm, so the "roomNo" extra must be present when the screen is
     * launched.
     */
    private var mRoomNo: String? = ""

    override fun init() {
        initListener()
        mImgUrl = intent.getStringExtra("imgUrl")
        val name = intent.getStringExtra("name")
        mRoomNo = intent.getStringExtra("roomNo")
        if (!mImgUrl.isNullOrEmpty()) {
            MyGlide.showImage(this, iv_group_avatar, mImgUrl)
        }

        if (!name.isNullOrEmpty()) {
            et_group_name.setText(name)
        }
        // The keyboard call is posted to the field with a 20 ms delay rather than made directly,
        // so it runs after init has returned.
        et_group_name.requestFocus()
        // 显示输入法
        et_group_name.postDelayed(
            Runnable {
                KeyInputManager.showInput(
                    this,
                    et_group_name
                )
            }, 20
        )
    }

    private fun initListener() {
        iv_back.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                this.finish()
            }
            R.id.btn_confirm -> {
                // The text is sent as typed, with no empty or length check.
                val name = et_group_name.text.toString()
                UpdateGroupInfoSender(
                    "",
                    name,
                    mRoomNo!!
                ).post(this, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        ToastUtils.show("修改成功")
                        // The event carries the name captured at click time, while the Group below
                        // rereads the field, so the two can differ if the text is edited while the
                        // request is pending.
                        EventBus.getDefault()
                            .post(InfoEvent(info = name))
                        //更新集成im的群信息
                        IMManager.instance?.updateGroupInfo(
                            Group(
                                mRoomNo,
                                et_group_name.text.toString(),
                                Uri.parse(UrlImagePath.url_image + "" + mImgUrl)
                            )
                        )
                        finish()
                    }

                    // On failure the screen stays open with the typed name, ready for another try.
                    override fun onFailure(error: String?) {
                        ToastUtils.show("修改失败请重试")
                    }
                })

            }
        }
    }
}
