/*
 * Shows a paged news list for one news type taken from the fragment arguments, with pull-from-top
 * refresh and tap-to-open details. initViews sets up the list, adapter, footer spinner and handler
 * only when arguments are present. loadNews runs the in-progress, end-of-paging and no-network
 * checks in that order and requests a page only when none applies; each stop path calls
 * hideFooterDelayed, which removes the footer and posts a NewsLoadingHideRunnable 500 ms later.
 * onLoadData loads the first page when the page is visible and the adapter is empty.
 */
package com.solmera.gamecenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.NewsDetailActivity;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.model.NewsModel;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.PinnedSectionListView;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	PullToRefreshListView refreshList;
	ListView newsListView;
	LayoutAdapter<NewsModel> newsAdapter;
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;
	private Handler uiHandler;
	View loadMoreView;

	@Override
	public void initViews(View view) {
		Bundle bundle = getArguments();
		if(bundle != null) {
			// getInt yields 0 when the tab extra is absent.
			newsType = bundle.getInt(AnalyticsConstants.TAB_TAG_EXTRA);
			refreshList = (PullToRefreshListView) view.findViewById(R.id.news_list);
			refreshList.setMode(PullToRefreshBase.PullToRefreshMode.PULL_FROM_START);
			refreshList.setOnRefreshListener(new NewsRefreshListener(this));
			newsListView = refreshList.getRefreshableView();
			newsAdapter = new NewsAdapter(this, this.activity, null, R.layout.adapter_item_news_layout);
			newsListView.setAdapter(newsAdapter);
			if (newsListView instanceof PinnedSectionListView) {
				((PinnedSectionListView) newsListView).setShadowVisible(false);
			}
			// Inflated from the hosting activity without a parent, for use as the list footer.
			loadMoreView = LayoutInflater.from(activity).inflate(R.layout.loadmoreapp, null);
			ImageView loadMoreImageView = (ImageView) loadMoreView.findViewById(R.id.infoOperating);
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_more_progress_anim);
			LinearInterpolator interpolator = new LinearInterpolator();
			animation.setInterpolator(interpolator);
			loadMoreImageView.startAnimation(animation);
			newsListView.setOnItemClickListener(this);
			newsListView.setOnScrollListener(new NewsScrollListener(this));
			// hideFooterDelayed posts to this handler.
			uiHandler = new Handler(getActivity().getMainLooper());
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_news_layout;
	}

	@Override
	public int[] getClickableIds() {
		return new int[0];
	}

	@Override
	public void onLoadData() {
		if(isUserVisible && isViewCreated){
			if (newsAdapter == null || newsAdapter.isEmpty()) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					// hasMore is cleared before a first-page load, the same reset the retry button
					// does.
					hasMore = false;
					loadNews(true, true);
				} else {
					ToastAndNavHelper.showToast(getActivity(), R.string.net_not_used_please_wite);
					this.showNoNet();
				}
			} else {
				newsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onInvisible() {

	}

	boolean refreshing, hasMore, loadingNews;
	private int newsType;
	int page = 1;

	final void loadNews(boolean showNoData, boolean resetPage) {
		setShowNoData(showNoData);
		// These checks get no handler or list, so the delayed hide and the footer removal are done
		// by hideFooterDelayed instead.
		if (handleLoading(loadingNews, null, null)) {
			hideFooterDelayed();
		} else if (handleNoMore(hasMore, newsListView, loadMoreView, null, null)) {
			// The footer is removed here and again inside hideFooterDelayed; removing a view that
			// is not a footer just returns false.
			newsListView.removeFooterView(loadMoreView);
			hideFooterDelayed();
		} else if (handleNoNetwork(resetPage, uiHandler, null)) {
			hideFooterDelayed();
		} else {
			// Set before the request so that an overlapping loadNews call is stopped by
			// handleLoading.
			loadingNews = true;
			GameCenterApi.getNews(page, newsType, new NewsHttpListener(this, resetPage));
		}
	}

	/**
	 * Requires initViews to have created uiHandler and newsListView.
	 */
	private void hideFooterDelayed() {
		uiHandler.postDelayed(new NewsLoadingHideRunnable(this), 500);
		newsListView.removeFooterView(loadMoreView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.no_data_retry_btn:
				// Retry restarts from page 1 when online; otherwise it toasts and shows the
				// no-network view.
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					page = 1;
					hasMore = false;
					loadNews(true, true);
				} else {
					ToastAndNavHelper.showToast(getActivity(), R.string.net_not_used_please_wite);
					this.showNoNet();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		NewsModel news = (NewsModel) adapterView.getAdapter().getItem(position);
		// A null item is ignored; otherwise the detail screen gets the item's news id as an extra.
		if(news != null){
			this.activity.openActivityWithExtra(NewsDetailActivity.class, AnalyticsConstants.NEWS_ID_EXTRA, news.getNews_id());
		}
	}
}
