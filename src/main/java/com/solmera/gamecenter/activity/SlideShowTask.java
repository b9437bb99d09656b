/*
 * Timer task that starts the barrage. For at most the first three barrage items, it sends
 * MSG_BARRAGE_SHOW with the item's index as arg1 to the activity's message handler. It sleeps 2
 * seconds after each message. The sleeps block the timer's thread, not the thread the handler
 * delivers to.
 */
package com.solmera.gamecenter.activity;

import android.os.SystemClock;

import java.util.TimerTask;

class SlideShowTask extends TimerTask {
    final H5GameDetailActivity activity;

    SlideShowTask(H5GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int length = activity.barrageModel.getItems().length;
        for (int i = 0; i < length; i++) {
            // i > 2 limits the loop to indexes 0, 1 and 2. With only two items, only 0 and 1 are
            // sent.
            if (i > 2) {
                break;
            }
            if (null != activity.messageHandler) {
                activity.messageHandler.obtainMessage(H5GameDetailActivity.MSG_BARRAGE_SHOW, i, 0).sendToTarget();
            }
            // The 2-second pause also follows the last message, so the task ends about 2 seconds
            // after sending it.
            SystemClock.sleep(2000);
        }
    }
}
