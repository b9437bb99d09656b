package com.solmera.gamecenter.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.solmera.gamecenter.R;

/**
 * A vertical container that holds a refreshable view (list, pager) under a header. Pulling down
 * while the refreshable view is at its top reveals the header; releasing once the header is fully
 * shown starts a refresh: the header stays with a spinner and the refresh listener is called,
 * until onRefreshComplete() (also named stopRefreshing(), refresh() by callers) hides it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pull starts a refresh. */
	public static enum Mode {
		DISABLED, PULL_FROM_START
	}

	/** The older names of Mode: both values pull from the top. */
	public static enum PullToRefreshMode {
		PULL_DOWN_TO_REFRESH, PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	static final int STATE_RESET = 0;
	static final int STATE_PULL = 1;
	static final int STATE_RELEASE = 2;
	static final int STATE_REFRESHING = 3;

	/** The finger moves twice as far as the header. */
	private static final float FRICTION = 2.0f;

	protected T refreshableView;
	private final TextView headerText;
	private final ProgressBar headerProgress;
	private final int headerHeight;
	private final int touchSlop;
	private final Scroller scroller;
	private Mode mode = Mode.PULL_FROM_START;
	int state = STATE_RESET;
	/** One of the two listener types; null means a pull starts nothing. */
	private Object refreshListener;
	private float downY;
	private boolean dragging;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);

		// The header sits above the top edge (negative margin) and is revealed by scrolling.
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(GONE);
		header.addView(headerProgress);
		headerText = new TextView(context);
		headerText.setPadding(headerHeight / 6, 0, 0, 0);
		header.addView(headerText);
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		headerParams.topMargin = -headerHeight;
		addView(header, headerParams);

		refreshableView = createRefreshableView(context, attrs);
		// The attributes given to it may hide it; visibility is the container's business.
		refreshableView.setVisibility(VISIBLE);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		setState(STATE_RESET);
	}

	/** Creates the view that is pulled, from the container's attributes. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its start, so that pulling down reveals the header. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setMode(PullToRefreshMode mode) {
		setMode(Mode.PULL_FROM_START);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/** Ends a refresh: the header scrolls away. Does nothing when no refresh is running. */
	public void onRefreshComplete() {
		if (state == STATE_REFRESHING) {
			setState(STATE_RESET);
			smoothScrollTo(0);
		}
	}

	/** Same as onRefreshComplete(). */
	public void stopRefreshing() {
		onRefreshComplete();
	}

	/** Same as onRefreshComplete() (called once a load has finished). */
	public void refresh() {
		onRefreshComplete();
	}

	private boolean canPull() {
		return mode != Mode.DISABLED && refreshListener != null && state != STATE_REFRESHING;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			dragging = false;
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A downward move past the slop while the view shows its start becomes a pull.
			if (!dragging && ev.getY() - downY > touchSlop && isReadyForPull()) {
				downY = ev.getY();
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				if (ev.getY() - downY > touchSlop && isReadyForPull()) {
					downY = ev.getY();
					dragging = true;
				}
				return dragging;
			}
			int pulled = Math.max(0, Math.round((ev.getY() - downY) / FRICTION));
			scrollTo(0, -pulled);
			setState(pulled >= headerHeight ? STATE_RELEASE : STATE_PULL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return false;
			}
			dragging = false;
			if (state == STATE_RELEASE) {
				startRefresh();
			} else {
				setState(STATE_RESET);
				smoothScrollTo(0);
			}
			return true;
		}
		return false;
	}

	/** Shows the header with the spinner and calls the refresh listener. */
	@SuppressWarnings("unchecked")
	void startRefresh() {
		setState(STATE_REFRESHING);
		smoothScrollTo(-headerHeight);
		if (refreshListener instanceof OnRefreshListener) {
			((OnRefreshListener<T>) refreshListener).onRefresh(this);
		} else if (refreshListener instanceof OnRefreshListener2) {
			((OnRefreshListener2<T>) refreshListener).onPullDownToRefresh(this);
		}
	}

	private void setState(int newState) {
		state = newState;
		int label = newState == STATE_REFRESHING ? R.string.pull_to_refresh_refreshing_label
				: newState == STATE_RELEASE ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label;
		headerText.setText(label);
		headerProgress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
	}

	private void smoothScrollTo(int y) {
		scroller.abortAnimation();
		scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}
}
