// Stand-in for the EaseMob SDK's EMChatManager: an in-memory chat service (login, conversations, listeners, broadcasts).
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages are kept per logged-in user, in conversations keyed by the peer's user name (the group id for group
 * chats); CMD messages are not kept in conversations. Callbacks, listeners, broadcasts and the notifier run on
 * the main thread, posted like the real service's answers.
 */
public class EMChatManager {

    /** error code of a login with an empty account or password */
    public static final int ERROR_INVALID_USER = -1005;
    /** error code of an action that needs a logged-in user */
    public static final int ERROR_NOT_LOGGED_IN = -1001;
    /** error code of a message sent without a receiver */
    public static final int ERROR_NO_RECEIVER = -1002;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final EMChatOptions options = new EMChatOptions();
    /** user -> (peer or group id -> conversation) */
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<String, Map<String, EMConversation>>();
    /** every message by id, CMD messages included */
    private final Map<String, EMMessage> messagesById = new HashMap<String, EMMessage>();
    /** messages from peers that arrived while their receiver was not logged in */
    private final List<EMMessage> offline = new ArrayList<EMMessage>();
    private final List<Intent> heldBroadcasts = new ArrayList<Intent>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
    private volatile String currentUser;
    private volatile String currentUserNick;
    private Handler mainHandler;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /** the logged-in user's name, or null */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Any non-empty account and password log in; messages that waited for this user are delivered after. */
    public void login(final String username, String password, final EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ERROR_INVALID_USER, "invalid username or password");
                    }
                }
            });
            return;
        }
        final List<EMMessage> waiting = new ArrayList<EMMessage>();
        synchronized (this) {
            currentUser = username;
            for (Iterator<EMMessage> it = offline.iterator(); it.hasNext(); ) {
                EMMessage m = it.next();
                if (m.getChatType() == EMMessage.ChatType.GroupChat || m.getTo() == null || m.getTo().equals(username)) {
                    it.remove();
                    if (m.getChatType() == EMMessage.ChatType.Chat) {
                        m.setTo(username);
                    }
                    keep(m);
                    waiting.add(m);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener l : connectionListeners) {
                    l.onConnected();
                }
                if (!waiting.isEmpty()) {
                    dispatch(waiting, true);
                }
            }
        });
    }

    public void logout() {
        synchronized (this) {
            currentUser = null;
            currentUserNick = null;
        }
        Context context = EMChat.getInstance().getAppContext();
        if (context != null) {
            EMNotifier.getInstance(context).reset();
        }
    }

    public void logout(final EMCallBack callback) {
        logout();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Conversations are held in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** true when a user is logged in to carry the nick */
    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    /** An activity of the app came to the front: the new-message notification is cleared. */
    public void activityResumed() {
        Context context = EMChat.getInstance().getAppContext();
        if (context != null) {
            EMNotifier.getInstance(context).reset();
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + packageName();
    }

    public String getAckMessageBroadcastAction() {
        return "easemob.ackmsg." + packageName();
    }

    public String getCmdMessageBroadcastAction() {
        return "easemob.cmdmsg." + packageName();
    }

    public synchronized EMMessage getMessage(String msgId) {
        return messagesById.get(msgId);
    }

    /** The conversation with username (a peer, or a group id); an empty one is made when there is none. */
    public synchronized EMConversation getConversation(String username) {
        Map<String, EMConversation> store = store();
        EMConversation conversation = store.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            store.put(username, conversation);
        }
        return conversation;
    }

    /** the logged-in user's conversations by peer user name (or group id) */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(store());
    }

    public synchronized boolean deleteConversation(String username) {
        EMConversation removed = store().remove(username);
        if (removed != null) {
            for (EMMessage m : removed.getAllMessages()) {
                messagesById.remove(m.getMsgId());
            }
        }
        return removed != null;
    }

    /** unread messages of all the logged-in user's conversations */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : store().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    /** Stores a message in its conversation without telling anyone (a received one stays unread). */
    public synchronized void saveMessage(EMMessage message) {
        keep(message);
    }

    /** Sends a message from the logged-in user; it is kept in the conversation with its receiver. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String error;
        final int code;
        synchronized (this) {
            if (currentUser == null) {
                error = "not logged in";
                code = ERROR_NOT_LOGGED_IN;
            } else if (TextUtils.isEmpty(message.getTo())) {
                error = "no receiver";
                code = ERROR_NO_RECEIVER;
            } else {
                error = null;
                code = 0;
                message.setFrom(currentUser);
                message.direct = EMMessage.Direct.SEND;
                message.unread = false;
                message.msgTime = System.currentTimeMillis();
                keep(message);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * A message from a peer arrives (tests and the program's start use this). It needs getFrom(); getTo() is the
     * receiving user (the logged-in one when null) or, for a group chat, the group id. It is stored as unread in
     * the conversation keyed by the peer (by the group id for group chats; CMD messages are not stored) and the
     * event listeners, the new-message or CMD broadcast and the notifier are told on the main thread. When its
     * receiver is not logged in, it waits and is delivered at that user's login as an offline message.
     */
    public void deliverFromPeer(EMMessage message) {
        if (TextUtils.isEmpty(message.getFrom())) {
            throw new IllegalArgumentException("a peer's message needs its sender (setFrom)");
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat && TextUtils.isEmpty(message.getTo())) {
            throw new IllegalArgumentException("a group message needs its group id (setTo)");
        }
        message.direct = EMMessage.Direct.RECEIVE;
        message.unread = true;
        synchronized (this) {
            boolean single = message.getChatType() == EMMessage.ChatType.Chat;
            if (single && message.getTo() == null && currentUser != null) {
                message.setTo(currentUser);
            }
            if (currentUser == null || (single && !message.getTo().equals(currentUser))) {
                offline.add(message);
                return;
            }
            keep(message);
        }
        final List<EMMessage> one = new ArrayList<EMMessage>();
        one.add(message);
        post(new Runnable() {
            @Override
            public void run() {
                dispatch(one, false);
            }
        });
    }

    /** sends the broadcasts that waited for EMChat.setAppInited */
    void sendHeldBroadcasts() {
        final List<Intent> held;
        synchronized (this) {
            held = new ArrayList<Intent>(heldBroadcasts);
            heldBroadcasts.clear();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Intent intent : held) {
                    broadcast(intent);
                }
            }
        });
    }

    private void keep(EMMessage message) {
        messagesById.put(message.getMsgId(), message);
        if (message.getType() == EMMessage.Type.CMD) {
            return;
        }
        String peer = message.getChatType() == EMMessage.ChatType.GroupChat
                || message.direct == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        getConversation(peer).addMessage(message);
    }

    private Map<String, EMConversation> store() {
        String user = currentUser == null ? "" : currentUser;
        Map<String, EMConversation> store = stores.get(user);
        if (store == null) {
            store = new LinkedHashMap<String, EMConversation>();
            stores.put(user, store);
        }
        return store;
    }

    /** on the main thread: event listeners, broadcasts and the notifier for messages that arrived */
    private void dispatch(List<EMMessage> messages, boolean offlineMessages) {
        List<EMMessage> chat = new ArrayList<EMMessage>();
        for (EMMessage m : messages) {
            boolean cmd = m.getType() == EMMessage.Type.CMD;
            if (!cmd) {
                chat.add(m);
            }
            if (cmd || !offlineMessages) {
                fire(new EMNotifierEvent(cmd ? EMNotifierEvent.Event.EventNewCMDMessage
                        : EMNotifierEvent.Event.EventNewMessage, m));
            }
            Intent intent = new Intent(cmd ? getCmdMessageBroadcastAction() : getNewMessageBroadcastAction());
            intent.putExtra("msgid", m.getMsgId());
            intent.putExtra("from", m.getFrom());
            intent.putExtra("msgtype", m.getType().ordinal());
            if (cmd) {
                intent.putExtra("message", m);
            }
            if (EMChat.getInstance().isAppInited()) {
                broadcast(intent);
            } else {
                synchronized (this) {
                    heldBroadcasts.add(intent);
                }
            }
        }
        if (offlineMessages && !chat.isEmpty()) {
            fire(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, chat));
        }
        Context context = EMChat.getInstance().getAppContext();
        if (context != null) {
            for (EMMessage m : chat) {
                EMNotifier.getInstance(context).onNewMessage(m);
            }
        }
    }

    private void fire(EMNotifierEvent event) {
        for (EMEventListener l : eventListeners) {
            l.onEvent(event);
        }
    }

    private void broadcast(Intent intent) {
        Context context = EMChat.getInstance().getAppContext();
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendOrderedBroadcast(intent, null);
        }
    }

    private String packageName() {
        Context context = EMChat.getInstance().getAppContext();
        return context != null ? context.getPackageName() : "";
    }

    private synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
