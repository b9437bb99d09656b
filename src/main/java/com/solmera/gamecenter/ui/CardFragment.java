/*
 * Shows one app card built from a FindAppModel passed in through the arguments, and keeps its
 * download button in step with download events. newInstance stores the model and source module,
 * and initViews reads them back, fills the text and image views, and binds the download controls
 * through DownloadButtonHelper. Each time the card becomes visible, onLoadData binds the button
 * again and registers this fragment in the static ApplicationDownloadTask.listener slot. The
 * DownloadListener callbacks then look up views by tag inside downloadStateLayout and restyle
 * them. initViews must run before onLoadData or any callback, because those methods use the views
 * and model that it sets.
 */
package com.solmera.gamecenter.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.model.FindAppModel;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;

/**********************************************
 * 卡片fragment
 **********************************************
 */
public class CardFragment extends BaseFragment implements ApplicationDownloadTask.DownloadListener {
	/**
	 * Set from the "card" argument in initViews and stays null until then; onLoadData and the
	 * button binding both read it.
	 */
	FindAppModel findAppModel;
	private HttpImageView gamePicView;
	private TextView gameNameView;
	private TextView introView;
	private TextView contentView;

	private ProgressBar progressBar;
	private Button downloadButton;
	private View bottomDivider;
	private RelativeLayout downloadStateLayout;
	private RelativeLayout downloadButtonLayout;

	/* 来源模块 */
	String fromModule;

	/**
	 * Clicks on the card are handled by the CardInstallClickListener that initViews attaches to
	 * the root view, not here.
	 */
	public void onClick(View v) {

	}

	/**
	 * The keys "card" and "from_module" must match the ones initViews reads back; the model
	 * travels as a Serializable in the Bundle.
	 */
	public static CardFragment newInstance(FindAppModel findAppModel,
			String fromModule) {
		CardFragment cardFragment = new CardFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("card", findAppModel);
		bundle.putString("from_module", fromModule);
		cardFragment.setArguments(bundle);
		return cardFragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initViews(View parent) {
		// Requires the arguments set by newInstance, since getArguments() is dereferenced
		// directly.
		fromModule = getArguments().getString("from_module");
		gameNameView = (TextView) parent.findViewById(R.id.find_game_name);
		introView = (TextView) parent.findViewById(R.id.find_game_intruduse);
		contentView = (TextView) parent.findViewById(R.id.find_game_content);
		gamePicView = (HttpImageView) parent
				.findViewById(R.id.find_gamepic_imageview);
		findAppModel = (FindAppModel) getArguments().getSerializable("card");
		gamePicView.setImageUrl(findAppModel.getFind_img());
		gameNameView.setText(findAppModel.getFind_apptitle());
		introView.setText(findAppModel.getFind_title());
		contentView.setText(findAppModel.getFind_intro());
		// 下载图标
		downloadButtonLayout = (RelativeLayout) parent
				.findViewById(R.id.detail_download_button_relativelaytou);
		downloadButton = (Button) parent.findViewById(R.id.detail_downLoadBtn);
		// 下载状态
		downloadStateLayout = (RelativeLayout) parent
				.findViewById(R.id.detail_download_state_layout);
		bottomDivider = parent.findViewById(R.id.bottom_button_divider);
		downloadButtonLayout
				.setBackgroundColor(getResources().getColor(R.color.white));
		progressBar = (ProgressBar) parent
				.findViewById(R.id.detail_download_progressBar);
		// The divider is hidden and the button layout gets a white background.
		bottomDivider.setVisibility(View.INVISIBLE);
		// The whole card root becomes clickable, and the listener receives this fragment.
		parent.setOnClickListener(new CardInstallClickListener(this));
		// The same call, with the same literal 3 and null, is repeated in onLoadData, so the
		// button shows the current download state each time the card becomes visible.
		DownloadButtonHelper.bindDetailButton(getActivity(), findAppModel,
				downloadStateLayout, progressBar, downloadButton, fromModule,
				3, null);
	}

	public int getLayoutId() {
		return R.layout.fragment_card;
	}

	public int[] getClickableIds() {
		return new int[] {};
	}

	@Override
	public void onLoadData() {
		if (isUserVisible && isViewCreated) {
			// Without a network, a toast and the no-network view are shown, but execution still
			// falls through to rebind the button and register the listener.
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				ToastAndNavHelper.showToastById(getActivity(),
						R.string.net_not_used_please_wite);
				showNoNet();
			}
			DownloadButtonHelper.bindDetailButton(getActivity(), findAppModel,
					downloadStateLayout, progressBar, downloadButton,
					fromModule, 3, null);
			// This is a single static slot, so only the most recently visible fragment gets
			// download callbacks. onInvisible and onDestroyView clear the slot if it still holds
			// this fragment.
			ApplicationDownloadTask.listener = this;
		}
	}

	@Override
	public void onInvisible() {
		releaseDownloadListener();
	}

	@Override
	public void onDestroyView() {
		// The listener is released before the base teardown, so this fragment has left the static
		// slot by the time its views go away.
		releaseDownloadListener();
		super.onDestroyView();
	}

	private void releaseDownloadListener() {
		if (ApplicationDownloadTask.listener == this) {
			ApplicationDownloadTask.listener = null;
		}
	}

	@Override
	public void onPaused(Message msg) {
		// Each state callback passes the message and downloadStateLayout to a ToastAndNavHelper
		// updater, which finds the row's views itself.
		ToastAndNavHelper.updateWaitingState(downloadStateLayout, msg);

	}

	@Override
	public void onStarted(Message msg) {
		ToastAndNavHelper.updateDownloadProgress(downloadStateLayout, msg);
	}

	@Override
	public void onProgress(Message msg, float progressValue, long downloadedSize,
			String totalSize, long downloadSpeed) {
		// Only progressValue is forwarded; the size, total and speed arguments are not passed on.
		ToastAndNavHelper
				.updateUnzipProgress(downloadStateLayout, msg, progressValue);
	}

	@Override
	public void onCancelled(Message msg) {
		ToastAndNavHelper.updatePausedState(downloadStateLayout, msg);
	}

	@Override
	public void onSucceeded(Message msg) {
		// Two message shapes are handled. A String obj is itself the tag suffix, so "abc" looks up
		// the tags "spbabc", "sbtnabc" and "rstateabc".
		if (msg.obj instanceof String) {
			String code = msg.obj.toString();
			View spb = downloadStateLayout.findViewWithTag("spb" + code);
			Button btn = (Button) downloadStateLayout.findViewWithTag("sbtn"
					+ code);
			View text = downloadStateLayout.findViewWithTag("rstate" + code);
			// The arg1 check runs before any view lookup matters, so the dialog is dismissed even
			// when none of the tagged views exist in this layout.
			if (msg.arg1 == 999) {
				DownloadButtonHelper.dismissCurrentDialog();

			}
			// The progress view is hidden on its own, before the check that the button and the
			// text view both exist.
			if (spb != null) {
				spb.setVisibility(View.GONE);
			}

			if (btn == null || text == null) {
				return;
			}

			// When what is 1000 the button shows the installing label on a grey background and the
			// text view is disabled; any other value shows the install label and enables it.
			switch (msg.what) {
			case 1000:
				btn.setBackgroundResource(R.drawable.shape_push_grey_bg);
				btn.setText(R.string.download_state_installing);
				text.setEnabled(false);
				break;
			default:
				btn.setBackgroundResource(R.drawable.selector_click_install_detall_btn);
				btn.setText(R.string.download_state_install);
				text.setEnabled(true);
				break;
			}
		} else if (msg.obj instanceof PackageInfo) {
			PackageInfo packInfo = (PackageInfo) msg.obj;
			// The suffix joins package name and version code, for example "pkg" with versionCode
			// 12 gives "pkg12".
			String code = packInfo.packageName + packInfo.versionCode;
			View text = downloadStateLayout.findViewWithTag("rstate" + code);
			View spb = downloadStateLayout.findViewWithTag("spb" + code);
			Button btn = (Button) downloadStateLayout.findViewWithTag("sbtn"
					+ code);
			// This branch changes the views only when all three tagged views are found, and then
			// shows the installed label in blue.
			if (spb != null && btn != null && text != null) {
				spb.setVisibility(View.GONE);
				btn.setBackgroundResource(R.drawable.selector_detail_open_button);
				btn.setText(R.string.download_state_installed);
				btn.setTextColor(getResources()
						.getColor(R.color.setting_blue));
				text.setEnabled(true);
			}
		}

	}

	@Override
	public void onFailed(Message msg) {
		// The activity field inherited from BaseFragment is passed along for the failure handling.
		ToastAndNavHelper.updateFailedState(downloadStateLayout, msg, activity);
	}
}
