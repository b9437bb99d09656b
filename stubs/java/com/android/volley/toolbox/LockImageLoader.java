// Stand-in for the Volley fork's ImageLoader lock (setLock/isLock), over the served ImageLoader:
// while locked (e.g. during a fling) images not in the cache are not requested; the view shows its
// default image and loads on the next setImageUrl after unlocking.
package com.android.volley.toolbox;

import android.widget.ImageView.ScaleType;

import com.android.volley.RequestQueue;

public class LockImageLoader extends ImageLoader {
	private volatile boolean lock;

	public LockImageLoader(RequestQueue queue, ImageLoader.ImageCache imageCache) {
		super(queue, imageCache);
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public boolean isLock() {
		return lock;
	}

	@Override
	public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight,
			ScaleType scaleType) {
		if (lock && !isCached(requestUrl, maxWidth, maxHeight, scaleType)) {
			// No request url: the view asks again next time.
			ImageContainer container = new ImageContainer(null, null, null, null);
			imageListener.onResponse(container, true);
			return container;
		}
		return super.get(requestUrl, imageListener, maxWidth, maxHeight, scaleType);
	}
}
