package com.android.volley.http.listener;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.solmera.gamecenter.log.Tracer;

/**
 * Parses the response with fastjson into the model class the subclass names, and hands it to
 * onSuccess(Object).
 */
public class JsonHttpListener extends BaseHttpListener<Object> {
	private final Class<?> modelClass;

	public JsonHttpListener(Class<?> modelClass) {
		this.modelClass = modelClass;
	}

	@Override
	public Object parseResponse(String response) throws Throwable {
		return JSON.parseObject(response, modelClass);
	}

	@Override
	public void onSuccess(Object response, String responseString) {
		onSuccess(response);
	}

	protected void onSuccess(Object response) {
	}

	@Override
	public void onFailure(Throwable throwable, String responseString) {
		if (throwable instanceof VolleyError) {
			onFailure((VolleyError) throwable, (Throwable) null);
		} else {
			onFailure(null, throwable);
		}
	}

	/**
	 * error is set for network/HTTP failures, throwable for parse failures.
	 */
	public void onFailure(VolleyError error, Throwable throwable) {
		Tracer.getInstance().error("request failed: " + (error != null ? error : throwable));
	}
}
