/*
 * Handles the feedback submit response. A JSON code of 200 shows a success toast and closes the
 * feedback screen. Other codes show a failure toast. Network or parse errors are logged and show a
 * service-error toast.
 */
package com.solmera.gamecenter.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 意见反馈提交结果：200 成功并关闭界面，其他返回码提示失败
 */
class FeedbackResponseListener extends JsonHttpListener {
	final FeedbackActivity activity;

	FeedbackResponseListener(FeedbackActivity activity) {
		super(JSONObject.class);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object response) {
		// With fastjson, a missing "code" reads as 0, so it takes the failure branch.
		if (((JSONObject) response).getIntValue("code") == 200) {
			ToastAndNavHelper.showToastById(activity, R.string.feedback_send_suc);
			activity.finish();
		} else {
			ToastAndNavHelper.showToastById(activity, R.string.feedback_send_fal);
		}
	}

	@Override
	public void onFailure(VolleyError error, Throwable throwable) {
		// The parent call logs the error before the toast.
		super.onFailure(error, throwable);
		ToastAndNavHelper.showToastById(activity, R.string.feedback_send_sevices_exception);
	}
}
