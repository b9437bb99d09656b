/*
 * Stops the Pager from intercepting a touch while it is in progress on the attached view, and
 * allows interception again on ACTION_UP. Returning false lets the view handle the event as usual.
 */
package com.solmera.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

import com.solmera.gamecenter.widgets.Pager;

class DetailTouchListener implements View.OnTouchListener {
    
     final DetailActivity activity;
     final Pager pager;
     
     DetailTouchListener(DetailActivity activity2,Pager pager){
        this.activity = activity2;
        this.pager=pager;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if(arg1.getAction()==MotionEvent.ACTION_UP){
            pager.requestDisallowInterceptTouchEvent(false);
        }else{
            pager.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

}
