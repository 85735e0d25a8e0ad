/*
 * Carries one comment on a tweet: its author as userId and as a nested User, its text,
 * replyUserName, its creation time and any attached Resource media. With no setters, callers can
 * only read these fields.
 */
package com.elrero.app.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A comment on a tweet.
 */
public class TweetComment implements Serializable {

    private Integer id;
    private Integer userId;
    private User user;
    private String content;
    private String replyUserName;
    private Date createTime;
    private List<Resource> resList;

    public Integer getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public List<Resource> getResList() {
        return resList;
    }
}
