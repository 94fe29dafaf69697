/*
 * Callback reporting ad load success or failure, clicks and closes.
 */
package com.stone.ad;

/**
 * 第三方广告SDK加载结果回调
 */
public interface SDKADListener<T> {
    void onADLoadSuccess(T ad);

    void onADLoadFailed(String failReason);

    void onADClick();

    void onADClose();
}
