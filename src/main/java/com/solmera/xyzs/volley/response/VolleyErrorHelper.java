package com.solmera.xyzs.volley.response;

import android.content.Context;

import com.solmera.xyzs.utils.LogUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 错误信息工具类
 *
 */
public class VolleyErrorHelper {
    public static String getMessage(Object error, Context context) {
        // The error must not be null, since toString is called on it.
        LogUtils.e(error.toString());
        // Checks run in order, so the first matching type decides the message.
        if (error instanceof TimeoutError) {
            return "连接服务器失败";
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return "无网络连接";
        }
        return "网络异常,请稍后再试";
    }

    /**
     * 判断是否为网络异常
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError)
                || (error instanceof NoConnectionError);
    }

    /**
     * 判断是否为服务器异常
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError)
                || (error instanceof AuthFailureError);
    }

    /**
     * 处理服务器错误.
     *
     * @return 处理信息
     */
    private static String handleServerError(Object error, Context context) {
        // Reached only through isServerProblem, so the error is a ServerError or an
        // AuthFailureError.
        VolleyError volleyError = (VolleyError) error;
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse != null) {
            switch (networkResponse.statusCode) {
                // For these statuses, the error's own message is passed through. Every other
                // status gets a fixed text.
                case 404:
                case 422:
                case 401:
                    return volleyError.getMessage();
                default:
                    return "连接服务器失败";
            }
        }
        // No response is attached, so the generic text is returned.
        return "网络异常,请稍后再试";
    }
}
