/*
 * Holds one competition entry: its number, entrant, pictures, vote count and whether the user
 * voted for it. All fields are only read through the getters.
 */
package com.cylafen.tattoo.domain;

import java.util.List;
import java.util.Map;

/**
 * A competition entry; toupiao "1" = voted for by the user, num = votes.
 */
public class OpusVoteEntity {

    private String id;
    private String no;
    private String contact;
    private String name;
    private String toupiao;
    /**
     * The vote count as text, so any arithmetic on it needs a parse first.
     */
    private String num;
    private String headImg;
    private String userId;
    /**
     * Each entry is one picture, described as a map of String keys to String values.
     */
    private List<Map<String, String>> imgList;

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getContact() {
        return contact;
    }

    public String getName() {
        return name;
    }

    public String getToupiao() {
        return toupiao;
    }

    public String getNum() {
        return num;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserId() {
        return userId;
    }

    public List<Map<String, String>> getImgList() {
        return imgList;
    }
}
