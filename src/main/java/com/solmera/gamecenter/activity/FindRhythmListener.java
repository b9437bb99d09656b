package com.solmera.gamecenter.activity;

import com.solmera.gamecenter.control.RhythmListener;

/**
 * A tap on an item of the rhythm strip turns the card pager to that card.
 */
class FindRhythmListener implements RhythmListener {
	final FindActivity activity;

	FindRhythmListener(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int position) {
		activity.pager.setCurrentItem(position);
	}
}
