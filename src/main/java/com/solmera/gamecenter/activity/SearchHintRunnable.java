/*
 * Rotates the main search box hint through the activity's hot search names. Each run reschedules
 * itself after timeoutMillis, puts the name at index into the hint, and moves index on. index
 * wraps to 0 at the end of the list.
 */
package com.solmera.gamecenter.activity;

class SearchHintRunnable implements Runnable {
    private int index;

    final MainActivity activity;

    SearchHintRunnable(MainActivity activity) {
        this.activity = activity;
        index = 0;
    }

    @Override
    public void run() {
        int len = activity.hotSearchNames.size();
        // With no names it does not post itself again, so the rotation stops until something posts
        // it again.
        if (len > 0) {
            // post again
            activity.handler.postDelayed(this, activity.timeoutMillis);
            // show it
            activity.rotateContent = activity.hotSearchNames.get(index);
            // The hint shows the current name in quotes after a fixed lead-in.
            activity.searchBox.setHint(String.format("大家都在搜  \"%s\"", activity.rotateContent));
            index += 1;
            // For example, with 3 names the index runs 0, 1, 2, 0.
            if (len <= index) {
                index = 0;
            }
        }
    }

}
