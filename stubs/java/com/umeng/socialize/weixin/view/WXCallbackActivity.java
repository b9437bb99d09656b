// Stand-in for the umeng social share SDK's WeChat callback activity (not served): WeChat hands its
// answer to this activity; with no WeChat client there is nothing to hand on, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
