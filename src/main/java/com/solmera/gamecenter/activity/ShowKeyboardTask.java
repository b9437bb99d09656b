/*
 * Timer task that looks up the input method service from the feedback edit box's context, keeps it
 * on the activity and asks it to show the soft keyboard for that box.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 意见反馈输入框获取焦点后弹出软键盘
 */
class ShowKeyboardTask extends TimerTask {
	final FeedbackActivity activity;

	ShowKeyboardTask(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.inputManager = (InputMethodManager) activity.contentEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.inputManager.showSoftInput(activity.contentEdit, 0);
	}
}
