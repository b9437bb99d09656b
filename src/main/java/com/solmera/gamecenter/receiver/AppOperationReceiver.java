/*
 * Keeps download records and statistics in step with package install, removal and replacement
 * broadcasts, using the package name from the intent's data URI. On an add, it counts installs of
 * versions recorded in ApkDownloaderDao and marks that version installed. It then deletes the APK
 * if the setting allows, clears the cache and signals ApplicationDownloadTask.listener. On a
 * removal, it signals the listener with what=3 and counts an uninstall for packages that have a
 * record. It also deletes or resets the record. On a replace, it counts update installs. All DAO
 * and manager access goes through their getInstance(context) singletons.
 */
package com.solmera.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class AppOperationReceiver extends BroadcastReceiver {

    private static final String TAG = "AppOperationReceiver.class";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a data URI there is no package name to act on.
        if (intent.getData() == null) {
            return;
        }

        // For a URI such as "package:com.example.game", this yields "com.example.game".
        String pkg = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();
        PackageManager pm = context.getPackageManager();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            try {
                // Throws NameNotFoundException if the package is already gone. The catch below
                // then skips every remaining step for this broadcast.
                PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                // This app's own install and replacing installs are excluded from the statistics only.
                if (!context.getPackageName().equals(pkg) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    // Records are keyed by package name followed by versionCode. For example,
                    // package "com.example.game" at version 12 gives the key "com.example.game12".
                    if (ApkDownloaderDao.getInstance(context).existsByPackageAndVersion(packageInfo.packageName, packageInfo.versionCode)) {
                        ApkDownloader apkDownloader = ApkDownloaderDao.getInstance(context).getByPackageKey(packageInfo.packageName + packageInfo.versionCode);
                        //统计游戏安装成功的量
                        MobclickAgent.onEvent(context, "gameInstallOk");
                        //统计游戏安装成功,按照card统计
                        StatisticsManager.getInstance().sendClickEventWithId("321", pkg, apkDownloader.parentModuleCode);
                        //统计大游戏安装成功的量
                        if (apkDownloader.appType == 2) {
                            // Counted in addition to "gameInstallOk", only when the record's
                            // appType is 2.
                            MobclickAgent.onEvent(context, "largeGameInstallOk");
                        }
                    }
                }

                AppDownloadManager appDownloadManager = AppDownloadManager.getInstance(context);
                // Runs for every added package, including this app. It marks only the exact
                // installed version and sets STATUS_INSTALLED.
                ApkDownloaderDao.getInstance(context).setInstalled(packageInfo.packageName, packageInfo.versionCode, true);
                ApkDownloaderDao.getInstance(context).updateStatusByKey(packageInfo.packageName + packageInfo.versionCode, AppDownloadManager.STATUS_INSTALLED);
                // The "installAfterDel" setting defaults to true, so APKs are deleted after
                // install unless it is switched off.
                boolean delFileAfterInstallFlag = PreferenceStoreProvider.getDefaultStore(context).getBoolean("installAfterDel", true);
                //安装后删除安装包
                if (delFileAfterInstallFlag) {
                    Logger.info(TAG, "delete apk after installed, package name is: " + pkg);
                    appDownloadManager.deleteDownloadFiles(packageInfo.packageName, packageInfo.versionCode);
                }
                //安装后清除缓存
                appDownloadManager.clearDownloadCache(packageInfo.packageName, packageInfo.versionCode);
                //取消提示
                UnzipManager.getInstance(context).cancelNotificationByType(2);

                // The listener is a static field that may be unset. This message keeps the default
                // what of 0 and carries the PackageInfo. The removal message uses what 3 and
                // carries the package name String.
                if (ApplicationDownloadTask.listener != null) {
                    Message msg1 = new Message();
                    msg1.obj = packageInfo;
                    ApplicationDownloadTask.listener.onSucceeded(msg1);
                }


            } catch (Exception e) {
                // Any exception in the add path is only printed, so the steps after it are skipped
                // without notice.
                e.printStackTrace();
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (!TextUtils.isEmpty(pkg)) {
                // Fires for every non-empty removal, including this app and the removal half of an
                // update.
                if (ApplicationDownloadTask.listener != null) {
                    Message msg1 = new Message();
                    msg1.what = 3;
                    msg1.obj = pkg;
                    ApplicationDownloadTask.listener.onSucceeded(msg1);
                }

                // Excludes this app and replacing removals, as the add path does.
                if (!context.getPackageName().equals(pkg) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    //该package有过下载记录，就统计卸载
                    if (ApkDownloaderDao.getInstance(context).hasPackageRecord(pkg)) {
                        StatisticsManager.getInstance().sendClickEvent("115", pkg);
                    }
                }
                // With no stored path, or an APK that is no longer valid, the record is deleted.
                // With a valid file it is kept, marked not installed and given STATUS_FINISHED.
                // An update (replacing) leaves the app installed, so its records stay as they are.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    String path = ApkDownloaderDao.getInstance(context).getFilePathByPackage(pkg);
                    if(TextUtils.isEmpty(path)) {
                        ApkDownloaderDao.getInstance(context).deleteByPackageName(pkg);
                    } else {
                        // Uses the stored path of the package's download. It checks whether that
                        // APK still exists as a valid package before keeping the record.
                        if (ApkFileUtils.isApkFileValid(context, new File(path))) {
                            ApkDownloaderDao.getInstance(context).setInstalledByPackage(pkg, false);
                            ApkDownloaderDao.getInstance(context).updateStatusByPackage(pkg, AppDownloadManager.STATUS_FINISHED);
                        } else {
                            ApkDownloaderDao.getInstance(context).deleteByPackageName(pkg);
                        }
                    }
                }
            }
        } else if(Intent.ACTION_PACKAGE_REPLACED.equals(action)) { // 替换安装操作
            try {
                PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                // This app is excluded. No replacing check is needed because this action is itself
                // the replacement.
                if (!context.getPackageName().equals(pkg)) {
                    ApkDownloader apkDownloader = ApkDownloaderDao.getInstance(context).getByPackageKey(packageInfo.packageName + packageInfo.versionCode);
                    // An ignored update's row has this package and version but no packageKey: that
                    // app was not downloaded here.
                    if (ApkDownloaderDao.getInstance(context).existsByPackageAndVersion(packageInfo.packageName, packageInfo.versionCode)
                            && apkDownloader != null) {
                        //统计游戏更新安装成功的量
                        MobclickAgent.onEvent(context, "gameUpdateOk");
                        //统计游戏更新安装成功,按照card统计
                        StatisticsManager.getInstance().sendClickEventWithId("331", pkg, apkDownloader.parentModuleCode);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found is only printed, so no update statistic is sent.
                e.printStackTrace();
            }
        }
    }
}
