/*
 * Moves StartActivity on to its next page when run.
 */
package com.solmera.gamecenter.activity;

class StartActivityRunnable implements Runnable {

    final StartActivity activity;

    StartActivityRunnable(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void run() {
        activity.openNextPage();
    }
}
