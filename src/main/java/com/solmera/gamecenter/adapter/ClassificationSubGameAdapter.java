/*
 * Feeds a grid with the titles of one category's sub-categories. The list is handed in through
 * setItems and may contain nulls, which are drawn as blank, hidden cells.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.ClassificationItemBaseRes;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.List;

/**
 * 游戏分类下的子分类适配器
 */
public class ClassificationSubGameAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ClassificationItemBaseRes> items;

    /**
     * The context and inflater fields are set only when a non-null context is given.
     */
    public ClassificationSubGameAdapter(Context context) {
        if (context != null) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public void setItems(List<ClassificationItemBaseRes> items) {
        // Stores the reference as given, so changes the caller later makes to that list show up on
        // the next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ClassificationItemBaseRes getItemAt(int position) {
        // Returns null when no list is set; within range, a null element also comes back as null.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder holder = null;
        if (convertView == null) {
            holder = new TitleViewHolder();
            convertView = inflater.inflate(R.layout.adapter_classification_sub_game_title_item, parent, false);
            holder.titleView = (TextView) ToastAndNavHelper.findView(convertView, R.id.tv_classification_sub_game_title);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }

        ClassificationItemBaseRes item = getItemAt(position);
        // Null entries are padding: the title is hidden and cleared so a recycled cell doesn't
        // keep an earlier title.
        if (item != null) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.title);
        } else {
            holder.titleView.setVisibility(View.GONE);
            holder.titleView.setText("");
        }

        return convertView;
    }

    class TitleViewHolder {
        TextView titleView;
    }
}
