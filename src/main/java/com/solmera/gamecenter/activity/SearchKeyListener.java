package com.solmera.gamecenter.activity;

import android.view.KeyEvent;
import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 搜索键盘监听器
 *
 */
class SearchKeyListener implements View.OnKeyListener {
    final SearchActivty activity;

    SearchKeyListener(SearchActivty paramSearchActivity) {
        activity = paramSearchActivity;
    }

    @Override
    public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = true;
        // Blank or whitespace-only input searches the hint text, or asks for input if there is no
        // hint. Enter is consumed; all other keys return false so they still reach the field.
        if (paramInt == KeyEvent.KEYCODE_ENTER) {
            if (paramKeyEvent.getAction() != KeyEvent.ACTION_UP) {
                // key-down is consumed; the search runs once on key-up
            } else if ((activity.searchEdit.getText().toString() == null) || ("".equals(activity.searchEdit.getText().toString().trim()))) {
                if (activity.hintText != null) {
                    activity.doSearch(activity.hintText);
                } else {
                    ToastAndNavHelper.showToastById(activity, R.string.input_search_context);
                }
            } else {
                activity.doSearch(activity.searchEdit.getText().toString());
            }
        } else {
            bool = false;
        }
        return bool;
    }
}
