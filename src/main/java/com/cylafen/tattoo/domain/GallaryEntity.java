/*
 * Gallery picture record read through getters. The like and visit counts are strings, so showing
 * them needs no conversion, but arithmetic needs Integer.parseInt, which throws on null.
 */
package com.cylafen.tattoo.domain;

/**
 * A picture of the gallery, with its like and visit counts.
 */
public class GallaryEntity {

    private String picId;
    private String picUrl;
    private String picUrlThumb;
    private String picLikeCnt;
    private String picVisitCnt;

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicUrlThumb() {
        return picUrlThumb;
    }

    public String getPicLikeCnt() {
        return picLikeCnt;
    }

    public String getPicVisitCnt() {
        return picVisitCnt;
    }
}
