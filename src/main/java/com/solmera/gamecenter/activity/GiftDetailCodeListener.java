/*
 * Handles the answer to a code claim on the single gift detail page. The loading dialog is
 * dismissed first. With no data or an empty code, the timeout toast is shown and nothing else
 * changes. Otherwise the code is kept on the activity, giftStatus becomes 1 and a success toast is
 * shown. The code box, count and copy button then switch to their claimed look. A failure only
 * dismisses the dialog after the base handling.
 */
package com.solmera.gamecenter.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.GiftGetCodeModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.umeng.analytics.MobclickAgent;

class GiftDetailCodeListener extends JsonHttpListener {

    final GameGiftDetailActivity activity;

    GiftDetailCodeListener(GameGiftDetailActivity a) {
        super(GiftGetCodeModel.class);
        activity = a;
    }

    @Override
    protected void onSuccess(Object o) {
        GiftGetCodeModel model = (GiftGetCodeModel) o;
        showGiftCode(model);
    }

    protected void showGiftCode(GiftGetCodeModel model) {
        activity.loadingDialog.dismiss();
        // TextUtils.isEmpty treats a null code and an empty code the same way.
        if (model.getData() == null || TextUtils.isEmpty(model.getData().getCode())) {
            // As in the gift list, an answer without a code (e.g. 404, codes used up) says so.
            ToastAndNavHelper.showToastById(activity.context2, R.string.gift_timeout);
            return;
        }
        // claimedCode keeps the claimed code. countView shows it below.
        activity.claimedCode = model.getData().getCode();

        // The getGiftClick event is logged only after a code has arrived.
        MobclickAgent.onEvent(activity, "getGiftClick");

        activity.giftStatus = 1;
        ToastAndNavHelper.showToastById(activity.context2, R.string.gift_get_suc);
        activity.codeTitleView.setText(activity.getResources().getString(R.string.gift_geted_code));
        // Shows codeNum minus one without changing codeNum itself. For example, a codeNum of 10
        // shows 9.
        activity.getCountView.setText((activity.codeNum - 1) + "");
        activity.countView.setText(activity.claimedCode);
        // The copy button takes the same colour and selector that the gift list uses for claimed
        // gifts.
        activity.copyButton.setTextColor(activity.getResources().getColor(R.color.gift_code_color));
        activity.copyButton.setText(activity.getResources().getString(R.string.gift_copy));
        activity.copyButton.setBackgroundResource(R.drawable.selector_btn_look_gift);
    }

    @Override
    public void onFailure(final VolleyError error, Throwable localThrowable) {
        super.onFailure(error, localThrowable);
        activity.loadingDialog.dismiss();
    }
}
