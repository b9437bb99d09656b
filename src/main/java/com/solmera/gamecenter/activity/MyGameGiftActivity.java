/*
 * Lists the gifts of a single game, taken from a serialized MyGiftRes in the intent extras rather
 * than fetched from the network. loadIntentData finishes the activity when the extras, the object,
 * its package name or its gift list are missing. The title carries the game name, onResume fills
 * the adapter the first time, and the button opens the full gift page for the same package.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.GiftAdapter;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.model.DetailGiftModel;
import com.solmera.gamecenter.model.MyGiftRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Desc：我的礼包，单个游戏
 */
public class MyGameGiftActivity extends BaseActivity {

    private ListView giftList;
    private GiftAdapter giftAdapter;

    private TextView moreButton;

    private String gameName;
    private String packageName;
    private List<DetailGiftModel> gifts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentData();
        // The game name is formatted into the title string, which runs even on the paths where
        // loadIntentData called finish().
        setTitleText(context.getResources().getString(R.string.my_single_game_title, gameName));
    }

    private void loadIntentData() {
        Bundle intentData = getIntent().getExtras();
        if (intentData == null) {
            finish();
        } else {
            MyGiftRes myGiftRes = (MyGiftRes) intentData.getSerializable(AnalyticsConstants.GAME_GIFT_EXTRA);
            if (myGiftRes == null) {
                finish();
            } else {
                gameName = myGiftRes.getF_appname();
                packageName = myGiftRes.getF_packagename();
                gifts = myGiftRes.getGifts();
                if (TextUtils.isEmpty(packageName) || CollectionUtils.isEmpty(gifts)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void initViews() {
        giftList = (ListView) findViewById(R.id.single_game_gift_list);
        giftAdapter = new GiftAdapter(this);
        giftList.setAdapter(giftAdapter);
        moreButton = (TextView) findViewById(R.id.common_btn);
        moreButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gifts are handed over only while the adapter is empty, so returning to this screen
        // redraws the same items instead of adding them again.
        if (giftAdapter.isEmpty()) {
            giftAdapter.replaceItems(gifts);
        } else {
            giftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_game_gift_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_btn:
                // Logs the analytics event, then opens the gift page for this game's package name.
                MobclickAgent.onEvent(this, "myGiftViewGetMoreGiftClick");
                openActivity(GameGiftActivity.class, AnalyticsConstants.PACKAGE_NAME_EXTRA, packageName);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
