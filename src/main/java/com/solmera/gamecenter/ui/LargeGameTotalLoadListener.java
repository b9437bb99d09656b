/*
 * Handles the JSON reply for the full large-game list and applies it to LargeGameTotalFragment.
 * Each reply first clears the load-more footer, the loading flags and spinners, and ends the pull
 * animation. Null or empty replies show a no-content or no-selection message, and code 404 sets
 * loadDone. Any other reply rebuilds the category and brand filter tabs when it is a refresh, then
 * advances page and hands the games to the adapter. On failure the game area is hidden behind a
 * retry message.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.ClassificationItemBaseRes;
import com.solmera.gamecenter.model.LargeGameAllModel;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class LargeGameTotalLoadListener extends JsonHttpListener {

    final LargeGameTotalFragment fragment;
    
    /**
     * When true, the adapter gets this page through replaceApps; otherwise it gets it through
     * appendApps.
     */
    final boolean append;
    
    /**
     * When true, and the reply carries both a category list and a company list, the filter tabs
     * are rebuilt.
     */
    final boolean refresh;
    
    LargeGameTotalLoadListener(final LargeGameTotalFragment fragment,
            final boolean refresh, final boolean append) {
        super(LargeGameAllModel.class);
        this.fragment = fragment;
        this.refresh = refresh;
        this.append = append;
    }

    @Override
    protected void onSuccess(final Object object) {
        handleModel((LargeGameAllModel) object);
    }
    
    protected void handleModel(final LargeGameAllModel model) {
        // The footer is removed only when footerAdded says it was attached; the flag is cleared
        // either way.
        if (fragment.footerAdded) {
            fragment.gameListView.removeFooterView(fragment.loadMoreView);
        }
        fragment.footerAdded = false;
        fragment.refreshList.onRefreshComplete();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.parentLayout.setVisibility(View.VISIBLE);
        fragment.loadingGames = false;
        fragment.loadingView4.setVisibility(View.GONE);
        fragment.noDataLayout.setVisibility(View.GONE);
        if (model == null) {
            if (fragment.gameAdapter.isEmpty()) {
                fragment.showNoContent();
            } else if (fragment.page == 1) {
                fragment.noDataText.setText(fragment.getResources().getString(
                        R.string.nodate_by_selection));
                fragment.noDataLayout.setVisibility(View.VISIBLE);
                fragment.noDataRetryButton.setVisibility(View.GONE);
            }
            return;
        }

        // The empty-applist check runs before the code check, so a 404 reply without apps takes
        // this no-content path.
        if (model.getData() == null
                || CollectionUtils.isEmpty(model.getData().getApplist())) {
            if (fragment.gameAdapter.isEmpty()) {
                fragment.showNoContent();
            } else if (fragment.page == 1) {
                fragment.noDataText.setText(fragment.getResources().getString(
                        R.string.nodate_by_selection));
                fragment.noDataLayout.setVisibility(View.VISIBLE);
                fragment.noDataRetryButton.setVisibility(View.GONE);
            }
            return;
        }

        // A 404 only sets loadDone and shows a toast; page and the adapter stay as they were.
        if (404 == model.getCode()) {
            fragment.loadDone = true;
            fragment.refreshList.onRefreshComplete();
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.donot_have_more_context);
        } else {
            // update tab
            if (refresh
                    && model.getData().getCategory() != null && model.getData().getCompany() != null) {
                fragment.typeItems = model.getData().getCategory();
                ClassificationItemBaseRes allItem = new ClassificationItemBaseRes();
                allItem.title = fragment.getResources().getString(R.string.list_large_game_all_fenlei);
                // An "all" entry is inserted at index 0 of the reply's own category list, and the
                // same is done for brands; setDisplayMode(0) below highlights that entry.
                fragment.typeItems.add(0, allItem);
                fragment.typeAdapter.updateItems(true, fragment.typeItems);
                fragment.brandItems = model.getData().getCompany();
                fragment.brandItems.add(0, fragment.getResources().getString(R.string.list_large_game_all_brand));
                fragment.brandAdapter.replaceItems(fragment.brandItems);
                fragment.typeAdapter.setDisplayMode(0);
                fragment.brandAdapter.setDisplayMode(0);
                // Four or fewer entries, counting the inserted "all", turn off scrolling for both
                // the list and its float copy; for example, three companies plus "all" make four,
                // so scrolling is off.
                if ( fragment.brandItems.size() <= 4 ){
                    fragment.brandList.setScrollAble(false);
                    fragment.brandFloatList.setScrollAble(false);
                }else{
                    fragment.brandList.setScrollAble(true);
                    fragment.brandFloatList.setScrollAble(true);
                }
                if ( fragment.typeItems.size() <= 4 ){
                    fragment.typeList.setScrollAble(false);
                    fragment.typeFloatList.setScrollAble(false);
                }else{
                    fragment.typeList.setScrollAble(true);
                    fragment.typeFloatList.setScrollAble(true);
                }
            }
            // update games
            fragment.page++;
            fragment.games = model.getData().getApplist();
            // A page with fewer than 20 apps is taken as the last one; for example, 15 apps set
            // loadDone while page still advances.
            if (fragment.games.size() < 20) {
                fragment.loadDone = true;
            }
            if (model.getData().getApplist().size() != 0) {
                if (append) {
                    fragment.gameAdapter.replaceApps(model.getData().getApplist());
                } else {
                    fragment.gameAdapter.appendApps(model.getData().getApplist());
                }
            }
            // Registers the adapter as ApplicationDownloadTask's static listener, replacing any
            // earlier one.
            ApplicationDownloadTask.listener = fragment.gameAdapter;
        }//end else 404
    }

    @Override
    public void onFailure(final VolleyError ve, final Throwable th) {

        fragment.gameListView.removeFooterView(fragment.loadMoreView);
        fragment.footerAdded = false;
        super.onFailure(ve, th);
        fragment.loadingView4.setVisibility(View.GONE);
        fragment.loadingGames = false;
        fragment.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.data_fail_please_try);
        // On failure the retry button is shown, unlike the empty-reply paths, which hide it;
        // parentLayout is hidden so the message takes its place.
        fragment.noDataRetryButton.setVisibility(View.VISIBLE);
        fragment.noDataText.setText(fragment.getResources().getString(
                R.string.data_fail_please_try));
        fragment.noDataLayout.setVisibility(View.VISIBLE);
        fragment.parentLayout.setVisibility(View.GONE);// hidden the parent layout
        // in case of refreshing
        // failed
        fragment.refreshList.onRefreshComplete();
        if (fragment.gameAdapter.isEmpty()) {
            fragment.showLoadFailed();
        }
    }
}
