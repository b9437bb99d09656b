package com.android.volley.http.listener;

/**
 * Callbacks of one request, as HttpResponseListener drives them: onStart before queueing,
 * parseResponse on a worker thread, then onSuccess or onFailure on the main thread.
 */
public abstract class BaseHttpListener<T> {

	public void onStart() {
	}

	public abstract T parseResponse(String response) throws Throwable;

	public abstract void onSuccess(T response, String responseString);

	/**
	 * throwable is the VolleyError (responseString null) or what parseResponse threw.
	 */
	public abstract void onFailure(Throwable throwable, String responseString);
}
