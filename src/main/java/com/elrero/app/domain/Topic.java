/*
 * Carries one tweet: its text, timestamps, like and comment counts, the author both as userId and
 * as a nested User, and resList holding its images or video as Resource items. Boxed fields and
 * the list may be null, so code reading likeNum or resList must check first.
 */
package com.elrero.app.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A tweet (post) with its author and its images or video.
 */
public class Topic implements Serializable {

    private Integer id;
    private Integer userId;
    private User user;
    private String content;
    private Date lastUpdate;
    private Date createTime;
    private Integer likeNum;
    private Integer commentNum;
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

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    /**
     * The only setter, so likeNum is the single value callers can adjust in place.
     */
    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public List<Resource> getResList() {
        return resList;
    }
}
