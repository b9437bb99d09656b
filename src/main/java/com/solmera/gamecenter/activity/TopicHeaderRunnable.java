/*
 * Ends the pull-to-refresh animation on the topic list when run, the same as TopicFooterRunnable.
 */
package com.solmera.gamecenter.activity;

class TopicHeaderRunnable implements Runnable {
    final TopicActivity activity;

    TopicHeaderRunnable(TopicActivity topicActivity) {
        activity = topicActivity;
    }

    @Override
    public void run() {
        activity.refreshListView.stopRefreshing();
    }
}
