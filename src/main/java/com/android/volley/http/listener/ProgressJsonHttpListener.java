/*
 * Wraps the JSON listener so that a progress dialog appears when the request starts and is hidden
 * before the success or failure handling of the parent class runs.
 */
package com.android.volley.http.listener;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * JsonHttpListener that shows a progress dialog from onStart until the answer arrives.
 */
public class ProgressJsonHttpListener extends JsonHttpListener {
	private final Context context;
	private ProgressDialog dialog;

	public ProgressJsonHttpListener(Context context, Class<?> modelClass) {
		super(modelClass);
		this.context = context;
	}

	@Override
	public void onStart() {
		showDialog(true);
	}

	@Override
	public void onSuccess(Object response, String responseString) {
		// The dialog is dismissed before the subclass callback runs, so a screen it opens or
		// closes sees no dialog.
		showDialog(false);
		super.onSuccess(response, responseString);
	}

	@Override
	public void onFailure(Throwable throwable, String responseString) {
		showDialog(false);
		super.onFailure(throwable, responseString);
	}

	@SuppressWarnings("deprecation")
	public void showDialog(boolean show) {
		if (show) {
			// A single dialog is created on first use and reused by later starts.
			if (dialog == null) {
				dialog = new ProgressDialog(context);
			}
			dialog.show();
		} else if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
