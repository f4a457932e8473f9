/*
 * Defines a custom RongCloud IM message type that carries an order card as five strings: title,
 * content, status, extra and header image URL. The MessageTag registers it under its tag name with
 * the counted and persisted flags. encode writes the fields as a UTF-8 JSON object, and the byte[]
 * constructor reads back the same keys with fastjson. writeToParcel and the Parcel constructor
 * move the fields in a fixed order, and CREATOR uses that constructor to rebuild the message from
 * a Parcel.
 */
package com.renlania.jz.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 自定义消息(订单)
 * <p>
 */
@MessageTag(value = "JZ:MessageCustomOrder" ,flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class OrderMessage extends MessageContent {
    private String title;
    private String content;
    private String status;
    private String extra;
    private String headerImageUrl;
    public OrderMessage() {
    }

    /**
     * This constructor decodes the bytes produced by encode. A key missing from the JSON leaves
     * its field null, and any parse failure is only printed, leaving the fields null instead of
     * failing.
     */
    public OrderMessage(byte[] data) {
        super(data);
        try {
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));
            setExtra(jsonObj.getString("extra"));
            setContent(jsonObj.getString("content"));
            setStatus(jsonObj.getString("status"));
            setTitle(jsonObj.getString("title"));
            setHeaderImageUrl(jsonObj.getString("headerImageUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        // These keys must stay identical to those read by the byte[] constructor. fastjson leaves
        // null values out of its output by default, so a null field is absent from the JSON and
        // decodes back to null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", getTitle());
            jsonObject.put("content", getContent());
            jsonObject.put("status", getStatus());
            jsonObject.put("extra", getExtra());
            jsonObject.put("headerImageUrl", getHeaderImageUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * Fields are written as title, content, status, extra, headerImageUrl, and
     * OrderMessage(Parcel) must read them in this same order. Both sides use plain strings, so a
     * mismatch swaps fields silently instead of failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(status);
        dest.writeString(extra);
        dest.writeString(headerImageUrl);
    }

    /**
     * Builds a message to send, and encode serializes exactly these five fields.
     */
    public OrderMessage(String title, String content, String status,String extra,String headerImageUrl) {
        this.title = title;
        this.content = content;
        this.status = status;
        this.extra = extra;
        this.headerImageUrl = headerImageUrl;
    }

    /**
     * The read order mirrors writeToParcel exactly.
     */
    public OrderMessage(Parcel p) {
        title = p.readString();
        content = p.readString();
        status = p.readString();
        extra = p.readString();
        headerImageUrl = p.readString();
    }

    public static final Parcelable.Creator<OrderMessage> CREATOR = new Creator<OrderMessage>() {

        @Override
        public OrderMessage createFromParcel(Parcel source) {
            return new OrderMessage(source);
        }

        @Override
        public OrderMessage[] newArray(int size) {
            return new OrderMessage[size];
        }

    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }
}
