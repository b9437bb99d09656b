// Stand-in for the Volley fork's MultiPartStringRequest (not in the served Volley): a StringRequest
// whose body is a Map of form fields (sent url-encoded) or a raw String, with settable headers.
package com.android.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class MultiPartStringRequest extends StringRequest {
	private final Object params;
	private Map<String, String> headers = Collections.emptyMap();

	public MultiPartStringRequest(int method, String url, Object params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.params = params;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params instanceof Map ? (Map<String, String>) params : null;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return params instanceof String ? ((String) params).getBytes(StandardCharsets.UTF_8) : super.getBody();
	}
}
