/*
 * Top-level detail response: a String code with a DetailAppModel payload that carries the app, its
 * gifts and related apps.
 */
package com.solmera.gamecenter.model;

/**
 * 详情信息(包括基本的信息、礼包信息、相关的游戏推荐)model
 */
public class DetailModel {
    public String code;
    public DetailAppModel data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DetailAppModel getData() {
        return data;
    }

    public void setData(DetailAppModel data) {
        this.data = data;
    }
}
