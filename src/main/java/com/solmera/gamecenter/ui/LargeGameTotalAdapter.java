/*
 * Renders the category labels of the large-game filter bar. The row whose position equals
 * displayMode gets the highlighted background and white text, and every other row gets the plain
 * style.
 */
package com.solmera.gamecenter.ui;

import android.content.Context;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;

import java.util.List;

class LargeGameTotalAdapter extends LayoutAdapter<String> {
    final LargeGameTotalFragment fragment;

    LargeGameTotalAdapter(LargeGameTotalFragment largegametotalfragment, Context context, List list, int i)
    {
        super(context, list, i);
        fragment = largegametotalfragment;
    }

    @Override
    public void bindItem(ViewHolder viewholder, String s, int i)
    {
        TextView textview = (TextView)viewholder.findView(R.id.tv_classification_sub_title);
        textview.setText(s);
        // Both branches set background and text colour, because a recycled row view may still
        // carry the other state from its previous position.
        if(displayMode == i)
        {
            textview.setBackgroundResource(R.drawable.shape_sub_title_bg);
            textview.setTextColor(context.getResources().getColor(R.color.white));
            return;
        } else
        {
            textview.setBackgroundResource(R.color.classification_top_bg);
            textview.setTextColor(context.getResources().getColor(R.color.list_view_app_desc_color));
            return;
        }
    }
}
