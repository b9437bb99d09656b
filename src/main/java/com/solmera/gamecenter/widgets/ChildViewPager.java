/*
 * ViewPager for nesting inside other scrolling views. It takes every touch for itself and stops
 * its parent from intercepting on down and move. An up at exactly the down point goes to the one
 * registered OnSingleTouchListener instead of the pager.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager{

	OnSingleTouchListener singleTouchListener;
	
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();
	
	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true for every event routes the whole gesture to onTouchEvent, so views inside
		// the pages never receive touches.
		return true;
	}
	
	/**
	 * 阻止父视图拦截触摸事件；抬起位置与按下位置相同时视为单击。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		boolean ret=true;
		currentPoint.x = arg0.getX();
		currentPoint.y = arg0.getY();
		if(arg0.getAction() == MotionEvent.ACTION_DOWN){
			downPoint.x = arg0.getX();
			downPoint.y = arg0.getY();
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
		if(arg0.getAction() == MotionEvent.ACTION_MOVE){
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		// The floats are compared for exact equality, so any movement at all between down and up
		// sends the up to the pager as a normal swipe end. A tap skips super.onTouchEvent for that
		// up and still returns true.
		if( arg0.getAction() == MotionEvent.ACTION_UP && downPoint.x == currentPoint.x && downPoint.y == currentPoint.y){
			notifySingleTouch();
		}else{
			ret = super.onTouchEvent(arg0);
		}

		return ret;
	}
	
	/**
	 * 观察者通知。
	 */
	public void notifySingleTouch(){
		if(singleTouchListener != null)
			singleTouchListener.onSingleTouch();
	}
	
	/**
	 * 注册观察者。
	 */
	public void setOnSingleTouchListener(OnSingleTouchListener l) {
		singleTouchListener = l;
	}
	

	
	/**
	 * 定义一个单击ViewPager的接口。
	 */
	public interface OnSingleTouchListener{
        void onSingleTouch();
    }
}
