// Stand-in for the Volley fork's top-level ImageCache: the served ImageLoader.ImageCache plus clear().
package com.android.volley.toolbox;

public interface ImageCache extends ImageLoader.ImageCache {
	void clear();
}
