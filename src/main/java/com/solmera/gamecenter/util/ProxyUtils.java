/*
 * Decides whether the active connection should use a carrier WAP proxy, and returns it as an
 * Apache HttpHost or a java.net.Proxy, or null for none. Both getters act only on a network that
 * is neither Wi-Fi nor WiMAX and whose extra info is a key of APN_PROXY_MAP. They first take the
 * system default proxy if its host is dotted IPv4. Otherwise they read the preferred APN row,
 * using its proxy column if it is IPv4 and the mapped IP if not, with port 80 on that path.
 */
package com.solmera.gamecenter.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.solmera.gamecenter.log.Logger;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpHost;

/**
 * 判断请求是否是走的运营商代理
 * 
 */
public class ProxyUtils {
	
	public static final String APN_3GWAP = "3gwap";
	public static final String APN_CMWAP = "cmwap";
	public static final String APN_UNIWAP = "uniwap";
	public static final String APN_CTWAP = "ctwap";

	// 端口分隔符
	public static final String PORT_SEPARATOR = ":";

	// http://
	public final static String HTTP_PREFIX = "http://";

	public final static String ONLINE_HOST_HEADER = "X-Online-Host";

	public static final String DEFAULT_PROXY_URL = "http://10.0.0.172"; 
	public static final String DEFAULT_PROXY_IP = "10.0.0.172";
	public static final String CTWAP_PROXY_IP = "10.0.0.200";
	
	/**
	 * Keys are APN names, matched exactly and case-sensitively against the network's extra info;
	 * values are fallback proxy IPs. ConcurrentHashMap rejects null keys, so callers check
	 * extraInfo for null before containsKey.
	 */
	public static ConcurrentHashMap<String, String> APN_PROXY_MAP;

	static {
		APN_PROXY_MAP = new ConcurrentHashMap<String, String>();
		APN_PROXY_MAP.put(APN_3GWAP, DEFAULT_PROXY_IP);
		APN_PROXY_MAP.put(APN_CMWAP, DEFAULT_PROXY_IP);
		APN_PROXY_MAP.put(APN_UNIWAP, DEFAULT_PROXY_IP);
		APN_PROXY_MAP.put(APN_CTWAP, CTWAP_PROXY_IP);
	}

	/**
	 * 取得apnName
	 * 
	 * @return
	 */
	public static String getActiveNetworkExtraInfo(Context context) {
		String extraInfo = null;
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cManager.getActiveNetworkInfo();
		if (nInfo != null) {
			int type = nInfo.getType();
			// Wi-Fi and WiMAX return null at once, as does having no active network, so neither
			// getter uses a proxy then; other network types may still report null extra info.
			if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
				Logger.warn("CheckRequestState:isWap", "Use wifi ... not a wap ");
				return extraInfo;
			} else {
				extraInfo = nInfo.getExtraInfo();
			}
		}
		Logger.warn("CheckRequestState:isWap", "find networkinfo extraInfo:"
						+ extraInfo);
		return extraInfo;
	}

	public static HttpHost getWapProxyHost(Context context) {
		HttpHost httpProxy = null;
		// APN接接口无效时,从db中取
		String extraInfo = ProxyUtils.getActiveNetworkExtraInfo(context);
		if (extraInfo != null && APN_PROXY_MAP.containsKey(extraInfo)) {
			// 先尝试走默认代理,不行再走apn
			String host = android.net.Proxy.getHost(context);
			// A port of -1 means none is set, and it is replaced by 80.
			int port = android.net.Proxy.getPort(context);
			Logger.warn("CheckRequestState:checkHttpHost", "default proxy :" + host + "  " + port);
			// A blank host, or a name that is not dotted IPv4, falls through to the APN query
			// instead.
			if (host != null
					 
					&& !TextUtils.isEmpty(host.trim()) && isIpv4Address(host)) {
				
				if (port == -1) {
					port = 80;
				}
				httpProxy = new HttpHost(host, port);
			} else {
				// 从数据库中获取代理
				httpProxy = ProxyUtils.getHttpHostFromApn(context, extraInfo);
			}

		}
		return httpProxy;
	}
	
	
	public static HttpHost getHttpHostFromApn(Context ctx, String extraInfo) {
		HttpHost httpProxy = null;
		String ip = queryApnProxy(ctx, extraInfo);
		if (ip != null && !TextUtils.isEmpty(ip)) {
			// The port is fixed at 80; the APN row's own port is not read.
			httpProxy = new HttpHost(ip, 80);
			Logger.warn("CheckRequestState:getHttpHostFromDb", "proxy is:" + httpProxy);
		}
		return httpProxy;
	}

	public static Proxy getUrlConnectionProxy(Context ctx) {
		Proxy result = null;
		Logger.warn("CheckRequestState:checkUrlConnectionProxy", "start check proxy");
		// APN接口无效时,从db中取
		String extraInfo = ProxyUtils.getActiveNetworkExtraInfo(ctx);
		if (extraInfo != null && APN_PROXY_MAP.containsKey(extraInfo)) {
			String host = android.net.Proxy.getHost(ctx);
			int port = android.net.Proxy.getPort(ctx);
			Logger.warn("CheckRequestState:checkUrlConnectionProxy", "default proxy :" + host + "  " + port);
			if (host != null && !TextUtils.isEmpty(host.trim()) && isIpv4Address(host)) {
				if (port == -1) {
					port = 80;
				}
				// The host is an IPv4 literal, so building the address needs no name lookup.
				result = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
			} else {
				// 从数据库中获取代理
				result = ProxyUtils.getProxyFromApn(ctx, extraInfo);
			}
		} else {
			Logger.warn("CheckRequestState:checkUrlConnectionProxy", "not in proxy map return");
		}
		return result;
	}

	public static Proxy getProxyFromApn(Context ctx, String extraInfo) {
		Proxy proxy = null;
		String ip = queryApnProxy(ctx, extraInfo);
		if (ip != null && !TextUtils.isEmpty(ip)) {
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ip, 80));
			Logger.warn("CheckRequestState:getHttpHostFromDb", "proxy is:" + proxy);
		}
		return proxy;
	}

	/**
	 * 需要在子线程调用
	 * 
	 * @param ctx
	 * @param extraInfo
	 * @return
	 */
	public static String queryApnProxy(Context ctx, String extraInfo) {
		Logger.warn("CheckRequestState:getProxyIpDB", "prepare find proxy from apn");
		String ip = null;
		Cursor c = null;
		try {
			// preferapn表示使用选中的接入点
			Uri uri = Uri.parse("content://telephony/carriers/preferapn");
			// Any exception, including one from the provider query, is logged and leaves ip null;
			// the cursor is still closed in finally.
			c = ctx.getContentResolver().query(uri, null, null, null, null);
			if (c != null) {
				// 第一条
				int index = c.getColumnIndex("proxy");
				// Only the first row is read. With no row or no proxy column the value is null,
				// and resolveProxyIp then substitutes the mapped IP.
				String proxy = c.moveToNext() && index >= 0 ? c.getString(index) : null;
				Logger.warn("CheckRequestState:getProxyIpDB", " find proxy from apn value is :" + proxy);
				ip = resolveProxyIp(proxy, extraInfo);
				Logger.warn("CheckRequestState:getProxyIpDB", " replace proxy ip:" + ip);
			}
		} catch (Exception ex) {
			Logger.warn("CheckRequestState", "" + ex.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
		return ip;
	}

	/**
	 * ip合法时直接使用,否则按apn名称取对应的代理ip;
	 * 
	 * @param ip
	 * @param extraInfo
	 * @return
	 */
	public static String resolveProxyIp(String ip, String extraInfo) {
		String result;
		// A dotted IPv4 value is returned unchanged. Null, blank or a host name becomes
		// APN_PROXY_MAP.get(extraInfo), which is null when extraInfo is not a key.
		if (ip == null || ip.trim().length() <= 0 || !isIpv4Address(ip)) {
				ip = APN_PROXY_MAP.get(extraInfo);
				result = ip;
		}else{
			result = ip;
		}
		return result;
	}

	/**
	 * 是否是合法Ipv4地址
	 * 
	 * @param ipAddress
	 * @return
	 */
	public static boolean isIpv4Address(String ipAddress) {
		String regex = "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$";
		Pattern p = Pattern.compile(regex);
		// Callers check for null first, since matching a null string throws NullPointerException.
		Matcher mat = p.matcher(ipAddress);
		return mat.matches();
	}
}
