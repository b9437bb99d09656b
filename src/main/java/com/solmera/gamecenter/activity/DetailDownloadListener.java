/*
 * Handles an app-detail response by turning its app entry into an AppRes, starting a high-speed
 * download through the main activity, and then opening DownloadManagerActivity with the
 * "fromHighSpeedDownload" extra set.
 */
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
    final MainActivity.ApkScanTask scanTask;

    DetailDownloadListener(MainActivity.ApkScanTask scanTask) {
        super(DetailModel.class);
        this.scanTask = scanTask;
    }

    @Override
    protected void onSuccess(Object object) {
        handleDetail((DetailModel) object);
    }

    protected void handleDetail(DetailModel model) {
        // A null model, null data or null app entry ends the handler silently, with no download,
        // navigation or message.
        if (model == null || model.getData() == null) {
        } else {
            DetailAppItemModel app = model.getData().getApps();
            if (app == null) {
            } else {
                // The download is started before the download manager screen is launched.
                scanTask.mainActivity.startHighSpeedDownload(ApkDownloaderFactory.toAppRes(app));
                Intent intent = new Intent(scanTask.mainActivity.context, DownloadManagerActivity.class);
                intent.putExtra("fromHighSpeedDownload", true);
                scanTask.mainActivity.startActivity(intent);
            }
        }
    }
}
