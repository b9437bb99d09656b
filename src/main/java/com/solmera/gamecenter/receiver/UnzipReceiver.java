/*
 * Routes notification actions by the int extra "type". An ApkDownloader may arrive as the
 * Parcelable "apkdownloader". Type 0 queues the download for unzipping in UnzipManager, and type 2
 * starts its install through PackageUtils. Types 1 and 3 both open the download manager, choosing
 * the screen by FLAG_ENABLED. An intent without extras is ignored. One with extras but no "type"
 * reads as 0 and is handled as an unzip request.
 */
package com.solmera.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmera.gamecenter.activity.DownloadManagerActivity;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.util.PackageUtils;

public class UnzipReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        int type = bundle.getInt("type");
        // May be null. Types 0 and 2 then do nothing, and types 1 and 3 do not use it.
        ApkDownloader apkDownloader = (ApkDownloader) bundle.getParcelable("apkdownloader");
        if (type == 0) {// unzip
            if (apkDownloader != null) {
                UnzipManager.getInstance(context).enqueue(apkDownloader);
            }
        } else if (type == 2) {// install
            if (apkDownloader != null) {
                PackageUtils.startInstall(context, apkDownloader);
            }
        } else if (type == 1) {//跳转下载管理
            Intent appIntent;
            // Uses the same branch as AppGlobalReceiver.openDownloadManager. Without the flag,
            // "start_time" is stored before MainActivity opens with the download manager action.
            if (AnalyticsConstants.FLAG_ENABLED) {
                appIntent = new Intent(context, DownloadManagerActivity.class);
                appIntent.putExtra("fromNotification", true);
            } else {
                PreferenceStoreProvider.getDefaultStore(context.getApplicationContext()).putLong("start_time", System.currentTimeMillis());
                appIntent = new Intent(context, MainActivity.class);
                appIntent.setAction("android.solmera.open.downloadmanager");
            }

            // NEW_TASK is required when starting an activity from a receiver's context.
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(appIntent);
        } else if (type == 3) {//跳转下载管理
            Intent appIntent;
            if (AnalyticsConstants.FLAG_ENABLED) {
                appIntent = new Intent(context, DownloadManagerActivity.class);
                appIntent.putExtra("fromNotification", true);
            } else {
                PreferenceStoreProvider.getDefaultStore(context.getApplicationContext()).putLong("start_time", System.currentTimeMillis());
                appIntent = new Intent(context, MainActivity.class);
                appIntent.setAction("android.solmera.open.downloadmanager");
            }

            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(appIntent);
        }
    }
}
