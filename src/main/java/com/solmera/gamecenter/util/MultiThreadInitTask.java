/*
 * Runs on a background thread and decides whether multi-threaded downloads are enabled, saving the
 * answer as the "multi_thread_flag" boolean in the default preference store. It checks the SDK
 * version, then the CPU core count, then total memory. The first check that fails writes false and
 * stops; only a device that passes all three writes true.
 */
package com.solmera.gamecenter.util;

import android.content.Context;

import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.prefs.PrefsHelper;

final class MultiThreadInitTask implements Runnable{
	
	final Context context;
	
	MultiThreadInitTask(Context context) {
		this.context = context;
	}



	/**
     * 根据系统版本、CPU核数和内存大小决定是否开启多线程下载
     */
	@Override
	public void run() {
		final PrefsHelper defaultStore = PreferenceStoreProvider.getDefaultStore(context);
		/***** 版本号小于等于14，则采用单线程下载 *****/
		int sdkVersion = DisplayUtil.getSdkVersion();
		Logger.info("initMultiThreadParams", "sdkVersion="+sdkVersion);
		if(sdkVersion<=14){
			defaultStore.putBoolean("multi_thread_flag", false);
			return;
		}
		
		/***** CPU双核及以上 *****/
		int cpuCore = DisplayUtil.getCpuCoreCount();
		Logger.info("initMultiThreadParams", "cpuCore="+cpuCore);
		if(cpuCore<=1){
			defaultStore.putBoolean("multi_thread_flag", false);
			return;
		}
		/***** 内存大小，小于500MB则采用单线程下载 *****/
		long memory = DisplayUtil.getTotalMemory();
		Logger.info("initMultiThreadParams", "memory="+memory);
		// 524288000 bytes is 500 × 1024 × 1024, so a device with 499 MB of total memory writes
		// false.
		if(memory < 524288000L){
			defaultStore.putBoolean("multi_thread_flag", false);
			return;
		}
		defaultStore.putBoolean("multi_thread_flag", true);
	}
	
}
