/*
 * Serializable description of one recommended theme. It holds five strings, an app list, the
 * h5_pop string and the h5_open_mode int.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * changing members changes that value and breaks reading instances serialized earlier.
 */
public class RecommendModel implements Serializable{

    // 主题标题
    private String title;
    // 主题 ID
    private String lableid;
    // 主题图片地址
    private String img;
    // 跳转 URL
    private String url;
    // 主题描述
    private String desc;
    /**
     * Serialization also needs the list implementation and every AppRes in it to be serializable.
     */
    private List<AppRes> applist;

    /**
     * Held as a string and passed through; nothing here interprets its value.
     */
    private String h5_pop;

    /**
     * An int, so it reads 0 when never set; no allowed range is checked.
     */
    private int h5_open_mode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLableid() {
        return lableid;
    }

    public void setLableid(String lableid) {
        this.lableid = lableid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<AppRes> getApplist() {
        return applist;
    }

    public void setApplist(List<AppRes> applist) {
        this.applist = applist;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getH5_pop() {
        return h5_pop;
    }

    public void setH5_pop(String h5_pop) {
        this.h5_pop = h5_pop;
    }

    public int getH5_open_mode() {
        return h5_open_mode;
    }

    public void setH5_open_mode(int h5_open_mode){
        this.h5_open_mode=h5_open_mode;
    }

    /**
     * Quotes each string field and prints the list through the list's own toString.
     */
    @Override
    public String toString() {
        return "RecommendModel{" +
                "title='" + title + '\'' +
                ", lableid='" + lableid + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", desc='" + desc + '\'' +
                ", applist=" + applist +
                ", h5_pop='" + h5_pop + '\'' +
                ", h5_open_mode=" + h5_open_mode +
                '}';
    }
}
