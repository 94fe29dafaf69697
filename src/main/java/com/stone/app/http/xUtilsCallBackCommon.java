/*
 * Gives xUtils3 request callbacks empty defaults so subclasses override only what they need; the
 * one default with behavior is onError, which logs the exception.
 */
package com.stone.app.http;

import com.stone.tools.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;

/**
 * xUtils3 请求回调：子类只覆写需要的方法
 */
public class xUtilsCallBackCommon<T> implements Callback.CommonCallback<T>, RequestInterceptListener {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Only the message is logged, not the stack trace, and nothing else reacts to the error
        // here.
        LogUtils.e("xUtilsCallBack", "onError=" + ex.getMessage());
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void beforeRequest(UriRequest request) throws Throwable {
    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {
    }
}
