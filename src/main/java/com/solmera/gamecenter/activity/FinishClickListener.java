/*
 * Closes the given activity when the bound view is clicked.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
