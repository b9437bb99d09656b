/*
 * Passes gestures on to HorizontialListView: down and fling go to the view's own handlers, a
 * scroll shifts its currentX and requests a layout, and a confirmed tap is hit-tested against the
 * children to fire the item listeners.
 */
package com.solmera.gamecenter.widgets;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener{
	final HorizontialListView listView;
	
	HorizontalGestureListener(HorizontialListView listView){
		this.listView = listView;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Locked on the view, as AdapterDataObserver does when it writes dataChanged. A positive
        // distanceX, from the finger moving left, increases currentX.
        synchronized (listView) {
        	listView.currentX += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Rect viewRect = new Rect();
        // Child bounds are in the list's own coordinates, the same space as the tap, so no offset
        // is needed. Only the first child that is hit fires.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            viewRect.set(left, top, right, bottom);
            if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                // The adapter position is firstPosition + 1 + i: with firstPosition 4, the third
                // child (i = 2) maps to 7.
                if(listView.onItemClickListener != null) listView.onItemClickListener.onItemClick(listView, child, listView.firstPosition + 1 + i,listView.adapter.getItemId(listView.firstPosition + 1 + i));
                if(listView.onItemSelectedListener != null) listView.onItemSelectedListener.onItemSelected(listView, child, listView.firstPosition + 1 + i,listView.adapter.getItemId(listView.firstPosition + 1 + i));
                break;
            }

        }
        // Returns true even when no child was hit, so the tap is always consumed.
        return true;
    }
    
}
