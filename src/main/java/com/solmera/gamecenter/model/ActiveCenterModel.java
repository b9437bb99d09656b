package com.solmera.gamecenter.model;

/**
 * 活动中心列表的返回数据; code 404 marks the end of the list.
 */
public class ActiveCenterModel {

    private int code;
    private ActiveAndCountModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ActiveAndCountModel getData() {
        return data;
    }

    public void setData(ActiveAndCountModel data) {
        this.data = data;
    }
}
