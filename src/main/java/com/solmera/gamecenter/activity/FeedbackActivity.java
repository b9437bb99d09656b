/*
 * Collects feedback text and contact details and sends both through GameCenterApi.getSystemAdvice.
 * initViews sets up the header send button, focuses the content field and schedules the keyboard
 * to open a moment later. submitFeedback checks the fields in a fixed order, URL-encodes each one
 * and posts them under "content" and "contact", with FeedbackResponseListener receiving the reply.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.http.RequestMap;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;

/**
 * 意见反馈界面
 * 
 */
public class FeedbackActivity extends BaseActivity {

	private TextView submitButton;
	EditText contentEdit;
	private EditText contactEdit;
	private TextView titleView;
	InputMethodManager inputManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	public void initViews() {
		super.initViews();
		initViews2();
	}

	private void initViews2() {
		submitButton = (TextView) findViewById(R.id.head_comm_right_text_view);
		contentEdit = (EditText) findViewById(R.id.feedback_des_edittext);
		contactEdit = (EditText) findViewById(R.id.feedback_contact_edittext);
		titleView = (TextView) findViewById(R.id.head_comm_central_title);

		titleView.setText(R.string.setting_feedback);
		submitButton.setText(R.string.setting_send);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(this);

		contentEdit.setOnClickListener(this);
		contactEdit.setOnClickListener(this);
		// Focus goes to the content field so that the delayed keyboard task has a target.
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();

		// ShowKeyboardTask runs once, after 998 ms, on the Timer's own thread rather than the main
		// thread.
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this), 998);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back_imageview:

			inputManager.hideSoftInputFromWindow(
					contentEdit.getWindowToken(), 0);
			FeedbackActivity.this.finish();
			contentEdit.setCursorVisible(true);

			break;
		case R.id.head_comm_right_text_view:
			submitFeedback();
			break;
		}

	}

	private void submitFeedback() {
		RequestMap requestMap = new RequestMap();
		String feedbackCont = contentEdit.getText().toString();
		String contact = contactEdit.getText().toString();

		// Blank means empty or whitespace only. If both fields are blank, one combined toast is
		// shown. Otherwise content is checked before contact, so content "  " with contact "abc"
		// shows the content message.
		if ((TextUtils.isEmpty(feedbackCont) || TextUtils.isEmpty(feedbackCont
				.trim()))
				&& (TextUtils.isEmpty(contact) || TextUtils.isEmpty(contact
						.trim()))) {

			ToastAndNavHelper.showToastById(FeedbackActivity.this,
					R.string.feedback_both_cant_be_null);
			return;
		}
		if (TextUtils.isEmpty(feedbackCont)
				|| TextUtils.isEmpty(feedbackCont.trim())) {
			ToastAndNavHelper.showToastById(FeedbackActivity.this,
					R.string.feedback_send_cont_cant_benull);
			return;
		}

		try {
			// Every Java platform must support UTF-8, so this catch is not reached in practice; if
			// it were, the raw text would be kept.
			feedbackCont = URLEncoder.encode(feedbackCont, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// This check comes after the content was encoded, but only the local copy changed, so a
		// failed check sends nothing.
		if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(contact.trim())) {
			ToastAndNavHelper.showToastById(FeedbackActivity.this,
					R.string.feedback_send_contract_cant_benull);
			return;
		}

		try {
			contact = URLEncoder.encode(contact, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		requestMap.put("content", feedbackCont);
		requestMap.put("contact", contact);

		GameCenterApi.getSystemAdvice(requestMap, new FeedbackResponseListener(
				this));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
