package com.solmera.gamecenter.model;

import java.io.Serializable;

/**
 * Banner / recommendation card (same JSON shape as RecommendModel). lableid: 2 detail, 3 topic, 7 activity, 10 H5 game.
 */
public class BannerInfo implements Serializable {

    private String title;
    private String desc;
    private String img;
    private String url;
    private String lableid;
    private String h5_pop;
    private int h5_open_mode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getLableid() {
        return lableid;
    }

    public void setLableid(String lableid) {
        this.lableid = lableid;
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

    public void setH5_open_mode(int h5_open_mode) {
        this.h5_open_mode = h5_open_mode;
    }
}
