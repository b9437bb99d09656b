/*
 * Base adapter for download rows that also reacts to download events, edit-mode changes and
 * delete-dialog callbacks; subclasses draw the rows and supply onItemDeleted and onStateChanged.
 * getView records the parent list so that pause and cancel callbacks can pass it, together with
 * the message, to ToastAndNavHelper. Deleting runs in order: setSelected picks the downloader and
 * executeDelete starts DeleteTask, which shows a loading dialog and removes the download. It then
 * notifies the subclass, starts waiting tasks, clears the selection and refreshes both the list
 * and the fragment's empty state. recordUpdatePackage uses the same selection to put a package
 * back into the shared updatable-apps map.
 */
package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.download.task.SimpleAsyncTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.DownloadManagerActivity;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.ui.DownloadFragment;
import com.solmera.gamecenter.ui.GameUpdateBaseFragment;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;
import com.solmera.gamecenter.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载适配器
 */
public abstract class DownloadAdapter extends BaseListAdapter<ApkDownloader> implements
        ApplicationDownloadTask.DownloadListener, DownloadManagerActivity.EditModeListener,
        DownloadDeleteDialog.DeleteDialogListener {
    protected Activity activity;
    protected LayoutInflater inflater;
    protected DownloadFragment fragment;

    protected DownloadDeleteDialog deleteDialog;
    protected DownloadDeleteDialog pendingDialog;
    protected boolean editMode;
    protected ApkDownloader selectedDownloader;

    private LoadingDialog loadingDialog;
    public ViewGroup parentGroup = null;

    public DownloadAdapter(Activity activity, DownloadFragment fragment) {
        super(activity, null);
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.fragment = fragment;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Keeps the latest parent so that event callbacks, which arrive without a view, have the
        // list to work on; subclasses must call super to keep this updated.
        this.parentGroup = parent;
        return null;
    }

    /**
     * Refills the existing list in place, keeping the same reference. If items is null, nothing
     * happens, not even a redraw.
     */
    public void replaceDownloaders(List<ApkDownloader> downloaders) {
        if (items != null) {
            items.clear();
            items.addAll(downloaders);

            refreshState();
        }
    }

    public void removeCompleted() {
        // Iterates over a copy so that removing from items inside the loop doesn't throw
        // ConcurrentModificationException. Only downloads whose progress is exactly 100.0 count as
        // completed.
        List<ApkDownloader> completedDownloader = new ArrayList<ApkDownloader>();
        completedDownloader.addAll(items);
        for (ApkDownloader downloader : completedDownloader) {
            if (downloader.progress == 100.0f) {
                items.remove(downloader);
            }
        }
        refreshState();
    }

    public void setSelected(ApkDownloader downloader) {
        this.selectedDownloader = downloader;
    }

    public void refreshState() {
        // Re-reads edit mode from the host activity before redrawing, so rows match the host's
        // state after data changes; with any other host the last stored value is kept.
        if (activity != null && activity instanceof DownloadManagerActivity) {
            editMode = ((DownloadManagerActivity) activity).isEditMode();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void onStarted(Message msg) {
    }

    @Override
    public void onPaused(Message msg) {
        ToastAndNavHelper.updateWaitingState(parentGroup, msg);
    }

    @Override
    public void onProgress(Message msg, float progressValue, long downloadedSize, String totalSize, long downloadSpeed) {
    }

    @Override
    public void onCancelled(Message msg) {
        ToastAndNavHelper.updatePausedState(parentGroup, msg);
    }

    public abstract void onItemDeleted();

    public abstract void onStateChanged();

    public void showDeleteDialog() {
        // Created once and then reused; it is shown only while the activity is not finishing and
        // the dialog isn't already open.
        if (deleteDialog == null) {
            deleteDialog = new DownloadDeleteDialog(activity, R.style.Dialog_delete, this, 0);
        }
        if (!activity.isFinishing() && !deleteDialog.isShowing())
            deleteDialog.show();
    }

    public void dismissDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    /**
     * Without a selection nothing runs, so callers must call setSelected first.
     */
    protected void executeDelete() {
        if (selectedDownloader != null) {
            Tracer.getInstance().debug("====>executeDeleteDownloader");
            new DeleteTask().execute();
        }
    }

    class DeleteTask extends SimpleAsyncTask<Void, Void, Void> {

        private AppDownloadManager dbHelper;

        public DeleteTask() {
            dbHelper = AppDownloadManager.getInstance(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDeleteLoading();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return deleteDownloader(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onDeleted(result);
        }

        /**
         * Reads the shared selection at the time it runs, so the selection must not change between
         * executeDelete and this step.
         */
        protected Void deleteDownloader(Void... params) {
            if (selectedDownloader != null) {
                dbHelper.removeDownload(selectedDownloader);
            }
            return null;
        }

        protected void onDeleted(Void result) {
            super.onPostExecute(result);
            // The subclass hook runs while selectedDownloader is still set, so it can tell which
            // item was removed; the selection is cleared only afterwards.
            onItemDeleted();
            if (selectedDownloader != null) {
                // The cast makes the call pick the String overload with a null argument.
                dbHelper.startWaitingTasks((String) null);
            }
            selectedDownloader = null;
            // The dialog can be null here if the activity was already finishing when the task
            // began.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            refreshState();
            fragment.refreshEmptyState();
            ToastAndNavHelper.showToastById(activity, R.string.task_has_be_del);
        }
    }

    private void showDeleteLoading() {
        if (!activity.isFinishing()) {
            // A new dialog is made for each deletion and replaces whatever the field held before.
            loadingDialog = new LoadingDialog(activity, activity.getResources().getString(R.string.delete_on_progress));
            loadingDialog.show();
        }
    }

    protected void recordUpdatePackage() {
        if (selectedDownloader == null) {
            return;
        }
        if (GameUpdateBaseFragment.appUpdates != null) {
            if (GameUpdateBaseFragment.updatableApps != null) {
                // Locks on the selected downloader object, so this only excludes other code that
                // synchronizes on that same object.
                synchronized (selectedDownloader) {
                    String packageName = selectedDownloader.getPackageKey();
                    // The package is added back to updatableApps only if it has a known update, is
                    // not already listed, and the status is not STATUS_INSTALLED. The stored update_num is
                    // then refreshed to the new map size.
                    if (selectedDownloader.downloadStatus != AppDownloadManager.STATUS_INSTALLED &&
                            GameUpdateBaseFragment.appUpdates.containsKey(packageName) &&
                            !GameUpdateBaseFragment.updatableApps.containsKey(packageName)) {
                        GameUpdateBaseFragment.updatableApps.put(packageName,
                                GameUpdateBaseFragment.appUpdates.get(packageName));
                        PreferenceStoreProvider.getUpdateNumStore(activity).putInt(
                                "update_num", GameUpdateBaseFragment.updatableApps.size());
                    }
                }
            }
        }
    }
}
