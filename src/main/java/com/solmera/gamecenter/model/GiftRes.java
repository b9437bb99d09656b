/*
 * One row in a gift list: package name, app name, gift count kept as a String, icon, and a local
 * mIsTitle flag, all private with accessors.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;

public class GiftRes implements Serializable {

    private String f_packagename;
    private String f_appname;
    private String f_gift_cnt;
    private String f_icon;
    private boolean mIsTitle;// 辅助字段

    /**
     * Fixes the serialized class version, so saved instances still load after compatible edits;
     * changing the number makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3191227410408222733L;

    public String getF_appname() {
        return f_appname;
    }

    public void setF_appname(String f_appname) {
        this.f_appname = f_appname;
    }

    public String getF_packagename() {
        return f_packagename;
    }

    public void setF_packagename(String f_packagename) {
        this.f_packagename = f_packagename;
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

    /**
     * The boolean getter is named ismIsTitle, keeping the field's m prefix.
     */
    public boolean ismIsTitle() {
        return mIsTitle;
    }

    public void setmIsTitle(boolean mIsTitle) {
        this.mIsTitle = mIsTitle;
    }

    @Override
    public String toString() {
        // mIsTitle is left out.
        return "GiftRes{" +
                "f_packagename='" + f_packagename + '\'' +
                ", f_appname='" + f_appname + '\'' +
                ", f_gift_cnt='" + f_gift_cnt + '\'' +
                ", f_icon='" + f_icon + '\'' +
                '}';
    }
}
