package com.solmera.gamecenter.activity;

import android.app.Activity;
import android.view.View;

/**
 * 点击大图关闭看大图页面
 */
class DetailCloseListener implements View.OnClickListener {
	final DetailFillScreenActivity.ImagePagerAdapter adapter;

	DetailCloseListener(DetailFillScreenActivity.ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The page views are inflated from the viewer itself, so their context is that activity.
		((Activity) v.getContext()).finish();
	}
}
