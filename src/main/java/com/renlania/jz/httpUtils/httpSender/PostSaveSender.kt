/*
 * Builds the request that saves a new post. The constructor writes the text, flags, cover image
 * and video length into map and leaves out position, topicId and topicName when they are null or
 * empty. It encodes the pictures and the mentioned users as JSON arrays. initparameter binds
 * observable to postSave with body.
 */
package com.renlania.jz.httpUtils.httpSender

import android.text.TextUtils
import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.widget.ait.AitBean
import org.json.JSONArray
import org.json.JSONObject

class PostSaveSender(var article: String?,var owns:Int?, var type:Int?,var pictureList:List<String>?,var position:String?,var title:String?,var topicId:String?,var topicName:String?,var videoTime:Int?,var pageImage:String="",private val antiUser:List<AitBean>): BaseSender<Any>() {
    init {
        isUseDialog = true
        map["article"] = article
        map["owns"] = owns
        map["type"] = type
        map["pageImages"] = pageImage
        // The pictures become a JSONArray in list order; for a null or empty list the pictureList
        // key is omitted.
        if (!pictureList.isNullOrEmpty()){
            val array = JSONArray()
            pictureList?.forEach {
                array.put(it)
            }
            map["pictureList"] = array
        }
        if (!TextUtils.isEmpty(position)) {
            map["position"] = position
        }
        map["title"] = title
        if (!TextUtils.isEmpty(topicId)) {
            map["topicId"] = topicId
        }
        if (!TextUtils.isEmpty(topicName)) {
            map["topicName"] = topicName
        }
        map["videoTime"] = videoTime
        // Each AitBean becomes one object holding targetId and targetName, so two mentions give an
        // atDTOList of two objects; with none the key is omitted.
        if (antiUser.isNotEmpty()) {
            val ja = JSONArray()

            for (bean in antiUser) {
                val obj = JSONObject()
                obj.put("targetId", bean.id)
                obj.put("targetName", bean.name)
                ja.put(obj)
            }
            map["atDTOList"] = ja
        }
    }
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().postSave(body)
    }
}
