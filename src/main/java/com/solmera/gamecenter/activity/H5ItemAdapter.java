/*
 * Binds one H5 game row. It loads the icon from its URL, then sets the name, the play count
 * formatted into h5_play_count and the trimmed description. The play icon and play label are the
 * same for every row. The state layout carries the item as tag and sends clicks to the activity,
 * so one listener serves all rows.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.H5ResItem;

import java.util.List;

class H5ItemAdapter extends LayoutAdapter<H5ResItem> {
    final H5GameActivity activity;

    H5ItemAdapter(H5GameActivity activity, Context context, List<H5ResItem> resources, int itemLayout) {
        super(context, resources, itemLayout);
        this.activity = activity;
    }

    @Override
    public void bindItem(ViewHolder holder, H5ResItem resource) {
        holder.setImageUrl(R.id.app_icon, resource.getH5_icon());
        holder.setText(R.id.app_title, resource.getH5_name());
        holder.setText(R.id.app_play_count,
                context.getResources().getString(R.string.h5_play_count, resource.getH5_num()));
        String desc = resource.getH5_desc();
        // Only non-empty descriptions are trimmed, so a null description is passed on as null
        // rather than throwing.
        if (!TextUtils.isEmpty(desc)) {
            desc = desc.trim();
        }
        holder.setText(R.id.app_desc, desc);
        holder.setImageRes(R.id.adapter_home_res_state_iv, R.drawable.selector_click_open_btn_list);
        holder.setTextRes(R.id.adapter_home_res_state_tv, R.string.h5_play);
        View downLlBtn = holder.findView(R.id.adapter_home_res_state_layout);
        // The tag lets the activity's click handler tell which H5 item's play button was pressed.
        downLlBtn.setTag(resource);
        downLlBtn.setOnClickListener(activity);
    }
}
