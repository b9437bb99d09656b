/*
 * Lists the gifts of one game, identified by the package-name extra. The header shows the game's
 * icon, name, type, size and gift count, with a bottom download button and a badge counting
 * unfinished downloads. loadGiftData requests the list with a GameGiftDetailListener;
 * bindGameDetailOf is the package entry to bindGameDetail, which fills the header, sorts the gifts
 * and binds the download button. Tapping a gift either shows its code at once or fetches one
 * through GiftCodeListener, and the code dialog's callbacks copy the code or close the dialog.
 * While resumed, the activity is the static download finish listener, and onStop clears that only
 * if it still holds this instance.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.model.DetailGiftModel;
import com.solmera.gamecenter.model.DetailModel;
import com.solmera.gamecenter.ui.GameUpdatedFragment;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.GiftCodeDialog;
import com.solmera.gamecenter.dialog.LoadingDialog;
import com.solmera.gamecenter.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;

public class GameGiftActivity extends CommonBottomDownloadActivity
		implements ApplicationDownloadTask.OnFinishListener, GameUpdatedFragment.UpdateListener,
		GiftCodeDialog.GiftDialogListener {

	private RoundImageView iconView;
	private TextView nameView;
	private TextView typeView;
	private TextView todayView;
	private TextView countView;
	private ListView listView;
	private TextView titleView;
	private TextView rightButton;
	LayoutAdapter<DetailGiftModel> adapter;
	private String packageName;
	private TextView sizeView;

	private TextView downloadNumView;
	private String appName;

	// Lets the listener classes of this package reach the private binder
	static void bindGameDetailOf(GameGiftActivity activity, DetailModel detailModel) {
		activity.bindGameDetail(detailModel);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_game_gift;
	}

	GiftCodeDialog codeDialog;

	@Override
	public void initViews() {
		super.initLoadingAndNoData(1);
		initViews2();
	}

	private void initViews2() {
		FrameLayout downloadLayout = (FrameLayout) findViewById(R.id.top_head_download_layout);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadLayout.setOnClickListener(this);
		downloadNumView = (TextView) findViewById(R.id.top_head_download_num);

		iconView = (RoundImageView) findViewById(R.id.gift_icon_imageview);
		nameView = (TextView) findViewById(R.id.gift_gamename_textview);
		typeView = (TextView) findViewById(R.id.gift_gametype_textview);
		todayView = (TextView) findViewById(R.id.gift_today_textview);
		countView = (TextView) findViewById(R.id.gift_count_textview);
		listView = (ListView) findViewById(R.id.gift_listview);
		titleView = (TextView) findViewById(R.id.head_comm_central_title);

		sizeView = (TextView) findViewById(R.id.gift_game_size);
		rightButton = (TextView) findViewById(R.id.head_comm_right_text_view);

		titleView.setText(getResources().getString(R.string.no_gift_name));

		packageName = getIntent().getStringExtra(
				AnalyticsConstants.PACKAGE_NAME_EXTRA);
		rightButton.setText("");
		rightButton.setBackgroundResource(R.drawable.pic_download_mine);

		// The adapter starts with no items, and onResume requests the gifts again for as long as
		// it stays empty.
		adapter = new GameGiftItemAdapter(this,context, null,
				R.layout.item_gift_single_game);

		loadGiftData();
	}

	private void loadGiftData() {
		// Without a package name nothing is requested; only a toast is shown.
		if (packageName == null) {
			ToastAndNavHelper.showToastById(this, R.string.package_is_blank);
		} else {
			GameCenterApi.getOneAppGiftList(packageName,
					new GameGiftDetailListener(this));
		}
	}

	private void bindGameDetail(DetailModel detailModel) {
		appName = detailModel.getData().getApps().getF_appname();
		iconView.setImageUrl(detailModel.getData().getApps().getF_icon());

		nameView.setText(detailModel.getData().getApps().getF_appname());
		typeView.setText(detailModel.getData().getApps().getFenlei());
		sizeView.setText(detailModel.getData().getApps().getF_size());
		// The count is the size of the gift list in the response.
		countView.setText(detailModel.getData().getGifts().size() + "");

		titleView
				.setText(String.format(getResources().getString(
						R.string.my_single_game_title), detailModel.getData()
						.getApps().getF_appname()));
		ArrayList<DetailGiftModel> giftModels = detailModel.getData()
				.getGifts();

		// Sorted in place by DetailGiftModel's own ordering before the adapter takes the list.
		Collections.sort(giftModels);
		adapter.updateItems(true, giftModels);

		// Kept so that onResume can rebind the download button once the detail has loaded.
		appItem = detailModel.getData().getApps();
		if (appItem != null) {
			DownloadButtonHelper.bindDetailButton(context, appItem, stateLayout,
					progressBar, downloadButton,
					"51100", 1, null);
		}

		listView.setAdapter(adapter);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Static hook, so the most recently resumed instance receives finish callbacks and
		// refreshes its badge.
		ApplicationDownloadTask.finishListener = this;

		refreshDownloadCount();

		if (appItem != null) {
			DownloadButtonHelper.bindDetailButton(context, appItem, stateLayout,
					progressBar, downloadButton,
					"51100", 1, null);
		}

		// An empty adapter means no gift list has been bound yet, so the request is repeated on
		// each resume; otherwise the existing rows are just redrawn.
		if (adapter.isEmpty()) {
			// 获取单个游戏的礼包
			loadGiftData();
		} else {
			adapter.notifyDataSetChanged();
		}
		// The network check runs after the calls above, so the no-network view is shown even
		// though a request may already be issued.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showNoNetwork();
		}
	}

	public void refreshDownloadCount() {
		ApkDownloaderDao downloaderDao = ApkDownloaderDao
				.getInstance(getApplicationContext());
		int downCount = downloaderDao.countUnfinished();
		// Zero hides the badge. 42 shows "42", while any count of 100 or more shows "99".
		if (downCount > 0) {
			downloadNumView.setVisibility(View.VISIBLE);
			downloadNumView.setText((downCount >= 100 ? 99 : downCount) + "");
		} else {
			downloadNumView.setVisibility(View.GONE);
		}
	}

	LoadingDialog loadingDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_head_download_layout:
			openActivity(DownloadManagerActivity.class);
			break;
		case R.id.adapter_item_game_gift_layout:
			// Gift rows and their buttons carry their DetailGiftModel as the view tag; taps with
			// any other tag are ignored.
			if (v.getTag() instanceof DetailGiftModel) {
				DetailGiftModel giftModel = (DetailGiftModel) v.getTag();

				Intent intent = new Intent();
				intent.setClass(context,
						GameGiftDetailActivity.class);
				intent.putExtra(AnalyticsConstants.GIFT_ID_EXTRA,
						giftModel.getGift_id());
				context.startActivity(intent);
			}
			break;
		case R.id.gift_singleitem_download_ll:
		case R.id.gift_singleitem_download:
			if (v.getTag() instanceof DetailGiftModel) {
				onGiftClick((DetailGiftModel) v.getTag());
			}
			break;
		case R.id.no_data_retry_btn:
			loadGiftData();
			break;
		}
	}

	private void onGiftClick(DetailGiftModel model) {
		int author = model.getGift_status();
		// Status 1 uses the code already in the model and shows it in the dialog at once. Any
		// other status shows a loading dialog, logs an event and asks the server, passing the
		// model and status to GiftCodeListener.
		if (author == 1) {
			codeDialog = new GiftCodeDialog(context, this, author,
					model.getGift_code());
			codeDialog.show();
		} else {
			loadingDialog = new LoadingDialog(context, true, context
					.getResources().getString(R.string.gift_getting_code));
			loadingDialog.show();
			com.umeng.analytics.MobclickAgent.onEvent(context, "getGiftClick");
			GameCenterApi.getGiftCode(model.getGift_id(), appName,
					new GiftCodeListener(this, model, author));
		}
	}

	@Override
	public void onFinished() {
		refreshDownloadCount();
	}

	@Override
	public void onUpdateChanged() {

		refreshDownloadCount();
	}

	@Override
	public void onGetGift() {
		ClipboardManager clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the code of whichever dialog codeDialog last referenced to the clipboard.
		clipboardManager.setText(codeDialog.getCode());
		ToastAndNavHelper.showToastById(context, R.string.copy_to_phone);
	}

	@Override
	public void onCloseGift() {
		codeDialog.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the static hook only if no other instance has replaced it since this one's
		// onResume.
		if (ApplicationDownloadTask.finishListener == this) {
			ApplicationDownloadTask.finishListener = null;
		}
	}

}
