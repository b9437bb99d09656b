/*
 * Opens a new DetailActivity for the tapped related app. It passes the app's package name, a
 * related count one higher than the current page's, the click source 3 and the module "72000".
 */
package com.solmera.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmera.gamecenter.model.BaseAppRes;

import java.util.ArrayList;

class DetailRelativeItemClickListener implements AdapterView.OnItemClickListener {
     final DetailActivity activity;
     final ArrayList<BaseAppRes> apps;
     
     DetailRelativeItemClickListener(DetailActivity activity2,ArrayList<BaseAppRes> apps){
        this.activity = activity2;
        this.apps=apps;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent it = new Intent();
        it.setClass(activity.context, DetailActivity.class);
        it.putExtra("packagename", apps.get(arg2).getF_packagename());
        // 相关推荐的计数加一后传给新的详情页
        it.putExtra("relativeCount", activity.relatedCount + 1);
        it.putExtra("fromWhichClick", 3);
        it.putExtra("from_module", "72000");
        activity.context.startActivity(it);
    }

}
