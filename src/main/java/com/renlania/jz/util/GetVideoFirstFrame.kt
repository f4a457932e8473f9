/*
 * Extracts the frame at time zero of a local video file, saves it as a full-quality JPEG in a
 * "framePicture" folder on external storage and returns the saved path. getFirstFrame works in one
 * pass: it checks the file, decodes the frame with MediaMetadataRetriever, releases the retriever
 * and then writes the bitmap. Each handled failure returns an empty string. A missing file or an
 * undecodable video also shows a toast, while a failed write returns empty with no toast.
 */
package com.renlania.jz.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Environment
import com.hjq.toast.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

object GetVideoFirstFrame {

    fun getFirstFrame(path: String) : String {
        val media = MediaMetadataRetriever()
        val file = File(path)
        if (!file.exists()) {
            ToastUtils.show("文件不存在")
            return ""
        }
        // setDataSource throws a RuntimeException subclass when it rejects the source; catching it
        // makes the frame null so the toast branch runs. The finally block releases the retriever
        // in every case, before the bitmap is written.
        val bitmap = try {
            media.setDataSource(path)
            media.getFrameAtTime(0)
        } catch (e: RuntimeException) {
            null
        } finally {
            media.release()
        }
        return if (null != bitmap) {
            try {
                val date = GregorianCalendar()
                val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                // The name has one-second resolution, so two calls within the same second get the
                // same fourteen-digit name and the second write replaces the first file.
                val fileName = sdf.format(date.time)
                //创建一个用来保存图片的文件夹
                val pictureDir =
                    Environment.getExternalStorageDirectory().absolutePath + "/framePicture/"
                val pictureDirFile = File(pictureDir)
                if (!pictureDirFile.exists()) {
                    pictureDirFile.mkdirs()
                }
                val pictureFile = File(pictureDir, "$fileName.jpg")
                //把图片保存到sd卡当中
                // 文件输出流对象
                val fos = FileOutputStream(pictureFile)
                // Closing in finally releases the stream even if compress or flush throws; that
                // exception then reaches the outer catch, which returns "".
                try {
                    // 压缩图片（将bitmap对象写入到指定的文件输出流当中）
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()  //刷出流当中的数据
                } finally {
                    fos.close()
                }
                // This path is the value of the try expression and becomes the method's result.
                pictureFile.path
            } catch (e: Exception) {
                ""
            }
        } else {
            ToastUtils.show("出现未知错误，请重试")
            return ""
        }
    }
}
