/*
 * Checks the server for a newer build of this app and then downloads or installs it. checkUpdate
 * confirms the network is up, can show a loading dialog, and sends the version name and channel to
 * the upgrade API with an UpdateResponseListener. That listener writes apkFile, apkReady,
 * downloadUrl and the dialog fields back onto this object and shows an optional or forced dialog.
 * That dialog's button callbacks return here and either start UpdateService to download or pass
 * the local APK to the system installer. The callbacks rely on a code-200 response having been
 * handled first, because only that step sets apkFile and creates the dialogs.
 */
package com.solmera.gamecenter.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ProgressBar;

import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.service.UpdateService;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.ForceUpdateDialog;
import com.solmera.gamecenter.dialog.LoadingDialog;
import com.solmera.gamecenter.widgets.UpdateDialog;

import java.io.File;

/**
 * 管理App的升级
 */
public class AppUpdateManager implements ForceUpdateDialog.UpdateListener,
		UpdateDialog.UpdateDialogListener {
	/**
	 * Must be an Activity whenever silent is false or a code-200 response arrives, because both
	 * paths cast it to Activity.
	 */
	Context context;
	boolean responded = false;
	/**
	 * True when the versioned APK already existed and passed ApkFileUtils validation when the
	 * response was handled.
	 */
	boolean apkReady;
	String downloadUrl = "";
	File apkFile;
	ProgressBar progressBar;
	private static final int TYPE_OPTIONAL = 1;
	private static final int TYPE_FORCED = 2;

	private Dialog dialog;
	private int dialogState;
	LoadingDialog progressDialog;
	LoadingDialog noUpdateDialog;
	UpdateDialog updateDialog;
	boolean silent;
	ForceUpdateDialog forceUpdateDialog;
	
	private boolean isChecking = false;

	public AppUpdateManager(Context ctx, boolean silent) {
		this.context = ctx;
		this.progressDialog = new LoadingDialog(ctx);
		this.silent = silent;
	}

	// 入口函数
	public void checkUpdate() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			// In silent mode no loading dialog appears, and the Activity cast is skipped because
			// && stops at the silent check.
			if (!silent && !((Activity) context).isFinishing()) {
				progressDialog.show();
			}

			requestUpdateInfo();
		} else {
			ToastAndNavHelper.showToast(context, "网络连接不可用");
		}
	}

	/**
	 * 根据版本号和渠道号发送升级检查请求
	 */
	private boolean requestUpdateInfo() {
		// Becomes an empty string if the package lookup fails, and the request is still sent with
		// it.
		String versionName = getVersionName(this.context);
		String channelName = ApkFileUtils.getApkChannel(context);
		GameCenterApi.getSystemUpgrade(versionName, channelName,
				new UpdateResponseListener(this));
		return this.responded;
	}

	private String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * The extras carry the URL, file name and type. Callers here pass "1" for a user-started
	 * download and "2" for a background Wi-Fi download.
	 */
	public static void startUpdateService(Context context, String url,
			String apkName, String apkType) {
		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtra("UpdateUrl", url);
		intent.putExtra("UpdateName", apkName);
		intent.putExtra("UpdateType", apkType);
		context.startService(intent);
	}

	private void downloadOrInstall() {
		// Downloads when the file is missing or fails validation, and installs otherwise. The file
		// is rechecked here because apkReady may be out of date.
		if (!(apkFile.exists() && ApkFileUtils.isApkFileValid(context, apkFile))) {
			ToastAndNavHelper.showToast(context, "开始下载");
			startUpdateService(context, downloadUrl, apkFile.getName(), "1");
		} else {
			installApk();
		}
	}

	private void installApk() {
		if (apkFile.exists()) {
			// ACTION_VIEW with the APK MIME type opens the system installer on a file Uri. If the
			// file is gone, nothing happens.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	//升级提示界面的点击响应
	@Override
	public void onUpdateNow() {
		// Called from the optional dialog, which is closed before the download or install starts.
		updateDialog.dismiss();
		if (!apkReady) {
			downloadOrInstall();
		} else {
			installApk();
		}
	}

	@Override
	public void onUpdateClick() {
		if (!apkReady) {
			// The forced dialog stays open, and its button switches to progress mode before the
			// download starts.
			forceUpdateDialog.updateProgressButton();
			downloadOrInstall();
		} else {
			installApk();
		}
	}

	@Override
	public void onDownloadInBackground() {
		updateDialog.dismiss();
		// The background download starts only on Wi-Fi and only when no valid APK was found. In
		// every other case the dialog just closes.
		if (NetworkUtils.isWifiConnected(context) && !apkReady) {
			startUpdateService(context, downloadUrl, apkFile.getName(), "2");
		}
	}
}
