package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 单机游戏列表的一个分类: title, apps and page count.
 */
public class StandaloneListTableAppModel {

    private String title;
    private ArrayList<AppRes> applist;
    private int page_cnt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AppRes> getApplist() {
        return applist;
    }

    public void setApplist(ArrayList<AppRes> applist) {
        this.applist = applist;
    }

    public int getPage_cnt() {
        return page_cnt;
    }

    public void setPage_cnt(int page_cnt) {
        this.page_cnt = page_cnt;
    }
}
