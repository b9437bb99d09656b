package com.solmera.gamecenter.control;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of items, seven to a screen width. The selected item stands raised and is
 * scrolled to the middle; start() lets the items bounce one after another ("rhythm") before the
 * first selection. A tapped item is reported to the RhythmListener.
 */
public class RhythmLayout extends HorizontalScrollView {

	private static final int ITEMS_PER_SCREEN = 7;

	private final LinearLayout container;
	private final float itemWidth;
	private RhythmAdapter adapter;
	private RhythmListener listener;
	private int startDelay;
	private int selected = -1;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}
	};

	public RhythmLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		itemWidth = getResources().getDisplayMetrics().widthPixels / (float) ITEMS_PER_SCREEN;
		container = new LinearLayout(context);
		addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public float getRhythmItemWidth() {
		return itemWidth;
	}

	public void setAdapter(RhythmAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		rebuild();
	}

	public void setRhythmListener(RhythmListener listener) {
		this.listener = listener;
	}

	public void setScrollRhythmStartDelayTime(int delay) {
		startDelay = delay;
	}

	void rebuild() {
		container.removeAllViews();
		selected = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, container);
			final int position = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSelected(position);
					}
				}
			});
			// Items sit at the bottom and are raised from there.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, (int) itemWidth);
			params.gravity = Gravity.BOTTOM;
			container.addView(item, params);
		}
	}

	/** After the start delay the items bounce in turn, then position is selected. */
	public void start(final int position) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				int count = container.getChildCount();
				for (int i = 0; i < count; i++) {
					final View item = container.getChildAt(i);
					item.animate().translationY(-itemWidth / 4).setStartDelay(i * 50L).setDuration(150)
							.withEndAction(new Runnable() {
								@Override
								public void run() {
									item.animate().translationY(0).setStartDelay(0).setDuration(150);
								}
							});
				}
				postDelayed(new Runnable() {
					@Override
					public void run() {
						selectItem(position);
					}
				}, count * 50L + 300);
			}
		}, startDelay);
	}

	/** Raises the item at position (lowering the one before) and scrolls it to the middle. */
	public void selectItem(int position) {
		if (position < 0 || position >= container.getChildCount()) {
			return;
		}
		if (selected >= 0 && selected < container.getChildCount() && selected != position) {
			container.getChildAt(selected).animate().translationY(0).setStartDelay(0).setDuration(200);
			container.getChildAt(selected).setSelected(false);
		}
		selected = position;
		View item = container.getChildAt(position);
		item.animate().translationY(-itemWidth / 5).setStartDelay(0).setDuration(200);
		item.setSelected(true);
		smoothScrollTo((int) (position * itemWidth - (getWidth() - itemWidth) / 2), 0);
	}
}
