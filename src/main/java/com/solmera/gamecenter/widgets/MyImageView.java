/*
 * ImageView whose constructors all chain to the three-argument one with defStyle 0. Its scale and
 * alpha getters and setters test SDK_INT on every call, so on a given device a value set through
 * one path is read back through the same path.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

/**
 * ImageView whose scale and alpha accessors fall back to ViewHelper below API 11, where View
 * lacks these properties.
 */
public class MyImageView extends ImageView{

	public MyImageView(Context context) {
		this(context,null);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setScaleX(float scaleX) {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			super.setScaleX(scaleX);
		}else{
			ViewHelper.setScaleX(this, scaleX);
		}
	}
	
	@Override
	public void setScaleY(float scaleY) {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			super.setScaleY(scaleY);
		}else{
			ViewHelper.setScaleY(this, scaleY);
		}
	}
	
	@Override
	public float getScaleX() {
		// Below API 11 the getter asks ViewHelper, matching the setter, instead of View's own
		// property.
		return Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB?super.getScaleX():ViewHelper.getScaleX(this);
	}
	
	@Override
	public float getScaleY() {
		return Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB?super.getScaleY():ViewHelper.getScaleY(this);
	}
	
	@Override
	public void setAlpha(float alpha) {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			super.setAlpha(alpha);
		}else{
			// Alpha follows the same version split as scale, so reads and writes of alpha stay on
			// one path for a given device.
			ViewHelper.setAlpha(this, alpha);
		}
	}
	
	@Override
	public float getAlpha() {
		return Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB?super.getAlpha():ViewHelper.getAlpha(this);
	}
}
