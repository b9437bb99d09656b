package com.solmera.gamecenter.ui;

import com.solmera.gamecenter.model.AppUpdateRes;

import java.util.HashMap;
import java.util.TreeMap;

/**********************************************
 * 应用更新、下载主类
 **********************************************
 */
public abstract class GameUpdateBaseFragment extends BaseFragment {

	/* 所有新包 Map<packagename,AppUpdateRes> */
    public static HashMap<String,AppUpdateRes> appUpdates=new AppUpdateMap();

    /* 可更新的Map<packagename,AppUpdateRes> */
    public static TreeMap<String,AppUpdateRes> updatableApps=new TreeMap<String,AppUpdateRes>();

    /* 忽略的Map<packagename,AppUpdateRes> */
    public static TreeMap<String,AppUpdateRes> ignoredApps = new TreeMap<String,AppUpdateRes>();
}
