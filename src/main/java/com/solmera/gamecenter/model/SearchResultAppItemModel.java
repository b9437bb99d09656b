/*
 * Flat record of one app in search results. It keeps public fields with matching getters and
 * setters, so either route reads the same value.
 */
package com.solmera.gamecenter.model;

public class SearchResultAppItemModel {

	/**
	 * Every field except f_claw_score is a String, so sizes, dates and download counts arrive as
	 * text and are not parsed or checked here.
	 */
	public String f_appname;

	public String f_version;

	/**
	 * The only int field; it reads 0 when never set.
	 */
	public int f_claw_score;

	public String f_size;

	/**
	 * f_senddate and addtime are separate strings; neither is derived from the other.
	 */
	public String f_senddate;

	public String addtime;

	public String f_packagename;

	public String f_content;

	public String f_gift_type;

	public String f_icon_mark;

	/**
	 * Held as text, so sorting or summing needs the caller to parse it first, and a non-numeric
	 * value is not rejected here.
	 */
	public String f_downloadnum;

	/**
	 * Stored as given; no URL validation happens here.
	 */
	public String downloadurl;

    public String getF_appname() {
        return f_appname;
    }

    public void setF_appname(String f_appname) {
        this.f_appname = f_appname;
    }

    public String getF_version() {
        return f_version;
    }

    public void setF_version(String f_version) {
        this.f_version = f_version;
    }

    public int getF_claw_score() {
        return f_claw_score;
    }

    public void setF_claw_score(int f_claw_score) {
        this.f_claw_score = f_claw_score;
    }

    public String getF_size() {
        return f_size;
    }

    public void setF_size(String f_size) {
        this.f_size = f_size;
    }

    public String getF_senddate() {
        return f_senddate;
    }

    public void setF_senddate(String f_senddate) {
        this.f_senddate = f_senddate;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getF_packagename() {
        return f_packagename;
    }

    public void setF_packagename(String f_packagename) {
        this.f_packagename = f_packagename;
    }

    public String getF_content() {
        return f_content;
    }

    public void setF_content(String f_content) {
        this.f_content = f_content;
    }

    public String getF_gift_type() {
        return f_gift_type;
    }

    public void setF_gift_type(String f_gift_type) {
        this.f_gift_type = f_gift_type;
    }

    public String getF_icon_mark() {
        return f_icon_mark;
    }

    public void setF_icon_mark(String f_icon_mark) {
        this.f_icon_mark = f_icon_mark;
    }

    public String getF_downloadnum() {
        return f_downloadnum;
    }

    public void setF_downloadnum(String f_downloadnum) {
        this.f_downloadnum = f_downloadnum;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Declared last but set and read through getIcon and setIcon like the other fields.
     */
    public String icon;

}
