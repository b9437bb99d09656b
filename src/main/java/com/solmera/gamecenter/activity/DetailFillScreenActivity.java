/*
 * Shows an app's screenshots full screen in a swipeable pager, with one page per URL from the
 * launching intent's "urls" extra and a row of dot indicators. initViews inflates one item view
 * per URL into a list shared with ImagePagerAdapter. The adapter starts loading each image, with
 * its progress bar, only when the pager instantiates that page. The indicator array is allocated
 * before initIndicators fills it, and PageChangeListener later swaps the highlighted dot, so both
 * rely on it holding one ImageView per URL. Without extras only the no-data view is shown.
 */
package com.solmera.gamecenter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.widgets.HttpImageView;
import com.solmera.gamecenter.widgets.CustomViewPager;

import java.util.ArrayList;

/**
 * 应用详情的看大图
 * 
 */
@SuppressLint("NewApi")
public class DetailFillScreenActivity extends BaseActivity {

	/**
	 * 看大图的ViewPager
	 */
	private CustomViewPager viewPager;

	private LayoutInflater inflater3;

	/**
	 * 代表了几张⚪
	 */
	private ImageView[] indicators;

	/**
	 * 图片地址
	 */
	private String[] urls;

	private ImagePagerAdapter adapter;

	private View itemView;

	private LinearLayout noDataView3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		setTopPaddingEnabled(false);
		super.initViews();
		viewPager = (CustomViewPager) findViewById(R.id.view_pager);

		// The adapter keeps this same list object, so the item views added below are already
		// visible to it when setAdapter runs.
		ArrayList<View> views = new ArrayList<View>();

		inflater3 = LayoutInflater.from(this);
		noDataView3 = (LinearLayout) findViewById(R.id.no_data_view);
		adapter = new ImagePagerAdapter(views);

		// Index of the page to open first. It also indexes indicators, so it must be below the
		// number of URLs.
		int currentpage = getIntent().getIntExtra("currentpage", 0);
		Bundle bundle = getIntent().getExtras();

		if (bundle == null) {
			noDataView3.setVisibility(View.VISIBLE);
		} else {
			urls = bundle.getStringArray("urls");
			for (int i = 0; i < urls.length; i++) {
				itemView = inflater3.inflate(R.layout.appdetail_fillscreen_item,
						null);
				views.add(itemView);
			}
			// Must be allocated before initIndicators, which stores into it by index.
			indicators = new ImageView[urls.length];
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(new PageChangeListener());
			initIndicators();
			viewPager.setCurrentItem(currentpage);
			// Every dot is reset to switch_1, then only the starting page's dot gets switch_2.
			for (int i = 0; i < indicators.length; i++) {
				indicators[i].setImageResource(R.drawable.switch_1);
			}
			if (indicators != null) {
				indicators[currentpage].setImageResource(R.drawable.switch_2);
			}
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.dettail_fillscreen_layout;
	}

	@Override
	protected void setStatusBarVisible(boolean visible) {
		super.setStatusBarVisible(false);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initIndicators() {

		ViewGroup group = (ViewGroup) findViewById(R.id.indicator);

		for (int i = 0; i < urls.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the dot spacing does not scale with screen density.
			linearParams.setMargins(7, 10, 7, 10);
			imageView.setLayoutParams(linearParams);
			indicators[i] = imageView;
			if (i == 0) {
				indicators[i].setImageResource(R.drawable.switch_1);
			} else {
				indicators[i].setImageResource(R.drawable.switch_1);
			}
			group.addView(indicators[i]);

		}
	}

	class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<View> views = new ArrayList<View>();

		public ImagePagerAdapter(ArrayList<View> views) {
			super();
			this.views = views;
		}

		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough to match a page to its key.
			return (arg0 == arg1);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			view.setOnClickListener(new DetailCloseListener(this));

			HttpImageView image = (HttpImageView) view
					.findViewById(R.id.image_fillscreen);
			ProgressBar myProgressBar = (ProgressBar) view
					.findViewById(R.id.myProgressBar2);

			// Image loading starts here with the page's own progress bar handed to the listener,
			// so a screenshot is fetched only once the pager creates its page.
			image.setImageUrlWithProgress(urls[position],
					new ProgressUpdateListener(this, myProgressBar));
			// Detaching first keeps addView from failing when the same view is still a child of
			// this container.
			container.removeView(views.get(position));
			container.addView(views.get(position));
			return views.get(position);
		}

	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Dots use switch_1 when unselected and switch_2 when selected; arg0 is the index of
			// the newly selected page.
			for (int i = 0; i < indicators.length; i++) {
				indicators[i].setImageResource(R.drawable.switch_1);
			}
			indicators[arg0].setImageResource(R.drawable.switch_2);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
