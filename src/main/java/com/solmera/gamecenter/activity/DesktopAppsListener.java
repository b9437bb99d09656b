/*
 * Handles the server's recommended-apps response for the "my games" desktop shortcut. The returned
 * list replaces the main activity's appResList and is saved as JSON in preferences. Installed
 * packages whose names match entries in that list fill up to four icon slots. The icon panel is
 * then captured as a bitmap and used to create a home-screen shortcut to DesktopIconsActivity. The
 * task's activity fields are shared state, and the caller owns the packages and matchedPackages
 * lists passed in.
 */
package com.solmera.gamecenter.activity;

import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.DesktopAppsModel;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.ShortcutUtils;

import java.util.ArrayList;

/**
 * 推荐将我的游戏安装在桌面获取数据监听器
 *
 */
class DesktopAppsListener extends JsonHttpListener {
    final MainActivity.LoadPackagesTask loadTask;
    final ArrayList packages;
    final ArrayList matchedPackages;

    /**
     * The class passed to super is the model type that onSuccess receives, which is why onSuccess
     * can cast straight to DesktopAppsModel.
     */
    DesktopAppsListener(MainActivity.LoadPackagesTask paramLoadPackagesTask, ArrayList packages, ArrayList matchedPackages) {
        super(DesktopAppsModel.class);
        loadTask = paramLoadPackagesTask;
        this.packages = packages;
        this.matchedPackages = matchedPackages;
    }

    @Override
    protected void onSuccess(Object model) {
        applyDesktopApps((DesktopAppsModel) model);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void applyDesktopApps(DesktopAppsModel desktopModel) {
        int size;
        // An empty or missing data list keeps whatever appResList the activity already held, so an
        // earlier list can still drive the shortcut below.
        if (desktopModel.getData() != null && desktopModel.getData().size() > 0) {
            loadTask.mainActivity.appResList = desktopModel.getData();
        }

        // Nothing is saved, matched or created when no list is available at all, and "hasgamelist"
        // is then left untouched.
        if (loadTask.mainActivity.appResList != null && loadTask.mainActivity.appResList.size() != 0) {
            // The true argument asks fastjson for pretty-printed output, which is stored under
            // "desktopinfo" in the "DesktopIconsActivity" preferences.
            String json = JSON.toJSONString(loadTask.mainActivity.appResList, true);
            PrefsHelper prefsHelper = new PrefsHelper(loadTask.mainActivity, "DesktopIconsActivity");
            prefsHelper.putString("desktopinfo", json);
            // Matching follows the server's order, so slot order follows the list rather than
            // install order. For example, a list [a, b, c, d, e] with b, d and e installed gives
            // [b, d, e], and the fourth slot goes invisible. matchedPackages is appended to and
            // never cleared here, so entries already in it count toward the four and take the
            // first slots.
            for (int i = 0; i < loadTask.mainActivity.appResList.size(); i++) {
                for (int j = 0; j < packages.size(); j++) {
                    if (((PackageInfo) packages.get(j)).packageName.equals(loadTask.mainActivity.appResList.get(i).getF_packagename())) {
                        matchedPackages.add(packages.get(j));
                    }
                }
                // The limit is checked only after a whole inner pass, so one list entry that
                // matches several packages can push the count past four.
                if (matchedPackages.size() >= 4) {
                    break;
                }
            }

            // Slot n is filled only when at least n+1 packages matched and the icon is non-null.
            // Otherwise it is set INVISIBLE rather than GONE, so the panel keeps its layout.
            if (matchedPackages.size() > 0 && loadTask.mainActivity.getPackageManager().getApplicationIcon(
                    ((PackageInfo) matchedPackages.get(0)).applicationInfo) != null) {
                loadTask.mainActivity.desktopIcon1.setImageDrawable(loadTask.mainActivity.getPackageManager().getApplicationIcon(
                        ((PackageInfo) matchedPackages.get(0)).applicationInfo));
            } else {
                loadTask.mainActivity.desktopIcon1.setVisibility(View.INVISIBLE);
            }

            if (matchedPackages.size() > 1 && loadTask.mainActivity.getPackageManager().getApplicationIcon(
                    ((PackageInfo) matchedPackages.get(1)).applicationInfo) != null) {
                loadTask.mainActivity.desktopIcon2.setImageDrawable(loadTask.mainActivity.getPackageManager().getApplicationIcon(
                        ((PackageInfo) matchedPackages.get(1)).applicationInfo));
            } else {
                loadTask.mainActivity.desktopIcon2.setVisibility(View.INVISIBLE);
            }

            if (matchedPackages.size() > 2 && loadTask.mainActivity.getPackageManager().getApplicationIcon(
                    ((PackageInfo) matchedPackages.get(2)).applicationInfo) != null) {
                loadTask.mainActivity.desktopIcon3.setImageDrawable(loadTask.mainActivity.getPackageManager().getApplicationIcon(
                        ((PackageInfo) matchedPackages.get(2)).applicationInfo));
            } else {
                loadTask.mainActivity.desktopIcon3.setVisibility(View.INVISIBLE);
            }

            if (matchedPackages.size() > 3 && loadTask.mainActivity.getPackageManager().getApplicationIcon(
                    ((PackageInfo) matchedPackages.get(3)).applicationInfo) != null) {
                loadTask.mainActivity.desktopIcon4.setImageDrawable(loadTask.mainActivity.getPackageManager().getApplicationIcon(
                        ((PackageInfo) matchedPackages.get(3)).applicationInfo));
            } else {
                loadTask.mainActivity.desktopIcon4.setVisibility(View.INVISIBLE);
            }

            // On screens 320 px wide or narrower, the logo shrinks to 20×20 and the capture size
            // drops from 200 to 50. The same size is passed as both dimensions to captureView.
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            loadTask.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            if (localDisplayMetrics.widthPixels <= 320) {
                loadTask.mainActivity.desktopLogo.getLayoutParams().height = 20;
                loadTask.mainActivity.desktopLogo.getLayoutParams().width = 20;
                size = 50;
            } else {
                size = 200;
            }
            BitmapDrawable localBitmapDrawable = new BitmapDrawable(loadTask.mainActivity.captureView(loadTask.mainActivity.desktopIconsView, size, size));
            ShortcutUtils.createShortcut(loadTask.mainActivity, localBitmapDrawable, loadTask.mainActivity.getString(R.string.my_game),
                    DesktopIconsActivity.class.getName());
            // This flag is set only after a shortcut was created from a non-empty list.
            loadTask.mainActivity.prefs3.putBoolean("hasgamelist", true);
        }
    }

    @Override
    public void onFailure(VolleyError paramVolleyError, Throwable paramThrowable) {
        super.onFailure(paramVolleyError, paramThrowable);
    }
}
