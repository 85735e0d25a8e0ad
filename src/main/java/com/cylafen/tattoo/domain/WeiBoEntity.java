/*
 * One class covers both a circle post and a comment on it: author, text, time, counts and flags,
 * plus picture and video lists. Every field is only read through the getters.
 */
package com.cylafen.tattoo.domain;

import java.util.List;
import java.util.Map;

/**
 * A circle post (weibo) or one of its comments.
 */
public class WeiBoEntity {

    private String id;
    private String userId;
    private String userName;
    private String headImgThumb;
    private String rank;
    private String createTime;
    private String content;
    private String top;
    private String assess;
    /**
     * Like the other counts and flags here, this is a String, so compare it as text or parse it
     * first.
     */
    private String zanNum;
    private String zan;
    /**
     * Each picture or video is one map of String keys to String values; the two lists are kept
     * apart.
     */
    private List<Map<String, String>> imgList;
    private List<Map<String, String>> videoList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImgThumb() {
        return headImgThumb;
    }

    public String getRank() {
        return rank;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getTop() {
        return top;
    }

    public String getAssess() {
        return assess;
    }

    public String getZanNum() {
        return zanNum;
    }

    public String getZan() {
        return zan;
    }

    public List<Map<String, String>> getImgList() {
        return imgList;
    }

    public List<Map<String, String>> getVideoList() {
        return videoList;
    }
}
