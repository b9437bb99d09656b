package com.solmera.gamecenter.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 详情页的分享面板：微信好友、朋友圈、QQ、QQ空间、新浪微博
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    /** the same controller DetailActivity hands share-login results to */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private final Activity activity;

    public SharePopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.activity_detail_share_popupwindows, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        View view = getContentView();
        int[] ids = {R.id.wechat, R.id.wechat_circle, R.id.qq, R.id.qzone, R.id.sina,
                R.id.share_cancle_textView, R.id.pop_layout_id};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setAnimationStyle(0);
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.wechat:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.wechat_circle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.qzone:
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.sina:
                platform = SHARE_MEDIA.SINA;
                break;
        }
        if (platform != null) {
            // The shared text names the game shown on the detail page.
            TextView name = (TextView) activity.findViewById(R.id.detail_gamename_textview);
            mController.setShareContent(activity.getString(R.string.I_find_a_funney_game_sina_xy,
                    name == null ? "" : name.getText()));
            mController.postShare(activity, platform, null);
        }
        // Cancel, a tap outside the panel and every share close the panel.
        dismiss();
    }
}
