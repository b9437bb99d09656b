/*
 * Gets the speed-up whitelist of package names and then starts memory cleaning. The cleaning
 * starts on success and on failure alike.
 */
package com.solmera.gamecenter.activity;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.model.WhiteListModel;

/**
 * 加速白名单加载
 */
class WhiteListListener extends JsonHttpListener {
    final SpeedUpingActivity activity;

    WhiteListListener(SpeedUpingActivity speedUpingActivity) {
        super(WhiteListModel.class);
        activity = speedUpingActivity;
    }

    @Override
    protected void onSuccess(Object response) {
        showWhiteList((WhiteListModel) response);
    }

    protected void showWhiteList(WhiteListModel obj) {
        String[] nameStr;
        // Fresh package names replace the stored copy. A response without names falls back to the
        // names saved earlier.
        if (obj != null && obj.getData() != null && obj.getData().getPackagename() != null) {
            nameStr = obj.getData().getPackagename();
            activity.database.savePackageNames(nameStr);
        } else {
            nameStr = activity.database.getPackageNames();
        }
        // The task gets the application context; nameStr is whichever list was chosen above.
        activity.new MemoryCleanTask(activity.getApplicationContext(), nameStr).execute();
    }

    @Override
    public void onFailure(VolleyError error, Throwable content) {
        super.onFailure(error, content);
        // On failure, cleaning still runs with the names stored by an earlier success.
        activity.new MemoryCleanTask(activity.getApplicationContext(), activity.database.getPackageNames()).execute();
    }
}
