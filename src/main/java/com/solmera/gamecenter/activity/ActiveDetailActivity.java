/*
 * Shows an activity page in a WebView and lets the page's script start app downloads through a
 * bridge object. initViews reads the title, page id and source module from the Intent, loads the
 * page and registers the bridge. On the UI thread, the bridge checks network and download state,
 * then either queues the app with the download manager or first shows a mobile-data dialog. The
 * back key and the back image both close the screen.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.DownloadStateUtil;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.LoadingView;

public class ActiveDetailActivity extends BaseActivity {

	WebView webView;
	private TextView titleText;
	private ImageView backImage3;
	private String activeTitle;
	private String activeUrl;
    /**
     * 数据为空
     */
    ImageView noDataImage2;
	LoadingView loadingView2;
	String fromModule;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has called initBackButton, so this listener replaces the
        // base listener on the same view; onClick then finishes the screen for it.
        backImage3.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed and closes the screen. Every other key returns false
        // without being passed to the superclass.
        boolean result = false;
        // 拦截返回键
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
            result = true;
        }
        return result;
    }
    
    @Override
    public void initViews() {
        super.initViews();
        Intent intent  = getIntent();
        activeTitle = intent.getStringExtra("active_title");
        activeUrl = intent.getStringExtra("active_url");
        fromModule = intent.getStringExtra("from_module");
        backImage3 = (ImageView) this.findViewById(R.id.head_comm_back_image);
        titleText = (TextView) this.findViewById(R.id.head_comm_central_title);
        webView = (WebView)findViewById(R.id.active_webview);
        noDataImage2=(ImageView)this.findViewById(R.id.web_no_data_iv);
        loadingView2 = (LoadingView) this.findViewById(R.id.lv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(true);
    	// The active_url extra is appended as the id query value, so a null extra puts the literal
    	// text null into the request.
    	webView.loadUrl("http://apk.interface.example/apk/1.7.0/activity/info?id=" + activeUrl); 
    	// Page scripts reach the bridge through the global name download, for example
    	// download.clickOnAndroid with nine string arguments.
    	webView.addJavascriptInterface(new DownloadJavaScriptInterface(this), "download");
    	webView.setWebViewClient(new ActiveWebViewClient(this));
        if (activeTitle != null) {
			titleText.setText(activeTitle);
		}
    }
    
    /**
     * 网页下载接口
     */
    public final class DownloadJavaScriptInterface {  
        /**
         * Set by the constructor, which receives the activity itself here, so this field and the
         * activity's inherited context refer to the same object.
         */
        Context context;  
        final ActiveDetailActivity activity = ActiveDetailActivity.this;
        
        public  DownloadJavaScriptInterface(Context context) {  
            this.context = context;  
        }  

        @JavascriptInterface
        public void clickOnAndroid(String f_downloadurl, String f_version, String f_appname, 
        		String f_packagename, String f_icon, String f_size, String f_version_code,
        		String fenlei, String f_appid) {  
        	// The bridge runs on the WebView's own thread: views, toasts and dialogs need the UI thread.
        	runOnUiThread(new Runnable() {
        	@Override
        	public void run() {
        	if(!NetworkUtils.isNetworkAvailable(ActiveDetailActivity.this)){
                loadingView2.setVisibility(View.GONE);
                ToastAndNavHelper.showToastById(ActiveDetailActivity.this.context, R.string.network_download_no_network_tip);
        	}else{
    				// f_version_code must be a decimal integer, otherwise Integer.parseInt throws
    				// NumberFormatException on the UI thread. Any action other than 6 means the
    				// app is not queued again, and only a toast appears.
    				int downloadAction = DownloadStateUtil
    						.getDownloadAction(ActiveDetailActivity.this, f_packagename, Integer.parseInt(f_version_code));
    				if (downloadAction != 6) {
    					Toast.makeText(context, getResources().getString(R.string.already_added_in_manager), Toast.LENGTH_LONG).show();
    				} else {
    					final  AppDownloadManager downloadManager = AppDownloadManager.getInstance(context);
    					final  AppRes res = new AppRes();
    					res.setF_downloadurl(f_downloadurl);
    					res.setF_version(f_version);
    					res.setF_appname(f_appname);
    					res.setF_packagename(f_packagename);
    					res.setF_icon(f_icon);
    					res.setF_size(f_size);
    					res.setF_version_code(f_version_code);
    					res.setFenlei(fenlei);
    					res.setF_appid(f_appid);
    					// The callback holds the same manager and filled AppRes, so the dialog's
    					// handler works on this exact resource.
    					DownloadCallback downloadCallback = new DownloadCallback(DownloadJavaScriptInterface.this, downloadManager, res);
    					// When the helper returns true, the download waits on the mobile-data
    					// dialog. Otherwise a toast and an analytics event fire, and the resource
    					// is queued at once with source module fromModule and 0 as the last
    					// argument.
    					if (ToastAndNavHelper.isNetDownloadAllowed(ActiveDetailActivity.this.context)) {
    						ToastAndNavHelper.showMobileDataDialog(ActiveDetailActivity.this.context, downloadCallback);
    					} else {
    						Toast.makeText(context, getResources().getString(R.string.add_in_manager), Toast.LENGTH_LONG).show();
    						com.umeng.analytics.MobclickAgent.onEvent(context, "activeDetailAddDownload");
    						downloadManager.enqueueResource(res, fromModule, 0);
    					}
    				}
            }
        	}
        	});
        }  
    }


	@Override
    public int getLayoutId() {
        return R.layout.active_detail_layout;
    }
	@Override
	public void onClick(View v) {
	    // Overrides the base handler without calling it. Only the back image is handled; any other
	    // view, such as the retry button, is ignored.
	    switch (v.getId()) {
        case R.id.head_comm_back_image:
            finish();
            break;
        default:
            break;
        }  
	}
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}
