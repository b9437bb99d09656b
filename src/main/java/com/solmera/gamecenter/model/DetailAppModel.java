/*
 * Groups the detail payload for one app: the DetailAppItemModel itself, its list of
 * DetailGiftModel gifts, a list of related BaseAppRes apps, and an integer favorites value. The
 * three object fields are public, while favorites is private and reachable only through its
 * accessors.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 详情基本信息
 */
public class DetailAppModel {
    public DetailAppItemModel apps;
    public ArrayList<DetailGiftModel> gifts;
    public ArrayList<BaseAppRes> relateds;
    private int favorites; //是否收藏

    public DetailAppItemModel getApps() {
        return apps;
    }

    public void setApps(DetailAppItemModel apps) {
        this.apps = apps;
    }

    public ArrayList<DetailGiftModel> getGifts() {
        return gifts;
    }

    public void setGifts(ArrayList<DetailGiftModel> gifts) {
        this.gifts = gifts;
    }

    public ArrayList<BaseAppRes> getRelateds() {
        return relateds;
    }

    public void setRelateds(ArrayList<BaseAppRes> relateds) {
        this.relateds = relateds;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    @Override
    public String toString() {
        // Lists favorites before gifts and relateds; each list prints through its elements'
        // toString.
        return "DetailAppModel{" +
                "apps=" + apps +
                ", favorites=" + favorites +
                ", gifts=" + gifts +
                ", relateds=" + relateds +
                '}';
    }
}
