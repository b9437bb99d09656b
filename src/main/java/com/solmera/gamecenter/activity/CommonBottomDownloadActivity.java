/*
 * Base activity for screens that have a download area at the bottom; it handles only the download
 * flow. initLoadingAndNoData binds the download button, state layout and progress bar. While
 * resumed, the activity is the static ApplicationDownloadTask listener. Every callback except
 * onSucceeded passes the message and stateLayout to a ToastAndNavHelper method. onSucceeded
 * updates the views itself, finding them inside stateLayout by tags made of a prefix plus the
 * download's tag. onStop clears the listener only if it still points at this activity.
 */
package com.solmera.gamecenter.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.model.DetailAppItemModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 底部带下载框的Activity 的基类父类
 * 		仅仅处理下载流程
 */

public  class CommonBottomDownloadActivity extends BaseActivity implements
		ApplicationDownloadTask.DownloadListener {

	protected Button downloadButton;
	protected RelativeLayout stateLayout;
	protected ProgressBar progressBar;
	protected DetailAppItemModel appItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		initLoadingAndNoData(0);
	}

	/**
	 * Overridden so that any call, whether from initViews with type 0 or from a subclass with
	 * another type, binds the three download views after the base setup.
	 */
	@Override
	public void initLoadingAndNoData(int type) {
		super.initLoadingAndNoData(type);
		downloadButton = (Button) findViewById(R.id.detail_downLoadBtn);
		stateLayout = (RelativeLayout) findViewById(R.id.detail_download_state_layout);
		progressBar = (ProgressBar) findViewById(R.id.detail_download_progressBar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is one static field, so the last resumed download screen receives all
		// callbacks until it stops.
		ApplicationDownloadTask.listener = this;
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void onPaused(Message msg) {
		ToastAndNavHelper.updateWaitingState(stateLayout, msg);
	}

	@Override
	public void onStarted(Message msg) {
		ToastAndNavHelper.updateDownloadProgress(stateLayout, msg);
	}

	@Override
	public void onProgress(Message msg, float progressValue, long downloadedSize,
			String totalSize, long downloadSpeed) {
		ToastAndNavHelper.updateUnzipProgress(stateLayout, msg, progressValue);
	}

	@Override
	public void onCancelled(Message msg) {
		ToastAndNavHelper.updatePausedState(stateLayout, msg);
	}

	@Override
	public void onSucceeded(Message msg) {
		// A String obj is the download's tag itself, and its views carry the prefixes "spb",
		// "sbtn" and "rstate" followed by that tag.
		if (msg.obj instanceof String) {
			String tag = msg.obj.toString();
			View statusProgress = stateLayout.findViewWithTag("spb" + tag);
			Button btn = (Button) stateLayout.findViewWithTag("sbtn" + tag);
			View rootState = stateLayout.findViewWithTag("rstate" + tag);
			// The progress view is hidden whenever it is found, even if the button or the
			// clickable root is missing.
			if (statusProgress != null) {
				statusProgress.setVisibility(View.GONE);
			}
			// An arg1 of 999 also closes the dialog that DownloadButtonHelper currently shows.
			if (msg.arg1 == 999) {
				DownloadButtonHelper.dismissCurrentDialog();
			}
			if (btn != null && rootState != null) {
				// A what of 1000 shows a grey, disabled "installing" state. Any other value shows
				// the install button and enables the root so it can be tapped.
				switch (msg.what) {
				case 1000:
					btn.setBackgroundResource(R.drawable.shape_push_grey_bg);
					btn.setText(R.string.download_state_installing);
					rootState.setEnabled(false);
					break;
				default:
					btn.setBackgroundResource(R.drawable.selector_click_install_detall_btn);
					btn.setText(R.string.download_state_install);
					rootState.setEnabled(true);
					break;
				}
			}
		} else if (msg.obj instanceof PackageInfo) {
			// For an installed package, the tag is the package name followed by the version code:
			// name "a.b" with version 12 gives "a.b12", so the button is found under "sbtn" plus
			// "a.b12".
			PackageInfo info = (PackageInfo) msg.obj;
			String tag = info.packageName + info.versionCode;
			View rootState = stateLayout.findViewWithTag("rstate" + tag);
			View statusProgress = stateLayout.findViewWithTag("spb" + tag);
			Button btn = (Button) stateLayout.findViewWithTag("sbtn" + tag);
			// Unlike the String case, nothing changes here unless all three views are found; then
			// the button switches to the installed look.
			if (statusProgress != null && btn != null && rootState != null) {
				statusProgress.setVisibility(View.GONE);
				btn.setBackgroundResource(R.drawable.selector_detail_open_button);
				btn.setText(R.string.download_state_installed);
				btn.setTextColor(getResources().getColor(R.color.setting_blue));
				rootState.setEnabled(true);
			}
		}
	}

	@Override
	public void onFailed(Message msg) {
		ToastAndNavHelper.updateFailedState(stateLayout, msg, context);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The listener is cleared only when it is still this activity, so a download screen
		// resumed in the meantime keeps its registration.
		if (ApplicationDownloadTask.listener == this) {
			ApplicationDownloadTask.listener = null;
		}
	}

}
