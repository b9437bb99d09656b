/*
 * Shows the detail of one gift and lets the user claim or copy its code. The gift id comes from
 * the intent into packageName, loadGiftDetail requests the gift info, and initView fills the views
 * from the response. initView also sets giftStatus, appName and appItem, which onClick,
 * requestGiftCode and onResume read later. The status decides whether the copy button requests a
 * code, copies the shown code, or is disabled. A badge on the top download button shows the number
 * of unfinished downloads, refreshed on each resume and through the static download-finish
 * listener, which is registered in onResume and cleared in onStop only while it still points here.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.model.DetailGiftModel;
import com.solmera.gamecenter.model.GiftDetailModel;
import com.solmera.gamecenter.ui.GameUpdatedFragment;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.TimeUtils2;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.dialog.LoadingDialog;
import com.solmera.gamecenter.widgets.RoundImageView;

/**
 * 礼包详情
 *
 */
public class GameGiftDetailActivity extends CommonBottomDownloadActivity
        implements ApplicationDownloadTask.OnFinishListener, GameUpdatedFragment.UpdateListener {
    private RoundImageView iconView;
    private TextView gameNameView;
    TextView countView;
    private TextView deadlineView;
    Button copyButton;
    private TextView usedGameView;
    private TextView usedServiceView;
    TextView getCountView;
    private TextView dateView;
    private TextView contentView;
    private TextView usedWayView;
    private TextView titleView;

    // 包名
    private String packageName;

    /**
     * Filled from the response's gift entry in initView; it is null until then.
     */
    private DetailGiftModel gift;

    private String appName;

    /**
     * Set to this in bindViews and used as the context of the claim-code loading dialog.
     */
    Context context2;

    // 礼包状态
    int giftStatus;

    private TextView downloadNumView;

    TextView codeTitleView;

    // 剩余兑换码
    int codeNum;

    /**
     * A new dialog is created for each code request.
     */
    LoadingDialog loadingDialog;

    String claimedCode;

    private String extraText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.analytics.MobclickAgent.onEvent(this, "enterGiftDetail");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_gift_detail;
    }

    @Override
    public void initViews() {

        super.initLoadingAndNoData(1);
        bindViews();
    }

    private void bindViews() {
        // Assigned before loadGiftDetail runs, so it is ready when a claim is made.
        context2 = this;
        // 下载按钮
        FrameLayout downloadBtn = (FrameLayout) findViewById(R.id.top_head_download_layout);
        downloadBtn.setVisibility(View.VISIBLE);
        downloadBtn.setOnClickListener(this);

        downloadNumView = (TextView) findViewById(R.id.top_head_download_num);

        Intent data = getIntent();
        // A null extra leaves packageName null, so loadGiftDetail shows package_is_blank and sends
        // nothing; an empty string is not caught there.
        packageName = data.getStringExtra(AnalyticsConstants.GIFT_ID_EXTRA);

        titleView = (TextView) findViewById(R.id.head_comm_central_title);
        titleView.setText(getString(R.string.gift_detail));

        iconView = (RoundImageView) findViewById(R.id.gift_detail_icon_imageview);
        gameNameView = (TextView) findViewById(R.id.gift_detail_gamename_textview);
        countView = (TextView) findViewById(R.id.gift_detail_count_textview);
        deadlineView = (TextView) findViewById(R.id.gift_detail_deadline_textview);
        copyButton = (Button) findViewById(R.id.gift_detail_copy_btn);
        copyButton.setOnClickListener(this);

        usedGameView = (TextView) findViewById(R.id.gift_detail_used_game_tv);
        usedServiceView = (TextView) findViewById(R.id.gift_detail_used_service_tv);
        getCountView = (TextView) findViewById(R.id.gift_detail_get_count_tv);
        dateView = (TextView) findViewById(R.id.gift_detail_date_tv);
        contentView = (TextView) findViewById(R.id.gift_detail_content_tv);
        usedWayView = (TextView) findViewById(R.id.gift_detail_used_way_tv);
        codeTitleView = (TextView) findViewById(R.id.gift_detail_code_title);

        // Runs last, after every view it will fill has been found.
        loadGiftDetail();
    }

    /**
     * Reads the count of unfinished download rows and sets the badge. Zero or less hides it, 5
     * shows "5", and any count of 100 or more shows "99".
     */
    public void updateDownloadCount() {
        // 下载管理按钮
        // 正在下载的任务
        Integer nDomnloadngNum = ApkDownloaderDao.getInstance(getApplicationContext()).countUnfinished();
        if (nDomnloadngNum > 0) {
            downloadNumView.setVisibility(View.VISIBLE);
            nDomnloadngNum = nDomnloadngNum >= 100 ? 99 : nDomnloadngNum;
            downloadNumView.setText(nDomnloadngNum + "");
        } else {
            downloadNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_detail_copy_btn:
                // Status 0 asks the server for a code. Status 1 copies what countView shows, which
                // initView set to the gift code for that status. Any other status does
                // nothing here.
                if (giftStatus == 0) {
                    requestGiftCode();
                }
                // This is a separate if rather than an else, but requestGiftCode does not change
                // giftStatus, so a status-0 tap never also copies.
                if (giftStatus == 1) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(countView.getText().toString());
                    ToastAndNavHelper.showToastById(GameGiftDetailActivity.this, R.string.copy_to_phone);
                }
                break;
            case R.id.top_head_download_layout:
                openActivity(DownloadManagerActivity.class);
                break;
            case R.id.no_data_retry_btn:
                // The retry button on the no-data view reloads the detail with the same
                // packageName.
                loadGiftDetail();
                break;
            default:
                break;
        }
    }

    /**
     * 简要说明:获取礼包兑换码
     *
     */
    private void requestGiftCode() {

        // appName is only filled by initView, so a tap before the detail has loaded ends in
        // this toast and sends no request.
        if (TextUtils.isEmpty(appName)) {
            Toast.makeText(GameGiftDetailActivity.this, "appname为空", Toast.LENGTH_LONG).show();
        } else {
            loadingDialog = new LoadingDialog(context2, true, context2.getResources()
                    .getString(R.string.gift_getting_code));
            loadingDialog.show();
            // Sends the gift id held in packageName together with the app name. The result goes to
            // GiftDetailCodeListener.
            GameCenterApi.getGiftCode(packageName, appName,
                    new GiftDetailCodeListener(GameGiftDetailActivity.this));
        }
    }

    /**
     * 简要说明:获取礼包详情
     *
     */
    private void loadGiftDetail() {
        // Only null is rejected here. Any other value, an empty one included, is sent to the
        // server.
        if (null == packageName) {
            ToastAndNavHelper.showToastById(this,
                    R.string.package_is_blank);
            return;
        }
        GameCenterApi.getGiftInfo(packageName, new GiftDetailListener(GameGiftDetailActivity.this));
    }

    /**
     * Requires the response data to carry a gift entry, because every gift getter below is called
     * on it without a check. The app entry may be null. In that case the icon is left alone,
     * appName becomes null so claiming is refused, and the download button is not bound.
     */
    void initView(GiftDetailModel giftRes) {
        gift = giftRes.getData().getGifts();
        appItem = giftRes.getData().getApps();
        if (null != appItem) {
            iconView.setImageUrl(appItem.getF_icon());
        }
        gameNameView.setText(gift.getGift_name());
        // This is the default for countView. The status switch below overwrites it for 0 and 1 and
        // hides it for 2 and 3. Any other status keeps this code on screen.
        countView.setText(gift.getGift_code());
        deadlineView.setText(getResources().getString(R.string.no_gift_deadline) + ""
                + TimeUtils2.formatDate(gift.getGift_end_time()));
        usedGameView.setText(gift.getGift_name());
        usedServiceView.setText(gift.getGift_adapt_server());
        // Concatenating with "" turns the int count into text. For example, 12 shows as "12".
        getCountView.setText("" + gift.getGift_codenum());
        dateView.setText(TimeUtils2.formatDate(gift.getGift_start_time())
                + getResources().getString(R.string.no_gift_to)
                + TimeUtils2.formatDate(gift.getGift_end_time()));
        contentView.setText(gift.getGift_content());
        usedWayView.setText(gift.getGift_usedes());

        // 礼包状态 0 礼包可领（未领取） 1礼包可领（领取礼包码） 2 礼包已被领完 3已超时
        giftStatus = gift.getGift_status();

        appName = null != appItem ? appItem.getF_appname() : null;

        codeNum = gift.getGift_codenum();

        // Status 0 shows the remaining count and a claim button. Status 1 shows the claimed code
        // and a copy button. Statuses 2 and 3 hide countView and make the button unclickable.
        // Other values leave the layout's defaults.
        switch (giftStatus) {
            case 0:
                codeTitleView.setText(getResources().getString(R.string.gift_left_count));
                // For status 0, countView holds the remaining count rather than a code, which is
                // why onClick copies only when the status is 1.
                countView.setText(gift.getGift_codenum() + "");
                copyButton.setText(getResources().getString(R.string.gift_get));
                copyButton.setTextColor(Color.WHITE);
                copyButton.setBackgroundResource(R.drawable.shape_install_bg);
                break;
            case 1:
                codeTitleView.setText(getResources().getString(R.string.gift_geted_code));
                countView.setText(gift.getGift_code());
                copyButton.setTextColor(getResources().getColor(R.color.gift_code_color));
                copyButton.setText(getResources().getString(R.string.gift_copy));
                copyButton.setBackgroundResource(R.drawable.selector_btn_look_gift);
                break;
            case 2:
                codeTitleView.setText(getResources().getString(R.string.gift_finish));
                codeTitleView.setTextColor(getResources().getColor(R.color.gift_code_color));
                countView.setVisibility(View.GONE);
                copyButton.setText(getResources().getString(R.string.gift_finish));
                copyButton.setTextColor(Color.WHITE);
                copyButton.setBackgroundResource(R.drawable.selector_btn_overtime_gift);
                // Besides the new look, this stops clicks from reaching onClick for a gift that is
                // used up.
                copyButton.setClickable(false);
                break;
            case 3:
                codeTitleView.setText(getResources().getString(R.string.my_single_game_outdated));
                codeTitleView.setTextColor(getResources().getColor(R.color.gift_code_color));
                countView.setVisibility(View.GONE);
                copyButton.setText(getResources().getString(R.string.my_single_game_outdated));
                copyButton.setTextColor(Color.WHITE);
                copyButton.setBackgroundResource(R.drawable.selector_btn_overtime_gift);
                copyButton.setClickable(false);
                break;
            default:
                break;

        }
        // 详情页下载按钮设置
        if (null != appItem) {
            // context, stateLayout, progressBar and downloadButton are inherited fields. The same
            // binding is repeated in onResume so the button reflects download state changes made
            // while the activity was away.
            DownloadButtonHelper.bindDetailButton(context, appItem, stateLayout,
                    progressBar, downloadButton, "51200", 2, null);
        }
    }

    @Override
    public void onFinished() {
        updateDownloadCount();
    }

    @Override
    public void onUpdateChanged() {
        updateDownloadCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 下载监听
        ApplicationDownloadTask.finishListener = this;
        updateDownloadCount();
        // appItem stays null until the first detail response, so the first resume skips binding
        // and initView does it instead.
        if (appItem != null) {
            DownloadButtonHelper.bindDetailButton(context, appItem, stateLayout,
                    progressBar, downloadButton, "51200", 2, null);
        }

        // This check runs on every resume. While offline, each return to the page shows the toast
        // and the no-network view again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastAndNavHelper.showToastById(GameGiftDetailActivity.this, R.string.net_not_used_please_wite);
            showNoNetwork();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener is cleared only if it still points here, so an activity that registered
        // after this one keeps its registration.
        if (ApplicationDownloadTask.finishListener == this) {
            ApplicationDownloadTask.finishListener = null;
        }
    }

}
