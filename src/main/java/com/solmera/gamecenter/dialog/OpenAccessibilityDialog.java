/*
 * Dialog that leads the user to the system accessibility settings, with a close icon and an
 * open-now button, each handled by its own listener class that holds this dialog.
 */
package com.solmera.gamecenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.umeng.analytics.MobclickAgent;

public class OpenAccessibilityDialog extends Dialog
{
    /**
     * Read by OpenAccessibilityNowListener for the analytics event and for opening settings.
     */
    Context context;
    
    public OpenAccessibilityDialog(Context context)
    {
        super(context, R.style.Dialog_delete);
        this.context = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_accessibility);
        initViews();
    }
    
    private void initViews()
    {
        ((TextView)findViewById(R.id.tv_accessibilty_carefull)).setText(Html.fromHtml(context.getResources()
                .getString(R.string.acc_dlg_carefull)));
        
        findViewById(R.id.iv_accessibility_close).setOnClickListener(new OpenAccessibilityCloseListener(this));
        
        findViewById(R.id.btn_open_accessibility_now).setOnClickListener(new OpenAccessibilityNowListener(this));
        
        // Recorded from onCreate, so the event fires when the dialog is first created for display,
        // not at construction.
        MobclickAgent.onEvent(context, "autoInstallDialog");
    }
}
