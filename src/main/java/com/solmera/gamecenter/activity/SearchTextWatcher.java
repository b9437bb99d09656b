/*
 * Drives the search screen as the user types. Before each change, the result and no-result lists
 * are hidden. After the change, empty text restores the hot-search view when a network is
 * available, and non-empty text shows the clear button and requests associations. A change made
 * while searching is true is skipped once and resets that flag.
 */
package com.solmera.gamecenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.solmera.gamecenter.util.NetworkUtils;

/**
 * 搜索输入框文字变化监听器
 *
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivty activity;

    SearchTextWatcher(SearchActivty activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // While searching is true, a single text change is ignored and the flag is cleared. The
        // next edit is then handled normally.
        if (!this.activity.searching) {
            if ((this.activity.searchEdit.getText() == null)
                    || ("".equals(this.activity.searchEdit.getText()
                    .toString()))) {
                // When there is no network, the views are left exactly as they were.
                if (NetworkUtils.isNetworkAvailable(this.activity)) {
                    this.activity.zoomIcon.setVisibility(View.VISIBLE);
                    this.activity.clearButton.setVisibility(View.GONE);
                    this.activity.hotSearchLayout.setVisibility(View.VISIBLE);
                    this.activity.associateListView.setVisibility(View.GONE);
                }
            } else {
                // A "61200" origin is preserved, and any other value is replaced by "61300".
                if (!TextUtils.equals(this.activity.fromModule, "61200")) {
                    this.activity.fromModule = "61300";
                    this.activity.resultAdapter
                            .setFromModule(this.activity.fromModule);
                }
                this.activity.zoomIcon.setVisibility(View.GONE);
                this.activity.clearButton.setVisibility(View.VISIBLE);
                this.activity.hotSearchLayout.setVisibility(View.GONE);
                // Every non-empty change sends its own association request with the full current
                // text.
                this.activity.requestAssociate(this.activity.searchEdit.getText()
                        .toString());
                this.activity.searchEdit.setCursorVisible(true);
            }
        } else {
            this.activity.searching = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {
        // These lists are hidden on every edit, before afterTextChanged decides which view to
        // show.
        this.activity.resultListView.setVisibility(View.GONE);
        this.activity.noResultListView.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {
    }
}
