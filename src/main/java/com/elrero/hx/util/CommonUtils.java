package com.elrero.hx.util;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;

public class CommonUtils {

    /**
     * The short text a notification shows for a message: a text message's own text, "" for any
     * other kind.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        MessageBody body = message.getBody();
        if (message.getType() == EMMessage.Type.TXT && body instanceof TextMessageBody) {
            String text = ((TextMessageBody) body).getMessage();
            return text == null ? "" : text;
        }
        return "";
    }
}
