package com.solmera.xyzs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmera.xyzs.base.XyKey;

/**
 * SharedPreferences helpers; the first argument names the preference file
 */
public class PreferencesUtils {
    /**
     * every file the SDK writes: the date of the last response and the counters per log type
     */
    private static final String[] NAMES = {"main", XyKey.HTTPACTNAME, XyKey.HTTPATTNAME,
            XyKey.HTTPERRORNAME, XyKey.HTTPLOGINNAME, XyKey.HTTPPAYNAME};

    private static SharedPreferences get(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, Context context, String key) {
        return get(name, context).getString(key, null);
    }

    public static void putString(String name, Context context, String key, String value) {
        get(name, context).edit().putString(key, value).commit();
    }

    public static int getInt(String name, Context context, String key) {
        return get(name, context).getInt(key, 0);
    }

    public static void putInt(String name, Context context, String key, int value) {
        get(name, context).edit().putInt(key, value).commit();
    }

    public static void clearALL(Context context) {
        for (String name : NAMES) {
            get(name, context).edit().clear().commit();
        }
    }
}
