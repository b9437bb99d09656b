/*
 * Static helpers for the game center UI: toasts, a loading dialog, activity navigation, one-time
 * service startup and refreshing a download list row. Each row updater finds child views by tag
 * strings built from a prefix plus the package name in Message.obj. Each one handles one download
 * state (waiting, progress, unzip, paused, installed or failed), and an arg1 of 999 marks the
 * unzip phase. initServices starts MultiThreadInitTask on the first launch. showLoadingDialog
 * works with ToastDismissTask through the static loadingDialog field.
 */
package com.solmera.gamecenter.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.http.HttpUtils;
import com.android.volley.http.cache.ImageCacheManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.ActiveDetailActivity;
import com.solmera.gamecenter.activity.DetailActivity;
import com.solmera.gamecenter.activity.H5GameDetailActivity;
import com.solmera.gamecenter.activity.TopicDetailActivity;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;
import com.solmera.gamecenter.dialog.LoadingDialog;
import com.solmera.gamecenter.widgets.RoundProgressBar;

import java.util.Timer;

/**
 * Toast显示和界面导航助手
 * 
 */
public class ToastAndNavHelper {
	
	/**
	 * Shared with ToastDismissTask, which dismisses whatever dialog this field holds when its
	 * timer fires. Each showLoadingDialog call replaces it, so a second call within two seconds
	 * makes the first timer dismiss the newer dialog.
	 */
	public static LoadingDialog loadingDialog;
	
    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
    
    public static void showCenterToast(Context context, String content) {
    	Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();
    }
    
    public static void showRightToast(Context context, String content) {
    	Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
    	toast.setGravity(Gravity.RIGHT, 0, 0);
    	toast.show();
    }

    /**
     * Returns without a toast when the context or its resources are null; otherwise resolves resId
     * to text and shows a short toast.
     */
    public static void showToastById(Context context, int resId) {
    	if(context==null||context.getResources()==null) return;
        String content = context.getResources().getString(resId);
        showToast(context,content);
    }

    /**
     * Same as showToastById; this overload only lets callers pass a resource id to a method named
     * showToast.
     */
    public static void showToast(Context context, int resId) {
        showToastById(context, resId);
    }
    /**
     * Creates, shows and immediately dismisses one dialog, then shows a second one built with the
     * false flag. It then schedules ToastDismissTask on a new Timer to dismiss the dialog held in
     * loadingDialog after 2000 ms.
     */
    public static void showLoadingDialog(Context context, int txtResId) {
    	loadingDialog = new LoadingDialog(context,context.getResources().getString(txtResId));
    	loadingDialog.show();
    	loadingDialog.dismiss();
    	loadingDialog = new LoadingDialog(context,false,context.getResources().getString(txtResId));
    	loadingDialog.show();
    	Timer timer = new Timer();
    	timer.schedule(new ToastDismissTask(timer), 2000);
    }
    
    /**
     * Does nothing for a null context, null resources or empty content. Otherwise it inflates the
     * custom layout as the toast's view and shows the text for the long duration.
     */
    public static void showSpeedUpToast(Context context, CharSequence content) {
    	if(context==null||context.getResources()==null||TextUtils.isEmpty(content)) return;
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_speed_up_result, null, false);
        final TextView tipView = findView(layout, R.id.tv_toast_speed_up_result);
        final Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        tipView.setText(content);
        toast.show();
    }
    
    /**
     * The cast is unchecked, so the caller's target type picks T. A view of another type fails
     * with ClassCastException where the result is assigned, not inside this method.
     */
    public static <T extends View> T findView(final View rootView, int id) {
		return (T) rootView.findViewById(id);
	}
    
    /**
     * 打开详情界面
     */
    public static void openDetailActivity(Context context, String packagename, int fromWhichClick,String fromModule) {
        // A null or empty package name starts nothing; otherwise the name, click source and module
        // are passed as extras.
        if (TextUtils.isEmpty(packagename)){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("packagename", packagename);
        intent.putExtra("fromWhichClick", fromWhichClick);
        intent.putExtra("from_module", fromModule);
        context.startActivity(intent);
    }
    
    public static void openTopicDetailActivity(Context context,String topicTitle,String topicId,String fromModule){
    	// No argument checks here; null title, id or module values are put into the intent as they
    	// are.
    	Intent intent = new Intent();
    	intent.setClass(context, TopicDetailActivity.class);
    	intent.putExtra("topic_title", topicTitle);
    	intent.putExtra("topic_id",topicId);
    	intent.putExtra("from_module", fromModule);
        context.startActivity(intent);
    }
    
    public static void openActiveDetailActivity(Context context,String activeTitle,String activeUrl,String fromModule){
    	// Like the topic variant, the title, URL and module are passed unchecked to
    	// ActiveDetailActivity.
    	Intent intent = new Intent();
    	intent.setClass(context, ActiveDetailActivity.class);
    	intent.putExtra("active_title", activeTitle);
    	intent.putExtra("active_url",activeUrl);
    	intent.putExtra("from_module", fromModule);
        context.startActivity(intent);
    }
    
    /**
     * 打开指定activity
     */
    public static void startActivityWithSource(Context context,
            Class<?> destination, int intentExtra, String fromModule){
        // Starts any destination class with only the click source and module as extras.
        Intent intent = new Intent();
        intent.setClass(context, destination);
        intent.putExtra("fromWhichClick", intentExtra);
        intent.putExtra("from_module", fromModule);
        context.startActivity(intent);
    }
    
    public static void openH5GameActivity(Context context,String h5GameUrl,String barrageText,int gameUrlType){
    	// gameUrlType 2 goes straight to the external browser without a network check. Any other
    	// value opens the in-app H5 game screen, but only when the network is available.
    	if(gameUrlType==2){
			openInBrowser(context, h5GameUrl);
			return;
		}
		// The application context is used for the network check and the toast, while the activity
		// launch still uses the caller's context.
		Context appContext = context.getApplicationContext();
		if(!NetworkUtils.isNetworkAvailable(appContext)){
			showToastById(appContext, R.string.net_not_used_please_wite);
		} else {
			Intent intent = new Intent();
    		intent.putExtra("h5game_url", h5GameUrl);
    		intent.putExtra("barrage_text", barrageText);
    		intent.setClass(context, H5GameDetailActivity.class);
    		context.startActivity(intent);
		}
    }
    
    /**
     * 在浏览器中打开网页
     * @param url
     */
    public static void openInBrowser(Context context,String url) {
    	Intent intent = new Intent();
    	Uri uri = Uri.parse(url);
    	// The BROWSABLE category limits the match to activities that accept links. NEW_TASK lets
    	// this start from a non-Activity context. If no app handles the URI, startActivity throws
    	// ActivityNotFoundException, which is not caught here.
    	intent.setAction(Intent.ACTION_VIEW);
    	intent.addCategory(Intent.CATEGORY_BROWSABLE);
    	intent.setData(uri);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    }
    
    /**
     * 磁盘空间不足时提示用户删除游戏
     */
    public static void showNoSpaceDialog(Context context,int downloadType) {
		// The context must be an Activity: the cast runs before downloadType is checked, so any
		// other Context throws ClassCastException even when no dialog would be shown.
		Activity activity = (Activity) context; 
    	// A dialog appears only for downloadType 3 and only while the activity is not finishing.
    	// Title and content are set after show(), and one analytics event is recorded per dialog
    	// shown.
    	if(downloadType==3&&!activity.isFinishing()){
    		DownloadDeleteDialog deleteDialog = new DownloadDeleteDialog(context, R.style.Dialog_delete);
    		deleteDialog.show();
			deleteDialog.setTitleAndContent(context.getResources().getString(R.string.dialog_toast),
					context.getResources().getString(R.string.dialog_space_full_toast));
			deleteDialog.showSingleButton();
			com.umeng.analytics.MobclickAgent.onEvent(context, "noSpaceDialog");
        }
    }
    
	/**
	 * 界面跳转 从一个Activity 到另一个Activity
	 * 
	 * @param context
	 * @param class1
	 */
	public static void startActivityWithBundle(Context context, Class<?> class1,
			Bundle bundle) {
		// Delegates with finish set to false, so the current activity stays on the back stack.
		startActivityWithExtras(context, class1, bundle,false);
	}
	
	/**
	 * 界面跳转 从一个Activity 到另一个Activity
	 * 
	 * @param context
	 * @param class1
	 * @param finish
	 */
	public static void startActivityMaybeFinish(Context context, Class<?> class1,
			boolean finish) {
		// Delegates with no extras; finish decides whether the calling activity closes.
		startActivityWithExtras(context, class1, null, finish);
	}
	
	
	/**
	 * 逻辑跳转 ,可以携带一组String型的键值对
	 */
	public static void startActivityWithExtra(Context context, Class<?> class1,
			String key, String value, boolean finish) {
		// A null context starts nothing. The extra is added only when both key and value are
		// non-empty, so a key with an empty value sends no extra at all.
		if (context != null) {
			Intent intent = new Intent(context, class1);
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				intent.putExtra(key, value);
			}
			context.startActivity(intent);
			// finish() and the slide transition apply only when the context is an Activity. A
			// non-Activity context just starts the intent.
			if (context instanceof Activity) {
				if (finish)
					((Activity) context).finish();
				((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		}
	}

	/**
	 * 逻辑跳转 ,可以携带参数
	 */
	public static void startActivityWithExtras(Context context, Class<?> class1,
			Bundle bundle,boolean finish) {

		// A null bundle starts the activity without extras.
		if (context != null) {
			Intent intent = new Intent(context, class1);
			if (null != bundle) {
				intent.putExtras(bundle);
			}
			context.startActivity(intent);
			// finish() comes before overridePendingTransition, so the slide animation covers the
			// switch from the finishing screen to the new one.
			if (context instanceof Activity) {
				if (finish)
					((Activity) context).finish();
				((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		}

	}
	
	/**
	 * 打开无障碍设置界面
	 * @param context
	 */
	public static void openAccessibilitySettings(Context context) {
		// Below API 16 this does nothing. On API 16 and later, a missing settings screen is caught
		// and reported with a toast instead of crashing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				context.startActivity(new Intent(
						Settings.ACTION_ACCESSIBILITY_SETTINGS));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				showToastById(context,R.string.acc_no_activity);
			}
		}
	}
    
    /**
     * 初始化Volley, ImageCacheManager
     * @param context
     */
    public static void initServices(Context context){
    	// Initializes the image cache, HTTP client, device info and statistics in that order, with
    	// statistics debug mode off.
    	ImageCacheManager.getInstance().init(context); 
        HttpUtils.getInstance().init(context);
        GameCenterApi.initDeviceInfo(context);
        StatisticsManager.getInstance(context).init(context);
        StatisticsManager.getInstance().setDebugMode(false);
        PrefsHelper defaultStore = PreferenceStoreProvider.getDefaultStore(context);
        // "first_start" reads as true when unset. It is set to false before the thread starts, so
        // the multi-thread check runs only once for the lifetime of this preference store.
        if(defaultStore.getBoolean("first_start", true)){
        	defaultStore.putBoolean("first_start", false);
        	startInitThread(context);
        }
    }
    
    /**
     * 初始化多线程下载功能开关
     */
    private static void startInitThread(Context context){
    	// The check runs on its own thread so the CPU and memory queries do not block the caller.
    	Runnable task = new MultiThreadInitTask(context);
		Thread thread = new Thread(task);
    	thread.start();
    }
    
    /**
     * 等待下载
     */
    public static void updateWaitingState(View convertView, Message msg) {
        // msg.obj must be non-null, since its toString() builds the tags. For package "com.a" the
        // text view tag is "stvcom.a", the icon "sivcom.a", the bar "spbcom.a" and the button
        // "sbtncom.a". Any view not found is skipped.
        if (convertView == null || msg == null) {
            return;
        }
        String pkgName = msg.obj.toString();
        String tag_STV = "stv" + pkgName;
        String tag_SIV = "siv" + pkgName;
        String tag_SPB = "spb" + pkgName;
        String tag_SBTN = "sbtn" + pkgName;
        TextView progressTV = ((TextView) convertView.findViewWithTag(tag_STV));
        ImageView progressImageView = ((ImageView) convertView.findViewWithTag(tag_SIV));
        View progressBar = convertView.findViewWithTag(tag_SPB);
        Button progressButton = (Button) convertView.findViewWithTag(tag_SBTN);
        if (progressImageView != null) {
            progressImageView.setImageResource(R.drawable.selector_click_pause__btn_list);
        }
        if (progressTV != null) {
            progressTV.setText(R.string.download_state_wait);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressButton != null) {
            progressButton.setText(R.string.download_state_wait);
            progressButton.setBackgroundResource(R.drawable.shape_push_grey_bg);
        }
    }
	
    /**
     * 下载进度更新
     */
    public static void updateDownloadProgress(View convertView,
    		 Message msg) {
         // Uses the same tag scheme as updateWaitingState; msg.obj must be non-null.
         if (convertView == null || msg == null)
            return;
         String pkgName = msg.obj.toString();
         String tag_STV = "stv" + pkgName;
         String tag_SIV = "siv" + pkgName;
         String tag_SPB = "spb" + pkgName;
         String tag_SBTN = "sbtn" + pkgName;
         TextView progressTV = ((TextView) convertView.findViewWithTag(tag_STV));
         ImageView progressImageView = ((ImageView) convertView.findViewWithTag(tag_SIV));
         View progressBar = convertView.findViewWithTag(tag_SPB);
         Button progressButton = (Button) convertView.findViewWithTag(tag_SBTN);
         // arg1 of 999 switches the row to the unzip look and resets the bar to 0. Any other value
         // is treated as download progress.
         if (msg.arg1==999) {
         	if (progressTV != null)
                 progressTV.setText(R.string.download_state_unziping);
             if (progressImageView != null)
                 progressImageView.setImageResource(R.drawable.download_state_unzip);
             if (progressButton != null) {
                	progressButton.setTextColor(Color.WHITE);
                    progressButton.setText(R.string.download_state_unziping);
                    progressButton.setBackgroundResource(0);
             }
             setProgressValue(progressBar, 0);
  		} else {
  			if (progressImageView != null) {
                 progressImageView.setImageResource(R.drawable.selector_click_pause__btn_list);
             }
  			Bundle data = msg.getData();
 			// progressF comes from the message bundle as a float. A value of 45.0 shows as "45.0%"
 			// because float concatenation keeps the decimal.
 			float progressF = data.getFloat("progressF");
 			if (progressButton != null) {
 				progressButton.setTextColor(Color.WHITE);
 				progressButton.setText(progressF + "%");
 				// A round bar gets the grey button background and any other bar gets none. With no
 				// bar found, the button background is left unchanged.
 				if(progressBar!=null) {
 					if(progressBar instanceof RoundProgressBar){
 						progressButton.setBackgroundResource(R.drawable.shape_push_grey_bg);
 					}else{
 						progressButton.setBackgroundResource(0);
 					}
 				}
 			}
 			// The bar takes the integer arg2, while the texts show the float from the bundle, so
 			// the two can differ, for example 45 on the bar and "45.5%" in the text.
 			setProgressValue(progressBar, msg.arg2);
         	if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
         		progressBar.setVisibility(View.VISIBLE);
             }
             // The text is set only when it changes, which skips redundant text updates on
             // frequent progress messages.
             if (progressTV != null && !progressTV.getText().toString().equals(progressF + "%")) {
                 progressTV.setText(new StringBuilder().append(progressF)
                         .append("%").toString());
             }
  		}
     }
    
    /**
     * 解压进度更新
     */
    public static void updateUnzipProgress(View convertView,
    		 Message msg, float current) {
         // Skips the update when current is -1 or the image cache reports its lock held, as well
         // as for a null view or message.
         if (convertView == null || msg == null || current==-1 || ImageCacheManager.getInstance().isLock())
             return;
         String pkgName = msg.obj.toString();
         String tag_STV = "stv" + pkgName;
         String tag_SIV = "siv" + pkgName;
         String tag_SPB = "spb" + pkgName;
         String tag_SBTN = "sbtn" + pkgName;
         TextView progressTV = ((TextView) convertView.findViewWithTag(tag_STV));
         ImageView progressImageView = ((ImageView) convertView.findViewWithTag(tag_SIV));
         View progressBar = convertView.findViewWithTag(tag_SPB);
         Button progressButton = (Button) convertView.findViewWithTag(tag_SBTN);
         RoundProgressBar roundProgressBar=null;
         ProgressBar pb = null;
         // Only one of roundProgressBar and pb ends up non-null, so the two branches below never
         // both apply to the same bar.
         if(progressBar instanceof RoundProgressBar){
         	roundProgressBar =  (RoundProgressBar)progressBar;
         }else if(progressBar instanceof ProgressBar){
         	pb = (ProgressBar)progressBar;
         }
        // In the unzip phase (arg1 999) round bars take the unzip color and linear bars the unzip
        // drawable. Otherwise they take the blue color or the regular drawable.
        if (msg.arg1==999) {
        	if (roundProgressBar != null){
				int color = roundProgressBar.getContext().getResources().getColor(R.color.unzip_progress_bar_color);
				roundProgressBar.setRoundProgressColour(color);
				roundProgressBar.setVisibility(View.VISIBLE);
				// The cast truncates, so a current of 37.8 sets the bar to 37.
				roundProgressBar.setProgress((int) current);
        	} if(pb != null) {
        		int drawble = R.drawable.unzip_relative_progress_bg;
        		Drawable drawable = pb.getContext().getResources().getDrawable(drawble);
        		pb.setProgressDrawable(drawable);
        		pb.setProgress((int) current);
        	}
        	if (progressImageView != null)
        		progressImageView.setImageResource(R.drawable.download_state_unzip);
        	if (progressTV != null)
        		progressTV.setText(R.string.download_state_unziping);
        	if (progressButton != null){
        		progressButton.setBackgroundResource(0);
        		progressButton.setText(R.string.download_state_unziping);
        		// The button text size is set to 13 sp only in the unzip branch.
        		progressButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        	}
        } else {
        	if (roundProgressBar != null){
				int color = roundProgressBar.getContext().getResources().getColor(R.color.setting_blue);
				roundProgressBar.setRoundProgressColour(color);
				roundProgressBar.setVisibility(View.VISIBLE);
				roundProgressBar.setProgress((int) current);
        	} 
        	if(pb != null) {
        		pb.setVisibility(View.VISIBLE);
        		int drawble = R.drawable.relative_progress_selector;
        		Drawable drawable = pb.getContext().getResources().getDrawable(drawble);
        		pb.setProgressDrawable(drawable);
        		pb.setProgress((int) current);
        	}
        	if (progressButton != null){
        		// Shows the raw float, so 37.8 appears as "37.8%" while the bar shows 37.
        		progressButton.setText(current+"%");
        		progressButton.setBackgroundResource(0);
        	}
        	if (progressTV != null && !progressTV.getText().toString().equals(current + "%"))
        		progressTV.setText(current+"%");
        }
    }
    
    /**
     * 下载暂停
     */
    public static void updatePausedState(View convertView, Message msg) {
        if (convertView == null || msg == null)
            return;
        // Besides the common tags, the paused state also updates a speed label tagged "tvSpeed"
        // plus the package name.
        String pkgName = msg.obj.toString();
        String tag_STV = "stv" + pkgName;
        String tag_SIV = "siv" + pkgName;
        String tag_SPB = "spb" + pkgName;
        String tag_SBTN = "sbtn" + pkgName;
        String tag_tvSpeed = "tvSpeed" + pkgName;
        TextView progressTV = ((TextView) convertView.findViewWithTag(tag_STV));
        ImageView progressImageView = ((ImageView) convertView.findViewWithTag(tag_SIV));
        View progressBar = convertView.findViewWithTag(tag_SPB);
        Button progressButton = (Button) convertView.findViewWithTag(tag_SBTN);
        TextView speedTV=((TextView) convertView.findViewWithTag(tag_tvSpeed));
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressTV != null) {
            progressTV.setText(R.string.download_state_continue);
        }
        if (progressImageView != null) {
            progressImageView.setImageResource(R.drawable.selector_continue_btn_list);
        }
        if (progressButton != null) {
            progressButton.setBackgroundResource(R.drawable.selector_click_download_detall_btn);
            progressButton.setText(R.string.download_state_continue);
        }
        if(null!=speedTV){
        	speedTV.setText(R.string.download_state_paused);
        }
    }
    
    /**
     * 下载完成 等待安装
     */
    public static void updateInstalledState(View convertView, Message msg) {
        if (convertView == null || msg == null)
            return;
        // Hides the bar and sets the install text and icon, but leaves the button as it was.
        String pkgName = msg.obj.toString();
        String tag_STV = "stv" + pkgName;
        String tag_SIV = "siv" + pkgName;
        String tag_SPB = "spb" + pkgName;
        TextView progressTV = ((TextView) convertView.findViewWithTag(tag_STV));
        ImageView progressImageView = ((ImageView) convertView.findViewWithTag(tag_SIV));
        View progressBar = convertView.findViewWithTag(tag_SPB);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressTV != null)
            progressTV.setText(R.string.download_state_install);
        if (progressImageView != null)
            progressImageView.setImageResource(R.drawable.download_state_install);
        
    	// Runs whenever the view and message are non-null, even when none of the tagged views are
    	// found.
    	DownloadButtonHelper.dismissCurrentDialog();
    }
    
    /**
     * 下载失败 请重试
     */
    public static void updateFailedState(View convertView, Message msg, Context context) {
        // All three arguments are required because the failure path may show a toast and a dialog.
        if (convertView == null || msg == null || context == null)
            return;
        String pkgName = msg.obj.toString();
        String tag_STV = "stv" + pkgName;
        String tag_SIV = "siv" + pkgName;
        String tag_SPB = "spb" + pkgName;
        String tag_SBTN = "sbtn" + pkgName;
        TextView progressTV = ((TextView) convertView.findViewWithTag(tag_STV));
        View progressBar = convertView.findViewWithTag(tag_SPB);
        ImageView progressImageView = ((ImageView) convertView.findViewWithTag(tag_SIV));
        Button progressButton = (Button) convertView.findViewWithTag(tag_SBTN);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressTV != null) {
        	// The toast only fires when the text view was found and the failure was not an unzip
        	// failure (arg1 999).
        	if(msg.arg1 != 999){
        		showToastById(context, R.string.data_fail_please_try);
        	}
            progressTV.setText(R.string.download_state_retry);
        }
        if (progressImageView != null) {
            progressImageView.setVisibility(View.VISIBLE);
            progressImageView.setImageResource(R.drawable.selector_click_retry_btn_list);
        }
      
        // 解压失败时不弹出清理对话框
        if(msg.arg1 != 999){
        	// msg.what is passed as the download type, so only a message whose what is 3 can show
        	// the no-space dialog.
        	showNoSpaceDialog(context, msg.what);
        }
        if (progressButton != null) {
        	progressButton.setText(R.string.download_state_retry);
        	// The button background depends on the bar type; with no bar found, only the text
        	// changes.
        	if(progressBar instanceof RoundProgressBar) {
        		progressButton.setBackgroundResource(R.drawable.selector_click_download_detall_btn);
        	}else if(progressBar instanceof ProgressBar){
        		progressButton.setBackgroundResource(R.drawable.selector_click_install_detall_btn);
        	}
        }
    }
    
    public static void setProgressValue(View progressBar,int progressValue){
    	if (progressBar != null){
    		// ProgressBar is checked first, and any other view type is ignored.
    		if(progressBar instanceof ProgressBar) {
	    		ProgressBar progressBar1 = (ProgressBar) progressBar;
	    		progressBar1.setProgress(progressValue);
	    	}else if(progressBar instanceof RoundProgressBar){
	    		RoundProgressBar progressBar1 = (RoundProgressBar) progressBar;
	    		progressBar1.setProgress(progressValue);
	    	}
    	}
    }
    
    /**
     * 未连接WiFi时返回netDownload设置，否则返回false
     * @param context
     * @return
     */
    public static boolean isNetDownloadAllowed(Context context){
    	// On WiFi the result is always false, whatever is stored. Off WiFi an unset "netDownload"
    	// counts as true.
    	if(NetworkUtils.isWifiConnected(context))
    	{
    		return false;
    	}
    	PrefsHelper prefsHelper = PreferenceStoreProvider.getDefaultStore(context);
		return prefsHelper.getBoolean("netDownload", true);
    }
    
    /**
     * 运营商网络时显示流量提示框
     * @param context
     */
    public static void showMobileDataDialog(Context context,DownloadDeleteDialog.DeleteDialogListener listener){
    	// The listener is passed with a 0 argument, and the title and content are filled in after
    	// show().
    	DownloadDeleteDialog mobileDataDialog = new DownloadDeleteDialog(context, R.style.Dialog_delete,listener, 0);
    	mobileDataDialog.show();
    	mobileDataDialog.setTitleAndContent(context.getResources()
				.getString(R.string.dialog_mobile_toast), context
				.getResources().getString(
						R.string.dialog_mobile_toast_content));
    }

    /**
     * 清除本应用发出的所有通知
     */
    public static void clearNotifications(Context context) {
    	// cancelAll removes only notifications posted by this app; a null manager is skipped.
    	NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	if (manager != null) {
    		manager.cancelAll();
    	}
    }
}
