/*
 * Hosts the game management screen: a ViewPager of fragments whose tab titles come from the
 * update_tab_text array, linked to a PageIndicator, plus a top download button with a badge.
 * initViews builds the pager, attaches the indicator, installs the page listener through the
 * indicator and then moves to defaultPosition. onResume registers this activity as both the
 * update-change listener and the download-finish listener, and both callbacks refresh the badge.
 * The static listeners are cleared in onDestroy only if they still point here, so they stay
 * registered while the activity is stopped.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.CustomFragmentPageAdapter;
import com.solmera.gamecenter.adapter.GameUpdateMainFragmentPageAdapter;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.ui.GameUpdatedFragment;
import com.solmera.gamecenter.widgets.PageIndicator;

/**
 * <游戏管理的主界面>
 * 
 */
public class GameUpdateMainActivity extends BaseActivity implements
        ApplicationDownloadTask.OnFinishListener, GameUpdatedFragment.UpdateListener
{
    private TextView titleView;

    private TextView downloadNumView;

    private ViewPager pager;

    private PageIndicator indicator;

    private CustomFragmentPageAdapter pagerAdapter;

    private long startTime = 0;

    /**
     * Read only by selectDefaultPage. A value that is not less than the tab count is ignored and
     * the pager stays on its first page.
     */
    public int defaultPosition = 0; // 当前选择页码


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_game_update_main;
    }


    @Override
    public void initViews()
    {

        // 下载按钮
        FrameLayout downloadBtn =
                (FrameLayout) findViewById(R.id.top_head_download_layout);
        downloadBtn.setOnClickListener(this);
        downloadBtn.setVisibility(View.VISIBLE);
        downloadNumView = (TextView) findViewById(R.id.top_head_download_num);

        titleView = (TextView) findViewById(R.id.head_comm_central_title);
        titleView.setText(R.string.manager_game_update);

        pager = (ViewPager) findViewById(R.id.game_update_main_pager);
        indicator =
                (PageIndicator) findViewById(R.id.game_update_main_indicator);
        pagerAdapter =
                new GameUpdateMainFragmentPageAdapter(this, getResources()
                        .getStringArray(R.array.update_tab_text),
                        getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);
        // The indicator must be bound to the pager before the page listener is set, because page
        // changes are observed through the indicator rather than the pager.
        indicator.setViewPager(pager);
        setupPageListener();

        selectDefaultPage();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // 下载监听
        GameUpdatedFragment.updateListener = this;
        ApplicationDownloadTask.finishListener = this;
        updateDownloadCount();
    }


    protected void setupPageListener()
    {
        pager.setTag("viewpager");
        indicator.setOnPageChangeListener(new GameUpdatePageListener(this));

    }


    /**
     * 切换到默认页
     */
    public void selectDefaultPage()
    {
        Logger.info("BaseFragmentActivity.changePageByPosition()",
                "defaultPosition:" + defaultPosition);
        // With three tabs, positions 0 to 2 are applied and 3 is skipped. A negative value would
        // pass this check.
        if (defaultPosition < pagerAdapter.getCount())
        {
            // Both the indicator and the pager are moved so the highlighted tab matches the
            // visible page.
            indicator.setCurrentItem(defaultPosition);
            pager.setCurrentItem(defaultPosition);
        }
    }


    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.top_head_download_layout:
                openActivity(DownloadManagerActivity.class);
                break;
            default:
                break;
        }
        // The base class's click handling still runs for every view, including the download
        // button.
        super.onClick(v);
    }


    @Override
    protected void onDestroy()
    {
        // The listeners are cleared only if they still point here, so a screen that registered
        // later keeps its callbacks.
        if (GameUpdatedFragment.updateListener == this)
        {
            GameUpdatedFragment.updateListener = null;
        }
        if (ApplicationDownloadTask.finishListener == this)
        {
            ApplicationDownloadTask.finishListener = null;
        }
        super.onDestroy();
    }


    /**
     * Same badge rule as elsewhere: a count above zero is shown and capped at "99" for 100 or
     * more, and zero hides the badge.
     */
    public void updateDownloadCount()
    {
        // 下载管理按钮
        // 正在下载的任务
        Integer nDomnloadngNum =
                ApkDownloaderDao.getInstance(getApplicationContext())
                        .countUnfinished();

        if (nDomnloadngNum > 0)
        {
            downloadNumView.setVisibility(View.VISIBLE);
            nDomnloadngNum = nDomnloadngNum >= 100 ? 99 : nDomnloadngNum;
            downloadNumView.setText(nDomnloadngNum + "");
        }
        else
        {
            downloadNumView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onUpdateChanged()
    {
        updateDownloadCount();

    }


    @Override
    public void onFinished()
    {
        updateDownloadCount();

    }


    @Override
    protected void onStop()
    {
        super.onStop();

    }
}
