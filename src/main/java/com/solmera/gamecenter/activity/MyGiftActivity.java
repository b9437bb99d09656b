/*
 * Lists the user's gift packs, one entry per game, loaded once from GameCenterApi.getMyGiftList
 * when the adapter is empty. groupGifts reorders each game's gift list in place into a usable
 * section and an expired section, each under a title row, and stores per-game counts. Tapping a
 * game wraps its MyGiftRes in a Bundle and opens MyGameGiftActivity. The loading flag keeps a
 * second request from starting while one is pending.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.model.DetailGiftModel;
import com.solmera.gamecenter.model.MyGiftRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGiftActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    LayoutAdapter<MyGiftRes> giftAdapter;
    /**
     * Set to true before each request; loadGifts sends nothing while it stays true.
     */
    boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initLoadingAndNoData(1);
        setTitleResource(R.string.my_gift_title);
        ListView giftList = (ListView) findViewById(R.id.my_gift_list);
        giftAdapter = new MyGiftAdapter(this, this, null, R.layout.adapter_item_my_gift_page_layout);
        giftList.setAdapter(giftAdapter);
        giftList.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_gift;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only on first display; later resumes just redraw the items already held.
        if (giftAdapter.isEmpty()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadGifts();
            } else {
                showNoNetwork();
                ToastAndNavHelper.showToastById(this, R.string.net_not_used_please_wite);
            }

        } else {
            giftAdapter.notifyDataSetChanged();
        }
    }

    private void loadGifts() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetwork();
            ToastAndNavHelper.showToastById(this, R.string.net_not_used_please_wite);
        } else if (!loading) {
            loading = true;
            GameCenterApi.getMyGiftList(new MyGiftPageListener(this));
        }
    }

    /**
     * Rewrites each game's gift list in place and returns the same list, or null for an empty
     * input. Example: statuses 1, 3, 2 become the usable title, the status-1 and status-2 gifts,
     * then the expired title and the status-3 gift, with a total count of 3 and a usable count of
     * 2. The counts are taken before title rows are added, so titles are never counted.
     */
    List<MyGiftRes> groupGifts(List<MyGiftRes> gifts) {
        // 分组，整理后，list里面先是可以使用，后面是已经过期
        if (!CollectionUtils.isEmpty(gifts)) {
            List<DetailGiftModel> canUse;
            List<DetailGiftModel> outOfDate;
            for (MyGiftRes myGiftRes : gifts) {
                // A null game or one without gifts ends the whole pass at once, so games after it
                // keep their original order and counts.
                if (myGiftRes == null || CollectionUtils.isEmpty(myGiftRes.getGifts())) {
                    return gifts;
                }
                List<DetailGiftModel> dataList = myGiftRes.getGifts();
                //获取全部礼包的数量
                myGiftRes.setmGiftGetCount(dataList.size());
                //获取可以使用礼包的数量
                canUse = new ArrayList<DetailGiftModel>();
                outOfDate = new ArrayList<DetailGiftModel>();
                for (DetailGiftModel model : dataList) {
                    // A null gift ends the scan of that game; because dataList is cleared
                    // afterwards, the gifts after it are not re-added.
                    if (model == null) {
                        break;
                    }
                    if (model.getGift_status() == 3) {
                        outOfDate.add(model);
                    } else {
                        canUse.add(model);
                    }
                }

                //我的可使用礼包数量
                myGiftRes.setmCanUseCount(canUse.size());
                dataList.clear();
                // 增加可以使用的
                if (!CollectionUtils.isEmpty(canUse)) {
                    DetailGiftModel canUseGift = new DetailGiftModel();
                    canUseGift.setmIsTitle(true);
                    canUseGift.setGift_name(context.getResources().getString(R.string.my_single_game_use));
                    dataList.add(canUseGift);
                    dataList.addAll(canUse);
                }

                // 增加已经过期的
                if (!CollectionUtils.isEmpty(outOfDate)) {
                    DetailGiftModel outOfDateGift = new DetailGiftModel();
                    outOfDateGift.setmIsTitle(true);
                    outOfDateGift.setGift_name(context.getResources().getString(R.string.my_single_game_outdated));
                    dataList.add(outOfDateGift);
                    dataList.addAll(outOfDate);
                }
            }

            return gifts;
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_retry_btn:
                loadGifts();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyGiftRes myGiftRes = giftAdapter.getItem(position);
        if (myGiftRes != null) {
            Map<String, Object> extra = new HashMap<String, Object>();
            Bundle data = new Bundle();
            data.putSerializable(AnalyticsConstants.GAME_GIFT_EXTRA, myGiftRes);
            // The MyGiftRes is put into a Bundle under GAME_GIFT_EXTRA, and that Bundle is passed
            // under the same key for the gift detail screen.
            extra.put(AnalyticsConstants.GAME_GIFT_EXTRA, data);
            openActivity(MyGameGiftActivity.class, extra);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

}
