/*
 * Handles a click on a row's recover button in recover mode. It shows the has_being_recover_waring
 * toast and then passes the captured entry to GameUpdateAdapter.restoreUpdate. That call moves the
 * entry back into updatableApps and off this list.
 */
package com.solmera.gamecenter.adapter;

import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppUpdateRes;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class RecoverClickListener implements View.OnClickListener {
    final AppUpdateRes res;
    final GameUpdateAdapter.UpdateViewHolder holder;
    final GameUpdateAdapter adapter;

    RecoverClickListener(GameUpdateAdapter adapter, GameUpdateAdapter.UpdateViewHolder holder, AppUpdateRes res) {
        this.adapter = adapter;
        this.holder = holder;
        this.res = res;
    }

    @Override
    public void onClick(View v) {
        ToastAndNavHelper.showToastById(v.getContext(), R.string.has_being_recover_waring);
        adapter.restoreUpdate(holder, res);
    }
}
