/*
 * Each time the sliding menu calls onOpen, this logs the mineClick analytics event and sends enter
 * event 1026 through the statistics manager. It then asks the manager fragment to load its data.
 */
package com.solmera.gamecenter.activity;

import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.widgets.slidingmenu.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

class MineMenuListener implements SlidingMenu.OnOpenListener {
    final MainActivity activity;

    MineMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        MobclickAgent.onEvent(activity, "mineClick");
        StatisticsManager.getInstance().sendEnterEvent("1026");
        activity.managerFragment.onLoadData();
    }
}
