/*
 * Keeps the logged-in HxUser in a static field and stamps outgoing chat messages with JSON copies
 * of the sender and recipient under the ATTR_USER and ATTR_TOUSER keys. setCurrentUser must run
 * before addExtra, otherwise the sender attribute holds the JSON literal null.
 */
package com.elrero.hx.util;

import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.elrero.app.domain.greendao.HxUser;

public class HxGlobal {

    private static HxUser currentUser;

    public static HxUser getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(HxUser user) {
        currentUser = user;
    }

    public static final String ATTR_USER = "fromHxUser";//From --> 环信用户
    public static final String ATTR_TOUSER = "toHxUser";//To --> 环信用户
    public static final String ATTR_CART = "cart";


    /**
     *
     * @param message
     * @param toHXUser 需要给message 加上扩展属性
     */
    public static void addExtra(EMMessage message , HxUser toHXUser){
        //fromUser --> message ext
        Gson gson = new Gson();
        message.setAttribute(ATTR_USER, gson.toJson(HxGlobal.getCurrentUser()));
        message.setAttribute(ATTR_TOUSER, gson.toJson(toHXUser));
    }



}
