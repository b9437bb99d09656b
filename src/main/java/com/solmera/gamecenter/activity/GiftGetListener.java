/*
 * Handles the gift-code claim response for an entry in the detail page's gift list. On a valid
 * code, it updates the gift model in place, opens GiftCodeDialog and refreshes the adapter. The
 * wait dialog is dismissed on every path.
 */
package com.solmera.gamecenter.activity;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.DetailGiftModel;
import com.solmera.gamecenter.model.GiftGetCodeModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.GiftCodeDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Claims a code for a gift of the detail page's gift preview and shows it in the code dialog.
 */
class GiftGetListener extends JsonHttpListener {
    final DetailActivity activity;

    final DetailGiftModel gift;

    final int position;

    GiftGetListener(DetailActivity a, DetailGiftModel g, int p) {
        super(GiftGetCodeModel.class);
        activity = a;
        gift = g;
        position = p;
    }

    @Override
    protected void onSuccess(Object o) {
        GiftGetCodeModel model = (GiftGetCodeModel) o;
        activity.waitDialog.dismiss();
        // A 404 or a missing data block shows the timeout toast and leaves the gift model
        // unchanged.
        if (model.getCode() == 404 || model.getData() == null) {
            ToastAndNavHelper.showToast(activity.context,
                    activity.context.getResources().getString(R.string.gift_timeout));
        } else {
            String code = model.getData().getCode();
            gift.setGift_status(1);
            gift.setGift_code(code);
            // One code is now taken, so the remaining count drops by one, for example from 10 to
            // 9.
            gift.setGift_codenum(gift.getGift_codenum() - 1);
            activity.giftCodeDialog = new GiftCodeDialog(activity.context, activity, position, code);
            // The dialog is still built and stored, but it is shown only while the activity is not
            // finishing.
            if (!activity.isFinishing()) {
                activity.giftCodeDialog.show();
            }
            activity.giftAdapter.notifyDataSetChanged();
            MobclickAgent.onEvent(activity.context, "getGiftSuccess");
        }
    }

    @Override
    public void onFailure(final VolleyError error, Throwable localThrowable) {
        super.onFailure(error, localThrowable);
        activity.waitDialog.dismiss();
    }
}
