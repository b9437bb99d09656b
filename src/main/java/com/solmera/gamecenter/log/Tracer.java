/*
 * Singleton that writes to Android's Log under its own class name and prefixes each message with
 * the calling thread, file and line. A message goes out only after setEnabled(true), and only when
 * the static level is at or below that message's priority. For example, level = Log.WARN lets warn
 * and error through and drops the rest.
 */
package com.solmera.gamecenter.log;

import android.util.Log;

public class Tracer {
	public static int level = Log.VERBOSE;

	private static Tracer instance = new Tracer();

	private final String tag = this.getClass().getName();
	private boolean enabled = false;

	private Tracer() {
		super();
	}

	public static Tracer getInstance() {
		return Tracer.instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private String callerInfo() {
		String callInfo = null;
		// Walks frames from the top, skipping native ones, Thread's own getStackTrace and Tracer's
		// methods. The first frame left is the caller, formatted like [ main: Foo.java:42 ]; if
		// none is left, the result is null.
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		if (trace != null) {
			for (StackTraceElement e : trace) {
				if (e.isNativeMethod())
					continue;
				if (e.getClassName().equals(Thread.class.getName()))
					continue;

				if (e.getClassName().equals(this.getClass().getName()))
					continue;

				callInfo = "[ " + Thread.currentThread().getName() + ": "
						+ e.getFileName() + ":" + e.getLineNumber() + " ]";
				break;
			}
		}
		return callInfo;
	}

	public void info(Object msg) {
		if (enabled && level <= Log.INFO) {
			String caller = callerInfo();
			if (caller != null) {
				Log.i(tag, caller + " - " + msg);
			} else {
				// java.lang.Object 有可能为空 如果为空的话 转为String 有空指针可能
				Log.i(tag, msg.toString());
			}
		}
	}

	public void verbose(Object msg) {
		if (enabled && level <= Log.VERBOSE) {
			String caller = callerInfo();
			if (caller != null) {
				Log.v(tag, caller + " - " + msg);
			} else {
				Log.v(tag, msg.toString());
			}
		}
	}

	public void warn(Object msg) {
		if (enabled && level <= Log.WARN) {
			String caller = callerInfo();
			if (caller != null) {
				Log.w(tag, caller + " - " + msg);
			} else {
				Log.w(tag, msg.toString());
			}
		}
	}

	public void error(Object msg) {
		if (enabled && level <= Log.ERROR) {
			String caller = callerInfo();
			if (caller != null) {
				Log.e(tag, caller + " - " + msg);
			} else {
				Log.e(tag, msg.toString());
			}
		}
	}

	/**
	 * Logs the stack trace with the fixed text error and no caller prefix.
	 */
	public void logException(Exception e) {
		if (enabled && level <= Log.ERROR) {
			Log.e(tag, "error", e);
		}
	}

	public void debug(Object msg) {
		if (enabled && level <= Log.DEBUG) {
			String caller = callerInfo();
			if (caller != null) {
				Log.d(tag, caller + " - " + msg);
			} else {
				Log.d(tag, msg.toString());
			}
		}
	}
}
