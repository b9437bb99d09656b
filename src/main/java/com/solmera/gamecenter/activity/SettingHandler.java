/*
 * Runs SettingActivity UI updates from messages. A message with what 0 refreshes the accessibility
 * state, and 1 refreshes the silent-install row. Any other value is ignored.
 */
package com.solmera.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

import com.solmera.gamecenter.R;

class SettingHandler extends Handler {

    final SettingActivity activity;

    SettingHandler(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.refreshAccessibilityState();
                break;
            case 1:
                activity.silentInstallText.setText(activity.getResources().getText(R.string.setting_is_silent_install));
                // The toggle image follows the stored isInstallSilent flag, which defaults to
                // false when unset.
                activity.silentInstallImage.setImageResource(activity.settings.getBoolean("isInstallSilent", false) ? R.drawable.seton_btn
                        : R.drawable.setoff_btn);
                break;
            default:
                break;
        }
    }

}
