package com.renlania.jz.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 自定义消息(个人名片)
 * <p>
 */
@MessageTag(value = "JZ:MessagePersonalCard" ,flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class PersonalCardMessage extends MessageContent {
    private String name;
    private String userId;
    private String headerImageUrl;

    public PersonalCardMessage() {
    }

    public PersonalCardMessage(String name, String userId, String headerImageUrl) {
        this.name = name;
        this.userId = userId;
        this.headerImageUrl = headerImageUrl;
    }

    /**
     * Decodes what encode produced; missing keys leave fields null.
     */
    public PersonalCardMessage(byte[] data) {
        super(data);
        try {
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));
            setName(jsonObj.getString("name"));
            setUserId(jsonObj.getString("userId"));
            setHeaderImageUrl(jsonObj.getString("headerImageUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", getName());
        jsonObject.put("userId", getUserId());
        jsonObject.put("headerImageUrl", getHeaderImageUrl());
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
        dest.writeString(name);
        dest.writeString(userId);
        dest.writeString(headerImageUrl);
    }

    public PersonalCardMessage(Parcel p) {
        name = p.readString();
        userId = p.readString();
        headerImageUrl = p.readString();
    }

    public static final Parcelable.Creator<PersonalCardMessage> CREATOR = new Creator<PersonalCardMessage>() {

        @Override
        public PersonalCardMessage createFromParcel(Parcel source) {
            return new PersonalCardMessage(source);
        }

        @Override
        public PersonalCardMessage[] newArray(int size) {
            return new PersonalCardMessage[size];
        }

    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }
}
