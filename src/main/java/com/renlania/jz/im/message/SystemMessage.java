package com.renlania.jz.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 自定义消息(系统消息)
 * <p>
 */
@MessageTag(value = "JZ:MessageSystem" ,flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class SystemMessage extends ContentMessage {

    public SystemMessage() {
    }

    public SystemMessage(String content) {
        super(content);
    }

    public SystemMessage(byte[] data) {
        super(data);
    }

    public SystemMessage(Parcel p) {
        super(p);
    }

    public static final Parcelable.Creator<SystemMessage> CREATOR = new Creator<SystemMessage>() {

        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source);
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }

    };
}
