/*
 * Shows large games as tabbed fragment pages with a download-count badge in the header. onCreate
 * reports the entry source to analytics. initViews builds the pager from the tab strings and the
 * from_module extra, links the indicator and selects the starting page. While the screen is
 * visible it is ApplicationDownloadTask's static finish listener, so each finished download
 * refreshes the badge. The header download area opens the download manager.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LargeGameFragmentAdapter;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.widgets.PageIndicator;
import com.umeng.analytics.MobclickAgent;

public class LargeGameActivity extends BaseActivity implements ApplicationDownloadTask.OnFinishListener {

    /**
     * These values are compared with the "fromWhichClick" extra; FROM_DEFAULT and any unknown
     * value report no event.
     */
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_MORE_BUTTON = 1;
    public static final int FROM_CLASSIFICATION = 2;

    /**
     * Read once in initViews; a value not below the tab count makes setCurrentPage do nothing.
     */
    public int currentPageIndex = 0;

    private ViewPager viewPager;
    private PageIndicator pageIndicator;

    private LargeGameFragmentAdapter pagerAdapter;

    private String fromModule;

    private TextView downloadBadgeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportEntrySource();
    }

    private void reportEntrySource() {
        int from = getIntent().getIntExtra("fromWhichClick", FROM_DEFAULT);
        switch (from) {
            case FROM_MORE_BUTTON:
                MobclickAgent.onEvent(this, "enterLargeGameByMoreBtnClick");
                break;
            case FROM_CLASSIFICATION:
                MobclickAgent.onEvent(this, "enterLargeGameByClassificationClick");
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {

        fromModule = getIntent().getStringExtra("from_module");
        setTitleResource(R.string.list_large_game_title);
        downloadBadgeView = (TextView) findViewById(R.id.top_head_download_num);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        pageIndicator = (PageIndicator) findViewById(R.id.downloadmanager_indicator);
        pagerAdapter = new LargeGameFragmentAdapter(this, getResources().getStringArray(R.array.large_game_tab_text),
                getSupportFragmentManager(), fromModule);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        initPageListener();
        setCurrentPage(currentPageIndex);
        FrameLayout download = (FrameLayout) findViewById(R.id.top_head_download_layout);
        download.setOnClickListener(this);
        download.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static listener is claimed on every resume, so whichever screen resumed last
        // receives download-finish callbacks.
        ApplicationDownloadTask.finishListener = this;
        refreshDownloadBadge();
    }

    protected void initPageListener() {
        viewPager.setTag("viewpager");
        pageIndicator.setOnPageChangeListener(new LargePageChangeListener(this));
    }

    /**
     * Tells the fragment at the pager's current position that it is selected; this relies on
     * getFragment returning a fragment for that position.
     */
    void notifyCurrentPageSelected() {
        if (viewPager != null && pagerAdapter != null) {
            int currentPosition = viewPager.getCurrentItem();
            pagerAdapter.getFragment(currentPosition).onPageSelected();
        }
    }

    /**
     * Out-of-range positions are ignored; otherwise the indicator and the pager move first, so the
     * notify step reads the new current item.
     */
    public void setCurrentPage(int position) {
        if (position < pagerAdapter.getCount()) {
            pageIndicator.setCurrentItem(position);
            viewPager.setCurrentItem(position);
            notifyCurrentPageSelected();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_large_game_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_head_download_layout:
                openActivity(DownloadManagerActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinished() {
        refreshDownloadBadge();
    }

    public void refreshDownloadBadge() {
        // The badge shows the number of unfinished downloads from the local database, capped for
        // display; for example, 150 shows as 99, and 0 hides the badge.
        int num = ApkDownloaderDao.getInstance(getApplicationContext()).countUnfinished();
        if (num > 0) {
            downloadBadgeView.setVisibility(View.VISIBLE);
            if (num >= 100) {
                num = 99;
            }
            downloadBadgeView.setText(num + "");
        } else {
            downloadBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the listener only while it still points here, so a screen that claimed it later
        // is not unregistered.
        if (ApplicationDownloadTask.finishListener == this) {
            ApplicationDownloadTask.finishListener = null;
        }
    }

}
