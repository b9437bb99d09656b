/*
 * Offers a single entry point for HTTP calls that picks GET or POST and hands the work to
 * RequestManager. init must run first, since it turns on Volley debug logging and creates the
 * shared request queue. Each public exec overload funnels into the private exec, where a null body
 * means GET and a RequestMap or String body means POST.
 */
package com.android.volley.http;

import android.content.Context;

import com.android.volley.VolleyLog;
import com.android.volley.http.listener.BaseHttpListener;
import com.solmera.gamecenter.util.GeneralUtils;

import java.util.Map;

public class HttpUtils {
	private static HttpUtils instance;
	
	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static HttpUtils getInstance() {
		if (instance == null) {
			instance = new HttpUtils();
		}
		
		return instance;
	}

	private HttpUtils() {
	}
	
	public void init(Context context) {
		VolleyLog.DEBUG = true;
		RequestManager.getInstance().init(context);
	}

	public <T> void exec(String url, BaseHttpListener<T> baseHttpListener) {
		// The cast is needed because a bare null would match the Map, RequestMap and String
		// overloads alike.
		exec(url, (Map<String, String>)null, baseHttpListener);
	}
	
	public <T> void exec(String url, Map<String, String> headers, BaseHttpListener<T> baseHttpListener) {
		exec(url, headers, null, baseHttpListener);
	}
	
	public <T> void exec(String url, RequestMap params, BaseHttpListener<T> baseHttpListener) {
		exec(url, null, params, baseHttpListener);
	}
	
	public <T> void exec(String url, String str, BaseHttpListener<T> baseHttpListener) {
		exec(url, null, str, baseHttpListener);
	}
	
	/**
	 * Requests are sent only when GeneralUtils.isValidHttpUrl accepts the URL; otherwise nothing
	 * is queued.
	 */
	private <T> void exec(String url, Map<String, String> headers, Object object, BaseHttpListener<T> baseHttpListener) {
		if (GeneralUtils.isValidHttpUrl(url, baseHttpListener)) {
			if (object == null) {
				RequestManager.getInstance().get(url, headers, baseHttpListener);
			} else {
				RequestManager.getInstance().post(url, headers, object, baseHttpListener);
			}
		}
	}
	
	public void cancelAll() {
		RequestManager.getInstance().cancelAll();
	}
}
