/*
 * NetworkImageView that can force its height to its width times a ratio. It loads URLs through the
 * ImageLoader from ImageCacheManager, setting the view tag before a load in two of its three load
 * methods. Scale and alpha accessors choose between the View property and ViewHelper by SDK level.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.android.volley.http.cache.ImageCacheManager;
import com.android.volley.ui.NetworkImageView;
import com.nineoldandroids.view.ViewHelper;

/**
 * 可按宽高比例设置高度的NetworkImageView
 */
public class HttpImageView extends NetworkImageView {
	private float heightWidthRatio;
	private boolean canSetHeight;

	public HttpImageView(Context context) {
		this(context, null);
	}

	public HttpImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HttpImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// With null attrs, as from the one-argument constructor, the ratio stays 0.0 and height
		// control stays off.
		if (attrs != null) {
			heightWidthRatio = attrs.getAttributeFloatValue(null,
					"height_width_ratio", 0.0f);
			canSetHeight = attrs.getAttributeBooleanValue(null, "can_set_height",
					false);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only when can_set_height is true is the height EXACTLY width times ratio, for example
		// 300 x 1.5 = 450. Otherwise the parent's height spec is kept unchanged.
		super.onMeasure(
				widthMeasureSpec,
				canSetHeight ? MeasureSpec.makeMeasureSpec(
						(int) (MeasureSpec.getSize(widthMeasureSpec) * heightWidthRatio),
						MeasureSpec.EXACTLY) : heightMeasureSpec);
	}

	public void setImageUrl(String url) {
		// Here the tag and the loaded URL are the same; setImageUrlWithTag lets them differ.
		setTag(url);
		super.setImageUrl(url,
				ImageCacheManager.getInstance(getContext()).getImageLoader());
	}

	/**
	 * 以rUrl作为标签加载url图片
	 */
	public void setImageUrlWithTag(String url, String rUrl) {
		setTag(rUrl);
		super.setImageUrl(url,
				ImageCacheManager.getInstance(getContext()).getImageLoader());
	}

	/**
	 * 返回进度的加载图片方法
	 */
	public void setImageUrlWithProgress(String url,
			ProgressListener progressListener) {
		// Sets the inherited mProgressListener before loading, and leaves the tag as it was.
		mProgressListener = progressListener;
		super.setImageUrl(url,
				ImageCacheManager.getInstance(getContext()).getImageLoader());
	}

	@Override
	public void setScaleX(float scaleX) {
		// View scale and alpha properties exist from API 11; below that, ViewHelper stands
		// in. The same split applies to the getters and to alpha.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.setScaleX(scaleX);
		} else {
			ViewHelper.setScaleX(this, scaleX);
		}
	}

	@Override
	public void setScaleY(float scaleY) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.setScaleY(scaleY);
		} else {
			ViewHelper.setScaleY(this, scaleY);
		}
	}

	@Override
	public float getScaleX() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.getScaleX() : ViewHelper
				.getScaleX(this);
	}

	@Override
	public float getScaleY() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.getScaleY() : ViewHelper
				.getScaleY(this);
	}

	@Override
	public void setAlpha(float alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.setAlpha(alpha);
		} else {
			ViewHelper.setAlpha(this, alpha);
		}
	}

	@Override
	public float getAlpha() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.getAlpha() : ViewHelper
				.getAlpha(this);
	}

}
