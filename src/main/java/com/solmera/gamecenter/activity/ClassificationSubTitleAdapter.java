/*
 * Binds each ClassificationItemBaseRes to a subtitle TextView in ClassificationMainActivity's top
 * strip, and highlights the row whose position equals the inherited displayMode.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.ClassificationItemBaseRes;

import java.util.List;

/**
 * 类别的顶部子板块（类别）模型数据适配器
 */
class ClassificationSubTitleAdapter extends LayoutAdapter<ClassificationItemBaseRes> {

    final ClassificationMainActivity activity;

    ClassificationSubTitleAdapter(ClassificationMainActivity activity, Context context, List<ClassificationItemBaseRes> items,
            int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ViewHolder holder, ClassificationItemBaseRes item, int position) {
        TextView titleTv = (TextView) holder.findView(R.id.tv_classification_sub_title);
        titleTv.setText(item.title);
        // Only the row whose position equals displayMode gets the highlight background and white
        // text; every other row gets the plain background and the description color. Both branches
        // set both properties because a recycled view keeps its last styling.
        if (displayMode == position) {
            titleTv.setBackgroundResource(R.drawable.shape_sub_title_bg);
            titleTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            titleTv.setBackgroundResource(R.color.classification_top_bg);
            titleTv.setTextColor(context.getResources().getColor(R.color.list_view_app_desc_color));
        }
    }
}
