/*
 * Serializable pairing of a PicEntity with an int named like; the field pic is reached through the
 * accessors getPicEntity and setPicEntity.
 */
package com.elrero.app.domain;

import java.io.Serializable;

public class PicDetail implements Serializable {

    private PicEntity pic;

    private int like;

    public PicEntity getPicEntity() {
        return pic;
    }

    public void setPicEntity(PicEntity picEntity) {
        this.pic = picEntity;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

}
