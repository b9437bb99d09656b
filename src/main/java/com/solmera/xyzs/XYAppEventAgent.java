/*
 * Sends single statistics events to a server and keeps per-type success and failure counters in
 * SharedPreferences, then uploads a summary of those counters once the stored date is older than
 * today. sendXyEvent picks the counter file from the log type, signs and queues the request; its
 * callbacks parse the reply code, optionally append to a debug file, and increment the counter.
 * Every success callback stamps the "main" date, which sendLogStatistic compares with today before
 * building the summary with getContent, checking it with isMsgNull and uploading it. onResume and
 * onPause share className to check that pause comes from the activity last resumed.
 */
package com.solmera.xyzs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.solmera.xyzs.app.ActName;
import com.solmera.xyzs.beans.LogStatisticResltContent;
import com.solmera.xyzs.beans.StatisticInfo;
import com.solmera.xyzs.beans.StatisticResult;
import com.solmera.xyzs.volley.IHttpForObjectResult;
import com.solmera.xyzs.volley.VolleyForObject;
import com.solmera.xyzs.volley.dto.req.LogStatisticsRequest;
import com.solmera.xyzs.volley.dto.req.XyClickEventRequest;
import com.solmera.xyzs.volley.dto.resp.EventResponse;
import com.solmera.xyzs.utils.InfoUtil;
import com.solmera.xyzs.utils.LogUtils;
import com.solmera.xyzs.utils.MD5Utils;
import com.solmera.xyzs.utils.PreferencesUtils;
import com.solmera.xyzs.utils.TimeUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器事件，每天发送日志统计信息
 */
 @SuppressLint("SimpleDateFormat")
public class XYAppEventAgent {

	/**
	 * 实例化XYAppEventAgent对象
	 */
	private static XYAppEventAgent agent = null;
	/**
	 * Receives one entry per onResume; no method in this class removes entries.
	 */
	private List<ActName> actList;
	/**
	 * Rebuilt by getContent and then inspected by isMsgNull within the same sendLogStatistic call.
	 */
	private List<StatisticInfo> infoList;
	/**
	 * Class name of the activity passed to the most recent onResume.
	 */
	private String className;
	/**
	 * Name of the SharedPreferences file whose counters saveSendLog increments; empty until a
	 * known log type is seen.
	 */
	private String preferenceName;
	/**
	 * 上下文
	 */
	static Context mContext;

	/**
	 * 得到XYAppEventAgent对象
	 * 
	 * @return agent
	 */
	public static XYAppEventAgent getInstance(Context context) {
		// The context is stored only when the instance is first created; contexts passed on later
		// calls are ignored.
		if (agent == null) {
			synchronized (XYAppEventAgent.class) {
				if (agent == null) {
					agent = new XYAppEventAgent();
					mContext = context;
				}
			}
		}
		return agent;
	}

	/**
	 * 私有构造
	 */
	private XYAppEventAgent() {
		actList = new ArrayList<ActName>();
		className = "";
		preferenceName = "";
	}

	/**
	 * 统计所有发出的事件
	 * 
	 * @param request
	 * @param logType
	 */
	public void sendXyEvent(final XyClickEventRequest request, int logType) {
		// preferenceName is shared instance state read later by saveSendLog, so the name chosen
		// here is kept and restored in the response callbacks for this request. A logType outside
		// 1, 3, 4, 5, 7 keeps the previous name.
		setPreferenceName(logType);
		final String sendPreferenceName = preferenceName;
		// The key is salt, device ID, custom1, user ID and salt again, hashed with MD5; reply
		// codes 111 and 123 are logged as hash-check errors.
		StringBuilder KeySB = new StringBuilder();
		KeySB.append("YOUR_SIGN_SALT");
		KeySB.append(InfoUtil.getDid(mContext));
		KeySB.append(request.getCustom1());
		KeySB.append(request.getUid());
		KeySB.append("YOUR_SIGN_SALT");
		String token = MD5Utils.encryption(KeySB.toString());

		final EventResponse response = new EventResponse();

		VolleyForObject<EventResponse> objectTask = new VolleyForObject<EventResponse>(
				mContext, "http://stats.example:8181/", request, response,
				new IHttpForObjectResult<EventResponse>() {
					@Override
					public void success(String result) {
						preferenceName = sendPreferenceName;
						onRequestSuccess(result, request);
					}

					@Override
					public void fail(String message) {
						preferenceName = sendPreferenceName;
						onRequestFail(message, request);
					}

				}, token);
		// The reply is delivered later through the success or fail callback above.
		objectTask.execute();
	}

	/**
	 * 设置SharedPreference的名字
	 * 
	 * @param logType
	 */
	private void setPreferenceName(int logType) {
		// There is no default branch, so any other log type leaves preferenceName as it was.
		switch (logType) {
		case 1:
			preferenceName = "httpact";
			break;
		case 7:
			preferenceName = "httpatt";
			break;
		case 3:
			preferenceName = "httperror";
			break;
		case 4:
			preferenceName = "httplogin";
			break;
		case 5:
			preferenceName = "httppay";
			break;
		}
	}

	/**
	 * 上传日志事件发送成功时的处理，记录日志、记录发送信息
	 * 
	 * @param result
	 *            ：日志发送结果
	 * @param request
	 *            请求内容
	 */
	final void onRequestSuccess(String result, XyClickEventRequest request) {
		// Written on every success callback before the code is parsed, even when the server
		// reports an error code; sendLogStatistic uses this date to decide on the daily upload.
		PreferencesUtils.putString("main", mContext, "date", TimeUtils.getDate());
		// 将结果字符串转换为相应整型
		int res;
		try {
			// A non-numeric reply becomes -1, which matches no case below, so neither log nor
			// counter changes.
			res = Integer.valueOf(result.trim());
		} catch (NumberFormatException e) {
			res = -1;
			e.printStackTrace();
		}

		// Code 0 counts as success and each listed code counts as failure; any other number is
		// ignored.
		switch (res) {
		case 0:
			LogUtils.d("success&main_type:" + request.getMain_type()
					+ "sub_type:" + request.getSub_type());
			saveLog("success&main_type:" + request.getMain_type() + "&sub_type:" + request.getSub_type() + "\r\n");
			saveSendLog("success");
			break;

		case 101:
			disposeResult("服务端配置文件错误", "failure");
			break;

		case 102:
			disposeResult("服务端日志目录不可写", "failure");
			break;

		case 103:
			disposeResult("服务端日志目录不可写", "failure");
			break;

		case 111:
			disposeResult("哈希校验错误", "failure");
			break;

		case 121:
			disposeResult("服务器内容获取错误", "failure");
			break;

		case 122:
			disposeResult("服务器接收请求内容错误", "failure");
			break;

		case 123:
			disposeResult("服务器哈希校验错误", "failure");
			break;

		case 124:
			disposeResult("服务器接收请求内容错误", "failure");
			break;
		}
	}

	/**
	 * 记录发送失败的情况
	 * 
	 * @param Result
	 *            ：提示信息
	 * @param SaveSaveLog
	 *            ：记录的发送结果
	 */
	private void disposeResult(String Result, String SaveSaveLog) {
		// Logs the message, appends it to the debug file and increments the "failure" or "success"
		// counter named by SaveSaveLog.
		LogUtils.d(Result);
		saveLog(Result + "\r\n");
		saveSendLog(SaveSaveLog);
	}

	/**
	 * 事件发送失败时的处理，记录日志，记录发送信息。
	 * 
	 * @param message
	 *            : 错误信息
	 * @param request
	 *            ：请求内容
	 */
	final void onRequestFail(String message, XyClickEventRequest request) {

		LogUtils.d("error :" + message + "main_type:" + request.getMain_type()
				+ "sub_type:" + request.getSub_type());
		saveLog("error:" + message
				+ "&main_type:" + request.getMain_type() + "&sub_type:"
				+ request.getSub_type() + "\r\n");
		// Transport failures are counted under "failure" in the same file as server-side error
		// codes.
		saveSendLog("failure");
	}

	/**
	 * 用来在开启调试功能下面调试用，保存每次发送的日志。
	 */
	private void saveLog(String result) {
		// Only in debug mode: each line is prefixed with TimeUtils.getDate() and appended to
		// xylog.txt in the external storage root; any exception is printed and the event still
		// proceeds.
		if (LogUtils.mIsShowLog) {
			BufferedWriter bw = null;
			try {
				File sdFile = Environment.getExternalStorageDirectory();
				File file = new File(sdFile, "xylog.txt");
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream fileOut = new FileOutputStream(file, true);
				bw = new BufferedWriter(new OutputStreamWriter(fileOut));
				bw.write(TimeUtils.getDate() + " " + result);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 保存发送日志信息
	 */
	private void saveSendLog(String which) {
		// Read-increment-write of one counter, e.g. "success" at 2 in "httpact" becomes 3; it
		// relies on the callback having restored preferenceName to the file chosen when the
		// request was sent.
		PreferencesUtils.putInt(preferenceName, mContext, which, PreferencesUtils
				.getInt(preferenceName, mContext, which) + 1);
	}

	/**
	 * 当Activity Resume时自动执行
	 * 
	 * @param context
	 *            上下文
	 */
	public void onResume(Context context) {
		ActName actName = new ActName();
		className = context.getClass().getName();
		actName.setName(className);
		actList.add(actName);
	}

	/**
	 * 当Activity Pause时自动执行
	 * 
	 * @param context
	 *            上下文
	 */
	public void onPause(Context context) {
		// Throws unless the pausing activity has the same class name as the one last passed to
		// onResume.
		if (!context.getClass().getName().equals(className)) {
			throw new RuntimeException(
					"onPause() called without context from corresponding onResume()");
		}
	}

	/**
	 * 每天发送一次日志统计信息
	 */
	public void sendLogStatistic() {
		String date = PreferencesUtils.getString("main", mContext, "date");

		// With no stored date, as before the first successful event, nothing is sent.
		if (date == null || "".equals(date)) {
			return;
		}

		// Both dates are parsed with the same day-only pattern, so time of day is ignored and an
		// upload happens only when the stored day is strictly earlier than today.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate;
		try {
			nowDate = format.parse(TimeUtils.getDate());
			Date oldDate = format.parse(date);
			if (oldDate.before(nowDate)) {
				LogStatisticsRequest request = new LogStatisticsRequest();
				// The same request ID is also part of the signature key below.
				request.setRid("YOUR_STAT_RID");
				// getContent also refills infoList, which the check below reads.
				request.setV(getContent());

				StringBuilder KeySB = new StringBuilder();
				KeySB.append("YOUR_SIGN_SALT");
				KeySB.append("YOUR_STAT_RID");
				KeySB.append(request.getV());
				KeySB.append("YOUR_SIGN_SALT");

				String token = MD5Utils.encryption(KeySB.toString());

				final EventResponse response = new EventResponse();

				// The upload happens only when the httpact entry shows a nonzero success or failure
				// count; otherwise nothing is sent. The request is built only then, as
				// VolleyForObject queues it as soon as it is built.
				if (isMsgNull(infoList)) {
				VolleyForObject<EventResponse> objectTask = new VolleyForObject<EventResponse>(
						mContext, "http://logstat.example/", request, response,
						new IHttpForObjectResult<EventResponse>() {
							@Override
							public void success(String result) {
								if (result != null && !"".equals(result)) {
									if ("0".equals(result.trim())) {
										LogUtils.d("日志统计结果发送成功" + result);
										// Called only when the server replies exactly "0" after
										// trimming; other replies leave the stored counters and
										// date untouched.
										PreferencesUtils
												.clearALL(mContext);
									}
								}

							}

							@Override
							public void fail(String message) {
								LogUtils.d("日志统计结果发送失败：" + message);
							}

						}, token);
				objectTask.execute();
				}

			}

		} catch (ParseException e) {
			// An unparseable date means no summary is sent on this call.
			e.printStackTrace();
		}

	}

	/**
	 * 组装日志统计请求信息的内容
	 * 
	 * @return 内容
	 */
	private String getContent() {

		// Reads all five counter files in a fixed order, httpact, httpatt, httperror, httplogin,
		// httppay, builds {"date":..., "info":[{"logType","success","failure"},...]}, and nests
		// that text as the "content" string of a JSON object holding device details.
		if (infoList != null) {
			infoList.clear();
		}
		StatisticResult result = new StatisticResult();
		LogStatisticResltContent content = new LogStatisticResltContent();

		content.setDate(TimeUtils.getDate());

		infoList = new ArrayList<StatisticInfo>();
		StatisticInfo info1 = new StatisticInfo();
		info1.setLogType("httpact");
		info1.setFailure(PreferencesUtils.getInt("httpact", mContext, "failure") + "");
		info1.setSuccess(PreferencesUtils.getInt("httpact", mContext, "success") + "");
		infoList.add(info1);

		StatisticInfo info2 = new StatisticInfo();
		info2.setLogType("httpatt");
		info2.setFailure(PreferencesUtils.getInt("httpatt", mContext, "failure") + "");
		info2.setSuccess(PreferencesUtils.getInt("httpatt", mContext, "success") + "");
		infoList.add(info2);

		StatisticInfo info3 = new StatisticInfo();
		info3.setLogType("httperror");
		info3.setFailure(PreferencesUtils.getInt("httperror", mContext, "failure") + "");
		info3.setSuccess(PreferencesUtils.getInt("httperror", mContext, "success") + "");
		infoList.add(info3);

		StatisticInfo info4 = new StatisticInfo();
		info4.setLogType("httplogin");
		info4.setFailure(PreferencesUtils.getInt("httplogin", mContext, "failure") + "");
		info4.setSuccess(PreferencesUtils.getInt("httplogin", mContext, "success") + "");
		infoList.add(info4);

		StatisticInfo info5 = new StatisticInfo();
		info5.setLogType("httppay");
		info5.setFailure(PreferencesUtils.getInt("httppay", mContext, "failure") + "");
		info5.setSuccess(PreferencesUtils.getInt("httppay", mContext, "success") + "");
		infoList.add(info5);

		content.setInfo(infoList);
		JSONObject contentJSON = new JSONObject();
		JSONArray contentInfoJSONArray = new JSONArray();
		try {
			contentJSON.put("date", content.getDate());
			for (StatisticInfo statisticInfo : infoList) {
				JSONObject contentInfoJSON = new JSONObject();
				contentInfoJSON.put("logType", statisticInfo.getLogType());
				contentInfoJSON.put("success", statisticInfo.getSuccess());
				contentInfoJSON.put("failure", statisticInfo.getFailure());
				contentInfoJSONArray.put(contentInfoJSON);
			}
			contentJSON.put("info", contentInfoJSONArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The telephony service is handed to InfoUtil.getCarrier to fill the carrier field.
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		result.setCarrier(InfoUtil.getCarrier(telephonyManager));
		result.setTerminal(InfoUtil.getTerminal());
		result.setContent(contentJSON.toString());
		result.setDid(InfoUtil.getDid(mContext));
		result.setMfr(InfoUtil.getMfr());
		result.setModel(InfoUtil.getModel());
		result.setNettype(InfoUtil.getNettype(mContext));
		result.setOs("android");
		result.setOsv(Build.VERSION.RELEASE);
		result.setRes(InfoUtil.getRes(mContext));
		result.setSdku("1.0");
		JSONObject json = new JSONObject();

		try {
			json.put("os", result.getOs());
			json.put("terminal", result.getTerminal());
			json.put("osv", result.getOsv());
			json.put("sdku", result.getSdku());
			json.put("model", result.getModel());
			json.put("mfr", result.getMfr());
			json.put("res", result.getRes());
			json.put("nettype", result.getNettype());
			json.put("carrier", result.getCarrier());
			json.put("did", result.getDid());
			json.put("content", result.getContent());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The full payload, device details included, is logged at error level.
		LogUtils.e(json.toString());
		// Because content is put as a string, toString escapes its quotes as \"; removing every
		// backslash strips those escapes along with any other backslash in the values.
		return json.toString().replace("\\", "");
	}

	/**
	 * 只看第一条统计信息：成功与失败次数均不为空且不全为0时返回true
	 */
	private boolean isMsgNull(List<StatisticInfo> infoList) {
		// Only the first entry is inspected: success "3" with failure "0" gives true; both "0", or
		// an empty list, give false.
		boolean result = false;
		Iterator<StatisticInfo> iterator = infoList.iterator();
		if (iterator.hasNext()) {
			StatisticInfo info = iterator.next();
			String failure = info.getFailure();
			String success = info.getSuccess();
			result = failure != null && success != null
					&& (!failure.equals("0") || !success.equals("0"));
		}
		return result;

	}
}
