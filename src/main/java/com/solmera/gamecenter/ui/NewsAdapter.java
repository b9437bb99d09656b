/*
 * Fills a news row with its icon URL, title and custom description taken from a NewsModel.
 */
package com.solmera.gamecenter.ui;

import android.content.Context;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.NewsModel;

import java.util.List;

class NewsAdapter extends LayoutAdapter<NewsModel> {
    final NewsFragment fragment;

    NewsAdapter(NewsFragment newsfragment, Context context, List list, int i)
    {
        super(context, list, i);
        fragment = newsfragment;
    }

    @Override
    public void bindItem(ViewHolder viewholder, NewsModel newsmodel)
    {
        viewholder.setImageUrl(R.id.news_icon, newsmodel.getNews_icon());
        viewholder.setText(R.id.news_title, newsmodel.getNews_title());
        // The description comes from getNews_cus_desc.
        viewholder.setText(R.id.news_desc, newsmodel.getNews_cus_desc());
    }
}
