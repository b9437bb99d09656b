/*
 * Shows a floating panel of the user's installed games taken from the game center's list. onCreate
 * takes one snapshot of installed packages, builds the grid, a loading view and the uninstall
 * popup, then starts loadDesktopIcons. When online, that method uploads the non-system packages
 * through GameCenterApi, with DesktopAppsListener2 handling the reply. When offline, it shows
 * either an empty view with a retry button or the cached list. LoadAppsTask rebuilds the shared
 * apps list, which also backs the grid adapter, from JSON cached under "desktopinfo". It keeps
 * only packages found in the snapshot, sorts them by stored open counts and adds a "get more"
 * entry at the end. The loading flag stops loads from overlapping, and onResume starts
 * LoadAppsTask only while it is clear. A settings panel toggles the stored "isSpeedUp" flag.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.solmera.download.task.SimpleAsyncTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.LoadingView;
import com.solmera.gamecenter.widgets.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DesktopIconsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView speedUpSwitch;
	private ImageView settingButton;
	private PrefsHelper settingsStore;
	LinearLayout settingsPanel;
	private ImageView closeButton;
	private LinearLayout iconsLayout;
	private LinearLayout moreLayout;
	PopupWindow uninstallPopup;
	MyGridView gameGrid;
	LayoutAdapter<AppRes> appAdapter;
	boolean loading = false;
	ArrayList<AppRes> apps = new ArrayList<AppRes>();
	private ArrayList<PackageInfo> mInstalledApps = new ArrayList<PackageInfo>();
	private List<PackageInfo> mInstalledPackages;
	PrefsHelper prefs2;
	private Button retryButton2;
	LinearLayout emptyView;
	View uninstallView;
	int clickedIndex;
	View loadingView3;
	private FrameLayout loadingContainer;

	@Override
	public int getLayoutId() {
		return R.layout.desktop_icons_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (!AnalyticsConstants.FLAG_ENABLED)
			ToastAndNavHelper.initServices(this.getApplicationContext());
		// 统计桌面图标点击量
		com.umeng.analytics.MobclickAgent.onEvent(this, "myGameFloatWindowsClick");
		// The views are looked up right after super.onCreate, so the content is set there; the
		// window feature has to be requested before that point.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setPaddingEnabled(false);
		super.onCreate(savedInstanceState);
		PreferenceStoreProvider.getDefaultStore(this.getApplicationContext()).putLong("start_time",
				System.currentTimeMillis());
		// 获取已安装应用
		mInstalledPackages = this.getPackageManager().getInstalledPackages(0);
		iconsLayout = (LinearLayout) findViewById(R.id.desktop_icon_ll);
		moreLayout = (LinearLayout) findViewById(R.id.desktop_icon_lll);
		gameGrid = (MyGridView) findViewById(R.id.desktop_games_gridview);
		gameGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		closeButton = (ImageView) findViewById(R.id.desktop_close_iv);
		emptyView = (LinearLayout) findViewById(R.id.desktop_no_data_view);
		retryButton2 = (Button) findViewById(R.id.desktop_no_data_retry_btn);
		retryButton2.setOnClickListener(this);
		settingButton = (ImageView) findViewById(R.id.desktop_setting_imageview);
		settingsPanel = (LinearLayout) findViewById(R.id.desktop_game_up_ll);
		appAdapter = new DesktopIconsAdapter(this, this, apps, R.layout.desktop_icon_item);
		gameGrid.setAdapter(appAdapter);
		loadingContainer = (FrameLayout) findViewById(R.id.desktop_framelayout);
		loadingView3 = new LoadingView(this);
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		loadingContainer.addView(loadingView3, params11);
		prefs2 = new PrefsHelper(this, "DesktopIconsActivity");
		prefs2.putBoolean("fromMainactiv", false);
		loadDesktopIcons();
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		uninstallView = mLayoutInflater.inflate(R.layout.desktop_uninstall, null);
		speedUpSwitch = (ImageView) findViewById(R.id.setting_isspeedup_imageview);
		speedUpSwitch.setOnClickListener(this);
		settingsStore = PreferenceStoreProvider.getDefaultStore(this);
		settingButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		uninstallPopup = new PopupWindow(uninstallView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		uninstallView.setOnClickListener(new DesktopRemoveClickListener(this));
		iconsLayout.setOnClickListener(new DesktopCloseClickListener(this));
		moreLayout.setOnClickListener(new DesktopCancelClickListener(this));
		gameGrid.setOnTouchBlankPositionListener(new DesktopTouchListener(this));
		gameGrid.setOnItemClickListener(new DesktopItemClickListener(this));
		gameGrid.setOnItemLongClickListener(new DesktopItemLongClickListener(this));// 长按事件监听器
	}

	/**
	 * Linear scan of the snapshot by exact package name; true on the first match.
	 */
	private boolean hasInstalledPackage(String pkg) {
		boolean flag = false;
		for (int i = 0; i < mInstalledPackages.size(); i++) {
			if (mInstalledPackages.get(i).packageName.equals(pkg)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Same scan, returning the first matching PackageInfo, or null when the package is absent.
	 */
	private PackageInfo findInstalledPackage(String pkg) {
		PackageInfo info = null;
		for (int i = 0; i < mInstalledPackages.size(); i++) {
			if (mInstalledPackages.get(i).packageName.equals(pkg)) {
				info = mInstalledPackages.get(i);
				break;
			}
		}
		return info;
	}

	private void loadDesktopIcons() {
		// The flag blocks a second load while one is running; retry taps and onResume both respect
		// it.
		if (!loading) {
			loading = true;
			emptyView.setVisibility(View.GONE);
			gameGrid.setVisibility(View.VISIBLE);
			loadingView3.setVisibility(View.VISIBLE);
			List<PackageInfo> piList = null;
			try {
				piList = DesktopIconsActivity.this.getPackageManager().getInstalledPackages(0);
			} catch (RuntimeException e) {
				loading = false;
				loadingView3.setVisibility(View.GONE);
				return;
			}
			ArrayList<PackageInfo> listTemp = new ArrayList<PackageInfo>();
			for (PackageInfo info : piList) {
				// The FLAG_SYSTEM bit is tested so that only user-installed apps go into the
				// upload list.
				if (info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					listTemp.add(info);
				}
			}
			if (listTemp == null) {
				loading = false;
				loadingView3.setVisibility(View.GONE);
			} else {
				// Offline, the toast appears and the spinner goes away. If "before_has_net" was
				// never stored as true, the grid is swapped for the empty view with its retry
				// button; otherwise the cached list is shown through LoadAppsTask. The flag is
				// cleared in both cases.
				if (!NetworkUtils.isNetworkAvailable(this)) {
					ToastAndNavHelper.showToastById(this, R.string.net_not_used_please_wite);
					loadingView3.setVisibility(View.GONE);
					if (!prefs2.getBoolean("before_has_net", false)) {
						gameGrid.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						gameGrid.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						new LoadAppsTask().execute(new Void[0]);
					}
					loading = false;
				} else {
					// On this path loading stays set after the method returns, so onResume will
					// not start LoadAppsTask until the flag is cleared elsewhere.
					GameCenterApi.uploadInstalledPackages(listTemp, new DesktopAppsListener2(this));
				}
			}
		}
	}

	/**
	 * Keeps the source order and drops apps whose package is not in the snapshot; each match is
	 * looked up twice.
	 */
	private ArrayList<PackageInfo> filterInstalled(ArrayList<AppRes> source) {
		ArrayList<PackageInfo> ins = new ArrayList<PackageInfo>();
		for (int i = 0; i < source.size(); i++) {
			if (findInstalledPackage(source.get(i).getF_packagename()) != null) {
				ins.add(findInstalledPackage(source.get(i).getF_packagename()));
			}
		}
		return ins;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!loading) {
			new LoadAppsTask().execute(new Void[0]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.desktop_setting_imageview:
			// The switch image is read from the store each time the panel opens, so it reflects
			// the saved value.
			if (settingsPanel.getVisibility() == View.GONE) {
				settingsPanel.setVisibility(View.VISIBLE);
				updateSwitchImage(speedUpSwitch, "isSpeedUp");
			} else {
				settingsPanel.setVisibility(View.GONE);
			}
			break;
		case R.id.setting_isspeedup_imageview:
			toggleSetting("isSpeedUp", speedUpSwitch, true);
			break;
		case R.id.desktop_close_iv:
			finish();
			break;
		case R.id.desktop_no_data_retry_btn:
			loadDesktopIcons();
			break;
		default:
			break;
		}
	}

	/**
	 * Flips the stored value and shows the image for the new state. With defaultValue true and no
	 * stored key, the first tap stores false and shows the off image.
	 */
	private void toggleSetting(String key, ImageView sw, boolean defaultValue) {
		Boolean isOn = settingsStore.getBoolean(key, defaultValue);
		if (isOn) {
			settingsStore.putBoolean(key, false);
			sw.setImageResource(R.drawable.setoff_btn);
		} else {
			settingsStore.putBoolean(key, true);
			sw.setImageResource(R.drawable.seton_btn);
		}
	}

	/**
	 * The default of true here matches the default that toggleSetting is given, so the image and
	 * the toggle agree before anything is stored.
	 */
	private void updateSwitchImage(ImageView sw, String key) {
		Boolean isOn = settingsStore.getBoolean(key, true);
		sw.setImageResource(isOn ? R.drawable.seton_btn : R.drawable.setoff_btn);
	}

	/**
	 * loadApps runs off the main thread through doInBackground; showApps runs on the main thread
	 * through onPostExecute and hands the result to the adapter.
	 */
	class LoadAppsTask extends SimpleAsyncTask {
		@Override
		protected void onPostExecute(Object success) {
			showApps((ArrayList) success);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadApps((Void[]) params);
		}

		public LoadAppsTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();// 异步方法调用之前调用
		}

		protected ArrayList<AppRes> loadApps(Void... p) {
			// With no cached JSON, apps is returned untouched, without a new "more" entry. If the
			// JSON parses to null, apps ends up cleared and empty.
			String lastGame = prefs2.getString("desktopinfo", null);
			if (lastGame != null) {
				ArrayList<AppRes> lastGameList = (ArrayList<AppRes>) JSON.parseArray(
						prefs2.getString("desktopinfo", null), AppRes.class);
				// Clearing first keeps repeated onResume runs from adding the same games again.
				apps.clear();
				mInstalledApps.clear();
				if (lastGameList != null) {
					int len = lastGameList.size();
					for (int i = 0; i < len; i++) {
						if (hasInstalledPackage(lastGameList.get(i).getF_packagename())) {
							// Open counts are stored per game under "open_count" plus the package
							// name, and default to 0.
							int count = prefs2.getInt("open_count" + lastGameList.get(i).getF_packagename(), 0);
							lastGameList.get(i).setOpen_count(count);
							apps.add(lastGameList.get(i));
						}
					}
					// The sort is descending by open count. Collections.sort is stable, so games
					// with equal counts keep their cached order: counts 3, 5, 3 give 5, 3, 3.
					Collections.sort(apps, new OpenCountComparator());// 排序是的comparator
					// The "more" entry is added after sorting so it always stays last; it carries
					// only a name and an icon URL and no package.
					AppRes more = new AppRes();
					more.setF_appname(getResources().getString(R.string.get_more));
					more.setF_icon(getResources().getString(R.string.get_more_img_url));
					apps.add(more);
				}
			}
			return apps;
		}

		protected void showApps(ArrayList<AppRes> o) {
			super.onPostExecute(o);
			appAdapter.updateItems(true, o);
		}
	}

	/**
	 * Returns -1 when the first item has the larger open count, 1 when it has the smaller, otherwise 0.
	 */
	class OpenCountComparator implements Comparator {
		/**
		 * The casts are unchecked, so only AppRes items may be sorted with this comparator.
		 */
		@Override
		public int compare(Object o1, Object o2) {
			AppRes e1 = (AppRes) o1;
			AppRes e2 = (AppRes) o2;
			if (e1.getOpen_count() > e2.getOpen_count()) {
				return -1;
			} else {
				return e1.getOpen_count() < e2.getOpen_count() ? 1 : 0;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
