/*
 * Dismisses ToastAndNavHelper's shared loading dialog when its timer fires, then cancels that
 * timer.
 */
package com.solmera.gamecenter.util;

import java.util.Timer;
import java.util.TimerTask;

final class ToastDismissTask extends TimerTask{
	final Timer timer;

	ToastDismissTask(Timer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		ToastAndNavHelper.loadingDialog.dismiss();
		// Cancelling ends this single-use timer's thread.
		timer.cancel();
	}
}
