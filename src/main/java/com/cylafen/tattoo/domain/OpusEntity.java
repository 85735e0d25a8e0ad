/*
 * Holds one shown work: the thumbnail fields a list needs, plus the author, rank, text, time and
 * link a detail view shows. Nothing in this class assigns the fields; they are only read through
 * the getters.
 */
package com.cylafen.tattoo.domain;

/**
 * A shown work: list fields (opusId, opusImgThumb) and detail fields.
 */
public class OpusEntity {

    private String opusId;
    private String opusImgThumb;
    private String headImgThumb;
    private String userId;
    private String userName;
    /**
     * Every value, rank included, is a String, so a reader that needs a number parses it itself.
     */
    private String rank;
    private String createTime;
    private String content;
    private String url;

    public String getOpusId() {
        return opusId;
    }

    public String getOpusImgThumb() {
        return opusImgThumb;
    }

    public String getHeadImgThumb() {
        return headImgThumb;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    public String getUrl() {
        return url;
    }
}
