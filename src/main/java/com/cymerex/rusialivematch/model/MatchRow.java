/*
 * Holds one match as plain strings: an id, home and away teams with their logos, date, time,
 * venue, and two scores. Every field is public and also has a getter and setter. Nothing is parsed
 * or checked, so scores and dates stay in whatever text form they arrive in.
 */
package com.cymerex.rusialivematch.model;

public class MatchRow {
    public String matchid;
    /**
     * teamhome and teamaway share one declaration but are separate Strings. Both are null after
     * the no-argument constructor until set.
     */
    public String teamhome, teamaway;
    public String datematch;
    public String timematch;
    public String stadiummatch;
    public String teamhomelogo;
    public String teamawaylogo;
    /**
     * scoreta and scoretb are text, so an empty or non-numeric score passes through unchanged, and
     * any arithmetic needs a parse first.
     */
    public String scoreta;
    public String scoretb;

    public MatchRow(){}

    /**
     * Argument order is matchid, teamhome, teamaway, datematch, timematch, teamhomelogo,
     * teamawaylogo, stadiummatch, scoreta, scoretb. The venue comes after the logos, unlike the
     * field declarations, so callers must follow this list rather than the field order.
     */
    public MatchRow(String matchid, String teamhome, String teamaway, String datematch,
                    String timematch, String teamhomelogo, String teamawaylogo, String stadiummatch,
                    String scoreta, String scoretb) {
        this.matchid = matchid;
        this.teamhome = teamhome;
        this.teamaway = teamaway;
        this.teamhomelogo = teamhomelogo;
        this.teamawaylogo = teamawaylogo;
        this.datematch = datematch;
        this.timematch = timematch;
        this.stadiummatch = stadiummatch;
        this.scoreta = scoreta;
        this.scoretb = scoretb;
    }

    public String getMatchid() {
        return matchid;
    }
    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }
    public String getTeamhome() {
        return teamhome;
    }
    public void setTeamhome(String teamhome) {
        this.teamhome = teamhome;
    }
    public String getTeamhomelogo() {
        return teamhomelogo;
    }
    public void setTeamhomelogo(String teamhomelogo) {
        this.teamhomelogo = teamhomelogo;
    }
    public String getTeamawaylogo() {
        return teamawaylogo;
    }
    public void setTeamawaylogo(String teamawaylogo) {
        this.teamawaylogo = teamawaylogo;
    }
    public String getTeamaway() {
        return teamaway;
    }

    public void setTeamaway(String teamaway) {
        this.teamaway = teamaway;
    }

    public String getDatematch() {
        return datematch;
    }

    public void setDatematch(String datematch) {
        this.datematch = datematch;
    }

    public String getTimematch() {
        return timematch;
    }

    public void setTimematch(String timematch) {
        this.timematch = timematch;
    }

    public void setStadiummatch(String stadiummatch) {
        this.stadiummatch = stadiummatch;
    }

    public String getStadiummatch() {
        return stadiummatch;
    }

    public void setScoreta(String scoreta) {
        this.scoreta = scoreta;
    }

    public String getScoreta() {
        return scoreta;
    }

    public void setScoretb(String scoretb) {
        this.scoretb = scoretb;
    }

    public String getScoretb() {
        return scoretb;
    }
}
