// Stand-in for the EaseMob SDK's EMContactManager: each user's contacts and sent friend requests, in memory.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    /** user -> that user's contacts */
    private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
    /** user -> peer -> reason of the friend request sent to the peer, until the peer answers */
    private final Map<String, Map<String, String>> sentRequests = new HashMap<String, Map<String, String>>();
    private volatile EMContactListener contactListener;

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public synchronized List<String> getContactUserNames() throws EaseMobException {
        List<String> list = contacts.get(requireUser());
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    /** Sends a friend request to username; it becomes a contact when the peer agrees. */
    public synchronized void addContact(String username, String reason) throws EaseMobException {
        String user = requireUser();
        if (TextUtils.isEmpty(username) || username.equals(user)) {
            throw new EaseMobException("invalid contact: " + username);
        }
        Map<String, String> requests = sentRequests.get(user);
        if (requests == null) {
            requests = new LinkedHashMap<String, String>();
            sentRequests.put(user, requests);
        }
        requests.put(username, reason);
    }

    private String requireUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }
}
