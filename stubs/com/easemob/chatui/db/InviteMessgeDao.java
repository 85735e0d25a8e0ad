// Stand-in for the chat UI module's InviteMessgeDao: the saved friend requests and group applications, in memory.
package com.easemob.chatui.db;

import android.content.Context;

import com.easemob.chatui.domain.InviteMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InviteMessgeDao {

    private static final List<InviteMessage> MESSAGES = new ArrayList<InviteMessage>();

    public InviteMessgeDao(Context context) {
    }

    public void saveMessage(InviteMessage message) {
        synchronized (MESSAGES) {
            MESSAGES.add(message);
        }
    }

    /** a copy of the saved messages, oldest first */
    public List<InviteMessage> getMessagesList() {
        synchronized (MESSAGES) {
            return new ArrayList<InviteMessage>(MESSAGES);
        }
    }

    /** deletes every message from that user */
    public void deleteMessage(String from) {
        synchronized (MESSAGES) {
            for (Iterator<InviteMessage> it = MESSAGES.iterator(); it.hasNext(); ) {
                if (from.equals(it.next().getFrom())) {
                    it.remove();
                }
            }
        }
    }
}
