/*
 * Holds one record made of two entries plus an int id; each entry has a player name, an image
 * string and a time string. The second entry repeats the first one's names with a 2 suffix. Fields
 * are public with matching getters and setters and no checks.
 */
package com.cymerex.rusialivematch.model;

public class MdtRow {
    /**
     * idmdt is an int, so the no-argument constructor leaves it at 0 while every String field
     * stays null.
     */
    public int idmdt;
    public String nameplayer;
    public String imgmdt;
    public String timemdt;
    public String nameplayer2;
    public String imgmdt2;
    public String timemdt2;

    public MdtRow(){}

    /**
     * Arguments run idmdt, then nameplayer, imgmdt and timemdt for the first entry, then the same
     * three with the 2 suffix for the second.
     */
    public MdtRow(int idmdt, String nameplayer, String imgmdt,String timemdt,String nameplayer2, String imgmdt2,String timemdt2) {
        this.idmdt = idmdt;
        this.nameplayer = nameplayer;
        this.imgmdt = imgmdt;
        this.timemdt = timemdt;
        this.nameplayer2 = nameplayer2;
        this.imgmdt2 = imgmdt2;
        this.timemdt2 = timemdt2;
    }
    public int getIdmdt() {
        return idmdt;
    }
    public void setIdmdt(int idmdt) {
        this.idmdt = idmdt;
    }
    public String getNameplayer() {
        return nameplayer;
    }
    public void setNameplayer(String nameplayer) {
        this.nameplayer = nameplayer;
    }
    public String getImgmdt() {
        return imgmdt;
    }
    public void setImgmdt(String imgmdt) {
        this.imgmdt = imgmdt;
    }
    public String getTimemdt() {
        return timemdt;
    }

    public void setTimemdt(String timemdt) {
        this.timemdt = timemdt;
    }

    public String getNameplayer2() {
        return nameplayer2;
    }

    public void setNameplayer2(String nameplayer2) {
        this.nameplayer2 = nameplayer2;
    }
    public String getImgmdt2() {
        return imgmdt2;
    }
    public void setImgmdt2(String imgmdt2) {
        this.imgmdt2 = imgmdt2;
    }
    public String getTimemdt2() {
        return timemdt2;
    }
    public void setTimemdt2(String timemdt2) {
        this.timemdt2 = timemdt2;
    }
}
