/*
 * Bridges adapter notifications to HorizontialListView: a change sets its dataChanged flag under
 * the view's lock, an invalidation calls refresh, and both then redraw and re-lay out the view.
 */
package com.solmera.gamecenter.widgets;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final HorizontialListView listView;
	
	AdapterDataObserver(HorizontialListView listView){
		this.listView = listView;
	}

    @Override
    public void onChanged() {
        synchronized(listView) {
        	listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
    	listView.refresh();
    	listView.invalidate();
    	listView.requestLayout();
    }
}
