/*
 * Handles the server reply to a drawing-edit upload started from FileDetailMyCloudActivity,
 * turning it into a handler message for that activity. onSuccess parses the reply as a
 * PublicResponse with fastjson, then parses its rs string as a MyCloudFile; an accepted reply
 * updates the shared model, caches it, and then either runs the note sync check or posts 400 to
 * handlerFragmentChild. A rejected reply, a parse exception and a transport error all post 410.
 * onLoading forwards byte progress to the activity's progress display.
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

class FileDetailDrawingEditCallBack extends xUtilsCallBackProgress<String> {
    final FileDetailMyCloudActivity activity;
    /**
     * The caller's model object, changed in place on success, so the caller sees the new path, MD5
     * and mcounter without any copy being made.
     */
    final FileModel_NetworkDisk fileModel;
    /**
     * Local path of the uploaded drawing; it becomes the model's path and the source of its MD5
     * only when the reply is accepted.
     */
    final String filePath;

    FileDetailDrawingEditCallBack(FileDetailMyCloudActivity activity, FileModel_NetworkDisk fileModel, String filePath) {
        super();
        this.activity = activity;
        this.fileModel = fileModel;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(String result) {
        // Stays false unless the code is "0" and the parsed file has a non-empty mcounter. Any
        // exception, including a null code reaching equalsIgnoreCase, also leaves it false, so the
        // handler gets 410.
        boolean success = false;
        try {
            PublicResponse response = JSON.parseObject(result, PublicResponse.class);
            if (response != null && response.getCode().equalsIgnoreCase("0")) {
                // rs carries the file record as its own JSON string, so it is parsed a second
                // time; an rs that yields null leaves success false.
                MyCloudFile cloudFile = JSON.parseObject(response.getRs(), MyCloudFile.class);
                if (cloudFile != null && !TextUtils.isEmpty(cloudFile.getMcounter())) {
                    success = true;
                    // The setters run before the cache write so that toString() stores the new
                    // path, the MD5 of that file and the server mcounter.
                    fileModel.setFilePath(filePath);
                    fileModel.setFileMD5_Old(FileUtils.getFileMD5(filePath));
                    fileModel.setMcounter(cloudFile.getMcounter());
                    // The file id is the cache key, so a later write for the same id replaces this
                    // entry.
                    activity.setCacheMyCloudNetworkModelOne(fileModel.getFileId(), fileModel.toString());
                }
            }
            // Checked separately from the success branch, so login info is cleared whenever the
            // code asks for re-login, even when it is not "0".
            if (response != null && response.isReLogin(response.getCode())) {
                activity.clearLoginInfo();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (success)
        {
            // Files in state 21 go on to the note sync check instead of posting 400, so no handler
            // message is sent on that path.
            if (fileModel.getFileState() == 21)
            {
                activity.syncNoteInfoCheck(false, fileModel);
            } else
            {
                Message message = activity.handlerFragmentChild.obtainMessage();
                message.what = 400;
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
        // total and current are passed through unchanged, for example 2048 of 8192 bytes;
        // isUploading is ignored.
        activity.showProgressTaskValue(total, current);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // Transport errors post the same 410 as a rejected response, so the handler cannot tell
        // the two apart.
        LogUtils.e("getDrawingEdit", throwable.getMessage());
        Message message = activity.handlerFragmentChild.obtainMessage();
        message.what = 410;
        activity.handlerFragmentChild.sendMessage(message);
    }
}
