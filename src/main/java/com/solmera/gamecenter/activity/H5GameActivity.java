/*
 * Shows a list of H5 games and opens the one the user picks. onCreate records an analytics event
 * chosen by the fromWhichClick extra. initViews builds the list with a header and hides both.
 * Loading happens in onResume whenever the adapter is empty and the network is up; otherwise the
 * no-network view is shown. The response goes to H5ListListener. Row clicks and clicks on a state
 * layout tagged with an H5ResItem both open the game through ToastAndNavHelper with its URL, pop
 * flag and open mode.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.LayoutAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.model.H5ResItem;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * H5游戏列表
 *
 */
public class H5GameActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * These are the values of the fromWhichClick extra. The default, or any unknown value, records
     * no event.
     */
    public static final int SOURCE_DEFAULT=0;
    public static final int SOURCE_FIND=1;
    public static final int SOURCE_CLASSIFICATION=2;
    ListView listView;
    View headerView;
    LayoutAdapter<H5ResItem> adapter;
    /**
     * The page number sent with each list request.
     */
    private int pageNum=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int source= this.getIntent().getIntExtra("fromWhichClick",SOURCE_DEFAULT);
        switch (source) {
            case SOURCE_FIND:
                com.umeng.analytics.MobclickAgent.onEvent(this, "enterOnlineByFindClick");
                break;
            case SOURCE_CLASSIFICATION:
                com.umeng.analytics.MobclickAgent.onEvent(this, "enterOnlineByClassificationClick");
                break;
            default:
                break;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_h5game_layout;
    }

    @Override
    protected void setStatusBarVisible(boolean b) {
        // The requested value is ignored and the status bar is always hidden.
        super.setStatusBarVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty adapter makes every resume try again, so a failed or offline first load is
        // retried when the user returns. A non-empty list is only redrawn, so item state changed
        // elsewhere shows up.
        if(adapter!=null){
            if(adapter.isEmpty()){
                if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
                    loadH5List();
                }else{
                    headerView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    showNoNetwork();
                }
            }else{
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initViews() {
        super.initLoadingAndNoData(1);
        listView=(ListView) findViewById(R.id.lv_h5_list);
        headerView=inflater.inflate(R.layout.h5_list_head_view,null);
        headerView.findViewById(R.id.iv_back).setOnClickListener(this);
        setPadding(headerView);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // The adapter starts with no data, so onResume sees it as empty and triggers the first
        // load.
        adapter = new H5ItemAdapter(this, getApplicationContext(), null, R.layout.adapter_item_h5game_list_layout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void loadH5List() {
        GameCenterApi.getH5List(pageNum, new H5ListListener(this));
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.adapter_home_res_state_layout:
                // Only views tagged with an H5ResItem open a game; any other tag is ignored.
                if(v.getTag() instanceof H5ResItem){
                    H5ResItem item=(H5ResItem) v.getTag();
                    ToastAndNavHelper.openH5GameActivity(context, item.getH5_url(), item.getH5_pop(), item.getH5_open_mode());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.no_data_retry_btn:
                // The retry button checks the network first, so an offline tap just shows the
                // no-network view again.
                if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
                    showNoNetwork();
                }else{
                    loadH5List();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView's own adapter wraps the header, so position 0 is the header, whose item is
        // null and is skipped here, and position 1 is the first game.
        H5ResItem item=(H5ResItem) parent.getAdapter().getItem(position);
        if(item!=null){
            ToastAndNavHelper.openH5GameActivity(context, item.getH5_url(), item.getH5_pop(), item.getH5_open_mode());
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
