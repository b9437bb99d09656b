/*
 * Sends a POST-style Volley request as soon as it is constructed. Construction flattens the
 * request DTO into a string map by reflection and adds device parameters and a sign value. It then
 * builds an XYRequest and adds it to the shared queue from RequestQueueController. Volley later
 * calls the inner listeners, which log and forward either the body string or a readable error
 * message to the IHttpForObjectResult. execute only starts that queue, since the request is
 * already enqueued.
 */
package com.solmera.xyzs.http;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solmera.xyzs.base.RequestQueueController;
import com.solmera.xyzs.http.dto.AbstractReqDto;
import com.solmera.xyzs.http.dto.AbstractRspDto;
import com.solmera.xyzs.http.request.XYRequest;
import com.solmera.xyzs.http.response.VolleyErrorHelper;
import com.solmera.xyzs.utils.InfoUtil;
import com.solmera.xyzs.utils.LogUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley based request built from a request DTO plus device parameters;
 * the response string is passed to the result callback.
 * @param <T>
 */
public class VolleyForObject<T extends AbstractReqDto,X extends AbstractRspDto> {
	/**
	 * Built in order: DTO fields, then device parameters, then sign. Later puts overwrite earlier
	 * ones, so a DTO field named did is replaced by the device did.
	 */
	private Map<String, String> mReqMap;

	private Context mContext;
	private IHttpForObjectResult mResult;
	private String mRequestUrl;
	private RequestQueue mQueue;
	private XYRequest srReq;

	public VolleyForObject(Context mContext, String requestUrl,
                           T reqDto, X rspDto, IHttpForObjectResult result,String sign) {
		init(mContext, requestUrl, reqDto, rspDto, result,sign);
	}

	private void init(Context ctx, String requestUrl, T reqDto,
                      final X rspDto, IHttpForObjectResult result, String sign) {
		mContext = ctx;
		mResult = result;
		mRequestUrl = requestUrl;
		// The queue is cached only for execute. addRequest goes through RequestQueueController
		// again instead of using this field.
		mQueue = RequestQueueController.getInstance(mContext)
				.getRequestQueue();
		initHttp(reqDto);
		// Must run after initHttp, which creates the map. Putting sign last makes it win over any
		// sign key from the DTO or device parameters.
		mReqMap.put("sign", sign);
		// XYRequest takes the map at construction, so every parameter must already be present
		// here.
		addRequest();

	}

	private void addRequest() {
		// request
		srReq = new XYRequest(mRequestUrl, mReqMap, new StrListener(),
				new ErrListener());
		LogUtils.d("mRequestUrl = "+ mRequestUrl + "& mReqMap = " + mReqMap);
		// Caching is turned off so that a repeated identical request is sent again instead of
		// being answered from the Volley cache.
		srReq.setShouldCache(false);

		RequestQueueController.getInstance(mContext).addToRequestQueue(srReq,
				"VolleyPatterns");
	}

	/**
	 * set up http para map
	 * @param reqDto
	 */
	protected void initHttp(T reqDto) {
		mReqMap = AbstractReqDto.getMap(reqDto);
		// If collecting device data throws, none of it is added. The request still goes out with
		// the DTO fields and sign only.
		try {
			mReqMap.putAll(getPublicParameter());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Map<String, String> getPublicParameter() throws Exception {
		// Depends on mContext, which init assigns before calling initHttp.
		TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		Map<String, String> map = new HashMap<String, String>();
		map.put("terminal", InfoUtil.getTerminal());
		// Holds the Android release string, for example "13", not an OS name.
		map.put("os", android.os.Build.VERSION.RELEASE);
		map.put("appv", InfoUtil.getAppv(mContext));
		map.put("phone", InfoUtil.getPhone(mTelephonyManager));
		map.put("model", android.os.Build.MODEL);
		map.put("mfr", android.os.Build.MANUFACTURER);
		map.put("res", InfoUtil.getRes(mContext));
		map.put("nettype", InfoUtil.getNettype(mContext));
		map.put("carrier", InfoUtil.getCarrier(mTelephonyManager));
		map.put("did", InfoUtil.getDid(mContext));

		return map;
	}

	/**
	 * Starting an already running RequestQueue is harmless in Volley, so calling this more than
	 * once does not resend anything.
	 */
	public void execute() {
		mQueue.start();
	}

	private class ErrListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtils.e(VolleyErrorHelper.getMessage(error, mContext));
			// With no callback set, the error is only logged.
			if (mResult != null) {
				mResult.fail(VolleyErrorHelper.getMessage(error, mContext));
			}
		}
	}

	private class StrListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Log.d("VolleyPatterns", response);
			if (mResult != null) {
				mResult.success(response);
			}
		}
	}
}
