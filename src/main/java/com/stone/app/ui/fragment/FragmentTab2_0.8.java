package com.stone.app.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.AppOSSConfig;
import com.stone.app.model.CADNoteInfo;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.PublicResponseJSON;
import com.stone.app.ui.base.BaseFragment;
import com.stone.tools.DeviceUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ShareUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.request.UriRequest;

/**
 * 应用主界面tab_2_0
 *
 */
public class FragmentTab2_0 extends BaseFragment {

	private Context mContext;

	@Override
	protected int getLayoutIdFragment() {
		return R.layout.activity_main_fragment_tab2_0;
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	/**
	 * Note visibility sent with a share: 1 shows the notes, 0 hides them. The field keeps its
	 * value between share dialogs.
	 */
	private int defaultNoteIsVisibility=1;
	/**
	 * Chosen entry from the server's period list. "-1" is shown as forever.
	 */
	private String defaultValidityTime = "";
	/**
	 * Position in m_CADNoteInfoChildFileList of the media file being uploaded.
	 */
	private int m_UploadNoteIndex = -1;
	private org.xutils.common.Callback.Cancelable mHttpCancelableNoteInfo;
	/**
	 * When true, pending callbacks end the sync chain without showing a tip.
	 */
	private boolean boolCancelLoadingNoteInfo = false;
	private List<CADNoteInfoChildFile> m_CADNoteInfoChildFileList = new ArrayList<CADNoteInfoChildFile>();

	//=====================COMMON OPERATION(Start)===================================
	//=====================COMMON OPERATION(Start)===================================


    private void syncNoteInfoStart(boolean boolSilent, final FileModel_NetworkDisk fileModel_NetworkDisk, final boolean boolFirstDownload) {
        // Starts a note sync for one drawing. When boolSilent is true, no progress dialog is
        // shown, but result tips still appear.
        hideDataLoadingProgress();
        hideProgressTask();

        fileModel_NetworkDisk.getFileId();
        final String strFilePathDwg = fileModel_NetworkDisk.getFilePath();
        int nNoteChangeCount = fileModel_NetworkDisk.getNoteChangeCount();
        if (CADNoteInfoUtils.checkCADNoteInfoExists(strFilePathDwg)) {
            // Local note data raises the count by one, so a sync still runs when the server
            // reports no changes but this device holds notes.
            nNoteChangeCount += 1;
        }
        // A sync needs both a supported file type and at least one change; otherwise tip 0 is
        // shown at once and nothing is sent.
        if (CADNoteInfoUtils.isSupportFileType_NoteInfo(strFilePathDwg) && nNoteChangeCount > 0) {
            if (!boolSilent) {
                showNoteInfoLoadingProgress(mContext.getString(R.string.cad_cmd_note_sync_loading));
            }

            // The upload walk starts from the first media file. The list is replaced by the one
            // stored for this drawing, so no state from a previous file carries over.
            m_UploadNoteIndex = 0;
            m_CADNoteInfoChildFileList = CADNoteInfoUtils.getCADFileNoteInfoMediaFile(strFilePathDwg);
            // Media files need the upload config before they can be sent. Without media, the
            // download and note upload go ahead directly, and a first download skips the upload.
            if (m_CADNoteInfoChildFileList.size() > 0) {
                getOSSConfigUpload(fileModel_NetworkDisk);
            } else {
                downloadNoteInfo(fileModel_NetworkDisk, boolFirstDownload);
                if (!boolFirstDownload) {
                    uploadNoteInfo(fileModel_NetworkDisk);
                }
            }
        } else {
            showUploadNoteInfoTips(0);
        }
    }

    private void getOSSConfigUpload(final FileModel_NetworkDisk fileModel_NetworkDisk) {
        // The download and upload run even when the config response is not a success, and then use
        // whatever config was stored before. Only a transport error ends the sync here.
        BaseAPI.getOSSConfigUpload(new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                PublicResponseJSON responseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                if (responseJSON != null && responseJSON.isSuccess()) {
                    LogUtils.d("getOSSConfigUpload success=" + responseJSON.getBizData());
                    AppOSSConfig.setAppOSSConfig(JSON.parseObject(responseJSON.getBizData(), AppOSSConfig.class));
                } else {
                    LogUtils.d("getOSSConfigUpload error=" + result);
                }
                downloadNoteInfo(fileModel_NetworkDisk, false);
                uploadNoteInfo(fileModel_NetworkDisk);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("getOSSConfigUpload error=" + ex.getMessage());
                if (boolCancelLoadingNoteInfo) return;
                showUploadNoteInfoTips(1);
            }
        });
    }

    private void downloadNoteInfo(final FileModel_NetworkDisk fileModel_NetworkDisk, final boolean boolFirstDownload) {
        final String strFileId = fileModel_NetworkDisk.getFileId();
        final String strFilePathDwg = fileModel_NetworkDisk.getFilePath();
        BaseAPI.downloadNoteInfo(strFileId, strFilePathDwg, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                PublicResponseJSON responseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                if (responseJSON != null && responseJSON.isSuccess()) {
                    LogUtils.d("downloadNoteInfo success=" + responseJSON.getBizData());
                    List<CADNoteInfo> noteInfoList = JSON.parseArray(responseJSON.getBizData(), CADNoteInfo.class);
                    CADNoteInfoUtils.syncCADNoteInfoByDownload(strFilePathDwg, noteInfoList);
                    // The result of the finish call is ignored.
                    BaseAPI.syncNoteInfoFinish(strFileId, new xUtilsCallBackCommon<String>() {
                    });
                } else {
                    LogUtils.d("downloadNoteInfo error=" + result);
                }
                // The downloaded notes are merged before the cancel check, so a cancelled sync
                // still updates local data.
                if (boolCancelLoadingNoteInfo) return;
                // Only a first download reports the result. In the combined path, uploadNoteInfo
                // shows the tip, which avoids two tips for one sync.
                if (boolFirstDownload) {
                    showUploadNoteInfoTips(0);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("downloadNoteInfo error=" + ex.getMessage());
                if (boolCancelLoadingNoteInfo) return;
                if (boolFirstDownload) {
                    showUploadNoteInfoTips(1);
                }
            }
        });
    }

    private void downloadNoteInfo_OpenFile(final FileModel_NetworkDisk fileModel_NetworkDisk) {
        final String strFileId = fileModel_NetworkDisk.getFileId();
        final String strFilePathDwgOpen = fileModel_NetworkDisk.getFilePath();
        BaseAPI.downloadNoteInfo(strFileId, strFilePathDwgOpen, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                PublicResponseJSON responseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                if (responseJSON != null && responseJSON.isSuccess()) {
                    LogUtils.d("downloadNoteInfo_OpenFile success=" + responseJSON.getBizData());
                    List<CADNoteInfo> noteInfoList = JSON.parseArray(responseJSON.getBizData(), CADNoteInfo.class);
                    CADNoteInfoUtils.syncCADNoteInfoByDownload(strFilePathDwgOpen, noteInfoList);
                    BaseAPI.syncNoteInfoFinish(strFileId, new xUtilsCallBackCommon<String>() {
                    });
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_note_sync_error));
                }
                // Message 301 carrying the drawing path is sent on success, on an unsuccessful
                // response and on error alike. The file is handed on whether or not the notes were
                // merged.
                Message message = handlerFragmentChild.obtainMessage();
                message.what = 301;
                message.obj = strFilePathDwgOpen;
                handlerFragmentChild.sendMessage(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("downloadNoteInfo_OpenFile error=" + ex.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_note_sync_error));
                Message message = handlerFragmentChild.obtainMessage();
                message.what = 301;
                message.obj = strFilePathDwgOpen;
                handlerFragmentChild.sendMessage(message);
            }
        });
    }

    private void uploadNoteInfo(final FileModel_NetworkDisk fileModel_NetworkDisk) {
        final String strFileId = fileModel_NetworkDisk.getFileId();
        final String strFilePathDwg = fileModel_NetworkDisk.getFilePath();

        // Phase one sends the media files. uploadFileToOSSTask calls back into this method when it
        // reaches the end of the list. Phase two sends the note records once all files report as
        // finished.
        if (!checkUploadNoteInfoFileFinish(m_CADNoteInfoChildFileList) && !boolCancelLoadingNoteInfo) {
            // Each pass restarts at index 0. Entries that already hold a file key are skipped, so
            // finished files are not sent again.
            m_UploadNoteIndex = 0;
            uploadFileToOSSTask(fileModel_NetworkDisk);
        } else {
            if (boolCancelLoadingNoteInfo) return;
            List<CADNoteInfo> noteInfoList = CADNoteInfoUtils.getCADNoteInfoListAllModified(strFilePathDwg);
            for (CADNoteInfo noteInfo : noteInfoList) {
                // The file id must be a decimal number, or Long.parseLong throws
                // NumberFormatException.
                noteInfo.setFileId(Long.parseLong(strFileId));
            }
            // The request is kept so the running upload can be cancelled.
            mHttpCancelableNoteInfo = BaseAPI.uploadNoteInfo(strFileId, noteInfoList, new xUtilsCallBackCommon<String>() {
                @Override
                public void onSuccess(String result) {
                    PublicResponseJSON responseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                    if (responseJSON != null && responseJSON.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(responseJSON.getBizData());
                        if (jsonObject != null && jsonObject.containsKey("noteList")) {
                            List<CADNoteInfo> noteInfos = JSON.parseArray(jsonObject.getString("noteList"), CADNoteInfo.class);
                            // A missing or unparsable noteList becomes an empty list, so the
                            // upload merge still runs.
                            if (noteInfos != null) {
                                for (CADNoteInfo noteInfo : noteInfos) {
                                    noteInfo.setFileId(Long.parseLong(strFileId));
                                }
                            } else {
                                noteInfos = new ArrayList<>();
                            }
                            CADNoteInfoUtils.syncCADNoteInfoByUpload(strFilePathDwg, noteInfos);
                        }

                        if (jsonObject != null && jsonObject.containsKey("fileInfo")) {
                            FileModel_NetworkDisk fileInfo = JSON.parseObject(jsonObject.getString("fileInfo"), FileModel_NetworkDisk.class);
                            // The counters from the server replace the local ones, and the cached
                            // model is rewritten so later syncs see the new change count.
                            if (fileInfo != null) {
                                fileModel_NetworkDisk.setNoteChangeCount(fileInfo.getNoteChangeCount());
                                fileModel_NetworkDisk.setNoteCount(fileInfo.getNoteCount());
                                fileModel_NetworkDisk.setNoteSize(fileInfo.getNoteSize());
                                setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());
                            }
                        }
                    }

                    // Tip 0 is shown even when the response was not a success. Only a transport
                    // error gives tip 1.
                    if (boolCancelLoadingNoteInfo) return;
                    showUploadNoteInfoTips(0);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.d("uploadNoteInfo error=" + ex.getMessage());
                    if (boolCancelLoadingNoteInfo) return;
                    showUploadNoteInfoTips(1);
                }
            });
        }
    }

    private void uploadFileToOSSTask(FileModel_NetworkDisk fileModel_NetworkDisk) {
        String strFilePathDwg = fileModel_NetworkDisk.getFilePath();
        // Cancelling, an empty list or an index outside 0..size-1 all end the walk. The list, with
        // any keys gained, is then saved and the note upload is tried.
        if (!boolCancelLoadingNoteInfo && m_CADNoteInfoChildFileList.size() > 0 && (m_CADNoteInfoChildFileList.size() > m_UploadNoteIndex && m_UploadNoteIndex >= 0)) {
            String fileRecordInfoPath = m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).getPath();
            // An empty file key marks a file not yet uploaded. Files that already have a key are
            // skipped by recursing with the next index.
            if (TextUtils.isEmpty(m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).getFileKey())) {
                String fileMediaPathStr = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg) + fileRecordInfoPath;
                String fileKey = CADNoteInfoUtils.getCADNoteInfoUploadFileKey(fileRecordInfoPath);
                uploadFileToOSS(fileModel_NetworkDisk, fileMediaPathStr, fileKey);
            } else {
                m_UploadNoteIndex++;
                uploadFileToOSSTask(fileModel_NetworkDisk);
            }
        } else {
            // File keys are stored for the drawing only here. If the chain stops on an upload
            // error, keys set in memory are not saved.
            CADNoteInfoUtils.setCADFileNoteInfoMediaFile(strFilePathDwg, m_CADNoteInfoChildFileList);
            uploadNoteInfo(fileModel_NetworkDisk);
        }
    }

    private void uploadFileToOSS(final FileModel_NetworkDisk fileModel_NetworkDisk, String fileMediaPathStr, final String fileKey) {
        mHttpCancelableNoteInfo = BaseAPI.uploadFileByOSS(fileMediaPathStr, fileKey, new xUtilsCallBackCommon<String>() {
            @Override
            public void afterRequest(UriRequest request) throws Throwable {
                super.afterRequest(request);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d("uploadFileByOSS success=" + result);
                // The key is recorded on the entry at the current index, so the index must not
                // change while the request is in flight.
                m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).setFileKey(fileKey);
                m_UploadNoteIndex++;
                uploadFileToOSSTask(fileModel_NetworkDisk);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("uploadFileByOSS error=" + ex.getMessage());
                // An upload error ends the whole chain. The remaining files and the note records
                // are not sent.
                if (boolCancelLoadingNoteInfo) return;
                showUploadNoteInfoTips(1);
            }
        });
    }

    //==========分享对话框=============
    private void shareFiles(final FileModel_NetworkDisk fileModel_networkDisk) {

        // Files with a state above 1 first ask whether to sync or share now. Other files go
        // straight to the period list.
        if (fileModel_networkDisk != null && fileModel_networkDisk.getFileState() > 1) {
            MikyouCommonDialog dialog = new MikyouCommonDialog(mContext, getString(R.string.cloud_file_share_title), getString(R.string.cloud_file_share_tips),
                    getString(R.string.cloud_file_share_sync), getString(R.string.cloud_file_share_now),
                    true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener(View view, DialogInterface dialogInterface, int type) {
                    syncNetworkFiles(false, fileModel_networkDisk);
                }

                @Override
                public void dialogNegativeListener(View view, DialogInterface dialogInterface, int type) {
                    getShareValidityTimeList(fileModel_networkDisk);
                }
            });
            dialog.setDialogView(LayoutInflater.from(mContext).inflate(R.layout.dialog, null, false));
            dialog.showDialogForWidth(0.8F);
        } else {
            getShareValidityTimeList(fileModel_networkDisk);
        }
    }

    private void shareFilesDialog(final FileModel_NetworkDisk fileModel_networkDisk, final List<String> listShareTimeSetting) {
        final MikyouCommonDialog shareDialog = new MikyouCommonDialog(mContext, R.layout.dialog_custom_cloud_share, "", false);

        RadioGroup validityTimeRadioGroup = (RadioGroup) shareDialog.getDialogView().findViewById(R.id.validityTimeRadioGroup);
        for (int i = 0; i < listShareTimeSetting.size(); i++) {
            String radioStr;
            RadioButton radioButton = new RadioButton(mContext);
            // Each button id is its list index, so checkedId can index listShareTimeSetting
            // directly. The ids must stay 0..n-1.
            radioButton.setId(i);

            if ("-1".equals(listShareTimeSetting.get(i))){
                radioStr = getString(R.string.forever);
            }else {
                radioStr = listShareTimeSetting.get(i) + getString(R.string.datetime_day);
            }

            radioButton.setText(radioStr);

            // The second period is the default. With fewer than two entries nothing is checked,
            // and defaultValidityTime keeps its previous value.
            if (i == 1) {
                defaultValidityTime = listShareTimeSetting.get(i);
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            // The first button gets the left shape and the last gets the right shape. A single
            // button gets the left one.
            if (i == 0) {
                radioButton.setBackgroundResource(R.drawable.selector_radiobutton_tab_choose_left);
            } else if (i == listShareTimeSetting.size() - 1) {
                radioButton.setBackgroundResource(R.drawable.selector_radiobutton_tab_choose_right);
            } else {
                radioButton.setBackgroundResource(R.drawable.selector_radiobutton_tab_choose_center);
            }

            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.selector_text_black2blue));
            radioButton.setTextSize(16f);
            radioButton.setGravity(Gravity.CENTER);
            int padding = DeviceUtils.dip2Px(mContext, 10);
            radioButton.setPadding(padding, padding, padding, padding);
            validityTimeRadioGroup.addView(radioButton);
            // The layout params only exist after addView, so the weight is set afterwards. A
            // weight of 1 gives each button an equal share of the row.
            RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            lp.weight = 1.0f;
            radioButton.setLayoutParams(lp);
        }
        validityTimeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                defaultValidityTime = listShareTimeSetting.get(checkedId);
            }
        });

        RadioGroup radioGroupNoteInfo = (RadioGroup) shareDialog.getDialogView().findViewById(R.id.radioGroupNoteInfoState);
        if (defaultNoteIsVisibility==1){
            radioGroupNoteInfo.check(R.id.radioButtonVisible);
        }else {
            radioGroupNoteInfo.check(R.id.radioButtonGone);
        }
        radioGroupNoteInfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radioButtonGone) {
                    defaultNoteIsVisibility = 0;
                } else if (checkedId == R.id.radioButtonVisible) {
                    defaultNoteIsVisibility = 1;
                }
            }
        });
        // Unsupported file types only disable the note controls. The current
        // defaultNoteIsVisibility is still sent with the share.
        if (CADNoteInfoUtils.isSupportFileType_NoteInfo(fileModel_networkDisk.getFileName())) {
            ViewHelperUtils.setViewEnabled(radioGroupNoteInfo, true);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonVisible), true);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonGone), true);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.viewNoteSetting), true);
        } else {
            ViewHelperUtils.setViewEnabled(radioGroupNoteInfo, false);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonVisible), false);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonGone), false);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.viewNoteSetting), false);
        }

        shareDialog.getDialogView().findViewById(R.id.buttonShareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismissDialog();
            }
        });
        shareDialog.getDialogView().findViewById(R.id.buttonShareOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismissDialog();
                createShare(fileModel_networkDisk, defaultValidityTime, defaultNoteIsVisibility);
            }
        });

        shareDialog.showDialogForWidth(0.8F);
    }

    private void getShareValidityTimeList(final FileModel_NetworkDisk fileModel_networkDisk) {
        showDataLoadingProgress();
        BaseAPI.getPeriods(new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                hideDataLoadingProgress();
                Log.d("Tab2Log", "Validity Time onSuccess = " + result);
                PublicResponseJSON responseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                if (responseJSON != null && responseJSON.isSuccess()) {
                    List<String> list = JSON.parseArray(responseJSON.getBizData(), String.class);
                    // A null list gives an empty dialog with no period buttons.
                    if (list == null) {
                        list = new ArrayList<String>();
                    }
                    shareFilesDialog(fileModel_networkDisk, list);
                } else {
                    AppException.handleAccountException(mContext, responseJSON);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideDataLoadingProgress();
                Log.e("Tab2Log", "Validity Time onError = " + ex.getMessage());
                ToastUtils.showToastPublic(getString(R.string.toast_error));
            }
        });
    }

    private void createShare(FileModel_NetworkDisk fileModel_networkDisk, String startDate,int IsVisibility) {
        showDataLoadingProgress();
        // startDate carries the chosen validity period value, not a date.
        BaseAPI.createShare(fileModel_networkDisk.getFileId(), startDate,IsVisibility ,new xUtilsCallBackCommon<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hideDataLoadingProgress();
                Log.d("Tab2Log", "Create Share onSuccess = " + result);
                try {
                    PublicResponseJSON responseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                    if (responseJSON != null && responseJSON.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(responseJSON.getBizData());
                        // A missing bizData makes jsonObject null, and the resulting exception
                        // falls to the catch and the error toast.
                        String content = jsonObject.getString("content");
                        // An empty or missing content is shared as an empty string.
                        if (TextUtils.isEmpty(content)) {
                            content = "";
                        }
                        new ShareUtils(mContext).shareToSystem(getHoldingActivity(), content, mContext.getResources().getString(R.string.share_dwg));
                    } else {
                        AppException.handleAccountException(mContext, responseJSON);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastPublic(getString(R.string.toast_error));
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hideDataLoadingProgress();
                Log.e("Tab2Log", "Create Share onError = " + ex.getMessage());
                ToastUtils.showToastPublic(getString(R.string.toast_error));
            }

        });
    }

	//=====================COMMON OPERATION(End)===================================
	//=====================COMMON OPERATION(End)===================================
}
