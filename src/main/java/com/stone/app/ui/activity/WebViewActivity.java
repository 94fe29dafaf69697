/*
 * Shows a web page inside the shared header layout. The header title and the page address come
 * from the launching intent's "title" and "url" extras. onCreate sets the layout, reads the
 * extras, then wires the WebView: http and https links load in place, other schemes go to an
 * in-app deep link or to the system, and a missing title is replaced by the page's own title. Back
 * presses step through the page history before the activity finishes.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hxt.bvnhpo.R;
import com.stone.app.AppManager;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.AppX5WebView;
import com.stone.tools.FileUtils;
import com.stone.tools.ToastUtils;

//*************************************************************************************
//【网页显示】extras: title, url
//*************************************************************************************

public class WebViewActivity extends BaseActivity {

    protected Context mContext;
    protected AppX5WebView appX5WebViewPage;
    protected String strTitle;
    protected String strURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If building the page throws, an error toast is shown and the activity finishes, so no
        // half-built screen is left.
        try {
            setContentLayout(R.layout.activity_webview_page);
            mContext = this;
            initData();
            initView();
        } catch (Exception e) {
            ToastUtils.showToastPublic(getString(R.string.app_webview_error));
            AppManager.getInstance().finishActivity(this);
        }
    }

    // 页面标题和地址
    protected void initData() {
        // Either extra may be missing and read as null; a null or empty title lets onReceivedTitle
        // fill the header later.
        strTitle = getIntent().getStringExtra("title");
        strURL = getIntent().getStringExtra("url");
    }

    private void initView() {
        getHeaderTextViewTitle().setText(strTitle);
        hideHeaderButtonRight(true);

        appX5WebViewPage = AppX5WebView.findWebViewById(this, R.id.appX5WebViewPage);
        appX5WebViewPage.setWebViewClient(new WebViewClient() {
            // 非 http(s) 链接交给本应用的页面或系统处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // A deep link into this app is tried first. Only if that is not handled does an
                // ACTION_VIEW intent go out, and only when some installed app can take it, so an
                // unknown scheme is silently ignored.
                if (!FileUtils.openActivityByDeepLink(WebViewActivity.this, url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (FileUtils.deviceCanHandleIntent(mContext, intent)) {
                        startActivity(intent);
                    }
                }
                // Returning true for every non-web URL keeps the WebView from trying to load a
                // scheme it cannot render.
                return true;
            }
        });
        appX5WebViewPage.setWebChromeClient(new WebChromeClient() {
            // 没有传标题时显示网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(strTitle)) {
                    getHeaderTextViewTitle().setText(title);
                }
            }
        });
        appX5WebViewPage.loadUrl(strURL);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    // 先在网页历史中后退，没有历史时关闭
    private void goBack() {
        // The null check covers the case where onCreate failed before the WebView was found.
        if (appX5WebViewPage != null && appX5WebViewPage.canGoBack()) {
            appX5WebViewPage.goBack();
        } else {
            goBackForResult(false);
        }
    }

    protected void goBackForResult(boolean boolSuccess) {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, which has already dismissed the base dialogs and, when
        // finishing, removed this activity from AppManager.
        AppX5WebView.releaseAllWebViewCallback(appX5WebViewPage);
    }
}
