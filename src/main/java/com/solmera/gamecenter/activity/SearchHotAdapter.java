/*
 * Adapter over the hot-word maps built by HotWordsCallback. Each row's "ItemText" goes into the
 * text view and "ItemImage" is loaded as a URL into an HttpImageView.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.widgets.HttpImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 热门数据适配器
 *
 */

class SearchHotAdapter extends LayoutAdapter<HashMap<String, Object>> {
    final SearchActivty activity;

    SearchHotAdapter(SearchActivty paramSearchActivity, Context paramContext, List<HashMap<String, Object>> paramList, int paramInt) {
        super(paramContext, paramList, paramInt);
        activity = paramSearchActivity;
    }

    /**
     * Each map needs both "ItemText" and "ItemImage" keys, because toString on a missing one
     * throws. An empty image string hides the icon.
     */
    @Override
    public void bindItem(ViewHolder holder, HashMap<String, Object> hashMap) {
        holder.setText(R.id.search_hotsearch_item_textview, hashMap.get("ItemText").toString());
        HttpImageView imageView = (HttpImageView) holder.findView(R.id.search_hotsearch_item_imageview);
        if (TextUtils.isEmpty(hashMap.get("ItemImage").toString())) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back to VISIBLE because a reused row may have been hidden by an
        // earlier item with no image.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageUrl(hashMap.get("ItemImage").toString());
    }
}
