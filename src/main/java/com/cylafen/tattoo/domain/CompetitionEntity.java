/*
 * Holds one competition's schedule and descriptive text as plain strings, read and written through
 * one getter and one setter per field, with no checks or conversion. Every time window is kept as
 * unparsed text, so the format, nullness and whether a start comes before its end are whatever the
 * caller sets. Because the class implements Serializable, an instance can be passed where a
 * serialized object is required, such as an Intent extra.
 */
package com.cylafen.tattoo.domain;

import java.io.Serializable;

public class CompetitionEntity implements Serializable{
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize into this class.
     */
    private static final long serialVersionUID = -49371700480735304L;
    /**
     * Stored as given, with no check on its format or uniqueness.
     */
    private String matchId;  //大赛业务ID
    /**
     * The start and end strings are independent fields, so nothing keeps a start earlier than its
     * end or both set together.
     */
    private String matchStartTime;//报名开始时间
    private String matchEndTime;//报名结束时间
    private String opusStartTime;//作品提交开始时间
    private String opusEndTime;//作品提交结束时间
    /**
     * The review and next-stage boundaries are declared interleaved, but each is set and read on
     * its own, so the order here has no effect.
     */
    private String auidtorStartTime;//审核开始时间
    private String nextMatchStartTime;//下环节开始时间
    private String auidtorEndTime;//审核截止时间
    private String nextMatchEndTime;//下环节结束时间
    /**
     * The four text fields below hold content shown to users and are kept exactly as set.
     */
    private String matchDiscription;// 赛事简介
    private String matchContent;// 赛事内容
    private String matchItinerary;// 赛事行程
    private String matchHerald;// 赛事预告
    private String matchRanking;// 赛事排行


    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public String getMatchEndTime() {
        return matchEndTime;
    }

    public void setMatchEndTime(String matchEndTime) {
        this.matchEndTime = matchEndTime;
    }

    public String getOpusStartTime() {
        return opusStartTime;
    }

    public void setOpusStartTime(String opusStartTime) {
        this.opusStartTime = opusStartTime;
    }

    public String getOpusEndTime() {
        return opusEndTime;
    }

    public void setOpusEndTime(String opusEndTime) {
        this.opusEndTime = opusEndTime;
    }

    public String getAuidtorStartTime() {
        return auidtorStartTime;
    }

    public void setAuidtorStartTime(String auidtorStartTime) {
        this.auidtorStartTime = auidtorStartTime;
    }

    public String getNextMatchStartTime() {
        return nextMatchStartTime;
    }

    public void setNextMatchStartTime(String nextMatchStartTime) {
        this.nextMatchStartTime = nextMatchStartTime;
    }

    public String getAuidtorEndTime() {
        return auidtorEndTime;
    }

    public void setAuidtorEndTime(String auidtorEndTime) {
        this.auidtorEndTime = auidtorEndTime;
    }

    public String getNextMatchEndTime() {
        return nextMatchEndTime;
    }

    public void setNextMatchEndTime(String nextMatchEndTime) {
        this.nextMatchEndTime = nextMatchEndTime;
    }

    /**
     * The accessor spelling matches the field, so any name-based mapping of this property uses the
     * key matchDiscription.
     */
    public String getMatchDiscription() {
        return matchDiscription;
    }

    public void setMatchDiscription(String matchDiscription) {
        this.matchDiscription = matchDiscription;
    }

    public String getMatchContent() {
        return matchContent;
    }

    public void setMatchContent(String matchContent) {
        this.matchContent = matchContent;
    }

    public String getMatchItinerary() {
        return matchItinerary;
    }

    public void setMatchItinerary(String matchItinerary) {
        this.matchItinerary = matchItinerary;
    }

    public String getMatchHerald() {
        return matchHerald;
    }

    public void setMatchHerald(String matchHerald) {
        this.matchHerald = matchHerald;
    }

    public String getMatchRanking() {
        return matchRanking;
    }

    public void setMatchRanking(String matchRanking) {
        this.matchRanking = matchRanking;
    }
}
