// Stand-in for the chat UI module's HXChatApplication: the chat account and contact list, not the manifest's Application.
package com.easemob.chatui;

import android.content.Context;
import android.content.ContextWrapper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chatui.db.UserDao;
import com.easemob.chatui.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * A Context over the running application (so a subclass can be handed on as a Context). The state is static,
 * so getInstance() and any subclass instance see the same account and contacts.
 */
public class HXChatApplication extends ContextWrapper {

    /** the nick pushed to the chat service at login */
    public static String currentUserNick = "";

    private static HXChatApplication instance;
    private static Map<String, User> contactList;
    private static String userName;
    private static String password;
    private static String avatar;

    protected HXChatApplication(Context base) {
        super(base);
        synchronized (HXChatApplication.class) {
            instance = this;
        }
    }

    public static synchronized HXChatApplication getInstance() {
        if (instance == null) {
            new HXChatApplication(EMChat.getInstance().getAppContext());
        }
        return instance;
    }

    /** the contacts by user name (or nick); read from UserDao the first time */
    public Map<String, User> getContactList() {
        synchronized (HXChatApplication.class) {
            if (contactList == null) {
                contactList = new UserDao(this).getContactList();
            }
            return contactList;
        }
    }

    public void setContactList(Map<String, User> contacts) {
        synchronized (HXChatApplication.class) {
            contactList = contacts;
        }
    }

    public void setUserName(String name) {
        userName = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String pwd) {
        password = pwd;
    }

    public void setAvatar(String url) {
        avatar = url;
    }

    /** the user's nick, also pushed to the chat service at the next chat login */
    public void setNickname(String nickname) {
        currentUserNick = nickname == null ? "" : nickname;
    }

    /** Logs out of the chat service; the password and the contacts in memory are dropped. */
    public void logout(EMCallBack callback) {
        synchronized (HXChatApplication.class) {
            password = null;
            contactList = new HashMap<String, User>();
        }
        EMChatManager.getInstance().logout(callback);
    }
}
