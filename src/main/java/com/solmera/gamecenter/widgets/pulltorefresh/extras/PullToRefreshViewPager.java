/*
 * Wraps a ViewPager in the pull-to-refresh base class, which builds it from the container's
 * attributes and gives it the id R.id.viewpager; a pull can start only when the pager has no
 * adapter or shows page 0.
 */
package com.solmera.gamecenter.widgets.pulltorefresh.extras;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh around a ViewPager: pulling down on the first page refreshes.
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

	public PullToRefreshViewPager(Context context) {
		super(context);
	}

	public PullToRefreshViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
		// The container's XML attributes go to the pager too; the base class then forces it
		// visible.
		ViewPager pager = new ViewPager(context, attrs);
		pager.setId(R.id.viewpager);
		return pager;
	}

	@Override
	protected boolean isReadyForPull() {
		// No adapter counts as ready, so an empty pager can still be refreshed; on page 1 this
		// returns false.
		return refreshableView.getAdapter() == null || refreshableView.getCurrentItem() == 0;
	}
}
