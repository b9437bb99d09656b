/*
 * Handles the request for DesktopIconsActivity's desktop game list. On success it records that the
 * network was reached and saves any returned list as JSON under "desktopinfo". It then copies each
 * app's stored open count into the list, sorts by it, appends a "more" entry last, pushes the list
 * to the adapter and logs the game count. On failure it falls back to LoadAppsTask. Both paths
 * show the grid and clear the loading flag.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.DesktopAppsModel;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DesktopAppsListener2 extends JsonHttpListener {
     final DesktopIconsActivity activity;
     
     DesktopAppsListener2(DesktopIconsActivity activity2){
        super(DesktopAppsModel.class);
        this.activity = activity2;
    }
    @Override
    protected void onSuccess(Object response) {
        handleApps((DesktopAppsModel) response);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void handleApps(final DesktopAppsModel app) {
        activity.prefs2.putBoolean("before_has_net", true);
        activity.loadingView3.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.gameGrid.setVisibility(View.VISIBLE);
        if (app.getData() != null && app.getData().size() > 0) {
            activity.apps = app.getData();
            String desktopapps = JSON.toJSONString(activity.apps, true);
            activity.prefs2.putString("desktopinfo", desktopapps);
        } else if (activity.apps.size() > 0
                && activity.apps.get(activity.apps.size() - 1).getF_packagename() == null) {
            // The "more games" entry from an earlier load is dropped so it is appended once, last.
            activity.apps.remove(activity.apps.size() - 1);
        }

        // Open counts are read from prefs2 under "open_count" plus the package name, defaulting to
        // 0, and OpenCountComparator sorts by them.
        int len = activity.apps.size();
        for (int i = 0; i < len; i++) {
            activity.apps.get(i).setOpen_count(activity.prefs2.getInt("open_count" + activity.apps.get(i).getF_packagename(), 0));
        }
        Collections.sort(activity.apps, activity.new OpenCountComparator());
        // 添加 "更多游戏"
        AppRes moreApp = new AppRes();
        // This entry has no package name, which is how the branch above recognises it on a later
        // load; the adapter and the click listeners treat the last position as this entry.
        moreApp.setF_appname(activity.getResources().getString(R.string.get_more));
        moreApp.setF_icon(activity.getResources().getString(R.string.get_more_img_url));
        activity.apps.add(moreApp);
        activity.appAdapter.updateItems(true, activity.apps);

        Map<String, String> startParams = new HashMap<String, String>();
        // The reported count excludes the appended entry: 5 games plus "more" give a size of 6 and
        // report "5".
        String startId = "" + (activity.apps.size() - 1);
        startParams.put("keyGameCount", startId);
        MobclickAgent.onEventValue(activity, "floatWindowGameCount", startParams, 0);

        activity.loading = false;
    }

    @Override
    public void onFailure(VolleyError error, Throwable err) {

        activity.loadingView3.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.gameGrid.setVisibility(View.VISIBLE);

        // 请求网络失败，加载本地保存的游戏列表
        activity.new LoadAppsTask().execute(new Void[0]);
        super.onFailure(error, err);
        activity.loading = false;
    }
}
