/*
 * Runs the game center's main screen: a tabbed ViewPager with a page indicator, a sliding side
 * menu holding a ManagerFragment, and header buttons for search, settings and the download
 * manager. At creation it routes the launch intent to the detail or download manager screen, or
 * turns a link URI into an AppRes and queues it for download. It also checks network state, sets
 * up push, and starts background work: a one-time external storage scan for a named APK, an upload
 * of user-installed packages, a must-play request, and two scheduled alarms. installedPackages is
 * filled by LoadPackagesTask or loadInstalledPackages and read by checkAppInstalled.
 * ApplicationDownloadTask.finishListener points here only between onResume and onPause, so
 * finished downloads refresh the badge only while the screen is in front.
 */
package com.solmera.gamecenter.activity;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.download.task.SimpleAsyncTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.CustomFragmentPageAdapter;
import com.solmera.gamecenter.adapter.MainFragmentPageAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.dialog.MustPlayDialog;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.AppUpdateManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.HotSearchItemModel;
import com.solmera.gamecenter.model.PushInfo;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.receiver.AppGlobalReceiver;
import com.solmera.gamecenter.ui.ManagerFragment;
import com.solmera.gamecenter.util.DownloadStateUtil;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ShortcutUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.StorageUtils;
import com.solmera.gamecenter.util.TimeUtils2;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.util.VersionComparator;
import com.solmera.gamecenter.widgets.PageIndicator;
import com.solmera.gamecenter.widgets.slidingmenu.SlidingMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements
		ApplicationDownloadTask.OnFinishListener {
	/**
	 * onBackPressed compares the current time with this value against a 2000 ms window to tell a
	 * first back press from a confirming one.
	 */
	private long lastBackPressTime = 0;//记录点击后退时间
	int timeoutMillis = 8000;
	// 当前页面

	public int defaultPosition = 0;

	private PageIndicator indicator;
	private ViewPager mainPager;
	private CustomFragmentPageAdapter pagerAdapter;
	SlidingMenu slidingMenu;
	/**
	 * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy, so it listens
	 * only for this activity's lifetime.
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityChangeReceiver(
			MainActivity.this);
	EditText searchBox;
	private TextView downloadCountView;
	Handler handler;
	Runnable pendingRunnable = new SearchHintRunnable(this);;
	/**
	 * Passed to the search screen under the key rotateContent when the search box or search bar is
	 * clicked.
	 */
	String rotateContent;
	ManagerFragment managerFragment;
	/**
	 * Inflated in initViews with no parent, so it is not part of the screen's hierarchy; it holds
	 * the four icon views and the logo found inside it.
	 */
	View desktopIconsView;
	ImageView desktopIcon1;
	ImageView desktopIcon2;
	ImageView desktopIcon3;
	ImageView desktopIcon4;
	ImageView desktopLogo;
	/**
	 * Created empty in initViews and appended to by addHotSearchNames; onResume requests hot
	 * search words again whenever it is still empty.
	 */
	List<String> hotSearchNames;
	MustPlayDialog mustPlayDialog;
	ArrayList<AppRes> appResList = new ArrayList<AppRes>();
	/**
	 * Taken from the launch intent's fromDesktop extra, false when the extra is absent.
	 */
	private boolean fromDesktop = false;

	/**
	 * Set by LoadPackagesTask in the background or by loadInstalledPackages; checkAppInstalled
	 * iterates it, so one of those must have run first.
	 */
	private List<PackageInfo> installedPackages;
	
	/**
	 * Preferences stored under the name DesktopIconsActivity, holding the fromMainactiv,
	 * hasgamelist and mustplay flags used below.
	 */
	PrefsHelper prefs3;
	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();
		// The launch intent is handled before super.onCreate: it either clears notifications or
		// starts the task that counts finished downloads.
		handleLaunchIntent(intent);
		
		super.onCreate(savedInstanceState);
		
		this.fromDesktop = intent.getBooleanExtra("fromDesktop", false);
		setSwipeBackEnabled(false);
		// Only a fresh start routes the launch intent through onNewIntent; when the activity is
		// recreated from saved state the target screen is not opened a second time.
		if (savedInstanceState == null) {
			onNewIntent(intent);
		}
		setupSlidingMenu(savedInstanceState);
		setSoftInputAdjustPan();
		// Starts an update check each time the activity is created.
		new AppUpdateManager(this, true).checkUpdate();

		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(connectivityReceiver, intentFilter);

		// Resumes all downloads on Wi-Fi if the wifi preference allows it, and warns when only
		// mobile data is connected.
		checkNetworkForAutoDownload(); //网络连接

		PushManager.getInstance().initialize(this.getApplicationContext());

		// The settingState preference defaults to true, so push stays on unless it was switched
		// off.
		boolean pushState=PreferenceStoreProvider.getDefaultStore(context).getBoolean(
				"settingState", true);
		if (pushState) {
			PushManager.getInstance().turnOnPush(getApplicationContext());
		} else {
			PushManager.getInstance().turnOffPush(getApplicationContext());
		}

		// Set true here and back to false in onDestroy, so it tracks whether this activity exists.
		AnalyticsConstants.FLAG_ENABLED = true;

		prefs3 = new PrefsHelper(this, "DesktopIconsActivity");
		
		// Reset to false on each creation; onBackPressed sets it to true just before finishing.
		prefs3.putBoolean("fromMainactiv", false);
		// The installed-package upload runs only while hasgamelist is false and ShortcutUtils
		// reports no shortcut.
		if (!prefs3.getBoolean("hasgamelist", false)) {
			
			if (!ShortcutUtils.hasShortcut(this)) {
				new LoadPackagesTask().execute();
			}

		}

		
		// The must-play refresh runs only on Wi-Fi, and only while the mustplay flag, default
		// true, is set.
		if (NetworkUtils.isWifi(this) && prefs3.getBoolean("mustplay", true)) // 连接wifi时
		{

			new RefreshPackagesTask().execute();

		}

		// Scans the high-speed download folders once per install, guarded by the highspeed_check
		// preference.
		checkHighSpeedDirs();
		
		scheduleAlarms();

	}
	
	/**
	 * An intent counts as opened from a notification or link when its action is one of the two
	 * solmera actions or it carries a data URI; then existing notifications are cleared, otherwise
	 * PendingDownloadNotifyTask may post one.
	 */
	private void handleLaunchIntent(Intent intent){
		boolean launchFromApk = false;
		//从通知或下载链接启动
		if ("android.solmera.open.detail".equals(intent.getAction())
				|| "android.solmera.open.downloadmanager"
						.equals(intent.getAction()))
			launchFromApk = true;
		launchFromApk = launchFromApk || intent.getData() != null;
				
		if(launchFromApk){
			ToastAndNavHelper.clearNotifications(getApplicationContext());
		}
		else{
			new PendingDownloadNotifyTask().execute();
		}
	}
	
	/**
	 * Ignores the argument and always passes false, so the status bar is hidden whatever a caller
	 * asks.
	 */
	@Override
	protected void setStatusBarVisible(boolean visible) {
		super.setStatusBarVisible(false);
	}

	/**
	 * Attaches the side menu to the activity with a shadow, a behind offset and a 0.35 fade, and
	 * loads menu_frame as its layout.
	 */
	private void setupSlidingMenu(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(0);
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.slidemenu_shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, 1, true);
		slidingMenu.setMenu(R.layout.menu_frame);
		slidingMenu.setOnOpenListener(new MineMenuListener(this));
		// On a fresh start a new ManagerFragment is committed into menu_frame; after recreation
		// the fragment manager has already restored it, so it is looked up by id instead, which
		// avoids two fragments in the same container.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			managerFragment = new ManagerFragment();
			t.replace(R.id.menu_frame, managerFragment);
			t.commit();
		} else {
			managerFragment = (ManagerFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}
		slidingMenu.setFragment(managerFragment);
		
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		ToastAndNavHelper.clearNotifications(getApplicationContext());
		// Static listener so ApplicationDownloadTask calls onFinished here; cleared in onPause.
		ApplicationDownloadTask.finishListener = this;
		// hotSearchNames must already exist, which initViews ensures; an empty list, such as after
		// a failed request, triggers a new request on each resume.
		if (hotSearchNames.size() <= 0) {
			loadHotSearch();
		}
		updateDownloadBadge();
	}
	@Override
	protected void setStatusBarColor(int colorId) {
		super.setStatusBarColor(R.color.common_titlebar_color);
	}

	@Override
	public void initViews() {
		//启用旧的Menu样式获得物理菜单键
		try {
			// Reads the hidden FLAG_NEEDS_MENU_KEY field by reflection so the hardware menu key
			// keeps working; where the field is absent the exception is ignored, and an access
			// failure is only logged.
			getWindow().addFlags(WindowManager.LayoutParams.class
					.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
		} catch (NoSuchFieldException e) {
			// presumably, not relevant
		} catch (IllegalAccessException e) {
			Logger.warn("overflow.example", "Could not access FLAG_NEEDS_MENU_KEY in addLegacyOverflowButton()"
					+ e.toString());
		}
		
		hotSearchNames = new ArrayList<String>();
		searchBox = (EditText) findViewById(R.id.top_head_search_box);
		// TYPE_NULL stops the keyboard from opening, so the box only acts as a button that opens
		// the search screen through onClick.
		searchBox.setInputType(InputType.TYPE_NULL);
		searchBox.setOnClickListener(this);
		mainPager = (ViewPager) findViewById(R.id.main_pager);
		indicator = (PageIndicator) findViewById(R.id.main_indicator);
		Intent intent=getIntent();
		// The launch intent's extras are handed to the adapter so its pages can read launch
		// arguments; null is passed when there is no intent.
		if(intent!=null)
			pagerAdapter = new MainFragmentPageAdapter(this,
				getResources().getStringArray(R.array.main_tab_text),
				this.getSupportFragmentManager(),intent.getExtras());
		else
			pagerAdapter = new MainFragmentPageAdapter(this,
					getResources().getStringArray(R.array.main_tab_text),
					this.getSupportFragmentManager(),null);
		mainPager.setAdapter(pagerAdapter);
		indicator.setViewPager(mainPager);
		// 启动预加载
		mainPager.setOffscreenPageLimit(4);

		setupPageListener();
		// Selects defaultPosition and asks that page to load its data.
		changePageByPosition();
		findViewById(R.id.top_head_search_layout).setOnClickListener(this);

		findViewById(R.id.top_head_settting).setOnClickListener(this);
		View topHeadDownload = findViewById(R.id.top_head_download_layout);
		downloadCountView = (TextView) findViewById(R.id.top_head_download_num);
		topHeadDownload.setOnClickListener(this);
		
		handler = new Handler();
		
		desktopIconsView = getLayoutInflater().inflate(
				R.layout.desktop_mygames_icon, null);
		desktopIcon1 = (ImageView) desktopIconsView
				.findViewById(R.id.desktop_icons_iv1);
		desktopIcon2 = (ImageView) desktopIconsView
				.findViewById(R.id.desktop_icons_iv2);
		desktopIcon3 = (ImageView) desktopIconsView
				.findViewById(R.id.desktop_icons_iv3);
		desktopIcon4 = (ImageView) desktopIconsView
				.findViewById(R.id.desktop_icons_iv4);

		desktopLogo = (ImageView) desktopIconsView
				.findViewById(R.id.desktop_top_logo);
		setPadding(contentContainer);
	}
	
	/**
	 * 定义Alarm服务，在6天后的19:55及其次日同一时间各发送一次广播
	 */
	private void scheduleAlarms() {

		// Both PendingIntents wrap the same intent with broadcastReceiverType 2; request codes 0
		// and 1000 keep them distinct, so the two alarms do not replace each other.
		Intent dateIntent = new Intent(this, AppGlobalReceiver.class);
		dateIntent.putExtra("broadcastReceiverType", 2);
		PendingIntent preIntent = PendingIntent.getBroadcast(this, 0,
				dateIntent, 0);
		PendingIntent nextIntent = PendingIntent.getBroadcast(this, 1000,
				dateIntent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.DATE, 6);
		int hour = 19;
		int minute = 55;
		int second = 0;
		// Each field is moved by its difference from the target. Example: now 10:20:30 plus 6
		// days, then +9 hours gives 19:20:30, +35 minutes gives 19:55:30, and -30 seconds gives
		// 19:55:00; milliseconds are left as they were.
		calendar.add(Calendar.HOUR_OF_DAY, hour
				- calendar.get(Calendar.HOUR_OF_DAY));
		calendar.add(Calendar.MINUTE, minute
				- calendar.get(Calendar.MINUTE));
		calendar.add(Calendar.SECOND, second
				- calendar.get(Calendar.SECOND));

		AlarmManager alarmMgr;

		alarmMgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		long pretime = calendar.getTimeInMillis();
		Logger.info("alarmtime",
				TimeUtils2.format(new Date(pretime), "yyyy-MM-dd HH:mm:ss"));
		// Cancelling first clears any alarm earlier registered with the same PendingIntent, so
		// each creation leaves only one pending alarm per request code.
		alarmMgr.cancel(preIntent);// 先取消再启动
		alarmMgr.set(AlarmManager.RTC_WAKEUP, pretime, preIntent);

		alarmMgr.cancel(nextIntent);
		// The second alarm fires exactly one day after the first, at the same time of day.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		long nexttime = calendar.getTimeInMillis();
		Logger.info("alarmtime",
				TimeUtils2.format(new Date(nexttime), "yyyy-MM-dd HH:mm:ss"));
		alarmMgr.set(AlarmManager.RTC_WAKEUP, nexttime, nextIntent);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the static listener stops download callbacks from reaching a paused activity.
		ApplicationDownloadTask.finishListener = null;

	}

	/**
	 * Builds a JSON object with the Wi-Fi MAC address and a device_id taken from the telephony
	 * device id, else the MAC, else ANDROID_ID. Any exception, such as a missing permission, is
	 * printed and null is returned.
	 */
	public String buildDeviceInfoJson(Context context) {
		String result;
		try {
			JSONObject jsonObject = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			jsonObject.put("mac", mac);
			// 优先使用deviceId，其次mac，最后AndroidId
			String id = !TextUtils.isEmpty(deviceId) ? deviceId : mac;
			if (TextUtils.isEmpty(id)) {
				id = Settings.Secure.getString(
						context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			jsonObject.put("device_id", id);
			result = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 加载搜索热词的控件
	 */
	private void loadHotSearch() {
		// The result is handled by HotSearchListener, which is given this activity.
		GameCenterApi.searchKeyword(new HotSearchListener(this));
	}

	/**
	 * Appends each item's app name; existing entries are kept and duplicates are not removed.
	 */
	void addHotSearchNames(List<HotSearchItemModel> items) {
		for (HotSearchItemModel item : items) {
			this.hotSearchNames.add(item.getF_appname());
		}
	}

	/**
	 * 返回键关闭侧滑菜单或退出，菜单键切换侧滑菜单
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true marks the event as consumed, so neither back key-up nor menu key-down
		// reaches the superclass.
		boolean rs = true;

		// Back on key-down closes the open side menu, otherwise runs the double-press exit; menu
		// on key-up toggles the side menu and also forwards to onKeyUp.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.toggle();
			} else {
				onBackPressed();
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
				&& event.getAction() == KeyEvent.ACTION_UP) {
			slidingMenu.toggle();
			onKeyUp(KeyEvent.KEYCODE_MENU, event);
		} else {
			rs = super.dispatchKeyEvent(event);
		}
		return rs;
	}

	protected void setupPageListener() {
		mainPager.setTag("viewpager");
		indicator.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	/**
	 * 刷新页面
	 */
	private void refreshCurrentPage() {
		// Asks the fragment at the current pager index to load its data; nothing happens before
		// the pager and adapter exist.
		if (mainPager != null && pagerAdapter != null) {
			int position = mainPager.getCurrentItem();
			pagerAdapter.getFragment(position).onLoadData();
		}
	}

	public void changePageByPosition() {
		Logger.info("BaseFragmentActivity.changePageByPosition()", "defaultPosition:"
				+ defaultPosition);
		// Out-of-range values are skipped. Example: with 5 pages, a defaultPosition of 5 changes
		// nothing.
		if (defaultPosition < pagerAdapter.getCount()) {
			indicator.setCurrentItem(defaultPosition);
			mainPager.setCurrentItem(defaultPosition);
			refreshCurrentPage();
		}
	}

	/**
	 * Same bounds check as changePageByPosition, but the page is not asked to reload its data.
	 */
	public void selectPage(int position) {
		if (position < pagerAdapter.getCount()) {
			indicator.setCurrentItem(position);
			mainPager.setCurrentItem(position);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterReceiver(connectivityReceiver);
		AnalyticsConstants.FLAG_ENABLED = false;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Settings toggles the side menu; the search box and search bar share one branch that
		// passes rotateContent and from_module 61100; the download button records event 1002
		// before opening the download manager.
		switch (view.getId()) {
		case R.id.top_head_settting:
			slidingMenu.toggle();
			break;
		case R.id.top_head_search_box:
		case R.id.top_head_search_layout:
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("rotateContent", rotateContent);
			params.put("from_module", "61100");
			openActivity(SearchActivty.class, params);
			break;
		case R.id.top_head_download_layout:
			StatisticsManager.getInstance().recordEvent("1002");
			openActivity(DownloadManagerActivity.class);
			break;
		}
	}
	/**
	 * Sets SOFT_INPUT_STATE_ALWAYS_HIDDEN so the keyboard stays closed when the window gains
	 * focus; any exception is printed and ignored.
	 */
	public void setSoftInputAdjustPan() {
		try {
			getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void toggleSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Show flags of 0 with HIDE_NOT_ALWAYS: opens the keyboard when hidden and closes it when
		// it was not forced open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 处理从推送详情、下载通知及高速下载链接进入的情况，跳转到对应页面
	 * 
	 * @param intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// The detail action opens DetailActivity with the airpush PushInfo; the download manager
		// action opens DownloadManagerActivity marked fromNotification; any data URI is first
		// parsed and queued, then the download manager opens marked fromHighSpeedDownload. Other
		// intents open nothing.
		super.onNewIntent(intent);
		Intent searchIntent = null;
		if ("android.solmera.open.detail".equals(intent.getAction())) {
			searchIntent = new Intent(this, DetailActivity.class);
			// Expects the intent's extras to be present for this action.
			searchIntent.putExtra("airpush",
					(PushInfo) intent.getExtras().get("airpush"));
		} else if ("android.solmera.open.downloadmanager".equals(intent
				.getAction())) {
			searchIntent = new Intent(context, DownloadManagerActivity.class);
			searchIntent.putExtra("fromNotification", true);
		} 
		else if(intent.getData() != null)
		{
			parseAppResFromUri(intent.getData());
			searchIntent = new Intent(context, DownloadManagerActivity.class);
			searchIntent.putExtra("fromHighSpeedDownload", true);
		}
		if (searchIntent != null) {
			this.startActivity(searchIntent);
		}
	}

	/**
	 * Query parameters that are absent become null fields on the AppRes; only appType gets a
	 * fallback.
	 */
	private void parseAppResFromUri(Uri uri)
	{
		if(uri != null)
		{
			AppRes app = new AppRes();
			app.setF_appname(uri.getQueryParameter("appName"));
			app.setF_packagename(uri.getQueryParameter("packageName"));
			app.setF_version(uri.getQueryParameter("versionName"));
			app.setF_version_code(uri.getQueryParameter("versionCode"));
			app.setF_size(uri.getQueryParameter("appSize"));
			app.setF_icon(uri.getQueryParameter("iconUrl"));
			app.setF_downloadurl(uri.getQueryParameter("downloadUrl"));
			String min = uri.getQueryParameter("sysMin");
			app.setF_and_sys_min(min);
			int type = 1;
			// Integer.parseInt throws NumberFormatException for a missing or non-numeric value, so
			// the type falls back to 1. Example: appType=2 gives 2, appType=abc gives 1.
			try
			{
				type = Integer.parseInt(uri.getQueryParameter("appType"));
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
				type = 1;
			}
			app.setF_apptype(type);
			startHighSpeedDownload(app);
		}
	}
	
	/**
	 * The flag is written before the scan starts, so a scan that finds nothing or fails is never
	 * retried.
	 */
	private void checkHighSpeedDirs()
	{
		boolean checked = PreferenceStoreProvider.getDefaultStore(this.getApplicationContext())
				.getBoolean("highspeed_check", false);
		if(!checked)
		{
			PreferenceStoreProvider.getDefaultStore(this.getApplicationContext())
					.putBoolean("highspeed_check", true);
			// The dirs array is wrapped in a String[][], which arrives in doInBackground as its
			// Object[] params, so findApkName gets dirs back as params[0].
			String[] dirs = this.getResources().getStringArray(R.array.highspeed_download_dir);
			(new ApkScanTask()).execute(new String[][]{dirs});
		}
	}
	
	/**
	 * Scans the folders off the UI thread, then requests the app for the found package name on the
	 * main thread through DetailDownloadListener.
	 */
	class ApkScanTask extends SimpleAsyncTask
	{
		final MainActivity mainActivity = MainActivity.this;

		private ApkScanTask()
		{
		}

		@Override
		protected void onPostExecute(Object result)
		{
			// An empty result means nothing matched, and no request is sent.
			onApkFound((String) result);
		}

		@Override
		protected Object doInBackground(Object[] params)
		{
			return findApkName((String[][]) params);
		}

		protected String findApkName(String[]... params)
		{
			String[] dirs = params[0];
			return findApkNameInDirs(dirs);
		}
		
		protected void onApkFound(String apkName)
		{
			if(!TextUtils.isEmpty(apkName))
			{
				GameCenterApi.getAppByPackage(apkName, new DetailDownloadListener(this));
			}
		}
	}
	
	/**
	 * Returns an empty string when dirs is null or empty, when external storage is unavailable, or
	 * when no folder yields a match; otherwise the first matching APK is deleted and its package
	 * part returned.
	 */
	private String findApkNameInDirs(String[] dirs)
	{
		String found = "";
		if(dirs == null || dirs.length == 0)
		{
			return found;
		}
		if(!StorageUtils.isExternalStorageAvailable())
		{
			return found;
		}
		
		String pattern = "Solmera_Gamebox_mweb_*.apk";
		for(String dir : dirs)
		{
			String apkName = findFileByPattern(dir, pattern);
			if(TextUtils.isEmpty(apkName))
			{
				continue;
			}
			String[] apkNameSplit = apkName.split("_");
			if(apkNameSplit == null || apkNameSplit.length == 0)
			{
				return found;
			}
			// Group 1 is the text between the version and the .apk ending. Example:
			// Solmera_Gamebox_mweb_1.2_com&example&game.apk gives com&example&game, which the &
			// replacement turns into com_example_game.
			Pattern regPattern = Pattern.compile("Solmera_Gamebox_mweb_[0-9].[0-9]?.?[0-9]?_(.+?).apk");
			Matcher matcher = regPattern.matcher(apkName);
			Logger.info("pkg", "file name:" + dir + "/" + apkName);
			if(matcher.find())
			{
				String pkgName = matcher.group(1);
				StringBuilder fileName = new StringBuilder(dir).append(File.separator).append(apkName);
				// apkName may include subfolder names added by findFileByPattern, so the path is
				// rebuilt from the storage root, dir and that relative name.
				File file = new File(Environment.getExternalStorageDirectory(), fileName.toString());
				if(file.exists())
				{
					file.delete();
				}
				return pkgName.replaceAll("&", "_");
			}
		}
		
		return found;
	}
	
	/**
	 * Depth-first search under the external storage root plus dir, returning the first file whose
	 * name matches, with its subfolder path relative to dir, or an empty string. Example:
	 * Download/a/Solmera_Gamebox_mweb_1.2_x.apk searched from Download yields
	 * a/Solmera_Gamebox_mweb_1.2_x.apk. Order follows listFiles.
	 */
	private String findFileByPattern(String dir,String pattern)
	{
		String found = "";
		File directory = new File(Environment.getExternalStorageDirectory(), dir);
		if (!directory.exists() || !directory.isDirectory()) {
			return found;
		}
		File[] files = directory.listFiles();
		if (files == null || files.length == 0) {
			return found;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				String nested = findFileByPattern(dir + File.separator + f.getName(), pattern);
				if (!TextUtils.isEmpty(nested)) {
					return f.getName() + File.separator + nested;
				}
			} else if (f.isFile()) {
				String filename = f.getName();
				Logger.info("pkg", filename);
				if (matchesWildcard(pattern, filename)) {
					return filename;
				}
			}
		}
		return found;
	}
	
	/**
	 * 通配符匹配，'*'匹配任意个字符，'?'匹配一个字符
	 */
	private boolean matchesWildcard(String regex, String input) {
		// i walks the pattern and j the input. A star tries the rest of the pattern against each
		// remaining suffix recursively; if none matches, j ends at the input's end and the rest of
		// the pattern must then match nothing. Example: a*c against abc tries c against bc, then c
		// against c, and returns true.
		int regexlength=regex.length();
		int inputlength=input.length();
		boolean match=false;
		int j=0;//输入字符串中的位置
		
		for(int i=0;i<regexlength;i++)
		{
			char temp=regex.charAt(i);
			if(temp=='*')
			{
				for(;j<inputlength;j++)
				{
					if(matchesWildcard(regex.substring(i+1),input.substring(j)))
					{
						return true;
					}
				}
			}
			else if(temp=='?')
			{
				// A question mark consumes exactly one input character and fails if none is left.
				j++;
				if(j>inputlength)
				{
					return match;
				}
			}
			else
			{
				if(j>=inputlength || temp!=input.charAt(j))
				{
					return match;
				}
				j++;
			}
		}
		
		// The whole input must be used up. Example: ab against abc stops with j at 2 of 3 and
		// returns false; a trailing star ends with j at the end and returns true.
		match = j==inputlength;
		return match;
	}
	
	/**
	 * Shows a no-network toast and stops when offline; otherwise picks an action from
	 * DownloadStateUtil's state for the package and version code.
	 */
	void startHighSpeedDownload(AppRes app)
	{
		Context context = this.getApplicationContext();
		if(app != null)
		{
			if(!NetworkUtils.isConnected(context))
			{
				ToastAndNavHelper.showToast(context,
						this.getResources().getString(R.string.highspeed_nonet_toast, app.getF_appname()));
				return;
			}
			
			// A missing or non-numeric version code is treated as 0.
			int versionCode = 0;
			try
			{
				versionCode = Integer.parseInt(app.getF_version_code());
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
				versionCode = 0;
			}
		
			// State 5 shows the highspeed_installed message, states 6 and 8 queue the download
			// when the system version is supported, with no message if it is not, and any other
			// state shows highspeed_downloaded.
			int state = DownloadStateUtil.getDownloadAction(context, app.getF_packagename(), versionCode);
			switch(state)
			{
				case 5:
					ToastAndNavHelper.showToast(context,
							this.getResources().getString(R.string.highspeed_installed, app.getF_appname()));
					break;
				case 6:
				case 8:
					String sdkVersion = Build.VERSION.RELEASE;
					if(VersionComparator.isSupported(app.getF_and_sys_min(), sdkVersion, context))
					{
						// Connectivity is checked again just before queuing.
						if(!NetworkUtils.isConnected(context))
						{
							ToastAndNavHelper.showToast(context,
									this.getResources().getString(R.string.highspeed_nonet_toast, app.getF_appname()));
						}
						else
						{
							if(NetworkUtils.isWifi(context))
							{
								AppDownloadManager.getInstance(context).enqueueResource(app, "MainActivity", 0);
							}
							else
							{
								// On mobile data the task is queued and then paused by its package
								// key, so it waits instead of downloading, and the user sees
								// highspeed_mobilenet_toast.
								AppDownloadManager.getInstance(context).enqueueResource(app, "MainActivity", 0);
								AppDownloadManager.getInstance(context).pauseByKey(app.getPackagekey());
								ToastAndNavHelper.showToast(context,
										R.string.highspeed_mobilenet_toast);
							}
						}
					}
					break;
				default:
					ToastAndNavHelper.showToast(context,
							this.getResources().getString(R.string.highspeed_downloaded, app.getF_appname()));
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the last recorded one only shows the exit toast and
		// restarts the window; a second press inside the window exits.
		if(System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastAndNavHelper.showToast(getApplicationContext(), R.string.app_back_toast);
			lastBackPressTime = System.currentTimeMillis();
		}else {
			// Usage time in seconds is recorded from start_time, which is then reset to 0 so it is
			// not counted twice. Example: start_time 90,000 ms ago records 90; a zero start_time
			// records nothing.
			long startTime = PreferenceStoreProvider.getDefaultStore(this.getApplicationContext()).
					getLong("start_time", 0L);
			if(startTime > 0) {
				long totalAPPTime = (System.currentTimeMillis() - startTime) / 1000;
				StatisticsManager.getInstance().recordUseTime(totalAPPTime);
				PreferenceStoreProvider.getDefaultStore(
						this.getApplicationContext()).putLong("start_time", 0L);
			}
			// Marks in the shared flags that the exit came from this screen.
			prefs3.putBoolean("fromMainactiv", true);
			finish();
			
			System.gc();
			
			// CacheWarmupTask runs on its own thread after finish.
			new Thread(new CacheWarmupTask(this)).start();
		}
	}
	
	@Override
	public void onFinished() {
		updateDownloadBadge();
	}
	
	/**
	 * Shows the number of unfinished downloads from the DAO, capped at 99 and hidden at 0.
	 * Example: 150 shows 99, 0 hides the badge. Does nothing before initViews has found the view.
	 */
	private void updateDownloadBadge()
	{
		if(downloadCountView != null)
		{
			int total = ApkDownloaderDao.getInstance(context).countUnfinished();
			if(total > 0)
			{
				downloadCountView.setVisibility(View.VISIBLE);
				if(total >= 100)
				{
					total = 99;
				}
				downloadCountView.setText(total + "");
			}
			else
			{
				downloadCountView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 进入首页时访问网络时时给出提示
	 */
	final void checkNetworkForAutoDownload()
	{
		// The wifi preference defaults to true, so downloads resume on Wi-Fi unless it was
		// switched off.
		if (NetworkUtils.isConnected(context)) {
			// 有wifi优先下载
			boolean wifiDown = PreferenceStoreProvider
					.getDefaultStore(getApplicationContext()).getBoolean("wifi", true);
			if (NetworkUtils.isWifi(context) && wifiDown) {
				AppDownloadManager manager = AppDownloadManager.getInstance(context);
				manager.resumeAll();
			}
		}
		/* 网络连接检测 */
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo can return null for a network type the device lacks, so the warning runs
		// only when both are available.
		NetworkInfo g = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (g != null && wifi != null) {
			if (g.isConnected() && !wifi.isConnected()) {
				ToastAndNavHelper.showToast(context, R.string.using_3G_or_4G_net);
			}
		}
	}

	/**
	 * Runs on the calling thread, which is the UI thread when reached from RefreshPackagesTask,
	 * and fills installedPackages before the must-play request is sent.
	 */
	private void loadInstalledPackages() {

		installedPackages = getPackageManager().getInstalledPackages(0);
		GameCenterApi.getNecessaryFirst(new MustPlayListener(this));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Measures and lays out v at exactly width by height, renders it through the drawing cache and
	 * returns a copy; the view's cache flag and background color are restored on both paths.
	 * Returns null for a null view or when no cache bitmap is built.
	 */
	public Bitmap captureView(View v, int width, int height) {
		Bitmap dest = null;
		if (v == null) {
			return dest;
		}
		boolean clear = v.willNotCacheDrawing();
		int color = v.getDrawingCacheBackgroundColor();
		v.clearFocus();
		v.setPressed(false);

		v.setWillNotCacheDrawing(false);

		// Reset the drawing cache background color to fully transparent
		// for the duration of this operation
		v.setDrawingCacheBackgroundColor(0);

		// A cache built with a non-transparent background is dropped so it is rebuilt with the
		// transparent one.
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, width, height);
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			v.setWillNotCacheDrawing(clear);
			v.setDrawingCacheBackgroundColor(color);
		} else {
			// The copy keeps the image after destroyDrawingCache releases the cache bitmap.
			dest = Bitmap.createBitmap(cacheBitmap);
			v.destroyDrawingCache();
			v.setWillNotCacheDrawing(clear);
			v.setDrawingCacheBackgroundColor(color);
		}

		return dest;
	}

	boolean checkAppInstalled(String pkgName) {
		// Linear scan by package name; installedPackages must have been loaded first.
		for (int i = 0; i < installedPackages.size(); i++) {
			if (installedPackages.get(i).packageName.equals(pkgName))
				return true;
		}
		return false;
	}
	
	/**
	 * 本地游戏首次初始化
	 */
	class LoadPackagesTask extends
			AsyncTask<Void, Void, ArrayList<PackageInfo>> {

		final MainActivity mainActivity = MainActivity.this;

		private LoadPackagesTask() {
		}

		@Override
		protected void onPostExecute(ArrayList<PackageInfo> result) {

			processPackageList(result);
		}

		@Override
		protected ArrayList<PackageInfo> doInBackground(Void... params) {
			// Fills installedPackages as a side effect, then builds a list of packages whose
			// FLAG_SYSTEM bit is clear, skipping null entries.
			installedPackages = getPackageManager().getInstalledPackages(0);
			List<PackageInfo> packages = getPackageManager()
					.getInstalledPackages(0);
			ArrayList<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
			for (PackageInfo info : packages) {
				if (info != null
						&& (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					packageInfos.add(info);
				}
			}
			return packageInfos;
		}

		/**
		 * Uploads the user-installed packages; the listener gets this task, the list and an empty
		 * list.
		 */
		protected void processPackageList(ArrayList<PackageInfo> result) {

			ArrayList arrGames = new ArrayList();
			
			GameCenterApi.uploadInstalledPackages(result,
					new DesktopAppsListener(this, result, arrGames));
		}
	}

	
	/**
	 * 获取已安装应用列表并更新必备游戏信息
	 */
	private class RefreshPackagesTask extends AsyncTask<Void, Void, Void> {
		/**
		 * doInBackground returns null at once, so the task only moves loadInstalledPackages to
		 * onPostExecute on the main thread.
		 */
		@Override
		protected void onPostExecute(Void result) {
			onTaskFinished(result);
		}

		@Override
		protected Void doInBackground(Void... params) {

			return runInBackground(params);
		}

		protected Void runInBackground(Void... params) {
			return null;
		}

		protected void onTaskFinished(Void result) {
			loadInstalledPackages();
		}
	}

	/**
	 * 统计未完成的下载任务，有则弹出通知
	 */
	private class PendingDownloadNotifyTask extends
			AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Counts downloaders whose status equals STATUS_FINISHED; a null list or null entries
			// add nothing.
			List<ApkDownloader> list = AppDownloadManager.getInstance(
					MainActivity.this.getApplicationContext()).getDownloaders();
			int count = 0;
			if (list != null) {
				for (ApkDownloader downloader : list) {
					if (downloader != null && downloader.downloadStatus == AppDownloadManager.STATUS_FINISHED) {
						count++;
					}
				}
			}
			try {
				// Waits one second before returning the count, which delays any notification by
				// that much.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return count;
		}

		@Override
		protected void onPostExecute(Integer count) {
			// A count of 0 posts nothing.
			if (count.intValue() != 0) {
				Context appContext = MainActivity.this.getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) MainActivity.this
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intent = new Intent(appContext, AppGlobalReceiver.class);
				intent.putExtra("broadcastReceiverType", 0);
				// Tapping sends a broadcast to AppGlobalReceiver with type 0; FLAG_CANCEL_CURRENT
				// replaces any earlier PendingIntent with request code 1.
				PendingIntent contentIntent = PendingIntent.getBroadcast(appContext, 1,
						intent, PendingIntent.FLAG_CANCEL_CURRENT);
				// The notification_tip string is formatted with the count.
				String tip = String.format(appContext.getResources()
						.getString(R.string.notification_tip), count);
				Notification notification = new NotificationCompat.Builder(appContext)
						.setTicker(tip)
						.setContentTitle(appContext.getResources().getString(R.string.app_name))
						.setContentText(tip)
						.setSmallIcon(R.drawable.push)
						.setContentIntent(contentIntent)
						.getNotification();
				// These flags replace any set by the builder: the notification is removed when
				// tapped but survives clear-all; id 0 replaces an earlier one with the same id.
				notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
				notificationManager.notify(0, notification);
			}
		}
	}
}
