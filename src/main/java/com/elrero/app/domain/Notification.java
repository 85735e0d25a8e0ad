package com.elrero.app.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * A notification of the inbox; customField is a JSON string holding the tweet id.
 */
public class Notification implements Serializable {

    private User fromUser;
    private String description;
    private Date createTime;
    private String customField;

    public User getFromUser() {
        return fromUser;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCustomField() {
        return customField;
    }
}
