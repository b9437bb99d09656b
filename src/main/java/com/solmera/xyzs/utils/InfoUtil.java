/*
 * Static helpers that read device, app and network facts as strings. Most turn a null value or a
 * permission error into an empty string, so results can go straight into request parameters;
 * getChannel is the exception and returns null.
 */
package com.solmera.xyzs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.solmera.xyzs.base.XyKey;

/**
 * 设备、应用信息
 */
public class InfoUtil {
    /**
     * 渠道名：应用清单中 meta-data XY_CHANNEL 的值，没有时为null
     */
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // The meta-data value may be a number or boolean, so String.valueOf turns, for
            // example, integer 3 into "3"; a missing bundle or key gives null.
            Object channel = meta == null ? null : meta.get(XyKey.XY_CHANNEL);
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the versionName, or an empty string when it is unset or the lookup of the app's own
     * package fails.
     */
    public static String getAppv(Context context) {
        try {
            return nonNull(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 终端名称
     */
    public static String getTerminal() {
        return Build.DEVICE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMfr() {
        return Build.MANUFACTURER;
    }

    /**
     * 设备id (ANDROID_ID)，没有时为空
     */
    public static String getDid(Context context) {
        return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * 屏幕分辨率，如 480*800
     */
    public static String getRes(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Follows the current orientation: a 1080 by 1920 portrait screen gives "1080*1920", and
        // in landscape "1920*1080".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 联网方式：wifi、mobile，无网络时为空
     */
    public static String getNettype(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end in the empty string.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        // Any type other than wifi, ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 移动网络类型 (TelephonyManager.NETWORK_TYPE_*)，无权限时为空
     */
    public static String getNettype(TelephonyManager tm) {
        // Unlike the Context overload, which gives wifi or mobile, this one returns the telephony
        // network type.
        try {
            // The constant's number as text, not its name.
            return String.valueOf(tm.getNetworkType());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getCarrier(TelephonyManager tm) {
        return nonNull(tm.getNetworkOperatorName());
    }

    /**
     * 本机号码，无权限或未知时为空
     */
    public static String getPhone(TelephonyManager tm) {
        try {
            return nonNull(tm.getLine1Number());
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 请求参数的值不能为null(表单编码时会出错)
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
