/*
 * Ad detail web page that takes its title and address from the ad data stored in shared
 * preferences instead of from intent extras. When it closes, it can send the user on to the home
 * screen or to the first-run guide.
 */
package com.stone.app.ui.activity;

import android.content.Intent;

import com.stone.app.AppManager;
import com.stone.app.model.AppAdDetail;
import com.stone.app.sharedpreferences.AppSharedPreferences;

//*************************************************************************************
//【广告详情】广告数据来自 AppSharedPreferences.getIntentValue_AdData()
// 启动页打开时带 isBackToFore(及点击坐标)，关闭时像启动页一样进入主页面
//*************************************************************************************

public class AppAdDetailActivity extends WebViewActivity {

    @Override
    protected void initData() {
        AppAdDetail adDetail = AppSharedPreferences.getInstance().getIntentValue_AdData();
        // With no stored ad data, the title and address keep the values they already had.
        if (adDetail != null) {
            strTitle = adDetail.getAti();
            strURL = adDetail.getAl();
        }
    }

    @Override
    protected void goBackForResult(boolean boolSuccess) {
        // 冷启动时启动页已关闭，由此进入主页面(或初次引导)
        if (getIntent().hasExtra("isBackToFore") && !getIntent().getBooleanExtra("isBackToFore", false)
                && !AppManager.checkActivityRunning(this, MainActivityHome.class)) {
            // The guide flag picks the next screen: when it is set the home screen opens,
            // otherwise the beginner guide does.
            if (AppSharedPreferences.getInstance().getGuideShow()) {
                startActivity(new Intent(this, MainActivityHome.class));
            } else {
                startActivity(new Intent(this, AppBeginnerGuideActivity.class));
            }
        }
        super.goBackForResult(boolSuccess);
    }
}
