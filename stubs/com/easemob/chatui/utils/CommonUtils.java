// Stand-in for the chat UI module's CommonUtils: the one-line digest of a message.
package com.easemob.chatui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class CommonUtils {

    /** the text of a text message; other messages have no digest */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getBody() instanceof TextMessageBody) {
            String text = ((TextMessageBody) message.getBody()).getMessage();
            return text == null ? "" : text;
        }
        return "";
    }
}
