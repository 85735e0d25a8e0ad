// Stand-in for the chat UI module's UserDao: the saved contacts, kept in memory for the process.
package com.easemob.chatui.db;

import android.content.Context;

import com.easemob.chatui.domain.User;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserDao {

    /** user name -> contact */
    private static final Map<String, User> CONTACTS = new LinkedHashMap<String, User>();

    public UserDao(Context context) {
    }

    /** replaces the saved contacts */
    public void saveContactList(List<User> users) {
        synchronized (CONTACTS) {
            CONTACTS.clear();
            for (User user : users) {
                CONTACTS.put(user.getUsername(), user);
            }
        }
    }

    public void saveContact(User user) {
        synchronized (CONTACTS) {
            CONTACTS.put(user.getUsername(), user);
        }
    }

    public void deleteContact(String username) {
        synchronized (CONTACTS) {
            CONTACTS.remove(username);
        }
    }

    /** a copy of the saved contacts by user name */
    public Map<String, User> getContactList() {
        synchronized (CONTACTS) {
            return new HashMap<String, User>(CONTACTS);
        }
    }
}
