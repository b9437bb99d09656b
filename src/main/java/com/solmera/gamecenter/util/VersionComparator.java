/*
 * Checks whether the device version meets a game's minimum version, and shows a "system too low"
 * toast when it does not. compare splits both strings on dots and compares the leading number of
 * each segment in turn.
 */
package com.solmera.gamecenter.util;

import android.content.Context;
import android.text.TextUtils;

import com.solmera.gamecenter.R;

/**
 * 比较游戏要求的最低安卓版本和本机版本
 */
public class VersionComparator {

    /**
     * @param minVersion 游戏要求的最低版本，如"4.0.3"，空表示不限
     * @param current 本机版本(Build.VERSION.RELEASE)
     * @return 本机版本不低于最低版本；否则提示系统版本过低并返回false
     */
    public static boolean isSupported(String minVersion, String current, Context context) {
        // An empty minimum or an empty current version counts as supported, and no toast is shown.
        if (TextUtils.isEmpty(minVersion) || TextUtils.isEmpty(current) || compare(current, minVersion) >= 0) {
            return true;
        }
        ToastAndNavHelper.showToastById(context, R.string.system_low_need_update);
        return false;
    }

    public static boolean isSdkVersionSupported(String minVersion, String current, Context context) {
        return isSupported(minVersion, current, context);
    }

    /**
     * 按点分隔逐段比较数字，缺的段当0
     */
    static int compare(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Compares as many segments as the longer version has, using 0 for missing ones:
        // compare("4.0", "4.0.3") matches 4 and 0, then 0 < 3 gives -1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int n = 0;
        // Reads digits up to the first non-digit, at most 9 of them so the int cannot overflow:
        // "3a" gives 3 and "rc" gives 0.
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)) && i < 9; i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }
}
