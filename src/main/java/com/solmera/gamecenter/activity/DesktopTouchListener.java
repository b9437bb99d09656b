/*
 * Closes temporary UI when the grid reports a touch on blank space: it dismisses the uninstall
 * popup and hides the settings panel.
 */
package com.solmera.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

import com.solmera.gamecenter.widgets.MyGridView;

class DesktopTouchListener implements MyGridView.OnTouchBlankListener {
     final DesktopIconsActivity activity;
     
     DesktopTouchListener(DesktopIconsActivity activity2){
        this.activity = activity2;
    }
    @Override
    public void onTouchBlank(MotionEvent event) {
        activity.uninstallPopup.dismiss();
        activity.settingsPanel.setVisibility(View.GONE);
    }

}
