/*
 * Handles taps in the desktop game grid. The last position, which holds the appended "more" entry,
 * opens StartActivity in a new task with fromDesktop set and then finishes this screen. Any other
 * position opens that game by package name and icon. Each branch logs its own analytics event.
 */
package com.solmera.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.umeng.analytics.MobclickAgent;

class DesktopItemClickListener implements AdapterView.OnItemClickListener {
     final DesktopIconsActivity activity;
     
     DesktopItemClickListener(DesktopIconsActivity activity2){
        this.activity = activity2;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg2 == activity.apps.size() - 1) {
            MobclickAgent.onEvent(activity, "myGameFloatWindowsMoreClick");

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fromDesktop", true);
            intent.setClass(activity, StartActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // 统计游戏点击
            MobclickAgent.onEvent(activity, "myGameFloatWindowsGameClick");
            DownloadButtonHelper.openApp(activity, activity.apps.get(arg2).getF_packagename(), activity.apps.get(arg2).getF_icon());
        }
    }

}
