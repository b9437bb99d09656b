package com.solmera.gamecenter.model;

/**
 * 一个热搜词 (app name and icon).
 */
public class HotSearchItemModel {

    private String f_appname;
    private String img;

    public String getF_appname() {
        return f_appname;
    }

    public void setF_appname(String f_appname) {
        this.f_appname = f_appname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
