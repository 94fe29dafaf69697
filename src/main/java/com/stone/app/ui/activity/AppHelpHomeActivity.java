/*
 * Help page that takes its title from a string resource and its address from the app parameters
 * held in shared preferences, ignoring any intent extras.
 */
package com.stone.app.ui.activity;

import com.hxt.bvnhpo.R;
import com.stone.app.sharedpreferences.AppSharedPreferences;

//*************************************************************************************
//【帮助中心(视频帮助)】地址来自 AppParams.helpVideoUrl
//*************************************************************************************

public class AppHelpHomeActivity extends WebViewActivity {

    @Override
    protected void initData() {
        strTitle = getString(R.string.menu_left_help);
        strURL = AppSharedPreferences.getInstance().getAppParams().getHelpVideoUrl();
    }
}
