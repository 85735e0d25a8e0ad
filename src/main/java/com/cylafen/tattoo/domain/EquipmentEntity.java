/*
 * Equipment record filled by field name from JSON and read through getters only. All nine fields
 * are strings; any key the JSON lacks leaves its field null, so a record built from a list item
 * that carries only emId and emImgThumb returns null from the other getters.
 */
package com.cylafen.tattoo.domain;

/**
 * A shown piece of equipment: list fields (emId, emImgThumb) and detail fields.
 */
public class EquipmentEntity {

    private String emId;
    private String emImgThumb;
    private String headImgThumb;
    private String userId;
    private String userName;
    private String rank;
    private String createTime;
    private String content;
    private String url;

    public String getEmId() {
        return emId;
    }

    public String getEmImgThumb() {
        return emImgThumb;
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
