/*
 * Chat message body type for cart messages with no fields of its own, so parcelling writes
 * nothing.
 */
package com.elrero.app.domain;

import android.os.Parcel;

import com.easemob.chat.MessageBody;

import java.io.Serializable;

/**
 * 购物车消息实体类
 */
public class CartMessageBody extends MessageBody implements Serializable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
