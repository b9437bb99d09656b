/*
 * Hosts the four ranking pages in a CustomViewPager with a row of four text tabs above it. The
 * pager adapter is created the first time onLoadData runs while the fragment is visible and its
 * view exists; later calls only notify it. A tab click moves the pager to a fixed page and
 * recolours the tabs through highlightTab, and a RankPageChangeListener is attached for page
 * changes. When the fragment is hidden, each child page has its user-visible hint cleared.
 */
package com.solmera.gamecenter.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.RankFragmentPageAdapter;
import com.solmera.gamecenter.widgets.CustomViewPager;

public class RankFragment extends BaseFragment implements View.OnClickListener {
	CustomViewPager pager;
	/**
	 * Tabs map to pages as up 0, single 1, net 2 and total 3; both onClick and the switch in
	 * initViews rely on this order.
	 */
	TextView upTab, netTab, singleTab, totalTab;
	RankFragmentPageAdapter adapter;
	int currentTab;

	@Override
	public void initViews(View view) {
		pager = (CustomViewPager) view.findViewById(R.id.rank_child_pager);
		singleTab = (TextView) view.findViewById(R.id.rand_single_tv);

		netTab = (TextView) view.findViewById(R.id.rand_net_tv);
		upTab = (TextView) view.findViewById(R.id.rand_up_tv);
		totalTab = (TextView) view.findViewById(R.id.rand_total_tv);

		singleTab.setOnClickListener(this);
		netTab.setOnClickListener(this);
		upTab.setOnClickListener(this);
		totalTab.setOnClickListener(this);
		// Only the tab for the pager's current page is highlighted here; the other tabs keep their
		// layout styling.
		currentTab = pager.getCurrentItem();
		switch (currentTab) {
		case 0:
			upTab.setBackgroundResource(R.drawable.shape_sub_title_bg);
			upTab.setTextColor(Color.WHITE);
			break;
		case 1:
			singleTab.setBackgroundResource(R.drawable.shape_sub_title_bg);
			singleTab.setTextColor(Color.WHITE);
			break;
		case 2:
			netTab.setBackgroundResource(R.drawable.shape_sub_title_bg);
			netTab.setTextColor(Color.WHITE);
			break;
		case 3:
			totalTab.setBackgroundResource(R.drawable.shape_sub_title_bg);
			totalTab.setTextColor(Color.WHITE);
			break;

		default:
			break;
		}
		pager.setOnPageChangeListener(new RankPageChangeListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.rank_layout;
	}

	@Override
	public void onLoadData() {
		// Nothing is built until the fragment is both visible to the user and has its view.
		if (!isUserVisible || !isViewCreated)
			return;
		if (null == adapter) {
			adapter = new RankFragmentPageAdapter(getActivity(), null,
					getFragmentManager(), null);
			pager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		com.umeng.analytics.MobclickAgent.onEvent(activity, "rankingClick");
	}

	@Override
	public int[] getClickableIds() {
		// Returns an empty array because the tab clicks are wired directly in initViews.
		return new int[0];
	}

	@Override
	public void onInvisible() {
		// Each child page created by the adapter is told it is no longer visible to the user; a
		// null from getFragment is skipped.
		if (null != adapter && 0 != adapter.getCount()) {
			int count = adapter.getCount();
		    for (int i = 0; i < count; i++) {
		    	BaseFragment fragment = adapter.getFragment(i);
		        if( fragment != null ){
		            fragment.setUserVisibleHint(false);
		        }
		    }
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rand_up_tv:
			pager.setCurrentItem(0);
			break;
		case R.id.rand_single_tv:
			pager.setCurrentItem(1);
			break;
		case R.id.rand_net_tv:
			pager.setCurrentItem(2);
			break;
		case R.id.rand_total_tv:
			pager.setCurrentItem(3);
			break;

		default:
			break;
		}
		// highlightTab gets the clicked view's id, so an id outside the four tabs changes neither
		// the page nor the colours.
		highlightTab(v.getId());
	}

	/**
	 * Gives the tab with this id the selected drawable and white text, and resets the other three
	 * to rank_default text with no background. For example, R.id.rand_net_tv selects netTab and
	 * clears upTab, singleTab and totalTab; an unknown id does nothing.
	 */
	void highlightTab(int id) {
		switch (id) {
		case R.id.rand_up_tv:
			upTab.setBackgroundResource(R.drawable.shape_sub_title_bg);
			upTab.setTextColor(Color.WHITE);
			netTab.setTextColor(getResources().getColor(R.color.rank_default));
			totalTab.setTextColor(getResources().getColor(R.color.rank_default));
			singleTab.setTextColor(getResources().getColor(R.color.rank_default));
			netTab.setBackgroundResource(0);
			totalTab.setBackgroundResource(0);
			singleTab.setBackgroundResource(0);
			break;
		case R.id.rand_single_tv:
			singleTab.setBackgroundResource(R.drawable.shape_sub_title_bg);
			singleTab.setTextColor(Color.WHITE);
			netTab.setTextColor(getResources().getColor(R.color.rank_default));
			totalTab.setTextColor(getResources().getColor(R.color.rank_default));
			upTab.setTextColor(getResources().getColor(R.color.rank_default));
			netTab.setBackgroundResource(0);
			totalTab.setBackgroundResource(0);
			upTab.setBackgroundResource(0);
			break;
		case R.id.rand_net_tv:
			netTab.setBackgroundResource(R.drawable.shape_sub_title_bg);
			netTab.setTextColor(Color.WHITE);
			singleTab.setTextColor(getResources().getColor(R.color.rank_default));
			totalTab.setTextColor(getResources().getColor(R.color.rank_default));
			upTab.setTextColor(getResources().getColor(R.color.rank_default));
			singleTab.setBackgroundResource(0);
			totalTab.setBackgroundResource(0);
			upTab.setBackgroundResource(0);
			break;
		case R.id.rand_total_tv:
			totalTab.setBackgroundResource(R.drawable.shape_sub_title_bg);
			totalTab.setTextColor(Color.WHITE);
			netTab.setTextColor(getResources().getColor(R.color.rank_default));
			singleTab.setTextColor(getResources().getColor(R.color.rank_default));
			upTab.setTextColor(getResources().getColor(R.color.rank_default));
			netTab.setBackgroundResource(0);
			singleTab.setBackgroundResource(0);
			upTab.setBackgroundResource(0);
			break;
		default:
			break;
		}

	}

}
