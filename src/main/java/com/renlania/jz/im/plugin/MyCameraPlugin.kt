/*
 * Adds a camera entry to the chat input's plugin panel. A tap opens the camera through
 * ImageSelectorUtil, and each captured item is sent as an image message to the current
 * conversation. onClick stores the target id and conversation type in fields that the selection
 * callback reads later, so results go to the conversation of the latest click. Results arrive
 * through the listener rather than through onActivityResult, which is left empty.
 */
package com.renlania.jz.im.plugin

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.fragment.app.Fragment

import com.renlania.jz.R
import com.renlania.jz.v1.utils.ImageSelectorUtil
import com.renlania.jz.v1.utils.OnImageSelectListener
import com.luck.picture.lib.entity.LocalMedia

import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage

import java.io.File

class MyCameraPlugin : IPluginModule {

    private var mTargetId: String = ""
    private var mConversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

    override fun obtainDrawable(context: Context): Drawable {
        return context.resources.getDrawable(R.drawable.ic_camera_icon)
    }

    override fun obtainTitle(context: Context?): String? {
        return "拍照"
    }

    override fun onClick(currentFragment: Fragment?, extension: RongExtension?) {
        mTargetId = extension!!.targetId
        mConversationType = extension.conversationType

        // Both arguments must be non-null, because the !! above and here throw before the camera
        // opens.
        ImageSelectorUtil.openRongIMCamera(currentFragment!!, object : OnImageSelectListener{
            override fun onResult(list: List<LocalMedia>) {
                if (list.isNotEmpty()) {
                    for (item in list) {
                        var pictureUrl = ""
                        var pictureThumbnailUrl = ""
                        if(item.isCompressed){
                            pictureUrl = if(item.compressPath.startsWith("content://")){
                                item.realPath
                            }else{
                                item.compressPath
                            }
                        }else{
                            pictureThumbnailUrl = if(item.path.startsWith("content://")){
                                item.realPath
                            }else{
                                item.path
                            }
                        }
                        // Whichever path was left empty takes the other's value, so both URIs
                        // point at one file: a compressed item with compressPath "/sdcard/a.jpg"
                        // sends "/sdcard/a.jpg" as both image and thumbnail.
                        if(pictureUrl.isEmpty()){
                            pictureUrl = pictureThumbnailUrl
                        }
                        if(pictureThumbnailUrl.isEmpty()){
                            pictureThumbnailUrl = pictureUrl
                        }
                        val imageMessage = ImageMessage.obtain(Uri.fromFile(File(pictureUrl)),Uri.fromFile(File(pictureThumbnailUrl)))
                        val message = Message.obtain(mTargetId,mConversationType,imageMessage)
                        // Each item in the list is sent as its own separate message.
                        RongIM.getInstance().sendImageMessage(mConversationType, mTargetId, imageMessage, null, null, object : RongIMClient.SendImageMessageCallback() {
                            override fun onAttached(message: Message?) {

                            }

                            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {

                            }

                            override fun onProgress(message: Message?, progress: Int) {

                            }

                            override fun onSuccess(message: Message?) {

                            }

                        })
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
