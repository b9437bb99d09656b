/*
 * Ends the pull-to-refresh animation on the classification list when run, the same as
 * ClassificationStopRunnable.
 */
package com.solmera.gamecenter.activity;

class ClassificationTaskRunnable implements Runnable {
    final ClassificationActivity activity;

    ClassificationTaskRunnable(ClassificationActivity classificationActivity) {
        activity = classificationActivity;
    }

    @Override
    public void run() {
        activity.refreshListView.stopRefreshing();
    }
}
