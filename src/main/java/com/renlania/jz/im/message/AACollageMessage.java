package com.renlania.jz.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 自定义消息(拼单信息)
 * <p>
 */
@MessageTag(value = "JZ:MessageAACollage" ,flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class AACollageMessage extends ContentMessage {

    public AACollageMessage() {
    }

    public AACollageMessage(String content) {
        super(content);
    }

    public AACollageMessage(byte[] data) {
        super(data);
    }

    public AACollageMessage(Parcel p) {
        super(p);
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
}
