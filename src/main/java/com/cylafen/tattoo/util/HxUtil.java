package com.cylafen.tattoo.util;

import android.text.TextUtils;

import com.easemob.chatui.domain.User;
import com.easemob.util.HanziToPinyin;

import java.util.List;

public class HxUtil {

    /**
     * Sets the contact's index letter: the first letter of the pinyin of its nick (else of its
     * user name), upper case; "#" for a digit or anything outside A-Z. The "new friends" row
     * (username item_new_friends) gets none.
     */
    public static void setUserHeader(String username, User user) {
        String headerName = !TextUtils.isEmpty(user.getNick()) ? user.getNick() : user.getUsername();
        if ("item_new_friends".equals(username) || "item_new_friends".equals(user.getUsername())) {
            user.setHeader("");
        } else if (TextUtils.isEmpty(headerName) || Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(headerName.substring(0, 1));
            String target = tokens.isEmpty() ? headerName : tokens.get(0).target;
            String header = target.substring(0, 1).toUpperCase();
            char c = header.charAt(0);
            user.setHeader(c < 'A' || c > 'Z' ? "#" : header);
        }
    }
}
