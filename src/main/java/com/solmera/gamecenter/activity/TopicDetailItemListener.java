/*
 * Answers the download dialog in TopicDetailActivity. Confirming downloads the current topic's
 * whole app list, and cancelling does nothing.
 */
package com.solmera.gamecenter.activity;

import com.solmera.gamecenter.widgets.DownloadDeleteDialog;

class TopicDetailItemListener implements DownloadDeleteDialog.DeleteDialogListener {
    final TopicDetailActivity activity;

    TopicDetailItemListener(TopicDetailActivity defaultDeleteDialogListener) {
        activity = defaultDeleteDialogListener;
    }

    @Override
    public void onConfirm(int index) {
        // The index is ignored, and the list is read from topicDetail when the user confirms.
        activity.patchDownload(activity.topicDetail.getApplist());
    }

    @Override
    public void onCancel(int index) {
    }
}
