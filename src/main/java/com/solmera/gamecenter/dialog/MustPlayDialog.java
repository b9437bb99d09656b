/*
 * Shows a grid of recommended apps under a title that starts with the device model, lets the user
 * tick apps and downloads them in one go. onCreate loads the installed packages, unticks apps that
 * are already installed and hands the shared checked array to MustPlayAdapter. The item click
 * listener flips entries in that array and then calls updateDownloadButton. The download listener
 * either calls startDownloads at once or shows a mobile-data dialog whose MustPlayDownloadCallback
 * calls it on confirm.
 */
package com.solmera.gamecenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.MustPlayAdapter;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.DownloadStateUtil;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog.DeleteDialogListener;
import com.solmera.gamecenter.widgets.GrapeGridview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MustPlayDialog extends Dialog {
	private TextView titleView;
	private LinearLayout closeView;
	Context context;
	ArrayList<AppRes> appList = new ArrayList<AppRes>();
	private GrapeGridview gridView;
	MustPlayAdapter adapter;
	private TextView downloadButton;
	private TextView wifiTipView;
	private List<PackageInfo> installedPackages;

	/**
	 * One selection flag per grid position, all ticked at start; position i matches
	 * appList.get(i), and the adapter and MustPlayItemClickListener read and write this same
	 * array.
	 */
	boolean[] checked = { true, true, true, true };
	private PrefsHelper pageStatistics;

	public MustPlayDialog(Context context, ArrayList<AppRes> mustPlayAppList) {

		super(context, R.style.Dialog_delete);
		this.appList = mustPlayAppList;
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(context, "mustPlayDialog");
		setContentView(R.layout.must_play_dialog);
		initViews();

		PackageManager pm = context.getPackageManager();
		// 查询设备中所有已安装的包
		installedPackages = pm.getInstalledPackages(0);

		// Installed apps start unticked, so a one-tap download leaves them out.
		for (int i = 0; i < appList.size(); i++) {
			AppRes app = appList.get(i);
			if (isInstalled(app.getF_packagename())) {
				checked[i] = false;
			}
		}

		adapter = new MustPlayAdapter(context, appList, checked);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MustPlayItemClickListener(this));
	}

	private void initViews() {
		pageStatistics = new PrefsHelper(context, "DesktopIconsActivity");
		titleView = (TextView) findViewById(R.id.title_textview);
		closeView = (LinearLayout) findViewById(R.id.close_iv);
		gridView = (GrapeGridview) findViewById(R.id.must_play_gridview);
		downloadButton = (TextView) findViewById(R.id.must_play_download);
		wifiTipView = (TextView) findViewById(R.id.must_play_is_wifi_textview);
		String wifiTip = context.getResources().getString(
				R.string.must_play_is_wifi);
		wifiTipView.setText(Html.fromHtml(wifiTip));
		closeView.setOnClickListener(new MustPlayCloseListener(this));
		String deviceName = Build.MODEL;
		titleView.setText(deviceName
				+ context.getResources().getString(R.string.must_play));
		downloadButton.setOnClickListener(new MustPlayDownloadListener(this));
		// The Wi-Fi tip stays visible only while Wi-Fi is connected.
		if (!NetworkUtils.isWifiConnected(context)) {
			wifiTipView.setVisibility(View.GONE);
		}
	}

	void startDownloads(List<AppRes> apps) {
		boolean isFirstToShow = false;

		for (AppRes app : apps) {
			// A version code that is not numeric leaves localVersion at 0 and does not abort the
			// loop.
			int localVersion = 0;
			try {
				localVersion = Integer.parseInt(app.getF_version_code());
			} catch (NumberFormatException e) {

			}
			// Only apps for which DownloadStateUtil returns action 6 are queued; isFirstToShow
			// limits the toast to one per call, and no toast appears when no app qualifies.
			if (DownloadStateUtil.getDownloadAction(context,
					app.getF_packagename(), localVersion) == 6) {
				if (!isFirstToShow) {
					ToastAndNavHelper.showToastById(context,
							R.string.patch_downloaded_toast);
					isFirstToShow = true;
				}
				AppDownloadManager.getInstance(context).enqueueResource(app,
						"71000", 0);

			}
		}

	}

	/**
	 * Built around this dialog, so a confirm in the mobile-data dialog runs startDownloads on the
	 * adapter's current selection.
	 */
	final DeleteDialogListener adapterListener = new MustPlayDownloadCallback(this);

	/**
	 * Enables the button when any app is ticked, and greys it out and makes it unclickable when
	 * none is; for example, flags {false,true,false,false} enable it.
	 */
	final void updateDownloadButton() {
		boolean oneChecked = false;
		for (int i = 0; i < appList.size(); i++) {
			boolean b = checked[i];
			if (b) {
				oneChecked = true;
				break;
			}
		}
		if (oneChecked) {
			downloadButton.setBackgroundResource(R.drawable.shape_download_bg);
			downloadButton.setClickable(true);

		} else {
			downloadButton.setBackgroundResource(R.drawable.shape_push_grey_bg);
			downloadButton.setClickable(false);
		}

	}

	/**
	 * Linear scan of the package list captured in onCreate, so isInstalled needs onCreate to have
	 * run, and apps installed later still count as not installed.
	 */
	boolean isInstalled(String packageName) {

		boolean installed = false;
		for (int i = 0; i < installedPackages.size(); i++) {
			PackageInfo info = installedPackages.get(i);
			if (info.packageName.equals(packageName)) {
				installed = true;
				break;
			}
		}
		return installed;
	}

}
