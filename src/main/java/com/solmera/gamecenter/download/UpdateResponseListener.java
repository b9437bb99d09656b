/*
 * Handles the upgrade-check response for an AppUpdateManager and writes the result back into that
 * manager's fields. On code 200 it works out where the APK for the offered version would be stored
 * and records whether a valid copy is already there. It then shows the optional or forced update
 * dialog. Any other code, unless in silent mode, shows a "no update" message for two seconds and
 * deletes the recorded APK on another thread. A request failure only closes the loading dialog.
 */
package com.solmera.gamecenter.download;

import android.app.Activity;
import android.os.Environment;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.SelfUpdate;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.widgets.ForceUpdateDialog;
import com.solmera.gamecenter.dialog.LoadingDialog;
import com.solmera.gamecenter.widgets.UpdateDialog;

import java.io.File;
import java.util.Timer;

/**
 * 处理升级检查请求的返回结果
 */
	class UpdateResponseListener extends JsonHttpListener {
		final AppUpdateManager owner;

		UpdateResponseListener(AppUpdateManager owner) {
			super(SelfUpdate.class);
			this.owner = owner;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onSuccess(Object t) {
			// The cast holds because SelfUpdate.class was passed to the superclass as the parse
			// target.
			SelfUpdate selfUpdate = (SelfUpdate) t;
			handleUpdateResponse(selfUpdate);
		}

		/**
		 * 200号表示有升级信息，需要展示；
		 * 其他返回码表示没有可用的更新
		 */
		protected void handleUpdateResponse(SelfUpdate t) {
			if (!owner.silent) {
				owner.progressDialog.dismiss();
			}

			if (200 == t.getCode()) {
				String versionName = t.getData().getVersion();
				final File apkDir;
				String state = Environment.getExternalStorageState();
				//根据版本号，检测本地有没有下载好的apk
				//有SD卡就存在xygame目录里，否则存在app的Cache下
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					// With external storage mounted, the APK goes in the "xygame" directory from
					// ApkFileUtils. Otherwise it goes in the app's cache directory.
					apkDir = ApkFileUtils.getApkFileInDir(owner.context, "xygame");
				} else {
					apkDir = new File(owner.context.getCacheDir(), "");
				}
				// The version is appended with no separator. For example, version "2.1.0" gives
				// com.solmera.gamecenter2.1.0.apk.
				owner.apkFile = new File(apkDir.getPath(), "com.solmera.gamecenter" + versionName + ".apk");
				// Computed once here and passed to either dialog. The manager's button callbacks
				// read it later.
				owner.apkReady = owner.apkFile.exists() && ApkFileUtils.isApkFileValid(owner.context, owner.apkFile);
				owner.responded = true;
				owner.downloadUrl = t.getData().getUrl();
				//根据是否需要强制升级，展示不同对话框
				int isupgrade = t.getData().getIsupgrade();
				
				// The context is cast to Activity even in silent mode. If the Activity is
				// finishing, no dialog appears, but the fields above are already set.
				if (!((Activity)owner.context).isFinishing()) {
					// 0 shows the dismissible dialog and 1 shows the forced, non-cancelable one.
					// Any other value shows nothing.
					if (isupgrade == 0) {
						owner.updateDialog = new UpdateDialog(owner.context, owner, t.getData().getContent(), owner.apkReady);
						owner.updateDialog.show();
					}
					if (1 == isupgrade) {
						owner.forceUpdateDialog = new ForceUpdateDialog(owner.context, owner, 
								t.getData().getContent(), owner.apkReady);
						owner.forceUpdateDialog.setCancelable(false);
						owner.forceUpdateDialog.show();
					}
				} 
			} else if (!owner.silent) {
				owner.noUpdateDialog = new LoadingDialog(owner.context, false, 
						owner.context.getResources().getString(R.string.soft_update_no));
				owner.noUpdateDialog.show();
				Timer timer = new Timer();
				// The dialog closes after 2000 ms. The deletion uses whatever apkFile an earlier
				// code-200 response set, and it does nothing if that is null.
				timer.schedule(new DismissUpdateDialogTask(this, timer), 2000);
				//在新线程中删除安装包
				new Thread(new DeleteApkRunnable(this)).start();
			}
		}

		@Override
		public void onFailure(VolleyError error, Throwable throwable) {
			// Only the loading dialog is closed, and only when it was shown, that is, when not
			// silent.
			super.onFailure(error, throwable);
			// 停止进度提示
			if (!owner.silent) {
				owner.progressDialog.dismiss();
			}
		}
	}
