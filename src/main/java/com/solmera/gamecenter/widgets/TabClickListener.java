package com.solmera.gamecenter.widgets;

import android.view.View;

/**
 * Moves the indicator's pager to the page of the tapped tab (the tab's tag is its index).
 */
class TabClickListener implements View.OnClickListener {
	final TabPageIndicator indicator;

	TabClickListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		indicator.viewPager.setCurrentItem(index);
	}
}
