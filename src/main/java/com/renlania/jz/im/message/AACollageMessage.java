package com.renlania.jz.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 自定义消息(拼单信息)
 * <p>
 */
@MessageTag(value = "JZ:MessageAACollage" ,flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class AACollageMessage extends MessageContent {
    private String content;

    public AACollageMessage() {
    }

    public AACollageMessage(String content) {
        this.content = content;
    }

    /**
     * Decodes what encode produced; a missing key leaves content null.
     */
    public AACollageMessage(byte[] data) {
        super(data);
        try {
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));
            setContent(jsonObj.getString("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    public AACollageMessage(Parcel p) {
        content = p.readString();
    }

    public static final Parcelable.Creator<AACollageMessage> CREATOR = new Creator<AACollageMessage>() {

        @Override
        public AACollageMessage createFromParcel(Parcel source) {
            return new AACollageMessage(source);
        }

        @Override
        public AACollageMessage[] newArray(int size) {
            return new AACollageMessage[size];
        }

    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
