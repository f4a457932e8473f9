/*
 * Uploads one local file as a multipart part named file, and shows the dialog only when isLoading
 * is true.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadFileSender(val path:String, private val isLoading:Boolean=false) : BaseSender<String>() {
    override fun initparameter() {
        isUseDialog = isLoading
        val file = File(path)
        // If nothing exists at path, the method returns before observable is assigned.
        if (!file.exists()) return
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The part keeps the file's own name, so a path ending in a.jpg uploads as a.jpg.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        observable = RetrofitUtil.getInstance().initRetrofit().uploadFile(body)
    }
}
