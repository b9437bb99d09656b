/*
 * Binds each DetailGiftModel in the detail page's gift list: its name, content and remaining-count
 * text, plus a button whose label, colors and enabled state follow the gift's status. The row
 * layout, the download area and the button each carry the item as their tag and share
 * DetailActivity as their click listener.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.DetailGiftModel;

import java.util.List;

/**
 * 详细页 礼包列表的适配器
 */
class DetailGiftAdapter extends LayoutAdapter<DetailGiftModel> {

    final DetailActivity activity;
    
    DetailGiftAdapter(DetailActivity activity2,Context context, List<DetailGiftModel> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity2;
    }

    @Override
    public void bindItem(ViewHolder holder, DetailGiftModel item) {
        holder.setText(R.id.gift_singleitem_name, item.getGift_name());
        holder.setText(R.id.gift_singleitem_content, item.getGift_content());
        TextView countTextView = (TextView) holder.findView(R.id.gift_singleitem_count);
        // The first time a recycled count view is bound, its original text colors are stored in a
        // tag keyed by the view's own id. Status 0 restores them later, because the other statuses
        // overwrite the color and the view may be reused for another gift.
        if (countTextView.getTag(R.id.gift_singleitem_count) == null) {
            countTextView.setTag(R.id.gift_singleitem_count, countTextView.getTextColors());
        }
        // The count text fills the gift_left_count_item template with the code count and parses
        // the result as HTML; statuses 1 to 3 then replace this text.
        countTextView.setText(Html.fromHtml(context.getResources().getString(R.string.gift_left_count_item, item.getGift_codenum()+"")));
        LinearLayout downloadTextView = (LinearLayout) holder.findView(R.id.gift_singleitem_download_ll);
        Button downloadButton = (Button) holder.findView(R.id.gift_singleitem_download);

        View layout = holder.findView(R.id.adapter_item_game_gift_layout);
        layout.setTag(item);
        downloadTextView.setTag(item);
        downloadButton.setTag(item);
        layout.setOnClickListener(activity);
        downloadTextView.setOnClickListener(activity);
        downloadButton.setOnClickListener(activity);
        // 更改状态
        switch (item.getGift_status()) {
        // 礼包状态 0没有获取,1已经领取,2已经领完,3过期
            // 0 没有领取
            case 0:
                // Each case sets the label, colors and enabled state in full because rows are
                // recycled. A status outside 0 to 3 matches no case and keeps whatever the row
                // last showed.
                downloadButton.setText(context.getResources().getString(R.string.gift_get));
                downloadButton.setTextColor(Color.WHITE);// 白色
                downloadButton.setBackgroundResource(R.drawable.shape_install_bg);
                // Restores the colors stored on first bind, undoing the gift_code_color that other
                // statuses set.
                countTextView.setTextColor((ColorStateList) countTextView.getTag(R.id.gift_singleitem_count));
                downloadButton.setEnabled(true);

                break;

            // 已经领取
            case 1:
                // A claimed gift keeps the button enabled, unlike statuses 2 and 3, and its count
                // text is replaced by the gift_geted string.
                downloadButton.setText(context.getResources().getString(R.string.my_single_game_look));
                downloadButton.setTextColor(context.getResources().getColor((R.color.gift_code_color)));
                downloadButton.setBackgroundResource(R.drawable.selector_btn_look_gift);
                countTextView.setTextColor(context.getResources().getColor((R.color.gift_code_color)));
                countTextView.setText(context.getResources().getString(R.string.gift_geted));
                downloadButton.setEnabled(true);

                break;

            // 被领完
            case 2:
                downloadButton.setText(context.getResources().getString(R.string.gift_finish));
                downloadButton.setTextColor(Color.WHITE);// 白色
                downloadButton.setBackgroundResource(R.drawable.shape_grey_bg);
                countTextView.setText(context.getResources().getString(R.string.gift_finish));
                countTextView.setTextColor(context.getResources().getColor((R.color.gift_code_color)));
                downloadButton.setEnabled(false);
                break;

            // 过期
            case 3:
                downloadButton.setText(context.getResources().getString(R.string.my_single_game_outdated));
                downloadButton.setTextColor(Color.WHITE);// 白色
                countTextView.setText(context.getResources().getString(R.string.my_single_game_outdated));
                downloadButton.setBackgroundResource(R.drawable.shape_grey_bg);
                countTextView.setTextColor(context.getResources().getColor((R.color.gift_code_color)));
                downloadButton.setEnabled(false);
                break;
        }

    }

}
