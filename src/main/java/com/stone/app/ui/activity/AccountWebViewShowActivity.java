package com.stone.app.ui.activity;

//*************************************************************************************
//【账户相关网页(取消订阅)】extras: title, url
//*************************************************************************************

public class AccountWebViewShowActivity extends WebViewActivity {
}
