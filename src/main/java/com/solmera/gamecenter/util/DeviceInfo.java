package com.solmera.gamecenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private Context context;

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * IMEI；没有电话权限或不是手机时用ANDROID_ID，再没有时用生成的设备号代替
     */
    public String getImei() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
        } catch (UnsupportedOperationException e) {
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(imei)) {
            // 两者都取不到时生成一个，保存后一直使用
            SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            imei = prefs.getString("device_id", null);
            if (imei == null) {
                imei = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", imei).commit();
            }
        }
        return imei;
    }
}
