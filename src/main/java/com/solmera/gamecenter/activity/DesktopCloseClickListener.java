/*
 * Finishes DesktopIconsActivity when the attached view is clicked, closing the desktop icons
 * screen.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

class DesktopCloseClickListener  implements View.OnClickListener {
     final DesktopIconsActivity activity;
     
     DesktopCloseClickListener(DesktopIconsActivity activity2){
        this.activity = activity2;
    }
    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

}
