/*
 * Opens the detail screen for a tapped activity row. It reads the row's ActiveModel from the
 * adapter and passes its title, its id (under the "active_url" key) and a fixed module code,
 * starting the activity through the owning fragment.
 */
package com.solmera.gamecenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmera.gamecenter.activity.ActiveDetailActivity;
import com.solmera.gamecenter.model.ActiveModel;

class ActiveCenterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ActiveCenterFragment fragment;

    ActiveCenterItemClickListener(ActiveCenterFragment activecenterfragment)
    {
        super();
        fragment = activecenterfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The cast holds only while the list's adapter serves ActiveModel items.
        ActiveModel item = (ActiveModel)adapterview.getAdapter().getItem(i);
        Intent intent = new Intent(fragment.getActivity(), ActiveDetailActivity.class);
        intent.putExtra("active_title", item.getAct_title());
        intent.putExtra("active_url", item.getAct_id());
        intent.putExtra("from_module", "52000");
        fragment.startActivity(intent);
    }
}
