/*
 * Holds a list of FindAppModel in field data but exposes it through getApps and setApps, so
 * accessor-based code sees the property as apps.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 发现游戏列表信息
 */
public class FindAppsModel {

    public ArrayList<FindAppModel> data;

    public ArrayList<FindAppModel> getApps() {
        return data;
    }

    public void setApps(ArrayList<FindAppModel> data) {
        this.data = data;
    }

}
