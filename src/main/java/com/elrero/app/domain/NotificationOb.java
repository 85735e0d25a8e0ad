/*
 * Serializable pairing of a Notification with an unread count; both start as null and zero until
 * the setters are called, since no constructor takes them.
 */
package com.elrero.app.domain;

import java.io.Serializable;

public class NotificationOb implements Serializable {
    private Notification notification;
    private int unread;

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

}
