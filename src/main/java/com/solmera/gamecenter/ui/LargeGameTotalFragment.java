/*
 * Shows the large-game list filtered by a category and a brand, with pull-to-refresh and
 * page-by-page loading. initViews wires the views, the shared filter adapters and the listener
 * objects. onLoadData starts the first load when the page becomes visible with an empty list, and
 * takes over the static download listener slot. loadData is the single loading entry: it refreshes
 * the two filter titles, then runs the loading, end-of-paging and network checks before requesting
 * one page for the current brand. Paging and filter state live in package-visible fields that the
 * listener objects can reach, since each is given this fragment.
 */
package com.solmera.gamecenter.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.AppListAdapter;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.ClassificationItemBaseRes;
import com.solmera.gamecenter.util.GeneralUtils;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HorizontialListView;
import com.solmera.gamecenter.widgets.LoadingView;
import com.solmera.gamecenter.widgets.StickyNavLayout;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 大型游戏--全部fragment
 * 
 */
public class LargeGameTotalFragment extends BaseFragment {
	private TextView classicTitleView, brandTitleView;
	private RelativeLayout indicatorLayout;
	RelativeLayout parentLayout;
	PullToRefreshListView refreshList;
	LoadingView loadingView4;

	LinearLayout floatIndicatorLayout, noDataLayout;
	View loadMoreView;

	LayoutInflater inflater;
	private Handler uiHandler;
	TextView noDataText;
	Button noDataRetryButton;
	String fromModule;

	@Override
	public void initViews(View view) {
		// Throws if the fragment was created without arguments; the from_module value is handed to
		// the game adapter below.
		fromModule = getArguments().getString("from_module");

		refreshList = (PullToRefreshListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		parentLayout = (RelativeLayout) view.findViewById(R.id.id_stickynavlayout_parent);
		classicTitleView = (TextView) view.findViewById(R.id.tv_classic_title);
		brandTitleView = (TextView) view.findViewById(R.id.tv_brand_title);
		indicatorLayout = (RelativeLayout) view.findViewById(R.id.id_stickynavlayout_indicator);
		// getClickableIds returns no ids, so the indicator and the retry button are wired to
		// onClick directly here.
		indicatorLayout.setOnClickListener(this);
		typeList = (HorizontialListView) view.findViewById(R.id.large_game_type_horizon_listview);
		brandList = (HorizontialListView) view.findViewById(R.id.large_game_brand_horizon_listview);
		brandList.setScrollAble(false);
		typeFloatList = (HorizontialListView) view.findViewById(R.id.large_game_type_horizon_listview_float);
		brandFloatList = (HorizontialListView) view.findViewById(R.id.large_game_brand_horizon_listview_float);
		floatIndicatorLayout = (LinearLayout) view.findViewById(R.id.id_stickynavlayout_float_indicator);

		loadingView4 = (LoadingView) view.findViewById(R.id.large_game_loadingview);
		inflater = LayoutInflater.from(getActivity());
		// Inflated without a parent so it can later be attached as a list footer; its spinner
		// animation is started once here.
		loadMoreView = inflater.inflate(R.layout.loadmoreapp, null);
		// 初始化没数据
		noDataLayout = (LinearLayout) view.findViewById(R.id.large_game_nodate);
		noDataText = (TextView) view.findViewById(R.id.no_date_tv);
		noDataRetryButton = (Button) view.findViewById(R.id.large_game_no_data_retry_btn);
		noDataRetryButton.setOnClickListener(this);
		ImageView loadMoreImageView = (ImageView) loadMoreView.findViewById(R.id.infoOperating);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_more_progress_anim);
		LinearInterpolator interpolator = new LinearInterpolator();
		animation.setInterpolator(interpolator);
		// Bound to the main looper, so runnables posted from loadData run on the UI thread.
		uiHandler = new Handler(getActivity().getMainLooper());
		if (animation != null) {
			loadMoreImageView.startAnimation(animation);
		}
		stickyNavLayout = (StickyNavLayout) view.findViewById(R.id.snl_classification);
		stickyNavLayout.setEnableScroll(true);

		// One adapter instance backs both the inline and the floating list of each pair, so both
		// show the same items and one notify updates both.
		typeAdapter = new LargeGameTotalTitleAdapter(this, getActivity(), null, R.layout.adapter_classification_sub_title_item);
		typeList.setAdapter(typeAdapter);
		brandAdapter = new LargeGameTotalAdapter(this, getActivity(), null, R.layout.adapter_classification_sub_title_item);
		brandList.setAdapter(brandAdapter);
		typeFloatList.setAdapter(typeAdapter);
		brandFloatList.setAdapter(brandAdapter);

		typeList.setOnItemClickListener(new LargeGameTotalPrimaryItemListener(this));
		brandList.setOnItemClickListener(new LargeGameTotalSecondaryItemListener(this));

		typeFloatList.setOnItemClickListener(new LargeGameTotalPrimaryHideListener(this));
		brandFloatList.setOnItemClickListener(new LargeGameTotalSecondaryHideListener(this));

		// A refresh is started only by pulling from the top of the list.
		refreshList.setMode(PullToRefreshBase.PullToRefreshMode.PULL_FROM_START);
		refreshList.setOnRefreshListener(new LargeGameTotalRefreshListener(this));
		gameListView = refreshList.getRefreshableView();

		gameAdapter = new AppListAdapter(getActivity());
		gameAdapter.setFromModule(fromModule);
		gameListView.setAdapter(gameAdapter);
		gameListView.setOnScrollListener(new LargeGameTotalScrollListener(this));
		gameListView.setOnItemClickListener(new LargeGameTotalAppClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_largegame_total_layout;
	}

	@Override
	public int[] getClickableIds() {
		return new int[0];
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.large_game_no_data_retry_btn:
			// Cleared here as well as by resetPage, so paging is reopened even when loadData
			// returns early because a load is still running.
			loadDone = false;
			// Retry reloads from page 1 with the loading view shown but without the no-data text.
			loadData(false, true, true);
			break;
		case R.id.id_stickynavlayout_indicator:
			// Tapping the inline indicator swaps it for the floating one.
			indicatorLayout.setVisibility(View.GONE);
			floatIndicatorLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadData() {
		// Runs only once the view exists and the page is shown to the user; a missing or empty
		// adapter triggers a first-page load, otherwise the list is just redrawn.
		if (isUserVisible && isViewCreated) {
			if ((gameAdapter == null || gameAdapter.isEmpty())) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					loadData(true, true, false);
				} else {
					ToastAndNavHelper.showToast(getActivity(), R.string.net_not_used_please_wite);
					showNoNet();
				}
			} else {
				gameAdapter.notifyDataSetChanged();
			}

			// The download task holds one static listener, so whichever fragment became visible
			// last receives download updates.
			ApplicationDownloadTask.listener = gameAdapter;
			MobclickAgent.onEvent(getActivity(), "largeGameTotalClick");
			StatisticsManager.getInstance().sendEnterEvent("1019");
		}
	}

	@Override
	public void onInvisible() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only while it still points at this adapter, so a listener set by another
		// fragment survives this one's destruction.
		if (ApplicationDownloadTask.listener == gameAdapter) {
			ApplicationDownloadTask.listener = null;
		}
	}

	/**
	 * Paging state: loadingGames marks a request in flight, loadDone marks that no further pages
	 * exist, page is the next page number starting at 1, and footerAdded tracks whether
	 * loadMoreView is attached.
	 */
	boolean loadingGames;
	boolean loadDone = false;
	int page = 1;
	boolean footerAdded = false;

	void loadData(boolean showNoDataText, boolean resetPage, boolean showLoadingView) {
		// An empty typeName or brandName means no filter, so the title shows the generic
		// all-categories or all-brands string instead.
		if ("".equals(typeName)) {
			classicTitleView.setText(getResources().getString(R.string.list_large_game_all_fenlei));
		} else {
			classicTitleView.setText(typeName);
		}
		if ("".equals(brandName)) {
			brandTitleView.setText(getResources().getString(R.string.list_large_game_all_brand));
		} else {
			brandTitleView.setText(brandName);
		}

		// Any earlier no-data view is hidden before each attempt.
		noDataView.setVisibility(View.GONE);
		setShowNoData(showNoDataText);
		// The order matters: an ongoing load is checked first, then the end of paging, then the
		// network, and only then is a request made.
		if (handleLoading(loadingGames, uiHandler, refreshList)) {
			return;
		}
		// Resetting clears loadDone as well, so a new selection can page again. A call skipped
		// above leaves the running load's page alone.
		if (resetPage) {
			page = 1;
			loadDone = false;
		}
		// When paging has ended, the spinner footer is detached and footerAdded is reset to match.
		if (handleNoMore(loadDone, gameListView, loadMoreView, uiHandler, refreshList)) {
			gameListView.removeFooterView(loadMoreView);
			footerAdded = false;
		} else {
			if (showLoadingView) {
				loadingView4.setVisibility(View.VISIBLE);
			}
			// Offline, a fresh load only toasts, while a next-page load also shows the no-data
			// layout with its retry button; either way LargeGameTotalRefreshTask is posted to run
			// 500 ms later.
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				loadingView4.setVisibility(View.GONE);
				if (resetPage) {
					ToastAndNavHelper.showToast(getActivity(), R.string.net_not_used_please_wite);
				} else {
					ToastAndNavHelper.showToast(getActivity(), R.string.data_fail_please_try);
					noDataText.setText(getResources().getString(R.string.data_fail_please_try));
					noDataLayout.setVisibility(View.VISIBLE);
					noDataRetryButton.setVisibility(View.VISIBLE);
				}
				uiHandler.postDelayed(new LargeGameTotalRefreshTask(this), 500);
			} else {
				// Set before the request so that a second loadData call is stopped by
				// handleLoading while this one is pending.
				loadingGames = true;
				// Only the page, brandId and the URL-encoded brandName go into the request;
				// typeName affects just the title set above.
				GameCenterApi.getBigAppsByCategory(page, brandId, GeneralUtils.urlEncode(brandName), new LargeGameTotalLoadListener(this, showNoDataText, resetPage));
			}
		}

	}

	ListView gameListView;
	HorizontialListView typeList;
	HorizontialListView brandList;
	HorizontialListView typeFloatList;
	HorizontialListView brandFloatList;

	StickyNavLayout stickyNavLayout;
	AppListAdapter gameAdapter;
	LayoutAdapter<ClassificationItemBaseRes> typeAdapter;
	LayoutAdapter<String> brandAdapter;
	/**
	 * Empty strings stand for the all option; loadData reads them both to pick the titles and to
	 * build the request.
	 */
	String brandId = "";
	String brandName = "";
	ArrayList<ClassificationItemBaseRes> typeItems = new ArrayList<ClassificationItemBaseRes>();
	ArrayList<String> brandItems = new ArrayList<String>();
	ArrayList<AppRes> games = new ArrayList<AppRes>();

	String typeName = "";

	int typeIndex = 0, brandIndex = 0;
}
