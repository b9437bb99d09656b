/*
 * Paged topic list. loadTopics requests one page through GameCenterApi, and TopicListener handles
 * the reply. Pull-to-refresh and the retry button reload from page 1, while scrolling loads the
 * next page. The fields loading, noMoreData, isRefresh and page are shared with the listeners,
 * which read and update them between calls. Tapping a topic opens its detail screen.
 */
package com.solmera.gamecenter.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.model.TopicItemModel;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

/**
 * 专题列表：下拉刷新，滚动到底加载下一页，点击打开专题详情
 */
public class TopicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    PullToRefreshListView refreshListView;
    ListView listView;
    View loadMoreFooter;
    TopicAdapter topicAdapter;
    /**
     * While loading is true, load-more calls are dropped; refreshes are still sent.
     */
    boolean loading;
    boolean noMoreData;
    boolean isRefresh;
    int page = 1;
    private Handler handler;
    private String fromModule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_layout;
    }

    @Override
    public void initViews() {
        super.initLoadingAndNoData(1);
        fromModule = getIntent().getStringExtra("from_module");
        setTitleResource(R.string.topic_title);
        refreshListView = (PullToRefreshListView) findViewById(R.id.topic_list);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new TopicRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        listView.setOnScrollListener(new TopicScrollListener(this));
        listView.setOnItemClickListener(this);
        topicAdapter = new TopicAdapter(this, this, null, R.layout.adapter_item_topic_list_layout);
        listView.setAdapter(topicAdapter);
        loadMoreFooter = inflater.inflate(R.layout.loadmoreapp, null);
        handler = new Handler(getMainLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list loads only when it is empty, so coming back to a filled list does not reload
        // it.
        if (topicAdapter.isEmpty()) {
            loadTopics(true);
        }
    }

    /**
     * A refresh starts again at page 1; the page advances in TopicListener when topics arrive.
     */
    void loadTopics(boolean refresh) {
        // TopicListener clears loading only on success, so a refresh or retry still goes out.
        if (loading && !refresh) {
            return;
        }
        // When there is no network, the no-network view is shown only if the list is empty, so
        // topics already loaded stay visible.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastAndNavHelper.showToastById(this, R.string.net_not_used_please_wite);
            handler.postDelayed(new TopicHeaderRunnable(this), 500);
            if (topicAdapter.isEmpty()) {
                showNoNetwork();
            }
            return;
        }
        // Once the last page is reached, a load-more only schedules the footer task and sends no
        // request.
        if (!refresh && noMoreData) {
            handler.postDelayed(new TopicFooterRunnable(this), 500);
            return;
        }
        // isRefresh is recorded so that TopicListener can tell a reload from page 1 apart from an
        // appended page.
        isRefresh = refresh;
        if (refresh) {
            page = 1;
        }
        listView.removeFooterView(loadMoreFooter);
        GameCenterApi.getSpecialList(page, new TopicListener(this));
    }

    /**
     * Resets the loading state, hides the loading and no-data views, and schedules the footer task
     * after 500 ms.
     */
    void finishLoadMore() {
        loading = false;
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        listView.removeFooterView(loadMoreFooter);
        handler.postDelayed(new TopicFooterRunnable(this), 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the list's own adapter, and rows that are not
        // TopicItemModel do nothing.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof TopicItemModel) {
            TopicItemModel topic = (TopicItemModel) item;
            ToastAndNavHelper.openTopicDetailActivity(this, topic.getSpecial_title(), topic.getSpecial_id(), fromModule);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_data_retry_btn) {
            // Retry clears the end-of-list flag, so paging can continue after the reload.
            noMoreData = false;
            loadTopics(true);
        }
    }
}
