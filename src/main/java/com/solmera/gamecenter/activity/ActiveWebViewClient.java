/*
 * Keeps every link loaded inside the activity's WebView. It shows loadingView2 while a page loads.
 * When a load fails, it swaps the WebView for the no-data image.
 */
package com.solmera.gamecenter.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the activity page's links inside its WebView and shows loading / failure on the page.
 */
class ActiveWebViewClient extends WebViewClient {
    final ActiveDetailActivity activity;

    ActiveWebViewClient(ActiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL itself stops the system from also handling the
        // navigation.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingView2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingView2.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadingView2.setVisibility(View.GONE);
        // The WebView is hidden on error and nothing here makes it visible again, so the no-data
        // image stays in place.
        activity.webView.setVisibility(View.GONE);
        activity.noDataImage2.setVisibility(View.VISIBLE);
    }
}
