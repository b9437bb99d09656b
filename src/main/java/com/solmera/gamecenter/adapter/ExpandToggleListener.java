/*
 * Collapses or expands the new-feature panel of one update row when its toggle is clicked. The
 * panel's current visibility picks the direction. The model's isExpand flag, the panel and the
 * arrow drawable then change together, so a rebind in getView restores the same state.
 */
package com.solmera.gamecenter.adapter;

import android.view.View;

import com.solmera.gamecenter.model.AppUpdateRes;

class ExpandToggleListener implements View.OnClickListener {
    final AppUpdateRes res;
    final GameUpdateAdapter.UpdateViewHolder holder;
    final GameUpdateAdapter adapter;

    ExpandToggleListener(GameUpdateAdapter adapter, GameUpdateAdapter.UpdateViewHolder holder, AppUpdateRes res) {
        this.adapter = adapter;
        this.holder = holder;
        this.res = res;
    }

    @Override
    public void onClick(View v) {
        // The on-screen state, not res.isExpand, decides the direction; getView keeps the two in
        // step.
        if (holder.newFeatureContainer.getVisibility() == View.VISIBLE) {
            res.isExpand = false;
            holder.newFeatureContainer.setVisibility(View.GONE);
            holder.expandToggle.setCompoundDrawables(null, null,
                    adapter.arrowDownDrawable, null);
        } else {
            res.isExpand = true;
            holder.newFeatureContainer.setVisibility(View.VISIBLE);
            // The description is asked to lay out again now that its container is visible.
            holder.newFeatureDesc.requestLayout();
            holder.expandToggle.setCompoundDrawables(null, null,
                    adapter.arrowUpDrawable, null);
        }

    }
}
