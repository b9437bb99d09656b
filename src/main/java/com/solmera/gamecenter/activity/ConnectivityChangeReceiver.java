/*
 * Listens for connectivity broadcasts and asks MainActivity to re-run its auto-download network
 * check.
 */
package com.solmera.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络变化时重新检查：wifi下恢复下载，移动网络给出提示
 */
class ConnectivityChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;

	ConnectivityChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions delivered to this receiver are ignored.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			activity.checkNetworkForAutoDownload();
		}
	}
}
