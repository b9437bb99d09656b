// Stand-in for the Volley fork's NetworkImageView: the served toolbox.NetworkImageView plus the
// fork's progress listener (Response.ProgressListener there). The served ImageRequest reports no
// progress, so the listener hears once, when the image has arrived.
package com.android.volley.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

	public interface ProgressListener {
		void onProgress(long transferredBytes, long totalSize);
	}

	protected ProgressListener mProgressListener;

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null && mProgressListener != null) {
			mProgressListener.onProgress(bm.getByteCount(), bm.getByteCount());
		}
	}
}
