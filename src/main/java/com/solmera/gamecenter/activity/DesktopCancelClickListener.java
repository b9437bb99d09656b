/*
 * Dismisses DesktopIconsActivity's uninstall popup when the attached view is clicked, without
 * changing the app list.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

class DesktopCancelClickListener implements View.OnClickListener {
     final DesktopIconsActivity activity;
     
     DesktopCancelClickListener(DesktopIconsActivity activity2){
        this.activity = activity2;
    }
    @Override
    public void onClick(View arg0) {
        activity.uninstallPopup.dismiss();
    }

}
