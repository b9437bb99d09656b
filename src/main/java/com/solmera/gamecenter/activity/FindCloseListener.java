package com.solmera.gamecenter.activity;

import android.view.View;

/**
 * Back button of the find screen: closes it.
 */
class FindCloseListener implements View.OnClickListener {
	final FindActivity activity;

	FindCloseListener(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
