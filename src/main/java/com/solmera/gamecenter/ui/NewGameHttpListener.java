/*
 * Receives the JSON response for the new-games page and updates the fragment. The result is parsed
 * into NewGameRes and sent to handleResult through onSuccess. handleResult first clears every
 * loading marker and then picks one outcome: no-content or toast, end of pages, or new data.
 * onFailure clears the same markers and shows the failed view only when nothing has been loaded
 * yet.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.NewGameRes;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class NewGameHttpListener extends JsonHttpListener {

    /**
     * Passed unchanged to setData and decides how the adapter takes the page.
     */
    final boolean refresh;
    final NewGameFragment fragment;

    NewGameHttpListener(NewGameFragment newgamefragment, boolean flag)
    {
        // The class given here is the type the response is parsed into, which is what makes the
        // cast in onSuccess hold.
        super(NewGameRes.class);
        fragment = newgamefragment;
        refresh = flag;
    }

    protected void handleResult(NewGameRes newgameres)
    {
        // These resets run before any branch, so the footer, the flags and the pull indicator are
        // cleared whatever the outcome.
        fragment.gameListView.removeFooterView(fragment.loadMoreView);
        fragment.footerAdded = false;
        fragment.loadingGames = false;
        fragment.refreshList.onRefreshComplete();
        fragment.noDataView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        // A null result shows the empty view only when the list has no items; otherwise the items
        // stay and a toast reports the failure.
        if(newgameres == null)
            if(fragment.newGameAdapter.isEmpty())
                fragment.showNoContent();
            else
                ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.get_resources_fail);
        else
        // the server answers 404 when there are no further pages
        if(404 == newgameres.getCode())
        {
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.donot_have_more_context);
            // In this file hasMore is set on the end-of-pages reply.
            fragment.hasMore = true;
        } else
        if(newgameres.getApps() == null && (newgameres.getBanner() == null || newgameres.getBanner().getHeader_sub() == null && newgameres.getBanner().getHeader() == null))
        {
            if(fragment.newGameAdapter.isEmpty())
                fragment.showNoContent();
            else
                ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.get_resources_fail);
        } else
        {
            // The page advances only on this branch, so a failed or empty reply repeats the same
            // page next time.
            fragment.page = fragment.page + 1;
            fragment.newGameAdapter.setData(newgameres, refresh);
            // The banner is replaced only when a header list came back; otherwise the old banners
            // stay.
            if(newgameres.getBanner() != null && newgameres.getBanner().getHeader() != null)
                fragment.bannerView.setBanners(newgameres.getBanner().getHeader());
        }
    }

    @Override
    protected void onSuccess(Object obj)
    {
        handleResult((NewGameRes)obj);
    }

    @Override
    public void onFailure(VolleyError volleyerror, Throwable throwable)
    {
        // The footer is removed before the superclass handles the error, and the loading flags are
        // cleared after it.
        fragment.gameListView.removeFooterView(fragment.loadMoreView);
        fragment.footerAdded = false;
        super.onFailure(volleyerror, throwable);
        fragment.loadingGames = false;
        fragment.loadingView.setVisibility(View.GONE);
        fragment.refreshList.onRefreshComplete();
        ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.net_not_used_please_wite);
        // The failed-load view replaces an empty list only; items already shown stay, with just
        // the toast.
        if(fragment.newGameAdapter.isEmpty())
            fragment.showLoadFailed();
    }
}
