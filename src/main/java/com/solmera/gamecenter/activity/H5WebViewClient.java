/*
 * Keeps navigation inside the H5 game's WebView by loading each requested URL there and returning
 * true.
 */
package com.solmera.gamecenter.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the game's links inside the game's WebView.
 */
class H5WebViewClient extends WebViewClient {
    final H5GameDetailActivity activity;

    H5WebViewClient(H5GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
