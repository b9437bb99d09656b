/*
 * Shows one news article: its id comes from the launch extras, the article is fetched when the
 * page resumes without one, and its HTML body is drawn in a WebView next to a praise counter.
 * onResume chooses between fetching and redrawing, so once newsModel is filled, later resumes only
 * redraw it. Fetching and praising both go through GameCenterApi with listener objects and share
 * the requesting flag. Taps on retry, back and the praise counter all arrive in onClick.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.model.NewsDetailContentModel;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 新闻详情页
 */
public class NewsDetailActivity extends BaseActivity{

    /**
     * newsId
     */
    private int newsId = -1;

    /**
     * 当前的新闻
     */
    NewsDetailContentModel newsModel = null;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 点赞数量按钮
     */
    TextView praiseNumView;

    /**
     * 正文显示webView
     */
    private WebView contentWebView;

    /**
     * 是否正在请求
     */
    boolean requesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.umeng.analytics.MobclickAgent.onEvent(this, "enterNewsEvaluatioDetail");
        super.onCreate(savedInstanceState);
    }

    /**
     * The page ends only when a bundle is present and holds -1 under the news id key; with no
     * bundle at all, newsId keeps its initial -1 and the page carries on.
     */
    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            newsId = extras.getInt(AnalyticsConstants.NEWS_ID_EXTRA);
            if (newsId == -1) {
                finish();
            }
        }
    }

    @Override
    public void initViews() {
        super.initLoadingAndNoData(1);
        loadExtras();
        backButton = (ImageView) findViewById(R.id.head_comm_back_image);
        praiseNumView = (TextView) findViewById(R.id.news_phraise_num);
        contentWebView = (WebView) findViewById(R.id.news_content_webview);
        // These settings let the article markup run scripts, use DOM storage and open windows, and
        // fit wide pages to the screen through the wide viewport together with overview mode.
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setDatabaseEnabled(false);
        contentWebView.getSettings().setSaveFormData(true);
        contentWebView.getSettings().setSavePassword(true);
        contentWebView.getSettings().setBuiltInZoomControls(false);
        contentWebView.getSettings().setAllowFileAccess(true);
        contentWebView.getSettings().setUseWideViewPort(true);
        contentWebView.getSettings().setLoadWithOverviewMode(true);
        contentWebView.getSettings().setDomStorageEnabled(true);
        contentWebView.getSettings().setAppCacheEnabled(true);
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        backButton.setOnClickListener(this);
        praiseNumView.setOnClickListener(this);
    }

    /**
     * 显示新闻正文
     */
    final void showNews() {
        // Nothing is drawn until a model exists; a status of 1 marks the counter selected, and
        // onClick reads that state to refuse a second praise.
        if (newsModel != null) {
            if (newsModel.getNews_good_status() == 1) { // 已赞
                praiseNumView.setSelected(true);
            }
            // Appending an empty string makes setText take the count as text rather than as a
            // resource id.
            praiseNumView.setText(newsModel.getNews_good_cnt() + "");
            try {
                contentWebView.loadDataWithBaseURL("about：blank", newsModel.getNews_content(), "text/html", "UTF-8", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume with no model fetches it; later resumes reuse the cached model and
        // redraw it without a new request.
        if( newsModel == null) {
            requestNewsDetail();
        } else {
            showNews();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail_layout;
    }

    @Override
    public void onClick(View v) {
        // The retry button belongs to the no-data view; with no network it shows the toast and the
        // no-network view again instead of sending a request.
        if (v.getId() == R.id.no_data_retry_btn) { // retry after get news error or net error
            if (NetworkUtils.isNetworkAvailable(NewsDetailActivity.this)) {
                requestNewsDetail();
            } else {
                ToastAndNavHelper.showToastById(context, R.string.net_not_used_please_wite);
                showNoNetwork();
            }

        } else if (v.getId() == R.id.head_comm_back_image) {
            finish();

        } else if (v.getId() == R.id.news_phraise_num) {
            // The selected state, set from the server status in showNews, is the only guard
            // against praising twice from this page.
            if (praiseNumView.isSelected()) { // 已赞
                ToastAndNavHelper.showToastById(NewsDetailActivity.this, R.string.news_praised);
            } else {
                praiseNews();
            }
        }
    }

    /**
     * 根据新闻id请求新闻详情
     */
    private void requestNewsDetail() {
        // The flag is shared with praiseNews, so while either request is out both a reload and a
        // praise tap are ignored; it is set only after the network check passes.
        if (!requesting) {
            if (!NetworkUtils.isNetworkAvailable(NewsDetailActivity.this)) {
                ToastAndNavHelper.showToastById(context, R.string.net_not_used_please_wite);
                showNoNetwork();
            } else {
                requesting = true;
                GameCenterApi.getNewsDetail(newsId, new NewsDetailListener(NewsDetailActivity.this));
            }
        }
    }

    /**
     * 点赞
     */
    private void praiseNews() {
        // Unlike requestNewsDetail, a missing network here only shows a toast and leaves the
        // article view as it is.
        if (!requesting) {
            if (!NetworkUtils.isNetworkAvailable(NewsDetailActivity.this)) {
                ToastAndNavHelper.showToastById(NewsDetailActivity.this, R.string.net_not_used_please_cheack);
            } else {
                requesting = true;
                GameCenterApi.addNewsGood(newsId, new NewsPraiseListener(NewsDetailActivity.this));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base class teardown; the null check skips this when
        // initViews never assigned the view.
        if (null != contentWebView) {
            contentWebView.destroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
