/*
 * Binds each AppRes to a desktop grid cell, loading its icon from f_icon and showing its name, and
 * colors the last cell differently.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.AppRes;

import java.util.List;

class DesktopIconsAdapter extends LayoutAdapter<AppRes> {

     final DesktopIconsActivity activity;
     
     DesktopIconsAdapter(DesktopIconsActivity activity2,Context context, List<AppRes> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity2;
    }

    @Override
    public void bindItem(ViewHolder holder, AppRes item,int position) {
        holder.setImageUrl(R.id.desktop_item_imageview, item.getF_icon());
        TextView textView = (TextView) holder.findView(R.id.desktop_item_textview);
        textView.setText(item.getF_appname());
        // The last item is the "more" entry that DesktopAppsListener2 appends, so it gets
        // gift_get_count_color. Every other cell is reset to black because cells are recycled.
        if (position == getItems().size() - 1) {
            textView.setTextColor(activity.context.getResources().getColor(R.color.gift_get_count_color));
        } else {
            textView.setTextColor(activity.context.getResources().getColor(R.color.black));
        }
    }

}
