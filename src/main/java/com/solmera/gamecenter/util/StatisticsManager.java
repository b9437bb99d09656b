/*
 * A single shared instance forwards game center events to XYAgent. Until init runs, every send
 * method returns without calling the SDK. Page entries and clicks become act events with sub type
 * "enter" or "click", each optionally carrying a list of key/type/value maps. Durations go out as
 * an attribute event named "duration".
 */
package com.solmera.gamecenter.util;

import android.content.Context;

import com.solmera.xyzs.XYAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏中心的统计：页面进入、点击、使用时长，经xyzs统计SDK发往统计服务器。
 * init之前的事件不发送。
 */
public class StatisticsManager {

    private static final StatisticsManager instance = new StatisticsManager();

    /**
     * Set only by init and never cleared.
     */
    private boolean initialized;

    public static StatisticsManager getInstance() {
        return instance;
    }

    /**
     * The context is ignored and the same instance comes back.
     */
    public static StatisticsManager getInstance(Context context) {
        return instance;
    }

    /**
     * 以设备号为用户初始化统计SDK
     */
    public synchronized void init(Context context) {
        // The SDK gets the application context, and the device IMEI serves as its user id.
        XYAgent.getInstance().init(context.getApplicationContext(),
                DeviceInfo.getInstance(context).getImei());
        initialized = true;
    }

    public void setDebugMode(boolean debug) {
        XYAgent.getInstance().setDebugMode(debug);
    }

    /**
     * 进入页面，code为页面编号
     */
    public void sendEnterEvent(String code) {
        sendAct(code, "enter", null);
    }

    /**
     * Sends the same click event as sendClickEvent, but with no parameter list.
     */
    public void recordEvent(String code) {
        sendAct(code, "click", null);
    }

    public void sendClickEvent(String code, String packageName) {
        sendAct(code, "click", param(null, "packagename", packageName));
    }

    public void sendClickEventWithId(String code, String packageName, String moduleId) {
        sendAct(code, "click", param(param(null, "packagename", packageName), "module", moduleId));
    }

    /**
     * 一次使用的时长(秒)
     */
    public void sendDurationEvent(long seconds) {
        if (initialized) {
            // The seconds travel as a string parameter, for example 90 becomes "90".
            XYAgent.getInstance().sendAttEvent("duration", null, param(null, "duration", String.valueOf(seconds)), null);
        }
    }

    public void recordUseTime(long seconds) {
        sendDurationEvent(seconds);
    }

    private void sendAct(String code, String subType, List<Map<String, String>> params) {
        if (initialized) {
            XYAgent.getInstance().sendActEvent(code, subType, params, null);
        }
    }

    /**
     * Appends one map to the list, creating the list when it is null. For example,
     * param(param(null, "packagename", "p"), "module", "m") yields two maps in that order, each
     * with type "string".
     */
    private static List<Map<String, String>> param(List<Map<String, String>> list, String key, String value) {
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
        }
        Map<String, String> item = new HashMap<String, String>();
        item.put("key", key);
        item.put("type", "string");
        item.put("value", value);
        list.add(item);
        return list;
    }
}
