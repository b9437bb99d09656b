/*
 * Fills one essential section's grid with at most six apps. Each cell gets the app name, size and
 * icon, and a download button, progress view and button bound by
 * DownloadButtonHelper.bindDetailButton using the owning EssentialAdapter's pageSource.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.CollectionUtils;

import java.util.List;

/**
 * sub adapter for Essential listview
 *
 */
class EssentialSubAdapter extends LayoutAdapter<AppRes> {

    final EssentialAdapter owner;

    EssentialSubAdapter(EssentialAdapter owner, Context context, List<AppRes> items, int layoutId) {

        super(context, items, layoutId);
        this.owner = owner;
    }


    /**
     * Caps the grid at six cells, so 9 apps show 6 and a null or empty list shows 0. Positions 0
     * to 5 map to the first six items.
     */
    @Override
    public int getCount() {

        int count;

        if (CollectionUtils.isEmpty(items)) {
            count = 0;
        } else {

            count = items.size();
            if (count > 6) {
                count = 6;
            }
        }


        return count;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, AppRes item) {
        // 为item 设置 应用名, 文件大小, icon
        viewHolder.setText(R.id.tv_essential_sub_appname,item.getF_appname());
        viewHolder.setText(R.id.tv_essential_sub_appsize,item.getF_size());
        viewHolder.setImageUrl(R.id.hiv_eseential_sub_icon,item.getF_icon());
        // 为item 设置 下载进度显示
        View downloadbutton = viewHolder.findView(R.id.rl_download_state_layout);
        View downloadProgress = viewHolder.findView(R.id.pb_download_progress);
        Button essentialDownloadBtn = (Button) viewHolder.findView(R.id.btn_download);
        // The owner's pageSource is passed along so downloads started from a cell carry the same
        // page source as the section list.
        DownloadButtonHelper.bindDetailButton(context,item,downloadbutton, downloadProgress,essentialDownloadBtn,owner.pageSource,0,null);
    }

}
