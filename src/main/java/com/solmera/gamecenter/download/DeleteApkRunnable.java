/*
 * Deletes the APK file recorded on the AppUpdateManager reached through the listener, but only if
 * one was set and exists. The null check matters because only a code-200 response sets that file.
 */
package com.solmera.gamecenter.download;

	/**
	 * 删除本地的升级安装包
	 */
class DeleteApkRunnable implements Runnable {
	final UpdateResponseListener owner;

	DeleteApkRunnable(UpdateResponseListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		if (owner.owner.apkFile != null && owner.owner.apkFile.exists()) {
			owner.owner.apkFile.delete();
		}
	}
}
