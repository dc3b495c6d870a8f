/*
 * Entry screen with two buttons, one opening login and one opening registration. It adds itself to
 * ActivityManager in onCreate and removes itself in onDestroy, so the shared activity stack holds
 * it only while it exists.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.util.ActivityManager;
import com.syralio.appcq.util.IntentUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 入口页面
 */

public class EntranceActivity extends BaseActivity {

    @ViewInject(R.id.login_bt)
    private Button mLoginBt;
    @ViewInject(R.id.regist_bt)
    private Button mRegistBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.entranceactivity);
        super.onCreate(savedInstanceState);
        ActivityManager.pushActivity(this);
    }

    @Event({R.id.login_bt, R.id.regist_bt})
    private void onViewClick(View v) {
        // The login button opens LoginActivity and the register button opens RegistPwActivity; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.login_bt:
                IntentUtil.gotoActivity(this, LoginActivity.class);
                return;
            case R.id.regist_bt:
                IntentUtil.gotoActivity(this, RegistPwActivity.class);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.popActivity(this);
    }
}
