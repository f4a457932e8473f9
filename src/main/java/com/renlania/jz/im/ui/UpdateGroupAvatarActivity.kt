/*
 * Lets the user replace a group's avatar: the confirm button opens an image picker, the chosen
 * local file is previewed and uploaded, and the path the upload returns is then sent as the
 * group's new avatar. The two requests are nested, so the group update is only sent after a
 * successful upload with a non-null result. A successful update broadcasts an InfoEvent, pushes a
 * rebuilt Group to IMManager and closes the screen. The room id and name that init reads from the
 * launch extras are needed inside that final callback.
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
import com.renlania.jz.httpUtils.httpSender.UploadFileSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.sender.UpdateGroupInfoSender
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.v1.event.InfoEvent
import com.renlania.jz.v1.ext.showSelectImagePopup
import io.rong.imlib.model.Group
import kotlinx.android.synthetic.main.activity_update_group_avatar.*
import org.greenrobot.eventbus.EventBus

class UpdateGroupAvatarActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "roomId" extra in init; if it is null, the update step is skipped after a
     * successful upload.
     */
    private var mRoomId: String? = ""

    /**
     * Passed unchanged as the group name in the rebuilt IM Group; it may be null if the extra was
     * missing.
     */
    private var mName: String? = ""

    override fun getLayout(): Int {
        return R.layout.activity_update_group_avatar
    }


    companion object {

        /**
         * The extra keys must match those read in init; roomId becomes the group id for both the
         * update request and the IM Group.
         */
        fun launch(from: Activity, imgUrl: String, name: String, roomId: String) {
            val intent = Intent(from, UpdateGroupAvatarActivity::class.java)
            intent.putExtra("imgUrl", imgUrl)
            intent.putExtra("roomId", roomId)
            intent.putExtra("name", name)
            from.startActivity(intent)
        }
    }

    override fun init() {
        iv_back.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
        mRoomId = intent.getStringExtra("roomId")
        mName = intent.getStringExtra("name")
        // The current image is only displayed, never stored, so the IM update uses the newly
        // uploaded path alone.
        val imgUrl = intent.getStringExtra("imgUrl")
        if (imgUrl != null) {
            MyGlide.showImage(this, iv_avatar, imgUrl)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_confirm -> {
                // Confirm does not submit anything by itself; it starts the pick, preview and
                // upload chain.
                showAdvertDialog()
            }
            R.id.iv_back -> this.finish()
        }
    }

    private fun showAdvertDialog() {
        // The preview is set before the upload, so a failed upload leaves the new image on screen
        // while the group keeps its old avatar.
        showSelectImagePopup(this, 1) { url ->
            MyGlide.showImageLocal(this, iv_avatar, url)
            upLoadAdvert(url)
        }
    }

    private fun upLoadAdvert(url: String) {

        // An empty path ends the flow silently, with no toast and no request.
        if (url.isNotEmpty()) {
            val model = UploadFileSender(url)
            model.post(this, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    // A null upload result also stops silently, with no toast.
                    if (content == null) return
                    run {
                        mRoomId?.let {
                            val avatar = content.toString()
                            // The avatar goes in the first slot and the name slot is empty, the
                            // reverse of how the name screen calls the same sender.
                            UpdateGroupInfoSender(avatar, "", it).post(this@UpdateGroupAvatarActivity, object : BaseSender.OnHttpListener() {
                                override fun onSuccess(content: Any?) {
                                    super.onSuccess(content)
                                    ToastUtils.show("头像更新成功")
                                    // Here content is the update response. Both the event and the
                                    // IM group URI use the upload result held in avatar,
                                    // the URI prefixed with UrlImagePath.url_image.
                                    EventBus.getDefault().post(InfoEvent(avatar = avatar))

                                    //更新集成im的群头像
                                    IMManager.instance?.updateGroupInfo(
                                        Group(
                                            it,
                                            mName,
                                            Uri.parse(UrlImagePath.url_image + "" + avatar)
                                        )
                                    )
                                    // The screen closes only after the update succeeds; on either
                                    // failure it stays open so the user can pick again.
                                    finish()
                                }

                                override fun onFailure(error: String?) {
                                    super.onFailure(error)
                                    ToastUtils.show("头像更新失败，请重试")
                                }
                            })
                        }
                    }
                }

                // On upload failure the group update is never sent.
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    ToastUtils.show("上传头像失败，请重试")
                }
            })
        }
    }
}
