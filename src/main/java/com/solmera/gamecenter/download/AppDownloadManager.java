/*
 * Coordinates app downloads between ApkDownloaderDao and DownloadService. The static downloaders
 * map holds records queued in this process, while each database row holds the status. enqueue
 * saves or reuses the row, puts it in the map and calls startWaitingTasks, which launches the
 * service for waiting entries until countPendingTasks reaches the settingTaskNum preference.
 * pause, cancel and pauseAll take entries out of the map and write the new status, and
 * adjustConcurrency pauses or dispatches rows after the limit changes. The singleton reloads
 * waiting rows into the map when created, and removeDownload and clearDownloadCache clear per-key
 * preferences and files.
 */
package com.solmera.gamecenter.download;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.download.task.DownloadService;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.AppUpdateRes;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.model.DetailAppItemModel;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.PackageUtils;
import com.solmera.gamecenter.util.SizeUtils;
import com.solmera.gamecenter.util.StatisticsManager;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppDownloadManager {
    /**
     * Codes stored in downloadStatus and in the database. dispatchByStatus acts only on WAITING
     * and PAUSED, and isActionable excludes FINISHED and INSTALLED.
     */
    public static final int STATUS_WAITING = 1000;
    public static final int STATUS_RUNNING = 1001;
    public static final int STATUS_PAUSED = 1002;
    public static final int STATUS_FINISHED = 1003;
    public static final int STATUS_INSTALLED = 1004;
    public static final int STATUS_FAILED = 1005;
    public static final int STATUS_CANCELED = 1006;

    /**
     * pauseAll cancels the downloading notification. clearFinishedNotification cancels the
     * finished one once the count of completed, uninstalled records is zero or less.
     */
    public static final int NOTIFY_ID_DOWNLOADING = 3000000;
    public static final int NOTIFY_ID_FINISHED = 3000001;

    private static AppDownloadManager instance = null;
    private ApkDownloaderDao database;
    /**
     * Static queue shared by all callers, keyed by package key. startWaitingTasks skips keys
     * already in DownloadService.tasks, so an entry handed to the service is not launched twice.
     */
    public static ConcurrentHashMap<String, ApkDownloader> downloaders = new ConcurrentHashMap<>();
    public Context context = null;

    /**
     * Restores waiting rows before the instance is returned, so the first getInstance call
     * performs database and preference reads.
     */
    private AppDownloadManager(Context c) {
        context = c;
        database = ApkDownloaderDao.getInstance(context);
        restoreDownloads(context);
    }

    /**
     * Synchronized lazy singleton. The Context from the first call is kept, and Contexts passed to
     * later calls are ignored.
     */
    public static synchronized AppDownloadManager getInstance(Context context) {
        if (instance == null)
            instance = new AppDownloadManager(context);

        return instance;
    }

    /**
     * Reloads every non-ignored row and fills in progress and size from preferences where the row
     * lacks them. Rows whose status is WAITING go back into the queue. With first_start true,
     * progress comes from the older int store and is copied into the float store, and the
     * downloaded-size store is cleared afterwards.
     */
    private void restoreDownloads(Context context) {
        List<ApkDownloader> downloadList = ApkDownloaderDao.getInstance(context).getAllNotIgnored();
        if (downloadList != null && !downloadList.isEmpty()) {
            PrefsHelper shareStoreNew = PreferenceStoreProvider.getShareStoreNew(context);
            PrefsHelper shareStore = PreferenceStoreProvider.getShareStore(context);
            PrefsHelper downloadedStore = PreferenceStoreProvider.getDownloadedStore(this.context);
            PrefsHelper defaultStore = PreferenceStoreProvider.getDefaultStore(context);
            boolean firstStart = defaultStore.getBoolean("first_start", false);
            long currentSize = 0;
            int size = downloadList.size();
            for (int i = 0; i < size; i++) {
                ApkDownloader downloader = downloadList.get(i);
                if (downloader != null) {
                    if (firstStart) {
                        if (downloader.progress == 0) {
                            // Preference keys are package name plus version code, so
                            // "com.example.game" with 12 gives "com.example.game12".
                            downloader.progress = shareStore.getInt(downloader.packageName + downloader.versionCode, 0);
                            shareStoreNew.putFloat(downloader.packageName + downloader.versionCode, downloader.progress);
                        }
                        currentSize = downloadedStore.getLong(downloader.packageName + downloader.versionCode, 0);
                    } else {
                        if (downloader.progress == 0) {
                            downloader.progress = shareStoreNew.getFloat(downloader.packageName + downloader.versionCode, 0f);
                        }
                        // Scales the stored byte count by the progress percentage. For 2,000,000
                        // bytes at progress 25.0, the result is 2,000,000 * 0.25 = 500,000.
                        // Progress is read with getFloat, so dividing by 100 keeps the fraction.
                        currentSize = (long) (downloadedStore.getLong(downloader.packageName + downloader.versionCode, 0) * (downloader.progress / 100));
                    }

                    // Only sizes still at their reset values ("0KB" and 0) are replaced, so sizes
                    // already saved on the record win.
                    if (TextUtils.equals("0KB", downloader.downloadedSize)) {
                        downloader.downloadedSize = SizeUtils.formatSize(currentSize);
                    }
                    if (downloader.currentSize == 0) {
                        downloader.currentSize = currentSize;
                    }
                    // Only WAITING rows re-enter the queue; rows in any other status stay out
                    // until something enqueues them.
                    if (downloader.downloadStatus == STATUS_WAITING) {
                        downloaders.put(downloader.getPackageKey(), downloader);
                    }
                }
            }

            if (firstStart) {
                downloadedStore.clear();
            }

            // One-time pass that runs only when rows exist. A stored newVersion below 18, where
            // absent reads as 17, triggers the recount, and writing 18 keeps it from running
            // again.
            if (defaultStore.getInt("newVersion", 17) < 18) {
                refreshStatuses(downloadList);
            }
            defaultStore.putInt("newVersion", 18);
        }
    }

    /**
     * Recomputes each status from disk. Installed records become INSTALLED, a valid APK at
     * filePath gives FINISHED, and anything else goes back to WAITING; each result is written with
     * updateKeyAndStatus. The in-memory queue is not touched, so rows turned WAITING here are not
     * queued.
     */
    private void refreshStatuses(List<ApkDownloader> downloadList) {
        for (ApkDownloader downloader : downloadList) {
            if (downloader != null) {
                if (downloader.installed) {
                    downloader.downloadStatus = STATUS_INSTALLED;
                } else {
                    File file = new File(downloader.filePath);
                    if (ApkFileUtils.isApkFileValid(context, file)) {
                        downloader.downloadStatus = STATUS_FINISHED;
                    } else {
                        downloader.downloadStatus = STATUS_WAITING;
                    }
                }

                database.updateKeyAndStatus(downloader);
            }
        }
    }

    public List<ApkDownloader> getDownloaders() {
        return database.getAllDownloaders();
    }

    public int countDownloads() {
        return database.countPendingTasks();
    }

    /**
     * str becomes parentModuleCode and moduleId becomes fromIndex before the record is marked
     * WAITING and enqueued.
     */
    public void enqueueResource(BaseAppRes resource, String str, int moduleId) {
        Logger.info("downloadResource", resource.getPackageKey());
        ApkDownloader downloader = ApkDownloaderFactory.buildFromAppRes(context, resource, str, moduleId);
        downloader.downloadStatus = STATUS_WAITING;
        enqueue(downloader);
    }

    public void enqueueWithModule(ApkDownloader downloader, String str) {
        if (downloader != null) {
            downloader.parentModuleCode = str;
            downloader.downloadStatus = STATUS_WAITING;
            enqueue(downloader);
        }
    }

    public void enqueueDetail(DetailAppItemModel model, String str) {
        if (model == null) {
            Logger.info("downloadResource", "download appdetail is null!");
            return;
        }

        Logger.info("downloadResource", model.toString());
        ApkDownloader downloader = ApkDownloaderFactory.buildFromDetail(context, model, str);
        downloader.downloadStatus = STATUS_WAITING;
        enqueue(downloader);
    }

    public void enqueueUpdate(AppUpdateRes updateRes, String str) {
        Logger.info("downloadResource", updateRes.getPackagekey());
        ApkDownloader downloader = ApkDownloaderFactory.buildFromUpdate(updateRes);
        downloader.downloadStatus = STATUS_WAITING;
        enqueue(downloader);
    }

    /**
     * Reloads the row and re-applies its stored status through dispatchByStatus; a missing row
     * does nothing.
     */
    public void requeueByKey(String key, boolean flag) {
        ApkDownloader downloader = database.getByPackageKey(key);
        dispatchByStatus(downloader);
    }

    private void dispatchByStatus(ApkDownloader downloader) {
        if (downloader != null) {
            switch (downloader.downloadStatus) {
                case STATUS_WAITING:
                    enqueue(downloader);
                    break;
                case STATUS_PAUSED:
                    pause(downloader);
                    break;
                // RUNNING and every other status are left as they are.
                default:
                    break;
            }
        }
    }

    /**
     * Adds a record to the queue and tries to start it. A key already in the map keeps the
     * caller's object with no database write. Otherwise an existing row for the same package and
     * version is switched to WAITING, and only a new row sends the "110" click event and is saved.
     * When saveDownloader returns null, the row is deleted and nothing is queued. Records with an
     * empty package name are ignored.
     */
    public synchronized void enqueue(ApkDownloader downloader) {
        if (downloader != null && !TextUtils.isEmpty(downloader.packageName)) {
            ApkDownloader saved;
            if (downloaders.containsKey(downloader.getPackageKey())) {
                saved = downloader;
            } else {
                ApkDownloader dbResult = database.getByPackageAndVersion(downloader.packageName, downloader.versionCode);
                if (dbResult == null) {
                    StatisticsManager.getInstance().sendClickEventWithId("110", downloader.packageName, downloader.parentModuleCode);
                    saved = database.saveDownloader(context, downloader);
                    if (saved == null) {
                        database.deleteNonIgnored(downloader.packageName, downloader.versionCode);
                        return;
                    }
                } else {
                    saved = downloader;
                    database.updateStatusByKey(downloader.getPackageKey(), STATUS_WAITING);
                }
            }

            // For a new row the map holds whatever saveDownloader returned; in the other cases it
            // holds the caller's object.
            downloaders.put(saved.getPackageKey(), saved);
            startWaitingTasks(saved.getPackageKey());
            // Runs after every enqueue that reaches this point, whether or not startWaitingTasks
            // launched anything.
            if (ApplicationDownloadTask.finishListener != null) {
                ApplicationDownloadTask.finishListener.onFinished();
            }
        }
    }

    /**
     * Acts only on a record currently in the queue. It removes the record from the map, writes
     * PAUSED, and lets startWaitingTasks use the freed slot. A record not in the map is left
     * unchanged. This method sends nothing to DownloadService itself.
     */
    public void pause(ApkDownloader downloader) {
        if (downloader != null && !TextUtils.isEmpty(downloader.packageName)) {
            if (downloaders.containsKey(downloader.getPackageKey())) {
                downloaders.remove(downloader.getPackageKey());
                downloader.downloadStatus = STATUS_PAUSED;
                database.updateStatusByKey(downloader.getPackageKey(), STATUS_PAUSED);
                startWaitingTasks(null);
            }
        }
    }

    /**
     * Unlike pause, cancel writes CANCELED even when the key is not queued, and it starts no other
     * waiting task.
     */
    public void cancel(ApkDownloader downloader) {
        if (downloader != null && !TextUtils.isEmpty(downloader.packageName)) {
            downloaders.remove(downloader.getPackageKey());
            downloader.downloadStatus = STATUS_CANCELED;
            database.updateStatusByKey(downloader.getPackageKey(), STATUS_CANCELED);
        }
    }

    /**
     * Walks the queue and launches each WAITING entry not already in DownloadService.tasks while
     * countPendingTasks is below settingTaskNum (default 2). The count is re-read on every
     * iteration: with a limit of 2 and one pending task, the first eligible entry is marked
     * RUNNING and launched before the next check. At the limit with a non-null str, the static
     * listener receives a Message whose obj is str, once for each entry not launched.
     */
    public void startWaitingTasks(String str) {
        int taskNum = PreferenceStoreProvider.getDefaultStore(context).getInt("settingTaskNum", 2);
        for (Map.Entry<String, ApkDownloader> entry : AppDownloadManager.downloaders.entrySet()) {
            if (entry == null || entry.getValue() == null || DownloadService.tasks.containsKey(entry.getKey())) {
                continue;
            }

            if (database.countPendingTasks() >= taskNum) {
                if (ApplicationDownloadTask.listener != null && str != null) {
                    Tracer.getInstance().debug("00000====>wait");
                    Message obtain = new Message();
                    obtain.obj = str;
                    ApplicationDownloadTask.listener.onStarted(obtain);
                }
            } else {
                final ApkDownloader downloader = entry.getValue();
                Tracer.getInstance().debug("00000====>" + downloader.packageName + "_" + downloader.downloadStatus);
                if (downloader.downloadStatus == STATUS_WAITING) {
                    database.updateStatusByKey(entry.getKey(), STATUS_RUNNING);
                    launchService(downloader);
                }
            }
        }
    }

    /**
     * Sends the whole record to DownloadService as the KEY_APKDOWNLOAD extra. Intent.putExtra with
     * an object requires ApkDownloader to be Parcelable or Serializable.
     */
    private void launchService(ApkDownloader downloader) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("KEY_APKDOWNLOAD", downloader);
        context.startService(intent);
    }

    /**
     * Brings RUNNING rows in line with settingTaskNum. Above the limit, running rows are sorted by
     * their own ordering and paused from the last towards the first until countPendingTasks is at
     * or below the limit. Below the limit, WAITING rows are dispatched in sorted order until the
     * count reaches the limit. For example, a limit of 2 with 4 running pauses the last two in
     * sort order, as long as each pause lowers the count.
     */
    public void adjustConcurrency() {
        int taskNum = PreferenceStoreProvider.getDefaultStore(context).getInt("settingTaskNum", 2);
        List<ApkDownloader> downloadList = database.getByDownloadStatus(STATUS_RUNNING);
        int listSize = 0;
        if (!CollectionUtils.isEmpty(downloadList)) {
            listSize = downloadList.size();
        }

        if (taskNum < listSize) {
            Collections.sort(downloadList);
            for (int i = listSize - 1; i >= 0; i--) {
                ApkDownloader downloader = downloadList.get(i);
                if (downloader != null) {
                    pause(downloader);
                    // The count is re-read after each pause because pause changes only rows that
                    // are in the in-memory queue.
                    if (database.countPendingTasks() <= taskNum) {
                        return;
                    }
                }
            }
        } else if (taskNum > listSize) {
            List<ApkDownloader> waiting = database.getByDownloadStatus(STATUS_WAITING);
            if (waiting != null) {
                Collections.sort(waiting);
                for (ApkDownloader downloader : waiting) {
                    if (downloader != null) {
                        dispatchByStatus(downloader);
                        if (database.countPendingTasks() <= taskNum) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes PAUSED to the row first. requeueByKey then reloads the row, sees PAUSED and calls
     * pause, which removes it from the queue and starts the next waiting task.
     */
    public synchronized void pauseByKey(String key) {
        Logger.info("AppDownloadManager:pause", "key:" + key);
        if (key != null) {
            database.updateStatusByKey(key, STATUS_PAUSED);
            requeueByKey(key, true);
        }
    }

    /**
     * Pauses every record isActionable accepts, including ones already paused or canceled. It then
     * stops DownloadService and removes the downloading notification. A null list from
     * getAllDownloaders does nothing, including no service stop.
     */
    public void pauseAll() {
        Collection<ApkDownloader> downloaderList = database.getAllDownloaders();
        if (downloaderList != null) {
            for (ApkDownloader downloader : downloaderList) {
                if (isActionable(downloader)) {
                    downloaders.remove(downloader.getPackageKey());
                    downloader.downloadStatus = STATUS_PAUSED;
                    database.updateStatusByKey(downloader.getPackageKey(), STATUS_PAUSED);
                }
            }
            context.stopService(new Intent(context, DownloadService.class));
            cancelDownloadNotification();
        }
    }

    /**
     * Covers the same set pauseAll pauses, so canceled and failed records are also set WAITING and
     * queued. Each enqueue may launch tasks up to the limit.
     */
    public void resumeAll() {
        Collection<ApkDownloader> downloaderList = database.getAllDownloaders();
        if (downloaderList != null) {
            for (ApkDownloader downloader : downloaderList) {
                if (isActionable(downloader)) {
                    downloader.downloadStatus = STATUS_WAITING;
                    enqueue(downloader);
                }
            }
        }
    }

    public boolean isActionable(ApkDownloader downloader) {
        // Null, FINISHED and INSTALLED give false; every other status, including CANCELED and
        // FAILED, gives true.
        return (downloader == null || downloader.downloadStatus == STATUS_FINISHED || downloader.downloadStatus == STATUS_INSTALLED) ? false : true;
    }

    /**
     * An update counts as ignored when an ignored record holds its package and new version code.
     */
    public boolean isIgnored(String packageKey) {
        for (ApkDownloader downloader : database.getIgnoredDownloads()) {
            // Package "com.example.game" with updateVersionCode 43 matches key
            // "com.example.game43"; the installed versionCode plays no part here.
            if (TextUtils.equals(downloader.packageName + downloader.updateVersionCode, packageKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the status from the database row, not from the in-memory map. An empty key or a
     * missing row gives false.
     */
    public boolean isRunning(String str) {
        if (!TextUtils.isEmpty(str)) {
            ApkDownloader downloader = database.getByPackageKey(str);
            return downloader != null && downloader.downloadStatus == STATUS_RUNNING;
        }
        return false;
    }

    /**
     * Same database check as isRunning, for WAITING.
     */
    public boolean isWaiting(String str) {
        if (!TextUtils.isEmpty(str)) {
            ApkDownloader downloader = database.getByPackageKey(str);
            return downloader != null && downloader.downloadStatus == STATUS_WAITING;
        }
        return false;
    }

    public boolean existsByKey(String str) {
        return (TextUtils.isEmpty(str) || database.getByPackageKey(str) == null) ? false : true;
    }

    public ApkDownloader getByKey(String str) {
        return TextUtils.isEmpty(str) ? null : database.getByPackageKey(str);
    }

    /**
     * Behaves exactly like getByKey.
     */
    public ApkDownloader findByKey(String str) {
        return TextUtils.isEmpty(str) ? null : database.getByPackageKey(str);
    }

    /**
     * Progress is truncated to an int for the database, so 57.9 is stored as 57, together with the
     * current file path.
     */
    public void saveProgress(ApkDownloader downloader) {
        if (downloader != null) {
            ApkDownloaderDao.getInstance(context).updateProgress(downloader.packageName, downloader.versionCode, (int) downloader.progress, downloader.filePath);
        }
    }

    public void onStart() {
    }

    private void cancelDownloadNotification() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID_DOWNLOADING);
    }

    public void onStop() {
    }

    /**
     * The finished notification stays while countUninstalledCompleted is positive.
     */
    public void clearFinishedNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (ApkDownloaderDao.getInstance(context).countUninstalledCompleted() <= 0) {
            notificationManager.cancel(NOTIFY_ID_FINISHED);
        }
    }

    /**
     * Removes the progress entry for packageName + versionCode, its per-thread entries with
     * suffixes 0 and 1, and its downloaded-size entry. It then deletes the .dpk file on a
     * background thread. For key "game12", the entries "game12", "game120" and "game121" go. The
     * database row and the queue are left alone.
     */
    public synchronized void clearDownloadCache(String packageName, int versionCode) {
        if (!TextUtils.isEmpty(packageName)) {
            String key = packageName + versionCode;
            PrefsHelper shareStoreNew = PreferenceStoreProvider.getShareStoreNew(context);
            shareStoreNew.remove(key);
            // Two suffixes cover the largest threadCount ApkDownloaderFactory assigns.
            for (int i = 0; i < 2; i++) {
                shareStoreNew.remove(key + i);
            }
            PreferenceStoreProvider.getDownloadedStore(context).remove(key);

            File downloadFile = PackageUtils.getDownloadFile(context, packageName + "_" + versionCode + ".dpk");
            if (downloadFile != null && downloadFile.exists()) {
                new Thread(new FileDeleteTask(this, downloadFile)).start();
            }
        }
    }

    /**
     * Deletes the files, marks the record CANCELED, removes it from the queue and deletes its
     * non-ignored row. It then clears one progress entry per threadCount plus the downloaded-size
     * entry.
     */
    public synchronized void removeDownload(ApkDownloader downloader) {
        if (downloader != null) {
            String packageName = downloader.packageName;
            int versionCode = downloader.versionCode;
            // Runs first because deleteDownloadFiles reads the file path from the row that
            // deleteNonIgnored removes below.
            deleteDownloadFiles(packageName, versionCode);
            String key = packageName + versionCode;
            Tracer.getInstance().debug("====>downloadStatus=" + downloader.downloadStatus);
            cancel(downloader);
            if (database != null) {
                database.deleteNonIgnored(packageName, versionCode);
            }
            PrefsHelper shareStoreNew = PreferenceStoreProvider.getShareStoreNew(context);
            shareStoreNew.remove(key);
            for (int i = 0; i < downloader.threadCount; i++) {
                shareStoreNew.remove(key + i);
            }
            PreferenceStoreProvider.getDownloadedStore(context).remove(key);
            downloaders.remove(key);
        }
    }

    /**
     * When the stored path does not end in "apk", the method deletes key_i.apk from the download
     * folder and returns the result of deleting key_i.dpk; for "game" and 12 those are game_12.apk
     * and game_12.dpk. Otherwise it deletes the stored file itself. It returns false when the
     * target file is absent.
     */
    public boolean deleteDownloadFiles(String key, int i) {
        File file;
        String filePath = database.getFilePath(key, i);
        if (!filePath.endsWith("apk")) {
            File downloadFile = PackageUtils.getDownloadFile(context, key + "_" + i + ".apk");
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
            file = PackageUtils.getDownloadFile(context, key + "_" + i + ".dpk");
            if (file == null || !file.exists()) {
                return false;
            }
        } else if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
        }
        return file.delete();
    }
}
