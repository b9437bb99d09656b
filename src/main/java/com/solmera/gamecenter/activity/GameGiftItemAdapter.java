/*
 * Binds one gift row on the game gift page. It sets the name and the content, and builds a
 * remaining-count line from an HTML string. The button's text, colours, background and enabled
 * state all follow the gift's status code. The row, its download container and its button each get
 * the gift as tag and all send clicks to the activity.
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

class GameGiftItemAdapter extends LayoutAdapter<DetailGiftModel> {
    final GameGiftActivity activity;

    GameGiftItemAdapter(GameGiftActivity a, Context context, List<DetailGiftModel> gifts, int itemLayout) {
        super(context, gifts, itemLayout);
        activity = a;
    }

    /**
     * The deprecation warning covers the Resources.getColor(int) calls below.
     */
    @SuppressWarnings({"deprecation"})
    @Override
    public void bindItem(final ViewHolder holder, DetailGiftModel gift) {
        holder.setText(R.id.gift_singleitem_name, gift.getGift_name());
        holder.setText(R.id.gift_singleitem_content, gift.getGift_content());
        // prepare gift status
        TextView countView = (TextView) holder.findView(R.id.gift_singleitem_count);
        // The count view's original text colours are saved as its tag once, on the view's first
        // bind, under its own id as key. Status 0 restores them after another status has
        // recoloured a reused view.
        if (countView.getTag(R.id.gift_singleitem_count) == null) {
            countView.setTag(R.id.gift_singleitem_count, countView.getTextColors());
        }
        // The count goes into the string resource as text, and the result is parsed as HTML.
        // Statuses 1, 2 and 3 replace this text below. Status 0 keeps it.
        countView.setText(Html.fromHtml(context.getResources().getString(R.string.gift_left_count_item,
                gift.getGift_codenum() + "")));
        LinearLayout downLl = (LinearLayout) holder
                .findView(R.id.gift_singleitem_download_ll);
        Button downBtn = (Button) holder.findView(R.id.gift_singleitem_download);
        View topView = holder.findView(R.id.adapter_item_game_gift_layout);
        // All three clickable views carry the same gift, so whichever one is clicked leads to the
        // same item.
        topView.setTag(gift);
        downLl.setTag(gift);
        downBtn.setTag(gift);
        // Status 0 means the gift can be claimed: white text and the button enabled. 1 means
        // already claimed: a look button in the code colour, and the count replaced by the claimed
        // text. 2 means finished and 3 means outdated: both are grey and disabled. Any other value
        // leaves the button's looks as they were.
        switch (gift.getGift_status()) {
            case 0:
                downBtn.setText(context.getResources().getString(R.string.gift_get));
                downBtn.setTextColor(Color.WHITE);
                downBtn.setBackgroundResource(R.drawable.shape_install_bg);
                // Uses the colours saved above, so a row that showed status 1, 2 or 3 gets its
                // normal count colour back.
                countView.setTextColor((ColorStateList) countView.getTag(R.id.gift_singleitem_count));
                downBtn.setEnabled(true);
                break;
            case 1:
                downBtn.setText(context.getResources().getString(R.string.my_single_game_look));
                downBtn.setTextColor(context.getResources().getColor(R.color.gift_code_color));
                downBtn.setBackgroundResource(R.drawable.selector_btn_look_gift);
                countView.setTextColor(context.getResources().getColor(R.color.gift_code_color));
                countView.setText(context.getResources().getString(R.string.gift_geted));
                downBtn.setEnabled(true);
                break;
            case 2:
                downBtn.setText(context.getResources().getString(R.string.gift_finish));
                downBtn.setTextColor(Color.WHITE);
                downBtn.setBackgroundResource(R.drawable.shape_grey_bg);
                countView.setText(context.getResources().getString(R.string.gift_finish));
                countView.setTextColor(context.getResources().getColor(R.color.gift_code_color));
                // Only the button is disabled. The row and its download container keep the
                // activity as click listener.
                downBtn.setEnabled(false);
                break;
            case 3:
                downBtn.setText(context.getResources().getString(R.string.my_single_game_outdated));
                downBtn.setTextColor(Color.WHITE);
                countView.setText(context.getResources().getString(R.string.my_single_game_outdated));
                downBtn.setBackgroundResource(R.drawable.shape_grey_bg);
                countView.setTextColor(context.getResources().getColor(R.color.gift_code_color));
                downBtn.setEnabled(false);
                break;
            default:
                break;
        }

        // The listeners are set on every bind, so a reused view always reports to this adapter's
        // activity.
        topView.setOnClickListener(activity);
        downLl.setOnClickListener(activity);
        downBtn.setOnClickListener(activity);
    }
}
