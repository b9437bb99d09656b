/*
 * Builds ApkDownloader records from the server app models and converts between those models. The
 * two install builders first look up a record by package key in ApkDownloaderDao. If one exists,
 * they reset its stored state and refresh only the download-facing fields. Otherwise they fill a
 * new record, report a download to GameCenterApi and pick a thread count from the default
 * preference store. buildFromUpdate describes an update over the installed version, and
 * loadUpdateMap with toAppUpdateRes turns ignored records back into AppUpdateRes. The builders
 * return the record unsaved; AppDownloadManager sets its status and enqueues it.
 */
package com.solmera.gamecenter.download;

import android.content.Context;

import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.AppUpdateRes;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.model.DetailAppItemModel;
import com.solmera.gamecenter.util.ApkFileUtils;

import java.util.List;
import java.util.TreeMap;

public class ApkDownloaderFactory {
    /**
     * Reuses the stored record for the same package key, so a repeated download keeps its file
     * path, package name and version code while its progress restarts from zero. fromIndex records
     * the module the request came from. Only a newly created record is counted on the server
     * through increaseDownloadNum.
     */
    public static ApkDownloader buildFromAppRes(Context context, BaseAppRes appRes, String parentModuleCode, int moduleId) {
        ApkDownloaderDao downloaderDao = ApkDownloaderDao.getInstance(context);
        ApkDownloader apkDownloader = downloaderDao.getByPackageKey(appRes.getPackageKey());

        if (apkDownloader != null) {
            // The reset is keyed by the existing row's own package name and version code, not by
            // the incoming model's values.
            downloaderDao.resetDownloadState(apkDownloader.packageName, apkDownloader.versionCode);
            apkDownloader.fromIndex = moduleId;
            apkDownloader.parentModuleCode = parentModuleCode;
            apkDownloader.iconUrl = appRes.getF_icon();
            apkDownloader.id = appRes.getF_appid();
            apkDownloader.packageUrl = appRes.getF_downloadurl();
            apkDownloader.startDownloadTime = String.valueOf(System.currentTimeMillis());
            // "0KB" and 0 are the reset values that restoreDownloads treats as not yet filled,
            // replacing them with a size computed from preferences.
            apkDownloader.downloadedSize = "0KB";
            apkDownloader.currentSize = 0;
        } else {
            apkDownloader = new ApkDownloader();
            apkDownloader.appType = appRes.getF_apptype();
            apkDownloader.appName = appRes.getF_appname();
            // getApkFile is called here with only appType and appName filled in, so reordering
            // these assignments changes what it receives.
            apkDownloader.filePath = ApkFileUtils.getApkFile(context, apkDownloader).getPath();
            apkDownloader.iconUrl = appRes.getF_icon();
            apkDownloader.id = appRes.getF_appid();
            apkDownloader.packageName = appRes.getF_packagename();
            apkDownloader.packageUrl = appRes.getF_downloadurl();
            apkDownloader.parentModuleCode = parentModuleCode;
            apkDownloader.totalSize = appRes.getF_size();
            // Integer.parseInt throws NumberFormatException when the version code string is null,
            // empty or not a decimal integer, which aborts the whole build.
            apkDownloader.versionCode = Integer.parseInt(appRes.getF_version_code());
            apkDownloader.versionName = appRes.getF_version();
            apkDownloader.needUpgrade = false;
            apkDownloader.fromIndex = moduleId;
            apkDownloader.startDownloadTime = String.valueOf(System.currentTimeMillis());
            apkDownloader.downloadedSize = "0KB";
            apkDownloader.currentSize = 0;
            GameCenterApi.increaseDownloadNum(appRes.getF_packagename());
            // Two threads when multi_thread_flag is true or absent, one when it is false;
            // removeDownload later clears one progress entry per thread.
            apkDownloader.threadCount = PreferenceStoreProvider.getDefaultStore(context).getBoolean("multi_thread_flag", true) ? 2 : 1;
        }
        return apkDownloader;
    }

    /**
     * Same reuse-or-create flow as buildFromAppRes, for a detail-page model. Here id is the
     * package name, and resType and categoryType both take fenlei. The reuse branch leaves
     * fromIndex and currentSize as stored.
     */
    public static ApkDownloader buildFromDetail(Context context, DetailAppItemModel model, String parentModuleCode) {
        ApkDownloaderDao downloaderDao = ApkDownloaderDao.getInstance(context);
        ApkDownloader apkDownloader = downloaderDao.getByPackageKey(model.getPackageKey());
        if (apkDownloader != null) {
            // Unlike buildFromAppRes, the reset uses the model's package and parsed version code,
            // so a malformed version string throws even when a record already exists.
            downloaderDao.resetDownloadState(model.getF_packagename(), Integer.parseInt(model.getF_version_code()));
            apkDownloader.parentModuleCode = parentModuleCode;
            apkDownloader.iconUrl = model.getF_icon();
            apkDownloader.id = model.f_packagename;
            apkDownloader.packageUrl = model.getF_downloadurl();
            apkDownloader.startDownloadTime = String.valueOf(System.currentTimeMillis());
            apkDownloader.downloadedSize = "0KB";
        } else {
            apkDownloader = new ApkDownloader();
            apkDownloader.appName = model.getF_appname();
            apkDownloader.appType = model.getF_apptype();
            apkDownloader.filePath = ApkFileUtils.getApkFile(context, apkDownloader).getPath();
            apkDownloader.iconUrl = model.getF_icon();
            apkDownloader.id = model.f_packagename;
            apkDownloader.packageName = model.f_packagename;
            apkDownloader.packageUrl = model.getF_downloadurl();
            apkDownloader.parentModuleCode = parentModuleCode;
            apkDownloader.resType = model.fenlei;
            apkDownloader.totalSize = model.getF_size();
            apkDownloader.versionCode = Integer.parseInt(model.getF_version_code());
            apkDownloader.versionName = model.getF_version();
            apkDownloader.startDownloadTime = String.valueOf(System.currentTimeMillis());
            apkDownloader.categoryType = model.fenlei;
            apkDownloader.downloadedSize = "0KB";
            apkDownloader.currentSize = 0;
            GameCenterApi.increaseDownloadNum(model.getF_packagename());
            apkDownloader.threadCount = PreferenceStoreProvider.getDefaultStore(context).getBoolean("multi_thread_flag", true) ? 2 : 1;
        }
        return apkDownloader;
    }

    /**
     * Creates a fresh record without any DAO lookup. versionCode and versionName keep the
     * installed (old) version, while the update fields describe the new build. enqueue later
     * matches rows by package and this old version code.
     */
    public static ApkDownloader buildFromUpdate(AppUpdateRes appUpdateRes) {
        ApkDownloader apkDownloader = new ApkDownloader();
        apkDownloader.packageName = appUpdateRes.getF_packagename();
        apkDownloader.versionCode = appUpdateRes.getF_old_version_code();
        apkDownloader.versionName = appUpdateRes.getF_old_version();
        apkDownloader.updateId = appUpdateRes.getF_appid();
        apkDownloader.updateApkName = appUpdateRes.getF_appname();
        apkDownloader.updatePackageUrl = appUpdateRes.getF_downloadurl();
        apkDownloader.updateIconUrl = appUpdateRes.getF_icon();
        apkDownloader.updateSize = appUpdateRes.getF_size();
        apkDownloader.updateVersionCode = Integer.parseInt(appUpdateRes.getF_version_code());
        apkDownloader.updateVersionName = appUpdateRes.getF_version();
        apkDownloader.newFeatures = appUpdateRes.getF_newfeatures();
        apkDownloader.currentSize = 0;
        apkDownloader.appType = appUpdateRes.getF_apptype();
        return apkDownloader;
    }

    /**
     * Collects each ignored record as an AppUpdateRes keyed by getOldPackageKey. The TreeMap keeps
     * keys sorted, a later record with an equal key replaces an earlier one, and no ignored
     * records gives an empty map.
     */
    public static TreeMap<String, AppUpdateRes> loadUpdateMap(Context context) {
        TreeMap<String, AppUpdateRes> treeMap = new TreeMap<>();
        List<ApkDownloader> ignoredDownloads = ApkDownloaderDao.getInstance(context).getIgnoredDownloads();
        if (!(ignoredDownloads == null || ignoredDownloads.isEmpty())) {
            for (ApkDownloader ignoredDownload : ignoredDownloads) {
                AppUpdateRes updateRes = toAppUpdateRes(ignoredDownload);
                treeMap.put(updateRes.getOldPackageKey(), updateRes);
            }
        }
        return treeMap;
    }

    /**
     * Inverse of buildFromUpdate: the update fields become the new version and
     * versionCode/versionName become the old one. updateVersionCode is turned back into text, so
     * 42 becomes "42".
     */
    public static AppUpdateRes toAppUpdateRes(ApkDownloader apkDownloader) {
        AppUpdateRes appUpdateRes = new AppUpdateRes();
        appUpdateRes.setF_appname(apkDownloader.updateApkName);
        appUpdateRes.setF_icon(apkDownloader.updateIconUrl);
        appUpdateRes.setF_appid(apkDownloader.updateId);
        appUpdateRes.setF_packagename(apkDownloader.packageName);
        appUpdateRes.setF_downloadurl(apkDownloader.updatePackageUrl);
        appUpdateRes.setF_size(apkDownloader.updateSize);
        appUpdateRes.setF_version_code(apkDownloader.updateVersionCode + "");
        appUpdateRes.setF_version(apkDownloader.updateVersionName);
        appUpdateRes.setF_newfeatures(apkDownloader.newFeatures);
        appUpdateRes.setF_old_version_code(apkDownloader.versionCode);
        appUpdateRes.setF_old_version(apkDownloader.versionName);
        appUpdateRes.setF_apptype(apkDownloader.appType);
        return appUpdateRes;
    }

    /**
     * Copies the nine fields the two models share; every other field of the detail model stays at
     * its default.
     */
    public static DetailAppItemModel toDetailModel(BaseAppRes baseAppRes) {
        DetailAppItemModel detailAppItemModel = new DetailAppItemModel();
        detailAppItemModel.setF_packagename(baseAppRes.getF_packagename());
        detailAppItemModel.setF_appname(baseAppRes.getF_appname());
        detailAppItemModel.setF_version(baseAppRes.getF_version());
        detailAppItemModel.setF_version_code(baseAppRes.getF_version_code());
        detailAppItemModel.setF_size(baseAppRes.getF_size());
        detailAppItemModel.setF_downloadurl(baseAppRes.getF_downloadurl());
        detailAppItemModel.setF_icon(baseAppRes.getF_icon());
        detailAppItemModel.setF_apptype(baseAppRes.getF_apptype());
        detailAppItemModel.setF_and_sys_min(baseAppRes.getF_and_sys_min());
        return detailAppItemModel;
    }

    /**
     * Reverse copy of the same nine fields, so toAppRes(toDetailModel(x)) carries only those
     * fields.
     */
    public static AppRes toAppRes(DetailAppItemModel detailAppItemModel) {
        AppRes appRes = new AppRes();
        appRes.setF_packagename(detailAppItemModel.getF_packagename());
        appRes.setF_appname(detailAppItemModel.getF_appname());
        appRes.setF_version(detailAppItemModel.getF_version());
        appRes.setF_version_code(detailAppItemModel.getF_version_code());
        appRes.setF_size(detailAppItemModel.getF_size());
        appRes.setF_downloadurl(detailAppItemModel.getF_downloadurl());
        appRes.setF_icon(detailAppItemModel.getF_icon());
        appRes.setF_apptype(detailAppItemModel.getF_apptype());
        appRes.setF_and_sys_min(detailAppItemModel.getF_and_sys_min());
        return appRes;
    }
}
