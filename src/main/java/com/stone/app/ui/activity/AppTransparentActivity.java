/*
 * Starts the splash screen only when the home screen is not already running, then always finishes
 * at once without showing anything. A running app is therefore brought back as it was.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.stone.app.AppManager;

//*************************************************************************************
//【透明页面】推送点击没有可打开的页面时进入 App：已在运行时回到当前页面，否则从启动页启动
//*************************************************************************************

public class AppTransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppManager.checkActivityRunning(this, MainActivityHome.class)) {
            startActivity(new Intent(this, AppSplashActivity.class));
        }
        finish();
    }
}
