package com.solmera.gamecenter.model;

/**
 * 热搜词的返回数据: groups of words (0 the hint words, 1 the hot grid).
 */
public class HotSearchModel {

    private HotSearchWordModel data;

    public HotSearchWordModel getData() {
        return data;
    }

    public void setData(HotSearchWordModel data) {
        this.data = data;
    }
}
