/*
 * Handles the answer to a gift-code claim from the gift list, for the gift at the given position.
 * The loading dialog is dismissed first. A usable answer marks the gift claimed, stores its code
 * and lowers its remaining count by one. It then shows the code in a dialog and refreshes the list
 * adapter. A failure only dismisses the dialog after the base handling.
 */
package com.solmera.gamecenter.activity;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.DetailGiftModel;
import com.solmera.gamecenter.model.GiftGetCodeModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.GiftCodeDialog;
import com.umeng.analytics.MobclickAgent;

class GiftCodeListener extends JsonHttpListener {
    final GameGiftActivity activity;

    final DetailGiftModel gift;

    final int position;

    GiftCodeListener(GameGiftActivity a, DetailGiftModel g, int p) {
        super(GiftGetCodeModel.class);
        activity = a;
        gift = g;
        position = p;
    }

    @Override
    protected void onSuccess(Object o) {
        GiftGetCodeModel model = (GiftGetCodeModel) o;
        showGiftCode(model);
    }

    protected void showGiftCode(GiftGetCodeModel model) {
        activity.loadingDialog.dismiss();
        // A 404 code in the response body, or an answer without data, only shows the timeout
        // toast and leaves the gift unchanged.
        if (model.getCode() == 404 || model.getData() == null) {
            ToastAndNavHelper.showToast(activity.context,
                    activity.context.getResources().getString(R.string.gift_timeout));
        } else {
            String code = model.getData().getCode();
            // Status 1 is the claimed state that the gift row binder draws as a look button.
            // notifyDataSetChanged below redraws the row with it.
            gift.setGift_status(1);
            gift.setGift_code(code);
            // The count is lowered locally, not reloaded. For example, 5 remaining becomes 4.
            gift.setGift_codenum(gift.getGift_codenum() - 1);
            // The dialog is always created, but it is shown only while the activity is not
            // finishing. Showing a dialog on a finishing activity can throw a BadTokenException.
            activity.codeDialog = new GiftCodeDialog(activity.context, activity, position, code);
            // activity.context must be an Activity, or this cast throws a ClassCastException.
            if (!((Activity) activity.context).isFinishing()) {
                activity.codeDialog.show();
            }
            activity.adapter.notifyDataSetChanged();
            MobclickAgent.onEvent(activity.context, "getGiftSuccess");
        }

    }

    @Override
    public void onFailure(final VolleyError error, Throwable localThrowable) {
        super.onFailure(error, localThrowable);
        activity.loadingDialog.dismiss();
    }

}
