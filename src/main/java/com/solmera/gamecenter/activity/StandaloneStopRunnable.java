/*
 * Ends the pull-to-refresh animation on the standalone list when run, the same as
 * StandaloneRefreshRunnable.
 */
package com.solmera.gamecenter.activity;

class StandaloneStopRunnable implements Runnable {
    final StandaloneActivity activity;

    StandaloneStopRunnable(StandaloneActivity standaloneActivity) {
        activity = standaloneActivity;
    }

    @Override
    public void run() {
        activity.refreshList.stopRefreshing();
    }
}
