/*
 * Defines a custom RongCloud IM message type for a shared item, carrying a title, header image
 * URL, detail, id, type and extra as strings. The MessageTag registers it under its tag name with
 * the counted and persisted flags. encode writes the six fields as a UTF-8 JSON object, and the
 * byte[] constructor reads the same keys back with fastjson, so both key lists must change
 * together. writeToParcel and the Parcel constructor move the fields in one fixed order, and
 * CREATOR uses that constructor to rebuild the message from a Parcel.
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
 * 自定义消息(分享)
 * <p>
 */
@MessageTag(value = "JZ:MessageSendShareCustom" ,flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class ShareMessage extends MessageContent {
    private String title;
    private String headerImageUrl;
    private String detail;
    private String id;
    private String type;
    private String extra;

    public ShareMessage() {
    }

    /**
     * This constructor decodes bytes produced by encode. A missing key leaves its field null, and
     * malformed JSON is only printed, leaving all fields null.
     */
    public ShareMessage(byte[] data) {
        super(data);
        try {
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));
            setTitle(jsonObj.getString("title"));
            setHeaderImageUrl(jsonObj.getString("headerImageUrl"));
            setDetail(jsonObj.getString("detail"));
            // The JSON key is "Id" with a capital I, unlike the field name, and it must match the
            // key written in encode, or the id decodes as null.
            setId(jsonObj.getString("Id"));
            setType(jsonObj.getString("type"));
            setExtra(jsonObj.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        // Null fields are left out of the output by fastjson's default settings, and they decode
        // back to null on the receiving side.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", getTitle());
            jsonObject.put("headerImageUrl", getHeaderImageUrl());
            jsonObject.put("detail", getDetail());
            // This key keeps the capital "Id" so that it matches the byte[] constructor.
            jsonObject.put("Id", getId());
            jsonObject.put("type", getType());
            jsonObject.put("extra", getExtra());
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
     * Fields are written as title, headerImageUrl, detail, id, type, extra, and
     * ShareMessage(Parcel) must read them in this same order. Every field is a String, so a
     * mismatch swaps values silently.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(headerImageUrl);
        dest.writeString(detail);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(extra);
    }

    /**
     * Builds a message to send, and encode serializes exactly these six fields.
     */
    public ShareMessage( String title,  String headerImageUrl, String detail, String id, String type, String extra) {
        this.title = title;
        this.headerImageUrl = headerImageUrl;
        this.detail = detail;
        this.id = id;
        this.type = type;
        this.extra = extra;
    }

    /**
     * The read order mirrors writeToParcel exactly.
     */
    public ShareMessage(Parcel p) {
        title = p.readString();
        headerImageUrl = p.readString();
        detail = p.readString();
        id = p.readString();
        type = p.readString();
        extra = p.readString();
    }

    public static final Parcelable.Creator<ShareMessage> CREATOR = new Creator<ShareMessage>() {

        @Override
        public ShareMessage createFromParcel(Parcel source) {
            return new ShareMessage(source);
        }

        @Override
        public ShareMessage[] newArray(int size) {
            return new ShareMessage[size];
        }

    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Includes every field for logging, and a null field prints as the text null.
        return "ShareMessage{" +
                "title='" + title + '\'' +
                ", headerImageUrl='" + headerImageUrl + '\'' +
                ", detail='" + detail + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
