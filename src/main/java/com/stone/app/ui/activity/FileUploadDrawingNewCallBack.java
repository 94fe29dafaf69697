/*
 * Handles the server reply to a new-drawing upload for FileUploadMyCloudActivity and reports the
 * outcome through its handlerMain. An accepted reply stores the returned file id and the local
 * path on the activity, backs up the file and posts 300. A rejected reply, any exception before
 * success is set, or a transport error posts 310. A re-login reply also sets uploadIndex and
 * clears the login info, and progress goes straight to the activity's progress dialog.
 */
package com.stone.app.ui.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.app.model.PublicResponse;
import com.stone.tools.LogUtils;

class FileUploadDrawingNewCallBack extends xUtilsCallBackProgress<String> {
    /**
     * Fields such as m_strCurrentDWG_FileId, m_strCurrentDWG_Path and uploadIndex are written
     * directly on this activity.
     */
    final FileUploadMyCloudActivity activity;
    final String filePath;

    FileUploadDrawingNewCallBack(FileUploadMyCloudActivity activity, String filePath) {
        super();
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(String result) {
        boolean success = false;
        try {
            PublicResponse response = JSON.parseObject(result, PublicResponse.class);
            if (response != null && response.getCode().equalsIgnoreCase("0")) {
                // rs is parsed as a generic JSON object, since only its "id" key is read.
                JSONObject object = JSON.parseObject(response.getRs());
                // The file id is replaced only when the response has an "id" key. Otherwise the
                // previous id is kept, while the path still changes and the upload still counts as
                // success.
                if (object != null && object.containsKey("id")) {
                    activity.m_strCurrentDWG_FileId = object.getString("id");
                }
                activity.m_strCurrentDWG_Path = filePath;
                // This is set before backupDownloadFiles, so an exception thrown by the backup is
                // caught and 300 is still posted.
                success = true;
                activity.backupDownloadFiles(filePath);
            }
            if (response != null && response.isReLogin(response.getCode()))
            {
                // uploadIndex is set to 100 only when re-login is required, before the login info
                // is cleared.
                activity.uploadIndex = 100;
                activity.clearLoginInfo();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (success)
        {
            Message message = activity.handlerMain.obtainMessage();
            message.what = 300;
            activity.handlerMain.sendMessage(message);
        } else
        {
            Message message = activity.handlerMain.obtainMessage();
            message.what = 310;
            activity.handlerMain.sendMessage(message);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        LogUtils.d("getDrawingNew......", "=============" + current + "/" + total);
        // Unlike the other upload callbacks, progress is written straight to the dialog here.
        activity.mCustomDialogProgressTask.setProgress(total, current);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // A transport failure posts 310, the same code as a rejected reply.
        LogUtils.e("getDrawingNew", throwable.getMessage());
        Message message = activity.handlerMain.obtainMessage();
        message.what = 310;
        activity.handlerMain.sendMessage(message);
    }
}
