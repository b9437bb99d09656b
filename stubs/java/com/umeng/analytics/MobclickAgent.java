package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the umeng analytics agent (the SDK is not served): keeps the calls the app makes
 * in {@link #events}, sends nothing.
 */
public class MobclickAgent {

    /** recorded calls, e.g. "onEvent:mineClick", "onPageStart:com...AboutActivity" */
    public static final List<String> events = new ArrayList<String>();

    private static synchronized void record(String call) {
        events.add(call);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent:" + eventId);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        record("onEventValue:" + eventId + map);
    }

    public static void onPageStart(String page) {
        record("onPageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd:" + page);
    }

    public static void onResume(Context context) {
        record("onResume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause:" + context.getClass().getName());
    }
}
