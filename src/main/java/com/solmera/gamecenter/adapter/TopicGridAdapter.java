/*
 * Fills each cell of a topic row's app grid with one app's icon, name and download button.
 * HomeRecommendAdapter creates one per inflated topic row with no items, then pushes the topic's
 * first four apps into it. Icon clicks go to that outer adapter's onClick, which reads the package
 * name stored in the icon's tag to open the app's detail page.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.widgets.HttpImageView;

import java.util.List;

class TopicGridAdapter extends LayoutAdapter<AppRes> {
    private final HomeRecommendAdapter outerAdapter;
    private final String sourceTag;

    TopicGridAdapter(HomeRecommendAdapter homeRecommendAdapter, Context context, List items, int
            itemlayoutResId, String sourceTag) {
        super(context, items, itemlayoutResId);
        this.outerAdapter = homeRecommendAdapter;
        this.sourceTag = sourceTag;
    }

    @Override
    public void bindItem(ViewHolder holder, AppRes el) {
        RelativeLayout layout = (RelativeLayout) holder.findView(R.id.relative_download_state_layout);
        Button button = (Button) holder.findView(R.id.btn_download);
        ProgressBar progressBar = (ProgressBar) holder.findView(R.id.relative_download_progressBar);
        HttpImageView iv = (HttpImageView) holder.findView(R.id.app_icon);
        iv.setImageUrl(el.getF_icon());
        iv.setOnClickListener(outerAdapter);
        // onClick casts this tag to String, so it must stay the package name.
        iv.setTag(el.getF_packagename());
        holder.setText(R.id.adapter_tv_res_title, el.getF_appname());
        DownloadButtonHelper.bindDetailButton(context, el, layout, progressBar, button, sourceTag, 0,null);
    }
}
