/*
 * Applies a new download concurrency from the task-count radio group. It updates the static
 * SettingActivity.taskNum, saves it, shows it, asks the download manager to adjust, and closes the
 * picker popup.
 */
package com.solmera.gamecenter.activity;

import android.widget.RadioGroup;

import com.solmera.gamecenter.download.AppDownloadManager;

class SettingTaskNumListener implements RadioGroup.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingTaskNumListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the three known buttons change taskNum. An unknown id keeps the previous value,
        // which is still saved and shown.
        if (checkedId == activity.taskNum1Button.getId()) {
            SettingActivity.taskNum = 1;
        } else if (checkedId == activity.taskNum2Button.getId()) {
            SettingActivity.taskNum = 2;
        } else if (checkedId == activity.taskNum3Button.getId()) {
            SettingActivity.taskNum = 3;
        }
        activity.settings.putInt("settingTaskNum", SettingActivity.taskNum);
        activity.downCountText.setText(SettingActivity.taskNum + "");
        AppDownloadManager downloadManager = AppDownloadManager.getInstance(activity.getApplicationContext());
        // Called after taskNum is stored, so the manager sees the new limit.
        downloadManager.adjustConcurrency();
        // The popup may not exist or may already be closed, so it is dismissed only when showing.
        if (null != activity.taskNumPopup
                && activity.taskNumPopup.isShowing()) {
            activity.taskNumPopup.dismiss();
        }
    }
}
