/*
 * Centered loading indicator built in code. A fixed square container with a drawable background
 * holds one ImageView, and visibility changes start or stop its frame animation.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmera.gamecenter.R;

public class LoadingView extends LinearLayout {
	private AnimationDrawable animation;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		if (res != null) {
			// In an ARGB int, 0xffffff has alpha 0, so the outer layout's background is fully
			// transparent.
			setBackgroundColor(0xffffff);
			setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			setVerticalGravity(Gravity.CENTER_VERTICAL);

			ImageView img = new ImageView(context);
			try{
			img.setImageResource(R.drawable.anim_loading);
			}catch(OutOfMemoryError e){
				e.printStackTrace();
				img.setImageResource(R.drawable.preloader_2_00000);
			}

			LinearLayout tipLayout = new LinearLayout(context);
			tipLayout.setBackgroundResource(R.drawable.shape_loading_bg);
			tipLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			tipLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);


            tipLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.layout_text_padding),getResources().getDimensionPixelSize(R.dimen.image_tip_height)
                    , getResources().getDimensionPixelSize(R.dimen.layout_text_padding),getResources().getDimensionPixelSize(R.dimen.image_tip_height));

			tipLayout.addView(img, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The container is square, loading_bg_width on each side, and padded by
			// layout_text_padding horizontally and image_tip_height vertically.
			addView(tipLayout, 0, new LinearLayout.LayoutParams(res.getDimensionPixelSize(R.dimen.loading_bg_width),
					res.getDimensionPixelSize(R.dimen.loading_bg_width)));

			if (img.getDrawable() instanceof AnimationDrawable) {
				animation = (AnimationDrawable) img.getDrawable();
			}
			
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// The animation doesn't run until setVisibility(VISIBLE) is called, and any other value
		// stops it before the visibility changes.
		if (animation != null) {
			if (visibility == VISIBLE) {
				animation.start();
			}else{
				animation.stop();
			}
		}
		super.setVisibility(visibility);
	}
	
	
}
