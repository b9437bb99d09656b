/*
 * Stores the running Application in a static field and then passes its application context to
 * ToastAndNavHelper.initServices when the process starts.
 */
package com.solmera.gamecenter;

import android.app.Application;

import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 游戏中心的Application：启动时初始化网络(HttpUtils)、图片缓存、设备信息和统计
 */
public class XYApplication extends Application {

    public static XYApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned first, so it is already set while initServices runs.
        instance = this;
        ToastAndNavHelper.initServices(getApplicationContext());
    }
}
