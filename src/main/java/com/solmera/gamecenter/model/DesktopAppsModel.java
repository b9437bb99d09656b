package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 上传已安装包名后返回的游戏 (the installed games the server knows).
 */
public class DesktopAppsModel {

    private ArrayList<AppRes> data;

    public ArrayList<AppRes> getData() {
        return data;
    }

    public void setData(ArrayList<AppRes> data) {
        this.data = data;
    }
}
