/*
 * Presents the app's download, notification and silent-install preferences and keeps each switch
 * image in step with a boolean in the PrefsHelper store. initViews binds the views and click
 * handlers, onResume redraws each switch and the task count from the store, and onClick flips a
 * flag and its image together. The concurrent task count is picked in a full-screen popup, and the
 * static taskNum holds the value until one of the close paths writes it to "settingTaskNum". The
 * silent-install row follows either a root path or the accessibility service, depending on
 * RootUtil.
 */
package com.solmera.gamecenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.http.cache.ImageCacheManager;
import com.igexin.sdk.PushManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.GeneralUtils;
import com.solmera.gamecenter.util.RootUtil;
import com.solmera.gamecenter.util.SizeUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

public class SettingActivity extends BaseActivity
{
	private ImageView notifyImage;
	private ImageView allowed2gImage;
	private ImageView wifiAutoImage;
	private ImageView installAfterDownloadImage;
	private ImageView deleteAfterDownloadImage;
	private ImageView downloadCountImage;
	private ImageView speedUpImage;
	private ImageView backImage4;
	TextView downCountText;
	/**
	 * Assigned in initViews4; onResume and every click handler read it, so initViews4 must have
	 * run first.
	 */
	PrefsHelper settings;
	private View downCountLayout;
	private RadioGroup taskNumRadioGroup;
	private TextView cacheSizeText;
	private RelativeLayout clearCacheLayout;
	/**
	 * Non-null only while a popup built by showPopupWindow exists; each close path dismisses it
	 * and sets it back to null, so "taskNumPopup != null && isShowing()" serves as the popup-open
	 * test.
	 */
	PopupWindow taskNumPopup;
	private View popupView;
	RadioButton taskNum1Button, taskNum2Button, taskNum3Button;
	/**
	 * Static, so the value is shared by every instance of this activity; showTaskNumPopup loads it
	 * from "settingTaskNum" (default 2) and each popup close writes it back.
	 */
	static int taskNum = 2;
	TextView silentInstallText;
	ImageView silentInstallImage;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews()
	{
		// Base setup runs before this screen's views are looked up.
		super.initViews();
		initViews4();
	}

	private void toggleTaskNumPopup(View popuLayout)
	{
		// One entry point for both directions: an open popup is closed with the pending count
		// saved and shown, otherwise a new popup is built.
		if (taskNumPopup != null && taskNumPopup.isShowing())
		{
			settings.putInt("settingTaskNum", SettingActivity.taskNum);
			downCountText.setText(SettingActivity.taskNum + "");
			taskNumPopup.dismiss();
			taskNumPopup = null;
		}
		else
		{
			showTaskNumPopup(popuLayout);

			// The radio group is looked up only after showTaskNumPopup, because initPopupViews
			// inflates a fresh popupView on every open and the listener must go on the new
			// instance.
			taskNumRadioGroup = (RadioGroup) popupView.findViewById(R.id.setting_task_num_radio_group);
			taskNumRadioGroup.setOnCheckedChangeListener(new SettingTaskNumListener(this));
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_setting;
	}

	@Override
	public void initBackButton()
	{
		// backImage4 is only assigned in initViews4; while it is null no listener is attached, and
		// once attached its clicks reach onClick's head_comm_back_image case.
		if (backImage4 != null)
		{
			backImage4.setOnClickListener(this);
		}
	}

	private void showTaskNumPopup(View popLayout)
	{
		initPopupViews();
		// Default 2 applies when no count has been saved. Any value above 2 checks the third
		// button, so a saved 5 shows as 3; zero or a negative value checks no button, and taskNum
		// keeps that value.
		int savedTasknum = settings.getInt("settingTaskNum", 2);
		SettingActivity.taskNum = savedTasknum;
		if (savedTasknum > 0)
		{
			if (savedTasknum == 1)
			{
				taskNum1Button.setChecked(true);
			}
			else if (savedTasknum == 2)
			{
				taskNum2Button.setChecked(true);
			}
			else
			{
				taskNum3Button.setChecked(true);
			}
		}
		showPopupWindow(popupView, popLayout);
	}

	private void initPopupViews()
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent each time, so the radio buttons below always belong to the
		// newest popup.
		popupView = inflater.inflate(R.layout.setting_task_num_popuwindow, null);
		// Clicks on the popup's background reach onClick, which sees the popup showing and closes
		// it.
		popupView.setOnClickListener(this);
		taskNum1Button = (RadioButton) popupView.findViewById(R.id.setting_task_num_button_1);
		taskNum2Button = (RadioButton) popupView.findViewById(R.id.setting_task_num_button_2);
		taskNum3Button = (RadioButton) popupView.findViewById(R.id.setting_task_num_button_3);
	}

	private void showPopupWindow(View menuView, View view)
	{
		if (menuView != null)
		{
			// Fills the screen and accepts touches but not focus, so key events such as Back still
			// reach this activity's onBackPressed.
			this.taskNumPopup = new PopupWindow(menuView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			this.taskNumPopup.setTouchable(true);
			this.taskNumPopup.setFocusable(false);
			taskNumPopup.showAtLocation(contentContainer, Gravity.CENTER, 0, 0);
			// A color value of 0 gives a fully transparent background.
			ColorDrawable dw = new ColorDrawable(Integer.valueOf(0));
			this.taskNumPopup.setBackgroundDrawable(dw);
		}
	}

	public void onBackPressed()
	{
		// Back first closes an open popup, saving the count, and only leaves the screen when no
		// popup is shown.
		if (taskNumPopup != null && taskNumPopup.isShowing())
		{
			settings.putInt("settingTaskNum", SettingActivity.taskNum);
			downCountText.setText(SettingActivity.taskNum + "");
			taskNumPopup.dismiss();
			taskNumPopup = null;
		}
		else
		{
			super.onBackPressed();
		}
	}

	private void initViews4()
	{
		allowed2gImage = (ImageView) findViewById(R.id.setting_isallowed2g_imageview);
		allowed2gImage.setOnClickListener(this);

		wifiAutoImage = (ImageView) findViewById(R.id.setting_wifiauto_imageview);
		wifiAutoImage.setOnClickListener(this);

		installAfterDownloadImage = (ImageView) findViewById(R.id.setting_install_after_download_imageview);
		installAfterDownloadImage.setOnClickListener(this);

		deleteAfterDownloadImage = (ImageView) findViewById(R.id.setting_delete_after_download_imageview);
		deleteAfterDownloadImage.setOnClickListener(this);

		notifyImage = (ImageView) findViewById(R.id.setting_notify_imageview);
		notifyImage.setOnClickListener(this);

		downloadCountImage = (ImageView) findViewById(R.id.setting_downloadcount_imageview);
		downloadCountImage.setOnClickListener(this);
		downCountText = (TextView) findViewById(R.id.setting_downcount_textview);

		downCountLayout = findViewById(R.id.rl_downcount);
		downCountLayout.setOnClickListener(this);

		settings = PreferenceStoreProvider.getDefaultStore(this);

		clearCacheLayout = (RelativeLayout) findViewById(R.id.setting_clear_cache_relativelayout);
		clearCacheLayout.setOnClickListener(this);

		// 缓存大小
		Long cachesize = ImageCacheManager.getInstance().getCacheSize();
		// The size is measured once at setup; after clearing, onClick writes "0MB" instead of
		// measuring again.
		cacheSizeText = (TextView) findViewById(R.id.setting_cleant_textview);
		cacheSizeText.setText(SizeUtils.formatSize(cachesize));

		// No listener is set here; initBackButton attaches one when this view is non-null.
		backImage4 = (ImageView) findViewById(R.id.head_comm_back_image);
		
		silentInstallText = (TextView) findViewById(R.id.setting_silent_install_textview);
		silentInstallImage = (ImageView) findViewById(R.id.setting_is_silent_install_imageview);
		silentInstallImage.setOnClickListener(this);
		
		speedUpImage = (ImageView) findViewById(R.id.setting_speed_up);
		speedUpImage.setOnClickListener(this);
	}

	private void refreshSilentInstallState() {
		// Three outcomes: a rooted device where hasKingSu() is false gets the "kingsu" binary
		// installed through GeneralUtils and the row is left as is; a rooted device where it is
		// true shows the silent-install label and the "isInstallSilent" flag, default false; any
		// other device falls back to the accessibility state.
		if (RootUtil.isRooted()) {
			if (!RootUtil.hasKingSu()) {
				GeneralUtils.installSuBinary(this, "kingsu", new SettingHandler(this));
			} else {
				silentInstallText.setText(getResources().getText(R.string.setting_is_silent_install));
				boolean isInstallSilent = settings.getBoolean("isInstallSilent", false);
				silentInstallImage.setImageResource(isInstallSilent ? R.drawable.seton_btn : R.drawable.setoff_btn);
			}
		} else {
			refreshAccessibilityState();
		}
	}
	
	@SuppressWarnings("deprecation")
	void refreshAccessibilityState() {
		// Below Jelly Bean the row is left untouched. Otherwise the service's enabled state is
		// read fresh on each call and copied into "isAutoInstall", a key separate from the
		// "autoInstall" flag toggled by the install-after-download switch.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			silentInstallText.setText(getResources().getText(R.string.setting_open_acc));
			boolean isAutoInstall = GeneralUtils.isAccessibilityServiceEnabled(this, "com.solmera.gamecenter/.service.XYAccessibilityService");
			if (isAutoInstall) {
				silentInstallImage.setImageResource(R.drawable.seton_btn);
				settings.putBoolean("isAutoInstall", true);
			} else {
				silentInstallImage.setImageResource(R.drawable.setoff_btn);
				settings.putBoolean("isAutoInstall", false);
				// 提示次数标识归零
				settings.putInt("showAccessibiltyDigNum", 0);
			}
		}
	}

	@SuppressLint("NewApi")
	public void onClick(View view)
	{
		// While the popup is open any click only closes the popup and saves the count; the clicked
		// control's own action is not run.
		if (taskNumPopup != null && taskNumPopup.isShowing())
		{
			settings.putInt("settingTaskNum", SettingActivity.taskNum);
			downCountText.setText(SettingActivity.taskNum + "");
			taskNumPopup.dismiss();
			taskNumPopup = null;
		}
		else
		{
			switch (view.getId())
			{
				case R.id.rl_open_auto_run:
					ToastAndNavHelper.openAccessibilitySettings(this);
					break;
				case R.id.head_comm_back_image:
					dismissTaskNumPopupOrFinish();
					break;
				case R.id.rl_downcount:
					// The popup is known to be closed at this point, so toggleTaskNumPopup opens
					// it.
					toggleTaskNumPopup(view);
					break;
				case R.id.setting_isallowed2g_imageview:
					toggleSetting("netDownload", allowed2gImage, true);
					break;
				case R.id.setting_wifiauto_imageview:
					toggleSetting("wifi", wifiAutoImage, true);
					break;
				case R.id.setting_install_after_download_imageview:
					toggleSetting("autoInstall", installAfterDownloadImage, true);
					break;
				case R.id.setting_delete_after_download_imageview:
					toggleSetting("installAfterDel", deleteAfterDownloadImage, true);
					break;
				case R.id.setting_speed_up:
					toggleSetting("isSpeedUp", speedUpImage, true);
					break;
				case R.id.setting_notify_imageview:
					toggleSetting("settingState", notifyImage, true);
					// Read back after the toggle so push is turned on or off to match the new
					// value; the default true matches the one toggleSetting was given.
					if (settings.getBoolean("settingState", true))
					{
						PushManager.getInstance().turnOnPush(getApplicationContext());
					}
					else
					{
						PushManager.getInstance().turnOffPush(getApplicationContext());
					}
					break;
				case R.id.pop_layout_id:
					toggleTaskNumPopup(view);
					break;
				case R.id.setting_downloadcount_imageview:
					toggleTaskNumPopup(view);
					break;
				case R.id.setting_clear_cache_relativelayout:
					ImageCacheManager.getInstance().clearCache();
					ToastAndNavHelper.showLoadingDialog(this, R.string.setting_delete_cache_suc);
					cacheSizeText.setText("0MB");
					break;
				case R.id.setting_is_silent_install_imageview:
					toggleSilentInstall();
					break;
				default:
					break;
			}
		}
	}

	private void dismissTaskNumPopupOrFinish()
	{
		// Same close-and-save as the other popup paths; with no popup open, the back image
		// finishes the activity.
		if (taskNumPopup != null && taskNumPopup.isShowing())
		{
			settings.putInt("settingTaskNum", SettingActivity.taskNum);
			downCountText.setText(SettingActivity.taskNum + "");
			taskNumPopup.dismiss();
			taskNumPopup = null;
		}
		else
		{
			this.finish();
		}
	}

	private void toggleSetting(String key, ImageView imageView, boolean def) {
		// Reads the flag with def as fallback and stores its inverse. Example: a key never
		// written, with def true, reads true, so it becomes false and the off image is shown; def
		// must agree with refreshSettingImage's fallback of true or the first tap would not change
		// what is displayed.
		if (settings.getBoolean(key, def))
		{
			settings.putBoolean(key, false);
			imageView.setImageResource(R.drawable.setoff_btn);
		}
		else
		{
			settings.putBoolean(key, true);
			imageView.setImageResource(R.drawable.seton_btn);
		}
	}

	protected void onResume()
	{
		super.onResume();
		// Runs on every return to the screen, so changes made in the accessibility settings opened
		// by toggleSilentInstall are picked up here.
		refreshSilentInstallState();
		downCountText.setText(settings.getInt("settingTaskNum", 2) + "");
		refreshSettingImage(notifyImage, "settingState");
		refreshSettingImage(allowed2gImage, "netDownload");
		refreshSettingImage(wifiAutoImage, "wifi");
		refreshSettingImage(deleteAfterDownloadImage, "installAfterDel");
		refreshSettingImage(installAfterDownloadImage, "autoInstall");
		refreshSettingImage(speedUpImage, "isSpeedUp");
	}

	private void refreshSettingImage(ImageView imageView, String checkFlag) {
		// Unset flags show as on, matching the fallback toggleSetting is called with.
		imageView.setImageResource(settings.getBoolean(checkFlag, true) ? R.drawable.seton_btn : R.drawable.setoff_btn);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch that reaches the activity closes an open popup and saves the count; the event
		// is still passed to the superclass.
		if (taskNumPopup != null && taskNumPopup.isShowing())
		{
			settings.putInt("settingTaskNum", SettingActivity.taskNum);
			downCountText.setText(SettingActivity.taskNum + "");
			taskNumPopup.dismiss();
			taskNumPopup = null;
		}
		return super.onTouchEvent(event);
	}

	private void toggleSilentInstall()
	{
		// Without both root and hasKingSu(), the switch only opens the accessibility settings, and
		// the row is redrawn by refreshSilentInstallState on the next onResume.
		if (!RootUtil.isRooted() || !RootUtil.hasKingSu()) {
			ToastAndNavHelper.openAccessibilitySettings(this);
		} else {
			boolean isSilent = settings.getBoolean("isInstallSilent", false);
			if (isSilent) {
				silentInstallImage.setImageResource(R.drawable.setoff_btn);
				settings.putBoolean("isInstallSilent", false);
			} else {
				silentInstallImage.setImageResource(R.drawable.seton_btn);
				settings.putBoolean("isInstallSilent", true);
				// 提示次数标识 归零
				settings.putInt("showInstallSilentDigNum", 0);
				// The analytics event is sent only when silent install is turned on.
				com.umeng.analytics.MobclickAgent.onEvent(context, "openInstallSilent");
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
