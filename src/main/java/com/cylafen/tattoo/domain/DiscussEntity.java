/*
 * Lighter post record than Discuss: the same id, user, rank, time and notice text fields, but
 * headImg instead of headImgThumb and no comment or media fields. All seven fields are strings,
 * null when absent.
 */
package com.cylafen.tattoo.domain;

/**
 * A post of the competition discussion board.
 */
public class DiscussEntity {

    private String id;
    private String userId;
    private String userName;
    private String headImg;
    private String rank;
    private String createTime;
    private String noticeContent;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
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
}
