/*
 * Handles the server reply to a request for one cloud file's details and turns it into a message
 * for FragmentTab2_0's child handler. onSuccess parses the JSON reply as PublicResponse, then its
 * rs payload as MyCloudFile. A code of "0" with a non-empty mcounter updates the passed-in
 * FileModel_NetworkDisk with the local path, its MD5 and the counter, and caches it through the
 * fragment. The outcome then posts message 400, 401 or 410, or hands off to syncNoteInfoCheck.
 * onError always posts 410, and onLoading forwards progress to the fragment.
 */
package com.stone.app.ui.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.model.PublicResponse;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;

/**
 * 获取云盘文件信息
 */
class FileInfoCallBack extends xUtilsCallBackProgress<String> {
    /**
     * Receives every outcome; the callbacks use its handlerFragmentChild, its sync flags and its
     * cache.
     */
    final FragmentTab2_0 fragment;
    final String filePath;
    final FileModel_NetworkDisk fileModel;
    /**
     * True when the request came from tapping a list item, which selects message 401 with the path
     * instead of the sync branch.
     */
    final boolean boolOnItemClick;


    FileInfoCallBack(final FragmentTab2_0 frag, final FileModel_NetworkDisk model, final String path, final boolean isItemClick) {
        fragment = frag;
        fileModel = model;
        filePath = path;
        boolOnItemClick = isItemClick;
    }

    @Override
    public void onSuccess(String result) {
        // Stays false unless the reply has code "0" and a non-empty mcounter; an exception while
        // parsing also leaves it false, so the reply ends as message 410.
        boolean resultValue = false;
        try {
            PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
            if (publicResponse != null && publicResponse.getCode().equalsIgnoreCase("0")) {
                MyCloudFile netdiskFile = JSON.parseObject(publicResponse.getRs(), MyCloudFile.class);
                if (netdiskFile != null && !TextUtils.isEmpty(netdiskFile.getMcounter())) {
                    resultValue = true;
                    fileModel.setFilePath(filePath);
                    // Records the MD5 of the local file at filePath as it is now, stored as the
                    // old value.
                    fileModel.setFileMD5_Old(FileUtils.getFileMD5(filePath));
                    fileModel.setMcounter(netdiskFile.getMcounter());
                    // The cache entry is keyed by file id and holds the model's toString() form.
                    fragment.setCacheMyCloudNetworkModelOne(fileModel.getFileId(), fileModel
                            .toString());
                }
            }
            // Checked apart from the success branch: a re-login code cancels and stops the running
            // sync and clears the stored login through the holding activity.
            if (publicResponse != null && publicResponse.isReLogin(publicResponse.getCode())) {
                //重新登录；
                fragment.boolSyncTaskCancel = true;
                fragment.boolSyncTaskRunning = false;
                fragment.getHoldingActivity().clearLoginInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (resultValue) {
            if (!boolOnItemClick) {
                // File state 21 continues through syncNoteInfoCheck instead of posting 400; the
                // flag passed there is always false on this path.
                if (fileModel.getFileState() == 21) {
                    fragment.syncNoteInfoCheck(boolOnItemClick, fileModel);
                } else {
                    Message msg = fragment.handlerFragmentChild.obtainMessage();
                    msg.what = 400;
                    fragment.handlerFragmentChild.sendMessage(msg);
                }
            } else {
                // Message 401 carries the local path as msg.obj.
                Message msg = fragment.handlerFragmentChild.obtainMessage();
                msg.what = 401;
                msg.obj = filePath;
                fragment.handlerFragmentChild.sendMessage(msg);
            }
        } else {
            // Message 410 covers a non-zero code, an empty mcounter, a re-login reply and any
            // parse exception.
            Message msg = fragment.handlerFragmentChild.obtainMessage();
            msg.what = 410;
            fragment.handlerFragmentChild.sendMessage(msg);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        LogUtils.d("getDrawingEdit......", "=============" + current + "/" + total);
        fragment.showProgressTaskValue(total, current);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.e("getDrawingEdit", ex.getMessage());
        Message msg = fragment.handlerFragmentChild.obtainMessage();
        // Uses the same message as the unsuccessful onSuccess path, so the handler sees network
        // errors and rejected replies alike.
        msg.what = 410;
        fragment.handlerFragmentChild.sendMessage(msg);
    }
}
