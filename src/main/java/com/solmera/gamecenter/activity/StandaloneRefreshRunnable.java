/*
 * Ends the pull-to-refresh animation on the standalone list when run.
 */
package com.solmera.gamecenter.activity;

class StandaloneRefreshRunnable implements Runnable {

    final StandaloneActivity activity;

    StandaloneRefreshRunnable(StandaloneActivity standaloneActivity) {
        activity = standaloneActivity;
    }

    @Override
    public void run() {
        activity.refreshList.stopRefreshing();
    }
}
