/*
 * Shows gift items as rows of GiftRes arrays. A title row shows src[0]'s name and is pinned by
 * PinnedSectionListView. A gift row shows up to two gifts side by side. Each gift cell carries its
 * GiftRes as its tag, and a click on it opens GameGiftActivity with that gift's package name.
 */
package com.solmera.gamecenter.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.BaseActivity;
import com.solmera.gamecenter.activity.GameGiftActivity;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.model.GiftRes;
import com.solmera.gamecenter.widgets.PinnedSectionListView;

public class GiftListAdapter extends BaseListAdapter<GiftRes[]> implements View.OnClickListener, PinnedSectionListView.PinnedSectionItemCheck {
    private BaseActivity activity;
    private static final int TYPE_TITLE = 0;// 有头标题
    private static final int TYPE_GIFT = 1;

    public GiftListAdapter(BaseActivity activity) {
        super(activity, null);
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        GiftRes[] src = getItem(position);
        // A null array or null first element yields -1, so getView's switch matches no case and
        // returns convertView unchanged.
        return src != null && src[0] != null ? src[0].ismIsTitle() ? TYPE_TITLE : TYPE_GIFT : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftRes[] src = getItem(position);
        if (src != null && src.length > 0) {
            ViewHolder holder = null;
            switch (getItemViewType(position)) {
                case TYPE_TITLE:
                    holder = ViewHolder.obtain(convertView, parent,
                            R.layout.adapter_item_downloaded_title_layout, position);
                    if (src[0] != null) {
                        holder.getConvertView().setBackgroundColor(Color.WHITE);
                        holder.setText(R.id.adapter_item_downloaded_title, src[0].getF_appname());
                    }
                    convertView = holder.getConvertView();
                    break;
                case TYPE_GIFT:
                    holder = ViewHolder.obtain(convertView, parent, R.layout.adapter_item_gift_layout, position);
                    if (src[0] != null) {
                        View lay = holder.findView(R.id.adapter_gift_item_left_layout);
                        lay.setOnClickListener(this);
                        // onClick reads this tag to find the gift behind the clicked cell.
                        lay.setTag(src[0]);
                        holder.setImageUrl(R.id.gift_app_left_icon, src[0].getF_icon());
                        holder.setText(R.id.gift_app_left_title, src[0].getF_appname());
                        holder.setText(R.id.gift_count_left_tv, src[0].getF_gift_cnt());
                    }
                    View lay = holder.findView(R.id.adapter_gift_item_right_layout);
                    // Reset on every bind so a recycled row never shows a stale right gift;
                    // INVISIBLE keeps the cell's space in the layout.
                    lay.setVisibility(View.INVISIBLE);
                    // A one-element array, or a null second element, leaves the right cell hidden.
                    if (src.length > 1 && src[1] != null) {
                        lay.setVisibility(View.VISIBLE);
                        lay.setOnClickListener(this);
                        lay.setTag(src[1]);
                        holder.setImageUrl(R.id.gift_app_right_icon, src[1].getF_icon());
                        holder.setText(R.id.gift_app_right_title, src[1].getF_appname());
                        holder.setText(R.id.gift_count_right_tv, src[1].getF_gift_cnt());
                    }
                    convertView = holder.getConvertView();
                    break;
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only the two gift cells are handled; a null tag is ignored.
        if (view.getId() == R.id.adapter_gift_item_left_layout || view.getId() == R.id.adapter_gift_item_right_layout) {
            GiftRes res = (GiftRes) view.getTag();
            if (res != null)
                activity.startActivityWithExtra(GameGiftActivity.class, AnalyticsConstants.PACKAGE_NAME_EXTRA,
                        res.getF_packagename());
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_TITLE;
    }

    /**
     * Only title rows are enabled as list items; gift rows respond through their cells' own click
     * listeners instead.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_TITLE;
    }
}
