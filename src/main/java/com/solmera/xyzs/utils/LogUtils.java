/*
 * Wraps android.util.Log under one fixed tag and drops every message unless the public static
 * switch mIsShowLog has been set to true.
 */
package com.solmera.xyzs.utils;

import android.util.Log;

/**
 * SDK日志，只在调试模式(XYAgent.setDebugMode)下输出
 */
public class LogUtils {
    private static final String TAG = "XYSDK";
    public static boolean mIsShowLog = false;

    public static void d(String msg) {
        if (mIsShowLog) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (mIsShowLog) {
            Log.e(TAG, msg);
        }
    }
}
