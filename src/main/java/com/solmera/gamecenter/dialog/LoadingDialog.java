package com.solmera.gamecenter.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.widgets.LoadingView;

/**
 * Dialog showing only a centered LoadingView. Every constructor makes it cancelable.
 */
public class LoadingDialog extends Dialog
{
    private View loadingView;
    
    public LoadingDialog(Context context)
    {
        this(context, R.style.ProgressDialog);
    }
    
    public LoadingDialog(Context context, int theme)
    {
        super(context, theme);
        initView(context);
    }
    
    protected LoadingDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        initView(context);
    }
    
    private void initView(Context context)
    {
        // This is forced on here, so it overrides the cancelable argument of the protected
        // constructor.
        setCancelable(true);
        loadingView = new LoadingView(context);
        // The window's own attributes are reused as layout params, so the view is centered in the
        // window.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        addContentView(loadingView, wl);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), hence the version check.
        if (Build.VERSION.SDK_INT >= 19)
        {
            setTranslucentStatus(true);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on)
        {
            winParams.flags |= bits;
        }
        else
        {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    
    /**
     * Called when the window has been attached to the window manager.
     */
    @Override
    public void onAttachedToWindow()
    {
        // Visibility follows attachment, so the loading view is shown only while the window is
        // attached.
        super.onAttachedToWindow();
        if (loadingView != null)
        {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Called when the window has been detached from the window manager.
     */
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (loadingView != null)
        {
            loadingView.setVisibility(View.GONE);
        }
    }
}
