package com.solmera.gamecenter.activity;

import android.content.Intent;

import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.download.ApkDownloaderFactory;
import com.solmera.gamecenter.model.DetailAppItemModel;
import com.solmera.gamecenter.model.DetailModel;

/**
 * 获取详情数据加入高速下载监听器
 */
class DetailDownloadListener extends JsonHttpListener {
    final MainActivity.ApkScanTask holder;

    DetailDownloadListener(MainActivity.ApkScanTask holder) {
        super(DetailModel.class);
        this.holder = holder;
    }

    @Override
    protected void onSuccess(Object object) {
        handleDetail((DetailModel) object);
    }

    /**
     * A null model, null data or null app ends silently. Otherwise the app is converted to AppRes
     * and queued for high-speed download, then the download manager opens with the
     * fromHighSpeedDownload extra set.
     */
    protected void handleDetail(DetailModel model) {
        if (model == null || model.getData() == null) {
        } else {
            DetailAppItemModel app = model.getData().getApps();
            if (app == null) {
            } else {
                holder.mainActivity.startHighSpeedDownload(ApkDownloaderFactory.toAppRes(app));
                Intent intent = new Intent(holder.mainActivity.context, DownloadManagerActivity.class);
                intent.putExtra("fromHighSpeedDownload", true);
                holder.mainActivity.startActivity(intent);
            }
        }
    }
}
