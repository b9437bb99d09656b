/*
 * Holds the fields common to an app entry: package, name, version, version code, download URL,
 * size, icon, minimum system, type and id. Only the app type is an int; the rest are strings.
 * Subclasses read the seven protected fields directly, while the last three are reachable only
 * through accessors. getPackageKey joins the package name and version code into one string.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;

/**
 * app实体类
 */
public class BaseAppRes implements Serializable {

    protected String f_packagename;
    protected String f_appname;
    protected String f_version;
    /**
     * Kept as a string, unlike the int versionCode in ApkDownloader. getPackageKey uses it
     * unchanged, so "012" and "12" give different keys.
     */
    protected String f_version_code;
    protected String f_downloadurl;
    protected String f_size;
    protected String f_icon;
    private String f_and_sys_min;
    private int f_apptype;
    private String f_appid;

    public String getF_packagename() {
        return f_packagename;
    }

    public void setF_packagename(String f_packagename) {
        this.f_packagename = f_packagename;
    }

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

    public String getF_version_code() {
        return f_version_code;
    }

    public void setF_version_code(String f_version_code) {
        this.f_version_code = f_version_code;
    }

    public String getF_downloadurl() {
        return f_downloadurl;
    }

    public void setF_downloadurl(String f_downloadurl) {
        this.f_downloadurl = f_downloadurl;
    }

    public String getF_size() {
        return f_size;
    }

    public void setF_size(String f_size) {
        this.f_size = f_size;
    }

    public String getF_icon() {
        return f_icon;
    }

    public void setF_icon(String f_icon) {
        this.f_icon = f_icon;
    }

    public String getF_and_sys_min() {
        return f_and_sys_min;
    }

    public void setF_and_sys_min(String f_and_sys_min) {
        this.f_and_sys_min = f_and_sys_min;
    }

    public int getF_apptype() {
        return f_apptype;
    }

    public void setF_apptype(int f_apptype) {
        this.f_apptype = f_apptype;
    }

    public String getF_appid() {
        return f_appid;
    }

    public void setF_appid(String f_appid) {
        this.f_appid = f_appid;
    }

    public String getPackageKey() {
        // Plain concatenation with no separator: "com.example.game" and "12" give
        // "com.example.game12". This matches ApkDownloader.getPackageKey when its int code prints
        // the same digits.
        return f_packagename + f_version_code;
    }

    @Override
    public String toString() {
        // f_appid is not included in this output.
        return "BaseAppRes{" +
                "f_packagename='" + f_packagename + '\'' +
                ", f_appname='" + f_appname + '\'' +
                ", f_version='" + f_version + '\'' +
                ", f_version_code='" + f_version_code + '\'' +
                ", f_downloadurl='" + f_downloadurl + '\'' +
                ", f_size='" + f_size + '\'' +
                ", f_icon='" + f_icon + '\'' +
                ", f_and_sys_min='" + f_and_sys_min + '\'' +
                ", f_apptype=" + f_apptype +
                '}';
    }
}
