/*
 * Handles the result of a silent install command for one download task. It first drops the task
 * from ApkInstaller's pending map. On success it records an analytics event and shows a toast with
 * the app name. On a null result or any other output it records a failure event, passes the app
 * and APK path to ApkInstaller.handleInstallFailure, shows the failure toast, and sends the
 * download task's listener a message with what 1002 and the task key.
 */
package com.solmera.gamecenter.util;

import android.content.Context;
import android.os.Message;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.log.Tracer;

final class InstallResultCallback implements RootUtil.CommandCallback {
    final String taskKey;
    final Context context;
    final String appName;
    final String apkPath;

    InstallResultCallback(String key, Context context, String appName, String apkPath) {
        this.taskKey = key;
        this.context = context;
        this.appName = appName;
        this.apkPath = apkPath;
    }

    @Override
    public void onResult(RootUtil.CommandResult result) {
        // The pending entry is removed before any outcome is judged, so every result, including
        // null, clears it.
        if (ApkInstaller.pendingTasks.containsKey(taskKey)) {
            ApkInstaller.pendingTasks.remove(taskKey);
        }
        if (result == null) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "installSilentFail");
            ToastAndNavHelper.showToastById(context, R.string.toast_install_silent_fail);
            ApkInstaller.handleInstallFailure(context, appName, apkPath);
            Tracer.getInstance().debug("INSTALL_FAILED_OTHER");
            if (ApplicationDownloadTask.listener != null) {
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = taskKey;
                ApplicationDownloadTask.listener.onFailed(msg);
            }
        } else if (result.output != null && (result.output.contains("Success") || result.output.contains("success"))) {
            Tracer.getInstance().debug("INSTALL_SUCCEEDED");
            com.umeng.analytics.MobclickAgent.onEvent(context, "installSilentSuccess");
            // The success string is a format pattern that takes the app name as its argument.
            String format = context.getResources().getString(R.string.toast_install_silent_success);
            ToastAndNavHelper.showToast(context, String.format(format, appName));
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(context, "installSilentFail");
            ApkInstaller.handleInstallFailure(context, appName, apkPath);
            ToastAndNavHelper.showToastById(context, R.string.toast_install_silent_fail);
            if (ApplicationDownloadTask.listener != null) {
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = taskKey;
                ApplicationDownloadTask.listener.onFailed(msg);
            }
            // Logs the raw stderr text when there is some, and a fixed tag otherwise.
            if (result.errorOutput == null) {
                Tracer.getInstance().debug("INSTALL_FAILED_OTHER");
            } else {
                Tracer.getInstance().debug(result.errorOutput);
            }
        }
    }
}
