package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.BaseActivity;
import com.solmera.gamecenter.activity.GameGiftDetailActivity;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.model.DetailGiftModel;
import com.solmera.gamecenter.util.TimeUtils2;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.GiftCodeDialog;

/**
 * Gift list that mixes title rows and gift rows. This adapter handles row clicks, the claim button
 * and the code dialog's callbacks.
 */
public class GiftAdapter extends BaseListAdapter<DetailGiftModel> implements
        View.OnClickListener, GiftCodeDialog.GiftDialogListener {

    /**
     * View types must stay within 0 to getViewTypeCount() minus 1, as ListView requires.
     */
    private static final int TYPE_TITLE = 0, TYPE_ITEM = 1;

    private GiftCodeDialog dialog;
    private BaseActivity activity;

    public GiftAdapter(BaseActivity activity) {
        super(activity, null);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DetailGiftModel item = getItem(i);

        // For a null item, the view passed in is returned unbound.
        if (item != null) {
            int type = getItemViewType(i);

            switch (type) {
                case TYPE_TITLE:
                    // ListView recycles a view only into a row of the same type, so the holder
                    // from obtain always belongs to this layout.
                    ViewHolder holder = ViewHolder.obtain(view, viewGroup, R.layout.adapter_item_downloaded_title_layout, i);
                    holder.setText(R.id.adapter_item_downloaded_title, item.getGift_name());
                    view = holder.getConvertView();
                    view.setBackgroundColor(Color.WHITE);
                    break;
                case TYPE_ITEM:
                    holder = ViewHolder.obtain(view, viewGroup, R.layout.item_gift_single_game, i);
                    View layout = holder.findView(R.id.adapter_item_game_gift_layout);
                    layout.setOnClickListener(this);
                    // The item is stored as the tag so onClick knows which gift was tapped.
                    layout.setTag(item);
                    holder.setText(R.id.gift_singleitem_name, item.getGift_name());
                    Button doneBtn = holder.findView(R.id.gift_singleitem_download);
                    // For status 0 or 1, the deadline is shown and the button opens the code
                    // dialog. For status 3, the gift is marked outdated and the button is
                    // disabled.
                    if (item.getGift_status() == 1 || item.getGift_status() == 0) {
                        holder.setText(R.id.gift_singleitem_count, Html.fromHtml(context.getResources().
                                getString(R.string.my_single_game_deadline_color, TimeUtils2
                                        .formatDate(item.getGift_end_time()))));
                        doneBtn.setBackgroundResource(R.drawable.selector_btn_look_gift);
                        doneBtn.setTextColor(context.getResources().getColor(R.color.gift_code_color));
                        doneBtn.setText(R.string.my_single_game_look);
                        // Clickability, listener and tag are set each time because the button is
                        // recycled across statuses.
                        doneBtn.setClickable(true);
                        doneBtn.setOnClickListener(this);
                        doneBtn.setTag(item);
                    } else if (item.getGift_status() == 3) {
                        holder.setText(R.id.gift_singleitem_count, Html.fromHtml(context.getResources().
                                getString(R.string.my_single_game_outdated_color)));
                        doneBtn.setTextColor(context.getResources().getColor(R.color.white));
                        doneBtn.setText(R.string.my_single_game_outdated);
                        doneBtn.setClickable(false);
                        // The listener is removed and clicks are disabled so an outdated gift
                        // cannot open the dialog.
                        doneBtn.setOnClickListener(null);
                        doneBtn.setBackgroundResource(R.drawable.shape_grey_bg);
                    }
                    holder.setText(R.id.gift_singleitem_content, item.getGift_content());
                    view = holder.getConvertView();
                    break;
            }
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {

        DetailGiftModel item = getItem(position);

        // Returns -1 when there is no item, and getView then skips binding.
        return item == null ? -1 : item.getmIsTitle() ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, title and item, matching TYPE_TITLE and TYPE_ITEM.
        return 2;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.adapter_item_game_gift_layout) {
            DetailGiftModel giftModel = (DetailGiftModel) view.getTag();
            if (giftModel != null) {
                // Opens the gift detail page, passing the gift id from the row's tag.
                activity.openActivityWithExtra(GameGiftDetailActivity.class, AnalyticsConstants.GIFT_ID_EXTRA, giftModel.getGift_id());
            }
        } else if (id == R.id.gift_singleitem_download) {// 领取
            DetailGiftModel giftModel = (DetailGiftModel) view.getTag();
            if (giftModel != null) {
                // A new dialog per tap: the dialog shows the code it was created with.
                dialog = new GiftCodeDialog(context, this, 1, giftModel.getGift_code());
                dialog.show();
            }
        }
    }

    @Override
    public void onGetGift() {
        // Copies the code held by the dialog as plain text, then confirms with a toast. The dialog
        // is assigned before it is shown, so it exists when its own listener calls back.
        ClipboardManager clip = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(dialog.getCode());
        ToastAndNavHelper.showToastById(context, R.string.copy_to_phone);
    }

    @Override
    public void onCloseGift() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
