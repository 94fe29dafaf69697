/*
 * WebView whose constructors both apply JavaScript, DOM storage and wide-viewport settings. It
 * adds helpers to fetch the view from an activity and to take a web view down when its page
 * closes.
 */
package com.stone.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页控件(帮助页、广告页)
 */
public class AppX5WebView extends WebView {

    public AppX5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public AppX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // A wide viewport with overview mode fits the page width to the view when loading.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // 链接在本控件内打开
        setWebViewClient(new WebViewClient());
    }

    public static AppX5WebView findWebViewById(Activity activity, int id) {
        // The view with this id must be an AppX5WebView, or the cast fails.
        return (AppX5WebView) activity.findViewById(id);
    }

    /**
     * 页面关闭时释放：停止加载、解除回调、移出父容器并销毁，避免持有 Activity
     */
    public static void releaseAllWebViewCallback(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.setWebChromeClient(null);
        // Replaces any custom client with a default one so page callbacks stop reaching the old
        // client.
        webView.setWebViewClient(new WebViewClient());
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // Destroyed last, after it has left the view tree.
        webView.destroy();
    }
}
