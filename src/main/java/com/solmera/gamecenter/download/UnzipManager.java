/*
 * A single process-wide manager that queues unzip jobs for large game downloads, runs at most one
 * at a time, and builds their status notifications. enqueue stores an UnzipTask in pendingTasks
 * under the downloader's package key. startNextTask moves one task into runningTasks and executes
 * it when none is running. pause and cancel drop a key from both maps and then start the next
 * task. showUnzipStatus and showDownloadStatus reuse one Notification whose tap sends a broadcast
 * to UnzipReceiver, and they post it through loadIconAndNotify. That method uses iconCache or
 * starts an IconLoaderThread.
 */
package com.solmera.gamecenter.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.receiver.UnzipReceiver;
import com.solmera.gamecenter.unzip.UnzipTask;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 大游戏解压管理类
 */
public class UnzipManager {
	// Notification ID
	public static final int NOTIFY_ID_IDLE = 2000001;// 等待解压
	/**
	 * Status types map to these ids: 1 to UNZIPPING, 2 to DONE, 3 to ERROR, and any other type,
	 * such as the waiting type 0, to IDLE.
	 */
	public static final int NOTIFY_ID_UNZIPPING = 2000002;// 解压中
	public static final int NOTIFY_ID_ERROR = 2000003;// 解压失败
	public static final int NOTIFY_ID_DONE = 2000004;// 解压完成

	/**
	 * Created on the first getInstance call and kept afterwards, so later calls ignore the context
	 * they pass in.
	 */
	private static UnzipManager instance;
	private Context context;
	/**
	 * Both maps are keyed by ApkDownloader.getPackageKey(). startNextTask moves a key from pending
	 * to running, and pause, cancel and cancelAll remove it.
	 */
	private ConcurrentHashMap<String, UnzipTask> pendingTasks = null;
	private ConcurrentHashMap<String, UnzipTask> runningTasks = null;
	/**
	 * Keyed by icon URL and filled by IconLoaderThread. recycleIcons and cancelAll recycle and
	 * remove the bitmaps.
	 */
	ConcurrentHashMap<String, Bitmap> iconCache = null;
	private NotificationManager notificationManager = null;
	/**
	 * A single notification object reused for every status. The id passed to notify decides which
	 * notification slot it replaces.
	 */
	Notification notification = null;
	private PendingIntent pendingIntent = null;

	private UnzipManager(Context context) {
		this.context = context;
		pendingTasks = new ConcurrentHashMap<String, UnzipTask>();
		runningTasks = new ConcurrentHashMap<String, UnzipTask>();
		iconCache = new ConcurrentHashMap<String, Bitmap>();
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public synchronized static UnzipManager getInstance(Context context) {
		if (instance == null) {
			instance = new UnzipManager(context);
		}

		return instance;
	}

	/**
	 * An empty key returns null. Otherwise pendingTasks is checked before runningTasks.
	 */
	public UnzipTask getTask(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}

		UnzipTask task = pendingTasks.get(key);
		if (task == null) {
			task = runningTasks.get(key);
		}

		return task;
	}

	public boolean isRunning(String key) {
		return TextUtils.isEmpty(key) ? false : runningTasks.get(key) != null;
	}

	/**
	 * 尝试启动解压任务
	 * 
	 * @param downloader
	 */
	public synchronized void enqueue(ApkDownloader downloader) {
		// The guard checks packageName, but the maps are keyed by getPackageKey().
		if (downloader == null || TextUtils.isEmpty(downloader.packageName)) {
			return;
		}

		// 友盟数据统计
		com.umeng.analytics.MobclickAgent.onEvent(context, "largeGameStartInstall");

		// 如果任务列表中已经存在，那么就不放进列表去了
		if (getTask(downloader.getPackageKey()) != null) {
			// A key that is already pending or running gets no second task, but the queue is still
			// nudged in case nothing is running.
			startNextTask();
		} else {
			// 只保存任务
			UnzipTask task = new UnzipTask(downloader, context);
			pendingTasks.put(downloader.getPackageKey(), task);
			startNextTask();
		}
	}

	/**
	 * 没有正在执行的任务时，启动等待队列中的下一个解压任务
	 */
	public void startNextTask() {
		// 只允许执行1个解压任务
		if (runningTasks.size() < 1) {
			// 启动新的解压任务
			Enumeration<UnzipTask> enumeration = pendingTasks.elements();
			// ConcurrentHashMap does not keep insertion order, so the task started is not
			// necessarily the one queued first.
			if (enumeration.hasMoreElements()) {
				UnzipTask task = enumeration.nextElement();
				ApkDownloader downloader = task.getDownloader();
				// A task without a downloader stays in pendingTasks, and nothing starts.
				if (downloader == null) {
					return;
				}

				String key = downloader.getPackageKey();
				// The task is moved before execute so that isRunning reports it and the size check
				// above blocks a second start.
				pendingTasks.remove(key);
				runningTasks.put(key, task);

				task.execute();
			}
		}
	}

	/**
	 * 暂停解压任务
	 * 
	 * @param key
	 */
	public synchronized void pause(String key) {
		// Does the same work as cancel: it cancels with interruption, removes the key from both
		// maps and starts the next pending task.
		Logger.info("UnzipManager:pause", "key:" + key);
		if (TextUtils.isEmpty(key)) {
			return;
		}

		UnzipTask task = getTask(key);
		if (task != null) {
			// A pending task that never started is cancelled too, then dropped from the queue.
			task.cancel(true);
		}

		// 从任务列表中删除
		pendingTasks.remove(key);
		runningTasks.remove(key);

		// 继续下一个解压任务
		startNextTask();
	}

	/**
	 * 取消解压任务
	 * 
	 * @param key
	 */
	public synchronized void cancel(String key) {
		// An empty key is ignored. A key that is not queued still triggers startNextTask below.
		if (TextUtils.isEmpty(key)) {
			return;
		}

		UnzipTask task = getTask(key);
		if (task != null) {
			// 如果已经开始解压
			task.cancel(true);
		}

		// 从任务列表中删除
		pendingTasks.remove(key);
		runningTasks.remove(key);

		// 继续下一个解压任务
		startNextTask();
	}

	/**
	 * 取消所有任务
	 */
	public void cancelAll() {
		// Cancels running tasks first, then pending ones, and never calls startNextTask, so no new
		// task starts. It then recycles cached icons and cancels only the IDLE notification.
		Set<String> keys = runningTasks.keySet();
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			String key = it.next();
			UnzipTask task = runningTasks.get(key);
			if (task != null) {
				task.cancel(true);
			}

			// Removing through a ConcurrentHashMap keySet iterator removes the entry from the map,
			// so the remove(key) that follows finds nothing.
			it.remove();
			runningTasks.remove(key);
		}
		keys = pendingTasks.keySet();
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			String key = it.next();
			UnzipTask task = pendingTasks.get(key);
			if (task != null) {
				task.cancel(true);
			}

			it.remove();
			pendingTasks.remove(key);
		}

		// 清除全部图标缓存
		keys = iconCache.keySet();
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			final String key = it.next();
			Bitmap bitmap = iconCache.get(key);
			if (bitmap != null) {
				bitmap.recycle();
			}

			it.remove();
			iconCache.remove(key);
		}
		cancelDefaultNotification();
	}

	/**
	 * 回收并清空图标缓存
	 */
	private void recycleIcons() {
		// Recycles each cached bitmap before removing it, so a bitmap must not be used after this
		// runs.
		Iterator<String> keys = iconCache.keySet().iterator();
		keys = iconCache.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();

			Bitmap bitmap = iconCache.get(key);
			if (bitmap != null) {
				bitmap.recycle();
			}

			keys.remove();
			iconCache.remove(key);
		}
	}

	/**
	 * Fetches a fresh NotificationManager instead of using the field, and cancels only the IDLE
	 * id.
	 */
	private void cancelDefaultNotification() {
		NotificationManager notifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifyManager.cancel(NOTIFY_ID_IDLE);
	}

	/**
	 * For example, type 2 cancels NOTIFY_ID_DONE, while type 0 or any unknown type cancels
	 * NOTIFY_ID_IDLE.
	 */
	public void cancelNotificationByType(int type) {
		int id = NOTIFY_ID_IDLE;
		switch (type) {
		case 1: {// 解压中
			id = NOTIFY_ID_UNZIPPING;
			break;
		}
		case 2: {// 解压完成
			id = NOTIFY_ID_DONE;
			break;
		}
		case 3: {// 解压失败
			id = NOTIFY_ID_ERROR;
			break;
		}
		}

		if (notificationManager != null) {
			notificationManager.cancel(id);
		}
	}

	/**
	 * 显示解压进度或解压失败的通知
	 */
	@SuppressWarnings("deprecation")
	public void showUnzipStatus(int type, String appName, int progress,
			String iconUrl, Handler handler) {
		// Only types 1 and 3 change the id and content. Any other type posts under IDLE with the
		// content view as last set.
		int id = NOTIFY_ID_IDLE;
		if (notification == null) {
			notification = new Notification();
		}
		notification.icon = R.drawable.xy_icon;

		Intent intent = new Intent(context, UnzipReceiver.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putBoolean("fromNotification", true);
		intent.putExtras(bundle);
		// The request code is the type, so each type gets its own PendingIntent.
		// FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same type.
		pendingIntent = PendingIntent.getBroadcast(context, type, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The layout is built once here and then reused. showDownloadStatus, by contrast, replaces
		// it every time.
		if (notification.contentView == null) {
			notification.contentView = new RemoteViews(context
					.getPackageName(), R.layout.unzip_notification_layout);
		}
		if (type == 1) {
			id = NOTIFY_ID_UNZIPPING;
			// Removes the waiting notification so only the progress notification remains.
			notificationManager.cancel(NOTIFY_ID_IDLE);
			notification.contentView.setTextViewText(
					R.id.unzip_notication_app_name, context.getResources()
							.getString(R.string.unzip_doing_toast_text,
									appName));
			notification.tickerText = context.getResources().getString(
					R.string.unzip_doing_ticker_text, appName);
			// FLAG_NO_CLEAR stops the user from clearing the notification while unzipping. The
			// error branch uses FLAG_AUTO_CANCEL, so that notification closes when tapped.
			notification.flags = Notification.FLAG_NO_CLEAR;

			notification.contentView.setViewVisibility(
					R.id.unzip_notication_progressTxt, View.VISIBLE);
			notification.contentView.setViewVisibility(
					R.id.unzip_notication_progressBar, View.VISIBLE);
			notification.contentView.setTextViewText(
					R.id.unzip_notication_progressTxt, progress + "%");
			// The maximum is 100, so progress is a percentage. For example, 42 shows "42%" and a
			// bar at 42/100.
			notification.contentView.setProgressBar(
					R.id.unzip_notication_progressBar, 100, progress, false);
			notification.contentView.setViewVisibility(
					R.id.unzip_notication_result_text, View.GONE);
		} else if (type == 3) {
			id = NOTIFY_ID_ERROR;
			notification.contentView.setTextViewText(
					R.id.unzip_notication_app_name, appName);
			notification.tickerText = context.getResources().getString(
					R.string.unzip_error_ticker_text, appName);
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			notification.contentView.setViewVisibility(
					R.id.unzip_notication_progressTxt, View.GONE);
			notification.contentView.setViewVisibility(
					R.id.unzip_notication_progressBar, View.GONE);
			notification.contentView.setViewVisibility(
					R.id.unzip_notication_result_text, View.VISIBLE);
			notification.contentView.setTextViewText(
					R.id.unzip_notication_result_text, context.getResources()
							.getString(R.string.unzip_error_toast_text));
		}
		notification.contentIntent = pendingIntent;
		loadIconAndNotify(notification, notificationManager, iconUrl, id,
				handler);
	}

	/**
	 * 图标已缓存时直接刷新通知，否则先加载图标
	 */
	private void loadIconAndNotify(Notification notification,
			NotificationManager manager, final String iconUrl,
			final int notifyId, Handler handler) {
		// iconUrl must not be null, because ConcurrentHashMap rejects null keys. On a cache hit
		// the icon is set and posted at once through the fields. On a miss the parameters go to
		// IconLoaderThread, and both callers pass those same field objects.
		Bitmap bitmap = iconCache.get(iconUrl);
		if (bitmap != null) {
			this.notification.contentView.setImageViewBitmap(
					R.id.unzip_notication_icon, bitmap);
			notificationManager.notify(notifyId, this.notification);
		} else {
			// 从网络加载图标，加载成功后刷新通知
			new IconLoaderThread(this, iconUrl, handler, notification, manager, notifyId).start();
		}
	}

	/**
	 * 显示等待解压或解压完成的通知
	 */
	@SuppressWarnings("deprecation")
	public void showDownloadStatus(int type, ApkDownloader downloader,
			Handler handler) {
		// Type 0 posts the waiting notice under IDLE, and type 2 posts the finished notice under
		// DONE. A null downloader shows nothing.
		int id = NOTIFY_ID_IDLE;
		if (downloader == null) {
			return;
		}
		if (notification == null) {
			notification = new Notification();
		}
		notification.icon = R.drawable.xy_icon;

		Intent intent = new Intent(context, UnzipReceiver.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		// The downloader travels as a Parcelable so UnzipReceiver gets it back when the
		// notification is tapped.
		bundle.putParcelable("apkdownloader", downloader);
		intent.putExtras(bundle);
		pendingIntent = PendingIntent.getBroadcast(context, type, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// A new layout is created every time, which clears the previous icon, so loadIconAndNotify
		// sets it again.
		notification.contentView = new RemoteViews(context
				.getPackageName(), R.layout.unzip_notification_layout);
		notification.contentView.setTextViewText(
				R.id.unzip_notication_app_name, downloader.appName);
		notification.contentView.setViewVisibility(
				R.id.unzip_notication_progressTxt, View.GONE);
		notification.contentView.setViewVisibility(
				R.id.unzip_notication_progressBar, View.GONE);
		if (type == 0) {
			notification.tickerText = context.getResources().getString(
					R.string.unzip_wait_ticker_text, downloader.appName);
			// The waiting notice cannot be cleared by the user. The unzip-progress path later
			// cancels it by id.
			notification.flags = Notification.FLAG_NO_CLEAR;
			notification.contentView.setTextViewText(
					R.id.unzip_notication_result_text, context.getResources()
							.getString(R.string.unzip_wait_toast_text));
		} else if (type == 2) {
			id = NOTIFY_ID_DONE;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = context.getResources().getString(
					R.string.unzip_done_ticker_text);
			notification.contentView.setTextViewText(
					R.id.unzip_notication_result_text, context.getResources()
							.getString(R.string.unzip_finish_toast_text));
			// The cache is emptied before the lookup below, so the icon normally misses the cache
			// and is downloaded again by an IconLoaderThread.
			recycleIcons();
		}
		notification.contentIntent = pendingIntent;
		loadIconAndNotify(notification, notificationManager, downloader.iconUrl,
				id, handler);
	}

}
