package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppRes;

import java.util.ArrayList;

/**
 * 必玩页面的Adapter
 */
public class MustPlayAdapter extends LayoutAdapter<AppRes> {

    /**
     * checked[i] is the selection state of item i. The array is the caller's own, and it must be
     * at least as long as the item list.
     */
    private boolean[] checked;
    private boolean[] installed;
    private ArrayList<AppRes> selectedItems = new ArrayList<AppRes>();

    public MustPlayAdapter(Context context, ArrayList<AppRes> objects, boolean[] checked) {
        super(context, objects, R.layout.must_play_item_layout);
        this.checked = checked;
        // The clone freezes the initial state, so later toggles of checked do not change the
        // install marker. An item that starts checked hides that marker.
        this.installed = checked.clone();
    }

    /**
     * Rebuilds one shared list on every call. A list returned earlier is cleared and refilled by
     * the next call.
     */
    public ArrayList<AppRes> getSelectedItems() {
        selectedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            if (checked[i]) {
                selectedItems.add(items.get(i));
            }
        }
        return selectedItems;
    }

    @Override
    public void bindItem(ViewHolder holder, AppRes item, int position) {
        holder.setImageUrl(R.id.must_play_httpimageview, item.getF_icon());
        holder.setText(R.id.must_play_appname, item.getF_appname());
        holder.setText(R.id.must_play_des, item.getRe_desc());
        ImageView ivSelect = holder.findView(R.id.must_play_isselect_imageview);
        ImageView installView = holder.findView(R.id.must_play_is_installed_imageview);

        // Both branches set the visibility because recycled rows keep whatever state they showed
        // before.
        if (checked[position]) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        if (installed[position]) {
            installView.setVisibility(View.GONE);
        } else {
            installView.setVisibility(View.VISIBLE);
        }
    }
}
