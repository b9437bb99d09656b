/*
 * Lazily builds one process-wide Volley request queue and tags each request added through it, so
 * the same tag can later cancel a group of requests.
 */
package com.solmera.xyzs.base;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * SDK共用的请求队列
 */
public class RequestQueueController {
    private static RequestQueueController instance;
    private final Context mContext;
    private RequestQueue mRequestQueue;

    private RequestQueueController(Context context) {
        // Keeping the application context means the singleton holds no activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls cannot build two instances; later calls ignore their
     * context.
     */
    public static synchronized RequestQueueController getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueController(context);
        }
        return instance;
    }

    /**
     * The queue is created on first use, not in the constructor.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
