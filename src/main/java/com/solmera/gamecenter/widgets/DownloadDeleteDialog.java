/*
 * Confirmation dialog for deleting an entry. It holds a list position and passes it back through
 * DeleteDialogListener when confirm or cancel is tapped, then closes. The title, message and
 * button text can be replaced, and showSingleButton swaps the two-button row for one button that
 * only dismisses the dialog.
 */
package com.solmera.gamecenter.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmera.gamecenter.R;

public class DownloadDeleteDialog extends Dialog implements View.OnClickListener{
	private DeleteDialogListener listener;
	/**
	 * Passed back to the listener unchanged; it is 0 for the constructors that take no position.
	 */
	private int position = 0;
	public DownloadDeleteDialog(Context context) {
		super(context);
	}
	public DownloadDeleteDialog(Context context, int theme) {
		super(context, theme);
	}
	public DownloadDeleteDialog(Context context, int theme, DeleteDialogListener listener, int position) {
		super(context, theme);
		this.listener = listener;
		this.position = position;
	}

	/**
	 * Only the two-button row gets its click listener here; the single button gets it in
	 * showSingleButton.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_downloadmanager_delete_layout);
		findViewById(R.id.dialog_confirm).setOnClickListener(this);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.dialog_confirm){
			listener.onConfirm(position);
			dismiss();
		}else if(v.getId() == R.id.dialog_cancel){
			listener.onCancel(position);
			dismiss();
		}else if(v.getId() == R.id.dialog_user_confirm){
			dismiss();
		}
	}
	
	public interface DeleteDialogListener{
		void onConfirm(int position);
		void onCancel(int position);
	}
	
	/**
	 * Each call looks the views up again, so this setter and the ones below need onCreate to have
	 * set the content view first. Null or empty text keeps the layout's own text.
	 */
	public void setTitleAndContent(String titleText, String contentText){
		if(!TextUtils.isEmpty(titleText))((TextView)findViewById(R.id.dialog_title)).setText(titleText);
		if(!TextUtils.isEmpty(contentText))((TextView)findViewById(R.id.dialog_content)).setText(contentText);
	}
	
	public void setConfirmText(String confirmText){
		if(!TextUtils.isEmpty(confirmText))((TextView)findViewById(R.id.dialog_confirm)).setText(confirmText);
	}
	
	public void setCancelText(String cancelText){
		if(!TextUtils.isEmpty(cancelText))((TextView)findViewById(R.id.dialog_cancel)).setText(cancelText);
	}
	
	/**
	 * Hides the two-button row and wires the lone button, whose click only dismisses and does not
	 * reach the listener.
	 */
	public void showSingleButton(){
		findViewById(R.id.state_layout).setVisibility(View.GONE);
		findViewById(R.id.single_button_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.dialog_user_confirm).setOnClickListener(this);
	}
}
