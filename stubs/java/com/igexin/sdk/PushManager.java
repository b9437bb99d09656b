package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Getui (igexin) push SDK (not served): keeps the calls made
 * in {@link #calls}; nothing remote, no messages arrive.
 */
public class PushManager {

    private static final PushManager instance = new PushManager();

    /** recorded calls, e.g. "initialize", "feedback:task,msg,90001" */
    public final List<String> calls = new ArrayList<String>();

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context) {
        calls.add("initialize");
    }

    public synchronized void turnOnPush(Context context) {
        calls.add("turnOnPush");
    }

    public synchronized void turnOffPush(Context context) {
        calls.add("turnOffPush");
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        calls.add("feedback:" + taskId + "," + messageId + "," + actionId);
        return true;
    }
}
