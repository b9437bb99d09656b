/*
 * Shows the app category list in a PinnedSectionListView. initViews attaches a
 * ClassificationAdapter that starts with no data, and the categories are requested through
 * GameCenterApi.getCategory when the page first becomes visible with an empty adapter, or when the
 * retry button is tapped. The response goes to a ClassificationListener that holds this fragment.
 * Analytics events are sent every time the page becomes visible, whether or not it loads data.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.ClassificationAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.PinnedSectionListView;

/**********************************************
 * 应用程序APP分类详情页，该类是分类的主类
 *
 *********************************************
 */
public class ClassificationFragment extends BaseFragment {
	ClassificationAdapter adapter;
	private PinnedSectionListView listView;
	/**
	 * Passed as the first argument to finishRefreshDelayed in loadData.
	 */
	boolean loaded=false;

	@Override
	public void initViews(View parent) {
		listView = (PinnedSectionListView) parent
				.findViewById(R.id.classification_list);
		listView.setShadowVisible(false);
		adapter=new ClassificationAdapter(getActivity(),null);
		listView.setAdapter(adapter);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_classfication;
	}

	public void loadData() {
		// The request is sent only when both BaseFragment checks, finishRefreshDelayed and
		// handleNetError, return false.
		if(!finishRefreshDelayed(loaded,null,null)&&!handleNetError(false,null,null)) {
			GameCenterApi.getCategory(new ClassificationListener(this));
		}
	}
	@Override
	public int[] getClickableIds() {
		return null;
	}

	@Override
	public void onLoadData() {
		if (isUserVisible && isViewCreated) {
			// Data is fetched only while the adapter is null or empty, so returning to an already
			// filled tab does not fetch it again.
			if (adapter == null || adapter.isEmpty()) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					loadData();
				} else {
					ToastAndNavHelper.showToastById(getActivity(),
							R.string.net_not_used_please_wite);
					showNoNet();
				}

			}
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "classificationClick");
			StatisticsManager.getInstance().sendEnterEvent("1016");
		}
	}

	@Override
	public void onInvisible() {
	}

	@Override
	public void onClick(View v) {
		// Retry repeats the same network check as onLoadData before loading.
		if (v.getId() == R.id.no_data_retry_btn) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				loadData();
			} else {
				ToastAndNavHelper.showToastById(getActivity(),
						R.string.net_not_used_please_wite);
				showNoNet();
			}
		}
	}
}
