/*
 * Shows news as tabbed fragment pages in a ViewPager with a PageIndicator. initViews builds a
 * NewsFragmentAdapter from the news tab strings and links the indicator. It then selects
 * defaultPosition and tells that page's fragment it is selected. Page changes go through a
 * NewsPageChangeListener that holds this activity.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.NewsFragmentAdapter;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.widgets.PageIndicator;

/**
 * Desc：资讯
 */
public class NewsActivity extends BaseActivity {


    private ViewPager viewPager;
    private PageIndicator pageIndicator; //对ViewPager的滑动条封装

    private NewsFragmentAdapter newsAdapter;

    /** 默认显示的页面位置 */
    public int defaultPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        // Reuses the download manager layout, which supplies the main_pager and
        // downloadmanager_indicator views looked up in initViews.
        return R.layout.activity_downloadmanager_layout;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void initViews() {
        setTitleResource(R.string.news_title);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        pageIndicator = (PageIndicator) findViewById(R.id.downloadmanager_indicator);
        newsAdapter = new NewsFragmentAdapter(this,
                getResources().getStringArray(R.array.news_tab_text), getSupportFragmentManager());
        viewPager.setAdapter(newsAdapter);
        pageIndicator.setViewPager(viewPager);
        initPageListener();
        selectDefaultPage();
    }

    protected void initPageListener() {
        viewPager.setTag("viewpager");
        // The change listener is set on the indicator, not on the pager, since the indicator was
        // linked to the pager just before.
        pageIndicator.setOnPageChangeListener(new NewsPageChangeListener(this));
    }

    private void notifyCurrentPage() {
        if (viewPager != null && newsAdapter != null) {
            int currentPosition = viewPager.getCurrentItem();
            newsAdapter.getFragment(currentPosition).onPageSelected();
        }
    }

    /**
     * The indicator and the pager are moved before notifyCurrentPage, so the fragment notified is
     * the one at defaultPosition.
     */
    public void selectDefaultPage() {
        Logger.info("BaseFragmentActivity.changePageByPosition()", "defaultPosition:" + defaultPosition);
        if (defaultPosition < newsAdapter.getCount()) {
            pageIndicator.setCurrentItem(defaultPosition);
            viewPager.setCurrentItem(defaultPosition);
            notifyCurrentPage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
