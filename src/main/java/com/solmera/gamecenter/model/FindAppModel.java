/*
 * Extends BaseAppRes with the fields for one discovery entry: app text such as content, update
 * notes, f_child, download count and support note, plus the find_ fields for the entry's id,
 * titles, image, intro, add time, week and background color. Every field here except
 * find_background_color is public; that one is reached only through its getter and setter. The
 * class is Serializable itself, and toString prints only the fields declared here.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;

/**
 * 发现游戏信息
 */
public class FindAppModel extends BaseAppRes implements Serializable {
    /**
     * f_content, f_newfeatures, f_downloadnum and f_cus_desc share names with DetailAppItemModel,
     * but each class declares them separately and neither extends the other.
     */
    public String f_content;
    public String f_newfeatures;
    public String f_child; //二级分类-例如：角色，策略
    public String f_downloadnum; //下载数目

    public String f_cus_desc; //客服备注信息

    public String find_id;
    public String find_apptitle;
    public String find_img;
    public String find_title;
    public String find_intro;
    public String find_addtime;
    public String find_week;
    /**
     * Private, unlike the other find_ fields, so outside code must use getFind_background_color
     * and setFind_background_color.
     */
    private String find_background_color;

    /**
     * Getters return the stored reference, or null if unset; none of them fills in defaults.
     */
    public String getFind_week() {
        return find_week;
    }

    public void setFind_week(String find_week) {
        this.find_week = find_week;
    }

    public String getFind_background_color() {
        return find_background_color;
    }

    public void setFind_background_color(String find_background_color) {
        this.find_background_color = find_background_color;
    }

    public String getF_content() {
        return f_content;
    }

    public void setF_content(String f_content) {
        this.f_content = f_content;
    }

    public String getF_newfeatures() {
        return f_newfeatures;
    }

    public void setF_newfeatures(String f_newfeatures) {
        this.f_newfeatures = f_newfeatures;
    }

    public String getF_child() {
        return f_child;
    }

    public void setF_child(String f_child) {
        this.f_child = f_child;
    }

    public String getF_downloadnum() {
        return f_downloadnum;
    }

    public void setF_downloadnum(String f_downloadnum) {
        this.f_downloadnum = f_downloadnum;
    }

    public String getF_cus_desc() {
        return f_cus_desc;
    }

    public void setF_cus_desc(String f_cus_desc) {
        this.f_cus_desc = f_cus_desc;
    }

    public String getFind_id() {
        return find_id;
    }

    public void setFind_id(String find_id) {
        this.find_id = find_id;
    }

    public String getFind_apptitle() {
        return find_apptitle;
    }

    public void setFind_apptitle(String find_apptitle) {
        this.find_apptitle = find_apptitle;
    }

    public String getFind_img() {
        return find_img;
    }

    public void setFind_img(String find_img) {
        this.find_img = find_img;
    }

    public String getFind_title() {
        return find_title;
    }

    public void setFind_title(String find_title) {
        this.find_title = find_title;
    }

    public String getFind_intro() {
        return find_intro;
    }

    public void setFind_intro(String find_intro) {
        this.find_intro = find_intro;
    }

    public String getFind_addtime() {
        return find_addtime;
    }

    public void setFind_addtime(String find_addtime) {
        this.find_addtime = find_addtime;
    }

    @Override
    public String toString() {
        // Fields inherited from BaseAppRes are not included; a null field prints as the text null
        // inside quotes, e.g. find_week='null'.
        return "FindAppModel{" +
                "f_content='" + f_content + '\'' +
                ", f_newfeatures='" + f_newfeatures + '\'' +
                ", f_child='" + f_child + '\'' +
                ", f_downloadnum='" + f_downloadnum + '\'' +
                ", f_cus_desc='" + f_cus_desc + '\'' +
                ", find_id='" + find_id + '\'' +
                ", find_apptitle='" + find_apptitle + '\'' +
                ", find_img='" + find_img + '\'' +
                ", find_title='" + find_title + '\'' +
                ", find_intro='" + find_intro + '\'' +
                ", find_addtime='" + find_addtime + '\'' +
                ", find_week='" + find_week + '\'' +
                ", find_background_color='" + find_background_color + '\'' +
                '}';
    }
}
