/*
 * Pairs one app detail with one gift: apps holds a DetailAppItemModel and gifts a single
 * DetailGiftModel, not a list as in DetailAppModel.
 */
package com.solmera.gamecenter.model;

public class GiftDetailData {

    public DetailAppItemModel apps;
    public DetailGiftModel gifts;

    public DetailGiftModel getGifts() {
        return gifts;
    }

    public void setGifts(DetailGiftModel gifts) {
        this.gifts = gifts;
    }

    public DetailAppItemModel getApps() {
        return apps;
    }

    public void setApps(DetailAppItemModel apps) {
        this.apps = apps;
    }
}
