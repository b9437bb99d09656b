/*
 * Starts a second install through ApkInstaller.installWithArgs for the same package, APK and tag,
 * with the replace flag placed in front of the flag it receives.
 */
package com.solmera.gamecenter.util;

import android.content.Context;

final class ShellRetryCallback implements ApkInstaller.InstallCallback {
    final Context context;
    final String packageName;
    final String apkPath;
    final String tag;

    ShellRetryCallback(Context context, String packageName, String apkPath, String tag) {
        this.context = context;
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.tag = tag;
    }

    @Override
    public void onResult(String args) {
        String installArgs = args;
        // For example, "-s" becomes " -r -s", and an empty flag becomes " -r ".
        installArgs = " -r " + installArgs;
        ApkInstaller.installWithArgs(context, packageName, installArgs, apkPath, tag);
    }
}
