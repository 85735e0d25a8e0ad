package com.elrero.app.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * A news item of the explore list; action is its web page.
 */
public class News implements Serializable {

    private String title;
    private String summary;
    private Date createTime;
    private String cover;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCover() {
        return cover;
    }

    public String getAction() {
        return action;
    }
}
