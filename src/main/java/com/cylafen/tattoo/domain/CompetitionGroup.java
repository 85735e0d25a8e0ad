package com.cylafen.tattoo.domain;

/**
 * A group (category) a competition entry can be sent in.
 */
public class CompetitionGroup {

    private String detailNo;
    private String detailName;

    public String getDetailNo() {
        return detailNo;
    }

    public String getDetailName() {
        return detailName;
    }
}
