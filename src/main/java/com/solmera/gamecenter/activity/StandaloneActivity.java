/*
 * Shows a pull-to-refresh list of standalone games loaded page by page through
 * GameCenterApi.getStandaloneMenu, plus a header badge counting unfinished downloads. loadData
 * requests the current page and, when loading more, the name at fileIndex in fileNames; updatePage
 * then moves to the next page or the next name based on the reported total. While resumed, the
 * activity and its adapter are ApplicationDownloadTask's static finishListener and listener, and
 * onPause clears them only if they still point here. Tapping an app row opens its detail screen.
 */
package com.solmera.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.AppListAdapter2;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.PinnedSectionListView;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class StandaloneActivity extends BaseActivity implements AdapterView.OnItemClickListener, ApplicationDownloadTask.OnFinishListener
{
	private TextView titleText, downloadBadge;
	PullToRefreshListView refreshList;
	ListView listView;
	View footerView;
	AppListAdapter2 adapter;
	
	// 列表控制变量
	boolean noMoreData;
	/**
	 * Set to true only by a refresh in loadData; a load-more sets it false.
	 */
	boolean loading;
	private Handler handler;
	// 与网络请求相关
	private int page; // 请求的页码
	boolean pageAdvanced; // 是否跳到下一个分类
	private String fromModule;

	/**
	 * Index into fileNames of the name sent with load-more requests; updatePage moves it forward.
	 */
	int fileIndex = 0;

	List<String> fileNames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_standalone_layout;
	}

	@Override
	public void initViews()
	{
		super.initLoadingAndNoData(1);
		Intent intent = getIntent();
		fromModule = intent.getStringExtra("from_module");
		// 先添加右上角下载图标
		FrameLayout topDownloadLayout = (FrameLayout) this.findViewById(R.id.top_head_download_layout);
		topDownloadLayout.setOnClickListener(this);
		topDownloadLayout.setVisibility(View.VISIBLE);
		downloadBadge = (TextView) findViewById(R.id.top_head_download_num);

		titleText = (TextView) findViewById(R.id.head_comm_central_title);
		titleText.setText(R.string.home_second_indicator_standalone);

		refreshList = (PullToRefreshListView) findViewById(R.id.ptr_standalone_list);

		listView = refreshList.getRefreshableView();
		listView.setOnItemClickListener(this);
		// Only pull-down refresh is enabled; loading more is not driven by the pull gesture.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setOnRefreshListener(new StandaloneRefreshListener(this));
		listView.setOnScrollListener(new StandaloneScrollListener(this));

		if (listView instanceof PinnedSectionListView)
		{
			((PinnedSectionListView) listView).setShadowVisible(false);
		}
		adapter = new AppListAdapter2(context, fromModule);
		listView.setAdapter(adapter);

		// The footer is inflated once and its spinner started here; hideLoadingFooter removes it
		// from the list.
		footerView = LayoutInflater.from(this).inflate(R.layout.loadmoreapp, null);
		ImageView imgView = (ImageView) footerView.findViewById(R.id.infoOperating);
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.load_more_progress_anim);
		LinearInterpolator lin = new LinearInterpolator();
		if (operatingAnim != null)
		{
			operatingAnim.setInterpolator(lin);
			imgView.startAnimation(operatingAnim);
		}
		handler = new Handler(getMainLooper());
	}

	protected void onResume()
	{
		super.onResume();
		ApplicationDownloadTask.finishListener = this;
		ApplicationDownloadTask.listener = adapter;// 更新数据
		refreshDownloadBadge();
		// A non-empty adapter means data is already loaded, so returning only redraws it;
		// otherwise the first page is requested.
		if (adapter != null && !adapter.isEmpty())
		{
			adapter.notifyDataSetChanged();
		}
		else
		{
			loadData(true);
		}
	}

	void loadData(boolean isRefresh)
	{
		// A refresh always sends an empty name and page 1; fileIndex is not reset by a refresh.
		String fileName = "";
		this.loading = isRefresh;
		if (isRefresh)
		{
			page = 1;
		}
		else
		{
			// Load-more sends the name at fileIndex only when the list is non-empty and the index
			// is below its size; otherwise the empty name is kept.
			if (!CollectionUtils.isEmpty(fileNames) && fileIndex < fileNames.size())
			{
				fileName = fileNames.get(fileIndex);
			}
		}
		boolean netUsed = com.solmera.gamecenter.util.NetworkUtils.isNetworkAvailable(this);
		if (!netUsed)
		{
			if (isRefresh) {
				ToastAndNavHelper.showToast(this, R.string.net_not_used_please_wite);
			} else {
				ToastAndNavHelper.showToast(this, R.string.data_fail_please_try);
			}
			// Offline, a StandaloneStopRunnable is posted 500 ms later, and the full-screen
			// no-network or load-failed view is used only when the list has nothing to show.
			handler.postDelayed(new StandaloneStopRunnable(this), 500);
			if (adapter == null || adapter.isEmpty()) {
				// 网络未链接则给出提示
				if (isRefresh) {
					showNoNetwork();
				} else {
					showLoadFailed();
				}
			}
		} else {
			// Once noMoreData is set no request is made; the retry button clears it.
			if (noMoreData) {
				ToastAndNavHelper.showToast(context, R.string.donot_have_more_context);
				hideLoadingFooter();
			} else {
				  // 请求数据 
				GameCenterApi.getStandaloneMenu(page, fileName, createJsonListener());
			}
		}
	}

	private JsonHttpListener createJsonListener() {
		return new StandaloneListListener(this);
	}

	/**
	 * 更新页码
	 * @param total 总数
	 */
	final void updatePage(int total) {
		// Pages hold 20 items. Example with total 55 and three names: page 2 gives 40 < 55, so
		// page 3; page 3 gives 60 ≥ 55 and, with fileIndex 0, page resets to 1, fileIndex becomes
		// 1 and pageAdvanced is true. At the last name the index stays and page keeps counting up;
		// with an empty list fileIndex becomes -1.
		if (page * 20 < total) {
			page++;
			pageAdvanced = false;
		} else if (fileNames.size() - 1 <= fileIndex) {
			fileIndex = fileNames.size() - 1;
			page++;
		} else {
			page = 1;
			fileIndex++;
			pageAdvanced = true;
		}
	}

	/**
	 * 隐藏提示圈圈
	 */
	public void hideLoadingFooter() {
		// Clears the loading, footer and no-data views, then posts StandaloneRefreshRunnable 500
		// ms later.
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
		listView.removeFooterView(footerView);
		noDataView.setVisibility(View.GONE);
		handler.postDelayed(new StandaloneRefreshRunnable(this), 500);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Only clears the static listeners when they still refer to this screen, so another screen
		// that registered in its own onResume keeps its listeners.
		if (ApplicationDownloadTask.finishListener == this)
		{
			ApplicationDownloadTask.finishListener = null;
		}
		if (ApplicationDownloadTask.listener == adapter)
		{
			ApplicationDownloadTask.listener = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFinished()
	{
		refreshDownloadBadge();
	}

	public void refreshDownloadBadge()
	{
		// Counts are capped for display: 150 shows as 99, and so does 100; zero or less hides the
		// badge.
		int count = ApkDownloaderDao.getInstance(context).countUnfinished();
		if (count > 0)
		{
			downloadBadge.setVisibility(View.VISIBLE);
			if (count >= 100) {
				count = 99;
			}
			downloadBadge.setText("" + count);
		}
		else
		{
			downloadBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The item comes from adapterView's adapter, so header and footer rows yield null or a
		// non-AppRes object and are ignored.
		Object item = adapterView.getAdapter().getItem(position);
		if (item != null && item instanceof AppRes) {
			AppRes appRes = (AppRes) item;
			ToastAndNavHelper.openDetailActivity(this, appRes.getF_packagename(), 0, fromModule);
		}
	}
	
	@Override
	public void onClick(View view)
	{
		int viewId = view.getId();
		switch (viewId)
		{
			case R.id.no_data_retry_btn:
				// Retry clears noMoreData first; otherwise loadData would stop at the no-more-data
				// toast.
				noMoreData = false;
				loadData(true);
				break;
			case R.id.top_head_download_layout:
				openActivity(DownloadManagerActivity.class);
				break;
			default:
				break;
		}
	}
}
