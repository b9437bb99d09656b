/*
 * Shows one ranking list with pull-down refresh and paging; subclasses choose the list through
 * getRankType and the module tag through getCategoryId, both of which are empty here. initViews
 * builds the list, its animated load-more footer and a main-looper Handler, and onLoadData loads
 * page 1 only when the adapter is empty. loadData checks for an overlapping load, exhausted data
 * and network errors before asking GameCenterApi for the current page with a RankingHttpListener.
 * While the page is visible, the adapter is the static download listener; it is released on hide
 * or destroy.
 */
package com.solmera.gamecenter.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.AppListAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

public class RankingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	AppListAdapter adapter;
	int page = 1;
	PullToRefreshListView refreshListView;
	ListView listView;
	LayoutInflater inflater;
	View loadMoreView;
	boolean footerAdded = false;
	private Handler handler;
	/**
	 * loading marks a request in flight and noMoreData marks the end of the list; both feed the
	 * checks in loadData.
	 */
	boolean loading, noMoreData;
	private String categoryId;

	@Override
	public void initViews(View view) {
		categoryId = getCategoryId();
		inflater = LayoutInflater.from(getActivity());
		// The footer is inflated once with no parent and its spinner animation is started here, so
		// adding it later shows a running indicator.
		loadMoreView = inflater.inflate(R.layout.loadmoreapp, null);
		ImageView imageView = (ImageView) loadMoreView.findViewById(R.id.infoOperating);
		Animation ra = AnimationUtils.loadAnimation(getActivity(), R.anim.load_more_progress_anim);
		LinearInterpolator lir = new LinearInterpolator();
		if (ra != null) {
			ra.setInterpolator(lir);
			imageView.startAnimation(ra);
		}
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_infinite_coins_ranking);
		// Only pull down is enabled on the widget.
		refreshListView.setMode(PullToRefreshBase.PullToRefreshMode.PULL_DOWN_TO_REFRESH);
		refreshListView.setOnRefreshListener(new RankingRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		adapter = new AppListAdapter(getActivity());
		adapter.setFromModule(categoryId);
		adapter.enableRanking();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new RankingScrollListener(this));
		handler = new Handler(getActivity().getMainLooper());
	}

	public String getRankType() {
		return "";
	}
	public String getCategoryId() {
		return "";
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_infinite_coins_ranking;
	}

	@Override
	public int[] getClickableIds() {
		return new int[] { R.id.no_data_retry_btn };
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.no_data_retry_btn) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				page = 1;
				noMoreData = false;
				loadData(true, true);
			} else {
				ToastAndNavHelper.showToastById(getActivity(), R.string.net_not_used_please_wite);
				showNoNet();
			}
		}
	}

	/**
	 * A restart that no load in progress stops resets the page to 1 and clears noMoreData before
	 * the no-more-data check, so an earlier end of list never blocks it.
	 */
	protected void loadData(boolean showProgressBar, boolean requestFromStart) {
		// The loading view is updated before any check runs, so it also changes on calls that
		// return early.
		showLoading(showProgressBar);
		if (finishRefreshDelayed(loading, handler, refreshListView))
			return;
		if (requestFromStart) {
			page = 1;
			noMoreData = false;
		}
		if (handleNoMoreData(noMoreData, listView, loadMoreView, handler, refreshListView)) {
			listView.removeFooterView(loadMoreView);
			footerAdded = false;
			return;
		} else if (handleNetError(requestFromStart, handler, refreshListView)) {
			return;
		}
		// loading is set only after every check passes, so an early return leaves it as it was.
		loading = true;
		GameCenterApi.getRankList(getRankType(), page, new RankingHttpListener(this, requestFromStart));
	}

	@Override
	public void onLoadData() {
		if (!isUserVisible || !isViewCreated) {
			return;
		}
		// A filled adapter is only redrawn, so returning to the page does not reload it; an empty
		// one loads page 1 or shows the no-network view.
		if (null != adapter && !adapter.isEmpty()) {
			adapter.notifyDataSetChanged();
		} else {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				loadData(true, true);
			} else {
				ToastAndNavHelper.showToastById(getActivity(), R.string.net_not_used_please_wite);
				showNoNet();
			}
		}
		//返回这个界面的时候给下载获取监听
		ApplicationDownloadTask.listener = adapter;
		String type = getRankType();
		// Event 1011 is sent on every visible load. The base class's empty rank type matches none
		// of the four checks, so only subclasses send a second event.
		StatisticsManager.getInstance().sendEnterEvent("1011");
		if("dj".equals(type)) {
		    com.umeng.analytics.MobclickAgent.onEvent(activity, "rankingTabSigleClick");
		    StatisticsManager.getInstance().sendEnterEvent("1012");
		} else if("wy".equals(type)) {
		    com.umeng.analytics.MobclickAgent.onEvent(activity, "rankingTabOnlineGameClick");
		    StatisticsManager.getInstance().sendEnterEvent("1013");
		}

		if("bs".equals(type)) {
		    com.umeng.analytics.MobclickAgent.onEvent(activity, "rankingTabSoaringClick");
		    StatisticsManager.getInstance().sendEnterEvent("1014");
		}
		if("zb".equals(type)) {
		    com.umeng.analytics.MobclickAgent.onEvent(activity, "rankingTabTotalClick");
		    StatisticsManager.getInstance().sendEnterEvent("1015");
		}
		Logger.error("ranking on display", "this is" + getRankType());
	}

	@Override
	public void onInvisible() {
		// The listener is cleared only while it is still this adapter, so a page that has taken it
		// over since keeps it.
		if (ApplicationDownloadTask.listener == adapter) {
			ApplicationDownloadTask.listener = null;
		}
	}

	@Override
	public void onDestroy() {
		if (ApplicationDownloadTask.listener == adapter) {
			ApplicationDownloadTask.listener = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The parent's adapter is asked, so the position counts any header or footer rows; a null
		// item from it is ignored.
		Object tag = parent.getAdapter().getItem(position);
		if (null == tag)
			return;
		AppRes appInfo = (AppRes) tag;
		ToastAndNavHelper.openDetailActivity(activity,
				appInfo.getF_packagename(),0, categoryId);
	}
}
