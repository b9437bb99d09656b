/*
 * Lists the apps whose updates are ignored, taken from the shared static ignoredApps map in
 * GameUpdateBaseFragment. A GameUpdateAdapter shows the entries, and the restore-all button calls
 * its restoreIgnored. The adapter reports changes through onEmptyChanged, which switches between
 * the list with its button and the no-data message.
 */
package com.solmera.gamecenter.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.GameUpdateAdapter;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**********************************************
 * 所有忽略更新
 **********************************************
 */

public class GameIgnoredFragment extends GameUpdateBaseFragment implements GameUpdateAdapter.EmptyStateListener{
	private GameUpdateAdapter adapter;

	private ListView listView;

	private TextView cancelAllView;

	@Override
	public void initViews(View parent) {
		cancelAllView = (TextView) parent.findViewById(R.id.tv_game_update_cacel_all_ignore);
		cancelAllView.setOnClickListener(this);
        listView = (ListView) parent.findViewById(R.id.lv_game_update_ignore_list);
        // The adapter receives the application context, the literal 1, and this fragment as its
        // EmptyStateListener.
        adapter = new GameUpdateAdapter(getActivity().getApplicationContext(), 1, this);
        listView.setAdapter(adapter);
        // The map is set here and again in onLoadData, so changes made while the tab was hidden
        // show up when it becomes visible.
        adapter.setData(ignoredApps);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_game_update_ignored;
	}

	@Override
	public int[] getClickableIds() {
		return null;
	}

	@Override
	public void onLoadData() {
		if (isUserVisible && isViewCreated) {
            // An empty or null map, or a null adapter, shows the no-data message and hides the
            // restore-all button.
            if (ignoredApps == null || ignoredApps.isEmpty() || adapter == null) {
                showNoData(R.string.no_data_ignore);
                cancelAllView.setVisibility(View.GONE);
            } else {
                cancelAllView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                adapter.setData(ignoredApps);
            }
            StatisticsManager.getInstance().sendEnterEvent("1030");
        }
	}

	@Override
	public void onInvisible() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_game_update_cacel_all_ignore && adapter != null) {
            // The toast is shown before the restore; emptiness updates then arrive through
            // onEmptyChanged.
            ToastAndNavHelper.showToastById(v.getContext(), R.string.has_all_being_recover_waring);
            adapter.restoreIgnored();
        }
	}

	@Override
	public void onEmptyChanged(boolean isEmpty) {
		if (isEmpty) {
            showNoData(R.string.no_data_ignore);
            cancelAllView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            cancelAllView.setVisibility(View.VISIBLE);
        }
	}
}
