/*
 * Handles a click on an update row's ignore button. It shows the ignore_update toast and then
 * passes the captured holder and entry to GameUpdateAdapter.ignoreUpdate. That call removes the
 * entry from the update list and refreshes the list.
 */
package com.solmera.gamecenter.adapter;

import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppUpdateRes;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class IgnoreClickListener implements View.OnClickListener {
    final AppUpdateRes res;
    final GameUpdateAdapter.UpdateViewHolder holder;
    final GameUpdateAdapter adapter;

    IgnoreClickListener(GameUpdateAdapter adapter, GameUpdateAdapter.UpdateViewHolder holder,
                        AppUpdateRes res) {
        this.adapter = adapter;
        this.holder = holder;
        this.res = res;
    }

    @Override
    public void onClick(View v) {
        ToastAndNavHelper.showToastById(v.getContext(), R.string.ignore_update);
        adapter.ignoreUpdate(holder, res);
    }
}
