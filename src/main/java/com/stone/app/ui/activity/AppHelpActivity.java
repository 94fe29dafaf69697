/*
 * Shows a help page in an AppX5WebView, loading the URL passed in the htmlpath extra under a
 * header with a back button. Its WebViewClient turns tel: links into a confirm-then-call dialog
 * when CALL_PHONE is held, and on SSL errors asks the user whether to go on loading. Back presses
 * walk the web history until the start page is reached, then finish the activity, and onDestroy
 * releases the WebView's callbacks. If setup throws, a toast is shown and the activity closes.
 */
package com.stone.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hxt.bvnhpo.R;
import com.stone.app.AppManager;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.AppX5WebView;
import com.stone.app.ui.view.CustomDialog;
import com.stone.permission.PermissionsUtil;
import com.stone.tools.ToastUtils;

public class AppHelpActivity extends BaseActivity {

    private Context mContext;
    private AppX5WebView appX5WebViewHelp;
    private String strURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentLayout(R.layout.activity_app_help);
            mContext = this;
            initView();
        } catch (Exception e) {
            ToastUtils.showToastPublic(getString(R.string.app_webview_error));
            AppManager.getInstance().finishActivity(this);
        }
    }

    private void initView() {
        showBaseHeader();
        getHeaderTextViewTitle().setText(mContext.getString(R.string.menu_left_help));// 问题帮助
        hideHeaderButtonLeft(false);
        getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackForResult(false);
            }
        });
        hideHeaderButtonRight(true);

        // strURL is kept so that goBack can tell when the WebView is back on the starting page.
        strURL = getIntent().getStringExtra("htmlpath");
        appX5WebViewHelp = AppX5WebView.findWebViewById(this, R.id.appX5WebViewHelp);
        appX5WebViewHelp.loadUrl(strURL);// 请求string类型的URL
        appX5WebViewHelp.setWebViewClient(new WebViewClient() {
            /**
             * 有拨号权限时，tel: 链接经用户确认后拨打电话
             */
            @SuppressLint("MissingPermission")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Permission is checked on every navigation; without it, tel: links get no dialog.
                boolean isAllow = PermissionsUtil.hasPermission(mContext, Manifest.permission.CALL_PHONE);
                if (isAllow) {
                    if (url.trim().startsWith("tel:")) {
                        final Uri callUri = Uri.parse(url);
                        CustomDialog callDialog = new CustomDialog.Builder(mContext)
                                .setTitle(url.trim())
                                .setPositiveButton(getResources().getString(R.string.open), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // ACTION_CALL dials at once, so it runs only after the
                                        // user taps open, and only when CALL_PHONE was held.
                                        Intent intent = new Intent(Intent.ACTION_CALL, callUri);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        callDialog.show();
                    }
                }
                // Returns true for every tel: link, with or without permission, so the WebView
                // never loads it as a page; any other URL returns false and loads normally.
                return url.trim().startsWith("tel:");
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError sslError) {
                // The error text becomes the dialog title, and the handler is held until the user
                // chooses; setCancelable(false) forces that choice, so the load is neither
                // continued nor cancelled without one.
                CustomDialog messageDialog = new CustomDialog.Builder(mContext)
                        .setTitle(sslError.toString())
                        .setPositiveButton(getResources().getString(R.string.open), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handler.proceed();//忽略证书错误继续加载
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handler.cancel();//取消加载，为默认方式
                            }
                        }).create();
                messageDialog.setCancelable(false);
                messageDialog.show();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the WebView's callbacks are released as the activity is
        // torn down.
        AppX5WebView.releaseAllWebViewCallback(appX5WebViewHelp);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Example: open strURL, follow a link and press back: the URL differs, so the WebView goes
        // back one page. Press back again: the URL now equals strURL, ignoring case, so the
        // activity finishes even if older history remains.
        if (appX5WebViewHelp.canGoBack()) {
            String strUrlCur = appX5WebViewHelp.getUrl();
            if (strURL.equalsIgnoreCase(strUrlCur)) {
                goBackForResult(false);
            } else {
                appX5WebViewHelp.goBack();// 返回前一个页面
            }
        } else {
            goBackForResult(false);
        }
    }

    /**
     * Finishes this activity through AppManager, printing any exception rather than letting it
     * escape.
     */
    private void goBackForResult(boolean isFinish) {
        try {
            AppManager.getInstance().finishActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
