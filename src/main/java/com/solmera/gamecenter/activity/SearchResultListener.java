/*
 * Shows search results in SearchActivty. onSuccess routes the parsed model to showSearchResult.
 * That method picks the result list or the no-result recommendation list from the response code
 * and the data, and points the static ApplicationDownloadTask.listener at the result adapter.
 * onFailure shows the failure view and sets searchState.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.SearchResultModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 搜索结果加载
 */
class SearchResultListener extends JsonHttpListener {

	final SearchActivty activity;

	SearchResultListener(final SearchActivty activty) {
		super(SearchResultModel.class);
		this.activity = activty;
	}

	@Override
	protected void onSuccess(Object response) {
		showSearchResult((SearchResultModel) response);
	}

    protected void showSearchResult(SearchResultModel resultModel) {
        // The loader is hidden first, so it goes away in every outcome, including one where no
        // list is shown.
        activity.loadingView.setVisibility(View.GONE);
        // The result list is used only when the code is 200 and the result list is non-empty.
        // Anything else falls to the recommendation branch.
        if (resultModel.getData().getResult() == null
                || resultModel.getData().getResult().size() == 0
                || resultModel.getCode() != 200) {
            // Recommendations need code 404 and a non-empty noresult list. If either is missing,
            // nothing changes beyond the hidden loader.
            if (resultModel.getData().getNoresult() != null && resultModel.getData().getNoresult().size() != 0 && resultModel.getCode() == 404) {
                activity.noResultHeader.setVisibility(View.VISIBLE);
                activity.clearButton.setVisibility(View.VISIBLE);
                activity.associateListView.setVisibility(View.GONE);
                activity.noResultListView.setVisibility(View.VISIBLE);
                activity.resultListView.setVisibility(View.GONE);
                activity.mode = 0;
                // The fromModule value is stored on the activity and handed to the adapter before
                // its items are replaced.
                activity.fromModule = "62000";
                activity.resultAdapter.setFromModule(activity.fromModule);
                activity.resultAdapter.replaceApps(resultModel.getData().getNoresult());
                // The static download listener now refers to this adapter, so download callbacks
                // reach the list that is showing.
                ApplicationDownloadTask.listener = activity.resultAdapter;
            }
        } else {
            activity.noResultHeader.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.associateListView.setVisibility(View.GONE);
            activity.resultListView.setVisibility(View.VISIBLE);
            activity.noResultListView.setVisibility(View.GONE);
            activity.mode = 0;
            activity.resultAdapter.replaceApps(resultModel.getData().getResult());
            // The search adapter is reused for real results without resetting fromModule, so it
            // keeps any value set by an earlier no-result response.
            ApplicationDownloadTask.listener = activity.resultAdapter;
        }
    }

    @Override
	public void onFailure(VolleyError error, Throwable content) {
        activity.loadingView.setVisibility(View.GONE);
        super.onFailure(error, content);
        ToastAndNavHelper.showToastById(activity, R.string.no_data_loading);
        activity.showLoadFailed();
        // Marks the search as failed on the activity after the failure view is shown.
        activity.searchState = 1;
	}
}
