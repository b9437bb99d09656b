/*
 * Shows one category as a grid of subcategory tabs above a ViewPager of pages, with a badge
 * counting unfinished downloads. initViews reads the category code, title, starting index and
 * child list from the launching Intent. It puts an "all" entry carrying the parent code in front
 * of the list and gives that same list to the tab adapter and the page adapter, so tab index and
 * page index always match. Taps in either tab grid move the pager. While resumed, the activity is
 * the static download-finish listener and refreshes the badge after each finished download; onStop
 * clears that registration only if it still holds it.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.ClassificationMainPageAdapter;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.model.ClassificationItemBaseRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.widgets.StickyNavLayout;

import java.util.ArrayList;

public class ClassificationMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ApplicationDownloadTask.OnFinishListener {

	private ViewPager viewPager;
	private TextView downloadBadge;
	TextView titleView;
	private String categoryCode;
	private String fromModule;
	private int selectedPosition;
	private boolean initialized = false;
	private ClassificationMainPageAdapter pageAdapter;
	private StickyNavLayout stickyNavLayout;
	LayoutAdapter<ClassificationItemBaseRes> navAdapter;
	private View indicatorView;
	private GridView topGrid,floatIndicatorGrid;

	@Override
	public int getLayoutId() {
		return R.layout.activity_classification_main;
	}


	@Override
	public void initViews() {
		super.initLoadingAndNoData(1);
		FrameLayout downloadLayout = (FrameLayout) findViewById(R.id.top_head_download_layout);
		downloadLayout.setOnClickListener(this);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadBadge = (TextView) findViewById(R.id.top_head_download_num);
		TextView titleText = (TextView) findViewById(R.id.head_comm_central_title);
		Bundle bundle = getIntent().getExtras();
		// All of the view setup below depends on the extras. If the activity starts without
		// extras, viewPager and pageAdapter stay null, which is why onResume and onItemClick check
		// them before use.
		if (bundle != null) {
			fromModule = bundle.getString("from_module");
			categoryCode = bundle.getString("CODE");// 当前列表的分类代码
			selectedPosition = bundle.getInt("VIEW_POS");// 选中的下标
			String currentTitle = bundle.getString("TITLE");// 分类名称
			// The title is applied only when a category code was passed; otherwise the header
			// keeps whatever text the layout gives it.
			if (!TextUtils.isEmpty(categoryCode)) {
				titleText.setText(currentTitle);
			}

			ArrayList<ClassificationItemBaseRes> subList = bundle
					.getParcelableArrayList("CHILD_LIST");// 分类子项列表
			// A missing or empty child list is replaced by a new list, so the "all" entry can
			// still be inserted and the screen shows a single page.
			if (CollectionUtils.isEmpty(subList)) {
				subList = new ArrayList<ClassificationItemBaseRes>();
			}
			ClassificationItemBaseRes item = new ClassificationItemBaseRes();
			item.title = getResources().getString(R.string.category_all);
			item.code = categoryCode;
			subList.add(0, item);// 为每个列表添加"全部"选项
			// Inserting at index 0 moves every child up one place, so the incoming index is raised
			// to keep pointing at the same child: VIEW_POS 2 becomes 3. If VIEW_POS is absent,
			// getInt yields 0 and the selection becomes 1.
			selectedPosition++;// 更新选中的下标
			
			
			stickyNavLayout = (StickyNavLayout) findViewById(R.id.snl_classification);
			// The count includes the added "all" entry, so scrolling turns on only when there are
			// at least four real children.
			if (subList.size() > 4) {
				stickyNavLayout.setEnableScroll(true);
			} else {
				stickyNavLayout.setEnableScroll(false);
			}

			indicatorView = findViewById(R.id.id_stickynavlayout_indicator);
			indicatorView.setOnClickListener(this);
			titleView=(TextView)findViewById(R.id.tv_nav_title);
			topGrid = (GridView) findViewById(R.id.id_stickynavlayout_topview);
			// One adapter serves both the top grid and the floating grid, so a display mode set on
			// it shows in both.
			navAdapter = new ClassificationSubTitleAdapter(this, this,
					subList, R.layout.adapter_classification_sub_title_item);
			topGrid.setAdapter(navAdapter);
			topGrid.setOnItemClickListener(this);
			floatIndicatorGrid = (GridView) findViewById(R.id.id_stickynavlayout_float_indicator);
			floatIndicatorGrid.setAdapter(navAdapter);
			floatIndicatorGrid.setOnItemClickListener(this);
			
			viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
			pageAdapter = new ClassificationMainPageAdapter(
					getSupportFragmentManager(), fromModule);
			viewPager.setAdapter(pageAdapter);

			pageAdapter.setItems(subList);
			viewPager.setOnPageChangeListener(new ClassificationPageChangeListener(
					this));

			// The tab highlight, the bar title and the current page all use the same shifted
			// index, so they start out in step.
			navAdapter.setDisplayMode(selectedPosition);
			titleView.setText(navAdapter.getItem(selectedPosition).title);
			viewPager.setCurrentItem(selectedPosition);
		}

	}


	@Override
	public void onClick(View v) {
		Class<? extends android.app.Activity> cls = null;
		switch (v.getId()) {
		case R.id.id_stickynavlayout_indicator:
			// Tapping the indicator swaps it for the floating grid; onItemClick hides that grid
			// again once a different page is picked.
			indicatorView.setVisibility(View.GONE);
			floatIndicatorGrid.setVisibility(View.VISIBLE);
			break;
		case R.id.top_head_download_layout:
			cls = DownloadManagerActivity.class;
			openActivity(cls);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is a single static field, so only the most recently resumed screen gets
		// finish callbacks.
		ApplicationDownloadTask.finishListener = this;
		// The pages are refreshed on return only when the adapter exists and holds items.
		if (pageAdapter != null && !pageAdapter.isEmpty()) {
			pageAdapter.notifyDataSetChanged();
		}
		refreshDownloadBadge();
	}

	@Override
	public void onFinished() {
		refreshDownloadBadge();
	}

	/**
	 * Reads the count from the download database each time and hides the badge when it is zero.
	 * Counts of 100 or more show as "99", so 150 displays "99", as does 99 itself.
	 */
	public void refreshDownloadBadge() {
		int cnt = ApkDownloaderDao.getInstance(getApplicationContext())
				.countUnfinished();
		if (cnt > 0) {
			downloadBadge.setVisibility(View.VISIBLE);
			downloadBadge.setText((cnt >= 100) ? 99 + "" : (cnt + ""));
		} else {
			downloadBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (viewPager != null && pageAdapter != null) {
			// Positions past the last page and taps on the page already shown are ignored.
			// Otherwise the sticky layout scrolls back to the top before the page changes.
			if (pageAdapter.getCount() > position
					&& viewPager.getCurrentItem() != position) {
				stickyNavLayout.scrollTo(0, 0);
				floatIndicatorGrid.setVisibility(View.GONE);
				viewPager.setCurrentItem(position);
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The field is cleared only when it still points here, so a listener that another screen
		// registered in the meantime is left in place.
		if (ApplicationDownloadTask.finishListener == this) {
			ApplicationDownloadTask.finishListener = null;
		}
	}

}
