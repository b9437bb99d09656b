package com.solmera.xyzs.volley;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solmera.xyzs.base.RequestQueueController;
import com.solmera.xyzs.utils.InfoUtil;
import com.solmera.xyzs.utils.LogUtils;
import com.solmera.xyzs.utils.MD5Utils;
import com.solmera.xyzs.volley.dto.AbstractReqDto;
import com.solmera.xyzs.volley.dto.AbstractRspDto;
import com.solmera.xyzs.volley.request.XYRequest;
import com.solmera.xyzs.volley.response.VolleyErrorHelper;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 将请求dto连同公共参数和签名一起提交到请求队列
 */
public class VolleyForObject<X extends AbstractRspDto> {
    /**
     * Salt placed before and after the signed values when building the sign.
     */
    private static final String DEFUALT_SIGN = "SIGN_SALT_PLACEHOLDER";
    private static final String TAG_VOLLEY_PATTERNS = "VolleyPatterns";

    private RequestQueue mQueue;
    private IHttpForObjectResult mResult;
    private XYRequest srReq;
    private Context mContext;
    private String mRequestUrl;
    private Map<String, String> mReqMap;

    public VolleyForObject(Context context, String url, AbstractReqDto req, X rsp, IHttpForObjectResult result) {
        init(context, url, req, rsp, result);
        // The request is queued while the object is being constructed. execute() only starts the
        // queue.
        addRequest();
    }

    public VolleyForObject(Context context, String url, AbstractReqDto req, X rsp, IHttpForObjectResult result, String sign) {
        init(context, url, req, rsp, result);
        // The caller's sign replaces the computed one.
        mReqMap.put("sign", sign);
        addRequest();
    }

    private void init(Context context, String url, AbstractReqDto req, X rsp, IHttpForObjectResult result) {
        mContext = context;
        mResult = result;
        mRequestUrl = url;
        mQueue = RequestQueueController.getInstance(mContext).getRequestQueue();
        // Must run before signing, because "did" exists only after the public parameters are
        // merged in.
        initHttp(req);
        // Only did, custom1 and uid are signed, in that order. A missing key adds the text "null"
        // to the string.
        String key = DEFUALT_SIGN + mReqMap.get("did") + mReqMap.get("custom1") + mReqMap.get("uid") + DEFUALT_SIGN;
        String sign = MD5Utils.encryption(key);
        mReqMap.put("sign", sign);
    }

    private void addRequest() {
        srReq = new XYRequest(mRequestUrl, mReqMap, new StrListener(), new ErrListener());
        // Caching is off, so every call reaches the server.
        srReq.setShouldCache(false);
        RequestQueueController.getInstance(mContext).
                addToRequestQueue(srReq, TAG_VOLLEY_PATTERNS);
    }

    protected void initHttp(AbstractReqDto req) {
        //转换请求参数map
        mReqMap = AbstractReqDto.getMap(req);
        try {
            // putAll replaces existing keys, so public parameters override DTO fields of the same
            // name. If getPublicParameter throws, none of its keys are added, and the request
            // carries only the DTO fields.
            mReqMap.putAll(getPublicParameter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取公共参数
     */
    public Map<String, String> getPublicParameter() throws Exception {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminal", InfoUtil.getTerminal());//终端名称
        params.put("os", Build.VERSION.RELEASE);
        params.put("appv", InfoUtil.getAppv(mContext));
        params.put("phone", InfoUtil.getPhone(tm));
        params.put("model", Build.MODEL);
        params.put("mfr", Build.MANUFACTURER);
        params.put("res", InfoUtil.getRes(mContext));
        params.put("net_type", InfoUtil.getNettype(tm));
        params.put("carrier", InfoUtil.getCarrier(tm));
        params.put("did", InfoUtil.getDid(mContext));
        return params;
    }

    /**
     * Starts the shared queue, which already holds this request.
     */
    public void execute() {

        mQueue.start();
    }

    private class StrListener implements Response.Listener<String> {
        @Override
        public void onResponse(String s) {
            Log.d(TAG_VOLLEY_PATTERNS, s);
            // With no result callback, the response is only logged.
            if (mResult != null) {
                mResult.success(s);
            }
        }
    }

    private class ErrListener implements Response.ErrorListener {

        private int failureCount;

        ErrListener() {
            super();
            failureCount = 0;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            LogUtils.e(VolleyErrorHelper.getMessage(volleyError, mContext));
            failureCount++;
            // The callback gets the same user-facing text that was just logged.
            if (mResult != null) {
                mResult.fail(VolleyErrorHelper.getMessage(volleyError, mContext));
            }
        }
    }
}
