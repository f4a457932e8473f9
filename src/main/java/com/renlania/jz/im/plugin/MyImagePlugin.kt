/*
 * Adds a photo-album entry to the chat plugin panel. A tap opens the image picker through
 * ImageSelectorUtil, and every picked item is sent as an image message to the conversation
 * captured by that tap. The target id and conversation type are stored in fields during onClick
 * and read inside the picker callback, so the callback must follow a click. Two helpers turn a
 * file path into a FileProvider URI and a URI back into a file path.
 */
package com.renlania.jz.im.plugin

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider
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

class MyImagePlugin : IPluginModule{

    private var mTargetId: String = ""
    private var mConversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

    override fun obtainDrawable(context: Context): Drawable {
        return context.resources.getDrawable(R.drawable.ic_picture_icon)
    }

    override fun obtainTitle(context: Context?): String? {
        return "相册"
    }

    override fun onClick(currentFragment: Fragment?, extension: RongExtension?) {
        mTargetId = extension!!.targetId
        mConversationType = extension.conversationType

        // Selections come back through this listener, which is why onActivityResult below has no
        // work.
        ImageSelectorUtil.openRongIMImage(currentFragment!!, object : OnImageSelectListener{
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
                        // Filling each empty path from the other means both URIs name the same
                        // file; for example, an uncompressed item at "/sdcard/b.png" sends that
                        // path twice.
                        if(pictureUrl.isEmpty()){
                            pictureUrl = pictureThumbnailUrl
                        }
                        if(pictureThumbnailUrl.isEmpty()){
                            pictureThumbnailUrl = pictureUrl
                        }
                        val imageMessage = ImageMessage.obtain(Uri.fromFile(File(pictureUrl)), Uri.fromFile(File(pictureThumbnailUrl)))
                        val message = Message.obtain(mTargetId,mConversationType,imageMessage)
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

    /**
     * The authority must match a FileProvider declared in the manifest, and the file must lie
     * under one of its configured paths, or getUriForFile throws IllegalArgumentException.
     */
    fun getUri(context: Context, path: String): Uri {
        return FileProvider.getUriForFile(context, "com.renlania.jz.fileprovider", File(path))
    }

    fun getRealFilePath(context: Context, uri: Uri?): String? {
        if (null == uri) {
            return null
        }
        val scheme: String? = uri.scheme
        var data: String? = null
        if (scheme == null) data = uri.path else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor: Cursor? = context.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
            if (null != cursor) {
                // Only the first row is read, and a missing DATA column (index -1) leaves the
                // result null; the cursor is closed in both cases.
                if (cursor.moveToFirst()) {
                    val index: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        return data
    }
}
