/*
 * Holds one player entry: an int id, a name and image, the player's team and its image, and a
 * score kept as text. Fields are public with getters and setters, and nothing is validated.
 */
package com.cymerex.rusialivematch.model;

public class PlayerRow{
    public int idplayer;
    public String nameplayer;
    public String imgplayer;
    public String teamplayer;
    public String imgteamplayer;
    /**
     * score is a String, so ordering rows by it compares text, not numbers: "10" sorts before "9".
     */
    public String score;

    /**
     * Argument order matches the field order: idplayer, nameplayer, imgplayer, teamplayer,
     * imgteamplayer, score.
     */
    public PlayerRow(int idplayer, String nameplayer, String imgplayer, String teamplayer, String imgteamplayer, String score){
        this.idplayer = idplayer;
        this.nameplayer = nameplayer;
        this.imgplayer = imgplayer;
        this.teamplayer = teamplayer;
        this.imgteamplayer = imgteamplayer;
        this.score = score;
    }

    /**
     * Leaves idplayer at 0 and every String null until the setters fill them.
     */
    public PlayerRow() {}
    public int getIdplayer() {
        return idplayer;
    }
    public void setIdplayer(int idplayer) {
        this.idplayer = idplayer;
    }
    public String getNameplayer() {
        return nameplayer;
    }
    public void setNameplayer(String nameplayer) {
        this.nameplayer = nameplayer;
    }
    public String getImgplayer() {
        return imgplayer;
    }
    public void setImgplayer(String imgplayer) {
        this.imgplayer = imgplayer;
    }
    public String getTeamplayer() {
        return teamplayer;
    }
    public void setTeamplayer(String teamplayer) {
        this.teamplayer = teamplayer;
    }
    public String getImgteamplayer() {
        return imgteamplayer;
    }
    public void setImgteamplayer(String imgteamplayer) {
        this.imgteamplayer = imgteamplayer;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
