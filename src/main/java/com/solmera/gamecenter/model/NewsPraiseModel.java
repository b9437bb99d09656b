package com.solmera.gamecenter.model;

/**
 * 资讯点赞的返回数据
 */
public class NewsPraiseModel {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
