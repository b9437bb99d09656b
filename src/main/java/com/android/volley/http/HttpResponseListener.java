/*
 * Bridges Volley's string response and error callbacks to a BaseHttpListener, parsing the body
 * away from the calling thread and delivering the outcome through a Handler. Volley errors go
 * straight to onFailure with no body. A successful body is parsed on a fresh thread, and the
 * parsed value or the thrown Throwable is wrapped with the raw string in a MsgObj. That object is
 * posted to the handler, which calls onSuccess or onFailure on the handler's thread.
 */
package com.android.volley.http;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.http.listener.BaseHttpListener;
import com.solmera.gamecenter.log.Tracer;

public class HttpResponseListener<T> implements Response.ErrorListener, Response.Listener<String> {
	BaseHttpListener<T> baseHttpListener;
	/**
	 * Message codes shared by the worker thread and the handler; the what field selects the
	 * callback.
	 */
	private final int HTTP_SUCCESS = 0;
	private final int HTTP_FAILED = 1;
	public HttpResponseListener(BaseHttpListener<T> baseHttpListener) {
		this.baseHttpListener = baseHttpListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Delivered on whichever thread Volley calls this from; the response string is null
		// because no body was received.
		if (baseHttpListener != null)
			baseHttpListener.onFailure(error, null);
	}

	@Override
	public void onResponse(final String result) {
		if (baseHttpListener != null) {
			// Each response gets its own thread so parseResponse never runs on the thread that
			// delivers Volley's callbacks.
			new Thread(){
				public void run() {
					try {
						T t = baseHttpListener.parseResponse(result);
						Message msg = handler.obtainMessage(HTTP_SUCCESS);
						msg.obj = new MsgObj(result, t, null);
						handler.sendMessage(msg);
					} catch (Throwable e) {
						Tracer.getInstance().error("parseResponse thrown an problem");
						Tracer.getInstance().error(e);
						Message msg = handler.obtainMessage(HTTP_FAILED);
						msg.obj = new MsgObj(result, null, e);
						handler.sendMessage(msg);
					}
				}
			}.start();
		}
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this listener, so
	 * callbacks run there; a thread without a Looper cannot construct it.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == HTTP_SUCCESS){
				MsgObj t = (MsgObj)msg.obj;
				baseHttpListener.onSuccess(t.response, t.responseString);
			} else if (msg.what == HTTP_FAILED){
				MsgObj t = (MsgObj)msg.obj;
				baseHttpListener.onFailure(t.throwable, t.responseString);
			}
		}
	};
	
	/**
	 * Inner, non-static class so it can hold the listener's T; exactly one of response or
	 * throwable is set per message.
	 */
	class MsgObj {
		public MsgObj(String responseString, T response, Throwable throwable) {
			this.responseString = responseString;
			this.response = response;
			this.throwable = throwable;
		}
		
		public String responseString;
		public T response;
		public Throwable throwable;
	}
}
