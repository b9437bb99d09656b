/*
 * Owns the process-wide Volley RequestQueue and turns GET and POST calls into
 * MultiPartStringRequest objects with a fixed timeout and retry policy. init must be called before
 * requests are sent. Every request carries the same tag, so cancelAll cancels all outstanding ones
 * together. Each call wraps the caller's BaseHttpListener in a new HttpResponseListener that
 * serves as both the success and error listener.
 */
package com.android.volley.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.http.listener.BaseHttpListener;
import com.android.volley.request.MultiPartStringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class RequestManager{

	private static final String CHARSET_UTF_8 = "UTF-8";
	private static final int RETRY_TIMES = 3;// 请求失败重试次数
	private static final int TIMEOUT_COUNT = 10 * 1000;// 请求超时时间
	/**
	 * Shared tag set on every request; cancelAll relies on it.
	 */
	private static final String REQUEST_TAG = "RequestTag";
	
	private static volatile RequestManager instance = null;

	private RequestQueue mRequestQueue = null;

	private boolean hasInit = false;

	private RequestManager() {
		mRequestQueue = null;
	}
	
	public void cancelAll() {
		if (mRequestQueue != null)
			mRequestQueue.cancelAll(REQUEST_TAG);
	}

	public RequestQueue init(Context context) {
		// Builds the queue only on the first call or when it is missing; later calls return the
		// existing queue and ignore the new context.
		if (!hasInit || mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
			hasInit = true;
		}
		return mRequestQueue;
	}
	
	/**
	 * Double-checked locking; the volatile instance field makes the unsynchronized first read see
	 * a fully built object.
	 */
	public static RequestManager getInstance(){
		if (instance == null) {
	    	synchronized (RequestManager.class) {
	    		if (instance == null) {
	    			instance = new RequestManager();
	    		}
			}
		}
		return instance;
	}
	
	/**
	 * Throws IllegalStateException until init has created the queue.
	 */
	public RequestQueue getRequestQueue(){
		if(mRequestQueue != null){
			return mRequestQueue;
		}else{
			throw new IllegalStateException("Not initialized");
		}
	}
	
	public <T> void get(String url, Map<String, String> headers, BaseHttpListener<T> baseHttpListener){
		get(url, headers, baseHttpListener, false, TIMEOUT_COUNT, RETRY_TIMES);
	}
	
	private <T> void get(String url, Map<String, String> headers, BaseHttpListener<T> baseHttpListener, boolean shouldCache, int timeOut, int retryTimes){
		sendRequest(Method.GET, url, null, headers,  baseHttpListener, shouldCache, timeOut, retryTimes);
	}
	
	public <T> void post(String url, Map<String, String> headers, Object params, BaseHttpListener<T> baseHttpListener){
		// The private overload takes params before headers, the reverse of this public signature.
		post(url, params, headers,  baseHttpListener, false, TIMEOUT_COUNT, RETRY_TIMES);
	}
	
	private <T> void post(String url, Object params, Map<String, String> headers, BaseHttpListener<T> baseHttpListener, boolean shouldCache, int timeOut, int retryTimes){
		sendRequest(Method.POST, url, params, headers, baseHttpListener, shouldCache, timeOut, retryTimes);
	}
	
	private <T> void sendRequest(int method, String url, Object params, Map<String, String> headers, BaseHttpListener<T> baseHttpListener, boolean shouldCache, int timeOut, int retryTimes){
		MultiPartStringRequest stringRequest;
		HttpResponseListener<T> listener = new HttpResponseListener<T>(baseHttpListener);
		// A RequestMap body always forces POST with caching off, whatever method was asked for;
		// GET passes null params and so always takes the else branch.
		if (params != null && params instanceof RequestMap) {
			stringRequest = new MultiPartStringRequest(Method.POST, url, params, listener, listener);
			stringRequest.setShouldCache(false);
		} else {
			stringRequest = new MultiPartStringRequest(method, url, params, listener, listener);
			stringRequest.setShouldCache(shouldCache);
		}
		
		if (headers != null && !headers.isEmpty()) {
			stringRequest.setHeaders(headers);
		}
		
		// The timeout is in milliseconds, here 10 000 ms, with up to 3 retries grown by Volley's
		// default backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeOut, retryTimes, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag(REQUEST_TAG);
		// onStart fires synchronously on the caller's thread, before the request is queued.
		if (baseHttpListener != null) {
			baseHttpListener.onStart();
		}
		
		// Before init the request is built and onStart is called, but nothing is enqueued.
		if (mRequestQueue != null)
			mRequestQueue.add(stringRequest);
	}
}
