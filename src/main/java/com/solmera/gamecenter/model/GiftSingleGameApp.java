/*
 * Flat record for a single game in a gift context: name, size, f_child, download URL, gift count,
 * icon, package name and version, all public Strings with plain accessors. It does not extend
 * BaseAppRes, so code written against that type cannot take it. Size and gift count are text and
 * need parsing before any arithmetic.
 */
package com.solmera.gamecenter.model;

public class GiftSingleGameApp {

    public String f_appname;
    public String f_size;
    public String f_child;
    public String f_downloadurl;
    public String f_gift_cnt;
    public String f_icon;
    public String f_packagename;
    /**
     * f_version is a String, so versions compare as text unless parsed.
     */
    public String f_version;

    public String getF_appname() {
        return f_appname;
    }

    public void setF_appname(String f_appname) {
        this.f_appname = f_appname;
    }

    public String getF_size() {
        return f_size;
    }

    public void setF_size(String f_size) {
        this.f_size = f_size;
    }

    public String getF_child() {
        return f_child;
    }

    public void setF_child(String f_child) {
        this.f_child = f_child;
    }

    public String getF_downloadurl() {
        return f_downloadurl;
    }

    public void setF_downloadurl(String f_downloadurl) {
        this.f_downloadurl = f_downloadurl;
    }

    public String getF_gift_cnt() {
        return f_gift_cnt;
    }

    public void setF_gift_cnt(String f_gift_cnt) {
        this.f_gift_cnt = f_gift_cnt;
    }

    public String getF_icon() {
        return f_icon;
    }

    public void setF_icon(String f_icon) {
        this.f_icon = f_icon;
    }

    public String getF_packagename() {
        return f_packagename;
    }

    public void setF_packagename(String f_packagename) {
        this.f_packagename = f_packagename;
    }

    public String getF_version() {
        return f_version;
    }

    public void setF_version(String f_version) {
        this.f_version = f_version;
    }
}
