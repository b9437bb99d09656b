/*
 * Builds the management menu: each entry click records an Umeng event and, for most entries, a
 * StatisticsManager enter event, then opens the matching screen or runs an update check.
 * onLoadData refreshes two count badges, one from the unfinished downloads in ApkDownloaderDao and
 * one from the update_num value in the update-number preference store. Each badge is hidden when
 * its count is zero or below. initViews must run first, since it fetches both stores and both
 * badge views.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.AboutActivity;
import com.solmera.gamecenter.activity.DownloadManagerActivity;
import com.solmera.gamecenter.activity.FeedbackActivity;
import com.solmera.gamecenter.activity.GameUpdateMainActivity;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.activity.MyFavoritesActivity;
import com.solmera.gamecenter.activity.MyGiftActivity;
import com.solmera.gamecenter.activity.SettingActivity;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.AppUpdateManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.widgets.CircleView;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 管理fragment
 * 
 */
public class ManagerFragment extends BaseFragment {

	@Override
	public void initViews(View view) {
		// The DAO singleton is obtained with the application context, not the view's own context.
		appDatabase = ApkDownloaderDao.getInstance(view.getContext().getApplicationContext());
		downloadCountView = (CircleView) view.findViewById(R.id.circleTextview1);
		updateCountView = (CircleView) view.findViewById(R.id.circleTextview2);
		settingsStore = PreferenceStoreProvider.getUpdateNumStore(view.getContext());
		// Padding is applied only when the fragment is hosted by MainActivity.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).setPadding(view);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_manager;
	}

	@Override
	public int[] getClickableIds() {
		// Each id listed here has a matching case in onClick.
		return new int[] { R.id.more_download_setting, R.id.more_game_update_setting, R.id.more_update_setting, R.id.more_update_check, R.id.more_feedback, R.id.more_about, R.id.more_my_gift,
		        R.id.more_my_favorites };
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_download_setting: {
			/* 下载管理 */
			MobclickAgent.onEvent(getActivity(), "menuDownloadManagerClick");
			StatisticsManager.getInstance().sendEnterEvent("1027");
			activity.openActivity(DownloadManagerActivity.class);
			break;
		}
		case R.id.more_game_update_setting: {
			/* 游戏升级 */
			MobclickAgent.onEvent(getActivity(), "menuUpdateClick");
			StatisticsManager.getInstance().sendEnterEvent("1028");
			activity.openActivity(GameUpdateMainActivity.class);
			break;
		}
		case R.id.more_my_favorites: {
			/* 我的收藏 */
			MobclickAgent.onEvent(getActivity(), "menuMyFavoritesClick");
			activity.openActivity(MyFavoritesActivity.class);
			break;
		}
		case R.id.more_my_gift: {
			/* 我的礼包 */
			MobclickAgent.onEvent(getActivity(), "menuMyGiftClick");
			StatisticsManager.getInstance().sendEnterEvent("1031");
			activity.openActivity(MyGiftActivity.class);
			break;
		}
		case R.id.more_update_setting: {
			/* 设置 */
			MobclickAgent.onEvent(getActivity(), "menuSettingClick");
			StatisticsManager.getInstance().sendEnterEvent("1032");
			activity.openActivity(SettingActivity.class);
			break;
		}
		case R.id.more_update_check: {
			MobclickAgent.onEvent(getActivity(), "menuUpdateCheckClick");
			StatisticsManager.getInstance().sendEnterEvent("1033");
			// The update check runs in place through AppUpdateManager rather than opening a
			// screen.
			new AppUpdateManager(getActivity(), false).checkUpdate();
			break;
		}
		case R.id.more_feedback: {
			/* 意见反馈 */
			MobclickAgent.onEvent(getActivity(), "menuFeedBackClick");
			StatisticsManager.getInstance().sendEnterEvent("1034");
			activity.openActivity(FeedbackActivity.class);
			break;
		}
		case R.id.more_about: {
			/* 关于我们 */
			MobclickAgent.onEvent(getActivity(), "menuAboutClick");
			StatisticsManager.getInstance().sendEnterEvent("1035");

			activity.openActivity(AboutActivity.class);
			break;
		}
		default:
			break;

		}
	}

	@Override
	public void onLoadData() {
		// Without a DAO the download badge is hidden, as with a zero count; for example, 3
		// unfinished downloads show the badge with the text 3.
		if (appDatabase != null) {
			int count = appDatabase.countUnfinished();
			if (count > 0) {
				downloadCountView.setVisibility(View.VISIBLE);
				downloadCountView.setText(count + "");
			} else {
				downloadCountView.setVisibility(View.GONE);
			}
		} else {
			downloadCountView.setVisibility(View.GONE);
		}
		// A missing key reads as 0, which hides the update badge.
		int updateNum = settingsStore.getInt("update_num", 0);
		if (updateNum > 0) {
			updateCountView.setVisibility(View.VISIBLE);
			updateCountView.setText(updateNum + "");
		} else {
			updateCountView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onInvisible() {

	}

	/**
	 * Badge views and their data sources, all set in initViews.
	 */
	CircleView downloadCountView;
	CircleView updateCountView;

	ApkDownloaderDao appDatabase;
	PrefsHelper settingsStore;
}
