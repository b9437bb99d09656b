/*
 * When run, calls pauseAll on the download manager singleton and cancelAll on the unzip manager
 * singleton. Both singletons are fetched with the application context, not with the activity
 * itself.
 */
package com.solmera.gamecenter.activity;

import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.UnzipManager;

class CacheWarmupTask implements Runnable {
    final MainActivity activity;

    CacheWarmupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppDownloadManager.getInstance(activity.getApplicationContext()).pauseAll();
        UnzipManager.getInstance(activity.getApplicationContext()).cancelAll();
    }
}
