/*
 * Turns push SDK broadcasts into custom notifications. Only action 10001 is handled: its payload
 * bytes are parsed as JSON into a PushInfo. Title, desc and packagename come from the JSON, and
 * taskid and messageid from the bundle. The PushInfo is shown through a RemoteViews layout, and
 * feedback 90002 is sent through PushManager. Tapping the notification broadcasts to PushReceiver,
 * which opens DetailActivity or MainActivity with the PushInfo under "airpush". The static
 * AnalyticsConstants.START_ID serves as both notification id and request code, and it is advanced
 * per push.
 */
package com.solmera.gamecenter.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.igexin.sdk.PushManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.DetailActivity;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.model.PushInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Logger.debug("PushDemoReceiver", "onReceive() action=" + bundle.getInt("action"));
        // A bundle without "action" reads as 0, which matches no case.
        switch (bundle.getInt("action")) {


            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    JSONObject data = null;
                    try {
                        // The bytes are decoded with the platform default charset. A JSONException
                        // leaves data null, and the null check below stops processing.
                        data = new JSONObject(new String(payload));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String taskId = bundle.getString("taskid");
                    String messageId = bundle.getString("messageid");

                    if(data == null) {
                        // 这里无法处理数据，暂不push
                        Logger.info("PushDemoReceiver", "can not parse msg data, push info is null");
                        break;
                    }
                    PushInfo pushInfo = new PushInfo();
                    // optString returns an empty string for a missing key, so absent fields show
                    // as blank text, never null.
                    String title = data.optString("title");
                    pushInfo.setTitle(title);
                    String desc = data.optString("desc");
                    pushInfo.setDesc(desc);
                    String packagename = data.optString("packagename");
                    pushInfo.setPackageName(packagename);
                    pushInfo.setMessageId(messageId);
                    pushInfo.setTaskId(taskId);
                    Logger.info("PushDemoReceiver", "msg data:" + data.toString());
                    Logger.info("PushDemoReceiver", "push info:" + pushInfo.toString());
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.push_item_layout);
                    contentView.setTextViewText(R.id.push_title, pushInfo.getTitle());
                    contentView.setTextViewText(R.id.push_desc, pushInfo.getDesc());
                    // Shows the receipt time in 24-hour form, for example 14:05.
                    String time = new SimpleDateFormat("HH:mm").format(new Date());
                    contentView.setTextViewText(R.id.push_time, time);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setContent(contentView).setTicker(pushInfo.getTitle()).setSmallIcon(R.drawable.push).setOngoing(false).setAutoCancel(true);
                    Intent loadIntent = new Intent(context, PushReceiver.class);
                    // The same "airpush" key is read back in PushReceiver. putExtra accepts the
                    // object only as Serializable or Parcelable.
                    loadIntent.putExtra("airpush", pushInfo);
                    // START_ID gives each push its own request code, so each notification keeps
                    // its own PendingIntent and PushInfo. FLAG_UPDATE_CURRENT overwrites extras
                    // only when a code repeats.
                    PendingIntent contentIntent = PendingIntent.getBroadcast(context, AnalyticsConstants.START_ID, loadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(contentIntent);
                    Notification notification = mBuilder.getNotification();
                    notification.contentView = contentView;
                    mNotificationManager.notify(AnalyticsConstants.START_ID, notification);
                    // Advanced after use: if this push used id 5, the next one gets 6 and does not
                    // replace this notification.
                    AnalyticsConstants.START_ID++;
                    PushManager.getInstance().sendFeedbackMessage(context, pushInfo.getTaskId(), pushInfo.getMessageId(), 90002);
                }
                break;
        }
    }

    /**
     * Receives the tap on a push notification and forwards its PushInfo to the screen it opens.
     */
    public static class PushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent appIntent;
            // With FLAG_ENABLED, DetailActivity opens directly. Otherwise "start_time" is stored
            // and MainActivity opens with a detail action.
            if (AnalyticsConstants.FLAG_ENABLED) {
                appIntent = new Intent(context, DetailActivity.class);
            } else {
                PreferenceStoreProvider.getDefaultStore(context.getApplicationContext()).putLong("start_time", System.currentTimeMillis());
                appIntent = new Intent(context, MainActivity.class);
                appIntent.setAction("android.solmera.open.detail");
            }

            // Reads the PushInfo stored under "airpush" by AppMessageReceiver and passes it on
            // under the same key.
            appIntent.putExtra("airpush", (PushInfo) intent.getExtras().get("airpush"));
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(appIntent);
        }
    }
}
