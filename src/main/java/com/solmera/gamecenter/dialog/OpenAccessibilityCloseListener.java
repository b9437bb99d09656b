/*
 * Click listener that closes the OpenAccessibilityDialog it holds; initViews attaches it to the
 * dialog's close icon.
 */
package com.solmera.gamecenter.dialog;

import android.view.View;

class OpenAccessibilityCloseListener implements View.OnClickListener
{
    
    final OpenAccessibilityDialog dialog;
    
    OpenAccessibilityCloseListener(OpenAccessibilityDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
