/*
 * Handles the one-tap download button by checking, in order, that a network is available and that
 * the selection is not empty, and stops with a toast if either check fails.
 */
package com.solmera.gamecenter.dialog;

import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.umeng.analytics.MobclickAgent;

class MustPlayDownloadListener implements View.OnClickListener
{
    
    final MustPlayDialog dialog;
    
    MustPlayDownloadListener(MustPlayDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        if (!NetworkUtils.isNetworkAvailable(dialog.context))
        {
            ToastAndNavHelper.showToastById(dialog.context,
                    R.string.network_download_no_network_tip);
            return;
        }
        // The click event is recorded only once a network is present.
        MobclickAgent.onEvent(dialog.context, "mustPlayOneKeyDownloadClick");
        if (CollectionUtils.isEmpty(dialog.adapter.getSelectedItems()))
        {
            ToastAndNavHelper.showToastById(dialog.context,
                    R.string.patch_download_toast);
            return;
        }
        // When isNetDownloadAllowed returns true, downloads wait for the mobile-data dialog and
        // this dialog stays open; otherwise they start at once and the dialog closes.
        boolean netDownloadAllowed = ToastAndNavHelper.isNetDownloadAllowed(dialog.context);
        if (netDownloadAllowed)
        {
            ToastAndNavHelper.showMobileDataDialog(dialog.context, dialog.adapterListener);
        }
        else
        {
            dialog.startDownloads(dialog.adapter.getSelectedItems());
            dialog.dismiss();
        }
    }
}
