/*
 * Process-wide singleton that posts click-event requests to a fixed events endpoint and logs the
 * server's numeric reply code. sendXyClickEvent relies on mContext, which only getInstance sets,
 * so getInstance must be called first.
 */
package com.solmera.xyzs.app;

import android.content.Context;

import com.solmera.xyzs.volley.IHttpForObjectResult;
import com.solmera.xyzs.volley.VolleyForObject;
import com.solmera.xyzs.volley.dto.req.XyClickEventRequest;
import com.solmera.xyzs.volley.dto.resp.EventResponse;
import com.solmera.xyzs.utils.LogUtils;

public class XyAppEventAgent {
	private static XyAppEventAgent instance;
	private static Context mContext;

	private XyAppEventAgent() {
	}

	public static XyAppEventAgent getInstance(Context context) {
		if (instance == null) {
			synchronized (XyAppEventAgent.class) {
				if (instance == null) {
					instance = new XyAppEventAgent();
					// Only the first caller's context is stored; contexts passed on later calls
					// are ignored.
					mContext = context;
				}
			}
		}
		return instance;
	}

	public void sendXyClickEvent(final XyClickEventRequest request) {
		EventResponse response = new EventResponse();
		new VolleyForObject<EventResponse>(mContext, "http://events.example:8181/", request,
				response, new IHttpForObjectResult<EventResponse>() {

					@Override
					public void success(String response) {
						int errcode;
						try {
							// The body is trimmed and parsed as an integer; for example " 0\n"
							// becomes 0 and logs the event types, while a non-numeric body becomes
							// -1.
							errcode = Integer.valueOf(response.trim());
						} catch (NumberFormatException e) {
							e.printStackTrace();
							errcode = -1;
						}
						// Codes not listed here, including the -1 fallback, fall through without
						// any log line.
						switch (errcode) {
						case 0:
							LogUtils.d("success\nmain_type:"
									+ request.getMain_type() + "sub_type:"
									+ request.getSub_type());
							break;
						case 101:
							LogUtils.d("服务端配置文件错误");
							break;
						case 102:
							LogUtils.d("服务端创建日志目录错误");
							break;
						case 103:
							LogUtils.d("服务端日志目录不可写");
							break;
						case 111:
							LogUtils.d("服务端哈希校验错误");
							break;
						case 121:
							LogUtils.d("服务器内容获取错误");
							break;
						case 122:
							LogUtils.d("服务器接收请求内容错误");
							break;
						case 123:
							LogUtils.d("服务器哈希校验错误");
							break;
						case 124:
							LogUtils.d("日志内容错误");
							break;
						}

					}

					@Override
					public void fail(String error) {
						LogUtils.d("error :" + error + "\nmain_type:"
								+ request.getMain_type() + "sub_type:"
								+ request.getSub_type());
					}
				}).execute();
	}
}
