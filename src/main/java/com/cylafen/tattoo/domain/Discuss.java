/*
 * Record for a post or a comment, filled by field name from JSON and read through getters.
 * Comment-only fields such as acceptUser stay null when the JSON lacks them.
 */
package com.cylafen.tattoo.domain;

import java.util.List;
import java.util.Map;

/**
 * A discussion board post, or one of its comments (sort, acceptUser, commentContent ...).
 */
public class Discuss {

    private String id;
    private String userId;
    private String userName;
    private String headImgThumb;
    private String rank;
    private String createTime;
    private String noticeContent;
    /**
     * An int, so a missing sort reads as 0.
     */
    private int sort;
    private String acceptUser;
    private String acceptId;
    private String commentContent;
    /**
     * Each media list holds one map per JSON object, values as strings; the key names come from
     * the server, not this class, and a missing list stays null rather than empty.
     */
    private List<Map<String, String>> imgList;
    private List<Map<String, String>> videoList;
    private List<Map<String, String>> voiceList;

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

    public String getNoticeContent() {
        return noticeContent;
    }

    public int getSort() {
        return sort;
    }

    public String getAcceptUser() {
        return acceptUser;
    }

    public String getAcceptId() {
        return acceptId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public List<Map<String, String>> getImgList() {
        return imgList;
    }

    public List<Map<String, String>> getVideoList() {
        return videoList;
    }

    public List<Map<String, String>> getVoiceList() {
        return voiceList;
    }
}
