/*
 * Receives the JSON ranking page and updates RankingFragment. The response is parsed into RankRes
 * and sent to handleResult. handleResult clears the footer, the refresh indicator and the loading
 * flags, then shows no-content, marks the end of pages, or replaces or appends the apps. onFailure
 * clears the same state and shows the failed view only when the list is empty.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.RankRes;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class RankingHttpListener extends JsonHttpListener {

    /**
     * Chooses replaceApps when true and appendApps when false.
     */
    final boolean refresh;
    final RankingFragment fragment;

    RankingHttpListener(RankingFragment rankingfragment, boolean flag)
    {
        super(RankRes.class);
        fragment = rankingfragment;
        refresh = flag;
    }

    protected void handleResult(RankRes rankres)
    {
        // Becomes true only when both data and its result list are present.
        boolean flag = false;
        fragment.listView.removeFooterView(fragment.loadMoreView);
        fragment.footerAdded = false;
        fragment.refreshListView.onRefreshComplete();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.noDataView.setVisibility(View.GONE);
        fragment.loading = false;
        // A null result shows the empty view only when the adapter has no items; otherwise the
        // list stays and a toast reports the failure.
        if(rankres == null)
            if(fragment.adapter.isEmpty())
                fragment.showNoContent();
            else
                ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.get_resources_fail);
        else
        // the server answers 404 when there are no further pages
        if(404 == rankres.getCode())
        {
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.donot_have_more_context);
            // Records that the last page was reached.
            fragment.noMoreData = true;
        } else
        {
            if(rankres.getData() != null && rankres.getData().getResult() != null)
                flag = true;
            if(!flag)
                if(fragment.adapter.isEmpty())
                    fragment.showNoContent();
                else
                    ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.get_resources_fail);
            else
            {
                // The page advances whenever a result list exists, even an empty one. For a reply
                // with an empty result, page goes from 2 to 3 while the adapter is left unchanged.
                fragment.page = fragment.page + 1;
                if(rankres.getData().getResult().size() != 0)
                    if(refresh)
                        fragment.adapter.replaceApps(rankres.getData().getResult());
                    else
                        fragment.adapter.appendApps(rankres.getData().getResult());
            }
        }
    }

    @Override
    protected void onSuccess(Object obj)
    {
        handleResult((RankRes)obj);
    }

    @Override
    public void onFailure(VolleyError volleyerror, Throwable throwable)
    {
        // The footer is removed before the superclass runs, and the loading flag is cleared after
        // it.
        fragment.listView.removeFooterView(fragment.loadMoreView);
        fragment.footerAdded = false;
        super.onFailure(volleyerror, throwable);
        fragment.loading = false;
        fragment.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.net_not_used_please_wite);
        fragment.refreshListView.onRefreshComplete();
        // Only an empty list switches to the failed view; items already shown stay.
        if(fragment.adapter.isEmpty())
            fragment.showLoadFailed();
    }
}
