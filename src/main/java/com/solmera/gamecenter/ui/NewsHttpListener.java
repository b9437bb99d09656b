/*
 * Receives the JSON news page and updates NewsFragment. The response is parsed into NewsListModel
 * and sent to handleResult, which clears the refreshing and loading flags. It then either shows
 * the no-content view or appends the page and advances the page counter. onFailure clears the same
 * flags and shows the failed view only for an empty list.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.NewsListModel;
import com.solmera.gamecenter.model.NewsModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.List;

class NewsHttpListener extends JsonHttpListener {

    /**
     * Passed to updateItems to choose how the new items are applied.
     */
    final boolean refresh;
    final NewsFragment fragment;

    NewsHttpListener(NewsFragment newsfragment, boolean flag)
    {
        super(NewsListModel.class);
        fragment = newsfragment;
        refresh = flag;
    }

    protected void handleResult(NewsListModel newslistmodel)
    {
        fragment.newsListView.removeFooterView(fragment.loadMoreView);
        // Clearing refreshing re-arms the load-more check in NewsScrollListener.
        fragment.refreshing = false;
        fragment.loadingNews = false;
        fragment.noDataView.setVisibility(View.GONE);
        // A null model or null data ends here without advancing the page, so the next request asks
        // for the same page.
        if(newslistmodel == null || newslistmodel.getData() == null)
        {
            fragment.showNoContent();
            fragment.refreshList.onRefreshComplete();
            return;
        }
        List<NewsModel> news = newslistmodel.getData().getNews();
        // A page without news is the end: hasMore (read as "no more") stops the next load.
        if(news == null || news.isEmpty())
        {
            fragment.hasMore = true;
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.donot_have_more_context);
        }
        // Runs even for an empty page, so page still advances and updateItems receives that null
        // or empty list.
        fragment.page = fragment.page + 1;
        fragment.newsAdapter.updateItems(refresh, news);
        fragment.refreshList.onRefreshComplete();
        fragment.noDataView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onSuccess(Object obj)
    {
        handleResult((NewsListModel)obj);
    }

    @Override
    public void onFailure(VolleyError volleyerror, Throwable throwable)
    {
        // Here the superclass runs first, then the footer and both flags are cleared, so the
        // scroll listener can request again.
        super.onFailure(volleyerror, throwable);
        fragment.newsListView.removeFooterView(fragment.loadMoreView);
        fragment.refreshing = false;
        fragment.loadingNews = false;
        fragment.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.data_fail_please_try);
        fragment.refreshList.onRefreshComplete();
        // Items already shown are kept; only an empty list switches to the failed view.
        if(fragment.newsAdapter.isEmpty())
            fragment.showLoadFailed();
    }
}
