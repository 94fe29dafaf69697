/*
 * Handles the server reply to a drawing-edit upload started from FileSearchMyCloudActivity. The
 * parse and cache steps work like the detail-page callback. Here boolOnItemClick picks the
 * outcome: a click upload posts 401 carrying the path, and any other upload posts 400 or runs the
 * note sync check. A re-login reply also stops the activity's sync run. Rejected replies and
 * transport errors post 410 to handlerFragmentChild, and progress goes to the activity's progress
 * display.
 */
package com.stone.app.ui.activity;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.model.PublicResponse;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;

class FileSearchDrawingEditCallBack extends xUtilsCallBackProgress<String> {
    final FileSearchMyCloudActivity activity;
    /**
     * True when the upload began from tapping a list item; it decides between 401 and the 400 or
     * note check path.
     */
    final boolean boolOnItemClick;
    /**
     * The caller's model object, changed in place and then serialized into the cache only on
     * success.
     */
    final FileModel_NetworkDisk fileModel;
    final String filePath;

    FileSearchDrawingEditCallBack(FileSearchMyCloudActivity activity, FileModel_NetworkDisk fileModel, String filePath, boolean boolOnItemClick) {
        super();
        this.activity = activity;
        this.fileModel = fileModel;
        this.filePath = filePath;
        this.boolOnItemClick = boolOnItemClick;
    }

    @Override
    public void onSuccess(String result) {
        boolean success = false;
        try {
            PublicResponse response = JSON.parseObject(result, PublicResponse.class);
            // A null code throws inside the try and is treated as failure, the same as a non-"0"
            // code or an empty mcounter.
            if (response != null && response.getCode().equalsIgnoreCase("0")) {
                // rs is a second JSON string holding the file record; a null parse result counts
                // as failure.
                MyCloudFile cloudFile = JSON.parseObject(response.getRs(), MyCloudFile.class);
                if (cloudFile != null && !TextUtils.isEmpty(cloudFile.getMcounter())) {
                    success = true;
                    // The model is updated before caching so that toString() carries the new path,
                    // MD5 and mcounter.
                    fileModel.setFilePath(filePath);
                    fileModel.setFileMD5_Old(FileUtils.getFileMD5(filePath));
                    fileModel.setMcounter(cloudFile.getMcounter());
                    // Cached under the file id, so a later save for the same id replaces this
                    // entry.
                    activity.setCacheMyCloudNetworkModelOne(fileModel.getFileId(), fileModel.toString());
                }
            }
            // Runs whether or not the upload succeeded. The sync run is stopped only on this
            // re-login path, before the login info is cleared.
            if (response != null && response.isReLogin(response.getCode()))
            {
                activity.boolSyncTaskCancel = true;
                activity.boolSyncTaskRunning = false;
                activity.clearLoginInfo();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (success)
        {
            // An item-click upload skips the state-21 note check and posts 401 with the file path
            // in obj. Other uploads post 400 or run the check.
            if (!boolOnItemClick)
            {
                if (fileModel.getFileState() == 21)
                {
                    // boolOnItemClick is always false on this branch.
                    activity.syncNoteInfoCheck(boolOnItemClick, fileModel);
                } else
                {
                    Message message = activity.handlerFragmentChild.obtainMessage();
                    message.what = 400;
                    activity.handlerFragmentChild.sendMessage(message);
                }
            } else
            {
                Message message = activity.handlerFragmentChild.obtainMessage();
                message.what = 401;
                // The handler gets the new local path in obj, so it can act on the file that was
                // just saved.
                message.obj = filePath;
                activity.handlerFragmentChild.sendMessage(message);
            }
        } else
        {
            Message message = activity.handlerFragmentChild.obtainMessage();
            message.what = 410;
            activity.handlerFragmentChild.sendMessage(message);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        LogUtils.d("getDrawingEdit......", "=============" + current + "/" + total);
        // total and current are forwarded unchanged; isUploading is not used.
        activity.showProgressTaskValue(total, current);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // Errors post the same 410 as a rejected response.
        LogUtils.e("getDrawingEdit", throwable.getMessage());
        Message message = activity.handlerFragmentChild.obtainMessage();
        message.what = 410;
        activity.handlerFragmentChild.sendMessage(message);
    }
}
