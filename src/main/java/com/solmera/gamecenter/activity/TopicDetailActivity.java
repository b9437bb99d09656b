/*
 * Topic detail screen. It reads the topic id from its extras and requests the details.
 * bindTopicDetail fills the header and the app list from topicDetail. The header's batch button
 * queues every app that can still be downloaded, after a mobile-data prompt when required. While
 * the screen is resumed, its adapter is the static download-task listener.
 */
package com.solmera.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.AppListAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.TopicDetailModel;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.DownloadStateUtil;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;

import java.util.List;

/**
 * 专题详情：头部图片、简介、游戏数和一键下载，下面是专题的游戏列表
 * (extras topic_title, topic_id, from_module)
 */
public class TopicDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * This stays null until the details arrive, and the batch button is ignored until then.
     */
    TopicDetailModel.TopicDetailDataModel topicDetail;
    private String topicId;
    private String fromModule;
    private AppListAdapter appAdapter;
    private HttpImageView bannerView;
    private TextView descView;
    private TextView countView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail_layout;
    }

    @Override
    public void initViews() {
        super.initLoadingAndNoData(1);
        topicId = getIntent().getStringExtra("topic_id");
        fromModule = getIntent().getStringExtra("from_module");
        setTitleText(getIntent().getStringExtra("topic_title"));
        ListView listView = (ListView) findViewById(R.id.lv_topic_detail_list);
        View header = inflater.inflate(R.layout.activity_topic_detail_head_layout, null);
        bannerView = (HttpImageView) header.findViewById(R.id.iv_topic_detail_banner);
        descView = (TextView) header.findViewById(R.id.tv_topic_desc);
        countView = (TextView) header.findViewById(R.id.tv_topic_detail_count);
        header.findViewById(R.id.tv_topic_detail_patch_download).setOnClickListener(this);
        // The header is added as a non-selectable row, so it takes up list position 0 and does not
        // respond to taps.
        listView.addHeaderView(header, null, false);
        appAdapter = new AppListAdapter(this);
        appAdapter.setFromModule(fromModule);
        listView.setAdapter(appAdapter);
        listView.setOnItemClickListener(this);
        loadDetail();
    }

    private void loadDetail() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            GameCenterApi.getSpecialInfo(topicId, new TopicDetailListener(this));
        } else {
            showNoNetwork();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ApplicationDownloadTask.listener is static, so each resume points download updates at
        // this screen's adapter. The refresh redraws download states that changed while the screen
        // was away.
        ApplicationDownloadTask.listener = appAdapter;
        appAdapter.notifyDataSetChanged();
    }

    void bindTopicDetail() {
        setTitleText(topicDetail.getSpecial_title());
        bannerView.setImageUrl(topicDetail.getSpecial_img());
        descView.setText(topicDetail.getSpecial_dec());
        List<AppRes> apps = topicDetail.getApplist();
        // A missing app list counts as 0 in the header.
        int count = apps == null ? 0 : apps.size();
        countView.setText(String.format(getResources().getString(R.string.topic_detail_count), count));
        // A missing list leaves the adapter's current apps as they are.
        if (apps != null) {
            appAdapter.replaceApps(apps);
        }
    }

    /**
     * Queues every app of the topic that can still be downloaded (action 6), as the essentials
     * batch download does.
     */
    void patchDownload(List<AppRes> apps) {
        boolean queued = false;
        if (!CollectionUtils.isEmpty(apps)) {
            for (AppRes app : apps) {
                int versionCode = 0;
                try {
                    // When the version code does not parse, it stays 0 for the state check.
                    versionCode = Integer.parseInt(app.getF_version_code());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (DownloadStateUtil.getDownloadAction(this, app.getF_packagename(), versionCode) == 6) {
                    AppDownloadManager.getInstance(this).enqueueResource(app, fromModule, 0);
                    queued = true;
                }
            }
        }
        // The toast tells the user whether anything was queued.
        ToastAndNavHelper.showToastById(this, queued ? R.string.patch_downloaded_toast : R.string.patch_download_toast);
        appAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.no_data_retry_btn) {
            loadDetail();
        } else if (id == R.id.tv_topic_detail_patch_download && topicDetail != null) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastAndNavHelper.showToastById(this, R.string.net_not_used_please_wite);
            } else if (ToastAndNavHelper.isNetDownloadAllowed(this)) {
                ToastAndNavHelper.showMobileDataDialog(this, new TopicDetailItemListener(this));
            } else {
                patchDownload(topicDetail.getApplist());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // The header row is not an AppRes, so tapping it does nothing.
        if (item instanceof AppRes) {
            ToastAndNavHelper.openDetailActivity(this, ((AppRes) item).getF_packagename(), 0, fromModule);
        }
    }
}
