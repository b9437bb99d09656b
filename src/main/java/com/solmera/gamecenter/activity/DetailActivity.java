/*
 * Shows one game's detail page and keeps its download button, gift list and related-app strip
 * current. onCreate works out the package name from the intent, or from a push payload when that
 * extra is missing, and loadDetail asks GameCenterApi for the app. The response comes back through
 * DetailInfoListener into handleDetail, which fills the image pager, the text fields, the
 * favourite state, the related apps and the gifts, and stores appItem for the download button.
 * Download progress callbacks then update views in contentContainer found by tags built from the
 * package name. Clicks on the page all come back to onClick, which toggles sections, favourites,
 * sharing and gift codes.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.model.DetailGiftModel;
import com.solmera.gamecenter.model.DetailModel;
import com.solmera.gamecenter.model.PushInfo;
import com.solmera.gamecenter.share.SharePopupWindow;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.GiftCodeDialog;
import com.solmera.gamecenter.widgets.HorizontialListView;
import com.solmera.gamecenter.widgets.HttpImageView;
import com.solmera.gamecenter.dialog.LoadingDialog;
import com.solmera.gamecenter.widgets.NoScrollListview;
import com.solmera.gamecenter.widgets.Pager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailActivity extends CommonBottomDownloadActivity implements View.OnClickListener,
        GiftCodeDialog.GiftDialogListener {
    /**
     * Share service whose SSO handler gets the activity results forwarded in onActivityResult.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Set by handleDetail to whether the server sent any screenshot URLs; the pager only responds
     * to clicks when this is true.
     */
    private boolean hasImages = false;
    /**
     * Values expected in the "fromWhichClick" intent extra; trackEnterSource maps each one to its
     * own analytics event name.
     */
    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_HOME_BANNER = 1;// 首页banner，
    public static final int SOURCE_NEW_GAME_BANNER = 2;// 新游戏页banner
    public static final int SOURCE_RECOMMEND = 3;// 推荐页
    public static final int SOURCE_HOME_GAME = 4;
    private String packageName;
    private ImageView backImageView, updateInfoUpImage, updateInfoDownImage,
            descriptionUpImage, descriptionDownImage;
    private HttpImageView iconImageView;
    private TextView descriptionTextView, versionTextView, gameNameTextView,
            gameTypeTextView, downloadCountTextView, gameSizeTextView,
            updateInfoTextView, otherInfoTextView;
    FrameLayout appInfoLayout;
    RelativeLayout downloadButtonLayout;
    private ImageView favoritesImageView, shareImageView;
    LinearLayout noDataView2;
    private LinearLayout descriptionTitleLayout;
    private LinearLayout updateInfoTitleLayout;
    private LinearLayout giftLayout;
    private NoScrollListview giftListView;
    private LinearLayout giftMoreLayout;
    LayoutAdapter giftAdapter;
    private ArrayList<DetailGiftModel> gifts;

    private String appName;
    private LinearLayout relatedLayout;
    private HorizontialListView relatedListView;
    private LayoutAdapter<BaseAppRes> relatedAdapter;

    private String fromModule;
    GiftCodeDialog giftCodeDialog;
    public String iconUrl;
    LoadingDialog waitDialog;
    private LayoutInflater inflater2;
    private String[] imageUrls;
    /**
     * Push payload; it is non-null only when the page was opened from a push without a
     * "packagename" extra. It is also passed on every time the download button is bound.
     */
    private PushInfo pushInfo;
    /**
     * Taken from the "relativeCount" intent extra, default 0; showRelatedApps only forces the
     * related strip visible while this is below 2.
     */
    int relatedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged before anything else, so the entry event is sent even if the package name later
        // turns out to be missing.
        trackEnterSource();
        setPaddingEnabled(false);
        inflater2 = LayoutInflater.from(this);
        Intent intent = getIntent();
        packageName = intent.getStringExtra("packagename");
        fromModule = intent.getStringExtra("from_module");
        relatedCount = intent.getIntExtra("relativeCount", 0);
        // The push payload is only looked at when the explicit extra is null or empty, so a normal
        // "packagename" extra always wins.
        if (TextUtils.isEmpty(packageName)) {
            if (intent.getExtras() != null) {
                pushInfo = (PushInfo) intent.getExtras().get(
                        "airpush");
                // 如果airpushinfo不为空，说明是airpush数据传来的，需要回传反馈
                if (pushInfo != null) {
                    packageName = pushInfo.getPackageName();
                    // Sends feedback for this push back to the push service, using the task and
                    // message ids from the payload and the fixed code given here.
                    PushManager.getInstance().sendFeedbackMessage(context,
                            pushInfo.getTaskId(), pushInfo.getMessageId(), 90003);
                }
            }
        }
        // Runs even when no package name was found; loadDetail then shows a toast instead of
        // making a request.
        loadDetail();
    }

    private void trackEnterSource() {
        // An absent extra and any value outside 1 to 4 both fall through to the plain
        // "enterDetail" event.
        int fromWhichClick = getIntent().getIntExtra("fromWhichClick",
                SOURCE_DEFAULT);
        switch (fromWhichClick) {
            case SOURCE_HOME_BANNER:// 首页banner
                MobclickAgent.onEvent(this, "enterDetailByHomeBanner");
                break;
            case SOURCE_NEW_GAME_BANNER:// 新游戏页banner
                MobclickAgent.onEvent(this, "enterDetailByNewGameBanner");
                break;
            case SOURCE_RECOMMEND:
                MobclickAgent.onEvent(this, "enterDetailByRecommend");
                break;
            case SOURCE_HOME_GAME:
                MobclickAgent.onEvent(this, "enterDetailByHomeGame");
                break;
            default:
                MobclickAgent.onEvent(this, "enterDetail");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_detail;
    }

    @Override
    public void initViews() {
        // The base class must set up its views first; bindViews then looks up this page's views in
        // the inflated layout.
        super.initViews();
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // appItem is null until handleDetail has run, so the first resume skips this. Later
        // resumes rebind the button, so a download or install finished elsewhere shows its current
        // state.
        if (appItem != null) {
            DownloadButtonHelper.bindDetailButton(context, appItem,
                    stateLayout, progressBar, downloadButton, fromModule,
                    0, pushInfo);
        }
        // 没网络时展示没有网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastAndNavHelper.showToastById(this,
                    R.string.net_not_used_please_wite);
            downloadButtonLayout.setVisibility(View.GONE);
            this.showNoNetwork();
        }
    }

    private void bindViews() {
        backImageView = (ImageView) findViewById(R.id.detail_back_iamgeview);
        descriptionUpImage = (ImageView) findViewById(R.id.detail_description_up_image);
        descriptionDownImage = (ImageView) findViewById(R.id.detail_description_down_image);
        updateInfoUpImage = (ImageView) findViewById(R.id.detail_updateinfo_up_image);
        updateInfoDownImage = (ImageView) findViewById(R.id.detail_updateinfo_down_image);
        descriptionTextView = (TextView) findViewById(R.id.detail_description_textView);
        versionTextView = (TextView) findViewById(R.id.detail_gameversion_textview);
        iconImageView = (HttpImageView) findViewById(R.id.detail_icon_imageview);
        gameNameTextView = (TextView) findViewById(R.id.detail_gamename_textview);
        gameTypeTextView = (TextView) findViewById(R.id.detail_gametype_textview);
        downloadCountTextView = (TextView) findViewById(R.id.detail_download_count_textview);
        gameSizeTextView = (TextView) findViewById(R.id.detail_gamesize_textview);
        updateInfoTextView = (TextView) findViewById(R.id.detail_updateinfo_textview);
        appInfoLayout = (FrameLayout) findViewById(R.id.detail_appinfo_framlayout);
        downloadButtonLayout = (RelativeLayout) findViewById(R.id.detail_download_button_relativelaytou);
        favoritesImageView = (ImageView) findViewById(R.id.iv_favorites);
        shareImageView = (ImageView) findViewById(R.id.iv_share);

        // Favourite and share icons sit in a shared header and are only made visible on this page.
        favoritesImageView.setVisibility(View.VISIBLE);
        shareImageView.setVisibility(View.VISIBLE);
        noDataView2 = (LinearLayout) findViewById(R.id.no_data_view);
        descriptionTitleLayout = (LinearLayout) findViewById(R.id.detail_description_title_linearlayout);
        updateInfoTitleLayout = (LinearLayout) findViewById(R.id.detail_updateinfo_title_linearlayout);
        otherInfoTextView = (TextView) findViewById(R.id.detail_otherinfo_textview);

        // Every listener is this activity; onClick tells the views apart by their id.
        descriptionTitleLayout.setOnClickListener(this);
        updateInfoTitleLayout.setOnClickListener(this);
        descriptionTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        updateInfoTextView.setOnClickListener(this);
        descriptionUpImage.setOnClickListener(this);
        descriptionDownImage.setOnClickListener(this);
        favoritesImageView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        giftLayout = (LinearLayout) findViewById(R.id.detail_gift_ll);
        giftListView = (NoScrollListview) findViewById(R.id.detail_gift_listview);
        giftMoreLayout = (LinearLayout) findViewById(R.id.gift_more_ll);// 更多礼包的显示
        giftMoreLayout.setOnClickListener(this);

        relatedLayout = (LinearLayout) findViewById(R.id.detail_relative_ll);
        relatedListView = (HorizontialListView) findViewById(R.id.relative_horizon_listview);

        // Needs giftListView to be bound already, so it must stay after the findViewById calls.
        setupGiftAdapter();
    }

    private void setupGiftAdapter() {
        // The adapter starts with no items; showGifts and the "more" click fill it later through
        // updateItems.
        giftAdapter = new DetailGiftAdapter(this, context, null,
                R.layout.item_gift_single_game);
        giftListView.setAdapter(giftAdapter);
    }

    /**
     * 重新计算高度
     *
     * @param lv
     */
    public void fitListViewHeight(ListView lv) {
        // Sums each row's measured height, then adds a divider between each pair of rows. For
        // example, two rows of 120 px with a 2 px divider give 120 + 120 + 2 × 1 = 242 px. This
        // lets the non-scrolling list show every row inside the outer scroll view.
        int totalHeight = 0;
        for (int i = 0; i < giftAdapter.getCount(); i++) {
            View listItem = giftAdapter.getView(i, null, lv);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // height. getView is called with a null convertView, so every row is freshly inflated
            // just for this measurement.
            listItem.measure(0, 0);
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight
                + (lv.getDividerHeight() * (giftAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整個ListView 完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        lv.setLayoutParams(params);
    }

    private void loadDetail() {
        // Only a null name is caught here, so an empty string from a push payload would still be
        // sent to the server.
        if (packageName == null) {
            ToastAndNavHelper.showToastById(this,
                    R.string.package_is_blank);
        } else {
            // The result comes back asynchronously through DetailInfoListener, which hands it to
            // handleDetail.
            GameCenterApi.getAppByPackage(packageName, new DetailInfoListener(this));
        }
    }

    void handleDetail(DetailModel data) {
        // A response without a data block shows the failure state and the no-data view, and stops
        // before any field is read.
        if (data.getData() == null) {
            showLoadFailed();
            noDataView2.setVisibility(View.VISIBLE);
            ToastAndNavHelper.showToastById(this,
                    R.string.no_data_loading);
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screenshot pager is later sized to half this height; on a 1920 px tall screen it
        // gets 960 px.
        int screenHeightPixels = metrics.heightPixels;
        noDataView2.setVisibility(View.GONE);
        appInfoLayout.setVisibility(View.VISIBLE);
        downloadButtonLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        imageUrls = data.getData().getApps().getF_img();
        if (imageUrls.length == 0) {
            hasImages = false;
        } else {
            hasImages = true;
        }
        Pager pager = (Pager) findViewById(R.id.pager);
        // The touch listener gets both this activity and the pager.
        pager.setOnTouchListener(new DetailTouchListener(this, pager));
        pager.setClickAble(hasImages);
        // Cleared before adding pages so a second handleDetail does not append duplicates.
        pager.removeAllViews();
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                screenHeightPixels / 2);
        pager.setLayoutParams(ll);
        // The URL array is handed to the pager as a whole, and then one page view per URL is added
        // in the same order.
        pager.setUrls(imageUrls);
        for (int i = 0; i < imageUrls.length; i++) {
            View contentView = inflater2.inflate(R.layout.detail_image_pager,
                    null);
            final HttpImageView imageView = (HttpImageView) contentView
                    .findViewById(R.id.pager_imageview);
            final ProgressBar progressBar = (ProgressBar) contentView
                    .findViewById(R.id.myProgressBar1);
            pager.addView(contentView);

            // Each page gets its own progress listener bound to the progress bar inflated with
            // that page.
            imageView
                    .setImageUrlWithProgress(imageUrls[i],
                            new DetailProgressListener(this, progressBar));
        }

        // Stored in the base class field that onResume and bindDetailButton read, which is what
        // lets later resumes rebind the button.
        appItem = data.getData().getApps();
        iconUrl = appItem.getF_icon();
        iconImageView.setImageUrl(appItem.getF_icon());
        gameNameTextView.setText(appItem.getF_appname());
        appName = appItem.getF_appname();
        gameTypeTextView.setText(appItem.getFenlei());
        // The version is a localized prefix joined directly to the server's version string.
        versionTextView.setText(getResources().getString(R.string.detail_version) + appItem.getF_version());
        downloadCountTextView.setText(getResources().getString(R.string.app_download_count,
                appItem.getF_downloadnum()));
        gameSizeTextView.setText(appItem.getF_size());

        // A favourites value of exactly 1 marks the app as favourited; any other value leaves it
        // unselected. toggleFavorite reads this selected state to decide which action to send.
        if (data.getData().getFavorites() == 1) {
            favoritesImageView.setSelected(true);
        } else {
            favoritesImageView.setSelected(false);
        }

        // Without related apps, the strip keeps whatever visibility the layout gives it.
        if (data.getData().getRelateds() != null) {
            showRelatedApps(data.getData().getRelateds());
        }

        // Empty and null content both show the "none" placeholder; anything else is trimmed before
        // it is shown.
        if (("").equals(appItem.getF_content())
                || appItem.getF_content() == null) {
            descriptionTextView.setText(getResources().getString(
                    R.string.detail_not_have));
        } else {
            descriptionTextView.setText(appItem.getF_content().trim());
        }

        if (("").equals(appItem.getF_newfeatures())
                || appItem.getF_newfeatures() == null) {
            updateInfoTextView.setText(getResources().getString(
                    R.string.detail_not_have));
        } else {
            updateInfoTextView.setText(appItem.getF_newfeatures().trim());
        }

        if (("").equals(appItem.getF_and_sys_min())
                || appItem.getF_and_sys_min() == null) {
            otherInfoTextView.setText(getResources().getString(
                    R.string.detail_not_have));
        } else {
            String string = appItem.getF_and_sys_min();
            // The class removes every character except digits, '.', '&' and '^'. For example,
            // "Android 4.0.3 and above" becomes "4.0.3", which is then formatted into the
            // other-info string.
            Pattern p = Pattern.compile("[^0-9&^.]");
            Matcher m = p.matcher(string);
            String info = m.replaceAll("").trim();
            otherInfoTextView
                    .setText(String
                            .format(getResources().getString(
                                    R.string.detail_other_info), info));
        }

        if (appItem != null) {
            DownloadButtonHelper.bindDetailButton(context, appItem,
                    stateLayout, this.progressBar, downloadButton,
                    fromModule, 0,
                    pushInfo);
        }

        // 礼品展示
        if (data.getData().getGifts() == null
                || data.getData().getGifts().size() == 0) {
            giftLayout.setVisibility(View.GONE);
        } else {
            gifts = new ArrayList<DetailGiftModel>();
            gifts = data.getData().getGifts();
            showGifts(gifts);
        }
    }

    @Override
    public void onPaused(final Message msg) {
        // Forwards the message to the helper's waiting-state update, which finds the views in
        // contentContainer.
        ToastAndNavHelper
                .updateWaitingState(contentContainer, msg);
    }

    @Override
    public void onStarted(final Message msg) {
        // Forwards the message to the helper's download-progress update on contentContainer.
        ToastAndNavHelper.updateDownloadProgress(
                contentContainer, msg);
    }

    @Override
    public void onProgress(final Message msg, final float progressValue,
                           long downloadedSize, String totalSize, long downloadSpeed) {
        // Only the fraction done is forwarded; the downloaded size, total size and speed arguments
        // are ignored here.
        ToastAndNavHelper
                .updateUnzipProgress(contentContainer, msg, progressValue);
    }

    @Override
    public void onCancelled(final Message msg) {
        // Forwards the message to the helper's paused-state update on contentContainer.
        ToastAndNavHelper
                .updatePausedState(contentContainer, msg);
    }

    @Override
    public void onSucceeded(final Message msg) {
        // A String payload is a package name; its views are tagged "spb", "sbtn" and "rstate"
        // followed by that name.
        if (msg.obj instanceof String) {
            String packageName = msg.obj.toString();
            View spb = contentContainer.findViewWithTag("spb" + packageName);
            Button btn = (Button) contentContainer.findViewWithTag("sbtn"
                    + packageName);
            View rstate = contentContainer.findViewWithTag("rstate"
                    + packageName);

            if (spb != null) {
                spb.setVisibility(View.GONE);
            }
            // When the button or its state view is not on this page, the base class handles the
            // message instead.
            if (btn == null || rstate == null) {
                super.onSucceeded(msg);
                return;
            }
            switch (msg.what) {
                // A what of 1000 shows a greyed "installing" button with its state view disabled;
                // any other what shows an enabled "install" button.
                case 1000:
                    btn.setBackgroundResource(R.drawable.shape_push_grey_bg);
                    btn.setText(R.string.download_state_installing);
                    rstate.setEnabled(false);
                    break;
                default:
                    btn.setBackgroundResource(R.drawable.shape_install_bg);
                    btn.setText(R.string.download_state_install);
                    rstate.setEnabled(true);
                    break;
            }
        } else if (msg.obj instanceof PackageInfo) {
            PackageInfo packageInfo = (PackageInfo) msg.obj;
            // The tag key joins the package name and version code; for example, "com.example.game"
            // with version 12 gives "com.example.game12".
            String packageName = packageInfo.packageName + packageInfo.versionCode;

            View rstate = contentContainer.findViewWithTag("rstate"
                    + packageName);
            View spb = contentContainer.findViewWithTag("spb" + packageName);
            Button btn = (Button) contentContainer.findViewWithTag("sbtn"
                    + packageName);
            // All three tagged views must exist, otherwise the message goes to the base class.
            if (btn == null || spb == null || rstate == null) {
                super.onSucceeded(msg);
                return;
            }

            spb.setVisibility(View.GONE);
            btn.setBackgroundResource(R.drawable.shape_download_border);
            btn.setText(R.string.download_state_installed);
            btn.setTextColor(getResources().getColor(R.color.setting_blue));

            rstate.setEnabled(true);
        }
    }

    @Override
    public void onFailed(Message msg) {
        ToastAndNavHelper.updateFailedState(contentContainer, msg,
                context);
    }

    public String getIconUrl() {
        // Returns an empty string rather than null before handleDetail has set the icon URL.
        return iconUrl == null ? "" : iconUrl;
    }

    private void showGifts(ArrayList<DetailGiftModel> gifts) {
        // Two or fewer gifts are all shown, and the "more" row is hidden.
        if (gifts.size() <= 2) {
            giftAdapter.updateItems(false, gifts);
            fitListViewHeight(giftListView);
            giftMoreLayout.setVisibility(View.GONE);
        } else {
            ArrayList<DetailGiftModel> select2Gifts = new ArrayList<DetailGiftModel>();
            // The list is sorted in place using DetailGiftModel's own ordering, so the full list
            // shown later from the "more" click uses the same order. The first two after sorting
            // become the preview.
            Collections.sort(gifts);
            select2Gifts.add(gifts.get(0));
            select2Gifts.add(gifts.get(1));
            giftAdapter.updateItems(false, select2Gifts);
            fitListViewHeight(giftListView);
        }
    }

    private void showRelatedApps(ArrayList<BaseAppRes> relateds) {
        // With a count of 0 or 1 the strip is forced visible; with 2 or more it keeps the
        // visibility set by the layout.
        if (relatedCount < 2) {
            relatedLayout.setVisibility(View.VISIBLE);
        }
        relatedAdapter = new DetailRelativeAppAdapter(this, context, relateds,
                R.layout.item_detail_relative);
        relatedListView.setAdapter(relatedAdapter);
        // The click listener gets the same list as the adapter, so positions map directly to apps.
        relatedListView.setOnItemClickListener(new DetailRelativeItemClickListener(this, relateds));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_description_title_linearlayout:// 相关描述下的3行
            case R.id.detail_description_textView:
                toggleDescription();
                break;
            case R.id.detail_description_up_image:// 相关描述往上的三角
                // Expanding removes the ellipsis and raises the line limit to 99. The up arrow is
                // hidden while the text is expanded, and toggleDescription relies on that to tell
                // the two states apart.
                descriptionTextView.setEllipsize(null);
                descriptionTextView.setMaxLines(99);
                descriptionUpImage.setVisibility(View.GONE);
                descriptionDownImage.setVisibility(View.VISIBLE);
                break;
            case R.id.detail_description_down_image:// 相关描述往下的三角
                // Collapsing goes back to three lines with an ending ellipsis and shows the up
                // arrow again.
                descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
                descriptionTextView.setMaxLines(3);
                descriptionUpImage.setVisibility(View.VISIBLE);
                descriptionDownImage.setVisibility(View.GONE);
                break;
            case R.id.detail_updateinfo_title_linearlayout:
            case R.id.detail_updateinfo_textview:
                toggleUpdateInfo();
                break;
            case R.id.detail_back_iamgeview:
                finish();
                break;
            case R.id.iv_favorites:// 收藏
                this.toggleFavorite();
                break;
            case R.id.iv_share:
                SharePopupWindow mSharePopupWindow = new SharePopupWindow(this);
                mSharePopupWindow.setTouchable(true);
                mSharePopupWindow.setFocusable(true);
                mSharePopupWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
                break;
            case R.id.gift_more_ll:// 显示更多
                // Replaces the two-item preview with the full gift list kept from handleDetail.
                giftMoreLayout.setVisibility(View.GONE);
                // updateItems is passed true here and false for the preview in showGifts.
                giftAdapter.updateItems(true, gifts);
                break;
            case R.id.adapter_item_game_gift_layout:// 跳转到game的礼品页面
                // The tag must be a DetailGiftModel; any other tag makes the click do nothing.
                if (v.getTag() instanceof DetailGiftModel) {
                    DetailGiftModel giftModel = (DetailGiftModel) v
                            .getTag();
                    Intent intent = new Intent();
                    intent.setClass(context, GameGiftDetailActivity.class);
                    intent.putExtra(
                            AnalyticsConstants.GIFT_ID_EXTRA,
                            giftModel.getGift_id());
                    context.startActivity(intent);
                }
                break;
            case R.id.gift_singleitem_download:
                if (v.getTag() instanceof DetailGiftModel) {
                    DetailGiftModel giftModel = (DetailGiftModel) v
                            .getTag();
                    onGiftDownload(giftModel);
                }
                break;
            case R.id.no_data_retry_btn:
                // Retries the same request made in onCreate, using the packageName already
                // resolved there.
                loadDetail();
                break;
        }
    }

    private void onGiftDownload(DetailGiftModel model) {
        int gift_status = model.getGift_status();
        // Status 1 shows the stored code in a dialog straight away. Any other status asks the
        // server for a code and shows a wait dialog until GiftGetListener handles the reply.
        if (gift_status == 1) {
            giftCodeDialog = new GiftCodeDialog(context, this, gift_status, model.getGift_code());
            giftCodeDialog.show();
        } else {
            waitDialog = new LoadingDialog(context, true,
                    context.getResources().getString(
                            R.string.gift_getting_code));
            waitDialog.show();
            MobclickAgent.onEvent(context, "getGiftClick");
            // The listener receives the model and the status it had when the request was made.
            GameCenterApi.getGiftCode(model.getGift_id(), appName, new GiftGetListener(this, model, gift_status));
        }
    }

    private void toggleFavorite() {
        // When offline only a toast is shown; the icon state and the server stay unchanged.
        if (!NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
            ToastAndNavHelper.showToastById(context,
                    R.string.no_data_net);
        } else {
            String action;
            // The icon's selected state decides the action: "d" when it is already selected, "c"
            // when it is not. The icon is flipped right away, before the request is sent.
            if (favoritesImageView.isSelected()) {
                action = "d";
                ToastAndNavHelper.showToastById(context,
                        R.string.detail_cancel_favorites_toast);
                favoritesImageView.setSelected(false);
                MobclickAgent.onEvent(context, "detailFavoritesCancelClick");
            } else {
                action = "c";
                int count = PreferenceStoreProvider
                        .getDefaultStore(context.getApplicationContext()).getInt(
                                "favorites_toast", 0);
                // The stored counter makes the special toast appear on the first three favourites.
                // For example, counts 0, 1 and 2 show it and store 1, 2 and 3; from then on the
                // plain toast is used.
                if (count < 3) {
                    ToastAndNavHelper.showToastById(context,
                            R.string.detail_special_favorites_toast);
                    PreferenceStoreProvider.getDefaultStore(
                            context.getApplicationContext()).putInt(
                            "favorites_toast", ++count);
                } else {
                    ToastAndNavHelper.showToastById(context,
                            R.string.detail_favorites_toast);
                }
                favoritesImageView.setSelected(true);
                MobclickAgent.onEvent(context, "detailFavoritesClick");

            }
            // Sent without a callback, so a failed request does not undo the icon change made
            // above.
            GameCenterApi.addFavorite(packageName, action);
        }
    }

    private void toggleDescription() {
        // A hidden up arrow means the text is currently expanded, so this collapses it to three
        // lines; otherwise it expands to 99 lines. Unlike the arrow clicks, the ellipsis setting
        // is not touched here.
        if (descriptionUpImage.getVisibility() == View.GONE) {
            descriptionTextView.setMaxLines(3);
            descriptionUpImage.setVisibility(View.VISIBLE);
            descriptionDownImage.setVisibility(View.GONE);
        } else {
            descriptionTextView.setMaxLines(99);
            descriptionUpImage.setVisibility(View.GONE);
            descriptionDownImage.setVisibility(View.VISIBLE);
        }
    }

    private void toggleUpdateInfo() {
        // Same toggle as the description, using the update-info arrows and text view.
        if (updateInfoUpImage.getVisibility() == View.GONE) {
            updateInfoTextView.setMaxLines(3);
            updateInfoUpImage.setVisibility(View.VISIBLE);
            updateInfoDownImage.setVisibility(View.GONE);
        } else {
            updateInfoTextView.setMaxLines(99);
            updateInfoUpImage.setVisibility(View.GONE);
            updateInfoDownImage.setVisibility(View.VISIBLE);
        }
    }

    public boolean handlePagerTouch(MotionEvent event) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share service's SSO handler for this request code, if there is
        // one, so share logins started from this page can finish.
        UMSsoHandler ssoHandler = mController.getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGetGift() {
        // Reads the code from giftCodeDialog, which onGiftDownload creates when the gift status is
        // 1, and copies it to the clipboard.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(giftCodeDialog.getCode());
        ToastAndNavHelper.showToastById(context,
                R.string.copy_to_phone);
    }

    @Override
    public void onCloseGift() {
        giftCodeDialog.dismiss();
    }
}
