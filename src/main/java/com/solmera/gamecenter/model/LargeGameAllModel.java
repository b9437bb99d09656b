package com.solmera.gamecenter.model;

/**
 * 大型游戏全部列表的返回数据; code 404 marks the end of the list.
 */
public class LargeGameAllModel {

    private int code;
    private LargeGameAllSubModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LargeGameAllSubModel getData() {
        return data;
    }

    public void setData(LargeGameAllSubModel data) {
        this.data = data;
    }
}
