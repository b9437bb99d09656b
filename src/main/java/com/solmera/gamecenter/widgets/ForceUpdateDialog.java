/*
 * Update dialog that lists release-note lines and one update button, then turns that button into a
 * download progress display. A click goes to the UpdateListener given at construction. Progress
 * arrives as broadcasts on the com.solmera.communication.RECEIVER action. A MsgReceiver on the
 * passed Context receives them while the dialog is in its window: it is registered in onCreate or
 * on a later attach, and unregistered on detach.
 */
package com.solmera.gamecenter.widgets;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmera.gamecenter.R;

public class ForceUpdateDialog extends Dialog implements View.OnClickListener {

	public static Handler handler;
	/**
	 * 监听dialog点击事件
	 */
	private UpdateListener callback;

	private String[] infoLines;
	private String infoString = "";
	private boolean flashUpdate;

	private TextView infoText;

	private Button updateButton;
	private MsgReceiver receiver;
	private ProgressBar progressBar;
	private int progress = 0;
	private TextView flashUpdateText;
	private Context context;

	/**
	 * callback must be non-null because a click calls it directly, and infoLines must be non-null
	 * because onCreate reads its length.
	 */
	public ForceUpdateDialog(Context context, UpdateListener callback,
			String[] infoLines, boolean flashUpdate) {
		super(context, R.style.Dialog_delete);
		this.callback = callback;
		this.infoLines = infoLines;
		this.flashUpdate = flashUpdate;
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.force_update_layout);
		receiver=new MsgReceiver();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solmera.communication.RECEIVER");
		context.registerReceiver(receiver, intentFilter);
		
		infoText = (TextView) findViewById(R.id.update_info);
		// Lines are joined with newlines and no trailing one: {a, b} gives a, newline, b. An empty
		// array leaves the text empty.
		for (int i = 0; i < infoLines.length; i++) {
			if (i == infoLines.length - 1) {
				 infoString += infoLines[i];
			} else {
				 infoString += infoLines[i] + "\n";
			}
		}
		infoText.setText(infoString);

		updateButton = (Button) findViewById(R.id.force_update_update);
		progressBar = (ProgressBar) findViewById(R.id.detail_download_progressBar);
		flashUpdateText = (TextView) findViewById(R.id.force_update_can_flash_update);

		updateButton.setOnClickListener(this);

		if (flashUpdate) {
			updateButton.setText(context.getResources().getString(
					R.string.selfupdate_flash_update));
			flashUpdateText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shows the install label if progress already reached 100; otherwise the button shows 0%
	 * whatever progress is stored. In both cases it clears the button background and reveals the
	 * progress bar.
	 */
	public void updateProgressButton() {

		if (progress == 100) {
			updateButton.setText("安装");
		} else {
			updateButton.setText("0%");
		}
		updateButton.setBackgroundResource(0);
		progressBar.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receiver created in onCreate is still set on the first attach. A new one is
		// registered only on a reattach, after onDetachedFromWindow has cleared the field.
		if (receiver == null) {
			receiver = new MsgReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.solmera.communication.RECEIVER");
			context.registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetachedFromWindow();
	}

	public class MsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent arg1) {

			// Once progress reaches 100 it stays there, and later broadcasts no longer change it.
			// A broadcast without the progress extra reads as 0; for example, 42 sets the bar to
			// 42 and the label to 42%.
			if (progress < 100) {
				progress = arg1.getIntExtra("progress", 0);
			}
			progressBar.setProgress(progress);
			updateButton.setText(progress + "%");

			if (progress == 100) {
				updateButton.setBackgroundResource(R.drawable.shape_self_download_bg);
				updateButton.setText("安装");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.force_update_update:
			callback.onUpdateClick();
			break;
		default:
			break;

		}
	}

	public interface UpdateListener {
		public void onUpdateClick();
	}

}
