/*
 * Auto-scroll handler: each message advances BannerController one screen and re-queues itself
 * every scrollInterval, so the loop keeps running.
 */
package com.solmera.gamecenter.widgets;

import android.os.Handler;
import android.os.Message;

class BannerLoopHandler extends Handler {
	final BannerController controller;
	
	BannerLoopHandler(BannerController controller){
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == controller.scrollMessageId && !controller.paused) {
			// Wraps by banner count: with 3 banners, index 2 becomes 0. A message that arrives
			// while paused is not re-queued, which ends the loop.
			controller.currentIndex = (++controller.currentIndex) % controller.bannerMap.size();
			controller.swipeView.setCurrentScreen(controller.currentIndex, true, controller.paused);
			if(controller.scrollHandler != null){
				Message message = controller.scrollHandler.obtainMessage(controller.scrollMessageId);				
				sendMessageDelayed(message, controller.scrollInterval);
			}
		}
	}
}
