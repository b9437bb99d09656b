/*
 * Opens the detail screen when the left banner tile is tapped, passing the banner's URL and module
 * code "42000" to NewGameAdapter.openDetail.
 */
package com.solmera.gamecenter.adapter;

import android.view.View;

import com.solmera.gamecenter.model.BannerInfo;

class LeftBannerClickListener implements View.OnClickListener {

    final BannerInfo bannerInfo;
    final NewGameAdapter adapter;

    LeftBannerClickListener(NewGameAdapter adapter, BannerInfo bannerinfo) {
        this.adapter = adapter;
        bannerInfo = bannerinfo;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(bannerInfo.getUrl(), "42000");
    }
}
