/*
 * Lists essential-app sections. Each row shows a title, a grid of up to six apps handled by
 * EssentialSubAdapter, and a batch-download button. Tapping a grid cell opens that app's detail
 * page. The batch button enqueues each app in the section whose download action is 6 and marks the
 * section as batch-downloaded, and refresh recomputes that mark for every section. As a download
 * listener, it passes messages to ToastAndNavHelper together with headerContainer so status views
 * in visible rows can be updated.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.EssentailRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.DownloadStateUtil;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.NoScrollGridView;

import java.util.List;

public class EssentialAdapter extends LayoutAdapter<EssentailRes.EssentailSectionRes> implements View.OnClickListener, AdapterView.OnItemClickListener, ApplicationDownloadTask.DownloadListener {

    /**
     * Package-private so EssentialSubAdapter can read it through its owner when binding download
     * buttons.
     */
    String pageSource;

    /**
     * The parent of the first bound row, captured once. It stays null until the first bind, and
     * the listener callbacks pass it on as is.
     */
    private ViewGroup headerContainer;

    public EssentialAdapter(Context context, String pageSource) {
        super(context, null, R.layout.listview_essential_grid_layout);
        this.pageSource = pageSource;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, EssentailRes.EssentailSectionRes item, final int position) {
        // 为更新准备
        if (headerContainer == null) {
            headerContainer = viewHolder.getParent();
        }

        // set title
        viewHolder.setText(R.id.list_header_title, item.getTitle());

        // set ScrollGridView
        NoScrollGridView noScrollGridView = (NoScrollGridView) viewHolder.findView(R.id.nsgv_essential_layout);
        // Each grid view gets its sub-adapter once. Later binds of a recycled row only swap the
        // apps through replaceItems.
        if (noScrollGridView.getAdapter() == null) {
            noScrollGridView.setAdapter(new EssentialSubAdapter(this, context, item.getApps(), R.layout.adapter_essential_subitem));
        } else {
            ((LayoutAdapter) noScrollGridView.getAdapter()).replaceItems(item.getApps());
        }
        // The section is stored on the grid so onItemClick can read the apps of whichever grid was
        // tapped.
        noScrollGridView.setTag(item);
        noScrollGridView.setOnItemClickListener(this);

        // set PatchDownloadButton
        TextView patchDownloadButton = (TextView) viewHolder.findView(R.id.btn_patch_download);
        // The row position in the tag lets onClick find the section. The selected state shows
        // whether the section is already marked as batch-downloaded.
        patchDownloadButton.setTag(position);
        patchDownloadButton.setOnClickListener(this);
        patchDownloadButton.setSelected(item.hasPatchDownload);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.nsgv_essential_layout:
                // Ignores taps when the grid carries no section or the section has no apps.
                if (!(parent.getTag() instanceof EssentailRes.EssentailSectionRes) || CollectionUtils.isEmpty(((EssentailRes.EssentailSectionRes) parent.getTag()).getApps())) {
                    return;
                }

                // Grid positions map straight onto getApps(), because the sub-adapter shows the
                // first six apps in list order.
                AppRes appRes = ((EssentailRes.EssentailSectionRes) parent.getTag()).getApps().get(position);

                ToastAndNavHelper.openDetailActivity(context, appRes.getF_packagename(), 3, pageSource);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_patch_download:
                // The tag is the Integer set in bindItem and is unboxed here.
                int position = (int) view.getTag();
                EssentailRes.EssentailSectionRes essentailSectionRes = getItem(position);
                applyPatchDownload(essentailSectionRes.getApps());
                // The section is marked right after its apps are enqueued, so the button shows
                // selected on the redraw that applyPatchDownload triggers.
                essentailSectionRes.hasPatchDownload = true;
                break;

        }
    }

    private void applyPatchDownload(List<AppRes> appList) {
        // curVersionCode is shared across the loop, so an unparsable version code reuses the
        // previous app's value, or 0 for the first app.
        int curVersionCode = 0;
        boolean showToasted = false;
        for (AppRes appRes : appList) {

            try {
                curVersionCode = Integer.parseInt(appRes.getF_version_code());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int action = DownloadStateUtil.getDownloadAction(context, appRes.getF_packagename(), curVersionCode);
            // Only apps whose action is 6 are enqueued. The toast is shown at most once per batch,
            // so 4 apps with 2 at action 6 give one toast and two enqueues.
            if (action != 6) {
                continue;
            }
            if (!showToasted) {
                ToastAndNavHelper.showToastById(context, R.string.patch_downloaded_toast);
                showToasted = true;
            }
            AppDownloadManager.getInstance(context).enqueueResource(appRes, pageSource, 0);
        }

        notifyDataSetChanged();

    }

    /**
     * A section is marked true unless at least one of its apps still has action 6. A section with
     * null apps is marked true, and an empty or null section list just triggers a redraw.
     */
    private void refreshPatchState() {
        if (CollectionUtils.isEmpty(items)) {
            notifyDataSetChanged();
            return;
        }
        // As in applyPatchDownload, a failed parse keeps the last parsed value, which here can
        // carry over between sections.
        int curVersionCode = 0;
        for (EssentailRes.EssentailSectionRes essentailSectionRes : items) {
            boolean hasPatchDownload = true;
            if (essentailSectionRes.getApps() == null) {
                essentailSectionRes.hasPatchDownload = hasPatchDownload;
                continue;
            }
            for (AppRes appRes : essentailSectionRes.getApps()) {

                try {
                    curVersionCode = Integer.parseInt(appRes.getF_version_code());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int action = DownloadStateUtil.getDownloadAction(context, appRes.getF_packagename(), curVersionCode);
                if (action == 6) {
                    hasPatchDownload = false;
                    break;
                }

            }
            essentailSectionRes.hasPatchDownload = hasPatchDownload;
        }

        notifyDataSetChanged();


    }

    public void refresh() {
        refreshPatchState();
    }

    @Override
    public void onPaused(Message message) {
        ToastAndNavHelper.updateWaitingState(headerContainer, message);
    }

    @Override
    public void onStarted(Message message) {
        ToastAndNavHelper.updateDownloadProgress(headerContainer, message);
    }

    @Override
    public void onProgress(Message message, float progressValue, long downloadedSize, String totalSize, long downloadSpeed) {
        ToastAndNavHelper.updateUnzipProgress(headerContainer, message, progressValue);
    }

    @Override
    public void onCancelled(Message message) {
        ToastAndNavHelper.updatePausedState(headerContainer, message);
    }

    @Override
    public void onSucceeded(Message message) {
        // Messages with arg1 equal to 999 update the installed state in place once a container is
        // known. Everything else redraws the whole list.
        if (headerContainer != null && message.arg1 == 999) {
            ToastAndNavHelper.updateInstalledState(headerContainer, message);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(Message message) {
        ToastAndNavHelper.updateFailedState(headerContainer, message, context);
    }
}
