/*
 * Shows download progress for an image in the full-screen image viewer as a percentage on a
 * progress bar, and hides the bar when the download completes.
 */
package com.solmera.gamecenter.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.ui.NetworkImageView;

/**
 * 看大图时图片加载进度
 */
class ProgressUpdateListener implements NetworkImageView.ProgressListener {
	final DetailFillScreenActivity.ImagePagerAdapter adapter;
	final ProgressBar progressBar;

	ProgressUpdateListener(DetailFillScreenActivity.ImagePagerAdapter adapter, ProgressBar bar) {
		this.adapter = adapter;
		this.progressBar = bar;
	}

	@Override
	public void onProgress(long transferredBytes, long totalSize) {
		// Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 25.
		progressBar.setProgress((int) (transferredBytes * 100 / totalSize));
		// The bar hides once every byte has arrived.
		if (transferredBytes == totalSize) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
