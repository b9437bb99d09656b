package com.solmera.gamecenter.util;

import android.database.sqlite.SQLiteException;
import android.util.Log;

/**
 * 异常转成日志文字
 */
public class ExceptionUtils {

    public static String format(SQLiteException e) {
        return Log.getStackTraceString(e);
    }
}
