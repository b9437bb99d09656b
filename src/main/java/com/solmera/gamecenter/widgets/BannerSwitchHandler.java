/*
 * Single-step scroll handler: each message moves BannerController one screen ahead unless it is
 * paused or empty, and it never queues a next message itself.
 */
package com.solmera.gamecenter.widgets;

import android.os.Handler;
import android.os.Message;

class BannerSwitchHandler extends Handler {
	final BannerController controller;
	
	BannerSwitchHandler(BannerController controller){
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(!controller.paused){
			int size = controller.bannerMap.size();
			if(size == 0) return;
			// With 3 banners, index 2 wraps to 0 and is then set to 3.
			controller.currentIndex = (++controller.currentIndex) % size;
			if(controller.currentIndex == 0)
				controller.currentIndex = size;
			controller.swipeView.setCurrentScreen(controller.currentIndex, true, controller.paused);
		}
	}
}
