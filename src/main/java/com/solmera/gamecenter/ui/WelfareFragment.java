/*
 * Hosts two welfare pages, game packages on page 0 and the active center on page 1, in a
 * CustomViewPager under two text tabs with dividers. The pager adapter is created the first time
 * onLoadData runs while the fragment is visible and has its view; afterwards it is only notified,
 * and each such call sends enter event 1022. A tab click only moves the pager, and initViews
 * highlights the tab of the current page. A WelfarePageChangeListener is attached for page
 * changes.
 */
package com.solmera.gamecenter.ui;

import android.view.View;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.WelfareFragmentAdapter;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.widgets.CustomViewPager;

public class WelfareFragment extends BaseFragment implements View.OnClickListener { 
    private CustomViewPager pager;

	private TextView gamePackageTab, activeCenterTab;
	private View giftDivider, activeDivider;
	private WelfareFragmentAdapter adapter;
	int activeTabIndex;
	
	@Override
	public void initViews(View view) {
		pager = (CustomViewPager) view.findViewById(R.id.welfa_child_pager);
		gamePackageTab = (TextView) view.findViewById(R.id.walfare_game_package);
		activeCenterTab = (TextView) view.findViewById(R.id.walfare_active_center);
		giftDivider = view.findViewById(R.id.welfare_gift_diviver);
		activeDivider = view.findViewById(R.id.welfare_active_diviver);
		gamePackageTab.setOnClickListener(this);
		activeCenterTab.setOnClickListener(this);
		activeTabIndex = pager.getCurrentItem();
		// highlightTab is keyed by the divider ids, not the tab ids, so page 0 maps to
		// welfare_gift_diviver and page 1 maps to welfare_active_diviver.
		switch (activeTabIndex) {
		case 0:
			highlightTab(R.id.welfare_gift_diviver);
			break;
		case 1:
			highlightTab(R.id.welfare_active_diviver);
			break;
		default:
			break;
		}
		pager.setOnPageChangeListener(new WelfarePageChangeListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.welfare_fragment;
	}

	@Override
	public int[] getClickableIds() {
		return new int[0];
	}
	
	@Override
	public void onLoadData() {
		if (!isUserVisible || !isViewCreated)
			return;
		if (null == adapter) {
			adapter = new WelfareFragmentAdapter(getActivity(), null,
					getFragmentManager(), null);
			pager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		StatisticsManager.getInstance().sendEnterEvent("1022");
	}
	
	@Override
	public void onInvisible() {
		
	}

	@Override
	public void onClick(View v) {
		// Unlike RankFragment, a click here does not recolour the tabs; only the pager page
		// changes.
		switch (v.getId()) {
		case R.id.walfare_game_package:
			pager.setCurrentItem(0);
			break;
		case R.id.walfare_active_center:
			pager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The selected side gets the welfare_title colour on both its divider and its label, while the
	 * other divider turns white and its label turns welfare_title_gone; any other id is ignored.
	 */
	void highlightTab(int id) {
		
		switch (id) {
		case R.id.welfare_gift_diviver:
			giftDivider.setBackgroundColor(getResources().getColor(
					R.color.welfare_title));
			activeDivider
					.setBackgroundColor(getResources().getColor(R.color.white));
			gamePackageTab.setTextColor(getResources().getColor(
					R.color.welfare_title));
			activeCenterTab.setTextColor(getResources().getColor(
					R.color.welfare_title_gone));
			break;
		case R.id.welfare_active_diviver:
			giftDivider.setBackgroundColor(getResources().getColor(R.color.white));
			activeDivider.setBackgroundColor(getResources().getColor(
					R.color.welfare_title));
			activeCenterTab.setTextColor(getResources().getColor(
					R.color.welfare_title));
			gamePackageTab.setTextColor(getResources().getColor(
					R.color.welfare_title_gone));
			break;

		default:
			break;
		}
	}

}
