/*
 * A service that starts one ApplicationDownloadTask per package key from ApkDownloader objects
 * sent in start intents. onStartCommand reads the parcelable, dispatch passes only waiting
 * downloads on, and startDownload registers a task and runs it when the stored row shows the
 * download unfinished. The static tasks map blocks a second task for a key while one is
 * registered. onDestroy cancels every task and empties the map. onCreate must run first because it
 * sets context and database.
 */
package com.solmera.download.task;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.model.ApkDownloader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service
{
  public static final String EXTRA_DOWNLOADER = "KEY_APKDOWNLOAD";
  /**
   * It is static, so entries outlive a single service instance; keys come from getPackageKey.
   */
  public static ConcurrentHashMap<String, ApplicationDownloadTask> tasks = new ConcurrentHashMap();
  private Context context;
  private ApkDownloaderDao database;

  private void cancelAll()
  {
    Iterator localIterator = tasks.entrySet().iterator();
    while (true)
    {
      if (!localIterator.hasNext())
      {
        tasks.clear();
        return;
      }
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      if (localEntry != null)
        ((ApplicationDownloadTask)localEntry.getValue()).cancel(true);
    }
  }

  private void dispatch(ApkDownloader paramApkDownloader)
  {
    if (paramApkDownloader != null)
      switch (paramApkDownloader.downloadStatus)
      {
      // Only STATUS_WAITING starts a download; every other status is ignored.
      case AppDownloadManager.STATUS_WAITING:
        startDownload(paramApkDownloader);
        break;
      default:
        break;
      }
  }

  private void startDownload(ApkDownloader paramApkDownloader)
  {
    ApplicationDownloadTask localApplicationDownloadTask1 = tasks.get(paramApkDownloader.getPackageKey());
    // A key that already has a task is ignored, so repeated intents do not start duplicate
    // downloads.
    if (localApplicationDownloadTask1 == null)
    {
      ApplicationDownloadTask localApplicationDownloadTask2 = new ApplicationDownloadTask(this.context, paramApkDownloader);
      // Registered before the database check, and released again below when execute is
      // skipped.
      tasks.put(paramApkDownloader.getPackageKey(), localApplicationDownloadTask2);
      ApkDownloader localApkDownloader = this.database.getByPackageAndVersion(paramApkDownloader.packageName, paramApkDownloader.versionCode);
      // Runs only if a stored row exists and its status is neither STATUS_FINISHED nor STATUS_INSTALLED.
      if ((localApkDownloader != null) && (localApkDownloader.downloadStatus != AppDownloadManager.STATUS_FINISHED) && (localApkDownloader.downloadStatus != AppDownloadManager.STATUS_INSTALLED))
        localApplicationDownloadTask2.execute(new Void[0]);
      else
        tasks.remove(paramApkDownloader.getPackageKey(), localApplicationDownloadTask2);
    }
  }

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    this.context = getApplicationContext();
    this.database = ApkDownloaderDao.getInstance(this.context);
  }

  @Override
  public void onDestroy()
  {
    cancelAll();
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    int i;
    // A null intent, as after a restart by the system, skips dispatch entirely.
    if (paramIntent == null)
    {
      i = 1;
    }
    else
    {
      // The literal matches EXTRA_DOWNLOADER; a missing extra yields null, which dispatch ignores.
      dispatch((ApkDownloader)paramIntent.getParcelableExtra("KEY_APKDOWNLOAD"));
      i = super.onStartCommand(paramIntent, paramInt1, paramInt2);
    }
    return i;
  }
}
