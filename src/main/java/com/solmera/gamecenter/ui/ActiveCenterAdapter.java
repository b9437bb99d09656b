/*
 * Binds one activity entry per list row. It sets the title, description and image, plus a state
 * badge and a countdown chosen by comparing the entry's end time with the current time. A running
 * entry shows the active badge and a visible timer fed with the remaining days, hours, minutes and
 * seconds.
 */
package com.solmera.gamecenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.adapter.ViewHolder;
import com.solmera.gamecenter.model.ActiveModel;
import com.solmera.gamecenter.widgets.TimerTextView;

import java.util.List;

class ActiveCenterAdapter extends LayoutAdapter<ActiveModel> {

    final ActiveCenterFragment fragment;

    ActiveCenterAdapter(ActiveCenterFragment activecenterfragment, Context context, List list, int i)
    {
        super(context, list, i);
        fragment = activecenterfragment;
    }

    @Override
    public void bindItem(ViewHolder viewholder, ActiveModel activemodel)
    {
        TextView textview = (TextView)viewholder.findView(R.id.active_center_state);
        TimerTextView timertextview = (TimerTextView)viewholder.findView(R.id.active_center_time);
        // Current time in whole seconds, compared directly with the end time; parseInt throws
        // NumberFormatException when that string is null or not an integer.
        int i = (int)(System.currentTimeMillis() / 1000L);
        if(i < Integer.parseInt(activemodel.getAct_end_time()))
        {
            textview.setBackgroundResource(R.drawable.active_activing);
            timertextview.setVisibility(View.VISIBLE);
            // For 90061 seconds left the array becomes 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1
            // minute and 1 second.
            i = Integer.parseInt(activemodel.getAct_end_time()) - i;
            // remaining time split into days, hours, minutes and seconds
            timertextview.setTimes(new long[] {
                (long)(i / 86400), (long)(i / 3600 % 24), (long)(i / 60 % 60), (long)(i % 60)
            });
            // Rows are rebound as the list scrolls, so the times are replaced on every bind, but
            // start() is called only when the timer is idle.
            if(!timertextview.isRunning())
                timertextview.start();
        } else
        {
            textview.setBackgroundResource(R.drawable.active_end);
            // INVISIBLE hides the timer but keeps its space in the layout.
            timertextview.setVisibility(View.INVISIBLE);
        }
        viewholder.setText(R.id.active_center_title, activemodel.getAct_title());
        viewholder.setText(R.id.active_center_des, activemodel.getAct_desc());
        viewholder.setImageUrl(R.id.active_center_imageview, activemodel.getAct_img());
    }
}
