package com.solmera.gamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solmera.gamecenter.model.ApkDownloader;

import java.io.File;

/**
 * 应用包相关工具：已安装查询、安装包解析、安装/卸载/启动
 */
public class PackageUtils {

    public static File getDownloadFile(Context context, String fileName) {
        return ApkFileUtils.getApkFileInDir(context, fileName);
    }

    public static void deleteDownloadedFile(Context context, String fileName) {
        File file = getDownloadFile(context, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 安装包中的包名，文件不是有效apk时为null
     */
    public static String getArchivePackageName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    public static boolean isApkValid(Context context, File file) {
        return ApkFileUtils.isApkFileValid(context, file);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getVersionCode(context, packageName) != -1;
    }

    /**
     * 已安装版本号，未安装时为-1
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static void installApk(Context context, String apkPath, ApkDownloader downloader) {
        ApkInstaller.install(context, apkPath, downloader.appName, downloader.getPackageKey());
    }

    /**
     * 安装大游戏解压出的 包名_版本号.apk
     */
    public static void startInstall(Context context, ApkDownloader downloader) {
        installApk(context, getDownloadFile(context, downloader.packageName + "_" + downloader.versionCode + ".apk").getPath(), downloader);
    }

    public static void launchApp(Context context, String packageName) {
        ApkInstaller.launchApp(context, packageName);
    }

    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
