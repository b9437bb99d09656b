/*
 * Handles the JSON reply for the choicest game list and applies it to LargeGameChoicestFragment's
 * views and paging fields. Every outcome first removes the load-more footer, clears refreshing and
 * ends the pull animation, so the scroll listener can start another load. A null model, or a reply
 * with no apps and no banners, shows the empty view when the list is blank and a toast otherwise.
 * Code 404 marks the end of data. Any other reply advances pageNo and fills the adapter.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.BannerInfo;
import com.solmera.gamecenter.model.LargeGameChoicestModel;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.List;

class LargeGameChoicestLoadListener extends JsonHttpListener {

	final LargeGameChoicestFragment fragment;

	/**
	 * When true, the apps go to replaceApps and the banner row is rebuilt; when false, the apps go
	 * to appendApps and the banners are left as they are.
	 */
	final boolean append;

	LargeGameChoicestLoadListener(final LargeGameChoicestFragment fragment, final boolean append) {
		super(LargeGameChoicestModel.class);
		this.fragment = fragment;
		this.append = append;
	}

	@Override
	protected void onSuccess(final Object object) {
		handleModel((LargeGameChoicestModel) object);
	}

	protected void handleModel(final LargeGameChoicestModel model) {
		fragment.listView.removeFooterView(fragment.loadMoreView);
		fragment.refreshing = false;
		fragment.refreshListView.onRefreshComplete();
		fragment.noDataView.setVisibility(View.GONE);
		fragment.loadingView.setVisibility(View.GONE);
		if (model == null) {
			if (fragment.appAdapter.isEmpty()) {
				fragment.showNoContent();
			} else {
				ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.get_resources_fail);
			}
			return;
		} else {
			final LargeGameChoicestModel.ChoicestDataModel data = model.getData();
			// Code 404 ends paging: the lookup-more footer is shown, noMoreData stops further
			// loads, and data is not read.
			if (404 == model.getCode()) {
				fragment.lookupMoreView.setVisibility(View.VISIBLE);
				fragment.listView.addFooterView(fragment.lookupMoreView);
				fragment.noMoreData = true;
				return;
			} else {
				// Because && binds tighter than ||, this means null data, or applist and banner
				// both empty; a reply with banners but no apps still goes on.
				if (data == null || CollectionUtils.isEmpty(data.getApplist())
						&& CollectionUtils.isEmpty(data.getBanner())) {
					if (fragment.appAdapter.isEmpty()) {
						fragment.showNoContent();
					} else {
						ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.get_resources_fail);
					}
					return;
				}

				fragment.pageNo++;

				if (append) {
					fragment.appAdapter.replaceApps(data.getApplist());
					final List<BannerInfo> banner = data.getBanner();
					// The banner row shows only the first two entries, and each link url is kept
					// as its image's tag; fewer than two entries hide the row.
					if (!CollectionUtils.isEmpty(banner) && banner.size() >= 2) {
						fragment.bannerLayout.setVisibility(View.VISIBLE);
						final BannerInfo iv1Data = banner.get(0);
						final BannerInfo iv2Data = banner.get(1);

						fragment.leftImage.setImageUrl(iv1Data.getImg());
						fragment.leftImage.setTag(iv1Data.getUrl());
						fragment.rightImage.setImageUrl(iv2Data.getImg());
						fragment.rightImage.setTag(iv2Data.getUrl());
					} else {
						fragment.bannerLayout.setVisibility(View.GONE);
					}
				} else {
					fragment.appAdapter.appendApps(data.getApplist());
				}
			}
		}

	}

	@Override
	public void onFailure(final VolleyError ve, final Throwable th) {
		fragment.listView.removeFooterView(fragment.loadMoreView);
		fragment.refreshing = false;
		super.onFailure(ve, th);
		fragment.loadingView.setVisibility(View.GONE);
		fragment.refreshListView.onRefreshComplete();
		ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.data_fail_please_try);
		// pageNo is unchanged on failure, so the next load asks for the same page; the failure
		// view replaces the list only when it is still empty.
		if (fragment.appAdapter.isEmpty()) {
			fragment.showLoadFailed();
		}
	}
}
