/*
 * Toggles an app's tick when its grid cell is tapped, then refreshes the grid and the download
 * button.
 */
package com.solmera.gamecenter.dialog;

import android.view.View;
import android.widget.AdapterView;

class MustPlayItemClickListener implements AdapterView.OnItemClickListener
{
    
    final MustPlayDialog dialog;
    
    MustPlayItemClickListener(MustPlayDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // A ticked app is always unticked, but an unticked one is ticked only if it is not
        // installed, so installed apps cannot be ticked here.
        if (dialog.checked[position])
        {
            dialog.checked[position] = false;
            dialog.adapter.notifyDataSetChanged();
        }
        else if (!dialog.checked[position]
                && !dialog.isInstalled(dialog.appList.get(position).getF_packagename()))
        {
            dialog.checked[position] = true;
            dialog.adapter.notifyDataSetChanged();
        }
        dialog.updateDownloadButton();
    }
}
