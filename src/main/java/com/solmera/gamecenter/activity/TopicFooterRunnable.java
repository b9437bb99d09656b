/*
 * Ends the pull-to-refresh animation on the topic list when run.
 */
package com.solmera.gamecenter.activity;

class TopicFooterRunnable implements Runnable {
    final TopicActivity activity;

    TopicFooterRunnable(TopicActivity topicActivity) {
        activity = topicActivity;
    }

    @Override
    public void run() {
        activity.refreshListView.stopRefreshing();
    }
}
