/*
 * Runs an H5 game in a full-screen portrait WebView and, when enough barrage text is given, slides
 * short colored text lines across an overlay container. initViews reads the game URL and barrage
 * text from the intent extras. It then sets up the WebView with a fade-in and calls startBarrage,
 * which builds a BarrageModel and schedules a SlideShowTask on a Timer. Messages reach
 * MessageHandler, which adds one sliding view per show message and fades the container out on a
 * clear message. The back key first walks the web history, then needs a second press within two
 * seconds to stop the timer, clear the barrage views and finish.
 */
package com.solmera.gamecenter.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.BarrageModel;
import com.solmera.gamecenter.util.GeneralUtils;
import com.solmera.gamecenter.util.SlideAnimator;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Desc：H5游戏页
 */
public class H5GameDetailActivity extends BaseActivity {

    public static int MSG_BARRAGE_SHOW = 1;
    public static int MSG_BARRAGE_CLEAR = 2;
    BarrageModel barrageModel;
    RelativeLayout barrageContainer;
    WebView webView;
    MessageHandler messageHandler;
    Set<Integer> barrageIds = new HashSet<Integer>();
    private String barrageText;
    private String gameUrl;
    private Timer timer;
    private TimerTask timerTask;
    private int[] barrageColors;

    private long lastBackPressTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so the window setup
        // comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//全屏支持
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setPaddingEnabled(false);
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "onlineGameRightNowPlayClick");
    }

    @Override
    public void initViews() {
        setTitleVisible(false); // 隐藏标题
        Bundle bundle = getIntent().getExtras();
        // Without extras neither the WebView nor the barrage is set up, so webView stays null;
        // onKeyDown and onDestroy check for that.
        if (bundle != null) {
            barrageText = bundle.getString("barrage_text");
            gameUrl = bundle.getString("h5game_url");
            initWebView();
            startBarrage();
        }
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.wv_h5_game);
        // Alpha is forced to 0 first so the 500 ms animator fades the page in from fully
        // transparent.
        ViewHelper.setAlpha(webView, 0.0F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "alpha", new float[]{0.0F, 1.0F}).setDuration(500L);
        animator.start();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Only http or https URLs are loaded; a null or other-scheme URL leaves the WebView blank
        // while the clients are still attached.
        if (URLUtil.isNetworkUrl(gameUrl)) {
            webView.loadUrl(gameUrl);
        }
        webView.setWebViewClient(new H5WebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hsgame_detail_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startBarrage() {
        if (!TextUtils.isEmpty(barrageText)) {
            // Splits on both the ASCII comma and the full-width comma, so "a,b，c" yields three
            // items.
            String[] barrageStrs = barrageText.split(",|，");
            // At least three items are needed because the color array and the layout choice in
            // addBarrageView cover indexes 0 to 2.
            if (barrageStrs != null && barrageStrs.length >= 3) {
                barrageContainer = (RelativeLayout) findViewById(R.id.tanmu_container);
                barrageModel = new BarrageModel();
                barrageModel.setItems(barrageStrs);
                messageHandler = new MessageHandler(this);
                int[] colors = new int[3];
                colors[0] = getResources().getColor(R.color.barrage_color_red);
                colors[1] = getResources().getColor(R.color.barrage_color_blue);
                colors[2] = getResources().getColor(R.color.barrage_color_green);
                // One of the three colors is replaced by white at random; for example, nextInt
                // returning 1 turns the blue slot white.
                int index = new Random().nextInt(3);
                colors[index] = getResources().getColor(R.color.white);
                barrageModel.setColor(colors);
                // The timer starts only when no barrage views are on screen, and the id set is
                // emptied before the task runs with no delay.
                if (barrageContainer.getChildCount() <= 0) {
                    barrageIds.clear();
                    timer = new Timer();
                    timerTask = new SlideShowTask(this);
                    timer.schedule(timerTask, 0);
                }

            }
        }
    }

    /**
     * startType selects one of three text layouts, falls back to the first for other values, and
     * is also stored as the view's tag and handed to the end listener. The animation starts at the
     * container's inner width and ends one screen width to the left, so each text enters at the
     * right edge and leaves fully past the left.
     */
    private void addBarrageView(String content, int color, int startType) {
        TextView barrageTxt;
        switch (startType) {
            case 0:
                barrageTxt = (TextView) inflater.inflate(R.layout.barrage_one_text_layout, barrageContainer, false);
                break;
            case 1:
                barrageTxt = (TextView) inflater.inflate(R.layout.barrage_two_text_layout, barrageContainer, false);
                break;
            case 2:
                barrageTxt = (TextView) inflater.inflate(R.layout.barrage_three_text_layout, barrageContainer, false);
                break;
            default:
                barrageTxt = (TextView) inflater.inflate(R.layout.barrage_one_text_layout, barrageContainer, false);
                break;
        }
        barrageTxt.setText(content);
        barrageTxt.setTextColor(color);
        // Example: left 0, right 1080 and paddingLeft 20 give a start offset of 1060.
        int width = barrageContainer.getRight() - barrageContainer.getLeft() - barrageContainer.getPaddingLeft();
        barrageTxt.setTag(startType);

        Animation anim = SlideAnimator.createSlideAnimation(this, width, -GeneralUtils.getScreenWidth(this));
        anim.setAnimationListener(new AnimationEndListener(this, barrageTxt, startType));

        barrageTxt.startAnimation(anim);
        barrageContainer.addView(barrageTxt);
    }

    private void hideBarrageContainer() {
        if (barrageContainer != null) {
            // Fades the whole container from opaque to transparent over 200 ms; the listener is
            // attached after start(), which is still before the animation can end.
            ObjectAnimator showToast = ObjectAnimator.ofFloat(barrageContainer, "alpha", new float[]{1.0F, 0.0F});
            showToast.setDuration(200L);
            showToast.start();
            showToast.addListener(new H5AnimatorListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-press exit: with lastBackPressTime at 10000, a press at 11500 is 1500 ms
            // later, which is not over 2000, so it falls through and exits; a press at 13000 only
            // shows the toast and restarts the window.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                ToastAndNavHelper.showToastById(getApplicationContext(), R.string.game_back_toast);
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
            // The task and the timer are cancelled before the views are removed, so no further
            // slides are scheduled onto a finishing screen.
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            if (barrageContainer != null) {
                int count = barrageContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = barrageContainer.getChildAt(i);
                    // Each child's animation is cleared before removeAllViews so no slide
                    // animation keeps running on a detached view.
                    if (view != null) {
                        view.clearAnimation();
                    }
                }
                barrageContainer.removeAllViews();
            }
            if (messageHandler != null) {
                messageHandler = null;
            }
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed after super.onDestroy so the page and its scripts stop with
            // the activity.
            webView.destroy();
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory; each message is dropped once the activity is gone.
     */
    static class MessageHandler extends Handler {
        private WeakReference<H5GameDetailActivity> activityRef;

        MessageHandler(H5GameDetailActivity h5GameDetailActivity) {
            activityRef = new WeakReference<H5GameDetailActivity>(h5GameDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == H5GameDetailActivity.MSG_BARRAGE_SHOW) {
                H5GameDetailActivity activity = activityRef.get();
                if (activity != null && activity.barrageModel != null) {
                    // arg1 is used as the index into both the items and the colors, and as the
                    // layout type, so it must lie in 0 to 2.
                    int flag = msg.arg1;
                    String barrageStr = activity.barrageModel.getItems()[flag];
                    int barrageColor = activity.barrageModel.getColor()[flag];
                    activity.addBarrageView(barrageStr, barrageColor, flag);
                }
            } else if (msg.what == H5GameDetailActivity.MSG_BARRAGE_CLEAR) {
                H5GameDetailActivity activity = activityRef.get();
                if (activity != null) {
                    activity.hideBarrageContainer();
                }
            }
        }
    }
}
