package com.stone.app.ui.fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hxt.bvnhpo.R;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.model.PublicResponse;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseFragment;
import com.stone.tools.DateUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentTab2_0 extends BaseFragment {
    /**
     * The rename results use 800 and 801, and drawing and folder deletes share 900 and 901. These
     * values must stay distinct from HANDLER_WHAT_REFRESH_DATA.
     */
    private static final int HANDLER_WHAT_DRAWINGRENAME = 800;
    private static final int HANDLER_WHAT_DRAWINGRENAMEFAIL = 801;
    private static final int HANDLER_WHAT_DRAWINGDELETE = 900;
    private static final int HANDLER_WHAT_DRAWINGDELETEFAIL = 901;

    private static final int HANDLER_WHAT_REFRESH_DATA = 100;

    // key = ListData_ + userId + IdMy(FolderId)

    // key = OneData_ + userId + FileId

    private List<MyCloudFile> m_ListMyCloudFiles = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayoutList;
    private SwipeRefreshLayout swipeRefreshLayoutGrid;
    /**
     * Only the rename request is kept here. The delete requests are not stored and cannot be
     * cancelled through this field.
     */
    private org.xutils.common.Callback.Cancelable mHttpCancelable;
    private List<String> currentParentIds = new ArrayList<>();
    private String FOLDERDOWNLOAD_PATH = "";
    private boolean p_boolFileFreeze = false;
    private Context mContext;
    private int intFolderCount = 1;
    private boolean boolCancelLoading = false;

    /**
     * 图纸重命名
     * <p>
     * drawingId
     * drawingName
     * =======================================================
     * 更新缓存图纸 (网络图纸对象所有)
     * <p>
     * 更新本地有缓存图纸
     */
    private void getDrawingRename(final FileModel_NetworkDisk mFileModel_NetworkDisk, final String drawingName) {
        showDataLoadingProgress();
        // The rename resets the cancel flag. The later response branches set it again to suppress
        // the success and failure messages.
        boolCancelLoading = false;

        mHttpCancelable = BaseAPI.getDrawingEdit(
                mFileModel_NetworkDisk.getFileId(),
                drawingName,
                "",
                new xUtilsCallBackProgress<String>() {

                    @Override
                    public void onSuccess(String result) {
                        int intRenameSuccess = 0;
                        try {
                            PublicResponse mPublicResponse = JSON.parseObject(result, PublicResponse.class);
                            if (mPublicResponse != null) {
                                // Success needs both code "0" and a returned record with a
                                // non-empty Mcounter. Code "0" without one is still reported as a
                                // failure.
                                if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                                    MyCloudFile mMyCloudFile = JSON.parseObject(mPublicResponse.getRs(), MyCloudFile.class);
                                    if (mMyCloudFile != null && !TextUtils.isEmpty(mMyCloudFile.getMcounter())) {
                                        intRenameSuccess = 1;
                                        // 重命名本地缓存图纸的名称
                                        String mFileRenamePath = FileUtils.renameFile(mFileModel_NetworkDisk.getFilePath(), drawingName);
                                        AppSharedPreferences.getInstance().moveAndRenameCADViewTag(mFileModel_NetworkDisk.getFilePath(), mFileRenamePath);
                                        FileModel_NetworkDisk mFileModel_NetworkDiskCache = getCacheMyCloudNetworkModelOneNew(mFileModel_NetworkDisk.getFileId());
                                        if (mFileModel_NetworkDiskCache != null) {
                                            mFileModel_NetworkDiskCache.setFileName(drawingName);
                                            mFileModel_NetworkDiskCache.setFilePath(mFileRenamePath);
                                            setCacheMyCloudNetworkModelOne(mFileModel_NetworkDiskCache.getFileId(), mFileModel_NetworkDiskCache.toString());
                                        }
                                    }
                                } else if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                                    // For re-login, 415 and 416 the flag is set to true. The
                                    // progress is hidden and the message is shown here, so no
                                    // rename result message follows.
                                    boolCancelLoading = true;
                                    hideDataLoadingProgress();
                                    hideProgressTask();
                                    getHoldingActivity().clearLoginInfo();
                                } else if (mPublicResponse.getCode().equalsIgnoreCase("415")) {
                                    boolCancelLoading = true;
                                    hideDataLoadingProgress();
                                    hideProgressTask();
                                    ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                                } else if (mPublicResponse.getCode().equalsIgnoreCase("416")) {
                                    boolCancelLoading = true;
                                    hideDataLoadingProgress();
                                    hideProgressTask();
                                    showFreezeMessage();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any other non-zero code, a null response or a parse exception reaches
                        // this point uncancelled and posts the rename failure.
                        if (!boolCancelLoading) {
                            if (intRenameSuccess != 0) {
                                Message message = handlerFragmentChild.obtainMessage();
                                message.what = HANDLER_WHAT_DRAWINGRENAME;
                                handlerFragmentChild.sendMessage(message);
                            } else {
                                Message message = handlerFragmentChild.obtainMessage();
                                message.what = HANDLER_WHAT_DRAWINGRENAMEFAIL;
                                handlerFragmentChild.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        LogUtils.d("getDrawingRename......", "=============" + current + "/" + total);
                        showProgressTaskValue(total, current);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getDrawingRename", ex.getMessage());
                        // A transport error posts the failure only while loading has not been
                        // cancelled.
                        if (!boolCancelLoading) {
                            Message message = handlerFragmentChild.obtainMessage();
                            message.what = HANDLER_WHAT_DRAWINGRENAMEFAIL;
                            handlerFragmentChild.sendMessage(message);
                        }
                    }

                });
    }

    /**
     * 删除云端图纸
     */
    private void getDrawingDelete(String refId) {
        // The cancel flag is not reset here. A result is posted only while boolCancelLoading is
        // false from earlier activity.
        showDataLoadingProgress();

        BaseAPI.getDrawingDelete(refId, new xUtilsCallBackCommon<String>() {

            @Override
            public void onSuccess(String result) {
                int intDeleteSuccess = 0;
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(result, PublicResponse.class);
                    if (mPublicResponse != null && mPublicResponse.getCode().equalsIgnoreCase("0")) {
                        intDeleteSuccess = 1;
                    }
                    // A re-login code clears the login and, since it is not "0", still posts the
                    // delete failure.
                    if (mPublicResponse != null && mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                        getHoldingActivity().clearLoginInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!boolCancelLoading) {
                    if (intDeleteSuccess != 0) {
                        Message message = handlerFragmentChild.obtainMessage();
                        message.what = HANDLER_WHAT_DRAWINGDELETE;
                        handlerFragmentChild.sendMessage(message);
                    } else {
                        Message message = handlerFragmentChild.obtainMessage();
                        message.what = HANDLER_WHAT_DRAWINGDELETEFAIL;
                        handlerFragmentChild.sendMessage(message);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("getDrawingDelete", ex.getMessage());
                if (!boolCancelLoading) {
                    Message message = handlerFragmentChild.obtainMessage();
                    message.what = HANDLER_WHAT_DRAWINGDELETEFAIL;
                    handlerFragmentChild.sendMessage(message);
                }
            }

        });
    }


    /**
     * 删除云端文件夹
     */
    private void getFolderDelete(String IdTag) {
        showDataLoadingProgress();

        // Folder deletion reuses the drawing delete message codes, so the handler cannot tell the
        // two apart.
        BaseAPI.getFolderDelete(IdTag, new xUtilsCallBackCommon<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.d("getFolderDelete", "onSuccess = " + result);
                int intDeleteSuccess = 0;
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(result, PublicResponse.class);
                    if (mPublicResponse != null && mPublicResponse.getCode().equalsIgnoreCase("0")) {
                        intDeleteSuccess = 1;
                    }
                    if (mPublicResponse != null && mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                        getHoldingActivity().clearLoginInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!boolCancelLoading) {
                    if (intDeleteSuccess != 0) {
                        handlerFragmentChild.sendEmptyMessage(HANDLER_WHAT_DRAWINGDELETE);
                    } else {
                        handlerFragmentChild.sendEmptyMessage(HANDLER_WHAT_DRAWINGDELETEFAIL);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("getFolderDelete", "onError = " + ex.getMessage());
                if (!boolCancelLoading) {
                    handlerFragmentChild.sendEmptyMessage(HANDLER_WHAT_DRAWINGDELETEFAIL);
                }
            }

        });
    }


    private void formatDataSelf() {
        // This runs on a worker thread. Results reach the UI only through handlerFragmentChild
        // with HANDLER_WHAT_REFRESH_DATA.
        AppThreadManager.getInstance().start(new Runnable() {

            @Override
            public void run() {
                try {
                    if (m_ListMyCloudFiles == null) {
                        m_ListMyCloudFiles = new ArrayList<>();
                    }
                    List<FileModel_NetworkDisk> mLocalFiles = new ArrayList<FileModel_NetworkDisk>();
                    FileModel_NetworkDisk mFileModel_NetworkDisk;
                    for (MyCloudFile mMyCloudFile : m_ListMyCloudFiles) {
                        // Folders with this exact name, in any case, are hidden from the cloud
                        // list.
                        if (mMyCloudFile.isDir() && mMyCloudFile.getName().equalsIgnoreCase("图纸交易")) {
                            continue;
                        }
                        // Files of unsupported types are dropped. Folders are always kept.
                        if (!mMyCloudFile.isDir() && !ApplicationStone.getInstance().isSupportFileType_All(mMyCloudFile.getName())) {
                            continue;
                        }
                        final int intFreeze = mMyCloudFile.getFreeze();
                        if (intFreeze == 1) {
                            // This flag is only ever set to true here. formatMyCloudData clears it
                            // before each pass, so it ends up true if any listed item is frozen.
                            p_boolFileFreeze = true;
                        }
                        final String p_parentId = mMyCloudFile.getParentId() == null ? "" : mMyCloudFile.getParentId();
                        final String p_Id = mMyCloudFile.getId() == null ? "" : mMyCloudFile.getId();
                        final String p_NAME = mMyCloudFile.getName() == null ? "" : mMyCloudFile.getName();
                        final String p_refId = mMyCloudFile.getRefid() == null ? "" : mMyCloudFile.getRefid();
                        final String p_MD5 = mMyCloudFile.getFileMD5() == null ? "" : mMyCloudFile.getFileMD5();
                        long p_noteSize = mMyCloudFile.getNoteSize();
                        final int intNoteCount = mMyCloudFile.getNoteCount();
                        final int intNoteChangeCount = mMyCloudFile.getNoteChangeCount();
                        final String p_DATE;
                        final long p_DATE_Long = mMyCloudFile.getModifyTimestamp();
                        {
                            p_DATE = DateUtils.getTimeStampToStringYYYY_MM_DD_HH_MM_SS_EN(p_DATE_Long);
                        }
                        final long p_SIZE;
                        final String p_SIZE_SHOW;
                        // A positive fileSize wins. Otherwise getSize is used, even when that is
                        // also 0.
                        if (mMyCloudFile.getFileSize() > 0) {
                            p_SIZE = mMyCloudFile.getFileSize();
                            p_SIZE_SHOW = FileUtils.formatFileSize(p_SIZE);
                        } else {
                            p_SIZE = mMyCloudFile.getSize();
                            p_SIZE_SHOW = FileUtils.formatFileSize(p_SIZE);
                        }
                        final String p_TYPE = TextUtils.isEmpty(mMyCloudFile.getType()) ? "" : mMyCloudFile.getType();
                        // A missing Mcounter is stored as "0", so the state comparison always has
                        // a non-null value to compare.
                        final String p_MCOUNTER = TextUtils.isEmpty(mMyCloudFile.getMcounter()) ? "0" : mMyCloudFile.getMcounter();
                        final int intNoteChangeCountOld = mMyCloudFile.getNoteChangeCount();
                        //======================================================
                        int intState = 0;
                        String p_Path = "";
                        // 默认不添加图标
                        String p_Icon = "";
                        boolean p_IsDocument = false;
                        if (mMyCloudFile.isDir()) {
                            // Folders carry state -1, and only folders increase intFolderCount.
                            intState = -1;
                            intFolderCount++;
                        } else {
                            intState = getMyCloudFileState(p_Id, p_refId, p_NAME, p_MCOUNTER, intNoteChangeCountOld);
                            p_Path = getCacheMyCloudFilePathOne(p_Id);
                            // Any positive state, including 11 to 41, means a local copy exists.
                            if (intState > 0) {
                                p_IsDocument = true;
                            }
                            // Only DWG types get an icon. A downloaded copy uses an icon taken
                            // from the local file, otherwise the server thumbnail URL for refId is
                            // used.
                            if (ApplicationStone.getInstance().isSupportFileType_Dwg(p_TYPE)) {
                                if (p_IsDocument) {
                                    p_Icon = ApplicationStone.getInstance().getJNIDWGFileIcon(p_Path);
                                } else {
                                    p_Icon = BaseAPI.getDrawingThumbUrl(p_refId);
                                }
                            }
                        }

                        //======================================================
                        mFileModel_NetworkDisk = new FileModel_NetworkDisk();
                        mFileModel_NetworkDisk.setNetdiskType(mContext.getString(R.string.menu_bottom_cloud));
                        mFileModel_NetworkDisk.setParentId(p_parentId);
                        mFileModel_NetworkDisk.setRefid(p_refId);
                        mFileModel_NetworkDisk.setFileId(p_Id);
                        mFileModel_NetworkDisk.setFileName(p_NAME);
                        mFileModel_NetworkDisk.setFileIcon(p_Icon);
                        mFileModel_NetworkDisk.setFilePath(p_Path);
                        mFileModel_NetworkDisk.setFilePath_network("");
                        mFileModel_NetworkDisk.setFileDate(p_DATE_Long);
                        mFileModel_NetworkDisk.setFileDateShow(p_DATE);
                        mFileModel_NetworkDisk.setFileSize(p_SIZE);
                        mFileModel_NetworkDisk.setFileSizeShow(p_SIZE_SHOW);
                        mFileModel_NetworkDisk.setFileType(p_TYPE);
                        mFileModel_NetworkDisk.setFileState(intState);
                        mFileModel_NetworkDisk.setDir(mMyCloudFile.isDir());
                        mFileModel_NetworkDisk.setDownload(p_IsDocument);
                        //======================================================
                        mFileModel_NetworkDisk.setFileMD5_Old(p_MD5);
                        mFileModel_NetworkDisk.setMcounter(p_MCOUNTER);
                        mFileModel_NetworkDisk.setFileFreeze(intFreeze);
                        mFileModel_NetworkDisk.setNoteSize(p_noteSize);
                        mFileModel_NetworkDisk.setNoteCount(intNoteCount);
                        mFileModel_NetworkDisk.setNoteChangeCount(intNoteChangeCount);

                        mLocalFiles.add(mFileModel_NetworkDisk);
                    }
                    // When loading was cancelled, no result is posted and the list is left as it
                    // was.
                    if (!boolCancelLoading) {
                        Message message = handlerFragmentChild.obtainMessage();
                        message.what = HANDLER_WHAT_REFRESH_DATA;
                        message.obj = mLocalFiles;
                        handlerFragmentChild.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure an empty refresh with a null obj is still posted, even when
                    // cancelled, so the handler must accept null.
                    Message message = handlerFragmentChild.obtainMessage();
                    message.what = HANDLER_WHAT_REFRESH_DATA;
                    message.obj = null;
                    handlerFragmentChild.sendMessage(message);
                }
            }
        });
    }

    /**
     * 整理云端数据
     */
    private void formatMyCloudData() {
        try {
            p_boolFileFreeze = false;
            // The counters are reset here on the UI thread before the worker starts.
            // intFolderCount therefore counts from 0 per pass, not from its initial 1.
            intFolderCount = 0;
            swipeRefreshLayoutList.setRefreshing(false);
            swipeRefreshLayoutGrid.setRefreshing(false);

            formatDataSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkFileNameExists(String newName) {
        try {
            // Names are checked case-insensitively against the cached list of the first entry in
            // currentParentIds. An empty list or an error is swallowed and reported as no clash.
            List<MyCloudFile> mMyCloudFiles = getCacheMyCloudDataToLocal(currentParentIds.get(0));
            for (MyCloudFile mMyCloudFile : mMyCloudFiles) {
                if (mMyCloudFile.getName().equalsIgnoreCase(newName)) {
                    ToastUtils.showToastPublicBottom(getString(R.string.toast_fileexist));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param IdMy {FileId}
     */
    private List<MyCloudFile> getCacheMyCloudDataToLocal(String IdMy) {
        // The cached text is parsed only if it contains braces. An empty list serialized as "[]"
        // has none and comes back as a new empty list.
        String p_ListData = AppSharedPreferences.getInstance().getStringValue("ListData_" + AppSharedPreferences.getInstance().getUserId() + IdMy, "");
        if (!TextUtils.isEmpty(p_ListData) && p_ListData.contains("{") && p_ListData.contains("}")) {
            return JSON.parseObject(p_ListData, new TypeReference<List<MyCloudFile>>() {

            });
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * @param IdMy
     */
    private void setCacheMyCloudDataToLocal(String IdMy, List<MyCloudFile> m_ListMyCloudFiles) {
        // A null list is stored as an empty JSON array rather than removing the key.
        if (m_ListMyCloudFiles == null) {
            m_ListMyCloudFiles = new ArrayList<>();
        }
        String p_ListData = JSON.toJSONString(m_ListMyCloudFiles);
        AppSharedPreferences.getInstance().setStringValue("ListData_" + AppSharedPreferences.getInstance().getUserId() + IdMy, p_ListData);
    }

    /**
     * @param drawingId (FileId)
     */
    private String getCacheMyCloudNetworkModelOne(String drawingId) {
        return AppSharedPreferences.getInstance().getStringValue(
                "OneData_" + AppSharedPreferences.getInstance().getUserId() + drawingId, "");
    }

    /**
     * @param drawingId (FileId)
     */
    private FileModel_NetworkDisk getCacheMyCloudNetworkModelOneNew(String drawingId) {
        String p_Data = AppSharedPreferences.getInstance().getStringValue("OneData_" + AppSharedPreferences.getInstance().getUserId() + drawingId, "");
        if (TextUtils.isEmpty(p_Data)) {
            return null;
        } else {
            // An empty value gives null, but a malformed value throws to the caller instead of
            // returning null.
            return JSON.parseObject(p_Data, FileModel_NetworkDisk.class);
        }
    }

    /**
     * @param drawingId (FileId)
     */
    final boolean setCacheMyCloudNetworkModelOne(String drawingId, String drawingModel) {
        // An empty model is never written and returns false, so an existing record is kept.
        if (!TextUtils.isEmpty(drawingModel)) {
            return AppSharedPreferences.getInstance().setStringValue(
                    "OneData_" + AppSharedPreferences.getInstance().getUserId() + drawingId, drawingModel);
        }
        return false;
    }

    /**
     * @param FileId
     */
    private String getCacheMyCloudFilePathOne(String FileId) {
        try {
            String p_Data = getCacheMyCloudNetworkModelOne(FileId);
            // This returns an empty path when there is no record, when parsing fails, or when the
            // record has no path.
            if (!TextUtils.isEmpty(p_Data)) {
                FileModel_NetworkDisk mFileModel_NetworkDisk = JSON.parseObject(p_Data, FileModel_NetworkDisk.class);
                if (mFileModel_NetworkDisk != null) {
                    return mFileModel_NetworkDisk.getFilePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 0	未下载
     * 1	已下载,无改变
     * 2	本地图纸数据已改变
     * 3	云端版本已改变
     * 4	本地图纸数据与云端版本均已改变
     * <p>
     * 11, 21, 31, 41	同上,且图纸信息也已改变
     */
    private int getMyCloudFileState(String FileId, String refId, String strName, String p_MCOUNTER, int intNoteChangeCountOld) {
        int intState = 0;
        try {
            // Drawings saved in the older layout sit under a folder named by refId. If a cached
            // record exists for this FileId, that folder is renamed to FileId and the cached path
            // is pointed at the moved file. Otherwise the stray file is deleted. Either way, the
            // check below finds only the FileId layout.
            String mDrawdwgFlag = FOLDERDOWNLOAD_PATH + File.separator + refId + File.separator + strName;
            /* refId目录下的图纸移至FileId目录 */
            if (FileUtils.isFileExist(mDrawdwgFlag)) {
                FileModel_NetworkDisk mFileModel_NetworkDiskCache_ERROR = getCacheMyCloudNetworkModelOneNew(FileId);
                if (mFileModel_NetworkDiskCache_ERROR != null) {
                    String mFileRenamePath = FileUtils.renameFile(FileUtils.getFilePathOfParent(mDrawdwgFlag), FileId) + File.separator + strName;
                    mFileModel_NetworkDiskCache_ERROR.setFilePath(mFileRenamePath);
                    // The note change count is reset to 0 after the move. The next comparison
                    // against the cloud count will then differ unless the cloud count is also 0,
                    // which marks note info as changed.
                    mFileModel_NetworkDiskCache_ERROR.setNoteChangeCount(0);
                    setCacheMyCloudNetworkModelOne(FileId, mFileModel_NetworkDiskCache_ERROR.toString());
                } else {
                    FileUtils.deleteFile(mDrawdwgFlag);
                }
            }
            /* FileId目录下的本地图纸 */
            mDrawdwgFlag = FOLDERDOWNLOAD_PATH + File.separator + FileId + File.separator + strName;
            if (FileUtils.isFileExist(mDrawdwgFlag)) {
                String p_Data = getCacheMyCloudNetworkModelOne(FileId);
                FileModel_NetworkDisk mFileModel_NetworkDiskCache = null;
                if (!TextUtils.isEmpty(p_Data)) {
                    mFileModel_NetworkDiskCache = JSON.parseObject(p_Data, FileModel_NetworkDisk.class);
                    if (mFileModel_NetworkDiskCache != null) {
                        String fileCachePath = mFileModel_NetworkDiskCache.getFilePath();
                        // If the cached record points to a file that no longer exists, the record
                        // is left untouched and the state stays 0.
                        if (FileUtils.isFileExist(fileCachePath)) {
                            // The cached file is first renamed to the current cloud name, so a
                            // rename done elsewhere is followed locally. The MD5 is then taken
                            // from the renamed path.
                            String mFileRenamePath = FileUtils.renameFile(fileCachePath, strName);
                            String mMD5Old = mFileModel_NetworkDiskCache.getFileMD5_Old();
                            String mMD5New = FileUtils.getFileMD5(mFileRenamePath);
                            String p_MCOUNTER_Cache = mFileModel_NetworkDiskCache.getMcounter();
                            // 图纸信息是否改变
                            boolean boolNoteChangeCount = intNoteChangeCountOld != mFileModel_NetworkDiskCache.getNoteChangeCount();
                            // 工程是否改变
                            boolean boolNoteChange = CADNoteInfoUtils.checkCADNoteInfoModified(mDrawdwgFlag);
                            // The order of these checks matters. Both sides changed (4) must be
                            // tested before the single-sided cases, or it would fall into 3 or 2.
                            // A changed Mcounter means the cloud version moved; a changed MD5
                            // means the local data moved. Any note change adds a trailing 1, for
                            // example MD5 changed, Mcounter same and notes edited gives 21.
                            if (!mMD5Old.equalsIgnoreCase(mMD5New) && !p_MCOUNTER_Cache.equalsIgnoreCase(p_MCOUNTER)) {
                                if (!boolNoteChange && !boolNoteChangeCount) {
                                    intState = 4;
                                } else {
                                    intState = 41;
                                }
                            } else if (!p_MCOUNTER_Cache.equalsIgnoreCase(p_MCOUNTER)) {
                                if (!boolNoteChange && !boolNoteChangeCount) {
                                    intState = 3;
                                } else {
                                    intState = 31;
                                }
                            } else if (!mMD5Old.equalsIgnoreCase(mMD5New)) {
                                if (!boolNoteChange && !boolNoteChangeCount) {
                                    intState = 2;
                                } else {
                                    intState = 21;
                                }
                            } else {
                                if (!boolNoteChange && !boolNoteChangeCount) {
                                    intState = 1;
                                } else {
                                    intState = 11;
                                }
                            }

                            mFileModel_NetworkDiskCache.setFilePath(mFileRenamePath);
                            setCacheMyCloudNetworkModelOne(FileId, mFileModel_NetworkDiskCache.toString());
                        }
                    }
                } else {
                    mFileModel_NetworkDiskCache = new FileModel_NetworkDisk();
                    mFileModel_NetworkDiskCache.setMcounter(p_MCOUNTER);
                    mFileModel_NetworkDiskCache.setRefid(refId);
                    mFileModel_NetworkDiskCache.setFileId(FileId);
                    mFileModel_NetworkDiskCache.setFileName(strName);
                    mFileModel_NetworkDiskCache.setFilePath(mDrawdwgFlag);
                    mFileModel_NetworkDiskCache.setFileMD5_Old(FileUtils.getFileMD5(mDrawdwgFlag));
                    setCacheMyCloudNetworkModelOne(FileId, mFileModel_NetworkDiskCache.toString());

                    intState = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intState;
    }

    /**
     * 下载
     */
    private void showDialogState1(boolean boolOnItemClick, final FileModel_NetworkDisk mFileModel) {
        try {
            // Both download paths first require the network. When it is unavailable, the check
            // handles it and the method returns.
            if (!getHoldingActivity().checkNetworkAvailable(true)) {
                return;
            }
            // A tap on the item downloads at once. Other entry points ask for confirmation first.
            if (boolOnItemClick) {
                checkDownloadFiles(boolOnItemClick, mFileModel);
            } else {
                MikyouCommonDialog mMikyouCommonDialog = new MikyouCommonDialog(mContext, mContext.getString(R.string.download),
                        mContext.getString(R.string.networkdisk_operation_gray),
                        mContext.getString(R.string.ok),
                        mContext.getString(R.string.cancel),
                        false, true).
                        setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {

                            @Override
                            public void dialogPositiveListener(View view, DialogInterface dialog, int whichButton) {
                                checkDownloadFiles(boolOnItemClick, mFileModel);
                            }

                            @Override
                            public void dialogNegativeListener(View view, DialogInterface dialog, int whichButton) {

                            }
                        });
                mMikyouCommonDialog.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开/同步
     */
    private void showDialogState2(boolean boolOnItemClick, FileModel_NetworkDisk mFileModel, boolean isSync) {
        try {
            String FileId = mFileModel.getFileId();
            // A tap on the item opens the cached local path without any network check.
            if (boolOnItemClick) {
                String filePath = getCacheMyCloudFilePathOne(FileId);

                FileUtils.openFileByApp(mContext, "cloud", filePath, false);
            } else {
                // Syncing happens only when isSync is true. Otherwise just a hint is shown.
                if (!isSync) {
                    ToastUtils.showToastPublicBottom(mContext.getResources().getString(R.string.networkdisk_operation_green));
                    return;
                }
                syncNetworkFiles(boolOnItemClick, mFileModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
