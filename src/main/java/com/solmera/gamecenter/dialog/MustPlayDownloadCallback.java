/*
 * Receives the answer from the mobile-data dialog: confirm downloads the apps selected at that
 * moment and ignores position, while cancel does nothing.
 */
package com.solmera.gamecenter.dialog;

import com.solmera.gamecenter.widgets.DownloadDeleteDialog.DeleteDialogListener;

class MustPlayDownloadCallback implements DeleteDialogListener {
	
	final MustPlayDialog dialog;
	
	MustPlayDownloadCallback(MustPlayDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onConfirm(int position) {

		dialog.startDownloads(dialog.adapter.getSelectedItems());
	}

	@Override
	public void onCancel(int position) {
	}

}
