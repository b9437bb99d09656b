/*
 * Acts on the confirm button of a download dialog opened from the active detail page's JavaScript
 * interface. Confirm shows a long toast saying the app was added to the manager, logs the
 * activeDetailAddDownload analytics event and queues the resource with the page's fromModule.
 * Cancel does nothing.
 */
package com.solmera.gamecenter.activity;

import android.widget.Toast;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;
import com.umeng.analytics.MobclickAgent;

class DownloadCallback implements DownloadDeleteDialog.DeleteDialogListener {

    final AppDownloadManager downloader;

    final AppRes app;

    final ActiveDetailActivity.DownloadJavaScriptInterface jsInterface;

    DownloadCallback(ActiveDetailActivity.DownloadJavaScriptInterface jsi, AppDownloadManager dl, AppRes ar) {
        jsInterface = jsi;
        downloader = dl;
        app = ar;
    }

    @Override
    public void onCancel(int arg0) {

    }

    @Override
    public void onConfirm(int arg0) {
        Toast.makeText(jsInterface.context, jsInterface.activity.getResources().getString(R.string.add_in_manager), Toast.LENGTH_LONG)
                .show();
        MobclickAgent.onEvent(jsInterface.context,
                "activeDetailAddDownload");
        // The int passed to onConfirm is not used. The queue call always gets 0 as its third
        // argument.
        downloader.enqueueResource(app, jsInterface.activity.fromModule, 0);
    }

}
