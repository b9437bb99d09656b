/*
 * Shows the new-games list under a banner header, with pull-down refresh and page-by-page loading.
 * initViews builds the banner, the footer spinner, the adapter and the listeners. onLoadData
 * resumes the banner and loads the first page when the adapter is empty, and onInvisible pauses
 * the banner again. loadList runs a chain of guards (load in progress, paging ended, no network)
 * and requests a page only when each passes, handing the result to a NewGameHttpListener. Tapping
 * a game opens its detail screen by package name.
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
import com.solmera.gamecenter.activity.BaseActivity;
import com.solmera.gamecenter.activity.DetailActivity;
import com.solmera.gamecenter.adapter.NewGameAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.BannerController;
import com.solmera.gamecenter.widgets.PinnedSectionListView;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 新游
 * 
 */
public class NewGameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	PullToRefreshListView refreshList;
	ListView gameListView;
	View loadMoreView;
	NewGameAdapter newGameAdapter;
	LayoutInflater inflater;
	BannerController bannerView;

	@Override
	public void initViews(View view) {
		inflater = LayoutInflater.from(getActivity());
		// Footer inflated without a parent so it can be attached to the list later; its spinner
		// animation starts here when the animation loads.
		loadMoreView = inflater.inflate(R.layout.loadmoreapp, null);
		ImageView loadMoreImageView = (ImageView) loadMoreView.findViewById(R.id.infoOperating);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_more_progress_anim);
		LinearInterpolator interpolator = new LinearInterpolator();
		if (animation != null) {
			animation.setInterpolator(interpolator);
			loadMoreImageView.startAnimation(animation);
		}
		// The banner is configured with its container, item and indicator layouts plus the flip
		// and navigation view ids it looks up.
		bannerView = new BannerController(getActivity(), R.layout.game_banner_layout, R.layout.game_banner_item_layout, R.layout.banner_indicator_nav_item_layout, R.id.banner_layout_flip_layout,
		        R.id.banner_layout_circle_nav_layout, "2");
		bannerView.initView();
		bannerView.setDefaultImageRes(R.drawable.banner_new_game);

		refreshList = (PullToRefreshListView) view.findViewById(R.id.game_list);
		refreshList.setMode(PullToRefreshBase.PullToRefreshMode.PULL_DOWN_TO_REFRESH);
		refreshList.setOnRefreshListener(new NewGameRefreshListener(this));

		gameListView = refreshList.getRefreshableView();
		// The banner is added as a header before setAdapter, which older ListView versions
		// require; the header also takes position 0 of the list.
		gameListView.addHeaderView(bannerView.getContainer());
		gameListView.setOnItemClickListener(this);

		if (gameListView instanceof PinnedSectionListView) {
			((PinnedSectionListView) gameListView).setShadowVisible(false);
		}

		newGameAdapter = new NewGameAdapter(getActivity());

		gameListView.setAdapter(newGameAdapter);
		gameListView.setOnScrollListener(new NewGameScrollListener(this));
		// Main-looper handler passed to the guard helpers in loadList.
		uiHandler = new Handler(getActivity().getMainLooper());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_new_game;
	}

	@Override
	public int[] getClickableIds() {
		return null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_data_retry_btn:
			// Retry reloads from page 1 when online; offline it toasts and shows the no-network
			// view instead.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				page = 1;
				hasMore = false;
				loadList(true, true);
			} else {
				ToastAndNavHelper.showToast(getActivity(), R.string.net_not_used_please_wite);
				showNoNet();
			}
			break;
		default:
			break;
		}
	}

	int page = 1;
	boolean hasMore, loadingGames, footerAdded = false;
	private Handler uiHandler;

	final void loadList(boolean noData, boolean resetPage) {
		// A reset starts again at page 1 and clears hasMore before the guards read it.
		if (resetPage) {
			page = 1;
			hasMore = false;
		}
		setShowNoData(noData);
		// The empty branches only stop the chain, because the helper has already handled that
		// case.
		if (handleLoading(loadingGames, uiHandler, refreshList)) {
		} else if (handleNoMore(hasMore, gameListView, loadMoreView, uiHandler, refreshList)) {
			// When paging has ended, the spinner footer is detached and footerAdded is cleared to
			// match.
			gameListView.removeFooterView(loadMoreView);
			footerAdded = false;
		} else if (handleNoNetwork(resetPage, uiHandler, refreshList)) {
		} else {
			// resetPage is passed on to the listener together with this fragment.
			GameCenterApi.getNewGameMenu(page, new NewGameHttpListener(this, resetPage));
		}
	}

	@Override
	public void onLoadData() {
		if (isUserVisible && isViewCreated) {
			// bannerView is null until initViews has run, hence the check.
			if (bannerView != null) {
				bannerView.setPaused(false);
			}
			com.solmera.gamecenter.log.Tracer.getInstance().error("newGameFragment===");
			if ((newGameAdapter == null || newGameAdapter.isEmpty())) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					loadList(true, true);
				} else {
					ToastAndNavHelper.showToast(getActivity(), R.string.net_not_used_please_wite);
					showNoNet();
				}
			} else {
				newGameAdapter.notifyDataSetChanged();
			}

			// Takes the single static download listener slot while this page is shown.
			ApplicationDownloadTask.listener = newGameAdapter;
			MobclickAgent.onEvent(getActivity(), "newGameClick");
			StatisticsManager.getInstance().sendEnterEvent("1021");
		}
	}

	@Override
	public void onInvisible() {
		if (bannerView != null) {
			bannerView.setPaused(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if no other fragment has taken the slot since; the banner is destroyed
		// afterwards.
		if (ApplicationDownloadTask.listener == newGameAdapter) {
			ApplicationDownloadTask.listener = null;
		}
		bannerView.destroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include the banner header, so the item is fetched through the list's own
		// adapter; the header yields no AppRes and is skipped by the instanceof check.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof AppRes) {
			AppRes app = (AppRes) obj;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("packagename", app.getF_packagename());
			// from_module is the fixed string 43000 for clicks coming from this page.
			params.put("from_module", "43000");
			((BaseActivity) getActivity()).openActivityWithParams(DetailActivity.class, params);
		}

	}
}
