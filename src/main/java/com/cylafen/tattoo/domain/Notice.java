/*
 * Holds one notification's sender, text, time and extra field, each read through a getter; status
 * is the only field that can change after creation, through setStatus.
 */
package com.cylafen.tattoo.domain;

/**
 * A notification to the user. type 0 = discussion, 1 = weibo; status 0 = unread.
 */
public class Notice {

    private String id;
    private int type;
    private int status;
    private String fromUserId;
    private String fromUserName;
    private String fromUserAvatarThumb;
    private String description;
    /**
     * Kept as a String; nothing in this class parses it into a date.
     */
    private String createTime;
    private String customField;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter here, so a notice's read state can be changed in place while every other
     * field stays as it was filled.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserAvatarThumb() {
        return fromUserAvatarThumb;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomField() {
        return customField;
    }
}
