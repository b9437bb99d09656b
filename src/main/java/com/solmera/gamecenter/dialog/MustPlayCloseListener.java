/*
 * Click listener that dismisses the MustPlayDialog it was given; it is attached to that dialog's
 * close area.
 */
package com.solmera.gamecenter.dialog;

import android.view.View;

class MustPlayCloseListener implements View.OnClickListener
{
    
    final MustPlayDialog dialog;
    
    MustPlayCloseListener(MustPlayDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
