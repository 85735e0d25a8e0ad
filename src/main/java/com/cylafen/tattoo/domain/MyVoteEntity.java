package com.cylafen.tattoo.domain;

/**
 * One of the user's votes or competition entries; status "0" = passed.
 */
public class MyVoteEntity {

    private String typeName;
    private String createTime;
    private String status;
    private String no;

    public String getTypeName() {
        return typeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getNo() {
        return no;
    }
}
