/*
 * Builds the rows for one page of the gift list and passes them to the gift adapter together with
 * the append flag. Page 1 can hold two sections, gifts for installed games and the other gifts,
 * each led by a title row. Later pages hold only transformed gifts. Every row is a one-element
 * GiftRes array, the same element type transform returns, so title rows and gift rows share one
 * list. page advances only when rows were produced.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.GiftPageRes;
import com.solmera.gamecenter.model.GiftRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.ArrayList;
import java.util.List;

class GiftPageListener extends JsonHttpListener {

    final GiftFragment fragment;
    final boolean append;

    GiftPageListener(GiftFragment fragment, boolean append) {
        super(GiftPageRes.class);
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    protected void onSuccess(Object object) {
        handleResult((GiftPageRes) object);
    }

    protected void handleResult(GiftPageRes gift) {
        // The footer and both loading flags are cleared before the response is checked, so every
        // path through this method leaves the fragment ready for another request.
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.loadingMore = false;
        fragment.loading = false;

        fragment.noDataView.setVisibility(View.GONE);

        if (gift == null || gift.getData() == null) {
            fragment.showNoContent();
            return;
        }
        GiftRes[] installedOffset = null;
        GiftRes[] otherOffset;
        GiftPageRes.GiftPageDataRes header = gift.getData();
        List result = new ArrayList<>();
        if (fragment.page == 1) {
            // Page 1 is treated as empty only when there are no installed-game gifts and page_cnt
            // is 0.
            if (CollectionUtils.isEmpty(header.getInstalled_gifts()) && header.getPage_cnt() == 0) {
                fragment.showNoContent();
                return;
            }
            // Without installed-game gifts, page 1 has no section titles, only the transformed
            // gifts.
            if (CollectionUtils.isEmpty(header.getInstalled_gifts())) {
                result.addAll(fragment.transform(header.getGifts()));
            } else {
                // section title entry for gifts of installed games
                installedOffset = new GiftRes[1];
                installedOffset[0] = new GiftRes();
                installedOffset[0].setmIsTitle(true);
                // A title row is a GiftRes with the title flag set and the section heading stored
                // in its app-name field.
                installedOffset[0].setF_appname(fragment.activity.getResources().getString(R.string.gift_section_installed_title));

                result.add(installedOffset);
                result.addAll(fragment.transform(header.getInstalled_gifts()));

                if (!CollectionUtils.isEmpty(header.getGifts())) {
                    // section title entry for the remaining gifts
                    otherOffset = new GiftRes[1];
                    otherOffset[0] = new GiftRes();
                    otherOffset[0].setmIsTitle(true);
                    otherOffset[0].setF_appname(fragment.activity.getResources().getString(R.string.gift_section_other_title));

                    result.add(otherOffset);
                    List<GiftRes[]> transforms = fragment.transform(header.getGifts());
                    // By this point the second title row has already been added, even if transform
                    // returns nothing for it.
                    if (!CollectionUtils.isEmpty(transforms)) {
                        result.addAll(transforms);
                    }
                }
            }
        } else {
            // An empty later page ends paging. noMoreData is set and page is not advanced, so
            // after an empty page 3, page stays 3.
            if (CollectionUtils.isEmpty(header.getGifts())) {
                fragment.pullRefreshList.onRefreshComplete();
                fragment.noDataView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.removeFooterView(fragment.footerView);
                ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.donot_have_more_context);
                fragment.showContent();
                fragment.noMoreData = true;
                return;
            }
            result.addAll(fragment.transform(header.getGifts()));
        }
        // For page 1 with both sections, result holds a title row, the installed-gift rows, a
        // second title row, then the other rows.
        fragment.page++;
        fragment.giftAdapter.updateItems(append, result);

        fragment.pullRefreshList.onRefreshComplete();
        fragment.noDataView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(VolleyError error, Throwable tr) {
        super.onFailure(error, tr);
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.loadingMore = false;
        fragment.loading = false;
        fragment.loadingView.setVisibility(View.GONE);

        ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.data_fail_please_try);
        fragment.pullRefreshList.onRefreshComplete();
        // A failure shows the failed state only when the adapter is empty. Otherwise the toast is
        // shown over the existing rows.
        if (fragment.giftAdapter.isEmpty()) {
            fragment.showLoadFailed();
        }
    }
}
