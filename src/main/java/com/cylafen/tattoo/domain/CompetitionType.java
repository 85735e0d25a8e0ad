/*
 * Competition stage record filled by field name from JSON and read through getters only. Missing
 * keys leave status, the times and overCount at 0. nextMatch_startTime is text, unlike the long
 * startTime and endTime.
 */
package com.cylafen.tattoo.domain;

import java.io.Serializable;

/**
 * The stage of the running competition: status 0..5, and the remaining times in milliseconds.
 */
public class CompetitionType implements Serializable {

    /**
     * A fixed id lets instances deserialize across builds whose fields change compatibly.
     */
    private static final long serialVersionUID = 1L;

    private int status;
    private String group;
    private String groupName;
    private long startTime;
    private long endTime;
    private int overCount;
    private String nextMatch_startTime;

    public int getStatus() {
        return status;
    }

    public String getGroup() {
        return group;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOverCount() {
        return overCount;
    }

    public String getNextMatch_startTime() {
        return nextMatch_startTime;
    }
}
