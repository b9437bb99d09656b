/*
 * Holds one page of a listing result: a page count and a list of ActiveModel items. Both are set
 * and read through plain accessors with no checks.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

public class ActiveAndCountModel {
    /**
     * 页数
     */
    int page_cnt;

    /**
     * 活动列表
     */
    public ArrayList<ActiveModel> actlist;

    public int getPage_cnt() {
        return page_cnt;
    }

    public void setPage_cnt(int page_cnt) {
        this.page_cnt = page_cnt;
    }

    public ArrayList<ActiveModel> getActlist() {
        return actlist;
    }

    public void setActlist(ArrayList<ActiveModel> actlist) {
        this.actlist = actlist;
    }
}
