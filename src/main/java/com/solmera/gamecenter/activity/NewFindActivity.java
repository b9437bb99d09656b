/*
 * Shows a discovery menu with two entries. Each tap sends its own enter event to
 * StatisticsManager, then starts either FindActivity or H5GameActivity, passing a different source
 * value and the from_module string this screen received.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;

public class NewFindActivity extends BaseActivity {
    private String fromModule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        initBackButton();
        fromModule = getIntent().getStringExtra("from_module");
        setTitleResource(R.string.find_find);
        findViewById(R.id.fl_beauty_game).setOnClickListener(this);
        findViewById(R.id.fl_h5_game).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newfind_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_beauty_game:
                // Each entry sends its own event code before navigating; the third argument is 0
                // here and 1 for the H5 entry, and from_module is passed on unchanged.
                StatisticsManager.getInstance().sendEnterEvent("1008");
                ToastAndNavHelper.startActivityWithSource(this, FindActivity.class,
                        0, fromModule);
                break;
            case R.id.fl_h5_game:
                StatisticsManager.getInstance().sendEnterEvent("1009");
                ToastAndNavHelper.startActivityWithSource(this, H5GameActivity.class,
                        1, fromModule);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
