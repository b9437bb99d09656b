/*
 * Volley StringRequest fixed to POST whose getParams returns the caller's map, which Volley
 * form-encodes as the request body.
 */
package com.solmera.xyzs.volley.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 以表单POST提交参数的字符串请求
 */
public class XYRequest extends StringRequest {
    private final Map<String, String> mParams;

    public XYRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                     Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is returned as stored, not copied; a null map leaves the request with no body.
        return mParams;
    }
}
