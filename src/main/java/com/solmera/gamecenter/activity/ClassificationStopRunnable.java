/*
 * Ends the pull-to-refresh animation on the classification list when run.
 */
package com.solmera.gamecenter.activity;

class ClassificationStopRunnable implements Runnable {
    final ClassificationActivity activity;

    ClassificationStopRunnable(ClassificationActivity classificationActivity) {
        activity = classificationActivity;
    }

    @Override
    public void run() {
        activity.refreshListView.stopRefreshing();
    }
}
