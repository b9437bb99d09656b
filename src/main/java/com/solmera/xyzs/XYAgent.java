/*
 * Public entry point of the statistics layer: a single static instance whose init records the
 * context, channel and user ID, obtains the XYAppEventAgent and triggers its daily summary upload.
 * The four send*Event methods all pass through send, which checks that init finished, builds an
 * XyClickEventRequest and hands it to XYAppEventAgent with a numeric log type. All state is
 * static, so init must succeed before send or onResume/onPause work; before that, send throws and
 * the lifecycle methods call into a still-null appEventAgent.
 */
package com.solmera.xyzs;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solmera.xyzs.volley.dto.req.XyClickEventRequest;
import com.solmera.xyzs.utils.InfoUtil;
import com.solmera.xyzs.utils.LogUtils;
import com.solmera.xyzs.utils.StringUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK对外提供的接口类,提供统计相关功能
 */
@SuppressLint("SimpleDateFormat")
public class XYAgent {
	private static XYAgent agent = null;
	/**
	 * Set by init before any validation, so it stays assigned even when init later throws.
	 */
	private static Context mContext;
	private static XYAppEventAgent appEventAgent = null;
	private static String channel;
	private static String uid;

	/**
	 * 是否可用此SDK
	 */
	private static boolean enable = false;

	/**
	 * 得到XYAgent对象
	 * 
	 * @return agent
	 */
	public static XYAgent getInstance() {
		if (agent == null) {
			synchronized (XYAgent.class) {
				if (agent == null) {
					agent = new XYAgent();
				}
			}
		}
		return agent;
	}

	/**
	 * 私有构造
	 */
	private XYAgent() {

	}

	/**
	 * SDK初始化，统计进入此App的所有事件。
	 * 
	 * @param context应用上下文。
	 * @param userID用户账号。
	 * @throws RuntimeException
	 *             参数为空时会抛出异常。
	 */
	public void init(Context context, String userID) {
		if (context == null)
			throw new RuntimeException("context can not be null");

		mContext = context;

		// The channel is read before the user ID is checked, so a blank user ID still leaves
		// channel assigned.
		channel = InfoUtil.getChannel(mContext);
		// A null, empty or whitespace-only ID such as "  " throws here, leaving enable false.
		if (userID == null || "".equals(userID.trim())) {
			throw new RuntimeException("userID can not be null");
		} else {
			uid = userID;
		}

		if (channel == null || "".equals(channel.trim())) {
			throw new RuntimeException("channelID can not be null");
		}

		// XYAppEventAgent keeps only the context from its first getInstance call; later contexts
		// passed here are ignored by it.
		appEventAgent = XYAppEventAgent.getInstance(mContext);
		// The daily summary upload is attempted on every successful init, before enable is set.
		appEventAgent.sendLogStatistic();
		// Set last, so any exception above leaves send rejecting every event.
		enable = true;
		LogUtils.d("SDK init 成功");
	}

	/**
	 * 统计界面的resume事件。
	 * 
	 * @param context
	 *            当前Activity的上下文
	 * @throws RuntimeException
	 *             当context为空时抛出异常
	 */
	public void onResume(Context context) {
		if (context == null) {
			throw new RuntimeException("unexpected null context in onResume");
		}
		appEventAgent.onResume(context);
	}

	/**
	 * 统计界面的Pause事件。
	 * 
	 * @param context
	 *            当前Activity的上下文
	 * @throws RuntimeException
	 *             当context为空时抛出异常
	 */
	public void onPause(Context context) {
		if (context == null) {
			throw new RuntimeException("unexpected null context in onResume");
		}
		appEventAgent.onPause(context);
	}

	/**
	 * Debug模式，会打印出过程中输出的调试日志信息。
	 * 
	 * @param debug是否为调试模式。
	 * 
	 */
	public void setDebugMode(boolean debug) {
		// Passing false does not turn logging off once it has been enabled.
		if (debug) {
			LogUtils.mIsShowLog = true;
		}
	}

	/**
	 * 用来发送Act事件的方法。
	 * 
	 * @param mainType
	 *            此事件code 如c1(code不能大于50个字节，否则不能发送)
	 * @param subType
	 *            此事件子code 如sub_code1
	 * @param params
	 *            此事件的参数组
	 * @param custom1
	 *            此事件的参数组
	 * @throws RuntimeException
	 *             mainType为空或者mainType大于50个字节，抛出异常。
	 */
	public void sendActEvent(String mainType, String subType,
			List<Map<String, String>> params, List<Map<String, String>> custom1) {
		// Log type 1; XYAppEventAgent maps it to the "httpact" counters, which also decide whether
		// a daily summary is uploaded.
		send(mainType, subType, params, custom1,
				1);
	}

	/**
	 * 用来发送Login事件的方法。
	 * 
	 * @param mainType
	 *            此事件code 如c1(code不能大于50个字节，否则不能发送)
	 * @param subType
	 *            此事件子code 如sub_code1
	 * @param params
	 *            此事件的参数组
	 * @param custom1
	 *            此事件的参数组
	 * @throws RuntimeException
	 *             mainType为空或者mainType大于50个字节，抛出异常。
	 */
	public void sendLoginEvent(String mainType, String subType,
			List<Map<String, String>> params, List<Map<String, String>> custom1) {
		// Log type 4 is counted under "httplogin".
		send(mainType, subType, params, custom1,
				4);
	}

	/**
	 * 用来发送Error事件的方法。
	 * 
	 * @param mainType
	 *            此事件code 如c1(code不能大于50个字节，否则不能发送)
	 * @param subType
	 *            此事件子code 如sub_code1
	 * @param params
	 *            此事件的参数组
	 * @param custom1
	 *            此事件的参数组
	 * @throws RuntimeException
	 *             mainType为空或者mainType大于50个字节，抛出异常。
	 */
	public void sendErrorEvent(String mainType, String subType,
			List<Map<String, String>> params, List<Map<String, String>> custom1) {
		// Log type 3 is counted under "httperror".
		send(mainType, subType, params, custom1,
				3);
	}

	/**
	 * 用来发送Att事件的方法。
	 * 
	 * @param mainType
	 *            此事件code 如c1(code不能大于50个字节，否则不能发送)
	 * @param subType
	 *            此事件子code 如sub_code1
	 * @param params
	 *            此事件的参数组
	 * @param custom1
	 *            此事件的参数组
	 * @throws RuntimeException
	 *             mainType为空或者mainType大于50个字节，抛出异常。
	 */
	public void sendAttEvent(String mainType, String subType,
			List<Map<String, String>> params, List<Map<String, String>> custom1) {
		// Log type 7 is counted under "httpatt".
		send(mainType, subType, params, custom1,
				7);
	}

	private void send(String mainType, String subType,
			List<Map<String, String>> params, List<Map<String, String>> custom1,
			int logType) {
		if (!enable) {
			throw new RuntimeException("sdk初始化失败");
		}

		// A null mainType, or one whose StringUtil.getWordCount exceeds 50, throws; subType is not
		// checked and may be null.
		if (mainType == null || StringUtil.getWordCount(mainType) > 50) {
			throw new RuntimeException("error: main_type不能超过50个字节");
		}

		XyClickEventRequest request = new XyClickEventRequest();
		// Null params leaves the params field unset on the request.
		if (params != null) {
			request.setParams(setJsonValue(params).toString());
		}
		// custom1 always receives a value, the empty string when null, because sendXyEvent appends
		// getCustom1() into the signed key.
		if (custom1 != null) {
			request.setCustom1(setJsonValue(custom1).toString());
		} else {
			request.setCustom1("");
		}

		request.setMain_type(mainType);
		request.setSub_type(subType);
		request.setChannel(channel);
		request.setUid(uid);
		request.setLogtype(logType + "");
		appEventAgent.sendXyEvent(request, logType);
	}

	/**
	 * 将参数中List与map集合转为JSONArray
	 */
	private JSONArray setJsonValue(List<Map<String, String>> list) {
		// Each non-null map becomes one object holding only its "key", "type" and "value" entries;
		// other map entries are dropped and null maps skipped, so [{"key":"lv","value":"3"}]
		// yields [{"key":"lv","value":"3"}], since org.json omits a name put with a null value.
		JSONArray array = new JSONArray();

		for (Map<String, String> item : list) {
			if (item != null) {

				try {
					JSONObject data = new JSONObject();

					data.put("key", item.get("key"));
					data.put("type", item.get("type"));
					data.put("value", item.get("value"));

					array.put(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return array;
	}
}
