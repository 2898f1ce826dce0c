/*
 * Holds one group record: a name plus four teams, each paired with an image string, all kept as
 * plain unchecked strings. Fields are public and also have getters and setters. GroupsAct builds
 * each row with the no-argument constructor and these setters, reading one '#'-separated record.
 */
package com.cymerex.rusialivematch.model;

public class GroupRow {
    public String group_name;
    public String team1;
    public String team2;
    public String team3;
    public String team4;
    public String imgtm1;
    public String imgtm2;
    public String imgtm3;
    public String imgtm4;

    public GroupRow(){}

    /**
     * The arguments list all four teams first and then the four images. The record GroupsAct
     * parses alternates them instead (team1, imgtm1, team2, ...), so mixing the two orders would
     * swap names and images.
     */
    public GroupRow(String group_name, String team1, String team2, String team3, String team4,
                    String imgtm1, String imgtm2, String imgtm3, String imgtm4) {
        this.group_name = group_name;
        this.team1 = team1;
        this.team2 = team2;
        this.team3 = team3;
        this.team4 = team4;
        this.imgtm1 = imgtm1;
        this.imgtm2 = imgtm2;
        this.imgtm3 = imgtm3;
        this.imgtm4 = imgtm4;
    }

    /**
     * The accessor names drop the underscore, so code that reads by getter sees groupName, while
     * code that reads the public field sees group_name.
     */
    public String getGroupName() {
        return group_name;
    }

    public void setGroupName(String group_name) {
        this.group_name = group_name;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }
    public String getImgtm1() {
        return imgtm1;
    }

    public void setImgtm1(String imgtm1) {
        this.imgtm1 = imgtm1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getImgtm2() {
        return imgtm2;
    }

    public void setImgtm2(String imgtm2) {
        this.imgtm2 = imgtm2;
    }

    public String getTeam3() {
        return team3;
    }

    public void setTeam3(String team3) {
        this.team3 = team3;
    }

    public String getImgtm3() {
        return imgtm3;
    }

    public void setImgtm3(String imgtm3) {
        this.imgtm3 = imgtm3;
    }

    public String getTeam4() {
        return team4;
    }

    public void setTeam4(String team4) {
        this.team4 = team4;
    }

    public String getImgtm4() {
        return imgtm4;
    }

    public void setImgtm4(String imgtm4) {
        this.imgtm4 = imgtm4;
    }

}
