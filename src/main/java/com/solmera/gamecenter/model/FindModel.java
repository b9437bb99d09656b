/*
 * Top-level discovery response wrapping a single FindAppsModel in data.
 */
package com.solmera.gamecenter.model;

/**
 * 发现游戏信息model
 */
public class FindModel {
    public FindAppsModel data;

    public FindAppsModel getData() {
        return data;
    }

    public void setData(FindAppsModel data) {
        this.data = data;
    }
}
