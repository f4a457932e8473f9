package com.renlania.jz.im.message;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 只带一段文字 content 的自定义消息：系统消息、拼单信息等
 */
public abstract class ContentMessage extends MessageContent {
    private String content;

    protected ContentMessage() {
    }

    protected ContentMessage(String content) {
        this.content = content;
    }

    /**
     * Decodes what encode produced; a missing key leaves content null.
     */
    protected ContentMessage(byte[] data) {
        super(data);
        try {
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));
            setContent(jsonObj.getString("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ContentMessage(Parcel p) {
        content = p.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", getContent());
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
