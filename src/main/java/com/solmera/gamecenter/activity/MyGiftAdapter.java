/*
 * Binds each MyGiftRes into a gift-list row. It sets the icon URL and app name, and formats the
 * received and usable gift counts into string resources. Those strings are parsed as HTML, so any
 * markup in them styles the numbers.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.text.Html;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.MyGiftRes;

import java.util.List;

/**
 * 我的礼包列表适配器
 */
class MyGiftAdapter extends LayoutAdapter<MyGiftRes> {
    final MyGiftActivity activity;

    MyGiftAdapter(MyGiftActivity paramMyGiftActivity, Context paramContext, List<MyGiftRes> paramList, int paramInt) {
        super(paramContext, paramList, paramInt);
        this.activity = paramMyGiftActivity;
    }

    @Override
    public void bindItem(ViewHolder holder, MyGiftRes myGiftRes) {
        holder.setImageUrl(R.id.app_icon, myGiftRes.getF_icon());
        holder.setText(R.id.app_title, myGiftRes.getF_appname());
        // The count is concatenated with "" so it fills the format placeholder as a string, and
        // Html.fromHtml turns the result into styled text.
        holder.setText(R.id.gift_get_count, Html.fromHtml(context.getResources().getString(R.string.gift_got_count, "" + myGiftRes.getmGiftGetCount())));
        holder.setText(R.id.gift_use_count, Html.fromHtml(context.getResources().getString(R.string.gift_use_count, "" + myGiftRes.getmCanUseCount())));
    }
}
