/*
 * Provides the shared frame for the app's screens: it inflates the subclass layout, inserts
 * loading and no-data views, wires the back image, fills the status bar area and reports page and
 * session analytics. onCreate inflates getLayoutId, then calls initViews and initBackButton in
 * that order. onPostCreate then applies the translucent status bar and its placeholder view once
 * the content exists. The static sessionStarted flag and a stored start_time are shared by all
 * subclasses: the first resume records the start, and a stop while the process is no longer in the
 * foreground sends the elapsed seconds and clears the start. A set of open, start and launch
 * helpers turns a key-value map into Intent extras.
 */
package com.solmera.gamecenter.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.AnimationHelper;
import com.solmera.gamecenter.util.GeneralUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.widgets.LoadingView;
import com.solmera.gamecenter.widgets.swipeback.SwipeBackActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 所有activity的基类
 * </p>
 */
public abstract class BaseActivity extends SwipeBackActivity 
    implements View.OnClickListener  {

    /**
     * 这是一个公共的{@link Context}
     */
    public Context context;
    
    /**
     *  后退
     */
    public ImageView backImage;
    
    /**
     * Root of the inflated layout, set only when that root is a ViewGroup. Otherwise the loading
     * and no-data views are created but never attached.
     */
    public ViewGroup contentContainer;

    /**
     * 加载
     */
    protected View loadingView;
    
    /**
     * 数据为空
     */
    protected View noDataView;
    
    protected LayoutInflater inflater;
    
    /**
     * 状态栏占位视图
     */
    private View statusBarView;
    
    /**
     * Opened with the name DesktopIconsActivity; onResume reads the fromMainactiv flag from it.
     */
    private PrefsHelper prefs;

    /**
     * 该activity是否开启状态栏填充
     */
    private boolean paddingEnabled = true;
    
    /**
     * 数据为空文案
     */
    private TextView noDataText;
    
    /**
     * 重试按钮
     */
    private Button retryButton;
    
    /**
     * 数据为空
     */
    private ImageView noDataImage;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inflater = getLayoutInflater();
        View view = inflater.inflate(getLayoutId(), null);
        setContentView(view);
        prefs = new PrefsHelper(this, "DesktopIconsActivity");
        if (view instanceof ViewGroup) {
            contentContainer = (ViewGroup)view;
        }
        // initViews runs before initBackButton, so a back-image listener set inside initViews gets
        // replaced. Subclasses that need their own listener set it after super.onCreate returns.
        initViews();
        initBackButton();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so a subclass can call setPaddingEnabled(false) in its own onCreate
        // or initViews to skip the status bar handling.
        applyStatusBarStyle();
    }
    
    /**
     * 子类不需要默认的填充，则调用本方法关闭
     * paddingEnabled = true, 是默认填充状态栏目，
     * @param paddingEnabled
     */
    protected void setPaddingEnabled(boolean paddingEnabled) {
        this.paddingEnabled = paddingEnabled;
    }
    
    /**
     * 是否显示状态栏
     * @param visible
     */
    protected void setStatusBarVisible(boolean visible) {
        if (statusBarView != null) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param v 需要填充的视图
     */
    public void setPadding(View v){
        if(paddingEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        	// Adds the status bar height to the current top padding, so a second call adds it
        	// again. For example, a top of 10 plus a height of 24 gives 34.
        	v.setPadding(v.getPaddingLeft(),
    				v.getPaddingTop() + GeneralUtils.getStatusBarHeight(this),
    				v.getPaddingRight(), v.getPaddingBottom());
        }
    }

    /**
     * 启用透明状态栏并添加占位视图
     */
    protected void applyStatusBarStyle() {
        // Below KitKat, or when padding is disabled, nothing changes and statusBarView stays null.
        // setStatusBarVisible, setStatusBarBackground and animateStatusBarColor all check for that
        // null.
        if(paddingEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            addStatusBarView();
            // setStatusBarColor forwards to setStatusBarBackground, which also makes the
            // placeholder visible before the check below.
            setStatusBarColor(R.color.setting_blue);
            // 占位视图可见时，内容整体下移到它下面
            if (statusBarView.getVisibility() == View.VISIBLE) {
                applyContentTopPadding();
            }
        }
    }

    protected void setStatusBarColor(int resId) {
      setStatusBarBackground(resId);
    }

    protected void setTopPaddingEnabled(boolean paddingEnabled) {
        setPaddingEnabled(paddingEnabled);
    }

    protected void setTitleVisible(boolean visible) {
        setStatusBarVisible(visible);
    }

    /**
     * 关闭默认行为(右滑返回)，页面自身需要横向滑动时调用
     */
    protected void setDefaultBehaviorEnabled(boolean enabled) {
        setSwipeBackEnabled(enabled);
    }

    /**
     * 执行状态栏颜色渐变动画
     * 
     * @param colorResId 目标颜色
     * @param duration 动画时长
     * @param delay  动画延迟
     */
    protected void animateStatusBarColor(int colorResId, int duration, int delay) {
        if(statusBarView != null) {
            AnimationHelper.animateBackgroundColor(statusBarView, colorResId, duration, delay);
        }
    }
    
    /**
     * 改变状态栏颜色
     */
    public void setStatusBarBackground(int resId) {
        setStatusBarVisible(true);
        if(statusBarView != null) {
            statusBarView.setBackgroundResource(resId);
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if(on) {
            // Sets or clears only the translucent-status bit and keeps the other window flags;
            // setAttributes then applies the changed flags to the window.
            winParams.flags |= bits;
        }else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 创建一个占位的statusbar的view
     */
    public void addStatusBarView() {
        ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup)decorView.findViewById(android.R.id.content);
        // Each call creates and appends another placeholder and points statusBarView at the newest
        // one. It is added after the existing children, so child 0 stays the inflated layout.
        statusBarView = new View(this);
        contentView.addView(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT,GeneralUtils.getStatusBarHeight(this));
    }
    /**
     * 将contentview的第一个子视图向下偏移状态栏的高度
     */
    public void applyContentTopPadding() {
        ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup)decorView.findViewById(android.R.id.content);
        View childView = contentView.getChildAt(0);
        // Replaces all four paddings of that child: left, right and bottom become 0 and top
        // becomes the status bar height.
        childView.setPadding(0,GeneralUtils.getStatusBarHeight(this),0,0);
    }



    /**
     * 初始化视图
     */
    public void initViews() {
        initLoadingAndNoData(0);
    }
    
    /**
     * 初始化加载和没有数据时布局view的实例
     * @param startIndex
     *              开始索引的位置
     */
    public void initLoadingAndNoData(int startIndex) {
        // Both views are recreated on each call. The show methods below depend on this having run,
        // since before it they find null views.
        loadingView = new LoadingView(this);
        loadingView.setVisibility(View.GONE);
        
        noDataView = inflater.inflate(R.layout.no_data_layout, null);
        
        noDataText = (TextView) noDataView.findViewById(R.id.no_data_toast);
        retryButton = (Button) noDataView.findViewById(R.id.no_data_retry_btn);
        noDataImage = (ImageView) noDataView.findViewById(R.id.no_data_iv);
        // A subclass's onClick receives the retry click under R.id.no_data_retry_btn.
        retryButton.setOnClickListener(this);
        
        if (contentContainer != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The two views take indexes startIndex and startIndex + 1. For example, with 1 the
            // loading view sits at 1, the no-data view at 2, and the former child 1 moves to 3.
            // Both use LinearLayout parameters that fill width and height.
            contentContainer.addView(loadingView, startIndex, params);
            contentContainer.addView(noDataView, startIndex + 1, params);
        }         
    }
    
    /**
     * 没有网络
     */
    protected void showNoNetwork() {
        // The three show methods differ only in image, text and retry visibility. Retry is offered
        // for no network and for load failure, but hidden for empty content.
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.no_data_no_net);
        noDataText.setText(R.string.no_data_net);
        retryButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * 显示通用的无内容提示
     */
    protected void showNoContentCommon() {
        showNoContent(R.string.no_content_common_tis);
    }
    
    /**
     * 显示无内容提示
     * @param noContentStringId
     */
    protected void showNoContent(int noContentStringId) {
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.no_data_no_content);
        noDataText.setText(noContentStringId);
        retryButton.setVisibility(View.GONE);
    }
    
    /**
     * 加载失败
     */
    protected void showLoadFailed() {
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.no_data_load_failed);
        noDataText.setText(R.string.no_data_loading);
        retryButton.setVisibility(View.VISIBLE);
    }
    
    /*
     * 获取页面布局id
     */
    public abstract int getLayoutId();
    
    /**
     * 初始化后退按钮
     */
    public void initBackButton() {
        backImage = (ImageView) findViewById(R.id.head_comm_back_image);
        if (backImage != null) {
            // Only screens whose layout contains the shared header back image get this listener.
            backImage.setOnClickListener(new FinishClickListener(this));
        }
    }
    
    
    /**
     * 设置标题
     * 
     * @param resId
     */
    protected void setTitleResource(int resId) {
        TextView textView = (TextView) findViewById(R.id.head_comm_central_title);
        // A resource id of 0 is ignored and the current title is kept.
        if(textView != null && resId != 0){
            textView.setText(resId);
        }
    }
    
    /**
     * 设置标题
     * 
     * @param text
     */
    protected void setTitleText(String text) {
        TextView textView = (TextView) findViewById(R.id.head_comm_central_title);
        // Null or empty text leaves the title as it is.
        if(textView != null && !TextUtils.isEmpty(text)){
            textView.setText(text);
        }
    }
    
    protected void setRightTextVisible(int resId){
        View desktopView = (TextView) findViewById(R.id.head_comm_right_text_view);
        if(desktopView!=null){
            desktopView.setVisibility(View.VISIBLE);
            // The view is shown even when resId is 0; only the text update is skipped.
            if(resId != 0){
                ((TextView)desktopView).setText(resId);
            }
        }
    }

    /**
     * 启动会话时设为true
     */
    public static boolean sessionStarted = false;
    
    @Override
    protected void onResume() {
        super.onResume();
        // MainActivity is left out of page timing here and in onPause, but every activity still
        // reports resume and pause.
        if (!(this instanceof MainActivity)) {
            com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getCanonicalName());
        }
        com.umeng.analytics.MobclickAgent.onResume(this);
        // The first resume after the flag is cleared stores the current time as start_time.
        // Because the flag is static, later screens in the same session do not overwrite it.
        if (!sessionStarted) {
            sessionStarted = true;
            PreferenceStoreProvider.getDefaultStore(getApplicationContext()).putLong("start_time", System.currentTimeMillis());
        }
        // While the stored fromMainactiv flag is true, every subclass closes itself as soon as it
        // resumes.
        boolean fromMainActiv = prefs.getBoolean("fromMainactiv", false);
		if (fromMainActiv) {
			finish();
		}
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (!(this instanceof MainActivity)) {
            com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getCanonicalName());
        }
        com.umeng.analytics.MobclickAgent.onPause(this);
        
        
    }
    
    
    
    @Override
    protected void onStop() {
        super.onStop();
        // isAppInBackground returns true while the process is in the foreground, so this branch
        // runs only once the app has left the foreground.
        if (!isAppInBackground()) {
            sessionStarted = false;
            // send duration event
            long startTime = PreferenceStoreProvider
                    .getDefaultStore(this.getApplicationContext()).getLong("start_time", 0L);
            if (0 < startTime) {
                // Counts whole seconds, truncated: a start of 1000000 ms and a current time of
                // 1065500 ms give 65. Resetting start_time to 0 stops a later stop from sending
                // again until a new resume records a start.
                long duration = (System.currentTimeMillis() - startTime) / 1000;
                StatisticsManager.getInstance().sendDurationEvent(duration);
                // reset duration to zero
                PreferenceStoreProvider.getDefaultStore(this.getApplicationContext()).putLong("start_time", 0L);
            }
        }
    }
    
    /**
     * 判断本应用进程是否处于前台
     */
    public boolean isAppInBackground() { 
        ActivityManager am = (ActivityManager) this.getApplicationContext() 
                .getSystemService(ACTIVITY_SERVICE); 
        String packageName = this.getApplicationContext().getPackageName(); 
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses(); 

        if (null != lists) { 
            for (ActivityManager.RunningAppProcessInfo info : lists) { 
                // True only when a process named exactly after the package reports
                // IMPORTANCE_FOREGROUND. A null process list yields false.
                if (info.processName.equals(packageName)
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { 
                    return true; 
                } 
            } 
        } 

        return false; 
    } 
	
	  /**
	   * Empty by default; subclasses override it to handle clicks routed through this listener,
	   * including the retry button.
	   */
	  @Override
	  public void onClick(View v) {
	      
	  }
	 
    
	  public void openActivity(Class<? extends Activity> cls, boolean finish){
	        Intent intent = new Intent();
	        intent.setClass(this, cls);
	        startActivity(intent);
	        // The new activity is started before this one finishes.
	        if (finish) {
	            finish();
	        }
	    }
	  public void openActivity(Class<? extends Activity> cls){
	        openActivity(cls, false);
	    }
	 
	    
	    public void openActivityForResult(Class<? extends Activity> cls, int requestCode){
	        Intent intent = new Intent();  
	        intent.setClass(this, cls);
	        startActivityForResult(intent, requestCode);
	    }
	    
	    public void openActivityForResult(Class<? extends Activity> cls, int requestCode, 
	            Map<String,Object> params){
	        Intent intent = new Intent();
	        intent.setClass(this, cls);
	        
	        // Each value goes in by its runtime type. A Bundle is stored as one extra under its
	        // key. Any other type, and null, is stored as its String.valueOf text, so a null value
	        // arrives as the string null.
	        Iterator<Map.Entry<String, Object>> i = params.entrySet().iterator();
	        while (i.hasNext()){
	            Map.Entry<String, Object> en = i.next();
	            //按值的类型放入extra
	            if (en.getValue() instanceof Boolean){
	                intent.putExtra(en.getKey(), (Boolean)en.getValue());
	            }else if (en.getValue() instanceof Integer){
	                intent.putExtra(en.getKey(), (Integer)en.getValue());
	            }else if (en.getValue() instanceof Long){
	                intent.putExtra(en.getKey(), (Long)en.getValue());
	            }else if (en.getValue() instanceof String){
	                intent.putExtra(en.getKey(), String.valueOf(en.getValue()));
	            }else if (en.getValue() instanceof Short){
	                intent.putExtra(en.getKey(), (Short)en.getValue());
	            }else if (en.getValue() instanceof Bundle){
	                intent.putExtra(en.getKey(), (Bundle)en.getValue());
	            }else{ //其它数据转成字符串处理
	                intent.putExtra(en.getKey(), String.valueOf(en.getValue()));
	            }
	        }
	        
	        startActivityForResult(intent, requestCode);
	    }
	    
	    /**
	     * Wraps one pair in a map and reuses the map version, so the same type rules apply.
	     */
	    public void openActivityForResult(Class<? extends Activity> cls, int requestCode,String key, Object value){
	    	Map<String,Object> params=new HashMap<String, Object>();
	    	params.put(key, value);
	    	openActivityForResult(cls, requestCode, params);
	    }
	    
	    
	    
	    public void openActivity(Class<? extends Activity> cls , Map<String,Object> params){
	        Intent intent = new Intent();
	        intent.setClass(this, cls);
	        
	        Iterator<Map.Entry<String, Object>> i = params.entrySet().iterator();
	        while (i.hasNext()){
	            Map.Entry<String, Object> en = i.next();
	            //按值的类型放入extra
	            if (en.getValue() instanceof Boolean){
	                intent.putExtra(en.getKey(), (Boolean)en.getValue());
	            }else if (en.getValue() instanceof Integer){
	                intent.putExtra(en.getKey(), (Integer)en.getValue());
	            }else if (en.getValue() instanceof Long){
	                intent.putExtra(en.getKey(), (Long)en.getValue());
	            }else if (en.getValue() instanceof String){
	                intent.putExtra(en.getKey(), String.valueOf(en.getValue()));
	            }else if (en.getValue() instanceof Short){
	                intent.putExtra(en.getKey(), (Short)en.getValue());
	            } else if(en.getValue() instanceof Bundle){
	                // Unlike the for-result variant, a Bundle's entries are merged into the Intent
	                // directly and its key is dropped.
	                intent.putExtras((Bundle) en.getValue());
	            }else{ //其它数据转成字符串处理
	                intent.putExtra(en.getKey(), String.valueOf(en.getValue()));
	            }
	        }
	        startActivity(intent);
	    }
	    
	    public void openActivity(Class<? extends Activity> cls, String key, Object value){
	        Map<String,Object> params=new HashMap<String, Object>();
	        params.put(key, value);
	        openActivity(cls, params);
	    }
	    public void openActivity(Class<? extends Activity> cls, String key, Object value, boolean isFinish){
	        openActivity(cls, key, value);
	        if(isFinish) {
	        	finish();
	        }
	    }

	    /**
	     * The methods from here down are aliases; each forwards unchanged to openActivity with the
	     * same arguments.
	     */
	    public void openActivityWithExtra(Class<? extends Activity> cls, String key, Object value){
	        openActivity(cls, key, value);
	    }

	    public void startActivityWithExtra(Class<? extends Activity> cls, String key, Object value){
	        openActivity(cls, key, value);
	    }

	    public void openActivityWithParams(Class<? extends Activity> cls, Map<String,Object> params){
	        openActivity(cls, params);
	    }

	    public void startActivityWithParams(Class<? extends Activity> cls, Map<String,Object> params){
	        openActivity(cls, params);
	    }

	    public void launchActivity(Class<? extends Activity> cls, Map<String,Object> params){
	        openActivity(cls, params);
	    }
}
