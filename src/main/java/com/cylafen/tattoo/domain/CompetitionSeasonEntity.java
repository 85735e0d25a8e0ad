/*
 * Carries one match type's id, display name and start time as three plain strings set through
 * setters. Unlike CompetitionEntity it does not implement Serializable, so it cannot be put into
 * an Intent as a serializable extra.
 */
package com.cylafen.tattoo.domain;

public class CompetitionSeasonEntity {
    private String matchType;//比赛ID
    private String matchTypeName;//比赛名称
    /**
     * Kept as unparsed text; no format is enforced.
     */
    private String matchTypeStartTime;  //比赛开始时间

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }



    public String getMatchTypeName() {
        return matchTypeName;
    }

    public void setMatchTypeName(String matchTypeName) {
        this.matchTypeName = matchTypeName;
    }

    public String getMatchTypeStartTime() {
        return matchTypeStartTime;
    }

    public void setMatchTypeStartTime(String matchTypeStartTime) {
        this.matchTypeStartTime = matchTypeStartTime;
    }
}
