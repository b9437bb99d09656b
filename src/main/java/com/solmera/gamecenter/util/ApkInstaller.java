package com.solmera.gamecenter.util;

import android.content.Context;
import android.content.Intent;

import com.solmera.gamecenter.download.PreferenceStoreProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 静态安装器：开启静默安装且已ROOT时用 pm install 安装，否则打开系统安装界面。
 */
public class ApkInstaller {
    /**
     * Task keys (packageName + versionCode) of running silent installs. The same map serves as
     * installingApps, so the lists show "installing" until InstallResultCallback removes the key.
     */
    public static final Map<String, String> pendingTasks = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> installingApps = pendingTasks;

    public interface InstallCallback {
        void onResult(String args);
    }

    public static void install(Context context, String apkPath, String appName, String taskKey) {
        if (PreferenceStoreProvider.getDefaultStore(context).getBoolean("isInstallSilent", false) && RootUtil.isRooted()) {
            pendingTasks.put(taskKey, apkPath);
            // 先查询安装位置（1内部 2外部），再带参数安装
            RootUtil.execCommand("pm get-install-location", true,
                    new ResultCodeCallback(new ShellRetryCallback(context, appName, apkPath, taskKey)));
        } else {
            new com.solmera.gamecenter.install.ApkInstaller(context).installApk(apkPath, null);
        }
    }

    public static void installWithArgs(Context context, String appName, String installArgs, String apkPath, String taskKey) {
        RootUtil.execCommand("pm install" + installArgs + " \"" + apkPath + "\"", true,
                new InstallResultCallback(taskKey, context, appName, apkPath));
    }

    /**
     * 静默安装失败时改用系统安装界面
     */
    public static void handleInstallFailure(Context context, String appName, String apkPath) {
        new com.solmera.gamecenter.install.ApkInstaller(context).installApk(apkPath, null);
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
