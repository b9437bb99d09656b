/*
 * Response for fetching a gift code: an integer code and a GiftCodeModel payload, both public with
 * matching accessors.
 */
package com.solmera.gamecenter.model;

public class GiftGetCodeModel {
    public int code;
    public GiftCodeModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GiftCodeModel getData() {
        return data;
    }

    public void setData(GiftCodeModel data) {
        this.data = data;
    }
}
