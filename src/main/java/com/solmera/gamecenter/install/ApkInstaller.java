/*
 * Hands an APK file on disk to the system package installer through a view intent, unless this
 * process holds the INSTALL_PACKAGES permission.
 */
package com.solmera.gamecenter.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {
	private Context context;
	private static final String TAG = "PackageInstaller";
	public static final int REQUEST_CODE = 0X111111;

	public static String FILE_EXTENSION = "uapk";

	public ApkInstaller(Context context) {
		this.context = context;
	}

	/**
	 * checkCallingOrSelfPermission also counts the caller of an IPC being handled, so the result
	 * can differ from a check of this app alone.
	 */
	public boolean hasInstallPermission() {
		int permission = context
				.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES");
		if (permission == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	/**
	 * When INSTALL_PACKAGES is held, this returns true without starting anything; only without it
	 * is the viewer intent sent. Only filePath and packageName are forwarded.
	 */
	public boolean install(String filePath, String packageName,
			String productId, String versionCode, String taskId) {
		boolean hasPermission = hasInstallPermission();
		if (!hasPermission) {
			return installApk(filePath, packageName);
		}
		return true;
	}

	public boolean installApk(final String filePath, String packageName) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		// NEW_TASK is set because the context may not be an Activity, and startActivity from a
		// non-Activity context requires that flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

}
