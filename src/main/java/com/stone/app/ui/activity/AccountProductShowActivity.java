/*
 * Purchase web page that opts into event delivery and treats event code 1118495 as success,
 * closing through the shared goBackForResult path. That path sets the result, reopens the home
 * screen when needed, and then hands off to the base close.
 */
package com.stone.app.ui.activity;

import android.content.Intent;

import com.stone.app.AppManager;
import com.stone.app.model.EventBusData;

//*************************************************************************************
//【产品购买/升级 H5 页面】extras: title, url, Scheme(推送或启动页打开)
// 购买成功(事件 1118495)时返回 RESULT_OK
//*************************************************************************************

public class AccountProductShowActivity extends WebViewActivity {

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onReceiveEvent(EventBusData eventData) {
        // Any other event code is ignored, so the page stays open.
        if (eventData.getCode() == 1118495) {
            goBackForResult(true);
        }
    }

    @Override
    protected void goBackForResult(boolean userUpgradeSuccess) {
        // The result is set before the base close runs so that the caller receives it.
        setResult(userUpgradeSuccess ? RESULT_OK : RESULT_CANCELED);
        // 协议打开的页面可能是唯一的页面，关闭时打开主页面
        if (getIntent().getBooleanExtra("Scheme", false) && !AppManager.checkActivityRunning(this, MainActivityHome.class)) {
            startActivity(new Intent(this, MainActivityHome.class));
        }
        super.goBackForResult(userUpgradeSuccess);
    }
}
