/*
 * Gift-pack dialog whose layout is chosen by type in onCreate: 0 shows the success line, 1 hides
 * it, and 2 and 3 hide the code row and show a fixed message instead. The code text is filled in
 * for every type. Neither button dismisses the dialog; both only report to GiftDialogListener, so
 * the listener decides when to close it.
 */
package com.solmera.gamecenter.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;

public class GiftCodeDialog extends Dialog implements View.OnClickListener{
	private GiftDialogListener listener;
	private TextView giftSuccessView;
	private TextView codeView;
	private Button getButton;
	private Button closeButton;
	private int type;
	//礼包码
	private LinearLayout codeLayout;
	/**
	 * Read once in onCreate, so calling setCode after the dialog is created does not change the
	 * text on screen.
	 */
	public String code;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public GiftCodeDialog(Context context, GiftDialogListener listener,int type,String code) {
		super(context, R.style.Dialog_delete);
		this.listener = listener;
		this.type = type;
		this.code = code;
	}
	public GiftCodeDialog(Context context, GiftDialogListener listener,int type) {
		super(context, R.style.Dialog_delete);
		this.listener = listener;
		this.type = type;
		// With this constructor, types 0 and 1 show an empty code field.
		this.code = "";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_get_gift);
		giftSuccessView = (TextView) findViewById(R.id.gift_get_suc);
		codeView = (TextView) findViewById(R.id.gift_code);
		getButton = (Button) findViewById(R.id.gift_get_bt);
		closeButton = (Button) findViewById(R.id.gift_close_bt);
		codeLayout = (LinearLayout) findViewById(R.id.gift_code_ll);
		codeView.setText(code);
		// Any other type leaves the layout as inflated.
		switch(type){
		case 0://领取礼包
			giftSuccessView.setVisibility(View.VISIBLE);
			break;
		case 1://复制礼包码
			giftSuccessView.setVisibility(View.GONE);
			
			break;
		case 2://礼包已经被领取
			codeLayout.setVisibility(View.GONE);
			giftSuccessView.setText("礼包已经被抢光了");
			break;
		case 3://礼包已经过期
			codeLayout.setVisibility(View.GONE);
			giftSuccessView.setText("礼包已经过期了");
			break;
		}
		getButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Buttons only notify the listener; the dialog stays open until the listener closes it.
		switch(v.getId()){
		case R.id.gift_get_bt:
			listener.onGetGift();
			break;
		case R.id.gift_close_bt:
			listener.onCloseGift();
			break;
		}
	
	}
	
	public interface GiftDialogListener{
		void onGetGift();
		void onCloseGift();
	}

}
