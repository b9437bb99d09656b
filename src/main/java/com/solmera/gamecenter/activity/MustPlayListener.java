/*
 * Decides whether to show the must-play dialog. It sums the sizes of the listed apps and checks
 * whether each package is installed. If at least one package is missing and either internal or
 * external free space is larger than the total, it shows the dialog with the whole list. In that
 * case it also writes mustplay as false into prefs3. Failures get only the base handling.
 */
package com.solmera.gamecenter.activity;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.dialog.MustPlayDialog;
import com.solmera.gamecenter.model.MustPlayModel;
import com.solmera.gamecenter.util.StorageUtils;

class MustPlayListener extends JsonHttpListener {

    final MainActivity activity;

    MustPlayListener(MainActivity a) {
        super(MustPlayModel.class);
        activity = a;
    }

    @Override
    protected void onSuccess(Object o) {
        MustPlayModel model = (MustPlayModel) o;
        checkMustPlay(model);
    }

    protected void checkMustPlay(MustPlayModel model) {
        if (activity == null) {
            return;
        }
        float space = 0;
        boolean havePack = true;

        if (model.getData() != null && model.getData().getApps() != null) {
            int len = model.getData().getApps().size();
            for (int i = 0; i < len; i++) {
                try {
                    String fSize = model.getData().getApps().get(i).getF_size();
                    // Each f_size is taken as a number followed by a two-character unit. For
                    // example, "12.5MB" becomes "12.5" and adds 12.5 to space. A number that does
                    // not parse ends the loop, so later apps are neither summed nor checked.
                    fSize = fSize.substring(0, fSize.length() - 2);
                    space += Float.parseFloat(fSize);

                    // One missing package is enough to clear havePack.
                    if (!activity.checkAppInstalled(model.getData().getApps().get(i).getF_packagename())) {
                        havePack = false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // The total is scaled by 1024 * 1024 before comparing with free space. For example,
            // 12.5 gives 13107200. Enough room in either storage is enough.
            if (!havePack && (StorageUtils.getAvailableInternalSize() > space * 1024f * 1024f
                    || StorageUtils.getAvailableExternalSize() > space * 1024f * 1024f)) {
                // show mustplay dialog
                activity.mustPlayDialog = new MustPlayDialog(activity, model.getData().getApps());
                activity.mustPlayDialog.show();
                // The flag is written only when the dialog has been shown.
                activity.prefs3.putBoolean("mustplay", false);
            }
        }
    }

    @Override
    public void onFailure(final VolleyError error, Throwable localThrowable) {
        super.onFailure(error, localThrowable);
    }

}
