/*
 * Pairs an int code, 0 when unset, with an UpdateInfo data block; both are public fields and are
 * also exposed through accessors.
 */
package com.solmera.gamecenter.model;

public class SelfUpdate {

    public int code;

    public UpdateInfo data;

    public int getCode() {
        return code;
    }


    public void setCode(int code) {
        this.code = code;
    }


    public UpdateInfo getData() {
        return data;
    }


    public void setData(UpdateInfo data) {
        this.data = data;
    }



}
