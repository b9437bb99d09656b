/*
 * A one-shot TimerTask, scheduled 2000 ms after the "no update" dialog is shown, that closes the
 * dialog on the Timer's thread. It then cancels its own Timer so the timer thread ends.
 */
package com.solmera.gamecenter.download;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时关闭“没有更新”的提示框
 */
class DismissUpdateDialogTask extends TimerTask {
	final UpdateResponseListener owner;
	final Timer timer;

	DismissUpdateDialogTask(UpdateResponseListener listener, Timer timer) {
		super();
		this.owner = listener;
		this.timer = timer;
	}

	@Override
	public void run() {
		owner.owner.noUpdateDialog.dismiss();
		timer.cancel();
	}
}
