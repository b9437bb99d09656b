/*
 * Splash screen. onCreate starts three steps together: a page-1 home request whose listener fills
 * homePageData, a background scan of installed apps for an upgrade check, and a delayed task that
 * calls openNextPage after SPLASH_DELAY. The delay does not wait for the home request. If the data
 * has not arrived by then, the next screen is opened without home_source.
 */
package com.solmera.gamecenter.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.AppUpdateModel;
import com.solmera.gamecenter.model.HomePageRes;
import com.solmera.gamecenter.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动页：预加载首页数据，扫描已安装应用的更新，延时后进入引导页（首次）或主页面
 */
public class StartActivity extends BaseActivity {

	/** 启动页停留时间 */
	private static final int SPLASH_DELAY = 2000;

	/** 预加载的首页数据，由HomePageListener写入，传给首页 */
	HomePageRes.HomePageDataRes homePageData;

	/**
	 * Created while the activity is constructed on the main thread, so delayed tasks run on the
	 * main thread.
	 */
	private Handler handler = new Handler();

	@Override
	public int getLayoutId() {
		return R.layout.activity_start;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 正常退出后再次启动：清除退出标记，否则onResume会直接关闭启动页
		new PrefsHelper(this, "DesktopIconsActivity").putBoolean("fromMainactiv", false);
		// The home request, the app scan and the delayed open all start together, and the open is
		// not tied to the request finishing.
		GameCenterApi.getHomepage(1, new HomePageListener(this));
		new CheckAppsTask().execute();
		handler.postDelayed(new StartActivityRunnable(this), SPLASH_DELAY);
	}

	@Override
	public void initViews() {
		// 启动页没有加载和无数据视图
	}

	@Override
	protected void setStatusBarColor(int color) {
		super.setStatusBarColor(R.color.start_statusbar_bg);
	}

	/**
	 * 首次启动进入引导页，否则进入主页面；预加载到的首页数据以home_source传下去
	 */
	void openNextPage() {
		// The delayed task can fire after the activity has started closing, and nothing is opened
		// in that case.
		if (isFinishing()) {
			return;
		}
		// With no stored value, the default is true, so the guide is shown.
		boolean showGuide = PreferenceStoreProvider.getDefaultStore(getApplicationContext())
				.getBoolean("show_first_guide", true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fromDesktop", getIntent().getBooleanExtra("fromDesktop", false));
		if (homePageData != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("home_source", homePageData);
			params.put("home_source", bundle);
		}
		openActivity(showGuide ? GuideActivity.class : MainActivity.class, params);
		finish();
	}

	/**
	 * 扫描已安装的非系统应用，提交服务器检查更新
	 */
	class CheckAppsTask extends AsyncTask<Void, Void, AppScanResult> {
		final StartActivity outer = StartActivity.this;

		@Override
		protected AppScanResult doInBackground(Void... params) {
			AppScanResult result = new AppScanResult();
			// Flags 0 requests no extra package details, since only names and version fields are
			// read.
			for (PackageInfo item : getPackageManager().getInstalledPackages(0)) {
				// System apps and this app's own package are left out of the upgrade check.
				if (item.applicationInfo != null && (item.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
						&& !TextUtils.equals(getPackageName(), item.packageName)) {
					AppUpdateModel app = new AppUpdateModel();
					app.packageName = item.packageName;
					app.versionCode = item.versionCode + "";
					app.versionName = item.versionName;
					result.apps.add(app);
				}
			}
			// The download manager is obtained on the worker thread and handed over with the list.
			result.installSource = AppDownloadManager.getInstance(getApplicationContext());
			return result;
		}

		@Override
		protected void onPostExecute(AppScanResult result) {
			// This runs on the main thread. AppUpdateListener receives both this task and the scan
			// result.
			GameCenterApi.checkAppUpgrade(result.apps, new AppUpdateListener(this, result));
		}
	}

	/**
	 * 扫描结果：待检查的应用和下载管理器
	 */
	static class AppScanResult {
		ArrayList<AppUpdateModel> apps = new ArrayList<AppUpdateModel>();
		AppDownloadManager installSource;
	}
}
