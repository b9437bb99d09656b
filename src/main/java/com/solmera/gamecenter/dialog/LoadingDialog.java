/*
 * Builds a cancelable dialog whose content is made in code rather than from a layout: a
 * LoadingView alone, a message alone, or the LoadingView stacked above a message in a rounded
 * background box. Every constructor ends in initView, which picks the content, centers it through
 * the window attributes and, on KitKat and later, sets the translucent status flag. When there is
 * a loading view, it is made visible when the window is attached and hidden after it is detached.
 */
package com.solmera.gamecenter.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.widgets.LoadingView;

/**
 * Dialog showing a centered LoadingView, a message, or both. Every constructor makes it cancelable.
 */
public class LoadingDialog extends Dialog
{
    /**
     * Set only when initView is asked for a loading view; it stays null for message-only dialogs,
     * and the attach and detach hooks then do nothing.
     */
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
    
    /**
     * The cancelable flag passed here is overridden, because initView then calls
     * setCancelable(true).
     */
    protected LoadingDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        initView(context);
    }
    
    /**
     * Loading animation with a message under it.
     */
    public LoadingDialog(Context context, String message)
    {
        this(context, true, message);
    }
    
    /**
     * @param loading false shows the message alone, as a short notice
     */
    public LoadingDialog(Context context, boolean loading, String message)
    {
        super(context, R.style.ProgressDialog);
        initView(context, loading, message);
    }
    
    private void initView(Context context)
    {
        initView(context, true, null);
    }
    
    private void initView(Context context, boolean loading, String message)
    {
        setCancelable(true);
        // The assignment inside the conditional both keeps the LoadingView in the field and makes
        // it the default content; with loading false, content stays null unless a message box
        // replaces it.
        View content = loading ? (loadingView = new LoadingView(context)) : null;
        if (message != null)
        {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundResource(R.drawable.shape_loading_bg);
            // Adding loadingView first puts the animation above the text in this vertical box.
            if (loadingView != null)
            {
                box.addView(loadingView);
            }
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.layout_text_padding);
            text.setPadding(padding, padding, padding, padding);
            box.addView(text);
            content = box;
        }
        // The window's own attributes serve as layout params, so the content sits centered in the
        // dialog window.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        addContentView(content, wl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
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
        // Makes the animation visible again each time the dialog is shown after
        // onDetachedFromWindow hid it.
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
