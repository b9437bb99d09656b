package com.solmera.gamecenter.util;

import android.os.Build;

/**
 * 获取Sdk相关信息
 * 
 */
public abstract class SdkVersionUtils {
	protected static boolean isSdkAtLeast(int version) {
		return getSdkVersion() >= version;
	}

	/**
	 * Returns true if the SDK version is at most the given version.
	 * 
	 * Values below 1 are treated as a special case and always return true.
	 */
	protected static boolean isSdkAtMost(int version) {
		return (version < 1) || (getSdkVersion() <= version);
	}

	protected static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
