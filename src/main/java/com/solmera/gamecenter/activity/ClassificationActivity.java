/*
 * Shows one category of apps as a list, with a download badge in the header. The VIEW_TYPE extra
 * picks the list: TYPE_ALL uses an AppListAdapter with pull-to-refresh off, and TYPE_NEW uses an
 * EssentialAdapter with pull-from-start refresh and scroll listeners. onResume starts loading when
 * the adapter is empty, otherwise refreshes it. It also registers this screen and its adapter in
 * ApplicationDownloadTask's static listener slots, which onStop clears again. loadData serves
 * TYPE_NEW and loadDataWithRefresh serves the other types; when offline, both show a toast and
 * post a delayed runnable.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.AppListAdapter;
import com.solmera.gamecenter.adapter.EssentialAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

/**
 * 分类列表
 */
public class ClassificationActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		ApplicationDownloadTask.OnFinishListener{
	
	public static final int TYPE_ALL = 0;
	public static final int TYPE_HOT = 1;
	public static final int TYPE_NEW = 2;
	/*
	 * title文本
	 * */
	private TextView titleText;
	private String categoryCode;
	private int viewType;
	PullToRefreshListView refreshListView;
	ListView listView;
	View loadMoreView;
	AppListAdapter appAdapter;
	EssentialAdapter listAdapter;
	private Handler handler;
	boolean noMoreData;
	private String fromModule;
	
	@Override
	public int getLayoutId() {
		// Called by BaseActivity.onCreate before inflating, so this event is sent on each creation
		// of the screen.
		com.umeng.analytics.MobclickAgent.onEvent(this, "enterClassificationDetail");
		return R.layout.activity_classification;
	}
	
	@Override
	public void initViews() {
		
		// Does not call super.initViews. Inserting at 1 places the loading and no-data views after
		// the layout's first child, at indexes 1 and 2.
		super.initLoadingAndNoData(1);
		fromModule = getIntent().getStringExtra("from_module");
		FrameLayout downloadLayout = (FrameLayout) this.findViewById(R.id.top_head_download_layout);
		downloadLayout.setOnClickListener(this);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadNumText = (TextView) this.findViewById(R.id.top_head_download_num);
		titleText = (TextView) this.findViewById(R.id.head_comm_central_title);
		
		Bundle b = this.getIntent().getExtras();
		if(b != null){
			viewType = b.getInt("VIEW_TYPE");
			categoryCode = b.getString("CODE");
			String title = b.getString("TITLE");
			// The TITLE extra is shown only for a non-empty CODE or for TYPE_NEW; otherwise the
			// header keeps its layout text.
			if(!TextUtils.isEmpty(categoryCode) || viewType == TYPE_NEW){
				titleText.setText(title);
			}
		
			refreshListView = (PullToRefreshListView) this.findViewById(R.id.prlv_classification); 
			listView = refreshListView.getRefreshableView(); 
			// Any other type, including TYPE_HOT, gets no adapter here, and onResume then
			// registers the null appAdapter.
			if(viewType == TYPE_ALL) {
				refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				appAdapter = new AppListAdapter(ClassificationActivity.this);
				appAdapter.setFromModule(fromModule);
				listView.setAdapter(appAdapter);
			} else if(viewType == TYPE_NEW) {
				refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				refreshListView.setOnRefreshListener(new ClassificationRefreshListener(this));
				refreshListView.setOnScrollListener(new ClassificationScrollListener(this));
				listAdapter = new EssentialAdapter(ClassificationActivity.this, fromModule);
				listView.setAdapter(listAdapter);
			}
			listView.setOnItemClickListener(this);
			
			loadMoreView = LayoutInflater.from(ClassificationActivity.this).inflate(R.layout.loadmoreapp, null);
			ImageView operatingView = (ImageView) loadMoreView.findViewById(R.id.infoOperating);
			Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.load_more_progress_anim);
			LinearInterpolator lin = new LinearInterpolator();
			if (operatingAnim != null) {
				operatingAnim.setInterpolator(lin);
				operatingView.startAnimation(operatingAnim);
			}
			
			// Posts to the main thread. The delayed runnables below run there 500 ms after an
			// offline attempt or a completed load.
			handler = new Handler(this.getMainLooper());
		}
		
	}
	
	boolean loading = false;
	boolean refreshing = false;
	int pageNo = 1;
	public void loadData(boolean refresh) {
		// When loading is true, the call does nothing.
		if(loading) {
			return;
		}
		if(!NetworkUtils.isNetworkAvailable(context)){
			if(refresh){
			    ToastAndNavHelper.showToastById(context, R.string.net_not_used_please_wite);
			}else{
			    ToastAndNavHelper.showToastById(context, R.string.data_fail_please_try);
			}
			handler.postDelayed(new ClassificationStopRunnable(this), 500);
		} else {
			// TYPE_NEW content comes from the necessary-menu request, and the refresh flag travels
			// with the listener.
			GameCenterApi.getNecessaryMenu(1, new EssentialListener(ClassificationActivity.this, refresh));
		}
	}
	
	/**
	 * 加载数据
	 */
	
	public void loadDataWithRefresh(boolean refresh) {
		refreshing = refresh;
		if(refresh){
			// The page resets to 1 and refreshing is recorded before the loading check, so a
			// refresh requested during a load still resets both.
			pageNo = 1;
		}
		if(loading) {
			return;
		}
		if(!NetworkUtils.isNetworkAvailable(ClassificationActivity.this)){
			if(refresh){
			    ToastAndNavHelper.showToastById(ClassificationActivity.this, R.string.net_not_used_please_wite);
			}else{
			    ToastAndNavHelper.showToastById(ClassificationActivity.this, R.string.data_fail_please_try);
			}
			handler.postDelayed(new ClassificationTaskRunnable(this), 500);
			
			// The empty-state view appears only when nothing is listed yet: no network for a
			// refresh, load failure otherwise.
			if(appAdapter==null || appAdapter.isEmpty()){
				if(refresh) {
					showNoNetwork();
				} else {
					showLoadFailed();
				}
			}
		} else {
			GameCenterApi.getHotInfo(categoryCode, responseListener);
		}
	}

	/**
	 * Created by the field initializers before onCreate, and reused for every hot-info request.
	 */
	public JsonHttpListener responseListener = new ClassificationInfoListener(this);
	
	public void onLoadComplete() {
		if(loadingView.getVisibility() == View.VISIBLE){
			loadingView.setVisibility(View.GONE);
		}
		// If the load-more footer is not attached, removeFooterView returns false and the list is
		// unchanged.
		listView.removeFooterView(loadMoreView);
		loading = false;
		noDataView.setVisibility(View.GONE);
		handler.postDelayed(new ClassificationRefresher(this), 500);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.no_data_retry_btn) {
			// Retry reloads as a refresh, using the method that matches the view type.
			if(viewType == TYPE_NEW){
				loadData(true);
			} else {
				loadDataWithRefresh(true);
			}
			
		} else if (id == R.id.top_head_download_layout) {
			this.openActivity(DownloadManagerActivity.class);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// These static slots hold one screen at a time, and the most recently resumed screen takes
		// them.
		ApplicationDownloadTask.finishListener = this;
		updateDownloadNum();
		
		if(viewType == TYPE_NEW){
			if(listAdapter == null || listAdapter.isEmpty()){
				loadData(true);
			} else {
				listAdapter.refresh();
				listAdapter.notifyDataSetChanged();
			}
			ApplicationDownloadTask.listener = listAdapter;
		} else {
			ApplicationDownloadTask.listener = appAdapter;
			if(appAdapter == null || appAdapter.isEmpty()){
				loadDataWithRefresh(true);
			} else {
				appAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 下载监听器
	 */
	@Override
	public void onFinished(){
	    updateDownloadNum();
	}
	 /**
     * 下载管理条目文本
     */
    private TextView downloadNumText;
    
    public void updateDownloadNum() {
        ApkDownloaderDao dao = ApkDownloaderDao.getInstance(this.getApplicationContext());
        int downloadNum = dao.countUnfinished();
        if (downloadNum > 0) {
            downloadNumText.setVisibility(View.VISIBLE);
            // The badge caps at 99: 5 shows 5, while 100 or 150 show 99. Zero or fewer hides it.
            downloadNum = downloadNum >= 100 ? 99 : downloadNum;
            downloadNumText.setText(downloadNum + "");
        } else {
            downloadNumText.setVisibility(View.GONE);
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item opens nothing. Otherwise the detail screen opens for the item's package
		// name, with 0 and the source module.
		AppRes appRes = (AppRes)parent.getAdapter().getItem(position);
		if(appRes != null){
			ToastAndNavHelper.openDetailActivity(this, appRes.getF_packagename(), 0, fromModule);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Each slot is cleared only if it still points here, because the next screen's onResume
		// runs before this onStop and may already have claimed it.
		if (ApplicationDownloadTask.finishListener == this) {
			ApplicationDownloadTask.finishListener = null;
		}
		if (ApplicationDownloadTask.listener != null
				&& (ApplicationDownloadTask.listener == listAdapter || ApplicationDownloadTask.listener == appAdapter)) {
			ApplicationDownloadTask.listener = null;
		}
	}
}
