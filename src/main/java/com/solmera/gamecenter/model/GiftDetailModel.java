/*
 * Gift-detail response: a String code plus a GiftDetailData payload; the code is a String here,
 * while GiftGetCodeModel uses int.
 */
package com.solmera.gamecenter.model;

public class GiftDetailModel {
    public String code;
    public GiftDetailData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GiftDetailData getData() {
        return data;
    }

    public void setData(GiftDetailData data) {
        this.data = data;
    }
}
