/*
 * Runnable that AppGlobalReceiver posts with a delay. It reads the freed memory size and a
 * baseline size from the intent, builds the speed_up_tip text with the formatted size and a
 * percentage, and shows it as an HTML toast.
 */
package com.solmera.gamecenter.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.util.SizeUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class SpeedUpToastTask implements Runnable {

    final AppGlobalReceiver receiver;
    final Context context;
    final Intent intent;

    SpeedUpToastTask(AppGlobalReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The task runs 3 seconds after it was posted, so it first checks that the captured
        // context and intent are still usable.
        if (context == null || context.getResources() == null) {
            return;
        }
        if (intent == null) {
            return;
        }

        Tracer.getInstance().debug("processSpeedUpToast====>1");

        // get + check param
        long freeMemorySize = intent.getLongExtra("freeMemorySizeKey", 0);
        long lastMemorySize = intent.getLongExtra("lastMemorySizeKey", 1);
        // The extras default to 0 and 1. The clamps keep the freed size non-negative and the
        // divisor at least 1, so the division below cannot divide by zero.
        freeMemorySize = freeMemorySize >= 0 ? freeMemorySize : 0;
        lastMemorySize = lastMemorySize >= 1 ? lastMemorySize : 1;

        String freeMemoryFormat = SizeUtils.formatSizeRounded(freeMemorySize);
        // 百分比
        long rate = freeMemorySize * 100 / lastMemorySize;

        // Fills the string's two placeholders with the formatted size and the percentage plus "%",
        // for example "30%".
        String tip = String.format(context.getResources().getString(R.string.speed_up_tip), freeMemoryFormat, rate + "%");

        // Html.fromHtml lets markup in the string resource render inside the toast.
        ToastAndNavHelper.showSpeedUpToast(context, Html.fromHtml(tip));
    }
}
