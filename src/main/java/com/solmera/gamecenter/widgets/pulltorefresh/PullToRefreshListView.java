package com.solmera.gamecenter.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solmera.gamecenter.widgets.PinnedSectionListView;

/**
 * Pull-to-refresh around a list. The list is a PinnedSectionListView, so adapters that mark
 * section types keep their section title at the top; it gets the attributes of the container's
 * XML element (divider, selector, ...) and the id android.R.id.list.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new PinnedSectionListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	/** Ready when the list is empty or its first row is fully shown. */
	@Override
	protected boolean isReadyForPull() {
		ListView listView = refreshableView;
		if (listView.getCount() == 0 || listView.getChildCount() == 0) {
			return true;
		}
		View first = listView.getChildAt(0);
		return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		refreshableView.setOnScrollListener(listener);
	}
}
