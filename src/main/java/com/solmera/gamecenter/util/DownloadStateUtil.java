/*
 * Derives the action code that the download UI shows for a package and version, and resets one
 * task's download progress. getDownloadAction combines three inputs: the unignored download record
 * for the exact version, whether the package is installed, and the installed version code.
 * resetDownloadProgress finds the live downloader with the same package key and clears its
 * progress in the database, in memory and in both preference stores.
 */
package com.solmera.gamecenter.util;

import android.content.Context;
import android.text.TextUtils;

import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.prefs.PrefsHelper;

import java.util.List;

/**
 * 用来判断下载的几种不同状态类
 */
public class DownloadStateUtil {
    
    /**
     * 根据下载记录状态和本地安装情况返回对应的操作码
     */
    public static int getDownloadAction(Context context, String packageName, int vCode) {
        // Stays 1 for STATUS_FINISHED. It also stays 1 when the installed version is newer than vCode,
        // and for a finished record whose app is not installed.
        int downloadAction = 1;
        // Looks up the record for the exact version asked for, so a record for any other version
        // of the package does not count here.
        ApkDownloader downloaded = ApkDownloaderDao.getInstance(context).getUnignoredByPackageAndVersion(packageName, vCode);
        boolean isInstalled = PackageUtils.isPackageInstalled(context, packageName);
        int code = PackageUtils.getVersionCode(context, packageName);
        // Record statuses: STATUS_WAITING and STATUS_RUNNING give 4, STATUS_PAUSED and STATUS_FAILED
        // give 3, STATUS_INSTALLED depends on the installed version, and any other gives 6.
        if (downloaded != null) {
            // A STATUS_FINISHED record skips every branch below and keeps the starting value.
            if (downloaded.downloadStatus != AppDownloadManager.STATUS_FINISHED) {
                if (downloaded.downloadStatus == AppDownloadManager.STATUS_RUNNING || downloaded.downloadStatus == AppDownloadManager.STATUS_WAITING) {
                    downloadAction = 4;
                } else if (downloaded.downloadStatus == AppDownloadManager.STATUS_PAUSED || downloaded.downloadStatus == AppDownloadManager.STATUS_FAILED) {
                    downloadAction = 3;
                } else if (downloaded.downloadStatus == AppDownloadManager.STATUS_INSTALLED) {
                    if (isInstalled) {
                        // When the requested version is newer than the installed one, the result
                        // depends on whether a record exists for the installed version. For
                        // example, with vCode 12 and installed code 10, a record for 10 gives 5
                        // and no such record gives 8.
                        if (vCode > code) {
                            if (ApkDownloaderDao.getInstance(context).getUnignoredByPackageAndVersion(packageName, code) != null) {
                                downloadAction = 5;
                            } else {
                                downloadAction = 8;
                            }
                        } else if (vCode == code) {
                            downloadAction = 5;
                        }
                    }
                } else {
                    downloadAction = 6;
                }
            }
        } else {
            // With no record for this version, only the install state decides the result. The
            // comparison is the same as in the STATUS_INSTALLED branch.
            if (isInstalled) {
                if (vCode > code) {
                    if (ApkDownloaderDao.getInstance(context).getUnignoredByPackageAndVersion(packageName, code) != null) {
                        downloadAction = 5;
                    } else {
                        downloadAction = 8;
                    }
                } else if (vCode == code) {
                    downloadAction = 5;
                }
            } else {
                // No record and no installed copy means the package has never been fetched or
                // installed, which gives 6.
                downloadAction = 6;
            }
        }
        return downloadAction;
    }
    
    /**
     * 将单个任务的下载信息和数据都删除掉
     */
    public static void resetDownloadProgress(ApkDownloader apkDownloader, String page, Context context) {
        // A null downloader is ignored.
        if (apkDownloader != null) {
            ApkDownloaderDao apkDownloaderDao = ApkDownloaderDao.getInstance(context.getApplicationContext());
            List<ApkDownloader> apkDownloaders = AppDownloadManager.getInstance(context).getDownloaders();
            // Matches by package key against the manager's live list, so a downloader that is not
            // in that list is left untouched. Only the first match is reset, because of the break
            // below.
            for (ApkDownloader apkDownloaderTmp : apkDownloaders) {
                if (TextUtils.equals(apkDownloader.getPackageKey(), apkDownloaderTmp.getPackageKey())) {
                    // Stores progress 0 and records the given page as the module.
                    apkDownloaderDao.updateProgressAndModule(
                            apkDownloader.packageName, apkDownloader.versionCode, 0,page, apkDownloader.filePath);
                    // Both objects are zeroed: the list entry and the argument may be different
                    // instances carrying the same key.
                    apkDownloaderTmp.progress = 0;
                    apkDownloader.progress = 0;
                    apkDownloader.downloadedSize = "0KB";
                    PrefsHelper prefsHelper = PreferenceStoreProvider
                            .getShareStoreNew(context);
                    prefsHelper.remove(apkDownloader.getPackageKey());
                    // Removes one key per download thread, formed as the package key plus the
                    // thread index. For example, threadCount 3 removes key0, key1 and key2 as well
                    // as the bare key.
                    for (int i = 0; i < apkDownloader.threadCount; i++) {
                        prefsHelper
                                .remove(apkDownloader.getPackageKey() + i);
                    }
                    prefsHelper.commit();
                    PrefsHelper storeProvider = PreferenceStoreProvider
                            .getDownloadedStore(context);
                    storeProvider.remove(apkDownloader.getPackageKey());
                    break;
                }
            }
        }
    }
}
