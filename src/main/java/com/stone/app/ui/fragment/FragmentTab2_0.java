/*
 * Shows the logged-in user's cloud drive as a list or grid and keeps downloaded copies of its
 * drawings in step with the server. Folder listings come from the server or from a per-folder
 * cache in shared preferences. A worker thread turns them into display models, which are then
 * filtered and sorted for the adapter. Every asynchronous step reports back to
 * handlerFragmentChild by message code, and that handler picks the next step. A file's sync state
 * comes from comparing the local copy's MD5 and the server counter with a cached per-file record.
 * Sync, delete and note-media upload run as queues, one request at a time, and a stack of folder
 * ids with the current folder first drives navigation and the path bar.
 */
package com.stone.app.ui.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.recyclerview.adapter.BaseAdapterHelperRecyclerView;
import com.recyclerview.adapter.BaseQuickAdapterRecyclerView;
import com.recyclerview.adapter.QuickAdapterRecyclerView;
import com.rensabex.JNIMethodCall;
import com.stone.app.AppConstants;
import com.stone.app.AppException;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.app.model.AppOSSConfig;
import com.stone.app.model.CADNoteInfo;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.model.MyCloudFileRS;
import com.stone.app.model.PublicResponse;
import com.stone.app.model.PublicResponseJSON;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.FileDetailMyCloudActivity;
import com.stone.app.ui.activity.FileSearchMyCloudActivity;
import com.stone.app.ui.activity.FileUploadMyCloudActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.activity.WebViewActivity;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogOperationMenus;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.CustomDialogProgressTask;
import com.stone.app.ui.view.PopupWindowsFileFilter;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ShareUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback;
import org.xutils.http.request.UriRequest;

/**
 * Listeners, network callbacks and a worker thread all share the fragment's state. The worker
 * thread in formatDataSelf builds new models and posts them through handlerFragmentChild, and that
 * is where the displayed lists are replaced and the adapter refreshed. Many methods dereference
 * view fields directly, so they rely on initViewFragment and setDataAdapter having run.
 */
public class FragmentTab2_0 extends BaseFragment {
    /**
     * True from syncNetworkFiles until the queue empties or a cancel or re-login stops it. Handler
     * outcomes 300, 310, 400, 410 and 1101 read it to choose between pulling the next queued file
     * through syncFileTask and simply refreshing the view.
     */
    boolean boolSyncTaskRunning = false;
    /**
     * Position in the delete run handled by deleteNetworkFilesTask. It is reset to 0 when a delete
     * is confirmed and bumped by message 900 or 901 after every request. With three selected items
     * the run requests indexes 0, 1 and 2, and ends when it reaches 3.
     */
    private int deleteIndex = -1;

    private Context mContext;

    private CustomDialogOperationMenus mCustomDialogOperationMenus;
    private PopupWindowsFileFilter mPopupWindowsFileFilter;
    /**
     * General loading dialog, built once on first use. Its cancel button sets boolCancelLoading,
     * so callbacks that arrive later discard their results instead of updating the list.
     */
    private CustomDialogProgressLoading mCustomDialogLoading;
    /**
     * Separate loading dialog for note sync. Its cancel sets boolCancelLoadingNoteInfo instead of
     * boolCancelLoading, so note work and file work are cancelled independently.
     */
    private CustomDialogProgressLoading mCustomDialogLoadingNoteInfo;
    private CustomDialogProgressTask mCustomDialogProgressTask;

    /**
     * Handle of the most recent download, upload or rename request. Each new request overwrites
     * it, so cancelling the progress dialog aborts only the request started last.
     */
    private Callback.Cancelable mHttpCancelable;
    /**
     * Handle of the latest note upload or media upload. It is cancelled when the note dialog is
     * cancelled, through showUploadNoteInfoTips with 2.
     */
    private Callback.Cancelable mHttpCancelableNoteInfo;

    //-------------设值
    private boolean boolFirstShow = true;
    /**
     * Chooses between the grid and list adapters and decides which swipe-refresh container is
     * shown and which one hideDataLoadingProgress stops.
     */
    private boolean isGridView = false;
    /**
     * Raw server entries for the current folder: folders from the folder listing, with files
     * appended afterwards. This is the list cached per folder and the input that formatDataSelf
     * converts.
     */
    private List<MyCloudFile> m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
    /**
     * What the adapter shows: either the full list object itself when no filter is set, or a
     * filtered copy. Click handlers index into it by adapter position, so it must match the
     * adapter's contents.
     */
    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisks;
    /**
     * Selection is matched by file id, ignoring case, not by object identity. Models rebuilt by a
     * refresh therefore stay selected.
     */
    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksSelected = new ArrayList<FileModel_NetworkDisk>();//选中的文件列表
    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksFilterAll = new ArrayList<FileModel_NetworkDisk>();//全部列表
    /**
     * Pending sync queue. syncFileTask takes and removes the head on each round, so its size is
     * the number of files still waiting.
     */
    private List<FileModel_NetworkDisk> syncListFileModel_NetworkDisks;

    private boolean boolEditMode = false;//是否处于编辑模式

    /**
     * Folder navigation stack with the current folder at index 0 and the root id "0" last.
     * loadCloudInfo resets it to the root alone, and row taps and the path bar push and pop at the
     * front.
     */
    private List<String> currentParentIds = new ArrayList<String>();
    /**
     * Display name for each folder id on the stack. It is used to build the path bar labels and
     * the path text passed to the detail screen.
     */
    private Map<String, String> currentParentName = new HashMap<String, String>();

    /**
     * Recomputed in loadCloudInfo with the current user id appended.
     */
    private String ACCOUNT_PREFS_NAME_MYCLOUD = "prefs_MyCloud_";
    /**
     * Per-user download root, set in loadCloudInfo. Each downloaded file lives at
     * FOLDERDOWNLOAD_PATH/fileId/fileName, and isInsideFolder checks that such paths stay under
     * this root.
     */
    private String FOLDERDOWNLOAD_PATH = "";
    /**
     * Per-user folder that receives local copies in conflict (states 4 and 41) before the server
     * version is downloaded over them.
     */
    private String FOLDERCONFLICT_PATH = "";
    /**
     * Set by formatDataSelf when any entry reports freeze 1, and cleared by formatMyCloudData
     * before each rebuild. Message 100 shows or hides the freeze banner from it.
     */
    private boolean p_boolFileFreeze = false;

    /**
     * Number of folders in the current listing. formatMyCloudData resets it to 0 and
     * formatDataSelf counts folders into it. refreshFileModelSelected subtracts it, so select-all
     * is judged against files only.
     */
    private int intFolderCount = 1;
    /**
     * Counts how often the page has been hidden. setUserVisibleHint triggers the first load when
     * the count is 1 and re-applies edit mode for larger counts.
     */
    private int intOnResumeCount = 0;

    //================取消加载方面
    private boolean boolCancelLoading = false;

    //---------------------------------
    //ui
    private GridView appDataShow_GridView;
    private ListView appDataShow_ListView;
    private TextView textViewFileFilter;
    private TextView textViewFileSort;
    private ImageView imageViewFileShowMode;
    private ImageView imageViewFileSearch, imageViewFolderAdd;
    private SwipeRefreshLayout swipeRefreshLayoutGrid, swipeRefreshLayoutList;
    private View viewFreezeBanner;
    private QuickAdapter<FileModel_NetworkDisk> mQuickAdapter;
    private QuickAdapterRecyclerView<String> mQuickAdapterRecyclerView;
    private RecyclerView mRecyclerView;
    private View viewOperationToolBarTop;
    private View viewOperationToolBarBottom;
    private CheckBox checkBoxSelectAll;
    private TextView textViewSelectCount;

    //---------------
    public Handler handlerFragmentChild = new Handler() {
        // Dispatcher for every asynchronous result, bound to the looper of the thread that
        // constructs the fragment. Message codes chain the listing pipeline (200 or 210, then 220
        // or 230, then 100). They also report file operations (300 to 410), rename and folder
        // creation (800/801, 1000/1001), delete steps (900/901) and note sync (1100/1101). Many
        // branches hide the progress dialogs before acting, so a finished step does not leave a
        // spinner on screen.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //切换编辑模式
                    // Flips edit mode. showEditMode then rebuilds the toolbars and, when leaving
                    // edit mode, clears the selection.
                    boolEditMode = !boolEditMode;
                    showEditMode();
                    break;

                case 77://加载云盘信息
                    // Loads with the spinner shown. This message is sent once, 50 ms after the
                    // page first becomes visible.
                    loadCloudInfo(true);
                    break;

                case 100: // 加载列表成功
                    try {
                        List<FileModel_NetworkDisk> tmpListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
                        // msg.obj is null when formatDataSelf failed. That case is handled as an
                        // empty listing, so the spinner is still hidden below.
                        if (msg.obj != null) {
                            tmpListFileModel_NetworkDisks = (List<FileModel_NetworkDisk>) msg.obj;
                        }
                        if (tmpListFileModel_NetworkDisks == null) {
                            tmpListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
                        }
                        // A non-empty folder decides the banner from p_boolFileFreeze. An empty
                        // folder has no entries to carry freeze flags, so the server is asked
                        // directly and may turn the banner on later when it answers with code 416.
                        if (tmpListFileModel_NetworkDisks.size() > 0) {

                            //显示冻结信息
                            if (p_boolFileFreeze) {
                                setFreezeBannerView(true);
                            } else {
                                setFreezeBannerView(false);
                            }

                        } else {
                            setFreezeBannerView(false);
                            getDrawingUploadCheckFreeze();//检查文件是否被冻住
                        }

                        // Both fields now point to the same new list. filterFileModelsShow either
                        // keeps that list or narrows a copy of it, re-applying the user's current
                        // filter to fresh data before the sort runs.
                        m_ListFileModel_NetworkDisks = tmpListFileModel_NetworkDisks;
                        m_ListFileModel_NetworkDisksFilterAll = tmpListFileModel_NetworkDisks;
                        filterFileModelsShow(strSelectFilter);
                        sortFileModelsShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideDataLoadingProgress();
                    break;

                case 200://获取云盘更新数据，列表数据
                    try {
                        // Folders arrive first. The list is replaced with them and cached under
                        // the current folder id before the file request runs, so an offline reopen
                        // shows at least the folders.
                        m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                        if (msg.obj != null) {
                            List<MyCloudFile> listFiles = (List<MyCloudFile>) msg.obj;
                            m_ListMyCloudFiles = listFiles;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The cache key is the head of the navigation stack, which is the folder just
                    // listed.
                    setCacheMyCloudDataToLocal(currentParentIds.get(0), m_ListMyCloudFiles);

                    getDrawingList(currentParentIds.get(0));//获取图纸文件
                    break;
                case 210://更新数据

                    // This folder has no subfolders, so the list starts empty and the file listing
                    // is requested straight away.
                    m_ListMyCloudFiles = new ArrayList<MyCloudFile>();

                    getDrawingList(currentParentIds.get(0));//获取图纸文件
                    break;

                case 220://获取文件信息
                    try {
                        // Files are appended to the folders collected in case 200. Each one is
                        // forced to non-directory so later code treats it as a file whatever the
                        // server sent.
                        if (m_ListMyCloudFiles == null) {
                            m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                        }
                        List<MyCloudFile> tmpListFiles = new ArrayList<MyCloudFile>();
                        if (msg.obj != null) {
                            tmpListFiles = (List<MyCloudFile>) msg.obj;
                            if (tmpListFiles != null && tmpListFiles.size() > 0) {
                                for (MyCloudFile myCloudFile : tmpListFiles) {
                                    myCloudFile.setDir(false);
                                }
                                m_ListMyCloudFiles.addAll(tmpListFiles);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cached again, so the stored listing for this folder now includes its files
                    // as well as its folders.
                    setCacheMyCloudDataToLocal(currentParentIds.get(0), m_ListMyCloudFiles);
                    formatMyCloudData();
                    break;

                case 230://显示离线缓存数据
                    // Reached when the file listing is empty or failed. Whatever
                    // m_ListMyCloudFiles already holds, such as folders from case 200, is shown.
                    hideDataLoadingProgress();
                    formatMyCloudData();
                    break;

                case 300: //获取成功,格式化数据
                    try {
                        hideDataLoadingProgress();
                        hideProgressTask();
                        // During a sync run a finished file only advances the queue. The folder is
                        // reloaded once, when syncFileTask finds the queue empty.
                        if (boolSyncTaskRunning) {
                            syncFileTask(false);
                        } else {
                            formatMyCloudData();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 301://下载成功
                    try {
                        hideDataLoadingProgress();
                        hideProgressTask();
                        // The list is rebuilt first so the file's new state shows. The downloaded
                        // file is then opened from the path carried in msg.obj.
                        formatMyCloudData();
                        if (msg.obj != null) {
                            String strFilePath = msg.obj.toString();
                            FileUtils.openFileByApp(mContext, "cloud", strFilePath, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 310: //下载失败
                    // A failed download does not end a sync run; the next queued file is still
                    // processed.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_downloadfailed));
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    }
                    break;

                case 400://同步文件，下载成功
                    hideDataLoadingProgress();
                    hideProgressTask();
                    // An upload finished. Inside a sync run the queue continues; a single upload
                    // outside a run reloads the current folder instead.
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    } else {
                        getMyCloudFileModels(currentParentIds.get(0));
                    }

                    break;

                case 401://打开文件
                    // Sent after an upload started from a row tap; the uploaded local file is
                    // opened.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    if (msg.obj != null) {
                        String strFilePath = msg.obj.toString();
                        FileUtils.openFileByApp(mContext, "cloud", strFilePath, false);
                    }
                    break;

                case 410://操作失败
                    // Generic failure for upload and commit steps. Like 310, it keeps a running
                    // sync queue moving.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_error));
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    }
                    break;

                // A folder or drawing was renamed. The user is told, and the current folder is
                // reloaded with the spinner so the new name appears.
                case 800:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        ToastUtils.showToastPublic(getResources().getString(R.string.toast_success));
                        getFolderList(currentParentIds.get(0), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 801:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        ToastUtils.showToastPublic(getResources().getString(R.string.toast_error));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // One delete finished. The run advances to the next index and re-enters
                // deleteNetworkFilesTask with null, so the rest of the run reads its items from
                // the selection list.
                case 900://删除
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        deleteIndex++;
                        deleteNetworkFilesTask(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // A failed delete is reported but still advances the index, so one bad item does
                // not block the others.
                case 901:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        deleteIndex++;
                        deleteNetworkFilesTask(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_error));
                    break;

                // A new folder was created; the current folder is reloaded so it appears in the
                // list.
                case 1000:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        ToastUtils.showToastPublic(getResources().getString(R.string.toast_success));
                        getFolderList(currentParentIds.get(0), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 1001:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        ToastUtils.showToastPublic(getResources().getString(R.string.toast_error));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Starts the note upload for the file model carried in msg.obj.
                case 1100://文件状态上传操作
                    try {
                        if (msg.obj != null) {
                            FileModel_NetworkDisk fileModel_NetworkDisk = (FileModel_NetworkDisk) msg.obj;
                            uploadNoteInfo(fileModel_NetworkDisk);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Sent when note sync ends or an upload check is refused. A running sync queue
                // continues; otherwise the folder listing is refreshed without a spinner.
                case 1101: //文件状态上传操作，获取
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    } else {
                        getFolderList(currentParentIds.get(0), false);
                    }
                    break;
            }
        }
    };

    //---------------------------
    private String strSelectFilter = "";//筛选
    /**
     * Label of the last sort choice, passed back to the popup so that choice is marked.
     */
    private String strSelectSort = "";//排序
    /**
     * Key handed to FileUtils.sortFileModel_NetworkDiskList. The sort popup sets it to one of
     * fileName, fileDate, fileSize or fileType.
     */
    private String strSortValue = "fileName";//排序依赖
    /**
     * Flipped on every sort pick, including a repeat of the same option. Choosing any sort option
     * from the default state therefore sorts descending.
     */
    private boolean boolSortAsc = true;//true=升序,false=降序;
    /**
     * Row tap. In edit mode it toggles selection by file id. Otherwise it opens a folder by
     * pushing its id onto the navigation stack, or acts on a file by its sync state with
     * boolOnItemClick true, which favours opening the local copy.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                // Ignores taps that arrive while the displayed list is unset or empty.
                if (m_ListFileModel_NetworkDisks == null
                        || m_ListFileModel_NetworkDisks.size() == 0)
                    return;
                if (boolEditMode) {
                    if (checkFileModelSelected(m_ListFileModel_NetworkDisks
                            .get(position))) {
                        removeFileModelSelected(m_ListFileModel_NetworkDisks
                                .get(position));
                    } else {
                        addFileModelSelected(m_ListFileModel_NetworkDisks
                                .get(position));
                    }
                } else {
                    int intFileState = m_ListFileModel_NetworkDisks
                            .get(position).getFileState();
                    boolean boolDir = m_ListFileModel_NetworkDisks
                            .get(position).isDir();
                    String strFileId = m_ListFileModel_NetworkDisks
                            .get(position).getFileId();
                    String strFileName = m_ListFileModel_NetworkDisks
                            .get(position).getFileName();

                    if (boolDir) {//dir
                        // Avoids pushing the same folder twice when the entry for the current
                        // folder is tapped again.
                        if (!currentParentIds.get(0).equalsIgnoreCase(strFileId)) {
                            currentParentIds.add(0, strFileId);
                            currentParentName.put(strFileId, strFileName);
                        }
                        getMyCloudFileModels(currentParentIds.get(0));
                    } else {//文件操作
                        // States 1, 2, 11 and 21 have a usable local copy, which is opened
                        // directly. State 0 downloads at once. States 3, 4, 31 and 41 ask before
                        // syncing, and 31 and 41 are shown with the full-sync option.
                        switch (intFileState) {
                            case 0:
                                showDialogState1(true,
                                        m_ListFileModel_NetworkDisks.get(position));

                                break;
                            case 1:
                                showDialogState2(true,
                                        m_ListFileModel_NetworkDisks.get(position), false);

                                break;
                            case 2:
                                showDialogState2(true,
                                        m_ListFileModel_NetworkDisks.get(position), false);

                                break;
                            case 3:
                                showDialogState3(true,
                                        m_ListFileModel_NetworkDisks.get(position),
                                        mContext.getResources().getString(
                                                R.string.networkdisk_operation_sync2),
                                        false);
                                break;
                            case 4:
                                showDialogState3(true,
                                        m_ListFileModel_NetworkDisks.get(position),
                                        mContext.getResources().getString(
                                                R.string.networkdisk_operation_sync3),
                                        false);
                                break;
                            case 11:
                                showDialogState2(true,
                                        m_ListFileModel_NetworkDisks.get(position), true);
                                break;

                            case 21:
                                showDialogState2(true,
                                        m_ListFileModel_NetworkDisks.get(position), true);
                                break;

                            case 31:
                                showDialogState3(true,
                                        m_ListFileModel_NetworkDisks.get(position),
                                        mContext.getResources().getString(
                                                R.string.networkdisk_operation_sync21),
                                        true);
                                break;

                            case 41:
                                showDialogState3(true,
                                        m_ListFileModel_NetworkDisks.get(position),
                                        mContext.getResources().getString(
                                                R.string.networkdisk_operation_sync3),
                                        true);
                                break;
                        }
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Long press opens the operation menu only outside edit mode and only after the network check
     * passes. Returning true consumes the press, so no tap is delivered after it.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            try {
                if (!boolEditMode && getHoldingActivity().checkNetworkAvailable(true)) {
                    showDialogOperatioMenus(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };


    /**
     * Tap on a row's state icon; the row position comes from the tag set in HelperHolderView.
     * Unlike a row tap it passes boolOnItemClick false. State 0 then asks before downloading,
     * state 1 only explains, and changed states offer sync instead of opening.
     */
    private View.OnClickListener ListItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imageViewFileState) {
                int intPosition = Integer.parseInt(v.getTag().toString());
                int fileState = m_ListFileModel_NetworkDisks.get(intPosition).getFileState();
                m_ListFileModel_NetworkDisks.get(intPosition).getFileId();
                switch (fileState) {
                    case 0: {
                        showDialogState1(false, m_ListFileModel_NetworkDisks.get(intPosition));
                    }
                    break;
                    case 1: {
                        showDialogState2(false, m_ListFileModel_NetworkDisks.get(intPosition), false);
                    }
                    break;
                    case 2: {
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(intPosition),
                                mContext.getResources()
                                        .getString(R.string.networkdisk_operation_sync1), false);
                    }
                    break;
                    case 3: {
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(intPosition),
                                mContext.getResources()
                                        .getString(R.string.networkdisk_operation_sync2), false);
                    }
                    break;
                    case 4: {
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(intPosition),
                                mContext.getResources()
                                        .getString(R.string.networkdisk_operation_sync3), false);
                    }
                    break;
                    case 11: {
                        showDialogState2(false, m_ListFileModel_NetworkDisks.get(intPosition), true);
                    }
                    break;
                    case 21: {
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(intPosition),
                                mContext.getResources()
                                        .getString(R.string.networkdisk_operation_sync11), true);
                    }
                    break;
                    case 31: {
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(intPosition),
                                mContext.getResources()
                                        .getString(R.string.networkdisk_operation_sync21), true);
                    }
                    break;
                    case 41: {
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(intPosition),
                                mContext.getResources()
                                        .getString(R.string.networkdisk_operation_sync3), true);
                    }
                    break;
                }
                // Logs an analytics event for taps on icons of files whose local or server copy
                // has changed (any state above 1).
                if (fileState > 1) {
                    JNIMethodCall.setUmengDataAnalysis("CALL_DF_CLOUD_FILES_RED");
                }

            }
        }
    };

    /**
     * Bottom toolbar actions in edit mode. Each one passes null, so it works on the whole
     * selection instead of one file.
     */
    private View.OnClickListener FileOperationOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (getHoldingActivity().checkNetworkAvailable(true)) {
                if (v.getId() == R.id.buttonOperationSync) {
                    JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_SYNCHRONIZE");
                    syncNetworkFiles(false, null);
                } else if (v.getId() == R.id.buttonOperationMove) {
                    JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_MOVE");
                    moveNetworkFiles(null);
                } else if (v.getId() == R.id.buttonOperationDelete) {
                    JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_DELETE");
                    showDialogDeleteNetwork(null);
                }
            }
        }
    };
    /**
     * Folder names for the path bar, root first, rebuilt by loadFilePathData.
     */
    private List<String> listFilePathShow = new ArrayList<String>();
    /**
     * Menu currently shown. It holds string resource ids, and the click handler switches on the id
     * at the tapped index.
     */
    private int[] intOperationMenus = null;
    /**
     * Starts true, so syncFileTask returns at once until syncNetworkFiles clears it. The progress
     * dialog's cancel and any re-login response set it again.
     */
    boolean boolSyncTaskCancel = true;
    /**
     * Set by the note dialog's cancel. Note callbacks check it and return without reporting, so a
     * cancelled sync does not toast again.
     */
    private boolean boolCancelLoadingNoteInfo = false;
    /**
     * Media files referenced by a drawing's notes. An entry with an empty file key still needs
     * uploading.
     */
    private List<CADNoteInfoChildFile> m_CADNoteInfoChildFileList = new ArrayList<CADNoteInfoChildFile>();
    /**
     * Index of the media file currently handled by uploadFileToOSSTask and uploadFileToOSS.
     */
    private int m_UploadNoteIndex = -1;
    /**
     * Validity period chosen in the share dialog, kept as the raw text from the server list ("-1"
     * is shown as forever).
     */
    private String defaultValidityTime = "";
    /**
     * 1 shows notes in a share and 0 hides them. The value is kept between share dialogs, so the
     * last choice is preselected.
     */
    private int defaultNoteIsVisibility = 1;

    /**
     * Caches the activity as the context and binds the views, the freeze banner and the path bar,
     * then applies the activity's screen setup to the grid.
     */
    @Override
    protected void initViewFragment(View rootView, Bundle savedInstanceState) {
        mContext = getHoldingActivity();
        initView(rootView);
        initFreezeBannerView(rootView);
        initFilePathView(rootView);
        getHoldingActivity().onScreenChangen(appDataShow_GridView);
    }

    /**
     * Reload without the spinner, used when a login event arrives.
     */
    private void loadCloudInfo() {
        loadCloudInfo(false);
    }

    /**
     * Restarts browsing at the root for the logged-in user. It resets the folder stack, derives
     * the per-user paths, shows any cached root listing at once and refreshes it from the server.
     * Nothing happens when no user is logged in.
     */
    private void loadCloudInfo(boolean boolShowProgress) {
        try {
            if (AppSharedPreferences.getInstance().getUserLoginStatus()) {
                if (boolShowProgress) {
                    showDataLoadingProgress();
                }
                if (currentParentIds == null) {
                    currentParentIds = new ArrayList<String>();
                }
                if (currentParentName == null) {
                    currentParentName = new HashMap<String, String>();
                }
                currentParentIds.clear();
                currentParentName.clear();
                // The root id is "0". Entries are only pushed and popped at the front, so the root
                // stays last.
                currentParentIds.add(0, "0");
                currentParentName.put("0",
                        mContext.getResources().getString(R.string.menu_bottom_cloud));
                ACCOUNT_PREFS_NAME_MYCLOUD = "prefs_MyCloud_" + AppSharedPreferences.getInstance().getUserId();
                FOLDERDOWNLOAD_PATH = ApplicationStone.getInstance().getAppMyCloudPathDownload(
                        AppSharedPreferences.getInstance().getUserId());
                FOLDERCONFLICT_PATH = ApplicationStone.getInstance().getAppMyCloudPathConflict(
                        AppSharedPreferences.getInstance().getUserId());
                // The path bar is rebuilt after the stack reset, so it shows only the root.
                loadFilePathData();
                m_ListMyCloudFiles = getCacheMyCloudDataToLocal(currentParentIds.get(0));
                // With a cached listing the list appears immediately and the refresh runs without
                // a spinner. Without one, the spinner is shown unless boolShowProgress has already
                // shown it: boolShowProgress true shows it above and passes false here.
                if (m_ListMyCloudFiles != null && m_ListMyCloudFiles.size() > 0) {
                    formatMyCloudData();
                    getFolderList(currentParentIds.get(0), false);
                } else {
                    getFolderList(currentParentIds.get(0), !boolShowProgress ? true : false);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initDataFragment(View rootView) {
        // The adapter must exist before showEditMode runs, because that method calls
        // notifyDataSetChanged on it.
        setDataAdapter();
        showEditMode();

        JNIMethodCall.setUmengDataAnalysis("CALL_DF_CLOUD_FILES");
    }

    /**
     * Runs once per fragment instance. The 50 ms delay posts message 77 instead of loading inside
     * the visibility callback.
     */
    private void firstLoadData() {
        if (boolFirstShow) {
            boolFirstShow = false;
            handlerFragmentChild.sendEmptyMessageDelayed(77, 50);
        }
    }

    /**
     * Stores the two values as serializable arguments under the keys param1 and param2.
     */
    public static FragmentTab2_0 newInstance(String param1, int param2) {
        FragmentTab2_0 fragment = new FragmentTab2_0();
        Bundle args = new Bundle();
        args.putSerializable("param1", param1);
        args.putSerializable("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = (String) getArguments().getSerializable("param1");
            getArguments().getInt("param2");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Visibility drives loading. The count rises each time the page is hidden, so the first load
     * waits until the count is 1, and later showings re-apply the edit-mode UI.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { // 显示页面时加载数据
            if (intOnResumeCount == 1) {
                firstLoadData();
            }
            if (intOnResumeCount > 1) {
                showEditMode();
                handlerFragmentChild.sendEmptyMessageDelayed(88, 1000);
            }
        } else {
            intOnResumeCount++;
        }
        LogUtils.d(FragmentTab2_0.class.getSimpleName(), "intOnResumeCount=" + intOnResumeCount);
    }

    /**
     * Resets boolCancelLoading so a new request's callback is not dropped because of an earlier
     * cancel. The dialog is built once, and its cancel only hides the dialogs and sets the flag;
     * it does not abort the HTTP request.
     */
    private void showDataLoadingProgress() {
        try {
            boolCancelLoading = false;
            if (mCustomDialogLoading == null) {
                mCustomDialogLoading = new CustomDialogProgressLoading.Builder(mContext).setTitle("")
                        .setCancelable(false).create();
                mCustomDialogLoading.getCancelButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideDataLoadingProgress();
                        hideProgressTask();
                        boolCancelLoading = true;
                    }
                });
            }
            mCustomDialogLoading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the refresh indicator of whichever container is visible, grid or list, along with the
     * dialog.
     */
    private void hideDataLoadingProgress() {
        try {
            if (mCustomDialogLoading != null) {
                mCustomDialogLoading.dismiss();
            }
            if (isGridView) {
                if (swipeRefreshLayoutGrid != null) {
                    swipeRefreshLayoutGrid.setRefreshing(false);
                }
            } else {
                if (swipeRefreshLayoutList != null) {
                    swipeRefreshLayoutList.setRefreshing(false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single reusable progress dialog for downloads and uploads. Each call retitles it and resets
     * progress to 0/0. Cancelling it ends a sync run and aborts the request held in
     * mHttpCancelable.
     */
    private void showProgressTask(String title, String msg) {
        try {
            if (mCustomDialogProgressTask == null) {
                mCustomDialogProgressTask = new CustomDialogProgressTask(mContext);
                mCustomDialogProgressTask.setProgressStyle(1);
                mCustomDialogProgressTask.setOnClickButtonCancel(new CustomDialogProgressTask.OnClickButtonCancel() {
                    @Override
                    public void onClick(View view, String text) {
                        hideProgressTask();
                        hideDataLoadingProgress();
                        if (mHttpCancelable != null) {
                            boolSyncTaskCancel = true;
                            mHttpCancelable.cancel();
                            hideDataLoadingProgress();
                        }
                    }
                });
            }
            mCustomDialogProgressTask.setTitle(title);
            mCustomDialogProgressTask.setMessage(msg);
            mCustomDialogProgressTask.setProgress(0L, 0L);
            if (mCustomDialogProgressTask != null && !mCustomDialogProgressTask.isShowing()) {
                mCustomDialogProgressTask.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until showProgressTask has created the dialog.
     */
    final void showProgressTaskValue(long total, long current) {
        if (mCustomDialogProgressTask != null) {
            mCustomDialogProgressTask.setProgress(total, current);
        }
    }

    private void hideProgressTask() {
        if (mCustomDialogProgressTask != null) {
            mCustomDialogProgressTask.dismiss();
        }
    }

    /**
     * Delegates to the parent tab fragment found by its class-name tag; nothing happens if that
     * fragment is not found.
     */
    private void showMyCloudLogin() {
        try {
            FragmentTab2 mF = (FragmentTab2) getActivity().getSupportFragmentManager().findFragmentByTag(
                    FragmentTab2.class.getSimpleName());
            if (mF != null) {
                mF.showMyCloudLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies boolEditMode to the whole screen. In edit mode, long press and pull-to-refresh are
     * off, and the multi-select bar replaces the filter and path bars. Leaving edit mode restores
     * them and clears the selection. The mode is also saved to shared preferences, and the main
     * footer is hidden while editing.
     */
    private void showEditMode() {
        try {
            if (boolEditMode) {
                AppSharedPreferences.getInstance().setAppListDataEditMode(true);
                appDataShow_ListView.setOnItemLongClickListener(null);
                appDataShow_GridView.setOnItemLongClickListener(null);
                swipeRefreshLayoutList.setEnabled(false);
                swipeRefreshLayoutGrid.setEnabled(false);
                viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect)
                        .setVisibility(
                                View.VISIBLE);
                viewOperationToolBarTop.findViewById(R.id.viewFileFilter).setVisibility(
                        View.GONE);
                viewOperationToolBarTop.findViewById(R.id.viewFilePathShow).setVisibility(
                        View.GONE);
            } else {
                AppSharedPreferences.getInstance().setAppListDataEditMode(false);
                appDataShow_ListView.setOnItemLongClickListener(onItemLongClickListener);
                appDataShow_GridView.setOnItemLongClickListener(onItemLongClickListener);
                swipeRefreshLayoutList.setEnabled(true);
                swipeRefreshLayoutGrid.setEnabled(true);
                viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect)
                        .setVisibility(
                                View.GONE);
                viewOperationToolBarTop.findViewById(R.id.viewFileFilter).setVisibility(
                        View.VISIBLE);
                viewOperationToolBarTop.findViewById(R.id.viewFilePathShow).setVisibility(
                        View.VISIBLE);

                checkBoxSelectAll.setChecked(false);
                clearFileModelSelected();
                showEditModeOperitionToolsBar();
            }
            getHoldingActivity().setMainFooterViewVisibility(boolEditMode ? false : true);
            mQuickAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bottom toolbar is shown only in edit mode with at least one item selected.
     */
    private void showEditModeOperitionToolsBar() {
        try {
            if (boolEditMode
                    && m_ListFileModel_NetworkDisksSelected != null
                    && m_ListFileModel_NetworkDisksSelected.size() > 0) {
                viewOperationToolBarBottom.setVisibility(View.VISIBLE);
                // Sync is not offered when any selected entry is a folder
                boolean boolIsDir = false;
                for (FileModel_NetworkDisk mF : m_ListFileModel_NetworkDisksSelected) {
                    if (mF.isDir()) {
                        boolIsDir = true;
                        break;
                    }
                }
                // The spacer view is hidden together with the sync button.
                if (boolIsDir) {
                    viewOperationToolBarBottom.findViewById(R.id.cadmainPaddingSpaceView).setVisibility(
                            View.GONE);
                    viewOperationToolBarBottom.findViewById(R.id.buttonOperationSync)
                            .setVisibility(View.GONE);
                } else {
                    viewOperationToolBarBottom.findViewById(R.id.cadmainPaddingSpaceView)
                            .setVisibility(View.VISIBLE);
                    viewOperationToolBarBottom.findViewById(R.id.buttonOperationSync).setVisibility(
                            View.VISIBLE);
                }
            } else {
                viewOperationToolBarBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Builds a new popup on each call, for either the filter field or the sort field. The anchor
	 * view's id tells the callback which one was picked.
	 */
	private void showPopupWindowFilterAndSort(View layout_item, List<String> items, String strSelectItem) {
		mPopupWindowsFileFilter = new PopupWindowsFileFilter(mContext, layout_item, items, strSelectItem);

		mPopupWindowsFileFilter.setPopupSelect(new PopupWindowsFileFilter.PopupSelectInterface() {
			@Override
			public void onPopupSelectItem(View parent, String value) {

				if (parent.getId() == R.id.textViewFileFilter) {
					strSelectFilter = value;
					textViewFileFilter.setText(value);
					// Filtering always starts from the full list, so switching filters never
					// narrows an already filtered result.
					filterFileModelsShow(value);
					if (value.equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_ALL");// 过滤全部
					} else if (value.equalsIgnoreCase("DWG")) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DWG");// 过滤DWG
					} else if (value.equalsIgnoreCase("OCF")) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_OCF");// 过滤ocf
					} else if (value.equalsIgnoreCase("DXF")) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DXF");// 过滤dxf
					} else if (value.equalsIgnoreCase("DWS")) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DWS");// 过滤dws
					}
				} else if (parent.getId() == R.id.textViewFileSort) {
					strSelectSort = value;
					textViewFileSort.setText(value);

					// Sort options are matched against localized resource strings, so the popup
					// labels must equal those resources for a pick to take effect.
					if (value.equalsIgnoreCase(mContext.getString(R.string.sort_time))) {
						boolSortAsc = !boolSortAsc;
						strSortValue = "fileDate";
						sortFileModelsShow();

						JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TIME");// 时间排序;
					} else if (value.equalsIgnoreCase(mContext.getString(R.string.sort_name))) {
						boolSortAsc = !boolSortAsc;
						strSortValue = "fileName";
						sortFileModelsShow();

						JNIMethodCall.setUmengDataAnalysis("CALL_SORT_NAME");// 名称排序;
					} else if (value.equalsIgnoreCase(mContext.getString(R.string.sort_size))) {
						boolSortAsc = !boolSortAsc;
						strSortValue = "fileSize";
						sortFileModelsShow();

						JNIMethodCall.setUmengDataAnalysis("CALL_SORT_SIZE");// 大小排序;
					} else if (value.equalsIgnoreCase(mContext.getString(R.string.sort_type))) {
						boolSortAsc = !boolSortAsc;
						strSortValue = "fileType";
						sortFileModelsShow();

						JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TYPE");// 类型排序;
					}

					// The arrow icon follows the new direction.
					if (boolSortAsc) {
						textViewFileSort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.file_sort_asc, 0, R.drawable.filter_arrows_down, 0);
					} else {
						textViewFileSort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.file_sort_des, 0, R.drawable.filter_arrows_down, 0);
					}
				}
			}
		});
		mPopupWindowsFileFilter.show();
	}

	/**
	 * An empty value or the 'all' label shows the full list object itself. Any other value keeps
	 * only files whose type equals it, ignoring case, and drops folders. For example, filter DWG
	 * over [folder, a.dwg, b.dxf] leaves [a.dwg].
	 */
	private void filterFileModelsShow(String fileType) {
		try {
			if (TextUtils.isEmpty(fileType) || fileType.equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
				m_ListFileModel_NetworkDisks = m_ListFileModel_NetworkDisksFilterAll;
			} else {
				List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksItems = new ArrayList<FileModel_NetworkDisk>();
				for (FileModel_NetworkDisk fileModel_NetworkDisk : m_ListFileModel_NetworkDisksFilterAll) {
					if (fileModel_NetworkDisk.isDir()) {
					} else {
						if (fileModel_NetworkDisk.getFileType().equalsIgnoreCase(fileType)) {
							m_ListFileModel_NetworkDisksItems.add(fileModel_NetworkDisk);
						}
					}
				}
				m_ListFileModel_NetworkDisks = m_ListFileModel_NetworkDisksItems;
			}

			if (m_ListFileModel_NetworkDisks == null) {
				m_ListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
			}

			mQuickAdapter.replaceAll(m_ListFileModel_NetworkDisks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the displayed list to FileUtils with the current key and direction, then reloads the
	 * adapter from that list. An unset list becomes empty first.
	 */
	private void sortFileModelsShow() {
		try {
			if (m_ListFileModel_NetworkDisks == null) {
				m_ListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
			}
			FileUtils.sortFileModel_NetworkDiskList(m_ListFileModel_NetworkDisks, strSortValue, boolSortAsc);
			mQuickAdapter.replaceAll(m_ListFileModel_NetworkDisks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 冻结信息的显示.
	 */
	public void showFreezeMessage() {
		// Dialog with an empty left button. Detail opens the freeze information page, and either
		// button leaves the banner visible.
		getHoldingActivity().setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_SHOW");

		String title = mContext.getResources().getString(R.string.account_user_storage_freezing);
		String leftButtontext = "";
		String middleButtontext = mContext.getResources().getString(R.string.detail);
		String rightButtontext = mContext.getResources().getString(R.string.ok);
		MikyouCommonDialog namePassDialog = new MikyouCommonDialog(mContext, title, leftButtontext, middleButtontext, rightButtontext, false);
		namePassDialog.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
			@Override
			public void dialogPositiveListener(View view, DialogInterface dialog, int id) {
				setFreezeBannerView(true);

				getHoldingActivity().setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_DETAIL");
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("title", getString(R.string.account_user_storage_freezing_title));
				intent.putExtra("url", BaseAPI.userFreezing(mContext));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			public void dialogNegativeListener(View view, DialogInterface dialog, int id) {
				setFreezeBannerView(true);
			}
		});
		namePassDialog.showDialog();
	}

	/**
	 * The link text inside the banner opens the same freeze information page as the dialog's
	 * detail button.
	 */
	private void initFreezeBannerView(View rootView) {
		try {
			viewFreezeBanner = rootView.findViewById(R.id.viewFreezeBanner);
			((TextView) viewFreezeBanner.findViewById(R.id.textViewFreezeLink)).setAutoLinkMask(Linkify.ALL);
			viewFreezeBanner.findViewById(R.id.textViewFreezeLink).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getHoldingActivity().setUmengDataAnalysis("DF_CLOUD_FREEZE_BANNER_DETAIL");

					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("title", getString(R.string.account_user_storage_freezing_title));
					intent.putExtra("url", BaseAPI.userFreezing(mContext));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dereferences the banner directly, so initFreezeBannerView must have run first.
	 */
	private void setFreezeBannerView(boolean boolShow) {
		if (boolShow) {
			viewFreezeBanner.setVisibility(View.VISIBLE);
		} else {
			viewFreezeBanner.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds every control. Both swipe containers start disabled and are enabled by the scroll
	 * listeners only while their list shows its first row.
	 */
	private void initView(View rootView) {
		try {
			viewOperationToolBarTop = rootView.findViewById(R.id.viewOperationToolBarTop);
			viewOperationToolBarBottom = rootView.findViewById(R.id.viewOperationToolBarBottom);
			// 操作隐藏
			viewOperationToolBarBottom.setVisibility(View.GONE);
			setViewTouchEvent(viewOperationToolBarBottom);
			viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect).setVisibility(View.GONE);
			checkBoxSelectAll = (CheckBox) viewOperationToolBarTop.findViewById(R.id.checkBoxSelectAll);
			textViewSelectCount = (TextView) viewOperationToolBarTop.findViewById(R.id.textViewSelectCount);
			// Checking select-all copies the whole displayed list into the selection; unchecking
			// clears it.
			checkBoxSelectAll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View mView) {
					if (checkBoxSelectAll.isChecked()) {
						// 添加所有;
						addFileModelSelected(m_ListFileModel_NetworkDisks);
					} else {
						clearFileModelSelected();
					}
					showEditModeOperitionToolsBar();
				}
			});
			viewOperationToolBarBottom.findViewById(R.id.buttonOperationSync).setOnClickListener(FileOperationOnClickListener);
			viewOperationToolBarBottom.findViewById(R.id.buttonOperationMove).setOnClickListener(FileOperationOnClickListener);
			viewOperationToolBarBottom.findViewById(R.id.buttonOperationDelete).setOnClickListener(FileOperationOnClickListener);

			imageViewFolderAdd = (ImageView) rootView.findViewById(R.id.imageViewFolderAdd);
			imageViewFileSearch = (ImageView) rootView.findViewById(R.id.imageViewFileSearch);
			imageViewFileShowMode = (ImageView) rootView.findViewById(R.id.imageViewFileShowMode);
			imageViewFolderAdd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDialogFolderAdd();
				}
			});
			imageViewFileSearch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					JNIMethodCall.setUmengDataAnalysis("CALL_DF_CLOUD_FILES_SEARCH");
					Intent intent = new Intent(mContext, FileSearchMyCloudActivity.class);
					intent.putExtra("File_search_root", currentParentIds.get(0));
					// onActivityResult reloads the folder for request code 122 whatever the
					// result.
					startActivityForResult(intent, 122);
				}
			});
			imageViewFileShowMode.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Switching the view mode rebuilds the adapter for the new layout.
					isGridView = !isGridView;
					if (isGridView) {
						JNIMethodCall.setUmengDataAnalysis("OPEN_THUMBNAIL");
					}
					setDataAdapter();
				}
			});
			textViewFileFilter = (TextView) rootView.findViewById(R.id.textViewFileFilter);
			textViewFileFilter.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showPopupWindowFilterAndSort(v, AppConstants.getFileFilterData(mContext), strSelectFilter);
				}
			});

			textViewFileSort = (TextView) rootView.findViewById(R.id.textViewFileSort);
			textViewFileSort.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showPopupWindowFilterAndSort(v, AppConstants.getFileSortData(mContext), strSelectSort);
				}
			});
			// The initial sort label is the name sort, matching the default strSortValue of
			// fileName.
			strSelectSort = mContext.getString(R.string.sort_name);
			textViewFileSort.setText(strSelectSort);

			appDataShow_ListView = (ListView) rootView.findViewById(R.id.appDataShow_ListView);
			appDataShow_ListView.setOnItemClickListener(onItemClickListener);
			appDataShow_ListView.setOnItemLongClickListener(onItemLongClickListener);
			appDataShow_GridView = (GridView) rootView.findViewById(R.id.appDataShow_GridView);
			appDataShow_GridView.setOnItemClickListener(onItemClickListener);
			appDataShow_GridView.setOnItemLongClickListener(onItemLongClickListener);

			swipeRefreshLayoutList = ViewHelperUtils.findSwipeRefreshLayoutById(rootView, R.id.swipeRefreshLayoutList);
			swipeRefreshLayoutList.setEnabled(false);
			swipeRefreshLayoutList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					swipeRefreshLayoutList.setRefreshing(true);
					getMyCloudFileModels(currentParentIds.get(0));
				}
			});
			appDataShow_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Pull-to-refresh works only while the first row is visible, so scrolling up
					// inside the list is not taken as a refresh.
					if (firstVisibleItem == 0) {
						swipeRefreshLayoutList.setEnabled(true);
					} else {
						swipeRefreshLayoutList.setEnabled(false);
					}
				}
			});

			swipeRefreshLayoutGrid = ViewHelperUtils.findSwipeRefreshLayoutById(rootView, R.id.swipeRefreshLayoutGrid);
			swipeRefreshLayoutGrid.setEnabled(false);
			swipeRefreshLayoutGrid.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					swipeRefreshLayoutGrid.setRefreshing(true);
					getMyCloudFileModels(currentParentIds.get(0));
				}
			});
			appDataShow_GridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (firstVisibleItem == 0) {
						swipeRefreshLayoutGrid.setEnabled(true);
					} else {
						swipeRefreshLayoutGrid.setEnabled(false);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the selection with every entry of the given list, folders included, then refreshes
	 * the checkboxes and the counter and logs an analytics event.
	 */
	private void addFileModelSelected(List<FileModel_NetworkDisk> fileModel_NetworkDisks) {
		if (fileModel_NetworkDisks != null) {
			m_ListFileModel_NetworkDisksSelected.clear();
			for (FileModel_NetworkDisk fileModel_NetworkDisk : fileModel_NetworkDisks) {
				m_ListFileModel_NetworkDisksSelected.add(fileModel_NetworkDisk);
			}
		}
		mQuickAdapter.notifyDataSetChanged();
		refreshFileModelSelected();

		JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_ALL");// 点击全选文件计数;
	}

	/**
	 * Adds without a duplicate check; the row tap checks with checkFileModelSelected first.
	 */
	private void addFileModelSelected(FileModel_NetworkDisk fileModel_NetworkDisk) {
		m_ListFileModel_NetworkDisksSelected.add(fileModel_NetworkDisk);
		mQuickAdapter.notifyDataSetChanged();
		refreshFileModelSelected();
	}

	/**
	 * Removes the first entry with a matching file id, ignoring case, scanning from the end of the
	 * list.
	 */
	private void removeFileModelSelected(FileModel_NetworkDisk fileModel_NetworkDisk) {
		if (m_ListFileModel_NetworkDisksSelected != null && fileModel_NetworkDisk != null) {
			for (int i = m_ListFileModel_NetworkDisksSelected.size() - 1; i >= 0; i--) {
				if (fileModel_NetworkDisk.getFileId().equalsIgnoreCase(m_ListFileModel_NetworkDisksSelected.get(i).getFileId())) {
					m_ListFileModel_NetworkDisksSelected.remove(i);
					break;
				}
			}
		}
		mQuickAdapter.notifyDataSetChanged();
		refreshFileModelSelected();
	}

	private void clearFileModelSelected() {
		if (m_ListFileModel_NetworkDisksSelected != null) {
			m_ListFileModel_NetworkDisksSelected.clear();
		}
		mQuickAdapter.notifyDataSetChanged();
		refreshFileModelSelected();
	}

	/**
	 * Updates the select-all box, the selection counter and the bottom toolbar from the current
	 * selection.
	 */
	private void refreshFileModelSelected() {
		if (m_ListFileModel_NetworkDisks == null) {
			m_ListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
		}
		if (m_ListFileModel_NetworkDisksSelected == null) {
			m_ListFileModel_NetworkDisksSelected = new ArrayList<FileModel_NetworkDisk>();
		}
		// Select-all counts as checked when the unselected entries number no more than the
		// folders. For example, 10 entries with intFolderCount 3 turn it on once 7 are selected.
		if (m_ListFileModel_NetworkDisks != null && m_ListFileModel_NetworkDisksSelected.size() > 0
				&& m_ListFileModel_NetworkDisks.size() - intFolderCount <= m_ListFileModel_NetworkDisksSelected.size()) {
			checkBoxSelectAll.setChecked(true);
		} else {
			checkBoxSelectAll.setChecked(false);
		}
		textViewSelectCount.setText(String.format("(%d)", m_ListFileModel_NetworkDisksSelected.size()));

		showEditModeOperitionToolsBar();
	}

	/**
	 * Matches by file id, ignoring case, so a model rebuilt from a new listing still counts as
	 * selected.
	 */
	private boolean checkFileModelSelected(FileModel_NetworkDisk fileModel_NetworkDisk) {
		boolean resultBoolean = false;
		if (m_ListFileModel_NetworkDisksSelected != null && fileModel_NetworkDisk != null) {
			for (FileModel_NetworkDisk selectedItem : m_ListFileModel_NetworkDisksSelected) {
				if (fileModel_NetworkDisk.getFileId().equalsIgnoreCase(selectedItem.getFileId())) {
					resultBoolean = true;
					break;
				}
			}
		}
		return resultBoolean;
	}

    /**
     * 获取个人云目录信息列表
     */
    private void getMyCloudFileModels(String parentId) {
        // Reloads the folder at the head of the stack, not parentId. Online it refreshes from the
        // server with the spinner; offline it shows the cached listing for that folder.
        loadFilePathData();
        // 加载个人云目录
        try {
            if (getHoldingActivity().checkNetworkAvailable(true)) {
                getFolderList(currentParentIds.get(0), true);
            } else {
                m_ListMyCloudFiles = getCacheMyCloudDataToLocal(currentParentIds.get(0));
                formatMyCloudData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置视图模式
     */
    private void setDataAdapter() {
        // Each mode gets a new adapter over the current list, and only one container is visible at
        // a time.
        if (isGridView) {
            imageViewFileShowMode.setImageResource(R.drawable.selector_item_showmode_list);
            swipeRefreshLayoutList.setVisibility(View.GONE);
            mQuickAdapter = getQuickAdapter();
            appDataShow_GridView.setAdapter(mQuickAdapter);
            swipeRefreshLayoutGrid.setVisibility(View.VISIBLE);
        } else {
            imageViewFileShowMode.setImageResource(R.drawable.selector_item_showmode_grid);
            swipeRefreshLayoutGrid.setVisibility(View.GONE);
            mQuickAdapter = getQuickAdapter();
            appDataShow_ListView.setAdapter(mQuickAdapter);
            swipeRefreshLayoutList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both layouts share HelperHolderView for row binding.
     */
    private QuickAdapter<FileModel_NetworkDisk> getQuickAdapter() {
        if (isGridView) {
            return new QuickAdapter<FileModel_NetworkDisk>(mContext, R.layout.public_item_grid_netdisk, m_ListFileModel_NetworkDisks) {
                @Override
                protected void convert(BaseAdapterHelper helper, FileModel_NetworkDisk item) {
                    HelperHolderView(helper, item);
                }
            };
        } else {
            return new QuickAdapter<FileModel_NetworkDisk>(mContext, R.layout.public_item_list_netdisk, m_ListFileModel_NetworkDisks) {
                @Override
                protected void convert(BaseAdapterHelper helper, FileModel_NetworkDisk item) {
                    HelperHolderView(helper, item);
                }
            };
        }
    }

    /**
     * Binds one row: a checkbox in edit mode, the name with a marker when notes changed, the date,
     * the size for files only, a type icon or thumbnail, and a state badge. The row position is
     * stored as the state icon's tag for ListItemClickListener.
     */
    private void HelperHolderView(BaseAdapterHelper helper, final FileModel_NetworkDisk item) {
        try {
            if (boolEditMode) {
                helper.setVisible(R.id.checkBoxFileSelect, true);
                helper.getView(R.id.imageViewFileState).setEnabled(false);
                helper.getView(R.id.imageViewFileState).setClickable(false);
            } else {
                helper.setVisible(R.id.checkBoxFileSelect, false);
                helper.getView(R.id.imageViewFileState).setEnabled(true);
                helper.getView(R.id.imageViewFileState).setClickable(true);
            }
            if (null != item) {
                if (checkFileModelSelected(item)) {
                    helper.setChecked(R.id.checkBoxFileSelect, true);
                } else {
                    helper.setChecked(R.id.checkBoxFileSelect, false);
                }
                helper.setText(R.id.textViewFileName, item.getFileName());
                if (item.getNoteChangeCount() > 0) {
                    ((TextView) helper.getView(R.id.textViewFileName)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_cmd_note_mark, 0, 0, 0);
                } else {
                    ((TextView) helper.getView(R.id.textViewFileName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                helper.setText(R.id.textViewFileDate, item.getFileDateShow());
                helper.setText(R.id.textViewFileSize, item.getFileSizeShow());
                if (item.isDir()) {
                    if (boolEditMode) {
                        helper.setVisible(R.id.checkBoxFileSelect, true);
                        helper.setVisible(R.id.imageViewFolderDetail, false);
                    } else {
                        helper.setVisible(R.id.checkBoxFileSelect, false);
                        helper.setVisible(R.id.imageViewFolderDetail, true);
                    }
                    helper.setVisible(R.id.textViewFileSize, false);
                    helper.setVisible(R.id.imageViewFileState, false);
                } else {
                    if (boolEditMode) {
                        helper.setVisible(R.id.checkBoxFileSelect, true);
                    } else {
                        helper.setVisible(R.id.checkBoxFileSelect, false);
                    }
                    helper.setVisible(R.id.textViewFileSize, true);
                    helper.setVisible(R.id.imageViewFileState, true);
                    helper.setVisible(R.id.imageViewFolderDetail, false);
                }
                // 记录条目位置
                helper.setTag(R.id.imageViewFileState, helper.getPosition());
                // 设置文件状态监听
                helper.setOnClickListener(R.id.imageViewFileState, ListItemClickListener);
                // 设置文件夹详情点击事件
                helper.setOnClickListener(R.id.imageViewFolderDetail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailNetworkFiles(item);
                    }
                });
                // 文件状态
                int fileState = item.getFileState();
                boolean download = item.isDownload();
                // 加载文件类型的图标
                int fileIcon = FileUtils.getFileIcon(item.isDir(), item.getFileName());
                helper.setImageResource(R.id.imageViewFileIcon, fileIcon);
                // Downloaded drawings load their local thumbnail file, other drawings load a
                // thumbnail by URL, and everything else keeps the type icon.
                if (download) {
                    // 判断是否已经有图片缓存在
                    if (ApplicationStone.getInstance().isSupportFileType_Dwg(item.getFileType())) {
                        if (!TextUtils.isEmpty(item.getFileIcon())) {
                            getHoldingActivity().defaultLoadImage2View(mContext, new File(item.getFileIcon()), helper.getView(R.id.imageViewFileIcon), fileIcon, fileIcon);
                        }
                    }
                } else {
                    if (item.isDir()) {
                        helper.setImageResource(R.id.imageViewFileIcon, R.drawable.file_icon_folder);
                    } else {
                        // 判断是否已经有图片缓存在
                        if (ApplicationStone.getInstance().isSupportFileType_Dwg(item.getFileType())) {
                            if (!TextUtils.isEmpty(item.getFileIcon())) {
                                getHoldingActivity();
                                MainActivityHome.defaultLoadImage2View(mContext, item.getFileIcon(), helper.getView(R.id.imageViewFileIcon), fileIcon, fileIcon);
                            }
                        }
                    }
                }
                // Badge per state: 0 cloud only, 1 downloaded, 2, 3, 11, 21 and 31 need sync, 4
                // and 41 are in conflict. Other values, such as -1 for folders, hide the badge.
                switch (fileState) {
                    case 0:
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_network);
                        break;
                    case 1:
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_download);
                        break;
                    case 11:
                    case 21:
                    case 31:
                    case 2:
                    case 3:
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_sync);
                        break;
                    case 4:
                    case 41:
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_conflict);
                        break;
                    default:
                        helper.setVisible(R.id.imageViewFileState, false);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 文件路径导航栏 */
    private void initFilePathView(View view) {
        // Horizontal path bar. Tapping a segment pops the navigation stack back to that folder and
        // reloads it.
        try {
            listFilePathShow = new ArrayList<String>();
            mRecyclerView = (RecyclerView) view.findViewById(R.id.RecyclerViewFilePath);
            // 水平方向
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(manager);
            mQuickAdapterRecyclerView = new QuickAdapterRecyclerView<String>(mContext, R.layout.public_file_path_item) {
                @Override
                protected void convert(BaseAdapterHelperRecyclerView holder, String item) {
                    holder.setText(R.id.textViewValue, item);
                }
            };
            mQuickAdapterRecyclerView.setOnItemClickListener(new BaseQuickAdapterRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (null != currentParentIds && currentParentIds.size() > 0) {
                        // Pops entries until the tapped level is current. For example, stack [c,
                        // b, 0] shows root, b, c; tapping position 1 removes 3 - 1 - 1 = 1 entry,
                        // leaving b current.
                        if (currentParentIds.size() > position) {
                            // 回退到所点击的路径层级
                            for (int i = currentParentIds.size() - position - 1; i > 0; i--) {
                                currentParentIds.remove(0);
                            }
                            getMyCloudFileModels(currentParentIds.get(0));
                        }
                    }
                }
            });
            mQuickAdapterRecyclerView.setOnItemLongClickListener(new BaseQuickAdapterRecyclerView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View view, int position) {
                    return true;
                }
            });
            mQuickAdapterRecyclerView.setOnItemTouchEvent(new BaseQuickAdapterRecyclerView.OnItemTouchEvent() {
                @Override
                public boolean onItemTouch(View v, int position, MotionEvent event) {
                    switch (event.getAction()) {
                        // 点下
                        case MotionEvent.ACTION_DOWN:
                            // Sets an application-wide flag while the bar is touched and clears it
                            // on release. Returning false lets the event continue to other
                            // handlers.
                            ApplicationStone.getInstance().onChildViewTouchScoll = true;
                            LogUtils.d("child Touch=" + ApplicationStone.getInstance().onChildViewTouchScoll);
                            break;
                        // 移动
                        case MotionEvent.ACTION_MOVE:
                            LogUtils.d("child Touch=" + ApplicationStone.getInstance().onChildViewTouchScoll);
                            break;
                        // 提起
                        case MotionEvent.ACTION_UP:
                            ApplicationStone.getInstance().onChildViewTouchScoll = false;
                            LogUtils.d("child Touch=" + ApplicationStone.getInstance().onChildViewTouchScoll);
                            break;
                    }
                    return false;
                }
            });
            mRecyclerView.setAdapter(mQuickAdapterRecyclerView);
            mQuickAdapterRecyclerView.addAll(listFilePathShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载文件路径信息
     */
    private void loadFilePathData() {
        // Rebuilds the path labels from the stack, inserting each one at the front so the root
        // comes first.
        try {
            if (null == listFilePathShow) {
                listFilePathShow = new ArrayList<String>();
            }
            // 注意，此方法不能放到if循环里，有可能Size小于等于0
            listFilePathShow.clear();
            for (String parentId : currentParentIds) {
                listFilePathShow.add(0, currentParentName.get(parentId));
            }
            // The adapter is replaced only when at least one label exists.
            if (null != listFilePathShow && listFilePathShow.size() > 0) {
                mQuickAdapterRecyclerView.replaceAll(listFilePathShow);
                mQuickAdapterRecyclerView.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出操作菜单对话框
     */
    private void showDialogOperatioMenus(final int position) {
        // 功能菜单
        intOperationMenus = AppConstants.MENUS_TAB2_CLOUD_ALL;
        // 云分享
        if (getHoldingActivity().checkChinaPoint()) {
            // Later checks override earlier ones, so the archive check (.ZIP or .RAR, any case)
            // wins over both the folder menu and the share menu.
            intOperationMenus = AppConstants.MENUS_TAB2_CLOUD_ALL_SHARE;
        }
        // 文件夹
        if (m_ListFileModel_NetworkDisks.get(position).isDir()) {
            intOperationMenus = AppConstants.MENUS_TAB2_CLOUD_ALL_DIR;
        }
        // 压缩包
        if (m_ListFileModel_NetworkDisks.get(position).getFileName().toUpperCase().endsWith(".ZIP")
                || m_ListFileModel_NetworkDisks.get(position).getFileName().toUpperCase().endsWith(".RAR")) {
            intOperationMenus = AppConstants.MENUS_TAB2_CLOUD_ALL_RAR;
        }
        mCustomDialogOperationMenus = new CustomDialogOperationMenus(mContext, intOperationMenus);
        mCustomDialogOperationMenus.setOperationInterface(new CustomDialogOperationMenus.OperationInterface() {
            @Override
            public void onItemMenuClick(AdapterView<?> parent, View view,
                                        int index, long lCheck) {
                // The values are string resource ids, so each case matches the label shown in the
                // menu.
                switch (intOperationMenus[index]) {
                    case R.string.cancel:
                        // 取消
                        JNIMethodCall.setUmengDataAnalysis("CALL_LONGPRESS_CANCEL");
                        mCustomDialogOperationMenus.dismiss();
                        break;
                    case R.string.detail:
                        JNIMethodCall.setUmengDataAnalysis("CALL_LONGPRESS_DETAIL");
                        detailNetworkFiles(m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.sync:
                        syncNetworkFiles(false, m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.share:
                        shareFiles(m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.rename:
                        renameNetworkFiles(m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.move:
                        moveNetworkFiles(m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.delete:
                        showDialogDeleteNetwork(m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.file_unpack:
                        // An archive that is not yet downloaded is downloaded first; otherwise the
                        // local copy is opened with the archive opener.
                        if (m_ListFileModel_NetworkDisks.get(position).getFileState() == 0) {
                            showDialogState1(true, m_ListFileModel_NetworkDisks.get(position));
                        } else {
                            // 压缩文件打开
                            FileUtils.openFileByApp_RAR_ZIP(mContext, "cloud", m_ListFileModel_NetworkDisks.get(position).getFilePath(), true);
                        }
                        break;
                }
                // The menu is dismissed after any choice.
                mCustomDialogOperationMenus.dismiss();
            }
        });
        mCustomDialogOperationMenus.show();
    }

    /**
     * 新建文件夹
     */
    private void showDialogFolderAdd() {
        // Prompts for a folder name and creates it in the current folder.
        try {
            final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.folder_add))
                    .setPositiveButton(getResources().getString(R.string.ok),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    JNIMethodCall.setUmengDataAnalysis("CALL_NEWFOLDER");
                                    String name = builder.getEditText()
                                            .getText().toString().trim();
                                    // Returning before dismiss keeps the dialog open so the name
                                    // can be corrected.
                                    if (TextUtils.isEmpty(name)) {
                                        ToastUtils.showToastPublicBottom(
                                                getString(R.string.toast_fileinput));
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(name)) {
                                        // The duplicate check covers folders in the full list of
                                        // the current folder, ignoring case.
                                        for (FileModel_NetworkDisk file : m_ListFileModel_NetworkDisksFilterAll) {
                                            // 名字不区分大小写
                                            if (file.isDir() && file.getFileName().equalsIgnoreCase(name)) {
                                                ToastUtils.showToastPublicBottom(
                                                        getString(R.string.toast_fileexist));
                                                return;
                                            }
                                        }
                                        getFolderNew(currentParentIds.get(0), name);
                                    }
                                    // 关闭对话框
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.cad_cancel),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().showDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新建文件夹
     */
    private void getFolderNew(final String rootParentId, final String name) {
        // 提交数据
        showDataLoadingProgress();
        BaseAPI.getFolderNew(rootParentId, name, name, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                boolean state = false;
                try {
                    PublicResponse pResponse = JSON.parseObject(result, PublicResponse.class);
                    if (pResponse != null) {
                        // Success means code 0. A re-login code clears the login info and is
                        // reported as a failure.
                        if (pResponse.getCode().equalsIgnoreCase("0")) {
                            state = true;
                        }
                        if (pResponse.isReLogin(pResponse.getCode())) {
                            getHoldingActivity().clearLoginInfo();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToastPublicBottom(mContext.getResources().getString(R.string.toast_error));
                }
                // 只处理线程接收的数据
                if (!boolCancelLoading) {
                    // Results are dropped if the user cancelled the loading dialog.
                    if (state) {
                        Message message = handlerFragmentChild.obtainMessage();
                        message.what = 1000;
                        message.obj = "";
                        handlerFragmentChild.sendMessage(message);
                    } else {
                        Message message = handlerFragmentChild.obtainMessage();
                        message.what = 1001;
                        message.obj = "";
                        handlerFragmentChild.sendMessage(message);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("getFolderNew", ex.getMessage());
                // 只处理线程接收的数据
                if (!boolCancelLoading) {
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
                    Message message = handlerFragmentChild.obtainMessage();
                    message.what = 1001;
                    message.obj = "";
                    handlerFragmentChild.sendMessage(message);
                }
            }
        });
    }
	



	/**
	 * Requests the subfolders of parentId. A non-empty result goes to 200, and an empty result or
	 * failed parse goes to 210 so files are still fetched. A re-login response only hides the
	 * spinner and ends the chain.
	 */
	private void getFolderList(String parentId, boolean showProgress){
		if (showProgress) {
			showDataLoadingProgress();
		}
		BaseAPI.getFolderList(parentId, new xUtilsCallBackCommon<String>() {

			@Override
			public void onSuccess(String result) {
				boolean boolReLogin = false;
				List<MyCloudFile> list_MyCloudFile = null;
				try {
					PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
					if (publicResponse != null) {
						// Subfolders are read only when the response count is above 0.
						if (publicResponse.getCode().equalsIgnoreCase("0")) {
							MyCloudFileRS myCloudFileRS = JSON.parseObject(publicResponse.getRs(), MyCloudFileRS.class);
							if (myCloudFileRS != null && myCloudFileRS.getCount() > 0) {
								list_MyCloudFile = myCloudFileRS.getSubFolders();
							}
						}
						if (publicResponse.isReLogin(publicResponse.getCode())){
							boolReLogin = true;
							getHoldingActivity().clearLoginInfo();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (boolReLogin) {
					hideDataLoadingProgress();
				}else{
					if (!boolCancelLoading) {
						if (list_MyCloudFile != null && list_MyCloudFile.size() > 0) {
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 200;
							msg.obj = list_MyCloudFile;
							handlerFragmentChild.sendMessage(msg);
						}else{
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 210;
							msg.obj = "";
							handlerFragmentChild.sendMessage(msg);
						}
					}
				}
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getFolderList", error.getMessage()); 
				hideDataLoadingProgress();
				if (!boolCancelLoading) {
					ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
				}
			}
		});
	}
	
	/**
	 * Requests the files of parentId. Files found go to 220, where they are appended to the
	 * folders; none, or any failure, goes to 230, which shows what is already held.
	 */
	private void getDrawingList(String parentId){
		BaseAPI.getDrawingList(parentId, new xUtilsCallBackCommon<String>() {

			@Override
			public void onSuccess(String result) {
				List<MyCloudFile> list_MyCloudFile = null;
				try {
					PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
					if (publicResponse != null) {
						if (publicResponse.getCode().equalsIgnoreCase("0")) {
							MyCloudFileRS myCloudFileRS = JSON.parseObject(publicResponse.getRs(), MyCloudFileRS.class);
							if (myCloudFileRS != null && myCloudFileRS.getCount() > 0) {
								list_MyCloudFile = myCloudFileRS.getFiles();
							}
						}
						if (publicResponse.isReLogin(publicResponse.getCode())){
							getHoldingActivity().clearLoginInfo();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (!boolCancelLoading) {
					if (list_MyCloudFile != null && list_MyCloudFile.size() > 0) {
						Message msg = handlerFragmentChild.obtainMessage();
						msg.what = 220;
						msg.obj = list_MyCloudFile;
						handlerFragmentChild.sendMessage(msg);
					}else{
						Message msg = handlerFragmentChild.obtainMessage();
						msg.what = 230;
						msg.obj = "";
						handlerFragmentChild.sendMessage(msg);
					}
				}
				
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getFolderList", error.getMessage()); 
				if (!boolCancelLoading) {
					ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
					Message msg = handlerFragmentChild.obtainMessage();
					msg.what = 230;
					msg.obj = "";
					handlerFragmentChild.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * Downloads the server copy to FOLDERDOWNLOAD_PATH/fileId/fileName, replacing any old copy and
	 * its thumbnail, and records the path and MD5 in the per-file cache. In a sync run, states 0,
	 * 31 and 41 continue with note sync and other states report 300. From a tap, the notes are
	 * fetched first when the file has any, and 301 then opens the file.
	 */
	private void getDrawingDownload(boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk){
		final String refid = fileModel_NetworkDisk.getRefid();
		final String fileId_Use = fileModel_NetworkDisk.getFileId();
		String fileName_Use = fileModel_NetworkDisk.getFileName();
		// 下载文件保存路径
		final String filePath = FOLDERDOWNLOAD_PATH + File.separator + fileId_Use + File.separator + fileName_Use;
		// A file name that resolves outside the download root is refused and reported as a failed
		// download.
		if (!isInsideFolder(FOLDERDOWNLOAD_PATH + File.separator, filePath)) {
			Message msg = handlerFragmentChild.obtainMessage();
			msg.what = 310;
			msg.obj = "";
			handlerFragmentChild.sendMessage(msg);
			return;
		}
		if (FileUtils.isFileExist(filePath)) {
			FileUtils.deleteFile(filePath);
			getHoldingActivity().clearThumbnailPic(filePath);
		}
		showProgressTask(mContext.getResources().getString(R.string.download), fileModel_NetworkDisk.getFileName());
		mHttpCancelable = BaseAPI.getDrawingDownload(refid, filePath, new xUtilsCallBackProgress<File>() {
			@Override
			public void onSuccess(File result) {
				if (result != null && result.exists()) {
					fileModel_NetworkDisk.setFilePath(result.getPath());
					// The MD5 recorded here is the baseline that getMyCloudFileState later
					// compares against to detect local edits.
					fileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(result));
					setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());
					// 备份下载文件
					FileUtils.backupDownloadFiles(result.getPath());
					
					if (!boolOnItemClick) {
						if (fileModel_NetworkDisk.getFileState() == 0 || fileModel_NetworkDisk.getFileState() == 31 || fileModel_NetworkDisk.getFileState() == 41) {
							syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
						}else{
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 300;
							msg.obj = result.getPath();
							handlerFragmentChild.sendMessage(msg);	
						}
					}else{
						if (fileModel_NetworkDisk.getNoteCount() > 0) {
							downloadNoteInfo_OpenFile(fileModel_NetworkDisk);
						}else{
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 301;
							msg.obj = result.getPath();
							handlerFragmentChild.sendMessage(msg);					
						}
					}
				}else{
					Message msg = handlerFragmentChild.obtainMessage();
					msg.what = 310;
					msg.obj = "";
					handlerFragmentChild.sendMessage(msg);
				}

			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtils.d("getDrawingDownload......", "============="+current+"/"+total);
				// Download progress is forwarded to the progress dialog.
				showProgressTaskValue(total, current);
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				Message msg = handlerFragmentChild.obtainMessage();
				msg.what = 310;
				msg.obj = "";
				handlerFragmentChild.sendMessage(msg);
			}
		});		
	}
	
	
	/**
	 * Returns true only when filePath, after canonicalization, lies strictly inside folderPath.
	 * With base /d/: /d/7/a.dwg is true, /d/7/../../x is false because it resolves outside, and
	 * /d/ itself is false because it is no longer than the prefix. Any IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(String folderPath, String filePath) {
		try {
			String base = new File(folderPath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix) && target.length() > prefix.length();
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Calls the upload check with empty arguments only to learn whether the account is frozen.
	 * Code 416 shows the banner, and errors are ignored.
	 */
	private void getDrawingUploadCheckFreeze(){
		BaseAPI.getDrawingUploadCheck("", "", new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
					if (publicResponse != null) {
						if (!publicResponse.getCode().equalsIgnoreCase("0")) {
							if (publicResponse.getCode().equalsIgnoreCase("416")) {
								setFreezeBannerView(true);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				
			}
		});  		
	}
	
	/**
	 * Asks the server whether an upload of this file may go ahead. If allowed, it continues with
	 * note sync (boolSyncNoteInfo) or with the file upload. If refused, it shows the reason by
	 * code: re-login ends the sync run, 415 shows the storage toast, 416 the freeze dialog and 417
	 * the size message. In a sync run it then moves on through 1101.
	 */
	private void getDrawingUploadCheck(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String drawingPath, final boolean boolSyncNoteInfo){  
		showDataLoadingProgress();
		BaseAPI.getDrawingUploadCheck(drawingPath, fileModel_NetworkDisk.getFileId(), new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				boolean boolCheckOk = true;  
				try {
					PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
					if (publicResponse != null) {
						// A cancelled spinner turns any answer into a refusal.
						if (boolCancelLoading) {
							boolCheckOk = false;
						}else{
							if (!publicResponse.getCode().equalsIgnoreCase("0")) {
								boolCheckOk = false;
								if (publicResponse.isReLogin(publicResponse.getCode())){
									// Every relogin branch during upload stops the sync run
									// before the login info is cleared.
									boolSyncTaskCancel = true;
									boolSyncTaskRunning = false;
									getHoldingActivity().clearLoginInfo();
								}else if (publicResponse.getCode().equalsIgnoreCase("415")) {
									ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
								}else if (publicResponse.getCode().equalsIgnoreCase("416")) {
									showFreezeMessage();
								}else if (publicResponse.getCode().equalsIgnoreCase("417")) {// 图纸超大
									getHoldingActivity().showFileSizeOverLimitMessage(mContext, publicResponse.getMsg());
								} else{
									AppException.handleAccountException(mContext, publicResponse);
								}
							}else{
								// The upload is allowed, so any freeze banner is hidden.
								setFreezeBannerView(false);
							}
						}		
					}else{
						boolCheckOk = false;
					}
				} catch (Exception e) {
					boolCheckOk = false;
					e.printStackTrace();
				}
				
				if (boolCheckOk) {
					try {
						if (boolSyncNoteInfo) {
							syncNoteInfoStart(boolOnItemClick, fileModel_NetworkDisk, false);
						}else{
							getDrawingUpload1(boolOnItemClick, fileModel_NetworkDisk, drawingPath);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					hideDataLoadingProgress();
					hideProgressTask();
					if (boolSyncTaskRunning) {
						handlerFragmentChild.sendEmptyMessage(1101);
					}
				}
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				hideDataLoadingProgress();	
				hideProgressTask();
				LogUtils.e("getDrawingUploadCheck", error.getMessage()); 
				ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_error));
				if (boolSyncTaskRunning) {
					handlerFragmentChild.sendEmptyMessage(1101);
				}
			}
		});	
	}

	
	/**
	 * Uploads the local file. Success needs code 0 and a fileId key in the rs JSON, after which
	 * getDrawingEdit2 commits the upload; any other outcome reports 410.
	 */
	private void getDrawingUpload1(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String drawingPath) {
		showProgressTask(mContext.getResources().getString(R.string.upload), fileModel_NetworkDisk.getFileName());
		// Cleared here so an earlier cancel does not make getDrawingEdit2's callback drop its
		// result.
		boolCancelLoading = false;
		mHttpCancelable = BaseAPI.getDrawingUpload1(fileModel_NetworkDisk.getRefid(), drawingPath, new xUtilsCallBackProgress<String>() {
			@Override
			public void onSuccess(String result) {
				boolean uploadSuccess = false;
				try {
					PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
					if (publicResponse != null) {
						if (publicResponse.getCode().equalsIgnoreCase("0")) {
							JSONObject jsonObject = JSON.parseObject(publicResponse.getRs());
							if (jsonObject != null) {
								if (jsonObject.containsKey("fileId")) {
									uploadSuccess = true;
								}
							}
						}
						if (publicResponse.isReLogin(publicResponse.getCode())){
							boolSyncTaskCancel = true;
							boolSyncTaskRunning = false;
							getHoldingActivity().clearLoginInfo();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (uploadSuccess) {
					getDrawingEdit2(boolOnItemClick, fileModel_NetworkDisk, drawingPath);
				}else{
					Message msg = handlerFragmentChild.obtainMessage();
					msg.what = 410;
					handlerFragmentChild.sendMessage(msg);
				}

			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtils.d("getDrawingUpload1......", "============="+current+"/"+total);
				// Uses the dialog field directly; showProgressTask above has just created it.
				mCustomDialogProgressTask.setProgress(total, current);
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getDrawingUpload1", error.getMessage());
				Message msg = handlerFragmentChild.obtainMessage();
				msg.what = 410;
				handlerFragmentChild.sendMessage(msg);
			}
		}); 
	}  
	
	/**
	 * Second step of an upload. Success needs a non-empty mcounter, after which the local path,
	 * its MD5 and the new counter become the cached baseline, so the file reads as in sync. In a
	 * sync run, state 21 continues with note sync and other states report 400; from a tap, 401
	 * opens the file.
	 */
	private void getDrawingEdit2(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String drawingPath) {
		mHttpCancelable = BaseAPI.getDrawingEdit2(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.getFileName(), new xUtilsCallBackProgress<String>() {
			@Override
			public void onSuccess(String result) {
				boolean operateSuccess = false; 
				try {
					PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
					if (publicResponse != null) {
						if (publicResponse.getCode().equalsIgnoreCase("0")) {
							MyCloudFile myCloudFile = JSON.parseObject(publicResponse.getRs(), MyCloudFile.class);
							if (myCloudFile != null) {
								if (!TextUtils.isEmpty(myCloudFile.getMcounter())) {
									operateSuccess = true; 
									fileModel_NetworkDisk.setFilePath(drawingPath);
									fileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(drawingPath));
									fileModel_NetworkDisk.setMcounter(myCloudFile.getMcounter());
									setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());		
								}
							}
						}else if (publicResponse.isReLogin(publicResponse.getCode())){
							// Refusals set boolCancelLoading, so the generic failure message below
							// is not sent as well.
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							boolSyncTaskCancel = true;
							boolSyncTaskRunning = false;
							getHoldingActivity().clearLoginInfo();
						}else if (publicResponse.getCode().equalsIgnoreCase("415")) {
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
						}else if (publicResponse.getCode().equalsIgnoreCase("416")) {
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							showFreezeMessage();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (!boolCancelLoading) {
					if (operateSuccess) {
						if (!boolOnItemClick) {
							if (fileModel_NetworkDisk.getFileState() == 21) {
								syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
							}else{
								Message msg = handlerFragmentChild.obtainMessage();
								msg.what = 400;
								handlerFragmentChild.sendMessage(msg);
							}
						}else{
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 401;
							msg.obj = drawingPath;
							handlerFragmentChild.sendMessage(msg);							
						}
					}else{
						Message msg = handlerFragmentChild.obtainMessage();
						msg.what = 410;
						handlerFragmentChild.sendMessage(msg);
					}
				}
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getDrawingEdit", error.getMessage());
				if (!boolCancelLoading) {
					Message msg = handlerFragmentChild.obtainMessage();
					msg.what = 410;
					handlerFragmentChild.sendMessage(msg);
				}
			}
		});
	}

	
	/**
	 * Upload entry point. It runs the upload check first, with note sync off.
	 */
	private void getDrawingEdit(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String drawingPath) {
		getDrawingUploadCheck(boolOnItemClick, fileModel_NetworkDisk, drawingPath, false);
	}
	
	/**
	 * Renames a folder. On success the per-file cache gets the new name and 800 reloads the
	 * listing; otherwise 801 is sent.
	 */
	private void getFolderRename(final FileModel_NetworkDisk fileModel_NetworkDisk, final String folderName_New){
		showDataLoadingProgress();
		boolCancelLoading = false;
		mHttpCancelable = BaseAPI.getFolderEdit(fileModel_NetworkDisk.getFileId(), folderName_New, "", new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d("getFolderRename", "onSuccess = " + result);
				boolean operateSuccess = false; 
				try {
					PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
					if (publicResponse != null) {
						if (publicResponse.getCode().equalsIgnoreCase("0")) {
							MyCloudFile myCloudFile = JSON.parseObject(publicResponse.getRs(), MyCloudFile.class);
							if (myCloudFile != null) {
								operateSuccess = true;
								fileModel_NetworkDisk.setFileName(folderName_New); 
								setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());			
							}
						}else if (publicResponse.isReLogin(publicResponse.getCode())){
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							getHoldingActivity().clearLoginInfo();
						}else if (publicResponse.getCode().equalsIgnoreCase("415")) {
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
						}else if (publicResponse.getCode().equalsIgnoreCase("416")) {
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							showFreezeMessage();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (!boolCancelLoading) {
					if (operateSuccess) {
						handlerFragmentChild.sendEmptyMessage(800);
					}else{
						handlerFragmentChild.sendEmptyMessage(801);
					}
				}
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getFolderRename", "onError = " + error.getMessage()); 
				if (!boolCancelLoading) {
					handlerFragmentChild.sendEmptyMessage(801);
				}
			}
		});
	}
    /**
     * Handler codes shared by the rename and delete callbacks. Folder rename, folder delete and
     * drawing delete all reuse them.
     */
    private static final int HANDLER_WHAT_DRAWINGRENAME = 800;
    private static final int HANDLER_WHAT_DRAWINGRENAMEFAIL = 801;
    private static final int HANDLER_WHAT_DRAWINGDELETE = 900;
    private static final int HANDLER_WHAT_DRAWINGDELETEFAIL = 901;

    private static final int HANDLER_WHAT_REFRESH_DATA = 100;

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
        // On success the local copy and its view tag are renamed too, and the cached model is
        // updated with the new name and path.
        showDataLoadingProgress();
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
                                if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                                    MyCloudFile mMyCloudFile = JSON.parseObject(mPublicResponse.getRs(), MyCloudFile.class);
                                    if (mMyCloudFile != null && !TextUtils.isEmpty(mMyCloudFile.getMcounter())) {
                                        intRenameSuccess = 1;
                                        // 重命名本地缓存图纸的名称
                                        String mFileRenamePath = FileUtils.renameFile(mFileModel_NetworkDisk.getFilePath(), drawingName);
                                        AppSharedPreferences.getInstance().moveAndRenameCADViewTag(mFileModel_NetworkDisk.getFilePath(), mFileRenamePath);
                                        // The cache update is skipped when no record exists for
                                        // the file.
                                        FileModel_NetworkDisk mFileModel_NetworkDiskCache = getCacheMyCloudNetworkModelOneNew(mFileModel_NetworkDisk.getFileId());
                                        if (mFileModel_NetworkDiskCache != null) {
                                            mFileModel_NetworkDiskCache.setFileName(drawingName);
                                            mFileModel_NetworkDiskCache.setFilePath(mFileRenamePath);
                                            setCacheMyCloudNetworkModelOne(mFileModel_NetworkDiskCache.getFileId(), mFileModel_NetworkDiskCache.toString());
                                        }
                                    }
                                } else if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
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
        // One delete step. Success and failure both continue the run, through 900 or 901.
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
        // Same flow as getDrawingDelete, applied to a folder id.
        showDataLoadingProgress();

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


    /**
     * Converts raw entries into display models on a worker thread and posts the result as message
     * 100. It skips one fixed folder name and files of unsupported type, sets the freeze flag and
     * the folder count as it goes, and works out each file's sync state, cached path and icon.
     */
    private void formatDataSelf() {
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
                        // The directory with this exact name is never shown.
                        if (mMyCloudFile.isDir() && mMyCloudFile.getName().equalsIgnoreCase("图纸交易")) {
                            continue;
                        }
                        if (!mMyCloudFile.isDir() && !ApplicationStone.getInstance().isSupportFileType_All(mMyCloudFile.getName())) {
                            continue;
                        }
                        final int intFreeze = mMyCloudFile.getFreeze();
                        if (intFreeze == 1) {
                            p_boolFileFreeze = true;
                        }
                        // Nulls from the server become empty strings, so later comparisons and
                        // cache keys always have a value.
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
                        // The size uses fileSize and falls back to size when fileSize is 0 or
                        // less.
                        if (mMyCloudFile.getFileSize() > 0) {
                            p_SIZE = mMyCloudFile.getFileSize();
                            p_SIZE_SHOW = FileUtils.formatFileSize(p_SIZE);
                        } else {
                            p_SIZE = mMyCloudFile.getSize();
                            p_SIZE_SHOW = FileUtils.formatFileSize(p_SIZE);
                        }
                        final String p_TYPE = TextUtils.isEmpty(mMyCloudFile.getType()) ? "" : mMyCloudFile.getType();
                        // A missing counter becomes "0", so the state comparison always has a
                        // value.
                        final String p_MCOUNTER = TextUtils.isEmpty(mMyCloudFile.getMcounter()) ? "0" : mMyCloudFile.getMcounter();
                        final int intNoteChangeCountOld = mMyCloudFile.getNoteChangeCount();
                        //======================================================
                        int intState = 0;
                        String p_Path = "";
                        // 默认不添加图标
                        String p_Icon = "";
                        boolean p_IsDocument = false;
                        // Folders use state -1, which hides the state badge.
                        if (mMyCloudFile.isDir()) {
                            intState = -1;
                            intFolderCount++;
                        } else {
                            intState = getMyCloudFileState(p_Id, p_refId, p_NAME, p_MCOUNTER, intNoteChangeCountOld);
                            p_Path = getCacheMyCloudFilePathOne(p_Id);
                            // Any state above 0 means a local copy exists.
                            if (intState > 0) {
                                p_IsDocument = true;
                            }
                            // Drawings use the local thumbnail when downloaded and the server
                            // thumbnail URL otherwise.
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
                    // A cancelled load posts nothing, so the list on screen stays as it was.
                    if (!boolCancelLoading) {
                        Message message = handlerFragmentChild.obtainMessage();
                        message.what = HANDLER_WHAT_REFRESH_DATA;
                        message.obj = mLocalFiles;
                        handlerFragmentChild.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure a null result is still posted, so the handler clears the
                    // spinner and shows an empty list.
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
            // The freeze flag and folder count are reset here because formatDataSelf only sets or
            // increments them.
            p_boolFileFreeze = false;
            intFolderCount = 0;
            swipeRefreshLayoutList.setRefreshing(false);
            swipeRefreshLayoutGrid.setRefreshing(false);

            formatDataSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the cached listing of the current folder, ignoring case, and shows a toast when the
     * name is taken.
     */
    private boolean checkFileNameExists(String newName) {
        try {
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
        // The key is ListData_ + user id + folder id. Text without braces, such as "[]" or no
        // value, gives a new empty list without parsing.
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
        // Stores the list as JSON under the same key that getCacheMyCloudDataToLocal reads.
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
        // Per-file record under OneData_ + user id + file id. It is written from the model's
        // toString and parsed back with JSON.parseObject.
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
            return JSON.parseObject(p_Data, FileModel_NetworkDisk.class);
        }
    }

    /**
     * @param drawingId (FileId)
     */
    final boolean setCacheMyCloudNetworkModelOne(String drawingId, String drawingModel) {
        // An empty model string is not written, and the call returns false.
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
        // Returns the cached local path, or an empty string when there is no record or parsing
        // fails.
        try {
            String p_Data = getCacheMyCloudNetworkModelOne(FileId);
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
        // Starts at 0 (not downloaded) and stays 0 when either candidate path resolves outside the
        // download root.
        int intState = 0;
        try {
            String mDrawdwgFlag = FOLDERDOWNLOAD_PATH + File.separator + refId + File.separator + strName;
            if (!isInsideFolder(FOLDERDOWNLOAD_PATH + File.separator, mDrawdwgFlag)
                    || !isInsideFolder(FOLDERDOWNLOAD_PATH + File.separator, FOLDERDOWNLOAD_PATH + File.separator + FileId + File.separator + strName)) {
                return intState;
            }
            /* refId目录下的图纸移至FileId目录 */
            if (FileUtils.isFileExist(mDrawdwgFlag)) {
                // An older copy stored under refId is moved to the fileId folder when a record
                // exists, and deleted otherwise, so only the fileId location is checked below.
                FileModel_NetworkDisk mFileModel_NetworkDiskCache_ERROR = getCacheMyCloudNetworkModelOneNew(FileId);
                if (mFileModel_NetworkDiskCache_ERROR != null) {
                    String mFileRenamePath = FileUtils.renameFile(FileUtils.getFilePathOfParent(mDrawdwgFlag), FileId) + File.separator + strName;
                    mFileModel_NetworkDiskCache_ERROR.setFilePath(mFileRenamePath);
                    mFileModel_NetworkDiskCache_ERROR.setNoteChangeCount(0);
                    setCacheMyCloudNetworkModelOne(FileId, mFileModel_NetworkDiskCache_ERROR.toString());
                } else {
                    FileUtils.deleteFile(mDrawdwgFlag);
                }
            }
            /* FileId目录下的本地图纸 */
            mDrawdwgFlag = FOLDERDOWNLOAD_PATH + File.separator + FileId + File.separator + strName;
            // A local copy with a record is judged on four signals: local MD5 against the recorded
            // MD5, server counter against the recorded counter, note-change count, and local note
            // edits. Both MD5 and counter changed with no note change gives 4; only the counter
            // changed with a note change gives 31; nothing changed gives 1.
            if (FileUtils.isFileExist(mDrawdwgFlag)) {
                String p_Data = getCacheMyCloudNetworkModelOne(FileId);
                FileModel_NetworkDisk mFileModel_NetworkDiskCache = null;
                if (!TextUtils.isEmpty(p_Data)) {
                    mFileModel_NetworkDiskCache = JSON.parseObject(p_Data, FileModel_NetworkDisk.class);
                    if (mFileModel_NetworkDiskCache != null) {
                        String fileCachePath = mFileModel_NetworkDiskCache.getFilePath();
                        if (FileUtils.isFileExist(fileCachePath)) {
                            // The cached file is renamed to the current server name before it is
                            // hashed.
                            String mFileRenamePath = FileUtils.renameFile(fileCachePath, strName);
                            String mMD5Old = mFileModel_NetworkDiskCache.getFileMD5_Old();
                            String mMD5New = FileUtils.getFileMD5(mFileRenamePath);
                            String p_MCOUNTER_Cache = mFileModel_NetworkDiskCache.getMcounter();
                            // 图纸信息是否改变
                            boolean boolNoteChangeCount = intNoteChangeCountOld != mFileModel_NetworkDiskCache.getNoteChangeCount();
                            // 工程是否改变
                            boolean boolNoteChange = CADNoteInfoUtils.checkCADNoteInfoModified(mDrawdwgFlag);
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

                            // The record's path is updated to the renamed file.
                            mFileModel_NetworkDiskCache.setFilePath(mFileRenamePath);
                            setCacheMyCloudNetworkModelOne(FileId, mFileModel_NetworkDiskCache.toString());
                        }
                    }
                } else {
                    // A local copy without a record is adopted as in sync: its MD5 and the current
                    // counter become the baseline, giving state 1.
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
        // Download action. A row tap downloads at once and the state icon asks first; both need
        // the network.
        try {
            if (!getHoldingActivity().checkNetworkAvailable(true)) {
                return;
            }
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
            // A tap opens the cached local path. The state icon syncs only when isSync is set and
            // otherwise explains with a toast.
            if (boolOnItemClick) {
                String filePath = getCacheMyCloudFilePathOne(FileId);

                FileUtils.openFileByApp(mContext, "cloud", filePath, false);
            } else {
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

	/**
	 * Asks before syncing a changed file. Offline, a row tap opens the local copy instead and the
	 * state icon does nothing. State 21 gets a three-way choice: full sync, notes only, or cancel.
	 * Other states get confirm and cancel, with confirm labelled 'all' when boolFullAll is set and
	 * the state is 31.
	 */
	private void showDialogState3(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, String info, boolean boolFullAll) {
		if (boolOnItemClick && !getHoldingActivity().checkNetworkAvailable(true)) {
			showDialogState2(true, fileModel_NetworkDisk, boolFullAll);
			return;
		}
		if (!boolOnItemClick && !getHoldingActivity().checkNetworkAvailable(true)) {
			return;
		}
		String title_动态同步 = mContext.getString(R.string.ok);
		if (boolFullAll) {
			if (fileModel_NetworkDisk.getFileState() == 21
					|| fileModel_NetworkDisk.getFileState() == 31) {
				title_动态同步 = mContext.getString(R.string.all);
			}
		}
		if (fileModel_NetworkDisk.getFileState() == 21) {
			final MikyouCommonDialog m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext
					, R.layout.dialog_custom_vertical_button
					, mContext.getString(R.string.networkdisk_sync), false);
			m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.textViewMessageShow).setVisibility(View.VISIBLE);
			((TextView) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.textViewMessageShow)).setText(info);
			((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1)).setText(mContext.getString(R.string.all));
			m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_MikyouCommonDialog_Current.dismissDialog();
					syncNetworkFiles(boolOnItemClick, fileModel_NetworkDisk);
				}
			});
			((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2)).setText(mContext.getString(R.string.cloud_file_share_sync_note));
			m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_MikyouCommonDialog_Current.dismissDialog();
					syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
				}
			});
			((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3)).setText(mContext.getString(R.string.cancel));
			m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_MikyouCommonDialog_Current.dismissDialog();
				}
			});
			m_MikyouCommonDialog_Current.showDialog();
		} else {
			new MikyouCommonDialog(mContext
					, mContext.getString(R.string.networkdisk_sync)
					, info
					, title_动态同步
					, mContext.getString(R.string.cancel)
					, false
					, true
			)
					.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
						@Override
						public void dialogPositiveListener(View dialogView, DialogInterface dialog, int type) {
							syncNetworkFiles(boolOnItemClick, fileModel_NetworkDisk);
						}

						@Override
						public void dialogNegativeListener(View dialogView, DialogInterface dialog, int type) {
						}
					})
					.showDialog();
		}
	}

	/**
	 * Starts a sync run over one file or, with null, over a copy of the selection. Clearing the
	 * cancel flag and setting the running flag lets syncFileTask and the handler keep pulling
	 * files until the queue is empty.
	 */
	private void syncNetworkFiles(boolean boolOnItemClick, FileModel_NetworkDisk fileModel_NetworkDisk) {
		JNIMethodCall.setUmengDataAnalysis("CALL_SYNCHRONIZE");
		syncListFileModel_NetworkDisks = new ArrayList<>();
		if (fileModel_NetworkDisk == null) {
			for (FileModel_NetworkDisk fileModel : m_ListFileModel_NetworkDisksSelected) {
				syncListFileModel_NetworkDisks.add(fileModel);
			}
		} else {
			syncListFileModel_NetworkDisks.add(fileModel_NetworkDisk);
		}
		this.boolSyncTaskCancel = false;
		this.boolSyncTaskRunning = true;
		syncFileTask(boolOnItemClick);
	}

	/**
	 * Handles the head of the queue and returns; whichever callback finishes that file requests
	 * the next one. By state: 1 is skipped, 0 downloads, 2 and 21 upload, 3 and 31 download, 4 and
	 * 41 move the local copy to the conflict folder and then download, and 11 syncs notes only. An
	 * empty queue ends the run and reloads the folder.
	 */
	private void syncFileTask(boolean boolOnItemClick) {
		if (boolSyncTaskCancel) {
			boolSyncTaskRunning = false;
			return;
		}
		if (syncListFileModel_NetworkDisks != null && syncListFileModel_NetworkDisks.size() > 0) {
			FileModel_NetworkDisk fileModel_NetworkDisk = syncListFileModel_NetworkDisks.get(0);
			int fileState = fileModel_NetworkDisk.getFileState();

			String filePath = getCacheMyCloudFilePathOne(fileModel_NetworkDisk.getFileId());
			// The thumbnail is cleared before the file may change.
			getHoldingActivity().clearThumbnailPic(filePath);
			syncListFileModel_NetworkDisks.remove(0);
			switch (fileState) {
				case 1:
					syncFileTask(false);
					break;
				case 0:
					checkDownloadFiles(boolOnItemClick, fileModel_NetworkDisk);
					break;
				case 2:
				case 21:
					getDrawingEdit(boolOnItemClick, fileModel_NetworkDisk, filePath);
					break;
				case 3:
				case 31:
					getDrawingDownload(boolOnItemClick, fileModel_NetworkDisk);
					break;
				case 4: //冲突文件：
				case 41: //冲突文件：
					// The conflict name is the original name plus '_' and the localized conflict
					// word, made unique within the conflict folder. The local edits therefore
					// survive the download that overwrites the file.
					String fileTypeSync = FileUtils.getFileExtensionPoint(filePath);
					String fileNameCon = FileUtils.getFileNameNoExtension(filePath) + "_" + mContext.getString(R.string.networkdisk_conflict);
					fileNameCon = FileUtils.chooseUniqueFilename(FOLDERCONFLICT_PATH, fileNameCon, fileTypeSync);
					String filePathDest = FileUtils.renameFile(filePath, fileNameCon);
					AppSharedPreferences.getInstance().moveAndRenameCADViewTag(filePath, filePathDest);
					FileUtils.moveFileTo(FileUtils.getFilePathOfParent(filePath) + fileNameCon, FOLDERCONFLICT_PATH);
					AppSharedPreferences.getInstance().moveAndRenameCADViewTag(filePathDest, FOLDERCONFLICT_PATH + fileNameCon);
					getDrawingDownload(boolOnItemClick, fileModel_NetworkDisk);
					break;
				case 11:
					syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
					break;
			}
		} else {
			hideDataLoadingProgress();
			hideProgressTask();
			boolSyncTaskCancel = true;
			boolSyncTaskRunning = false;
			getMyCloudFileModels(currentParentIds.get(0));
		}
	}

	/**
	 * Reuses a copy that FileUtils finds locally instead of downloading. The copy is placed in the
	 * fileId folder, renamed to the server name and recorded with its MD5, while progress is shown
	 * at one third and then full (900 bytes shows 300/900, then 900/900). Without such a copy the
	 * file is downloaded. Either way, the next step follows the same rules as getDrawingDownload.
	 */
	private void checkDownloadFiles(boolean boolOnItemClick, FileModel_NetworkDisk fileModel_NetworkDisk) {
		try {
			String cacheFileExits = FileUtils.checkDownloadFilesExists(fileModel_NetworkDisk);
			if (FileUtils.isFileExist(cacheFileExits)) {
				String fileNameDownload = fileModel_NetworkDisk.getFileName();
				String fileIdDownload = fileModel_NetworkDisk.getFileId();
				showProgressTask(mContext.getResources().getString(R.string.download), fileModel_NetworkDisk.getFileName());
				long fileSize = fileModel_NetworkDisk.getFileSize();
				showProgressTaskValue(fileSize, fileSize / 3);

				String fileDownloadPathtem = FOLDERDOWNLOAD_PATH + File.separator + fileIdDownload + File.separator; //把文件放在临时文件夹
				if (!isInsideFolder(FOLDERDOWNLOAD_PATH + File.separator, fileDownloadPathtem + fileNameDownload)) {
					Message msg = handlerFragmentChild.obtainMessage();
					msg.what = 310;
					msg.obj = "";
					handlerFragmentChild.sendMessage(msg);
					return;
				}
				FileUtils.createDir(fileDownloadPathtem);
				FileUtils.copyFileTo(cacheFileExits, fileDownloadPathtem);
				String filePathDest = FileUtils.renameFile(fileDownloadPathtem + FileUtils.getFileName(cacheFileExits), fileNameDownload); //改文件名称

				fileModel_NetworkDisk.setFilePath(filePathDest); //重置缓存文件路径
				fileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(filePathDest)); //重置MD5
				setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());
				showProgressTaskValue(fileSize, fileSize);

				if (!boolOnItemClick) { //自动同步
					if (fileModel_NetworkDisk.getFileState() == 0
							|| fileModel_NetworkDisk.getFileState() == 31
							|| fileModel_NetworkDisk.getFileState() == 41) {
						syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
					} else {
						Message message = handlerFragmentChild.obtainMessage();
						message.what = 300;
						message.obj = filePathDest;
						handlerFragmentChild.sendMessage(message);
					}
				} else { //点击打开，同步
					if (fileModel_NetworkDisk.getNoteCount() > 0) {
						downloadNoteInfo_OpenFile(fileModel_NetworkDisk);
					} else {
						Message message = handlerFragmentChild.obtainMessage();
						message.what = 301;
						message.obj = filePathDest;
						handlerFragmentChild.sendMessage(message);
					}
				}
			} else { //文件被删除了
				getDrawingDownload(boolOnItemClick, fileModel_NetworkDisk);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 310;
			handlerFragmentChild.sendMessage(message);
		}
	}

	/**
	 * Builds the display path from the current folder back to the root, prefixing each name; stack
	 * [c, b, 0] gives root/b/c/.
	 */
	private void detailNetworkFiles(FileModel_NetworkDisk fileModel_NetworkDisk) {
		String currentParentName = "";
		for (String fileid : currentParentIds) {
			currentParentName = this.currentParentName.get(fileid) + "/" + currentParentName;
		}
		fileModel_NetworkDisk.setParentId(currentParentIds.get(0));
		Intent intent = new Intent(mContext, FileDetailMyCloudActivity.class);
		intent.putExtra("extra_file_from_key", "cloud");
		intent.putExtra("extra_file_detail_path", currentParentName);
		intent.putExtra("extra_file_netdisk_model", fileModel_NetworkDisk);
		startActivityForResult(intent, 109);
	}

	/**
	 * Rename dialog prefilled with the name minus its extension. Files get their type re-appended,
	 * so entering plan for a dwg checks and sends plan.dwg.
	 */
	private void renameNetworkFiles(final FileModel_NetworkDisk fileModel_NetworkDisk) {
		try {
			final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
			CustomDialogEdit dialog = builder.setTitle(mContext.getResources().getString(R.string.rename))
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							JNIMethodCall.setUmengDataAnalysis("OPEN_RENAME");
							String newName = builder.getEditText().getText().toString().trim();
							if (TextUtils.isEmpty(newName)) {
								ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_fileinput));
								return;
							}
							if (!fileModel_NetworkDisk.isDir()) {
								newName += ("." + fileModel_NetworkDisk.getFileType());
							}
							// Returning keeps the dialog open so another name can be entered.
							if (checkFileNameExists(newName)) {
								return;
							}
							if (fileModel_NetworkDisk.isDir()) {
								getFolderRename(fileModel_NetworkDisk, newName);
							} else {
								getDrawingRename(fileModel_NetworkDisk, newName);
							}
							dialog.dismiss();
						}
					}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			builder.getEditText().setText(FileUtils.getFileNameNoExtension(fileModel_NetworkDisk.getFileName()));
			ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
			dialog.showDialog(builder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The move runs in a separate screen that receives a copy of the target list. Result code 121
	 * then reloads the folder and clears the selection.
	 */
	private void moveNetworkFiles(final FileModel_NetworkDisk fileModel_NetworkDisk) {
		try {
			List<FileModel_NetworkDisk> mListFileModelNetworkDisksNetworkDisks = new ArrayList<>();
			if (fileModel_NetworkDisk == null) {
				for (FileModel_NetworkDisk fileModel : m_ListFileModel_NetworkDisksSelected) {
					mListFileModelNetworkDisksNetworkDisks.add(fileModel);
				}
			} else {
				mListFileModelNetworkDisksNetworkDisks.add(fileModel_NetworkDisk);
			}
			Intent intent = new Intent(mContext, FileUploadMyCloudActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("file_operation_type", mContext.getString(R.string.move));
			bundle.putSerializable("listOperationDatas", (Serializable) mListFileModelNetworkDisksNetworkDisks);
			intent.putExtras(bundle);
			startActivityForResult(intent, 121);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the folder warning when the single target or any selected item is a folder, then
	 * starts the delete run at index 0.
	 */
	private void showDialogDeleteNetwork(final FileModel_NetworkDisk fileModel_NetworkDisk) {
		String messageInfo = "";
		if (fileModel_NetworkDisk != null && fileModel_NetworkDisk.isDir()) {
			messageInfo = mContext.getResources().getString(R.string.cloud_folder_delete_tips);
		}
		for (FileModel_NetworkDisk fileModel : m_ListFileModel_NetworkDisksSelected) {
			if (fileModel.isDir()) {
				messageInfo = mContext.getResources().getString(R.string.cloud_folder_delete_tips);
				break;
			}
		}
		new MikyouCommonDialog(mContext,
				mContext.getResources().getString(R.string.delete),
				messageInfo,
				mContext.getResources().getString(R.string.ok),
				mContext.getResources().getString(R.string.cancel),
				false
		)
				.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
					@Override
					public void dialogPositiveListener(View dialogView, DialogInterface dialog, int type) {
						JNIMethodCall.setUmengDataAnalysis("OPEN_DELETE");
						hideDataLoadingProgress();
						deleteIndex = 0;
						deleteNetworkFilesTask(fileModel_NetworkDisk);
					}

					@Override
					public void dialogNegativeListener(View dialogView, DialogInterface dialog, int type) {
					}
				})
				.showDialog()
		;
	}

	/**
	 * Deletes the item at deleteIndex from the single target or, with null, from the selection,
	 * calling the folder or drawing API as fits. Follow-up calls pass null, so later indexes are
	 * read from the selection list. When the index passes the end, it shows success, reloads and
	 * clears the selection.
	 */
	private void deleteNetworkFilesTask(FileModel_NetworkDisk fileModel_NetworkDisk) {
		try {
			List<FileModel_NetworkDisk> mListFileModelNetworkDisksNetworkDisks = new ArrayList<>();
			if (fileModel_NetworkDisk == null) {
				for (FileModel_NetworkDisk fileModel : m_ListFileModel_NetworkDisksSelected) {
					mListFileModelNetworkDisksNetworkDisks.add(fileModel);
				}
			} else {
				mListFileModelNetworkDisksNetworkDisks.add(fileModel_NetworkDisk);
			}
			// The index must fall inside the rebuilt list; otherwise the run is over.
			if (mListFileModelNetworkDisksNetworkDisks.size() > 0
					&& mListFileModelNetworkDisksNetworkDisks.size() > deleteIndex && deleteIndex >= 0) {
				if (mListFileModelNetworkDisksNetworkDisks.get(deleteIndex) != null && mListFileModelNetworkDisksNetworkDisks.get(deleteIndex).isDir()) {
					getFolderDelete(mListFileModelNetworkDisksNetworkDisks.get(deleteIndex).getFileId());
				} else {
					getDrawingDelete(mListFileModelNetworkDisksNetworkDisks.get(deleteIndex).getFileId());
				}
			} else {
				hideDataLoadingProgress();
				ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_success));
				getMyCloudFileModels(currentParentIds.get(0));
				clearFileModelSelected();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Search (122) reloads on any result. Detail (109) and move (121) reload only on RESULT_OK,
	 * and move also clears the selection.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 122) {
			getMyCloudFileModels(currentParentIds.get(0));
		}
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case 109:
						getMyCloudFileModels(currentParentIds.get(0));
						break;
					case 121:
						getMyCloudFileModels(currentParentIds.get(0));
						clearFileModelSelected();
						break;
				}
		}
	}

	/**
	 * Handles bus events by code. One event, carrying a boolean, rebuilds the list when that value
	 * is true. Another empties the selection and reloads from the root for a logged-in user, or
	 * empties every list otherwise; in both cases it notifies the parent tab. A third re-applies
	 * the screen setup to the grid.
	 */
	@Override
	protected void onReceiveEvent(EventBusData eventBusData) {
		switch (eventBusData.getCode()) {
			case 1118481:
				if ((boolean) eventBusData.getData()) {
					formatMyCloudData();
				}
				break;
			case 2236975:
				m_ListMyCloudFiles = new ArrayList<>();
				clearFileModelSelected();
				if (AppSharedPreferences.getInstance().getUserLoginStatus()) {
					showMyCloudLogin();
					loadCloudInfo();
				} else {
					try {
						m_ListFileModel_NetworkDisks = new ArrayList<>();
						m_ListFileModel_NetworkDisksSelected = new ArrayList<>();
						m_ListFileModel_NetworkDisksFilterAll = new ArrayList<>();
						mQuickAdapter.replaceAll(m_ListFileModel_NetworkDisks);
					} catch (Exception e) {
						e.printStackTrace();
					}
					showMyCloudLogin();
				}
				break;
			case 2236962:
				getHoldingActivity().onScreenChangen(appDataShow_GridView);
				break;
		}
	}

	/**
	 * Built once, so its title stays the message from the first call. Cancel sets
	 * boolCancelLoadingNoteInfo and reports a cancel.
	 */
	private void showNoteInfoLoadingProgress(String message) {
		try {
			boolCancelLoadingNoteInfo = false;
			if (mCustomDialogLoadingNoteInfo == null) {
				mCustomDialogLoadingNoteInfo = new CustomDialogProgressLoading.Builder(mContext)
						.setTitle(message)
						.setCancelable(false)
						.create();
				mCustomDialogLoadingNoteInfo.getCancelButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolCancelLoadingNoteInfo = true;
						showUploadNoteInfoTips(2);
					}
				});
			}
			mCustomDialogLoadingNoteInfo.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideNoteInfoLoadingProgress() {
		try {
			if (mCustomDialogLoadingNoteInfo != null) {
				mCustomDialogLoadingNoteInfo.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends note sync: 0 means success with no toast, 1 shows an error toast, and 2 cancels the
	 * running note request and shows a toast. Message 1101 then continues the sync run or
	 * refreshes, delayed by error % 2 * 2000 ms: 2000 ms after an error, at once otherwise.
	 */
	private void showUploadNoteInfoTips(int error) {
		hideNoteInfoLoadingProgress();
		String tips = "";
		switch (error) { //0表示成功，1失败，2取消
			case 0:
				break;
			case 1:
				tips = mContext.getString(R.string.cad_cmd_note_sync_error);
				break;
			case 2:
				if (mHttpCancelableNoteInfo != null) {
					mHttpCancelableNoteInfo.cancel();
				}
				tips = mContext.getString(R.string.cad_cmd_note_sync_cancel);
			default:
				break;
		}
		if (!TextUtils.isEmpty(tips)) {
			ToastUtils.showToastPublic(tips);
		}
		Message message = handlerFragmentChild.obtainMessage();
		message.what = 1101;
		handlerFragmentChild.sendMessageDelayed(message, error % 2 * 2000);
	}


	/**
	 * True when every media file has a key; a null or empty list counts as finished.
	 */
	private boolean checkUploadNoteInfoFileFinish(List<CADNoteInfoChildFile> stringList) {
		boolean boolSync = true;
		if (stringList != null && stringList.size() > 0) {
			for (CADNoteInfoChildFile string : stringList) {
				if (TextUtils.isEmpty(string.getFileKey())) {
					boolSync = false;
					break;
				}
			}
		}
		return boolSync;
	}


	/**
	 * A tap, or a file in state 0 or below, syncs notes straight away as a first download. Other
	 * states run the upload check first, with note sync on.
	 */
	final void syncNoteInfoCheck(final boolean boolOnItemClick, FileModel_NetworkDisk fileModel_NetworkDisk) {
		if (boolOnItemClick || fileModel_NetworkDisk.getFileState() <= 0) {
			syncNoteInfoStart(boolOnItemClick, fileModel_NetworkDisk, true);
		} else {
			getDrawingUploadCheck(boolOnItemClick, fileModel_NetworkDisk, fileModel_NetworkDisk.getFilePath(), true);
		}
	}

	@Override
	protected int getLayoutIdFragment() {
		return R.layout.activity_main_fragment_tab2_0;
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	//=====================COMMON OPERATION(Start)===================================
	//=====================COMMON OPERATION(Start)===================================


    private void syncNoteInfoStart(boolean boolSilent, final FileModel_NetworkDisk fileModel_NetworkDisk, final boolean boolFirstDownload) {
        // Note sync starts with the file dialogs closed.
        hideDataLoadingProgress();
        hideProgressTask();

        fileModel_NetworkDisk.getFileId();
        final String strFilePathDwg = fileModel_NetworkDisk.getFilePath();
        int nNoteChangeCount = fileModel_NetworkDisk.getNoteChangeCount();
        // A local note record adds one to the change count, so locally edited notes sync even when
        // the server reports no changes.
        if (CADNoteInfoUtils.checkCADNoteInfoExists(strFilePathDwg)) {
            nNoteChangeCount += 1;
        }
        if (CADNoteInfoUtils.isSupportFileType_NoteInfo(strFilePathDwg) && nNoteChangeCount > 0) {
            // Callers pass the tap flag as this first parameter; the note dialog is shown only
            // when it is false.
            if (!boolSilent) {
                showNoteInfoLoadingProgress(mContext.getString(R.string.cad_cmd_note_sync_loading));
            }

            m_UploadNoteIndex = 0;
            m_CADNoteInfoChildFileList = CADNoteInfoUtils.getCADFileNoteInfoMediaFile(strFilePathDwg);
            // With media files, the upload settings are fetched first. Without them, notes are
            // downloaded and, unless this is a first download, uploaded.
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

    /**
     * Fetches upload settings, stored through AppOSSConfig, then starts the note download and
     * upload. A failed settings answer still continues to both.
     */
    private void getOSSConfigUpload(final FileModel_NetworkDisk fileModel_NetworkDisk) {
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

    /**
     * Downloads the server notes into the local note data and tells the server the sync finished.
     * Only a first download reports the end of sync itself; otherwise the upload path does.
     */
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
                    BaseAPI.syncNoteInfoFinish(strFileId, new xUtilsCallBackCommon<String>() {
                    });
                } else {
                    LogUtils.d("downloadNoteInfo error=" + result);
                }
                if (boolCancelLoadingNoteInfo) return;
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

    /**
     * Note download before opening a tapped file. On success or failure, 301 still opens the file.
     */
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

    /**
     * Uploads modified notes once every media file has a key. Otherwise it uploads media first,
     * starting from index 0, and comes back here. File ids must be numeric text because they are
     * parsed with Long.parseLong.
     */
    private void uploadNoteInfo(final FileModel_NetworkDisk fileModel_NetworkDisk) {
        final String strFileId = fileModel_NetworkDisk.getFileId();
        final String strFilePathDwg = fileModel_NetworkDisk.getFilePath();

        if (!checkUploadNoteInfoFileFinish(m_CADNoteInfoChildFileList) && !boolCancelLoadingNoteInfo) {
            m_UploadNoteIndex = 0;
            uploadFileToOSSTask(fileModel_NetworkDisk);
        } else {
            if (boolCancelLoadingNoteInfo) return;
            List<CADNoteInfo> noteInfoList = CADNoteInfoUtils.getCADNoteInfoListAllModified(strFilePathDwg);
            for (CADNoteInfo noteInfo : noteInfoList) {
                noteInfo.setFileId(Long.parseLong(strFileId));
            }
            mHttpCancelableNoteInfo = BaseAPI.uploadNoteInfo(strFileId, noteInfoList, new xUtilsCallBackCommon<String>() {
                @Override
                public void onSuccess(String result) {
                    PublicResponseJSON responseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                    if (responseJSON != null && responseJSON.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(responseJSON.getBizData());
                        if (jsonObject != null && jsonObject.containsKey("noteList")) {
                            List<CADNoteInfo> noteInfos = JSON.parseArray(jsonObject.getString("noteList"), CADNoteInfo.class);
                            if (noteInfos != null) {
                                for (CADNoteInfo noteInfo : noteInfos) {
                                    noteInfo.setFileId(Long.parseLong(strFileId));
                                }
                            } else {
                                noteInfos = new ArrayList<>();
                            }
                            // Notes returned by the server replace the local ones, and the
                            // returned counts update the cached model.
                            CADNoteInfoUtils.syncCADNoteInfoByUpload(strFilePathDwg, noteInfos);
                        }

                        if (jsonObject != null && jsonObject.containsKey("fileInfo")) {
                            FileModel_NetworkDisk fileInfo = JSON.parseObject(jsonObject.getString("fileInfo"), FileModel_NetworkDisk.class);
                            if (fileInfo != null) {
                                fileModel_NetworkDisk.setNoteChangeCount(fileInfo.getNoteChangeCount());
                                fileModel_NetworkDisk.setNoteCount(fileInfo.getNoteCount());
                                fileModel_NetworkDisk.setNoteSize(fileInfo.getNoteSize());
                                setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());
                            }
                        }
                    }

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

    /**
     * Walks m_CADNoteInfoChildFileList from m_UploadNoteIndex, uploading entries without a key one
     * at a time and skipping those that have one. When the end is reached or a cancel is seen, the
     * keys are saved back to the note data and uploadNoteInfo runs again.
     */
    private void uploadFileToOSSTask(FileModel_NetworkDisk fileModel_NetworkDisk) {
        String strFilePathDwg = fileModel_NetworkDisk.getFilePath();
        if (!boolCancelLoadingNoteInfo && m_CADNoteInfoChildFileList.size() > 0 && (m_CADNoteInfoChildFileList.size() > m_UploadNoteIndex && m_UploadNoteIndex >= 0)) {
            String fileRecordInfoPath = m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).getPath();
            if (TextUtils.isEmpty(m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).getFileKey())) {
                String fileMediaPathStr = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg) + fileRecordInfoPath;
                String fileKey = CADNoteInfoUtils.getCADNoteInfoUploadFileKey(fileRecordInfoPath);
                uploadFileToOSS(fileModel_NetworkDisk, fileMediaPathStr, fileKey);
            } else {
                m_UploadNoteIndex++;
                uploadFileToOSSTask(fileModel_NetworkDisk);
            }
        } else {
            CADNoteInfoUtils.setCADFileNoteInfoMediaFile(strFilePathDwg, m_CADNoteInfoChildFileList);
            uploadNoteInfo(fileModel_NetworkDisk);
        }
    }

    /**
     * On success the key is stored on the current entry and the walk continues with the next one.
     * On error, note sync ends with an error unless it was cancelled.
     */
    private void uploadFileToOSS(final FileModel_NetworkDisk fileModel_NetworkDisk, String fileMediaPathStr, final String fileKey) {
        mHttpCancelableNoteInfo = BaseAPI.uploadFileByOSS(fileMediaPathStr, fileKey, new xUtilsCallBackCommon<String>() {
            @Override
            public void afterRequest(UriRequest request) throws Throwable {
                super.afterRequest(request);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d("uploadFileByOSS success=" + result);
                m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).setFileKey(fileKey);
                m_UploadNoteIndex++;
                uploadFileToOSSTask(fileModel_NetworkDisk);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("uploadFileByOSS error=" + ex.getMessage());
                if (boolCancelLoadingNoteInfo) return;
                showUploadNoteInfoTips(1);
            }
        });
    }

    //==========分享对话框=============
    private void shareFiles(final FileModel_NetworkDisk fileModel_networkDisk) {

        // A file with local or server changes (state above 1) first offers to sync; otherwise
        // sharing goes straight to choosing a validity period.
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

    /**
     * Builds one radio button per period, with the button id equal to its index, so the checked id
     * indexes the list. Periods ["1", "7", "-1"] show 1 and 7 with the day suffix and a forever
     * label, with index 1 preselected.
     */
    private void shareFilesDialog(final FileModel_NetworkDisk fileModel_networkDisk, final List<String> listShareTimeSetting) {
        final MikyouCommonDialog shareDialog = new MikyouCommonDialog(mContext, R.layout.dialog_custom_cloud_share, "", false);

        RadioGroup validityTimeRadioGroup = (RadioGroup) shareDialog.getDialogView().findViewById(R.id.validityTimeRadioGroup);
        for (int i = 0; i < listShareTimeSetting.size(); i++) {
            String radioStr;
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setId(i);

            if ("-1".equals(listShareTimeSetting.get(i))){
                radioStr = getString(R.string.forever);
            }else {
                radioStr = listShareTimeSetting.get(i) + getString(R.string.datetime_day);
            }

            radioButton.setText(radioStr);

            // Index 1 is preselected. With a single period nothing is preselected, and
            // defaultValidityTime keeps its previous value.
            if (i == 1) {
                defaultValidityTime = listShareTimeSetting.get(i);
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            // The first and last buttons get end-cap backgrounds; the rest get the middle one.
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
        // Note visibility can be changed only for file types that support notes.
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

    /**
     * Fetches the allowed periods; a null list becomes empty so the dialog still opens.
     */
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

    /**
     * Creates the share with the chosen period text and note visibility, then hands the returned
     * content text to the system share sheet.
     */
    private void createShare(FileModel_NetworkDisk fileModel_networkDisk, String startDate,int IsVisibility) {
        showDataLoadingProgress();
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
                        String content = jsonObject.getString("content");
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
