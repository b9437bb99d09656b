/*
 * Sorts AppRes items by add time parsed as a long, larger values first, so NewGameAdapter can list
 * the newest apps at the top.
 */
package com.solmera.gamecenter.adapter;

import com.solmera.gamecenter.model.AppRes;

import java.util.Comparator;

// Orders apps by add time, newest first
class AddtimeComparator implements Comparator {
    final NewGameAdapter adapter;

    AddtimeComparator(NewGameAdapter adapter1) {
        adapter = adapter1;
    }

    @Override
    public int compare(Object app1, Object apptwo) {
        return compareAddtime((AppRes) app1, (AppRes) apptwo);
    }

    public int compareAddtime(AppRes app1, AppRes apptwo) {
        int ret = 0;
        // If either add time is not a valid long, the pair compares as equal (0) instead of
        // throwing.
        try {
            long left = Long.parseLong(app1.getAddtime());
            long right = Long.parseLong(apptwo.getAddtime());
            ret = left > right ? -1 : (left < right ? 1 : 0);
        } catch (NumberFormatException e) {
        }
        return ret;
    }
}
