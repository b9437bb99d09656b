/*
 * Shows the about screen, which has a fixed title, the app version read from the package manager,
 * and the shared back image that closes the screen.
 */
package com.solmera.gamecenter.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.gamecenter.R;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {
    
    private TextView titleText;
    
    private TextView copyrightVersionText;
    private ImageView backImage2;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has already called initViews and initBackButton, so backImage2
        // is set by now and this listener replaces the one the base class attached.
        backImage2.setOnClickListener(this);
    }
    
    @Override
    public void initViews() {
        
        super.initViews();
        
        backImage2 = (ImageView) this.findViewById(R.id.head_comm_back_image);
        
        titleText = (TextView) this.findViewById(R.id.head_comm_central_title);
        titleText.setText(R.string.about_top_textView);
        
        copyrightVersionText = (TextView) this.findViewById(R.id.about_copyright_version);
        copyrightVersionText.setText(getVersionText());
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.about_layout;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click routed here closes the screen, whatever the view. That includes the base
        // no-data retry button, which is also wired to this listener.
        this.finish();
    }
    
    private String getVersionText() {
        String versionText = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionText = "V " + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionText = getString(R.string.about_not_copyright_version);
        }
        return versionText;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
}
