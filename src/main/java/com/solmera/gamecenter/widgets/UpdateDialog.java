/*
 * Shows the self-update prompt from its layout, fills the text with the release lines and sends
 * both button clicks to the listener given at construction. When flashUpdate is set, onCreate
 * relabels the update button and reveals an extra view, while the click path stays the same. The
 * dialog never dismisses itself, so closing it is up to the listener.
 */
package com.solmera.gamecenter.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmera.gamecenter.R;

/**
 * The optional self-update prompt: the release notes, "update now" and "later". Later downloads in
 * the background where the listener decides so. flashUpdate means the new apk is already on disk.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

	private UpdateDialogListener listener;
	private String[] infoLines;
	private boolean flashUpdate;

	public UpdateDialog(Context context, UpdateDialogListener listener, String[] infoLines, boolean flashUpdate) {
		super(context, R.style.Dialog_delete);
		this.listener = listener;
		this.infoLines = infoLines;
		this.flashUpdate = flashUpdate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_update_dialog);
		TextView infoText = (TextView) findViewById(R.id.update_info);
		// A null array shows empty text; {"Fixes", "Faster"} shows two lines.
		infoText.setText(infoLines == null ? "" : TextUtils.join("\n", infoLines));
		Button updateButton = (Button) findViewById(R.id.update_update);
		updateButton.setOnClickListener(this);
		findViewById(R.id.update_cancel).setOnClickListener(this);
		// Only the label and the hint change; a tap still calls onUpdateNow, so the listener
		// decides what a flash update does.
		if (flashUpdate) {
			updateButton.setText(R.string.selfupdate_flash_update);
			findViewById(R.id.self_update_can_flash_update).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons, so the view id picks the callback; the cancel button
		// means download in background, not just close.
		if (v.getId() == R.id.update_update) {
			listener.onUpdateNow();
		} else if (v.getId() == R.id.update_cancel) {
			listener.onDownloadInBackground();
		}
	}

	public interface UpdateDialogListener {
		void onUpdateNow();

		void onDownloadInBackground();
	}
}
