/*
 * Loads the standalone game list into StandaloneActivity. onStart adds the loading footer and, for
 * an empty list, the full loader. showStandaloneList builds rows from the response. It treats
 * activity.loading as the first-page flag, which both resets the file names and tells updateItems
 * to replace the rows. Either outcome hides the footer first, and noMoreData is set whenever the
 * server or an empty page ends the paging.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.StandaloneListModel;
import com.solmera.gamecenter.model.StandaloneListTableAppModel;
import com.solmera.gamecenter.model.StandaloneTableTitleModel;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单机列表加载
 */
class StandaloneListListener extends JsonHttpListener {
    final StandaloneActivity activity;

    StandaloneListListener(StandaloneActivity standaloneActivity) {
        super(StandaloneListModel.class);
        activity = standaloneActivity;
    }

    @Override
    protected void onSuccess(Object response) {
        showStandaloneList((StandaloneListModel) response);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adds the footer on every start; hideLoadingFooter takes it away when the request
        // finishes.
        activity.listView.addFooterView(activity.footerView);
        if (activity.adapter == null || activity.adapter.isEmpty()) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void showStandaloneList(StandaloneListModel list) {
        activity.hideLoadingFooter();
        // A null response, or a 200 with no data, is treated as a failed load. The failure view
        // appears only if nothing is listed yet.
        if (list == null || (list.getCode() == 200 && list.getData() == null)) {
            if (activity.adapter.isEmpty()) {
                activity.showLoadFailed();
            }
            return;
        }
        StandaloneListModel.StandaloneListDataModel data = list.getData();
        if (data != null && !CollectionUtils.isEmpty(data.getTable_list())) {
            // Code 404 with a table list means paging has ended, so no rows are added.
            if (list.getCode() == 404) {
                activity.noMoreData = true;
                ToastAndNavHelper.showToastById(activity.context, R.string.donot_have_more_context);
            } else {
                List<Object> items = new ArrayList<Object>();
                // On a first-page load, fileIndex returns to 0 and fileNames is replaced by the
                // new table list.
                if (activity.loading) {
                    activity.fileIndex = 0;
                    activity.fileNames.clear();
                    activity.fileNames.addAll(data.getTable_list());
                    List<AppRes> selectedApp = data.getSelect();
                    // The weekly pick needs at least three selected apps. With three it adds a
                    // title row and one row holding the whole list; with two it adds nothing.
                    if (CollectionUtils.isEmpty(selectedApp) || 3 > selectedApp.size()) {
                        // 控制选择应用数量小于3时，不显示一周推荐
                    } else {
                        StandaloneTableTitleModel weeklyChoiceTitle = new StandaloneTableTitleModel();
                        weeklyChoiceTitle.setTitle(activity.context.getResources().getString(R.string.standalone_weekly_choice));
                        items.add(weeklyChoiceTitle);
                        StandaloneTableTitleModel weeklyChoice = new StandaloneTableTitleModel();
                        weeklyChoice.setIsWeeklyChoice(true);
                        weeklyChoice.setChoiceList(data.getSelect());
                        items.add(weeklyChoice);
                    }
                    StandaloneListTableAppModel appModel = data.getTable_app();
                    if (appModel != null && !CollectionUtils.isEmpty(appModel.getApplist())) {
                        StandaloneTableTitleModel separator = new StandaloneTableTitleModel();
                        separator.setTitle(appModel.getTitle());
                        items.add(separator);
                        items.addAll(appModel.getApplist());
                        // The page count from the response goes to updatePage only when apps were
                        // added.
                        activity.updatePage(appModel.getPage_cnt());
                    } else {
                        // A first page without apps still shows any weekly rows built above, but
                        // stops further paging.
                        activity.noMoreData = true;
                        ToastAndNavHelper.showToastById(activity.context, R.string.donot_have_more_context);
                    }
                } else {
                    StandaloneListTableAppModel appModel = data.getTable_app();
                    if (appModel == null || CollectionUtils.isEmpty(appModel.getApplist())) {
                        activity.noMoreData = true;
                        ToastAndNavHelper.showToastById(activity.context, R.string.donot_have_more_context);
                        // Returns before updateItems, so an empty later page leaves the current
                        // rows untouched.
                        return;
                    } else {
                        // A title row opens the new page only when pageAdvanced is set.
                        if (activity.pageAdvanced) {
                            StandaloneTableTitleModel separator = new StandaloneTableTitleModel();
                            separator.setTitle(appModel.getTitle());
                            items.add(separator);
                        }
                        activity.updatePage(appModel.getPage_cnt());
                        items.addAll(appModel.getApplist());
                    }
                }
                // On a first-page load the rows are replaced; otherwise they are appended.
                activity.adapter.updateItems(activity.loading, items);
            }
        } else {
            // Reached when data is null with a code other than 200, or the table list is empty.
            // Only a 404 over a non-empty list ends paging here.
            if (activity.adapter.isEmpty()) {
                activity.showLoadFailed();
            } else {
                if (list.getCode() == 404) {
                    activity.noMoreData = true;
                    ToastAndNavHelper.showToastById(activity.context, R.string.donot_have_more_context);
                }
            }
        }
    }

    @Override
    public void onFailure(VolleyError error, Throwable content) {
        super.onFailure(error, content);
        activity.hideLoadingFooter();
        // A VolleyError gets the network toast. Without one, a non-null throwable gets the data
        // toast; if both are null there is no toast.
        if (error != null) {
            ToastAndNavHelper.showToastById(activity.context, R.string.net_not_used_please_wite);
        } else {
            if (content != null) {
                ToastAndNavHelper.showToastById(activity.context, R.string.data_fail_please_try);
            }
        }
        if (activity.adapter.isEmpty()) {
            activity.showLoadFailed();
        }
    }
}
