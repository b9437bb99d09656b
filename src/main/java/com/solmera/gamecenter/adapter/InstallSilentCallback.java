/*
 * Confirm callback for the silent-install prompt: confirming turns the "isInstallSilent" setting
 * on, sets "showInstallSilentDigNum" back to 0 and logs an event, while cancelling does nothing.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;

import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 开启静默安装的弹窗回调
 */
final class InstallSilentCallback implements DownloadDeleteDialog.DeleteDialogListener {

    @Override
    public void onConfirm(int action) {
        // The action value is ignored, so every confirm writes the same two settings.
        settings.putBoolean("isInstallSilent", true);
        settings.putInt("showInstallSilentDigNum", 0);
        MobclickAgent.onEvent(context, "openInstallSilent");
    }

    @Override
    public void onCancel(int positon) {
    }

    final PrefsHelper settings;
    final Context context;

    InstallSilentCallback(PrefsHelper settings, Context context) {
        super();
        this.settings = settings;
        this.context = context;
    }
}
