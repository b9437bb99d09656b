/*
 * Shows the paged app list of one category, with pull-to-refresh and load-more. initViews first
 * lets the base class read code and fromModule, then wires the refresh, scroll and item-click
 * listeners and the adapter. loadData(true) restarts at page 1, while loadData(false) asks for the
 * current page. Both requests go to GameCenterApi.getCategoryGames with a
 * ClassificationSubMainListener. The fields loading, refreshing, page and noMore are
 * package-visible state shared with those listener and runnable classes, which receive this
 * fragment. While visible, the adapter occupies the static ApplicationDownloadTask.listener slot,
 * and it is cleared on onDestroyView only if it still holds it.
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

import com.android.volley.http.listener.ProgressJsonHttpListener;
import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.AppListAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

/**********************************************
 * 应用程序APP分类详情子页
 *********************************************
 */
public class ClassificationSubFragment extends ClassificationBaseFragment implements AdapterView.OnItemClickListener {
	AppListAdapter adapter;
	PullToRefreshListView refreshLayout;
	ListView listView;
	/**
	 * While true, loadData does nothing; finishLoadMore resets it to false.
	 */
	boolean loading = false;
	boolean refreshing = false;
	private Handler handler;
	View loadMoreView;
	/**
	 * The page number sent with each request: it starts at 1 and a refresh sets it back to 1.
	 */
	int page = 1;
	/**
	 * Once true, a load with network shows the no-more toast and finishes without a request, until
	 * a refresh clears it.
	 */
	boolean noMore;

	@Override
	public void initViews(View parent) {
		// super must run first so fromModule is set before adapter.setFromModule reads it.
		super.initViews(parent);
		refreshLayout = (PullToRefreshListView) parent
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
		listView = refreshLayout.getRefreshableView();
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout
				.setOnRefreshListener(new ClassificationSubRefreshListener(this));
		listView.setOnScrollListener(new ClassificationSubScrollListener(this));
		listView.setOnItemClickListener(this);
		/* 载入更多的底部视图 */
		loadMoreView=LayoutInflater.from(activity).inflate(R.layout.loadmoreapp, null);
		ImageView imageView=(ImageView) loadMoreView.findViewById(R.id.infoOperating);
		Animation loadingAnim = AnimationUtils.loadAnimation(activity,R.anim.load_more_progress_anim);
		LinearInterpolator lin = new LinearInterpolator();

		if (loadingAnim != null) {
			loadingAnim.setInterpolator(lin);
			imageView.startAnimation(loadingAnim);
		}
		adapter=new AppListAdapter(activity);
		adapter.setFromModule(fromModule);
		listView.setAdapter(adapter);
		// Bound to the activity's main looper, so the delayed runnables run on the UI thread.
		handler=new Handler(activity.getMainLooper());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sub_classfication;
	}

	/**
	 * A refresh resets page and noMore only when no load is running. refreshing records the mode
	 * of the call that actually proceeds.
	 */
	public void loadData(boolean is_refresh) {
		if (!loading) {
			refreshing=is_refresh;
			if(is_refresh){
				page=1;
				noMore=false;
			}
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				if (is_refresh) {
					ToastAndNavHelper.showToastById(activity,
							R.string.net_not_used_please_wite);
				} else {
					ToastAndNavHelper.showToastById(activity,
							R.string.data_fail_please_try);
				}
				// Without a network, the refresh runnable is posted after 500 ms. An empty list
				// then shows the no-network view for a refresh, or the load-failed view for
				// load-more.
				handler.postDelayed(new ClassificationSubRefreshRunnable(this), 500);

				if (adapter == null || adapter.isEmpty()) {
					if (is_refresh) {
						showNoNet();
					} else {
						showLoadFailed();
					}
				}
			} else {
				if (noMore) {
					ToastAndNavHelper.showToastById(activity,
							R.string.donot_have_more_context);
					finishLoadMore();
				} else {
					GameCenterApi.getCategoryGames(code, page,createResponseListener());
				}
			}
		}
	}

	/* 创建列表监听器 */
	public ProgressJsonHttpListener createResponseListener() {
		return new ClassificationSubMainListener(this,activity);
	}

	@Override
	public void onLoadData() {
		if (isUserVisible && isViewCreated) {
			// The adapter is registered before the emptiness check, so it receives download
			// callbacks in both branches.
			ApplicationDownloadTask.listener = adapter;
			if (adapter == null || adapter.isEmpty()) {
				loadData(true);
			} else {
				// An already filled list is only redrawn, which picks up download state changes
				// without a new request.
				adapter.notifyDataSetChanged();
			}
			com.umeng.analytics.MobclickAgent.onEvent(activity, "subClassificationClick");
		}
	}

	@Override
	public void onInvisible() {
	}

	@Override
	public void onDestroyView() {
		if (ApplicationDownloadTask.listener == adapter) {
			ApplicationDownloadTask.listener = null;
		}
		super.onDestroyView();
	}

	/*完成载入更多*/
	public void finishLoadMore() {
		// Hides the loading view, drops the footer, clears loading and the no-data view, then
		// after 500 ms posts the runnable that completes the refresh.
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
		listView.removeFooterView(loadMoreView);
		loading=false;
		noDataView.setVisibility(View.GONE);
		handler.postDelayed(new ClassificationSubRefreshCompleteRunnable(this), 500);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.no_data_retry_btn) {
			loadData(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through parent.getAdapter() rather than the field, because a ListView
		// with header or footer views wraps its adapter and counts them in position.
		AppRes data = (AppRes)parent.getAdapter().getItem(position);
		if (data != null) {
			ToastAndNavHelper.openDetailActivity(activity,data.getF_packagename(), 0, fromModule);
		}
	}
}
