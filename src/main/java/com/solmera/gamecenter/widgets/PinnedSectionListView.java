package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the title row of the current section drawn at its top while the rows of
 * that section scroll under it; the next title pushes it up. Title rows are those whose view type
 * the adapter (a PinnedSectionItemCheck) reports as pinned. A tap on the pinned title clicks that
 * title's row. Other adapters give a plain list.
 */
public class PinnedSectionListView extends ListView {

	/** Implemented by adapters: whether rows of this view type stay pinned. */
	public interface PinnedSectionItemCheck {
		boolean isItemViewTypePinned(int viewType);
	}

	private OnScrollListener delegateScrollListener;
	/** The pinned copy of the title row at pinnedPosition, drawn over the list; null when none. */
	View pinnedView;
	int pinnedPosition = -1;
	/** Negative while the next title pushes the pinned one up. */
	private int pinnedOffset;
	private boolean shadowVisible = true;
	private final GradientDrawable shadow;
	private final int shadowHeight;
	private final int touchSlop;
	private boolean pinnedTouched;
	private float downY;

	private final OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (delegateScrollListener != null) {
				delegateScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (delegateScrollListener != null) {
				delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			updatePinnedView(firstVisibleItem, visibleItemCount);
		}
	};

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// The title rows may have moved or changed text: the pinned copy is made again.
			pinnedPosition = -1;
		}

		@Override
		public void onInvalidated() {
			pinnedView = null;
			pinnedPosition = -1;
		}
	};

	public PinnedSectionListView(Context context) {
		this(context, null);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(scrollListener);
		float density = getResources().getDisplayMetrics().density;
		shadowHeight = (int) (8 * density);
		shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0x50000000, 0x00000000 });
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		delegateScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter old = getAdapter();
		if (old != null) {
			old.unregisterDataSetObserver(dataObserver);
		}
		pinnedView = null;
		pinnedPosition = -1;
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
	}

	private PinnedSectionItemCheck pinnedCheck() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionItemCheck ? (PinnedSectionItemCheck) adapter : null;
	}

	private boolean isPinned(PinnedSectionItemCheck check, int position) {
		int type = getAdapter().getItemViewType(position);
		// Header and footer rows report a negative type.
		return type >= 0 && check.isItemViewTypePinned(type);
	}

	void updatePinnedView(int first, int visibleCount) {
		PinnedSectionItemCheck check = pinnedCheck();
		if (check == null || visibleCount == 0 || getChildCount() == 0) {
			pinnedView = null;
			return;
		}
		// The section of the first visible row is the nearest title at or above it.
		int section = first;
		while (section >= 0 && !isPinned(check, section)) {
			section--;
		}
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			// No title above, or the title row itself is fully in place.
			pinnedView = null;
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			createPinnedView(section);
		}
		pinnedOffset = 0;
		int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
		for (int i = first + 1; i < first + visibleCount; i++) {
			if (isPinned(check, i)) {
				View next = getChildAt(i - first);
				if (next != null && next.getTop() < pinnedBottom) {
					pinnedOffset = next.getTop() - pinnedBottom;
				}
				break;
			}
		}
		invalidate();
	}

	private void createPinnedView(int position) {
		ListAdapter adapter = getAdapter();
		View recycled = pinnedView != null && pinnedPosition >= 0 && pinnedPosition < adapter.getCount()
				&& adapter.getItemViewType(position) == adapter.getItemViewType(pinnedPosition) ? pinnedView : null;
		View view = adapter.getView(position, recycled, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int heightSpec = params != null && params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		pinnedView = view;
		pinnedPosition = position;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight() + (shadowVisible ? shadowHeight : 0));
			drawChild(canvas, pinnedView, getDrawingTime());
			if (shadowVisible) {
				shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
				shadow.draw(canvas);
			}
			canvas.restore();
		}
	}

	private boolean isOnPinnedView(float x, float y) {
		float top = getPaddingTop() + pinnedOffset;
		return pinnedView != null && y >= top && y < top + pinnedView.getHeight()
				&& x >= getPaddingLeft() && x < getPaddingLeft() + pinnedView.getWidth();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN && isOnPinnedView(ev.getX(), ev.getY())) {
			pinnedTouched = true;
			downY = ev.getY();
			return true;
		}
		if (pinnedTouched) {
			if (action == MotionEvent.ACTION_UP) {
				pinnedTouched = false;
				if (pinnedView != null) {
					performItemClick(pinnedView, pinnedPosition, getAdapter().getItemId(pinnedPosition));
				}
			} else if (action == MotionEvent.ACTION_CANCEL) {
				pinnedTouched = false;
			} else if (action == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
				// A drag that starts on the title scrolls the list as if it started on the row.
				pinnedTouched = false;
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				super.dispatchTouchEvent(down);
				down.recycle();
				return super.dispatchTouchEvent(ev);
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
