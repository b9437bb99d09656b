/*
 * Runs a non-forced Logger.flushBuffer on its own thread; appendToBuffer starts one once the
 * buffer reaches MAX_BUFFER_SIZE.
 */
package com.solmera.gamecenter.log;

final class FlushThread extends Thread {
	@Override
	public void run() {
		Logger.flushBuffer(false);
	}
}
