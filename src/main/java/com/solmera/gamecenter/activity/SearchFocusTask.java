/*
 * Timer task that looks up the input method service, asks it to show the soft keyboard for the
 * search field, and then installs the activity's key listener on that field.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 搜索输入框准备获取焦点
 *
 */
class SearchFocusTask extends TimerTask {
    final SearchActivty activity;

    SearchFocusTask(SearchActivty paramSearchActivity) {
        super();
        this.activity = paramSearchActivity;
    }

    @Override
    public void run() {
        // The manager is stored on the activity so other code there can reuse it after this task
        // has run.
        this.activity.inputMethodManager = ((InputMethodManager) this.activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        this.activity.inputMethodManager.showSoftInput(this.activity.searchEdit, 0);
        this.activity.searchEdit.setOnKeyListener(this.activity.keyListener);
    }
}
