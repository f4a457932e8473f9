/*
 * Builds a multipart upload from a list of local files and sets observable to the upload call on
 * the shared Retrofit client, with isUseDialog switched on.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.LocalFile
import com.renlania.jz.httpUtils.http.RetrofitUtil
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.ArrayList

class UploadFilesSender(var itemList: List<LocalFile>) : BaseSender<String>() {
    override fun initparameter() {
        isUseDialog = true
        val list = ArrayList<MultipartBody.Part>()
        itemList.forEach {
            val file = File(it.path)
            val photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // Every part goes under the same field name files and keeps its file's own name, so an
            // empty itemList yields an empty part list.
            val part =
                MultipartBody.Part.createFormData("files", file.name, photoRequestBody)
            list.add(part)
        }
        observable = RetrofitUtil.getInstance().initRetrofit().uploadFiles(list)
    }
}
