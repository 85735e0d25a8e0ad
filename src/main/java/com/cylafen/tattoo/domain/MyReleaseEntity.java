/*
 * Record of a user's post or reply, filled by field name from JSON and read through getters. All
 * eight fields are strings, including id, type and userDel, so flags are compared as text and
 * absent keys read null.
 */
package com.cylafen.tattoo.domain;

/**
 * One of the user's posts or replies.
 */
public class MyReleaseEntity {

    private String id;
    private String type;
    private String typeName;
    private String content;
    private String createTime;
    private String userDel;
    private String noticeContent;
    private String noticeId;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserDel() {
        return userDel;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeId() {
        return noticeId;
    }
}
