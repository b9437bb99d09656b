/*
 * Runs Logger.flushBuffer with forceFlush set, which skips the size check; Logger.flushAsync
 * starts it.
 */
package com.solmera.gamecenter.log;

final class ForceFlushThread extends Thread {
	@Override
	public void run() {
		// 强制写缓冲区
		Logger.flushBuffer(true);
	}
}
