/*
 * Open-now button handler: it closes the dialog, records the click event with the dialog's
 * context, then opens the accessibility settings through ToastAndNavHelper.
 */
package com.solmera.gamecenter.dialog;

import android.view.View;

import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.umeng.analytics.MobclickAgent;

class OpenAccessibilityNowListener implements View.OnClickListener
{
    
    final OpenAccessibilityDialog dialog;
    
    OpenAccessibilityNowListener(OpenAccessibilityDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        MobclickAgent.onEvent(dialog.context, "autoInstallOpenNowClick");
        ToastAndNavHelper.openAccessibilitySettings(dialog.context);
    }
}
