/*
 * Fragment that shows a pull-to-refresh list of games, fills it on first display, and opens the
 * detail screen for a tapped item by its package name. initView wires the list, the adapter, the
 * listeners and a main-looper Handler, and it must run before lazyLoad or loadData, which use the
 * adapter and handler. lazyLoad and the retry button both lead into loadData. loadData does
 * nothing while isLoading is true; otherwise it either calls e.a_2.c(1, ...) with callback f or,
 * when h.o.b returns false, posts callback e after 500 ms.
 */
package com.solmera.gamecenter.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.BaseActivity;
import com.solmera.gamecenter.activity.DetailActivity;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.widgets.PinnedSectionListView;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

public class EssentialFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        com.solmera.gamecenter.adapter.ae {

    PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    com.solmera.gamecenter.adapter.w adapter;

    boolean isLoading;
    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_essential;
    }

    @Override
    public int[] getTabIds() {
        return null;
    }

    @Override
    public void initView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.essential_list);
        pullToRefreshListView.setOnRefreshListener(new c(this));

        // The adapter and listeners go on the inner ListView taken from the pull-to-refresh
        // wrapper, not on the wrapper itself.
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new com.solmera.gamecenter.adapter.w(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new d(this));
        if (listView instanceof PinnedSectionListView) {
            ((PinnedSectionListView) listView).setShadowVisible(false);
        }

        // Built on the activity's main looper, so the runnable that loadData posts runs on the UI
        // thread.
        handler = new Handler(getActivity().getMainLooper());
    }


    @Override
    public void lazyLoad() {
        // Both flags must be true, so a call made while hidden or before initView does nothing.
        if (isVisibleToUser && isViewCreated) {
            // Data is fetched only when there is no adapter or it holds no rows; otherwise the
            // existing rows are just redrawn.
            if (adapter == null || adapter.isEmpty()) {
                if (com.solmera.gamecenter.h.o.b(getActivity())) {
                    loadData(true, true);
                } else {
                    com.solmera.gamecenter.h.x.a(getActivity(), R.string.net_not_used_please_wite);
                    resetLoadingState();
                }
            } else {
                adapter.notifyDataSetChanged();
            }
            // The static a_2.a is pointed at this adapter every time this branch runs, replacing
            // whatever adapter was stored there before.
            com.solmera.gamecenter.g.a_2.a = adapter;
            MobclickAgent.onEvent(getActivity(), "essentialClick");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from parent.getAdapter() rather than the adapter field, so the position is
        // resolved against whatever adapter the ListView actually holds; a null item means no
        // navigation.
        AppRes item = (AppRes) parent.getAdapter().getItem(position);
        if (item != null) {
            ((BaseActivity) getActivity()).a(DetailActivity.class, "packagename", item.getF_packagename());
        }
    }

    /**
     * needTip only decides whether loadingView is shown first; needDataRetry only picks which
     * string h.x.a receives when h.o.b returns false. In that case e is posted after 500 ms
     * instead of calling e.a_2.c.
     */
    final void loadData(boolean needTip, boolean needDataRetry) {
        if (!isLoading) {
            if (needTip) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (!com.solmera.gamecenter.h.o.b(getActivity())) {
                if (needDataRetry) {
                    com.solmera.gamecenter.h.x.a(getActivity(), R.string.net_not_used_please_wite);
                } else {
                    com.solmera.gamecenter.h.x.a(getActivity(), R.string.data_fail_please_try);
                }

                handler.postDelayed(new e(this), 500);
            } else {

                com.solmera.gamecenter.e.a_2.c(1, new f(this));
            }
        }
    }

    @Override
    public void onVisibilityChanged() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry repeats lazyLoad's fetch branch but skips the visibility and empty-adapter
            // checks.
            case R.id.no_data_retry_btn:
                if (com.solmera.gamecenter.h.o.b(getActivity())) {
                    loadData(true, true);
                } else {
                    com.solmera.gamecenter.h.x.a(getActivity(), R.string.net_not_used_please_wite);
                    resetLoadingState();
                }
                break;
        }
    }

}
