package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 我的收藏的返回数据; code 404 marks the end of the list.
 */
public class FavoritesRes {

    private int code;
    private ArrayList<AppRes> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<AppRes> getData() {
        return data;
    }

    public void setData(ArrayList<AppRes> data) {
        this.data = data;
    }
}
