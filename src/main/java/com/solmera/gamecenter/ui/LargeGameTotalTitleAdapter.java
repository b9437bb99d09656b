/*
 * Binds the category title rows for LargeGameTotalFragment's filter tab lists and draws the row
 * whose index equals displayMode as selected.
 */
package com.solmera.gamecenter.ui;

import android.content.Context;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.ClassificationItemBaseRes;

import java.util.List;

class LargeGameTotalTitleAdapter extends LayoutAdapter<ClassificationItemBaseRes> {

    final LargeGameTotalFragment fragment;

    LargeGameTotalTitleAdapter(final LargeGameTotalFragment fragment,
            final Context ctx, final List<ClassificationItemBaseRes> items,
            final int layout) {
        super(ctx, items, layout);
        this.fragment = fragment;
    }
    
    @Override
    public void bindItem(final ViewHolder holder, final ClassificationItemBaseRes item, final int currentIndex) {
        final TextView titleView = (TextView) holder.findView(R.id.tv_classification_sub_title);
        titleView.setText(item.title);
        // displayMode holds the selected index. After setDisplayMode(0), for example, the first
        // row (the inserted "all" entry) gets the highlight background and white text, and every
        // other row gets the plain background and the description colour. Each row sets one state
        // or the other, so a reused view keeps no stale highlight.
        if( displayMode == currentIndex ){
            titleView.setBackgroundResource(R.drawable.shape_sub_title_bg);
            titleView.setTextColor(context.getResources().getColor(
                    R.color.white));
        }else{
            titleView.setBackgroundResource(R.color.classification_top_bg);
            titleView.setTextColor(context.getResources().getColor(
                    R.color.list_view_app_desc_color));
        }
    }
}
