package com.solmera.gamecenter.model;

/**
 * 领到的礼包码
 */
public class GiftCodeModel {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
