/*
 * Dispatches broadcasts by the int extra "broadcastReceiverType". Type 0 opens the download
 * manager screen. Type 1 posts a SpeedUpToastTask to run 3 seconds later. Type 2 posts a
 * notification whose tap is delivered to the nested AlarmPushReceiver, which opens MainActivity. A
 * missing extra reads as -1, which matches no case, so nothing happens.
 */
package com.solmera.gamecenter.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.DownloadManagerActivity;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.log.Tracer;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class AppGlobalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 1. get
        int type = intent.getIntExtra("broadcastReceiverType", -1);
        // Logs the raw type, including -1 or unknown values that the switch then ignores.
        Logger.info("AppGlobalReceiver", "type:" + type);

        // 2. route per-type
        switch (type) {
            case 0: {
                // 打开下载管理
                openDownloadManager(context);
                break;
            }
            case 1: {
                showSpeedUpToast(context, intent);
                break;
            }
            case 2: {
                showAlarmPushNotification(context);
                break;
            }
        }
    }

    /**
     * 打开下载管理界面
     */
    private void openDownloadManager(Context context) {
        MobclickAgent.onEvent(context, "gameInstallNotificationClick");
        Intent appIntent;
        // With FLAG_ENABLED the download manager activity opens directly, flagged
        // "fromNotification". Otherwise "start_time" is stored first and MainActivity opens with
        // an action string. UnzipReceiver repeats this branch for types 1 and 3.
        if (AnalyticsConstants.FLAG_ENABLED) {
            appIntent = new Intent(context, DownloadManagerActivity.class);
            appIntent.putExtra("fromNotification", true);
        } else {
            PreferenceStoreProvider.getDefaultStore(context.getApplicationContext()).putLong("start_time", System.currentTimeMillis());
            appIntent = new Intent(context, MainActivity.class);
            appIntent.setAction("android.solmera.open.downloadmanager");
        }
        // NEW_TASK is required because the activity is started from a receiver's context, not from
        // an activity.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(appIntent);
    }

    /**
     * 显示加速提示
     */
    private void showSpeedUpToast(Context context, Intent intent) {
        Tracer.getInstance().debug("processSpeedUpToast====>0");
        // The Handler binds to the looper of the thread calling onReceive. The task therefore runs
        // on that thread after 3000 ms, with this call's context and intent.
        Handler handler = new Handler();
        handler.postDelayed(new SpeedUpToastTask(this, context, intent), 3000);
    }

    /**
     * 显示闹钟提醒的通知栏
     */
    private void showAlarmPushNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent loadIntent = new Intent(context.getApplicationContext(), AlarmPushReceiver.class);
        // Request code 200 and one target mean every alarm notification shares a single
        // PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 200, loadIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //初始化Notification
        String alarmRemind = context.getApplicationContext().getResources().getString(R.string.alarm_push_content);
        // Auto-cancel removes the notification once it is tapped. setOngoing(false) lets the user
        // swipe it away.
        Notification notification = new NotificationCompat.Builder(context.getApplicationContext()).setTicker(alarmRemind).setContentTitle(context.getApplicationContext().getResources().getString(R.string.app_name)).setContentText(alarmRemind).setSmallIcon(R.drawable.push).setContentIntent(contentIntent).setAutoCancel(true).setOngoing(false).getNotification();
        //发送通知
        mNotificationManager.notify(new Random().nextInt(1000), notification);
    }

    /**
     * Target of the alarm notification's PendingIntent. It only launches MainActivity in a new
     * task.
     */
    public static class AlarmPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent appIntent = new Intent(context, MainActivity.class);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(appIntent);
        }
    }
}
