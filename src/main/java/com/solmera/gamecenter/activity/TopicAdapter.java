/*
 * Binds topic items to list rows. Each row shows the topic's banner image URL and title in the
 * views the layout provides.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.TopicItemModel;

import java.util.List;

class TopicAdapter extends LayoutAdapter<TopicItemModel> {
    /**
     * Stored from the constructor; bindItem does not use it.
     */
    final TopicActivity activity;

    TopicAdapter(TopicActivity topicActivity, final Context context, final List<TopicItemModel> items,
                 final int layoutResourceId) {
        super(context, items, layoutResourceId);
        activity = topicActivity;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, final TopicItemModel item) {
        viewHolder.setImageUrl(R.id.iv_topic_banner, item.getSpecial_img());
        viewHolder.setText(R.id.tv_topic_title, item.getSpecial_title());
    }
}
