/*
 * Holds three strings, stdname, stdcity and stdimg, exposed both as public fields and through
 * getters and setters.
 */
package com.cymerex.rusialivematch.model;

public class StdRow {
    public String stdname, stdcity, stdimg;

    public StdRow() {}

    /**
     * Arguments follow the declaration order: stdname, stdcity, stdimg.
     */
    public StdRow(String stdname,String stdcity,String stdimg) {
        this.stdname = stdname;
        this.stdcity = stdcity;
        this.stdimg = stdimg;
    }

    public String getStdname() {
        return stdname;
    }

    public void setStdname(String stdname) {
        this.stdname = stdname;
    }

    public String getStdcity() {
        return stdcity;
    }
    public void setStdcity(String stdcity) {
        this.stdcity = stdcity;
    }
    public String getStdimg() {
        return stdimg;
    }
    public void setStdimg(String stdimg) {
        this.stdimg = stdimg;
    }
}
