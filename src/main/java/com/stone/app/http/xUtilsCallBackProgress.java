/*
 * Extends the common callback with empty waiting, start and progress hooks for uploads and
 * downloads, so subclasses override only the ones they use.
 */
package com.stone.app.http;

import org.xutils.common.Callback;

/**
 * xUtils3 上传/下载回调：增加等待、开始与进度
 */
public class xUtilsCallBackProgress<T> extends xUtilsCallBackCommon<T> implements Callback.ProgressCallback<T> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }
}
