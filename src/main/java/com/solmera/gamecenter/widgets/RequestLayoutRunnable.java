/*
 * Runnable that calls requestLayout on the list view, so a layout request can be posted.
 */
package com.solmera.gamecenter.widgets;

class RequestLayoutRunnable implements Runnable {
	final HorizontialListView listView;
	
	RequestLayoutRunnable(HorizontialListView listView){
		this.listView = listView;
	}
	
	@Override
	public void run() {
		listView.requestLayout();
	}
}
