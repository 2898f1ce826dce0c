/*
 * Holds one news item: an int id plus text for title, description, image, author, date and url.
 * Every value is public, unparsed and also reachable through a getter and setter.
 */
package com.cymerex.rusialivematch.model;

public class NewsRow {
    public int idnews;
    public String newstitle, newsdesc;
    public String newsimg;
    public String newsauthor;
    public String newsdate;
    public String newsurl;

    public NewsRow() {}

    /**
     * The constructor takes newsurl before newsdate, the reverse of the field order, yet assigns
     * each by name. Passing the date as the sixth argument would store it as the url.
     */
    public NewsRow(int idnews, String newstitle, String newsdesc, String newsimg, String newsauthor, String newsurl, String newsdate) {
        this.idnews = idnews;
        this.newstitle = newstitle;
        this.newsdesc = newsdesc;
        this.newsimg = newsimg;
        this.newsauthor = newsauthor;
        this.newsdate = newsdate;
        this.newsurl = newsurl;
    }

    public int getIdnews() {
        return idnews;
    }

    public void setIdnews(int idnews) {
        this.idnews = idnews;
    }

    /**
     * The title accessors are camel-cased (getNewsTitle) while the others keep the field spelling
     * (getNewsdesc). Code keyed on accessor names therefore sees newsTitle but newsdesc.
     */
    public String getNewsTitle() {
        return newstitle;
    }

    public void setNewsTitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewsdesc() {
        return newsdesc;
    }
    public void setNewsdesc(String newsdesc) {
        this.newsdesc = newsdesc;
    }

    public String getNewsimg() {
        return newsimg;
    }
    public void setNewsimg(String newsimg) {
        this.newsimg = newsimg;
    }
    public String getNewsauthor() {
        return newsauthor;
    }
    public void setNewsauthor(String newsauthor) {
        this.newsauthor = newsauthor;
    }
    public String getNewsdate() {
        return newsdate;
    }
    public void setNewsdate(String newsdate) {
        this.newsdate = newsdate;
    }
    public String getNewsurl() {
        return newsurl;
    }
    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

}
