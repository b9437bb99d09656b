/*
 * Uninstalls the game at clickedIndex, which the long-press listener set. It then removes the game
 * from the list, saves the updated list as JSON under "desktopinfo", refreshes the grid and closes
 * the popup.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.solmera.gamecenter.util.PackageUtils;

class DesktopRemoveClickListener implements View.OnClickListener {
     final DesktopIconsActivity activity;
     
     DesktopRemoveClickListener(DesktopIconsActivity activity2){
        this.activity = activity2;
    }

    @Override
    public void onClick(View arg0) {
        PackageUtils.uninstallApp(activity, activity.apps.get(activity.clickedIndex).getF_packagename());

        // 把游戏从列表中移除，并且刷新列表
        activity.apps.remove(activity.clickedIndex);
        String desktopapps = JSON.toJSONString(activity.apps, true);
        activity.prefs2.putString("desktopinfo", desktopapps);

        activity.appAdapter.updateItems(true, activity.apps);
        activity.uninstallPopup.dismiss();
    }

}
