/*
 * Shows the user's favorite apps as a paged list backed by a DownloadAppAdapter. Requests go
 * through GameCenterApi.getFavorites with the current page number and requestListener; the fields
 * pageNumber, hasMoreData and loading are package-visible so the response and scroll listeners can
 * share them. onResume decides between a fresh load, a restart from page 1 and a plain redraw,
 * then registers the adapter and this activity in static hooks, which onDestroy releases only if
 * they still point here. The edit button toggles edit mode through
 * DownloadManagerActivity.editListener, and onAppSelected removes unfavorited apps and shows the
 * empty state when none are left.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.DownloadAppAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc：我的收藏界面
 */
public class MyFavoritesActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, DownloadAppAdapter.AppResCallback {

    TextView editButton;
    ListView favoritesList;
    View loadMoreFooter;
    DownloadAppAdapter favoritesAdapter;
    /**
     * Page to request next; it starts at 1 and is reset to 1 when onResume restarts the list.
     */
    int pageNumber = 1;
    /**
     * loadFavorites sends a request only while this is false; when true it shows a no-more-content
     * toast instead.
     */
    boolean hasMoreData;
    /**
     * loadFavorites only reads this guard and never sets it; while it is true, calls to load are
     * ignored.
     */
    boolean loading;
    private boolean needRefresh;
    private boolean editMode;

    public JsonHttpListener requestListener = new MyFavoritesListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initLoadingAndNoData(1);
        setTitleResource(R.string.manager_my_favorites);
        editButton = (TextView) findViewById(R.id.head_comm_right_text_view);
        editButton.setVisibility(View.INVISIBLE);
        editButton.setText(R.string.apk_edit);
        editMode = false;
        editButton.setOnClickListener(this);
        favoritesList = (ListView) findViewById(R.id.my_favorites_list);
        favoritesAdapter = new DownloadAppAdapter(this);
        favoritesList.setOnScrollListener(new MyFavoritesScrollListener(this));
        favoritesList.setOnItemClickListener(this);
        loadMoreFooter = inflater.inflate(R.layout.loadmoreapp, null);
        // The footer is added before setAdapter and removed right after, so the list wraps its
        // adapter for footers; older platform versions need this before a footer can be added
        // again later.
        favoritesList.addFooterView(loadMoreFooter);
        favoritesList.setAdapter(favoritesAdapter);
        favoritesList.removeFooterView(loadMoreFooter);
        ImageView imgView = (ImageView) loadMoreFooter
                .findViewById(R.id.infoOperating);
        Animation operatingAnim = AnimationUtils.loadAnimation(this,
                R.anim.load_more_progress_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // loadAnimation can return null, so the spinner animation on the footer's image is only
        // started when one was loaded.
        if (operatingAnim != null) {
            operatingAnim.setInterpolator(lin);
            imgView.startAnimation(operatingAnim);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_favorites_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (favoritesAdapter != null) {
            // Reloads on first show, or after coming back from a detail page. In that case the
            // list restarts from page 1, unless a page is still loading: then the list waits for
            // it and the restart comes at the next resume.
            if (favoritesAdapter.isEmpty() || needRefresh) {
                boolean pageLoading = loading;
                if (needRefresh && !pageLoading) {
                    favoritesAdapter.clear();
                    pageNumber = 1;
                    hasMoreData = false;
                }
                loadFavorites();
                // needRefresh is cleared even when loadFavorites sent no request, for example when
                // offline, but kept while a page is loading.
                needRefresh = needRefresh && pageLoading;
            } else {
                favoritesAdapter.notifyDataSetChanged();
            }
        }
        if (favoritesAdapter != null) {
            // The adapter and this activity are put into static hooks on every resume so download
            // progress, edit-mode changes and app selections reach this screen while it is shown.
            DownloadManagerActivity.editListener = favoritesAdapter;
            ApplicationDownloadTask.listener = favoritesAdapter;
            DownloadAppAdapter.callback = this;
        }
    }

    @Override
    protected void onDestroy() {
        // Each static hook is cleared only if it still holds this screen's object, leaving hooks
        // set by other screens in place.
        if (favoritesAdapter != null) {
            if (DownloadManagerActivity.editListener == favoritesAdapter) {
                DownloadManagerActivity.editListener = null;
            }
            if (ApplicationDownloadTask.listener == favoritesAdapter) {
                ApplicationDownloadTask.listener = null;
            }
        }
        if (DownloadAppAdapter.callback == this) {
            DownloadAppAdapter.callback = null;
        }
        super.onDestroy();
    }

    public void loadFavorites() {
        // Offline, a list that already has items shows the load-failed state, while an empty one
        // shows the no-network state; online, the next page is requested only when hasMoreData is
        // false.
        if (!loading) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (!hasMoreData) {
                    GameCenterApi.getFavorites(pageNumber, requestListener);
                } else {
                    ToastAndNavHelper.showToastById(context, R.string.donot_have_more_context);
                }
            } else {
                if (favoritesAdapter != null && !favoritesAdapter.isEmpty()) {
                    ToastAndNavHelper.showToastById(this, R.string.data_fail_please_try);
                    showLoadFailed();
                } else {
                    ToastAndNavHelper.showToastById(this, R.string.no_data_net);
                    showNoNetwork();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AppRes item = favoritesAdapter.getAppRes(position);
        // A null item is ignored; otherwise the detail page opens and needRefresh makes the next
        // onResume reload from page 1.
        if (item != null) {
            Map<String, Object> b = new HashMap<String, Object>();
            b.put("packagename", item.getF_packagename());
            b.put("from_module", "");
            openActivity(DetailActivity.class, b);
            needRefresh = true;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.head_comm_right_text_view) {
            // The button text names the action of the next tap, "edit" while editing is off and
            // "finish" while it is on, and the flag flips after the text is set.
            if (editMode) {
                editButton.setText(R.string.apk_edit);
            } else {
                editButton.setText(R.string.apk_edit_finish);
            }
            editMode = !editMode;
            if (DownloadManagerActivity.editListener != null) {
                DownloadManagerActivity.editListener.onEditModeChanged(editMode);
            }
        } else if (viewId == R.id.no_data_retry_btn) {
            loadFavorites();
        }
    }

    @Override
    public void onAppSelected(BaseAppRes app) {
        if (favoritesAdapter != null) {
            // Only AppRes items can be removed; once the list is empty the no-favorites state is
            // shown and the edit button hidden.
            if (app instanceof AppRes) {
                favoritesAdapter.removeItem((AppRes) app);
            }
            if (favoritesAdapter.isEmpty()) {
                showNoContent(R.string.no_favorites_game);
                editButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
