/*
 * A click records an analytics event and sends an enter event through StatisticsManager, then
 * starts MyGiftActivity from the gift fragment. Both events are sent before the activity starts.
 */
package com.solmera.gamecenter.ui;

import android.content.Intent;
import android.view.View;

import com.solmera.gamecenter.activity.MyGiftActivity;
import com.solmera.gamecenter.util.StatisticsManager;

class GiftMyGiftClickListener implements View.OnClickListener {

    final GiftFragment fragment;

    GiftMyGiftClickListener(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "welfareMyGiftClick");
        StatisticsManager.getInstance().sendEnterEvent("1024");
        Intent myGiftIntent = new Intent(fragment.getActivity(), MyGiftActivity.class);
        fragment.startActivity(myGiftIntent);
    }

}
