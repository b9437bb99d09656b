/*
 * Wraps an update-check result: an integer code and a list of AppUpdateRes entries, each an AppRes
 * with old-version details. toString prints both parts, and the list shows each entry through its
 * own toString.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * App 更新实体类
 */
public class AppUpdateInfo {

    private int code;

    private ArrayList<AppUpdateRes> data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<AppUpdateRes> getData() {
        return data;
    }

    public void setData(ArrayList<AppUpdateRes> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AppUpdateRes{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
