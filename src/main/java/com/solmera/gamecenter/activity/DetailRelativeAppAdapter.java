/*
 * Binds related apps on the detail page. Each non-null BaseAppRes gets its icon, its name and a
 * download button set up by DownloadButtonHelper.bindDetailButton with the module code "72000",
 * which is the same code DetailRelativeItemClickListener passes as from_module.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.widget.Button;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.BaseAppRes;

import java.util.List;

class DetailRelativeAppAdapter extends LayoutAdapter<BaseAppRes> {

     final DetailActivity activity;
     
     DetailRelativeAppAdapter(DetailActivity activity2,Context context, List<BaseAppRes> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity2;
    }

    @Override
    public void bindItem(ViewHolder holder, BaseAppRes item) {
        // A null item leaves the recycled view's previous icon, name and button state in place.
        if (item != null) {
            DownloadButtonHelper.bindDetailButton(context, item, holder.findView(R.id.relative_download_state_layout),
                    holder.findView(R.id.relative_download_progressBar), (Button) holder.findView(R.id.btn_download),
                    "72000", 0, null);
            holder.setImageUrl(R.id.detail_relative_icon_imageview, item.getF_icon());
            holder.setText(R.id.detail_relative_name_textview, item.getF_appname());
        }
    }

}
