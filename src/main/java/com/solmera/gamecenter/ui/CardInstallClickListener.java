/*
 * A click opens the detail screen for the package named in the card fragment's findAppModel,
 * passing 0 and the fragment's fromModule along.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.solmera.gamecenter.util.ToastAndNavHelper;

class CardInstallClickListener implements View.OnClickListener {

    final CardFragment fragment;

    CardInstallClickListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastAndNavHelper.openDetailActivity(fragment.getActivity(), fragment.findAppModel.getF_packagename(), 0, fragment.fromModule);
    }

}
