/*
 * Shows one tab per page of a bound ViewPager in a horizontal scroll strip and keeps the selected
 * tab in step with the pager. setViewPager makes this view the pager's page-change listener, and
 * rebuildTabs inflates one tab per adapter title. Page events update the selection through
 * setCurrentItem and are then passed on to an optional outer listener. When scrolling is on,
 * selecting a tab posts a TabCenterRunnable for it, and only the latest one stays queued.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.gamecenter.util.ResourceIds;

/**
 * A TabPageIndicator is a custom view which will display notable titles that correspond to the current page, and highlight the current page in the wider selection of titles. <br>
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	/**
	 * The last posted runnable, kept so it can be cancelled when replaced or on detach and posted
	 * again on attach.
	 */
	Runnable pendingScroll;
	private LayoutInflater inflater;
	/**
	 * Set to 0.4 of the width when there are more than two tabs, half when there are two, and -1
	 * otherwise; 1080 px gives 432 or 540.
	 */
	int tabWidth;
	private int currentItem;
	private OnClickListener tabClickListener;
	ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private LinearLayout tabContainer;
	private Context context;
	/**
	 * Off by default, so setCurrentItem only changes the selection until setCanScroll(true).
	 */
	private boolean canScroll =false;
	private String subLayoutName = "tab_item_layout";

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabClickListener = new TabClickListener(this);
		this.context = context;
		this.setHorizontalScrollBarEnabled(false);
		this.setSmoothScrollingEnabled(true);
		this.setHorizontalFadingEdgeEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
		inflater = LayoutInflater.from(context);
		if (attrs != null) {
			// Any non-null attrs replaces the default layout name, even when sub_layout_name is
			// absent, in which case getAttributeValue returns null.
			subLayoutName = attrs.getAttributeValue(null, "sub_layout_name");
		}
		tabContainer = new LinearLayout(getContext());
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	public TabPageIndicator(Context context) {
        this(context, null);
    }
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Fill the viewport under an exact width so that tabs with weight 1 stretch across it.
		setFillViewport(widthMode == MeasureSpec.EXACTLY);

		final int childCount = tabContainer.getChildCount();
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			tabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		if (widthMode == MeasureSpec.EXACTLY && oldWidth != newWidth) {
			// Recenter the tab display if we're at a new (scrollable) size.
			setCurrentItem(currentItem);
		}
	}

	private void scrollToTab(int tabIndex) {
		final View first = tabContainer.getChildAt(tabIndex);
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
		pendingScroll = new TabCenterRunnable(this, first);
		post(pendingScroll);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pendingScroll != null) {
			post(pendingScroll);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
	}

	/**
	 * The layout must have a RelativeLayout root holding a TextView with id android.R.id.text1.
	 * Each tab gets zero width and weight 1 and stores its index as an Integer tag.
	 */
	private void addTab(String text, int index) {
		int layoutId = ResourceIds.getInstance(this.context).getLayoutId(subLayoutName);
        RelativeLayout tabItem = (RelativeLayout) inflater.inflate(layoutId, null);
        tabItem.setFocusable(true);
        tabItem.setOnClickListener(tabClickListener);
        TextView tv = (TextView) tabItem.findViewById(android.R.id.text1);
        tv.setText(text);
        tabItem.setTag(Integer.valueOf(index));
        tabContainer.addView(tabItem, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 1.0f));
    }
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if(pageChangeListener != null){
			this.pageChangeListener.onPageScrollStateChanged(arg0);
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if(pageChangeListener != null){
			this.pageChangeListener.onPageScrolled(arg0, arg1, arg2);
		}
	}
	
	@Override
	public void onPageSelected(int arg0) {
		setCurrentItem(arg0);
		if(pageChangeListener != null){
			this.pageChangeListener.onPageSelected(arg0);
		}
	}
	
	@Override
	public void setViewPager(ViewPager view) {
		final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        if (!(adapter instanceof PageTitleProvider)) {
            throw new IllegalStateException("ViewPager adapter must implement TitleProvider to be used with TitlePageIndicator.");
        }

        viewPager = view;
        // This replaces any listener already set on the pager; outside code gets page events
        // through setOnPageChangeListener on this view.
        view.setOnPageChangeListener(this); 
        rebuildTabs();
    }
	
	@Override
	public void rebuildTabs() {
		tabContainer.removeAllViews();
		PageTitleProvider tabProvider = (PageTitleProvider) viewPager.getAdapter();
		int count = ((PagerAdapter)tabProvider).getCount();
		for (int i = 0; i < count; i++) {
			addTab(tabProvider.getTabTitle(i), i);
		}
		// Keeps the selection inside the new count; with zero pages currentItem becomes -1 and no
		// tab is selected.
		if(currentItem >= count) {
			currentItem = count-1;
		}
		 setCurrentItem(currentItem);
		requestLayout();
	}
	
	@Override
	public void bindViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
        // rebuildTabs has already selected the old currentItem; this call then selects
        // initialPosition instead.
        setCurrentItem(initialPosition);
	}
	
	@Override
	public void setCurrentItem(int item) {
		// Every caller must bind a pager first, including onMeasure when the width changes.
		if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
		this.currentItem = item;
		
		final int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabContainer.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected && canScroll) {
				scrollToTab(item);
			}
		}
	}
	
	public void setCanScroll(boolean can){
		canScroll = can;
	}
	
	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener =  listener;
	}
}
