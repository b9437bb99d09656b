/*
 * Shows a daily list of apps as cards in a pull-to-refresh pager above a rhythm strip. The header
 * shows the card's date, and the screen background fades to each card's colour. onCreate builds
 * the views itself and starts the fetch with a FindAppsListener. PageSelectListener keeps the
 * strip, the background and the date in step with the selected card through the shared models list
 * and currentColor. The static helpers let listener classes in this package call the private date
 * and scroller methods.
 */
package com.solmera.gamecenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.CardPagerAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.control.RhythmAdapter;
import com.solmera.gamecenter.control.RhythmLayout;
import com.solmera.gamecenter.control.RhythmListener;
import com.solmera.gamecenter.model.FindAppModel;
import com.solmera.gamecenter.util.AnimationHelper;
import com.solmera.gamecenter.util.TimeUtils2;
import com.solmera.gamecenter.widgets.ViewPagerScroller;
import com.solmera.gamecenter.widgets.pulltorefresh.extras.PullToRefreshViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FindActivity extends BaseActivity {

	private LinearLayout backButton;
	private PullToRefreshViewPager refreshLayout;
	CardPagerAdapter cardAdapter;
	ViewPager pager;
	private int pageIndex = 0;
	boolean loading = false;
	ArrayList<FindAppModel> models = new ArrayList<FindAppModel>();
	RhythmListener rhythmListener = new FindRhythmListener(this);
	RhythmAdapter rhythmAdapter;
	private TextView dayView;
	private TextView monthView;
	private TextView weekView;
	String fromModule;

	// Lets the listener classes of this package reach the private helpers
	static void applyScrollerSpeed(FindActivity activity, ViewPager pager, int duration) {
		activity.setScrollerSpeed(pager, duration);
	}

	static void showDateOf(FindActivity activity, FindAppModel model) {
		activity.showDate(model);
	}

	/**
	 * Reads fixed positions of the added time: characters 8-9 as the day and 5-6 as the month. A
	 * string shorter than 10 characters throws StringIndexOutOfBoundsException, and the week field
	 * must parse as an integer.
	 */
	private void showDate(FindAppModel appModel) {
		String timeString = appModel.getFind_addtime();
		String day = timeString.substring(8, 10);
		String month = timeString.substring(5, 7);
		String todWeek = TimeUtils2.getWeekText(Integer.parseInt(appModel
				.getFind_week()));

		dayView.setText(day);
		monthView.setText(month + "月");
		weekView.setText(todWeek);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.analytics.MobclickAgent.onEvent(this, "findClick");

		// Set before the views are built, since onCreate calls initViews3 directly instead of
		// leaving it to initViews.
		setPaddingEnabled(false);
		fromModule = getIntent().getStringExtra("from_module");
		initViews3();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_find;
	}

	@Override
	protected void setStatusBarVisible(boolean visible) {
		super.setStatusBarVisible(false);
	}

	RhythmLayout rhythmLayout;
	View mainView;

	private void initViews3() {
		mainView = findViewById(R.id.main_view);
		rhythmLayout = (RhythmLayout) findViewById(R.id.box_rhythm);
		refreshLayout = (PullToRefreshViewPager) findViewById(R.id.pager);
		dayView = (TextView) findViewById(R.id.find_day);
		monthView = (TextView) findViewById(R.id.find_month);
		weekView = (TextView) findViewById(R.id.find_week);
		pager = refreshLayout.getRefreshableView();

		// The card strip height is the rhythm item width plus 10 dp. With a 100 px item at density
		// 3 that is 100 + 30 = 130 px.
		int halfWidth = (int) rhythmLayout.getRhythmItemWidth();
		int oneTenthWidth = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics()));
		int cardViewHeight = halfWidth + oneTenthWidth;
		// The strip gets this height and the pager reserves the same bottom margin, so the pager
		// sits above the strip. The 10 side margins are raw pixels.
		rhythmLayout.getLayoutParams().height = cardViewHeight;
		((RelativeLayout.LayoutParams) refreshLayout
				.getLayoutParams()).bottomMargin = cardViewHeight;
		((RelativeLayout.LayoutParams) refreshLayout
				.getLayoutParams()).leftMargin = 10;
		((RelativeLayout.LayoutParams) refreshLayout
				.getLayoutParams()).rightMargin = 10;

		models = new ArrayList<FindAppModel>();

		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(new FindCloseListener(this));

		loadData();
		setPadding(contentContainer);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadData() {
		loadingView.setVisibility(View.VISIBLE);
		GameCenterApi.findApps(new FindAppsListener(this));
	}

	class PageSelectListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// A card with no colour keeps the current background. Color.parseColor throws
			// IllegalArgumentException on a string it cannot read.
			if (models.get(arg0).getFind_background_color() != null) {
				int color2 = Color.parseColor(models.get(arg0)
						.getFind_background_color());
				// Fades from the last applied colour over 400 ms. currentColor starts at 0, fully
				// transparent, before the first fade.
				AnimationHelper.animateBackgroundColor(mainView, currentColor,
						color2, 400);
				currentColor = color2;
			}
			rhythmLayout.selectItem(arg0);
			currentPosition = arg0;
			FindAppModel appModel = models.get(arg0);
			showDate(appModel);
		}

	}

	int currentColor;
	private int currentPosition;

	private void setScrollerSpeed(ViewPager vp, final int duration) {
		try {
			// Replaces ViewPager's private mScroller by reflection with a scroller using an
			// overshoot of tension 0.6, then sets its duration. If the field is missing or
			// inaccessible, the stack trace is printed and the pager keeps its default scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			ViewPagerScroller scroller = new ViewPagerScroller(vp.getContext(),
					new OvershootInterpolator(0.6F));
			field.set(vp, scroller);
			scroller.setScrollDuration(duration);
			return;
		} catch (NoSuchFieldException localNoSuchFieldException) {
			localNoSuchFieldException.printStackTrace();
			return;
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
