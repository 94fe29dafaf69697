/*
 * Shows a search view over the signed-in user's cloud drive. It loads one folder's listing,
 * folders first and then drawings, from the server or from a per-user preferences cache. It keeps
 * only non-folder files of supported types whose names contain the typed key, and shows them in a
 * list or a grid that the user can filter, sort, multi-select and act on. Network callbacks never
 * redraw the screen themselves; they post numbered messages to handlerFragmentChild, which hides
 * progress, refreshes data and starts the next step. A per-file state number, worked out in
 * getMyCloudFileState from the cached model's MD5 and mcounter against the server's, picks the
 * status icon, what a tap does and what a sync does. Sync, note (drawing point) transfer and
 * delete each walk a list one item at a time, with every step's handler calling the walker again.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.AppConstants;
import com.stone.app.AppException;
import com.stone.app.AppManager;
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
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogOperationMenus;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.CustomDialogProgressTask;
import com.stone.app.ui.view.NoDataTipsWidget;
import com.stone.app.ui.view.PopupWindowsFileFilter;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ShareUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.request.UriRequest;

/**
 * Almost every refresh path reads index 0 of currentParentIds, so the class relies on
 * loadCloudInfo having pushed the search root before any list, tap or sync action runs.
 */
public class FileSearchMyCloudActivity extends BaseActivity {

    /**
     * Intent extra naming the folder id the search starts in. onCreate falls back to "0" when it
     * is absent, and loadCloudInfo gives id "0" the cloud tab's display name.
     */
    public static final String FILE_SEARCH_ROOT = "File_search_root";

    private Context mContext;

    /**
     * initView hides the add-folder and search icons; only the show-mode icon gets a listener,
     * which toggles between list and grid.
     */
    private ImageView imageViewFolderAdd, imageViewFileSearch,
            imageViewFileShowMode;
    private TextView textViewFileFilter, textViewFileSort, textViewSelectCount;

    private EditText editTextSearchValue;
    private CheckBox checkBoxSelectAll;
    private View viewOperationToolBarTop, viewOperationToolBarBottom;

    /**
     * Chooses which of the two adapter views is live. setDataAdapter and hideDataLoadingProgress
     * both branch on it, so it has to be flipped before setDataAdapter is called.
     */
    private boolean isGridView = false;
    private ListView appDataShow_ListView;
    private GridView appDataShow_GridView;

    /**
     * Raw listing of the current folder as it came from the server or the cache, folders and files
     * mixed; formatMyCloudData turns it into display models.
     */
    private List<MyCloudFile> m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
    /**
     * m_ListFileModel_NetworkDisks is what the adapter shows after filtering and sorting, and it
     * starts null until the first formatMyCloudData. FilterAll holds every search match before the
     * type filter, so a new filter choice starts again from it. Selected holds the edit-mode
     * selection, which is matched by fileId rather than by object.
     */
    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisks,
            m_ListFileModel_NetworkDisksSelected = new ArrayList<FileModel_NetworkDisk>(),
            m_ListFileModel_NetworkDisksFilterAll = new ArrayList<FileModel_NetworkDisk>();
    private QuickAdapter<FileModel_NetworkDisk> mQuickAdapter;
    /**
     * While true, taps toggle selection, long press and pull-to-refresh are off, and the
     * multi-select header replaces the filter and sort bar.
     */
    private boolean boolEditMode = false;

    /**
     * Folder stack with the current folder at index 0. Opening a folder pushes its id to the
     * front, and detailNetworkFiles walks the stack from current to root to build a path;
     * currentParentName maps each pushed id to its display name.
     */
    private List<String> currentParentIds = new ArrayList<>();
    private Map<String, String> currentParentName = new HashMap<>();

    /**
     * Built per user in loadCloudInfo; the cache helpers further down build their own keys from
     * the user id directly.
     */
    private String ACCOUNT_PREFS_NAME_MYCLOUD = "prefs_MyCloud_";
    /**
     * Per-user folders set in loadCloudInfo. Downloads live at
     * FOLDERDOWNLOAD_PATH/<fileId>/<fileName>, and local copies in conflict with the server are
     * moved into FOLDERCONFLICT_PATH. Both stay empty when the user is not logged in.
     */
    private String FOLDERDOWNLOAD_PATH = "";
    private String FOLDERCONFLICT_PATH = "";
    /**
     * Starting folder id taken from the intent; loadCloudInfo makes it the only entry of
     * currentParentIds.
     */
    private String strSearchFileRoot = "";

    private SwipeRefreshLayout swipeRefreshLayoutList;
    private SwipeRefreshLayout swipeRefreshLayoutGrid;
    private CustomDialogProgressLoading mCustomDialogLoading;
    /**
     * Set when the user cancels the loading dialog. Network callbacks check it and drop their
     * result messages, so a late reply cannot redraw the list; showDataLoadingProgress clears it
     * again for the next request.
     */
    private boolean boolCancelLoading = false;

    /**
     * Determinate progress dialog used for downloads and uploads. Its cancel button cancels
     * mHttpCancelable and marks the sync queue cancelled.
     */
    private CustomDialogProgressTask mCustomDialogProgressTask;

    private PopupWindowsFileFilter mPopupWindowsFileFilter;

    // 详细操作菜单
    private CustomDialogOperationMenus mCustomDialogOperationMenus;

    /**
     * Main-thread hub for every asynchronous result. Each what code names one outcome: 1 toggles
     * edit mode, 200/210 and 220/230 are the folder and drawing list steps, 3xx end a download,
     * 4xx an upload, 8xx a rename, 9xx one delete step, 10xx a folder creation, and 1100/1101
     * drive the note sync. Pairs such as 300/310, 800/801 and 900/901 split success from failure.
     */
    public Handler handlerFragmentChild = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Flips the mode and lets showEditMode rewire the listeners and either show
                    // the selection header or clear the selection.
                    boolEditMode = !boolEditMode;
                    showEditMode();
                    break;
                case 200:
                    try {
                        // Folder list arrived: store it, cache it under the current folder id,
                        // then ask for the drawings. Their reply (220 or 230) works on the same
                        // list, so the cache written in 220 ends up holding folders and files
                        // together.
                        m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                        if (msg.obj != null)

                        {
                            List<MyCloudFile> tmp = (List<MyCloudFile>) msg.obj;
                            m_ListMyCloudFiles = tmp;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setCacheMyCloudDataToLocal(currentParentIds.get(0), m_ListMyCloudFiles);
                    getDrawingList(currentParentIds.get(0));
                    break;
                case 210:
                    // No folders, or the folder request failed. Start from an empty list but still
                    // fetch the drawings, so files show even when the folder call fails.
                    m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                    getDrawingList(currentParentIds.get(0));
                    break;
                case 220:
                    hideDataLoadingProgress();
                    try {
                        // Drawings are appended after any folders from step 200. setDir(false)
                        // forces each entry to count as a file, which formatMyCloudData needs to
                        // keep it.
                        if (m_ListMyCloudFiles == null)
                            m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                        if (msg.obj != null) {
                            List<MyCloudFile> tmpList = (List<MyCloudFile>) msg.obj;
                            if (tmpList != null && tmpList.size() > 0) {
                                for (MyCloudFile tmpModel : tmpList) {
                                    tmpModel.setDir(false);
                                }
                                m_ListMyCloudFiles.addAll(tmpList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setCacheMyCloudDataToLocal(currentParentIds.get(0), m_ListMyCloudFiles);
                    formatMyCloudData();
                    break;
                case 230:
                    // No drawings or an error: rebuild the display from whatever folder data is
                    // held, which after the search filter can be an empty list.
                    hideDataLoadingProgress();
                    formatMyCloudData();
                    break;
                case 300:
                    // Download finished inside a sync run: move on to the next queued file.
                    // Outside a run, just redraw so the new state icon shows.
                    try {
                        hideDataLoadingProgress();
                        hideProgressTask();
                        if (boolSyncTaskRunning) {
                            syncFileTask(false);
                        } else {
                            formatMyCloudData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 301:
                    // Download finished from a tap: redraw first, then open the local file path
                    // carried in msg.obj.
                    try {
                        hideDataLoadingProgress();
                        hideProgressTask();
                        formatMyCloudData();
                        if (msg.obj != null) {
                            String strFilePath = msg.obj.toString();
                            FileUtils.openFileByApp(mContext, "cloud", strFilePath, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 310:
                    // Download failed: report it and, if a sync run is active, skip to the next
                    // queued file instead of stopping the whole run.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_downloadfailed));
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    }
                    break;
                case 400:
                    // Upload and edit succeeded. Continue the sync queue, or with no run active
                    // reload the folder so the new mcounter is compared on the next state check.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    } else {
                        getMyCloudFileModels(false, currentParentIds.get(0));
                    }
                    break;
                case 401:
                    // Upload succeeded from a tap: open the file without reloading the folder.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    if (msg.obj != null) {
                        String strFilePath = msg.obj.toString();
                        FileUtils.openFileByApp(mContext, "cloud", strFilePath, false);
                    }
                    break;
                case 410:
                    // Upload failed at the check, upload or edit step. A running sync still moves
                    // on to the next file.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_error));
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    }
                    break;
                case 800:
                    // Rename succeeded: reload the current folder from the server so the new name
                    // is shown and cached.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        ToastUtils.showToastPublic(getResources().getString(R.string.toast_success));
                        getFolderList(currentParentIds.get(0));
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
                case 900:
                    // One delete step finished: advance deleteIndex and delete the next id.
                    // Failures (901) also advance, so one file that cannot be deleted does not
                    // stop the rest.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        deleteIndex++;
                        deleteNetworkFilesTask(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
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
                case 1000:
                    // Folder creation succeeded: reload the current folder so the new folder is
                    // fetched and cached.
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        ToastUtils.showToastPublic(getResources().getString(R.string.toast_success));
                        getFolderList(currentParentIds.get(0));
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
                case 1100:
                    //上传通知
                    try {
                        // Carries the file model in msg.obj so the note upload starts on the main
                        // thread.
                        if (msg.obj != null) {
                            FileModel_NetworkDisk tmpModel = (FileModel_NetworkDisk) msg.obj;
                            uploadNoteInfo(tmpModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1101:
                    // Sent when a note sync ends, whether it succeeds, fails or is cancelled (see
                    // showUploadNoteInfoTips), and when an upload check fails mid-run. It moves
                    // the sync queue on, or refreshes the folder when no run is active.
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    } else {
                        getMyCloudFileModels(false, currentParentIds.get(0));
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Current filter and sort labels, handed back to the popup as its preselected entry.
     */
    private String strSelectFilter = "", strSelectSort = "";

    /**
     * Sort key handed to FileUtils.sortFileModel_NetworkDiskList; the sort popup sets it to
     * fileName, fileDate, fileSize or fileType.
     */
    private String strSortValue = "fileName";
    /**
     * Flipped on every known sort choice, even when the same key is picked again, so choosing name
     * twice toggles between ascending and descending. It starts true, so the first pick sorts
     * descending.
     */
    private boolean boolSortAsc = true;// 升序or降序

    /**
     * Tap handler shared by the list and the grid. In edit mode it toggles selection by fileId;
     * otherwise folders open and files go to a dialog chosen by their state number.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (boolEditMode) {
                if (checkFileModelSelected(m_ListFileModel_NetworkDisks.get(position))) {
                    removeFileModelSelected(m_ListFileModel_NetworkDisks.get(position));
                } else {
                    addFileModelSelected(m_ListFileModel_NetworkDisks.get(position));
                }
                showEditModeOperitionToolsBar();
            } else {
                int fileState = m_ListFileModel_NetworkDisks.get(position).getFileState();
                boolean isDir = m_ListFileModel_NetworkDisks.get(position).isDir();
                String fileId = m_ListFileModel_NetworkDisks.get(position).getFileId();
                String fileName = m_ListFileModel_NetworkDisks.get(position).getFileName();

                if (isDir) {
                    // Pushes the folder only if it is not already the current one, so a repeated
                    // tap does not stack the same id twice.
                    if (!currentParentIds.get(0).equalsIgnoreCase(fileId)) {
                        currentParentIds.add(0, fileId);
                        currentParentName.put(fileId, fileName);
                    }
                    getMyCloudFileModels(false, currentParentIds.get(0));
                } else {
                    // The state number from getMyCloudFileState picks the action. A row tap
                    // differs from a status-icon tap (ListItemClickListener) for states 2 and 21:
                    // the row tap opens the local file, while the icon tap offers a sync. A value
                    // not listed here does nothing.
                    switch (fileState) {
                        case 0:// 未下载
                            showDialogState1(true, m_ListFileModel_NetworkDisks.get(position));
                            break;
                        case 1:// 已下载
                            showDialogState2(true, m_ListFileModel_NetworkDisks.get(position), false);
                            break;
                        case 2:// 有编辑图标
                            showDialogState2(true, m_ListFileModel_NetworkDisks.get(position), false);
                            break;
                        case 3:// 有刷新图标
                            showDialogState3(true, m_ListFileModel_NetworkDisks.get(position),
                                    mContext.getResources().getString(R.string.networkdisk_operation_sync2), false);
                            break;
                        case 11:// 刷新图标
                            showDialogState2(true, m_ListFileModel_NetworkDisks.get(position), true);
                            break;
                        case 21:// 编辑图标和刷新
                            showDialogState2(true, m_ListFileModel_NetworkDisks.get(position), true);
                            break;
                        case 31:// 刷新图标和编辑
                            showDialogState3(true, m_ListFileModel_NetworkDisks.get(position),
                                    mContext.getResources().getString(R.string.networkdisk_operation_sync21), true);
                            break;
                        case 41:// 有冒号图标
                            showDialogState3(true, m_ListFileModel_NetworkDisks.get(position),
                                    mContext.getResources().getString(R.string.networkdisk_operation_sync3), true);
                            break;
                        case 4://请先删除同名文件
                            showDialogState3(true, m_ListFileModel_NetworkDisks.get(position),
                                    mContext.getResources().getString(R.string.networkdisk_operation_sync3), false);
                            break;
                    }
                }
            }
        }
    };
    /**
     * Opens the per-file operation menu outside edit mode. Returning true consumes the event, so
     * no tap follows a long press.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            if (!boolEditMode) {
                showDialogOperatioMenus(position);
            }
            return true;
        }
    };

    /**
     * Handles taps on a row's status icon. The row position comes from the tag that
     * HelperHolderView sets on that icon.
     */
    private View.OnClickListener ListItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.imageViewFileState) {
                // The tag is the adapter position as an Integer, so it parses back to the index in
                // the shown list.
                int position = Integer.parseInt(view.getTag().toString());
                int fileState = m_ListFileModel_NetworkDisks.get(position).getFileState();
                m_ListFileModel_NetworkDisks.get(position).getFileId();
                switch (fileState) {
                    case 0:// 未下载
                        showDialogState1(false, m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case 1:// 已下载
                        showDialogState2(false, m_ListFileModel_NetworkDisks.get(position), false);
                        break;
                    case 2:// 有编辑图标
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(position),
                                mContext.getResources().getString(R.string.networkdisk_operation_sync1), false);
                        break;
                    case 3:// 有刷新图标
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(position),
                                mContext.getResources().getString(R.string.networkdisk_operation_sync2), false);
                        break;
                    case 11:// 刷新图标
                        showDialogState2(false, m_ListFileModel_NetworkDisks.get(position), true);
                        break;
                    case 21:// 编辑图标和刷新
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(position),
                                mContext.getResources().getString(R.string.networkdisk_operation_sync11), true);
                        break;
                    case 31:// 刷新图标和编辑
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(position),
                                mContext.getResources().getString(R.string.networkdisk_operation_sync21), true);
                        break;
                    case 41:// 有冒号图标
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(position),
                                mContext.getResources().getString(R.string.networkdisk_operation_sync3), true);
                        break;
                    case 4://请先删除同名文件
                        showDialogState3(false, m_ListFileModel_NetworkDisks.get(position),
                                mContext.getResources().getString(R.string.networkdisk_operation_sync3), false);
                        break;
                }
            }
        }
    };

    /**
     * The bottom bar buttons act on the whole edit-mode selection, which is why they pass null
     * instead of a single model. Each also records an analytics event.
     */
    private View.OnClickListener FileOperationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.buttonOperationSync) {
                JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_SYNCHRONIZE");
                syncNetworkFiles(false, null);
            } else if (view.getId() == R.id.buttonOperationMove) {
                JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_MOVE");
                moveNetworkFiles(null);
            } else if (view.getId() == R.id.buttonOperationDelete) {
                JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_DELETE");
                showDialogDeleteNetwork(null);
            }
        }
    };

    /**
     * String resource ids of the menu that is open. The menu callback maps the clicked position
     * back through this array to pick the action.
     */
    private int[] intOperationMenus = null;

    /**
     * boolSyncTaskRunning marks an active sync queue, and boolSyncTaskCancel stops it at the next
     * syncFileTask call. Result handlers check the running flag to choose between advancing the
     * queue and reloading the folder.
     */
    boolean boolSyncTaskCancel = true, boolSyncTaskRunning = false;
    /**
     * Index, in the id list rebuilt by deleteNetworkFilesTask, of the delete in flight. -1 means
     * no run, and any value outside the list ends the run.
     */
    private int deleteIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must exist before setDataAdapter and showEditMode touch them,
        // and the adapter must exist before loadCloudInfo can push data into it.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_file_search_mycloud);
        mContext = this;

        // Without the extra, the search starts at the root id "0".
        if (getIntent().hasExtra(FILE_SEARCH_ROOT))
            strSearchFileRoot = getIntent().getStringExtra(FILE_SEARCH_ROOT);
        else
            strSearchFileRoot = "0";

        initView();
        setDataAdapter();
        showEditMode();
        loadCloudInfo();

        // The grid goes through onScreenChangen here and again in onConfigurationChanged, so both
        // the first layout and each later configuration change are handled.
        onScreenChangen(appDataShow_GridView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onScreenChangen(appDataShow_GridView);
    }

    /**
     * 加载云数据
     */
    private void loadCloudInfo() {
        // Does nothing when the user is not logged in, which leaves currentParentIds empty.
        if (AppSharedPreferences.getInstance().getUserLoginStatus()) {
            // Resets the folder stack to the search root, so a reload triggered from an EventBus
            // event always starts from the top again.
            currentParentIds.clear();
            currentParentName.clear();
            currentParentIds.add(0, strSearchFileRoot);
            currentParentName.put("0", mContext.getResources().getString(R.string.menu_bottom_cloud));

            // Download and conflict folders are looked up per user id, so two accounts on one
            // device keep their files apart.
            ACCOUNT_PREFS_NAME_MYCLOUD = "prefs_MyCloud_"
                    + AppSharedPreferences.getInstance().getUserId();
            FOLDERDOWNLOAD_PATH = ApplicationStone.getInstance().getAppMyCloudPathDownload(
                    AppSharedPreferences.getInstance().getUserId());
            FOLDERCONFLICT_PATH = ApplicationStone.getInstance().getAppMyCloudPathConflict(
                    AppSharedPreferences.getInstance().getUserId());

            // Shows the cached listing at once when there is one. Only an empty or missing cache
            // triggers a network fetch.
            m_ListMyCloudFiles = getCacheMyCloudDataToLocal(currentParentIds.get(0));
            if (m_ListMyCloudFiles != null && m_ListMyCloudFiles.size() > 0) {
                formatMyCloudData();
            } else {
                getFolderList(currentParentIds.get(0));
            }
        }
    }

    /**
     * 显示数据加载进度框
     */
    private void showDataLoadingProgress() {
        // The dialog is built once and reused. Clearing boolCancelLoading here is what lets
        // callbacks post their results again for the new request.
        try {
            boolCancelLoading = false;
            if (mCustomDialogLoading == null) {
                mCustomDialogLoading = new CustomDialogProgressLoading.Builder(mContext).setTitle("")
                        .setCancelable(false).create();

                // Cancel hides both dialogs and sets boolCancelLoading, so callbacks that check it
                // skip their messages. The request itself is not cancelled here.
                mCustomDialogLoading.getCancelButton().setOnClickListener(
                        new OnClickListener() {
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
     * 隐藏数据加载进度框
     */
    private void hideDataLoadingProgress() {
        try {
            if (mCustomDialogLoading != null)
                mCustomDialogLoading.dismiss();
            // Also stops the spinner of whichever swipe layout is visible, because pull-to-refresh
            // leads to the same hide call.
            if (isGridView)
                swipeRefreshLayoutGrid.setRefreshing(false);
            else
                swipeRefreshLayoutList.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示进度框
     */
    private void showProgressTask(String title, String message) {
        // Built once. Later calls only change the title and message and reset the bar to 0 of 0,
        // so the value from an earlier transfer does not show.
        try {
            if (mCustomDialogProgressTask == null) {
                mCustomDialogProgressTask = new CustomDialogProgressTask(mContext);
                mCustomDialogProgressTask.setProgressStyle(1);// 设置样式
                mCustomDialogProgressTask.setOnClickButtonCancel(new CustomDialogProgressTask.OnClickButtonCancel() {
                    @Override
                    public void onClick(View v, String strName) {
                        hideProgressTask();
                        hideDataLoadingProgress();
                        // Cancels the transfer held in mHttpCancelable and marks the sync queue
                        // cancelled, so the next syncFileTask call ends the run.
                        if (mHttpCancelable != null) {
                            boolSyncTaskCancel = true;
                            mHttpCancelable.cancel();
                            hideDataLoadingProgress();
                        }
                    }
                });
            }
            mCustomDialogProgressTask.setTitle(title);
            mCustomDialogProgressTask.setMessage(message);
            mCustomDialogProgressTask.setProgress(0, 0);// 清空上次进度
            if (mCustomDialogProgressTask != null && !mCustomDialogProgressTask.isShowing())
                mCustomDialogProgressTask.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变进度框的进度条状态
     */
    void showProgressTaskValue(long total, long current) {
        // Does nothing while the dialog has not been built; called from download and rename
        // progress callbacks.
        if (mCustomDialogProgressTask != null)
            mCustomDialogProgressTask.setProgress(total, current);
    }

    /**
     * 隐藏进度框
     */
    private void hideProgressTask() {
        if (mCustomDialogProgressTask != null)
            mCustomDialogProgressTask.dismiss();
    }

    /**
     * 显示编辑模式
     */
    private void showEditMode() {
        // In edit mode, long press and pull-to-refresh are off and the multi-select header shows.
        // Leaving edit mode clears the selection and the select-all box and hides the bottom bar.
        // The adapter is notified either way, so rows show or hide their check boxes.
        try {
            if (boolEditMode) {
                appDataShow_ListView.setOnItemLongClickListener(null);
                appDataShow_GridView.setOnItemLongClickListener(null);
                swipeRefreshLayoutList.setEnabled(false);
                swipeRefreshLayoutGrid.setEnabled(false);

                viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect).setVisibility(View.VISIBLE);
                viewOperationToolBarTop.findViewById(R.id.viewFileFilter).setVisibility(View.GONE);
            } else {
                appDataShow_ListView.setOnItemLongClickListener(onItemLongClickListener);
                appDataShow_GridView.setOnItemLongClickListener(onItemLongClickListener);
                swipeRefreshLayoutList.setEnabled(true);
                swipeRefreshLayoutGrid.setEnabled(true);

                viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect).setVisibility(View.GONE);
                viewOperationToolBarTop.findViewById(R.id.viewFileFilter).setVisibility(View.VISIBLE);
                checkBoxSelectAll.setChecked(false);
                clearFileModelSelected();
                showEditModeOperitionToolsBar();
            }
            mQuickAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示编辑操作工具条
     */
    private void showEditModeOperitionToolsBar() {
        // The bottom bar shows only in edit mode with at least one selected entry and no folder
        // among them. A single folder in the selection hides the whole bar.
        try {
            if (boolEditMode && m_ListFileModel_NetworkDisksSelected != null
                    && m_ListFileModel_NetworkDisksSelected.size() > 0) {
                viewOperationToolBarBottom.setVisibility(View.VISIBLE);
                boolean containDir = false;
                for (FileModel_NetworkDisk tempModel : m_ListFileModel_NetworkDisksSelected) {
                    if (tempModel.isDir()) {
                        containDir = true;
                        break;
                    }
                }
                if (containDir) {
                    viewOperationToolBarBottom.setVisibility(View.GONE);
                } else {
                    viewOperationToolBarBottom.setVisibility(View.VISIBLE);
                }
            } else {
                viewOperationToolBarBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示筛选窗口
     */
    private void showPopupWindowFilterAndSort(View anchor, List<String> filterData, String filterDefaiult) {
        // A new popup is built on each open. The anchor view's id tells the callback whether a
        // filter or a sort was picked.
        mPopupWindowsFileFilter = new PopupWindowsFileFilter(mContext, anchor, filterData, filterDefaiult);
        mPopupWindowsFileFilter.setPopupSelect(new PopupWindowsFileFilter.PopupSelectInterface() {
            @Override
            public void onPopupSelectItem(View v, String selectValue) {
                if (v.getId() == R.id.textViewFileFilter) {
                    strSelectFilter = selectValue;
                    textViewFileFilter.setText(selectValue);
                    filterFileModelsShow(selectValue);

                    // One analytics event per known type; any other label records nothing.
                    if (selectValue
                            .equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_ALL");
                    } else if (selectValue.equalsIgnoreCase("DWG")) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DWG");
                    } else if (selectValue.equalsIgnoreCase("OCF")) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_OCF");
                    } else if (selectValue.equalsIgnoreCase("DXF")) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DXF");
                    } else if (selectValue.equalsIgnoreCase("DWS")) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DWS");
                    }
                } else if (v.getId() == R.id.textViewFileSort) {
                    strSelectSort = selectValue;
                    textViewFileSort.setText(selectValue);

                    // Each known sort label sets the key and flips the direction before sorting.
                    // An unknown label changes neither, but the arrow icon below still follows
                    // boolSortAsc.
                    if (selectValue.equalsIgnoreCase(mContext.getString(R.string.sort_time))) {
                        boolSortAsc = !boolSortAsc;
                        strSortValue = "fileDate";
                        sortFileModelsShow();
                        JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TIME");
                    } else if (selectValue.equalsIgnoreCase(mContext.getString(R.string.sort_name))) {
                        boolSortAsc = !boolSortAsc;
                        strSortValue = "fileName";
                        sortFileModelsShow();
                        JNIMethodCall.setUmengDataAnalysis("CALL_SORT_NAME");
                    } else if (selectValue.equalsIgnoreCase(mContext.getString(R.string.sort_size))) {
                        boolSortAsc = !boolSortAsc;
                        strSortValue = "fileSize";
                        sortFileModelsShow();
                        JNIMethodCall.setUmengDataAnalysis("CALL_SORT_SIZE");
                    } else if (selectValue.equalsIgnoreCase(mContext.getString(R.string.sort_type))) {
                        boolSortAsc = !boolSortAsc;
                        strSortValue = "fileType";
                        sortFileModelsShow();
                        JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TYPE");
                    }
                    // The left drawable shows the current direction; the right arrow stays the
                    // same.
                    if (boolSortAsc) {
                        textViewFileSort.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.file_sort_asc,
                                0,
                                R.drawable.filter_arrows_down, 0);
                    } else {
                        textViewFileSort.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.file_sort_des,
                                0,
                                R.drawable.filter_arrows_down, 0);
                    }
                }
            }
        });
        mPopupWindowsFileFilter.show();
    }

    /**
     * 筛选并显示文件
     */
    private void filterFileModelsShow(String filterStyle) {
        // Filters from FilterAll, not from the shown list, so switching from DWG to DXF does not
        // start from a list that is already narrowed. The type match ignores case and folders
        // never pass a type filter. The "all" label or an empty value shows FilterAll itself, so
        // both fields then refer to the same list object.
        try {
            if (!TextUtils.isEmpty(filterStyle)
                    && !filterStyle.equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
                List<FileModel_NetworkDisk> tmpList = new ArrayList<FileModel_NetworkDisk>();
                for (FileModel_NetworkDisk tmpModel : m_ListFileModel_NetworkDisksFilterAll) {
                    if (!tmpModel.isDir() && tmpModel.getFileType().equalsIgnoreCase(filterStyle)) {
                        tmpList.add(tmpModel);
                    }
                }
                m_ListFileModel_NetworkDisks = tmpList;
            } else {
                m_ListFileModel_NetworkDisks = m_ListFileModel_NetworkDisksFilterAll;
            }
            // Keeps the adapter from receiving null when nothing has been built yet.
            if (m_ListFileModel_NetworkDisks == null)
                m_ListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
            mQuickAdapter.replaceAll(m_ListFileModel_NetworkDisks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排序并显示文件
     */
    private void sortFileModelsShow() {
        // Sorts the shown list in place. With no type filter active this is the same object as
        // FilterAll, so both take the new order.
        try {
            if (m_ListFileModel_NetworkDisks == null)
                m_ListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
            FileUtils.sortFileModel_NetworkDiskList(m_ListFileModel_NetworkDisks, strSortValue, boolSortAsc);
            mQuickAdapter.replaceAll(m_ListFileModel_NetworkDisks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the header, search box, toolbars, both adapter views and both swipe layouts.
     * Everything runs inside one try, so a missing view stops the wiring after that point.
     */
    private void initView() {
        try {
            showBaseHeader();
            getHeaderTextViewTitle().setText(mContext.getString(R.string.search_in_mycloud));
            hideHeaderButtonLeft(false);
            getHeaderButtonLeft().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackForResult();
                }
            });
            hideHeaderButtonRight(true);

            editTextSearchValue = (EditText) findViewById(R.id.editTextSearchValue);
            // Each change is passed through FileUtils.getFileNameFilterSearch. If that alters the
            // text it is written back and the cursor moved to the end; this fires the watcher
            // again with text that already matches, so it stops after one extra pass. The
            // search-now icon shows only while the filtered text is not empty.
            editTextSearchValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editStr = editTextSearchValue.getText().toString();
                    String filterStr = FileUtils.getFileNameFilterSearch(editStr.toString());
                    if (!editStr.equals(filterStr)) {
                        editTextSearchValue.setText(filterStr);
                        ViewHelperUtils.setEditTextCursorToLast(editTextSearchValue);
                    }

                    if (TextUtils.isEmpty(filterStr)) {
                        if (findViewById(R.id.imageViewFileSearchNow).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.imageViewFileSearchNow).setVisibility(View.GONE);
                        }
                    } else {
                        if (findViewById(R.id.imageViewFileSearchNow).getVisibility() != View.VISIBLE) {
                            findViewById(R.id.imageViewFileSearchNow).setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The keyboard search key acts like the search icon. A non-blank key fetches the
            // folder again; a blank one just rebuilds from the data held, which gives an empty
            // list because formatMyCloudData keeps nothing for an empty key.
            editTextSearchValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //点击搜索的时候隐藏软键盘
                        InputKeyBoardTools.hideSoftInput(mContext, editTextSearchValue);
                        if (!TextUtils.isEmpty(editTextSearchValue.getText().toString().trim())) {
                            getMyCloudFileModels(true, currentParentIds.get(0));
                        } else {
                            formatMyCloudData();
                        }
                        return true;
                    }
                    return false;
                }
            });

            // Clearing empties both the shown list and the adapter without a network call.
            findViewById(R.id.imageViewClearValue).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editTextSearchValue.setText("");
                    if (m_ListFileModel_NetworkDisks != null && mQuickAdapter != null) {
                        m_ListFileModel_NetworkDisks.clear();
                        mQuickAdapter.clear();
                    }
                }
            });
            findViewById(R.id.imageViewFileSearchNow).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(editTextSearchValue.getText().toString().trim())) {
                        getMyCloudFileModels(true, currentParentIds.get(0));
                    } else {
                        formatMyCloudData();
                    }
                }
            });

            // Both bars start hidden until edit mode or a selection shows them.
            viewOperationToolBarTop = findViewById(R.id.viewOperationToolBarTop);
            viewOperationToolBarBottom = findViewById(R.id.viewOperationToolBarBottom);

            viewOperationToolBarBottom.setVisibility(View.GONE);
            viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect).setVisibility(View.GONE);

            checkBoxSelectAll = (CheckBox) viewOperationToolBarTop.findViewById(R.id.checkBoxSelectAll);
            textViewSelectCount = (TextView) viewOperationToolBarTop.findViewById(R.id.textViewSelectCount);

            // Checking replaces the selection with every shown entry; unchecking empties it. The
            // bottom bar is then recomputed.
            checkBoxSelectAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBoxSelectAll.isChecked()) {
                        addFileModelSelected(m_ListFileModel_NetworkDisks);
                    } else {
                        clearFileModelSelected();
                    }
                    showEditModeOperitionToolsBar();
                }
            });

            // All three bottom buttons share one listener that branches on the view id.
            viewOperationToolBarBottom.findViewById(R.id.buttonOperationSync).setOnClickListener(
                    FileOperationOnClickListener);
            viewOperationToolBarBottom.findViewById(R.id.buttonOperationMove).setOnClickListener(
                    FileOperationOnClickListener);
            viewOperationToolBarBottom.findViewById(R.id.buttonOperationDelete).setOnClickListener(
                    FileOperationOnClickListener);

            imageViewFolderAdd = (ImageView) findViewById(R.id.imageViewFolderAdd);
            imageViewFileSearch = (ImageView) findViewById(R.id.imageViewFileSearch);
            imageViewFileShowMode = (ImageView) findViewById(R.id.imageViewFileShowMode);
            imageViewFolderAdd.setVisibility(View.GONE);
            imageViewFileSearch.setVisibility(View.GONE);

            // Switching view builds a fresh adapter for the other layout through setDataAdapter.
            // Only switching to the grid records an analytics event.
            imageViewFileShowMode.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    isGridView = !isGridView;
                    if (isGridView)
                        JNIMethodCall.setUmengDataAnalysis("OPEN_THUMBNAIL");
                    setDataAdapter();
                }
            });

            textViewFileFilter = (TextView) findViewById(R.id.textViewFileFilter);
            textViewFileFilter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupWindowFilterAndSort(view, AppConstants.getFileFilterData(mContext), strSelectFilter);
                }
            });

            textViewFileSort = (TextView) findViewById(R.id.textViewFileSort);
            textViewFileSort.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupWindowFilterAndSort(view, AppConstants.getFileSortData(mContext), strSelectSort);
                }
            });
            // Default sort label is name, matching strSortValue's starting value of fileName.
            strSelectSort = mContext.getString(R.string.sort_name);
            textViewFileSort.setText(strSelectSort);

            // One empty-state widget serves both views and shows the no-search-result text and
            // image.
            NoDataTipsWidget nodata_tipsview = (NoDataTipsWidget)findViewById(R.id.nodata_tipsview);
            nodata_tipsview.setText(mContext.getString(R.string.nodata_search));
            nodata_tipsview.setImage(R.drawable.nodata_search);

            appDataShow_ListView = (ListView) findViewById(R.id.appDataShow_ListView);
            appDataShow_ListView.setEmptyView(nodata_tipsview);
            appDataShow_ListView.setOnItemClickListener(onItemClickListener);
            appDataShow_ListView.setOnItemLongClickListener(onItemLongClickListener);

            appDataShow_GridView = (GridView) findViewById(R.id.appDataShow_GridView);
            appDataShow_GridView.setEmptyView(nodata_tipsview);
            appDataShow_GridView.setOnItemClickListener(onItemClickListener);
            appDataShow_GridView.setOnItemLongClickListener(onItemLongClickListener);

            // Both swipe layouts start disabled. The scroll listeners enable pull-to-refresh only
            // while the first item is at the top, and showEditMode turns it off in edit mode.
            this.swipeRefreshLayoutList = ViewHelperUtils.findSwipeRefreshLayoutById(this, R.id.swipeRefreshLayoutList);
            this.swipeRefreshLayoutList.setEnabled(false);
            this.swipeRefreshLayoutList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefreshLayoutList.setRefreshing(true);
                    getMyCloudFileModels(false, currentParentIds.get(0));
                }
            });
            appDataShow_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // A pull gesture anywhere but the top would otherwise start a refresh while
                    // the user scrolls up.
                    if (firstVisibleItem == 0) {
                        swipeRefreshLayoutList.setEnabled(true);
                    } else {
                        swipeRefreshLayoutList.setEnabled(false);
                    }
                }
            });

            this.swipeRefreshLayoutGrid = ViewHelperUtils.findSwipeRefreshLayoutById(this, R.id.swipeRefreshLayoutGrid);
            this.swipeRefreshLayoutGrid.setEnabled(false);
            this.swipeRefreshLayoutGrid.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefreshLayoutGrid.setRefreshing(true);
                    getMyCloudFileModels(false, currentParentIds.get(0));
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
     * Replaces the selection rather than appending, so selecting all twice does not duplicate
     * entries. A null list leaves the selection as it was. It also updates the "(n)" counter and
     * records the select-all analytics event.
     */
    private void addFileModelSelected(List<FileModel_NetworkDisk> list) {
        if (list != null) {
            m_ListFileModel_NetworkDisksSelected.clear();
            m_ListFileModel_NetworkDisksSelected.addAll(list);
        }
        mQuickAdapter.notifyDataSetChanged();
        textViewSelectCount.setText(String.format("(%d)", m_ListFileModel_NetworkDisksSelected.size()));
        JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_ALL");
    }

    /**
     * Appends without a duplicate check; onItemClick calls it only after checkFileModelSelected
     * has found the entry absent. When the count reaches the shown list's size, select-all is
     * ticked, for example at 3 of 3.
     */
    private void addFileModelSelected(FileModel_NetworkDisk model) {
        m_ListFileModel_NetworkDisksSelected.add(model);
        if (m_ListFileModel_NetworkDisks.size() == m_ListFileModel_NetworkDisksSelected.size()) {
            checkBoxSelectAll.setChecked(true);
        }
        mQuickAdapter.notifyDataSetChanged();
        textViewSelectCount.setText(String.format("(%d)", m_ListFileModel_NetworkDisksSelected.size()));
    }

    /**
     * Removes the first match by fileId, scanning from the end. Any count below the shown total
     * unticks select-all, for example at 2 of 3.
     */
    private void removeFileModelSelected(FileModel_NetworkDisk model) {
        if (m_ListFileModel_NetworkDisksSelected != null && model != null) {
            for (int i = m_ListFileModel_NetworkDisksSelected.size() - 1; i >= 0; i--) {
                if (model.getFileId().equalsIgnoreCase(m_ListFileModel_NetworkDisksSelected.get(i).getFileId())) {
                    m_ListFileModel_NetworkDisksSelected.remove(i);
                    break;
                }
            }
        }
        if (m_ListFileModel_NetworkDisks.size() != m_ListFileModel_NetworkDisksSelected.size()) {
            checkBoxSelectAll.setChecked(false);
        }
        mQuickAdapter.notifyDataSetChanged();
        textViewSelectCount.setText(String.format("(%d)", m_ListFileModel_NetworkDisksSelected.size()));
    }

    /**
     * Empties the selection and resets the counter to "(0)".
     */
    private void clearFileModelSelected() {
        if (m_ListFileModel_NetworkDisksSelected != null)
            m_ListFileModel_NetworkDisksSelected.clear();
        mQuickAdapter.notifyDataSetChanged();
        textViewSelectCount.setText(String.format("(%d)", m_ListFileModel_NetworkDisksSelected.size()));
    }

    /**
     * Matches by fileId ignoring case, not by object identity, so a model rebuilt by
     * formatMyCloudData still shows as selected.
     */
    private boolean checkFileModelSelected(FileModel_NetworkDisk model) {
        if (m_ListFileModel_NetworkDisksSelected != null && model != null) {
            for (FileModel_NetworkDisk tmpModel : m_ListFileModel_NetworkDisksSelected) {
                if (model.getFileId().equalsIgnoreCase(tmpModel.getFileId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With network, reloads the current folder (index 0 of currentParentIds) from the server.
     * Offline, it rebuilds the display from that folder's cache.
     */
    private void getMyCloudFileModels(boolean fromSearch, String parentId) {
        try {
            if (checkNetworkAvailable(true)) {
                getFolderList(currentParentIds.get(0));
            } else {
                m_ListMyCloudFiles = getCacheMyCloudDataToLocal(currentParentIds.get(0));
                formatMyCloudData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is built on each switch because the two views use different row layouts. Only
     * the swipe layout of the active view stays visible.
     */
    private void setDataAdapter() {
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
     * Both adapters bind rows through HelperHolderView and differ only in their row layout.
     */
    private QuickAdapter<FileModel_NetworkDisk> getQuickAdapter() {
        QuickAdapter<FileModel_NetworkDisk> tmpAdapter = null;

        if (isGridView) {
            tmpAdapter = new QuickAdapter<FileModel_NetworkDisk>(mContext, R.layout.public_item_grid_netdisk,
                    m_ListFileModel_NetworkDisks) {
                @Override
                protected void convert(BaseAdapterHelper helper, FileModel_NetworkDisk item) {
                    HelperHolderView(helper, item);
                }
            };
        } else {
            tmpAdapter = new QuickAdapter<FileModel_NetworkDisk>(mContext, R.layout.public_item_list_netdisk,
                    m_ListFileModel_NetworkDisks) {
                @Override
                protected void convert(BaseAdapterHelper helper, FileModel_NetworkDisk item) {
                    HelperHolderView(helper, item);
                }
            };
        }

        return tmpAdapter;
    }

    /**
     * Binds one row for both layouts. In edit mode the status icon is disabled and not clickable,
     * so a tap on it falls through to row selection.
     */
    private void HelperHolderView(BaseAdapterHelper helper, FileModel_NetworkDisk item) {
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
            if (item != null) {
                // The check box reflects the selection by fileId, so it stays right after the list
                // is rebuilt.
                if (checkFileModelSelected(item)) {
                    helper.setChecked(R.id.checkBoxFileSelect, true);
                } else {
                    helper.setChecked(R.id.checkBoxFileSelect, false);
                }
                helper.setText(R.id.textViewFileName, item.getFileName());
                // Rows with changed notes get a mark beside the name. The drawable is cleared
                // otherwise, because row views are reused for other items.
                if (item.getNoteChangeCount() > 0) {
                    ((TextView) helper.getView(R.id.textViewFileName)).setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.cad_cmd_note_mark, 0, 0, 0);
                } else {
                    ((TextView) helper.getView(R.id.textViewFileName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                helper.setText(R.id.textViewFileDate, item.getFileDateShow());
                helper.setText(R.id.textViewFileSize, item.getFileSizeShow());
                // Folders hide size and status icon; files show both again, since the row view may
                // have been used for a folder before.
                if (item.isDir()) {
                    helper.setVisible(R.id.textViewFileSize, false);
                    helper.setVisible(R.id.imageViewFileState, false);
                } else {
                    helper.setVisible(R.id.textViewFileSize, true);
                    helper.setVisible(R.id.imageViewFileState, true);
                }
                // The position tag lets ListItemClickListener find the model when the status icon
                // is tapped.
                helper.setTag(R.id.imageViewFileState, helper.getPosition());
                helper.setOnClickListener(R.id.imageViewFileState, ListItemClickListener);

                /**
                 * fileState 0、灰色下载，1、绿色已下载 2、编辑图标 3、刷新图标 11、刷新图标 21、编辑图标
                 * 31、刷新图标 41、有冒号
                 */
                int fileState = item.getFileState();
                // The type icon is set first as a fallback. A downloaded DWG-type file then loads
                // its local thumbnail file; a file not downloaded loads from fileIcon, which
                // formatMyCloudData filled with the server thumbnail URL.
                boolean isDownload = item.isDownload();
                int tmpIconId = FileUtils.getFileIcon(item.isDir(), item.getFileName());
                helper.setImageResource(R.id.imageViewFileIcon, tmpIconId);
                if (isDownload) {
                    if (ApplicationStone.getInstance().isSupportFileType_Dwg(item.getFileType())
                            && !TextUtils.isEmpty(item.getFileIcon())) {
                        defaultLoadImage2View(mContext, new File(item.getFileIcon()),
                                helper.getView(R.id.imageViewFileIcon), tmpIconId, tmpIconId);
                    }
                } else {
                    if (item.isDir()) {
                        helper.setImageResource(R.id.imageViewFileIcon, R.drawable.file_icon_folder);
                    } else {
                        if (ApplicationStone.getInstance().isSupportFileType_Dwg(item.getFileType())
                                && !TextUtils.isEmpty(item.getFileIcon())) {
                            defaultLoadImage2View(mContext, item.getFileIcon(),
                                    helper.getView(R.id.imageViewFileIcon), tmpIconId, tmpIconId);
                        }
                    }
                }
                // States 2, 3, 11, 21 and 31 share the sync icon, and 4 and 41 share the conflict
                // icon. Any other value, such as -1, hides the icon.
                switch (fileState) {
                    case 0:// 未下载
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_network);
                        break;
                    case 1:// 已下载
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_download);
                        break;
                    case 2:// 有编辑图标
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_sync);
                        break;
                    case 3:// 有刷新图标
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_sync);
                        break;
                    case 11:// 刷新图标
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_sync);
                        break;
                    case 21:// 编辑图标和刷新
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_sync);
                        break;
                    case 31:// 刷新图标和编辑
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_sync);
                        break;
                    case 41:// 有冒号图标
                        helper.setImageResource(R.id.imageViewFileState, R.drawable.netdisk_state_conflict);
                        break;
                    case 4://同名文件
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

    /**
     * Later checks override earlier ones: the base set, then the share set when checkChinaPoint
     * passes, then the folder set, then the archive set for names ending in .ZIP or .RAR in any
     * case. So a .zip file always gets the archive menu.
     */
    private void showDialogOperatioMenus(final int position) {
        intOperationMenus = AppConstants.MENUS_TAB2_CLOUD_ALL;
        if (checkChinaPoint()) {
            intOperationMenus = AppConstants.MENUS_TAB2_CLOUD_ALL_SHARE;
        }
        if (m_ListFileModel_NetworkDisks.get(position).isDir()) {
            intOperationMenus = AppConstants.MENUS_TAB2_CLOUD_ALL_DIR;
        }
        if (m_ListFileModel_NetworkDisks.get(position).getFileName().toUpperCase().endsWith(".ZIP")
                || m_ListFileModel_NetworkDisks.get(position).getFileName().toUpperCase().endsWith(".RAR")) {
            intOperationMenus = AppConstants.MENUS_TAB2_CLOUD_ALL_RAR;
        }

        mCustomDialogOperationMenus = new CustomDialogOperationMenus(mContext, intOperationMenus);
        mCustomDialogOperationMenus.setOperationInterface(new CustomDialogOperationMenus.OperationInterface() {
            @Override
            public void onItemMenuClick(AdapterView<?> parent, View view,
                                        int position2, long id) {
                // intOperationMenus holds string ids, so the clicked position maps straight to an
                // action. The dialog is dismissed after any choice.
                switch (intOperationMenus[position2]) {
                    case R.string.detail:// 详细
                        JNIMethodCall.setUmengDataAnalysis("CALL_LONGPRESS_DETAIL");
                        detailNetworkFiles(m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.sync:// 同步
                        syncNetworkFiles(false, m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.move:// 移动
                        moveNetworkFiles(m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.delete:// 删除
                        showDialogDeleteNetwork(m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.cancel:// 取消
                        JNIMethodCall.setUmengDataAnalysis("CALL_LONGPRESS_CANCEL");
                        mCustomDialogOperationMenus.dismiss();
                        break;
                    case R.string.rename:// 重命名
                        renameNetworkFiles(m_ListFileModel_NetworkDisks.get(position));
                        break;
                    case R.string.file_unpack:// 解压缩
                        // An archive not yet downloaded (state 0) is fetched first through the tap
                        // path; otherwise it is opened from its local path.
                        if (m_ListFileModel_NetworkDisks.get(position).getFileState() == 0) {
                            showDialogState1(true, m_ListFileModel_NetworkDisks.get(position));
                        } else {
                            FileUtils.openFileByApp_RAR_ZIP(mContext, "cloud",
                                    m_ListFileModel_NetworkDisks.get(position).getFilePath(), true);
                        }
                        break;
                    case R.string.share:// 分享
                        shareFiles(m_ListFileModel_NetworkDisks.get(position));
                        break;
                }
                mCustomDialogOperationMenus.dismiss();
            }
        });
        mCustomDialogOperationMenus.show();
    }

    /**
     * 创建文件夹
     *
     * @param folderName
     * @param parentId
     */
    private void getFolderNew(String folderName, String parentId) {
        // Creates a folder and reports through 1000 or 1001, which reload the folder or show an
        // error.
        showDataLoadingProgress();
        BaseAPI.getFolderNew(folderName, parentId, parentId,
                new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        boolean bSuccess = false;
                        try {
                            PublicResponse resp = JSON.parseObject(result, PublicResponse.class);
                            // A relogin code also clears the stored login, on top of the failure
                            // message.
                            if (resp != null && resp.getCode().equalsIgnoreCase("0"))
                                bSuccess = true;
                            if (resp != null && resp.isReLogin(resp.getCode())) {
                                clearLoginInfo();
                            }
                        } catch (Exception e) {
                            ToastUtils.showToastPublicBottom(mContext.getResources().getString(R.string.toast_error));
                        }

                        // Skipped when the user cancelled the loading dialog, so no toast or
                        // reload follows.
                        if (!boolCancelLoading) {
                            if (bSuccess) {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 1000;
                                msg.obj = "";
                                handlerFragmentChild.sendMessage(msg);
                            } else {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 1001;
                                msg.obj = "";
                                handlerFragmentChild.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getFolderNew", ex.getMessage());
                        if (!boolCancelLoading) {
                            ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
                            Message msg = handlerFragmentChild.obtainMessage();
                            msg.what = 1001;
                            msg.obj = "";
                            handlerFragmentChild.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 获取文件夹列表
     *
     * @param parentId
     */
    private void getFolderList(String parentId) {
        // First half of a folder load. It asks for the subfolders and posts 200 with the list, or
        // 210 when there are none, the reply fails to parse or the call errors. Both messages go
        // on to getDrawingList.
        showDataLoadingProgress();
        BaseAPI.getFolderList(parentId,
                new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        List<MyCloudFile> folderFile = null;
                        try {
                            PublicResponse resp = JSON.parseObject(result, PublicResponse.class);
                            if (resp != null && resp.getCode().equalsIgnoreCase("0")) {
                                MyCloudFileRS rs = JSON.parseObject(resp.getRs(), MyCloudFileRS.class);
                                // A count of zero is treated as no folders, even if the list field
                                // is filled.
                                if (rs != null && rs.getCount() > 0) {
                                    folderFile = rs.getSubFolders();
                                }
                            }
                            if (resp != null && resp.isReLogin(resp.getCode())) {
                                clearLoginInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!boolCancelLoading) {
                            if (folderFile != null && folderFile.size() > 0) {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 200;
                                msg.obj = folderFile;
                                handlerFragmentChild.sendMessage(msg);
                            } else {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 210;
                                msg.obj = "";
                                handlerFragmentChild.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getFolderList", ex.getMessage());
                        if (!boolCancelLoading) {
                            ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
                            Message msg = handlerFragmentChild.obtainMessage();
                            msg.what = 210;
                            msg.obj = "";
                            handlerFragmentChild.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 获取图纸列表
     *
     * @param parentId
     */
    private void getDrawingList(String parentId) {
        // Second half of a folder load. It fetches the files in the folder and posts 220 with them
        // or 230; the loading dialog opened by getFolderList is hidden only in those handlers.
        BaseAPI.getDrawingList(parentId,
                new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        List<MyCloudFile> drawingList = null;
                        try {
                            PublicResponse resp = JSON.parseObject(result, PublicResponse.class);
                            if (resp != null && resp.getCode().equalsIgnoreCase("0")) {
                                MyCloudFileRS rs = JSON.parseObject(resp.getRs(), MyCloudFileRS.class);
                                if (rs != null && rs.getCount() > 0) {
                                    drawingList = rs.getFiles();
                                }
                            }
                            if (resp != null && resp.isReLogin(resp.getCode())) {
                                clearLoginInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!boolCancelLoading) {
                            if (drawingList != null && drawingList.size() > 0) {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 220;
                                msg.obj = drawingList;
                                handlerFragmentChild.sendMessage(msg);
                            } else {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 230;
                                msg.obj = "";
                                handlerFragmentChild.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getFolderList", ex.getMessage());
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
     * 下载图纸
     *
     * @param boolOnItemClick
     * @param fileModel_NetworkDisk
     */
    private void getDrawingDownload(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Downloads a drawing by refid into FOLDERDOWNLOAD_PATH/<fileId>/<fileName>. On success it
        // records the path and MD5 in the per-file cache, which getMyCloudFileState later compares
        // against to detect local edits.
        final String strDrawingId = fileModel_NetworkDisk.getRefid();
        final String strFileId_Current = fileModel_NetworkDisk.getFileId();
        final String strFileName_Current = fileModel_NetworkDisk.getFileName();
        final String localFileNamePathNew = FOLDERDOWNLOAD_PATH + File.separator + strFileId_Current + File.separator + strFileName_Current;
        // An existing copy and its thumbnail are removed first, so the new file and a fresh
        // thumbnail take their place.
        if (FileUtils.isFileExist(localFileNamePathNew)) {
            FileUtils.deleteFile(localFileNamePathNew);
            clearThumbnailPic(localFileNamePathNew);
        }

        showProgressTask(mContext.getResources().getString(R.string.download), fileModel_NetworkDisk.getFileName());
        // Kept so the progress dialog's cancel button can abort this transfer.
        mHttpCancelable = BaseAPI.getDrawingDownload(strDrawingId, localFileNamePathNew,
                new xUtilsCallBackProgress<File>() {
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        LogUtils.d("getDrawingDownload......", "=============" + current + "/" + total);
                        showProgressTaskValue(total, current);
                    }

                    @Override
                    public void onSuccess(File result) {
                        if (result != null && result.exists()) {
                            fileModel_NetworkDisk.setFilePath(result.getPath());
                            fileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(result));
                            setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(),
                                    fileModel_NetworkDisk.toString());
                            // A backup copy is made through FileUtils.backupDownloadFiles after
                            // the cache is written.
                            FileUtils.backupDownloadFiles(result.getPath());

                            // From a tap, notes are fetched first when the drawing has any, and
                            // the file is then opened; otherwise it opens at once via 301. From
                            // sync, states 0, 31 and 41 still need a note sync after the download;
                            // the rest finish with 300.
                            if (boolOnItemClick) {
                                if (fileModel_NetworkDisk.getNoteCount() > 0) {
                                    downloadNoteInfo_OpenFile(fileModel_NetworkDisk);
                                } else {
                                    Message msg = handlerFragmentChild.obtainMessage();
                                    msg.what = 301;
                                    msg.obj = result.getPath();
                                    handlerFragmentChild.sendMessage(msg);
                                }
                            } else {
                                if (fileModel_NetworkDisk.getFileState() == 0
                                        || fileModel_NetworkDisk.getFileState() == 31
                                        || fileModel_NetworkDisk.getFileState() == 41) {
                                    syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
                                } else {
                                    Message msg = handlerFragmentChild.obtainMessage();
                                    msg.what = 300;
                                    msg.obj = result.getPath();
                                    handlerFragmentChild.sendMessage(msg);
                                }
                            }
                        } else {
                            // A missing or absent result file counts as a failed download, like an
                            // error.
                            Message msg = handlerFragmentChild.obtainMessage();
                            msg.what = 310;
                            msg.obj = "";
                            handlerFragmentChild.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Message msg = handlerFragmentChild.obtainMessage();
                        msg.what = 310;
                        msg.obj = "";
                        handlerFragmentChild.sendMessage(msg);
                    }
                });
    }

    /**
     * Tells the user their storage is frozen. The positive button opens a web page whose address
     * comes from BaseAPI.userFreezing; the other button just closes.
     */
    public void showFreezeMessage() {
        setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_SHOW");
        new MikyouCommonDialog(mContext, mContext.getResources().getString(R.string.account_user_storage_freezing),
                "", mContext.getResources().getString(R.string.detail),
                mContext.getResources().getString(R.string.ok), false)
                .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View v2, DialogInterface dialog, int which) {
                        setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_DETAIL");
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("title", getString(R.string.account_user_storage_freezing));
                        intent.putExtra("url", BaseAPI.userFreezing(mContext));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void dialogNegativeListener(View v2, DialogInterface dialog, int which) {
                    }
                }).showDialog();
    }

    /**
     * Asks the server whether the local file may be uploaded. On code 0 it goes on to the note
     * sync when boolSyncNoteInfo is true, or to the file upload otherwise. Codes 415, 416 and 417
     * stop this file with a storage-full notice, the freeze dialog or a size-limit message.
     */
    private void getDrawingUploadCheck(final boolean boolOnItemClick,
                                       final FileModel_NetworkDisk fileModel_NetworkDisk, String localFileNamePathNew, final boolean boolSyncNoteInfo) {
        showDataLoadingProgress();
        BaseAPI.getDrawingUploadCheck(localFileNamePathNew, fileModel_NetworkDisk.getFileId(),
                new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        boolean bSuccess = false;
                        try {
                            PublicResponse resp = JSON.parseObject(result, PublicResponse.class);
                            // A cancelled loading dialog skips all of this and leaves bSuccess
                            // false.
                            if (resp != null && !boolCancelLoading) {
                                if (resp.getCode().equalsIgnoreCase("0")) {
                                    bSuccess = true;

                                    if (boolSyncNoteInfo) {
                                        syncNoteInfoStart(boolOnItemClick, fileModel_NetworkDisk, false);
                                    } else {
                                        getDrawingUpload1(boolOnItemClick, fileModel_NetworkDisk, localFileNamePathNew);
                                    }
                                } else if (resp.isReLogin(resp.getCode())) {
                                    // Stops the sync run before the login info is cleared.
                                    boolSyncTaskCancel = true;
                                    // Sync flags are reset before the login is cleared.
                                    boolSyncTaskRunning = false;
                                    clearLoginInfo();
                                } else if (resp.getCode().equalsIgnoreCase("415")) {//容量超出
                                    ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                                } else if (resp.getCode().equalsIgnoreCase("416")) {//冻结
                                    showFreezeMessage();
                                } else if (resp.getCode().equalsIgnoreCase("417")) {//超过文件大小
                                    showFileSizeOverLimitMessage(mContext, resp.getMsg());
                                } else {
                                    ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_error));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Any failure hides progress and, during a sync run, posts 1101 so the
                        // queue moves on to the next file.
                        if (!bSuccess) {
                            hideDataLoadingProgress();
                            hideProgressTask();
                            if (boolSyncTaskRunning) {
                                handlerFragmentChild.sendEmptyMessage(1101);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hideDataLoadingProgress();
                        hideProgressTask();
                        LogUtils.e("getDrawingUploadCheck", ex.getMessage());
                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_error));
                        if (boolSyncTaskRunning) {
                            handlerFragmentChild.sendEmptyMessage(1101);
                        }
                    }
                });
    }

    /**
     * Uploads the file content against its refid. Success needs code 0 and a "fileId" key in the
     * result; getDrawingEdit2 then records the new version. Any other result posts 410.
     */
    private void getDrawingUpload1(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String localFileNamePathNew) {
        showProgressTask(mContext.getResources().getString(R.string.upload), fileModel_NetworkDisk.getFileName());
        boolCancelLoading = false;
        mHttpCancelable = BaseAPI.getDrawingUpload1(fileModel_NetworkDisk.getRefid(), localFileNamePathNew,
                new xUtilsCallBackProgress<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        LogUtils.d("getDrawingUpload1......", "=============" + current + "/" + total);
                        // Uses the progress dialog directly; showProgressTask just above has made
                        // sure it exists.
                        mCustomDialogProgressTask.setProgress(total, current);
                    }

                    @Override
                    public void onSuccess(String result) {
                        boolean bSuccess = false;
                        try {
                            PublicResponse resp = JSON.parseObject(result, PublicResponse.class);
                            if (resp != null && resp.getCode().equalsIgnoreCase("0")) {
                                JSONObject jsonObject = JSON.parseObject(resp.getRs());
                                if (jsonObject != null && jsonObject.containsKey("fileId")) {
                                    bSuccess = true;
                                }
                            }
                            if (resp != null && resp.isReLogin(resp.getCode())) {
                                boolSyncTaskCancel = true;
                                boolSyncTaskRunning = false;
                                clearLoginInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (bSuccess) {
                            getDrawingEdit2(boolOnItemClick, fileModel_NetworkDisk, localFileNamePathNew);
                        } else {
                            Message msg = handlerFragmentChild.obtainMessage();
                            msg.what = 410;
                            handlerFragmentChild.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getDrawingUpload1", ex.getMessage());
                        Message msg = handlerFragmentChild.obtainMessage();
                        msg.what = 410;
                        handlerFragmentChild.sendMessage(msg);
                    }
                });
    }

    /**
     * Last step of an upload. On code 0 with a non-empty mcounter it stores the local path, its
     * current MD5 and the new mcounter in the cache, so the next state check sees the file as
     * matching the server (state 1 or 11).
     */
    private void getDrawingEdit2(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String localFileNamePathNew) {
        mHttpCancelable = BaseAPI.getDrawingEdit2(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.getFileName(),
                new xUtilsCallBackProgress<String>() {
                    @Override
                    public void onSuccess(String result) {
                        boolean bSuccess = false;
                        try {
                            PublicResponse resp = JSON.parseObject(result, PublicResponse.class);
                            if (resp != null) {
                                if (resp.getCode().equalsIgnoreCase("0")) {
                                    MyCloudFile tmpFile = JSON.parseObject(resp.getRs(), MyCloudFile.class);
                                    if (tmpFile != null && !TextUtils.isEmpty(tmpFile.getMcounter())) {
                                        bSuccess = true;
                                        fileModel_NetworkDisk.setFilePath(localFileNamePathNew);
                                        fileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(localFileNamePathNew));
                                        fileModel_NetworkDisk.setMcounter(tmpFile.getMcounter());
                                        setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(),
                                                fileModel_NetworkDisk.toString());
                                    }
                                } else if (resp.isReLogin(resp.getCode())) {
                                    // Error codes set boolCancelLoading and hide progress
                                    // themselves, so the generic result message below is skipped.
                                    boolCancelLoading = true;
                                    hideDataLoadingProgress();
                                    hideProgressTask();
                                    boolSyncTaskCancel = true;
                                    boolSyncTaskRunning = false;
                                    clearLoginInfo();
                                } else if (resp.getCode().equalsIgnoreCase("415")) {//容量超出
                                    boolCancelLoading = true;
                                    hideDataLoadingProgress();
                                    hideProgressTask();
                                    ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                                } else if (resp.getCode().equalsIgnoreCase("416")) {//冻结
                                    boolCancelLoading = true;
                                    hideDataLoadingProgress();
                                    hideProgressTask();
                                    showFreezeMessage();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // In a sync run, a file in state 21 still has note changes and goes on to
                        // syncNoteInfoCheck; any other state moves on with 400. From a tap, 401
                        // opens the file.
                        if (!boolCancelLoading) {
                            if (bSuccess) {
                                if (!boolOnItemClick) {
                                    if (fileModel_NetworkDisk.getFileState() == 21) {
                                        syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
                                    } else {
                                        Message msg = handlerFragmentChild.obtainMessage();
                                        msg.what = 400;
                                        handlerFragmentChild.sendMessage(msg);
                                    }
                                } else {
                                    Message msg = handlerFragmentChild.obtainMessage();
                                    msg.what = 401;
                                    msg.obj = localFileNamePathNew;
                                    handlerFragmentChild.sendMessage(msg);
                                }
                            } else {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 410;
                                handlerFragmentChild.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getDrawingEdit", ex.getMessage());
                        if (!boolCancelLoading) {
                            Message msg = handlerFragmentChild.obtainMessage();
                            msg.what = 410;
                            handlerFragmentChild.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 保存图纸
     *
     * @param boolOnItemClick
     * @param fileModel_NetworkDisk
     * @param localFileNamePathNew
     */
    private void getDrawingEdit(boolean boolOnItemClick,
                                FileModel_NetworkDisk fileModel_NetworkDisk, String localFileNamePathNew) {
        // Saving a locally edited drawing always starts with the upload check; the chain is check,
        // upload, then edit.
        getDrawingUploadCheck(boolOnItemClick, fileModel_NetworkDisk, localFileNamePathNew, false);
    }

    /**
     * 修改文件名
     *
     * @param fileModel_NetworkDisk
     * @param strFileName
     */
    private void getDrawingRename(final FileModel_NetworkDisk fileModel_NetworkDisk, final String strFileName) {
        // Renames on the server through the edit endpoint with an empty third argument. On success
        // it renames the local file too, moves its CAD view tag to the new path and updates the
        // cached model's name and path; 800 then reloads the folder.
        showDataLoadingProgress();
        String strFileId = fileModel_NetworkDisk.getFileId();
        boolCancelLoading = false;
        mHttpCancelable = BaseAPI.getDrawingEdit(strFileId, strFileName, "",
                new xUtilsCallBackProgress<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        LogUtils.d("getDrawingRename......", "=============" + current + "/" + total);
                        showProgressTaskValue(total, current);
                    }

                    @Override
                    public void onSuccess(String result) {
                        boolean bSuccess = false;
                        try {
                            PublicResponse resp = JSON.parseObject(result, PublicResponse.class);
                            if (resp != null) {
                                if (resp.getCode().equalsIgnoreCase("0")) {
                                    MyCloudFile tmpFile = JSON.parseObject(resp.getRs(), MyCloudFile.class);
                                    if (tmpFile != null && !TextUtils.isEmpty(tmpFile.getMcounter())) {
                                        bSuccess = true;

                                        // FileUtils.renameFile returns the new path, which the
                                        // view tag and the cache both take.
                                        String newPath = FileUtils.renameFile(fileModel_NetworkDisk.getFilePath(), strFileName);
                                        AppSharedPreferences.getInstance().moveAndRenameCADViewTag(fileModel_NetworkDisk.getFilePath(), newPath);

                                        FileModel_NetworkDisk fileModel_NetworkDiskCache = getCacheMyCloudNetworkModelOneNew(fileModel_NetworkDisk.getFileId());
                                        if (fileModel_NetworkDiskCache != null) {
                                            fileModel_NetworkDiskCache.setFileName(strFileName);
                                            fileModel_NetworkDiskCache.setFilePath(newPath);
                                            setCacheMyCloudNetworkModelOne(fileModel_NetworkDiskCache.getFileId(),
                                                    fileModel_NetworkDiskCache.toString());
                                        }
                                    }
                                } else if (resp.isReLogin(resp.getCode())) {
                                    boolCancelLoading = true;
                                    hideDataLoadingProgress();
                                    hideProgressTask();
                                    clearLoginInfo();
                                } else if (resp.getCode().equalsIgnoreCase("415")) {//容量超出
                                    boolCancelLoading = true;
                                    hideDataLoadingProgress();
                                    hideProgressTask();
                                    ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                                } else if (resp.getCode().equalsIgnoreCase("416")) {//冻结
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
                            if (bSuccess) {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 800;
                                handlerFragmentChild.sendMessage(msg);
                            } else {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 801;
                                handlerFragmentChild.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getDrawingRename", ex.getMessage());
                        if (!boolCancelLoading) {
                            Message msg = handlerFragmentChild.obtainMessage();
                            msg.what = 801;
                            handlerFragmentChild.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 删除图纸
     *
     * @param strFileId
     */
    private void getDrawingDelete(String strFileId) {
        // Deletes one file by id and posts 900 or 901; both let deleteNetworkFilesTask continue
        // with the next index.
        showDataLoadingProgress();
        BaseAPI.getDrawingDelete(strFileId,
                new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        boolean bSuccess = false;
                        try {
                            PublicResponse resp = JSON.parseObject(result, PublicResponse.class);
                            if (resp != null && resp.getCode().equalsIgnoreCase("0"))
                                bSuccess = true;
                            if (resp != null && resp.isReLogin(resp.getCode())) {
                                clearLoginInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!boolCancelLoading) {
                            if (bSuccess) {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 900;
                                handlerFragmentChild.sendMessage(msg);
                            } else {
                                Message msg = handlerFragmentChild.obtainMessage();
                                msg.what = 901;
                                handlerFragmentChild.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getDrawingDelete", ex.getMessage());
                        if (!boolCancelLoading) {
                            Message msg = handlerFragmentChild.obtainMessage();
                            msg.what = 901;
                            handlerFragmentChild.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 整理数据并显示
     */
    private void formatMyCloudData() {
        // Builds display models from m_ListMyCloudFiles for the search key, with any '*' removed.
        // Only non-folder entries of a supported type whose name contains the key, ignoring case,
        // are kept, so an empty key gives an empty list. For example the key "plan" keeps
        // "Floor_PLAN.dwg" but drops a folder named "plan".
        try {
            String strKey = editTextSearchValue.getText().toString().trim().replace("*", "");
            swipeRefreshLayoutList.setRefreshing(false);
            swipeRefreshLayoutGrid.setRefreshing(false);
            if (m_ListMyCloudFiles == null)
                m_ListMyCloudFiles = new ArrayList<MyCloudFile>();

            List<FileModel_NetworkDisk> modeList = new ArrayList<FileModel_NetworkDisk>();
            FileModel_NetworkDisk mCloudFiles = null;
            if (!TextUtils.isEmpty(strKey)) {
                for (MyCloudFile tmpFile : m_ListMyCloudFiles) {
                    String fileName = "";
                    if (tmpFile.getName() != null) {
                        fileName = tmpFile.getName();
                    }
                    if (!tmpFile.isDir() && ApplicationStone.getInstance().isSupportFileType_All(fileName)) {
                        if (fileName.toLowerCase().contains(strKey.toLowerCase())) {
                            String strParentId = "";
                            if (tmpFile.getParentId() != null) {
                                strParentId = tmpFile.getParentId();
                            }
                            String strFileId = "";
                            if (tmpFile.getId() != null) {
                                strFileId = tmpFile.getId();
                            }
                            String strRefid = "";
                            if (tmpFile.getRefid() != null) {
                                strRefid = tmpFile.getRefid();
                            }
                            String strFileMD5 = "";
                            if (tmpFile.getFileMD5() != null) {
                                strFileMD5 = tmpFile.getFileMD5();
                            }
                            int freeze = tmpFile.getFreeze();
                            long noteSize = tmpFile.getNoteSize();
                            int noteCount = tmpFile.getNoteCount();
                            int noteChangeCount = tmpFile.getNoteChangeCount();
                            long fileDate = tmpFile.getModifyTimestamp();
                            String strDateShow = DateUtils.getTimeStampToStringYYYY_MM_DD_HH_MM_SS_EN(fileDate);
                            // Uses fileSize when it is above zero and falls back to size
                            // otherwise.
                            long fileSize = tmpFile.getFileSize() > 0 ? tmpFile.getFileSize() : tmpFile.getSize();
                            String strFileSizeShow = FileUtils.formatFileSize(fileSize);
                            String fileType = TextUtils.isEmpty(tmpFile.getType()) ? "" : tmpFile.getType();
                            // A missing mcounter becomes "0", so the string compare in
                            // getMyCloudFileState always has a value.
                            String strMcounter = TextUtils.isEmpty(tmpFile.getMcounter()) ? "0" : tmpFile.getMcounter();
                            int remoteNoteChangeCount = tmpFile.getNoteChangeCount();
                            int fileState = 0;
                            boolean isDir = tmpFile.isDir();
                            if (isDir) {
                                fileState = -1;
                            } else {
                                // getMyCloudFileState may also move, rename or delete local files
                                // and rewrite cache entries, so building the list has effects on
                                // disk and in preferences.
                                fileState = getMyCloudFileState(strFileId, strRefid, fileName, strMcounter, remoteNoteChangeCount);
                            }
                            String fileIcon = "";
                            String filePathLocal = "";
                            boolean isDownload = false;
                            if (!isDir) {
                                filePathLocal = getCacheMyCloudFilePathOne(strFileId);
                                // Any positive state means a local copy exists; DWG-type files
                                // then take their thumbnail from that copy, otherwise from the
                                // server thumbnail URL.
                                isDownload = fileState > 0 ? true : false;
                                if (ApplicationStone.getInstance().isSupportFileType_Dwg(fileType)) {
                                    fileIcon = isDownload ? ApplicationStone.getInstance().getJNIDWGFileIcon(filePathLocal) : BaseAPI
                                            .getDrawingThumbUrl(strRefid);
                                }
                            }

                            mCloudFiles = new FileModel_NetworkDisk();
                            mCloudFiles.setNetdiskType(mContext.getString(R.string.menu_bottom_cloud));
                            mCloudFiles.setParentId(strParentId);
                            mCloudFiles.setRefid(strRefid);
                            mCloudFiles.setFileId(strFileId);
                            mCloudFiles.setFileName(fileName);
                            mCloudFiles.setFileIcon(fileIcon);
                            mCloudFiles.setFilePath(filePathLocal);
                            mCloudFiles.setFilePath_network("");
                            mCloudFiles.setFileDate(fileDate);
                            mCloudFiles.setFileDateShow(strDateShow);
                            mCloudFiles.setFileSize(fileSize);
                            mCloudFiles.setFileSizeShow(strFileSizeShow);
                            mCloudFiles.setFileType(fileType);
                            mCloudFiles.setFileState(fileState);
                            mCloudFiles.setDir(isDir);
                            mCloudFiles.setDownload(isDownload);
                            mCloudFiles.setFileMD5_Old(strFileMD5);
                            mCloudFiles.setMcounter(strMcounter);
                            mCloudFiles.setFileFreeze(freeze);
                            mCloudFiles.setNoteSize(noteSize);
                            mCloudFiles.setNoteCount(noteCount);
                            mCloudFiles.setNoteChangeCount(noteChangeCount);
                            modeList.add(mCloudFiles);
                        }
                    }
                }
            }

            // Both fields point at the same new list. filterFileModelsShow then narrows it by
            // type, and sortFileModelsShow orders and shows the result.
            m_ListFileModel_NetworkDisks = modeList;
            m_ListFileModel_NetworkDisksFilterAll = modeList;
            filterFileModelsShow(strSelectFilter);
            sortFileModelsShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查文件名是否已存在
     *
     * @param fileName
     * @return
     */
    private boolean checkFileNameExists(String fileName) {
        // Checks the cached listing of the current folder, not a fresh server reply, ignoring
        // case. A match shows the file-exists toast itself.
        try {
            List<MyCloudFile> listFile = getCacheMyCloudDataToLocal(currentParentIds.get(0));
            for (MyCloudFile currentModel : listFile) {
                if (currentModel.getName().equalsIgnoreCase(fileName)) {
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
     * 获取本地缓存的云盘数据
     *
     * @param parentId
     * @return
     */
    private List<MyCloudFile> getCacheMyCloudDataToLocal(String parentId) {
        // Listings are stored as JSON in the app preferences under "ListData_" + user id + folder
        // id. A value without both braces counts as no cache and gives an empty list.
        List<MyCloudFile> tmp = new ArrayList<>();

        String strResult = AppSharedPreferences.getInstance().getStringValue("ListData_"
                + AppSharedPreferences.getInstance().getUserId() + parentId, "");
        if (!TextUtils.isEmpty(strResult) && strResult.contains("{") && strResult.contains("}")) {
            tmp = JSON.parseObject(strResult, new TypeReference<List<MyCloudFile>>() {
            });
        }

        return tmp;
    }

    /**
     * 保存到本地缓存
     *
     * @param parentId
     * @param dirFileList
     */
    private void setCacheMyCloudDataToLocal(String parentId, List<MyCloudFile> dirFileList) {
        // A null list is stored as an empty JSON array, which the reader above treats as empty
        // because it has no braces.
        if (dirFileList == null) {
            dirFileList = new ArrayList<>();
        }
        AppSharedPreferences.getInstance().setStringValue("ListData_"
                + AppSharedPreferences.getInstance().getUserId() + parentId, JSON.toJSONString(dirFileList));
    }

    /**
     * 获取本地缓存的网络模型
     *
     * @param fileId
     * @return
     */
    private String getCacheMyCloudNetworkModelOne(String fileId) {
        // Per-file models are stored as JSON under "OneData_" + user id + fileId; an absent entry
        // reads as an empty string.
        return AppSharedPreferences.getInstance().getStringValue("OneData_"
                + AppSharedPreferences.getInstance().getUserId() + fileId, "");
    }

    /**
     * 获取本地缓存的网络模型
     *
     * @param fileId
     * @return
     */
    private FileModel_NetworkDisk getCacheMyCloudNetworkModelOneNew(String fileId) {
        // Returns null when nothing is cached for the file.
        String strResult = AppSharedPreferences.getInstance().getStringValue("OneData_"
                + AppSharedPreferences.getInstance().getUserId() + fileId, "");
        if (TextUtils.isEmpty(strResult))
            return null;
        return JSON.parseObject(strResult, FileModel_NetworkDisk.class);
    }

    /**
     * 保存到本地缓存
     *
     * @param fileId
     * @param jsonValue
     */
    final boolean setCacheMyCloudNetworkModelOne(String fileId, String jsonValue) {
        // An empty value is not written and false is returned; otherwise the result of the
        // preferences write is returned.
        if (!TextUtils.isEmpty(jsonValue)) {
            return AppSharedPreferences.getInstance().setStringValue("OneData_"
                    + AppSharedPreferences.getInstance().getUserId() + fileId, jsonValue);
        }
        return false;
    }

    /**
     * 获取本地缓存的网络模型文件路径
     *
     * @param fileId
     * @return
     */
    private String getCacheMyCloudFilePathOne(String fileId) {
        // Returns "" when there is no cached model or it fails to parse.
        try {
            String strResult = getCacheMyCloudNetworkModelOne(fileId);
            if (!TextUtils.isEmpty(strResult)) {
                FileModel_NetworkDisk modelOne = JSON.parseObject(strResult, FileModel_NetworkDisk.class);
                if (modelOne != null) {
                    return modelOne.getFilePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断图纸状态
     *
     * @param fileId
     * @param refid
     * @param fileName
     * @return
     */
    private int getMyCloudFileState(String fileId, String refid, String fileName, String mcounter, int remoteNoteChangeCount) {
        // State digits: 0 not downloaded, 1 matches the server, 2 local edit, 3 newer on the
        // server, 4 both changed; a trailing 1 (11, 21, 31, 41) adds a note difference. The method
        // returns 0 when no copy exists under the fileId folder.
        int fileState = 0;
        try {
            // A copy stored under a folder named by refid is moved. With a cached model, its
            // parent folder is renamed to the fileId and the cached path updated, with the note
            // change count reset to 0; without one, the file is deleted.
            String oldPath = FOLDERDOWNLOAD_PATH + File.separator + refid + File.separator + fileName;
            if (FileUtils.isFileExist(oldPath)) {
                FileModel_NetworkDisk fileModel_NetworkDisk = getCacheMyCloudNetworkModelOneNew(fileId);
                if (fileModel_NetworkDisk != null) {
                    String newPath = FileUtils.getFilePathOfParent(oldPath);
                    newPath = FileUtils.renameFile(newPath, fileId) + File.separator + fileName;
                    fileModel_NetworkDisk.setFilePath(newPath);
                    fileModel_NetworkDisk.setNoteChangeCount(0);
                    setCacheMyCloudNetworkModelOne(fileId, fileModel_NetworkDisk.toString());
                } else {
                    FileUtils.deleteFile(oldPath);
                }
            }

            String localFileNamePathNew = FOLDERDOWNLOAD_PATH + File.separator + fileId + File.separator + fileName;
            if (FileUtils.isFileExist(localFileNamePathNew)) {
                String cacheData = getCacheMyCloudNetworkModelOne(fileId);
                if (!TextUtils.isEmpty(cacheData)) {
                    FileModel_NetworkDisk cacheModel = JSON.parseObject(cacheData, FileModel_NetworkDisk.class);
                    if (cacheModel != null) {// 本地数据对比
                        String old_localFileNamePathNew = cacheModel.getFilePath();// 本地文件路径
                        if (FileUtils.isFileExist(old_localFileNamePathNew)) {
                            // The local file is renamed to the server's name first, so a name
                            // changed elsewhere applies before hashing.
                            String new_localFileNamePathNew = FileUtils.renameFile(old_localFileNamePathNew, fileName);
                            String old_local_filemd5 = cacheModel.getFileMD5_Old();
                            String new_local_filemd5 = FileUtils.getFileMD5(new_localFileNamePathNew);
                            String old_mcounter = cacheModel.getMcounter();
                            int localNoteChangeCount = cacheModel.getNoteChangeCount();
                            // True when the cached and the server note change counts differ.
                            // Either this or a local note edit adds the 1 suffix to the state.
                            boolean boolHasNote = localNoteChangeCount != remoteNoteChangeCount ? true : false;//本地和云端不相同

                            boolean boolChangeNote = CADNoteInfoUtils.checkCADNoteInfoModified(localFileNamePathNew);
                            // Example: the current hash equals the cached MD5, cached mcounter is
                            // "5" and the server's is "6", with no note differences; only the
                            // version changed, so the state is 3. A differing hash as well would
                            // give 4, and a note difference on top 41.
                            if (!old_local_filemd5.equalsIgnoreCase(new_local_filemd5)
                                    && !old_mcounter.equalsIgnoreCase(mcounter)) {
                                fileState = boolChangeNote || boolHasNote ? 41 : 4;//有冒号图标
                            } else if (!old_mcounter.equalsIgnoreCase(mcounter)) {
                                fileState = boolChangeNote || boolHasNote ? 31 : 3;// 刷新图标
                            } else if (!old_local_filemd5.equalsIgnoreCase(new_local_filemd5)) {
                                fileState = boolChangeNote || boolHasNote ? 21 : 2;// 编辑图标
                            } else {
                                fileState = boolChangeNote || boolHasNote ? 11 : 1;// 已下载
                            }
                            // The cache keeps the renamed path, so later lookups find the file.
                            cacheModel.setFilePath(new_localFileNamePathNew);
                            setCacheMyCloudNetworkModelOne(fileId, cacheModel.toString());
                        }
                    }
                } else {
                    // 新建模型，如果是新下载的图纸，新建模型记录
                    FileModel_NetworkDisk newModel = new FileModel_NetworkDisk();
                    // A file present on disk with no cached model is taken as freshly downloaded:
                    // a new model records its path and MD5, and the state is 1.
                    newModel.setMcounter(mcounter);
                    newModel.setRefid(refid);
                    newModel.setFileId(fileId);
                    newModel.setFileName(fileName);
                    newModel.setFilePath(localFileNamePathNew);
                    newModel.setFileMD5_Old(FileUtils.getFileMD5(localFileNamePathNew));
                    setCacheMyCloudNetworkModelOne(fileId, newModel.toString());
                    fileState = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileState;
    }

    /**
     * Not downloaded. Needs network; a row tap downloads at once, while an icon tap asks first.
     */
    private void showDialogState1(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk) {
        try {
            if (checkNetworkAvailable(true)) {
                if (boolOnItemClick) {
                    checkDownloadFiles(boolOnItemClick, fileModel_NetworkDisk);
                } else {
                    MikyouCommonDialog m_MikyouCommonDialog = new MikyouCommonDialog(mContext,
                            mContext.getString(R.string.download),
                            mContext.getString(R.string.networkdisk_operation_gray),
                            mContext.getString(R.string.ok),
                            mContext.getString(R.string.cancel), false, true);
                    m_MikyouCommonDialog.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                            checkDownloadFiles(boolOnItemClick, fileModel_NetworkDisk);
                        }

                        @Override
                        public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                        }
                    }).showDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A row tap opens the cached local path. An icon tap shows the already-downloaded notice, or
     * syncs just this file when boolCanSync is true.
     */
    private void showDialogState2(boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, boolean boolCanSync) {
        try {
            String strFileId_Current = fileModel_NetworkDisk.getFileId();
            if (boolOnItemClick) {
                String filePathLocal = getCacheMyCloudFilePathOne(strFileId_Current);
                FileUtils.openFileByApp(mContext, "cloud", filePathLocal, false);
            } else {
                if (!boolCanSync) {
                    ToastUtils.showToastPublicBottom(mContext.getResources().getString(R.string.networkdisk_operation_green));
                } else {
                    syncNetworkFiles(boolOnItemClick, fileModel_NetworkDisk);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, a row tap falls back to opening the local copy and an icon tap does nothing.
     * Online, state 21 gets a three-button dialog (sync all, sync notes only, cancel), and other
     * states get a confirm dialog that syncs.
     */
    private void showDialogState3(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk,
                                  String strTips, final boolean boolCanSync) {
        if (boolOnItemClick && !checkNetworkAvailable(true)) {
            showDialogState2(true, fileModel_NetworkDisk, boolCanSync);
            return;
        } else if (!boolOnItemClick && !checkNetworkAvailable(true)) {
            return;
        }
        String sureStrName = mContext.getString(R.string.ok);
        if (boolCanSync && (fileModel_NetworkDisk.getFileState() == 21 || fileModel_NetworkDisk.getFileState() == 31)) {
            sureStrName = mContext.getString(R.string.all);
        }
        if (fileModel_NetworkDisk.getFileState() == 21) {
            final MikyouCommonDialog m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext,
                    R.layout.dialog_custom_vertical_button, mContext.getString(R.string.networkdisk_sync), false);
            m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.textViewMessageShow).setVisibility(View.VISIBLE);
            ((TextView) m_MikyouCommonDialog_Current.getDialogView().
                    findViewById(R.id.textViewMessageShow)).setText(strTips);

            ((Button) m_MikyouCommonDialog_Current.getDialogView()
                    .findViewById(R.id.dialog_button1)).setText(mContext.getString(R.string.all));
            m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            m_MikyouCommonDialog_Current.dismissDialog();
                            syncNetworkFiles(boolOnItemClick, fileModel_NetworkDisk);
                        }
                    });
            ((Button) m_MikyouCommonDialog_Current.getDialogView()
                    .findViewById(R.id.dialog_button2)).setText(mContext.getString(R.string.cloud_file_share_sync_note));
            m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            m_MikyouCommonDialog_Current.dismissDialog();
                            syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
                        }
                    });
            ((Button) m_MikyouCommonDialog_Current.getDialogView()
                    .findViewById(R.id.dialog_button3)).setText(mContext.getString(R.string.cancel));
            m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            m_MikyouCommonDialog_Current.dismissDialog();
                        }
                    });
            m_MikyouCommonDialog_Current.showDialog();
        } else {
            new MikyouCommonDialog(mContext, mContext.getString(R.string.networkdisk_sync), strTips,
                    mContext.getString(R.string.ok),
                    mContext.getString(R.string.cancel), false, true)
                    .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                            syncNetworkFiles(boolOnItemClick, fileModel_NetworkDisk);
                        }

                        @Override
                        public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                        }
                    }).showDialog();
        }
    }

    /**
     * 同步文件
     *
     * @param boolOnItemClick
     * @param fileModel_NetworkDisk
     */
    private void syncNetworkFiles(boolean boolOnItemClick, FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Builds a fresh queue from the given model, or from the selection when it is null, resets
        // the cancel flag and starts the run.
        JNIMethodCall.setUmengDataAnalysis("CALL_SYNCHRONIZE");
        syncListFileModel_NetworkDisks = new ArrayList<>();
        if (fileModel_NetworkDisk == null) {
            syncListFileModel_NetworkDisks.addAll(m_ListFileModel_NetworkDisksSelected);
        } else {
            syncListFileModel_NetworkDisks.add(fileModel_NetworkDisk);
        }

        boolSyncTaskCancel = false;
        boolSyncTaskRunning = true;
        syncFileTask(boolOnItemClick);
    }

    private List<FileModel_NetworkDisk> syncListFileModel_NetworkDisks;

    /**
     * Takes the head of the queue, removes it and starts the step its state needs. Each step ends
     * by posting a message whose handler calls back here with false. An empty queue ends the run
     * and reloads the folder.
     */
    private void syncFileTask(boolean boolOnItemClick) {
        if (boolSyncTaskCancel) {
            boolSyncTaskRunning = false;
            return;
        }
        if (syncListFileModel_NetworkDisks != null && syncListFileModel_NetworkDisks.size() > 0) {
            FileModel_NetworkDisk tmpModel = syncListFileModel_NetworkDisks.get(0);
            int fileState = tmpModel.getFileState();
            String localFileNamePathNew = getCacheMyCloudFilePathOne(tmpModel.getFileId());
            // The old thumbnail is cleared first, so a changed drawing gets a new one.
            clearThumbnailPic(localFileNamePathNew);
            syncListFileModel_NetworkDisks.remove(0);
            switch (fileState) {
                case 0:// 未下载
                    if (boolOnItemClick) {
                        checkDownloadFiles(boolOnItemClick, tmpModel);
                    } else {
                        checkDownloadFiles(boolOnItemClick, tmpModel);
                    }
                    break;
                // An up-to-date file needs nothing, and the queue moves straight on.
                case 1:// 已下载
                    syncFileTask(false);
                    break;
                // Local edits go up through the check, upload and edit chain.
                case 2:// 有编辑图标
                case 21:// 编辑图标和刷新
                    getDrawingEdit(boolOnItemClick, tmpModel, localFileNamePathNew);
                    break;
                // A newer server version is downloaded over the local copy.
                case 3:// 有刷新图标
                case 31:// 刷新图标和编辑
                    getDrawingDownload(boolOnItemClick, tmpModel);
                    break;
                // Only the notes differ, so only the notes are synced.
                case 11:// 刷新图标
                    syncNoteInfoCheck(boolOnItemClick, tmpModel);
                    break;
                case 41://有冒号图标
                case 4://请先删除同名文件
                    // Both sides changed. The local copy is renamed to "<name>_<conflict label>"
                    // with a name unique in FOLDERCONFLICT_PATH and moved there, with the CAD view
                    // tags following each step; the server version is then downloaded in its
                    // place. For example "a.dwg" could become "a_<label>.dwg" in the conflict
                    // folder.
                    String fileExtensionName = FileUtils
                            .getFileExtensionPoint(localFileNamePathNew);
                    String localFileNameConflict = FileUtils
                            .getFileNameNoExtension(localFileNamePathNew) + "_"
                            + mContext.getString(R.string.networkdisk_conflict);
                    localFileNameConflict = FileUtils.chooseUniqueFilename(FOLDERCONFLICT_PATH,
                            localFileNameConflict, fileExtensionName);
                    String localFileNamePathConflict = FileUtils
                            .getFilePathOfParent(localFileNamePathNew)
                            + localFileNameConflict;
                    String filePath_temp = FileUtils.renameFile(localFileNamePathNew, localFileNameConflict);
                    AppSharedPreferences.getInstance().moveAndRenameCADViewTag(localFileNamePathNew, filePath_temp);
                    FileUtils.moveFileTo(localFileNamePathConflict,
                            FOLDERCONFLICT_PATH);
                    AppSharedPreferences.getInstance().moveAndRenameCADViewTag(filePath_temp, FOLDERCONFLICT_PATH + localFileNameConflict);
                    getDrawingDownload(boolOnItemClick, tmpModel);
                    break;
            }
        } else {
            // Runs only after the last queued file, so the folder reloads once per run rather than
            // once per file.
            hideDataLoadingProgress();
            hideProgressTask();
            boolSyncTaskCancel = true;
            boolSyncTaskRunning = false;
            getMyCloudFileModels(false, currentParentIds.get(0));
        }
    }

    /**
     * 检查是否有本地同名文件
     *
     * @param boolOnItemClick
     * @param fileModel_NetworkDisk
     */
    private void checkDownloadFiles(boolean boolOnItemClick, FileModel_NetworkDisk fileModel_NetworkDisk) {
        // FileUtils.checkDownloadFilesExists may name an existing local copy of the file. If that
        // file exists it is copied into the fileId folder and renamed to the cloud name instead of
        // being downloaded. The bar shows one third and then full, for example 300 of 900 bytes
        // and then 900 of 900.
        try {
            String strFilePath = FileUtils.checkDownloadFilesExists(fileModel_NetworkDisk);
            if (FileUtils.isFileExist(strFilePath)) {
                String strFileName_Current = fileModel_NetworkDisk.getFileName();
                String strFileId_Current = fileModel_NetworkDisk.getFileId();
                showProgressTask(mContext.getResources().getString(R.string.download),
                        fileModel_NetworkDisk.getFileName());
                long fileSize = fileModel_NetworkDisk.getFileSize();
                showProgressTaskValue(fileSize, fileSize / 3 * 1);

                String strSaveFolder = FOLDERDOWNLOAD_PATH + File.separator + strFileId_Current + File.separator;
                FileUtils.createDir(strSaveFolder);
                FileUtils.copyFileTo(strFilePath, strSaveFolder);
                String newFileName = FileUtils.getFileName(strFilePath);
                newFileName = strSaveFolder + newFileName;
                newFileName = FileUtils.renameFile(newFileName, strFileName_Current);
                fileModel_NetworkDisk.setFilePath(newFileName);
                fileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(newFileName));
                setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(),
                        fileModel_NetworkDisk.toString());
                showProgressTaskValue(fileSize, fileSize);

                if (boolOnItemClick) {
                    if (fileModel_NetworkDisk.getNoteCount() > 0) {
                        downloadNoteInfo_OpenFile(fileModel_NetworkDisk);
                    } else {
                        Message msg = handlerFragmentChild.obtainMessage();
                        msg.what = 301;
                        msg.obj = newFileName;
                        handlerFragmentChild.sendMessage(msg);
                    }
                } else {
                    // Same follow-up as after a real download: states 0, 31 and 41 still sync
                    // notes, the rest finish with 300.
                    if (fileModel_NetworkDisk.getFileState() == 0
                            || fileModel_NetworkDisk.getFileState() == 31
                            || fileModel_NetworkDisk.getFileState() == 41) {
                        syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
                    } else {
                        Message msg = handlerFragmentChild.obtainMessage();
                        msg.what = 300;
                        msg.obj = newFileName;
                        handlerFragmentChild.sendMessage(msg);
                    }
                }
            } else {
                getDrawingDownload(boolOnItemClick, fileModel_NetworkDisk);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 310;
            handlerFragmentChild.sendMessage(msg);
        }
    }

    /**
     * 查看文件详单
     *
     * @param fileModel_NetworkDisk
     */
    private void detailNetworkFiles(FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Walks the stack from the current folder to the root and puts each name in front. With
        // ids [B, A, "0"] it builds "cloud/A-name/B-name/", using currentParentName's entries.
        String strPath = "";
        for (String tmpMessage : currentParentIds) {
            strPath = currentParentName.get(tmpMessage) + "/" + strPath;
        }
        fileModel_NetworkDisk.setParentId(currentParentIds.get(0));
        Intent it = new Intent(mContext,
                FileDetailMyCloudActivity.class);
        it.putExtra("extra_file_from_key", "cloud");
        it.putExtra("extra_file_detail_path", strPath);
        it.putExtra("extra_file_netdisk_model", fileModel_NetworkDisk);
        // Result code 109 reloads the folder in onActivityResult.
        startActivityForResult(it, 109);
    }

    /**
     * 重命名文件
     *
     * @param fileModel_NetworkDisk
     */
    private void renameNetworkFiles(final FileModel_NetworkDisk fileModel_NetworkDisk) {
        // The dialog edits the name without its extension, and the original type is appended back:
        // "plan.dwg" renamed to "floor" becomes "floor.dwg". An empty name or one already in the
        // cached listing returns before the dismiss, so the dialog stays open.
        try {
            final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
            final CustomDialogEdit dialog = builder.setTitle(mContext.getResources().getString(R.string.rename))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            JNIMethodCall.setUmengDataAnalysis("OPEN_RENAME");

                            String newName = builder.getEditText().getText().toString().trim();
                            if (TextUtils.isEmpty(newName)) {
                                ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_fileinput));
                                return;
                            } else {
                                newName = newName + "." + fileModel_NetworkDisk.getFileType();
                            }

                            if (FileSearchMyCloudActivity.this.checkFileNameExists(newName)) {
                                return;
                            }

                            getDrawingRename(fileModel_NetworkDisk, newName);

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            builder.getEditText().setText(FileUtils.getFileNameNoExtension(fileModel_NetworkDisk.getFileName()));
            ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
            dialog.showDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动文件
     *
     * @param fileModel_NetworkDisk
     */
    private void moveNetworkFiles(FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Hands the files to the upload/move screen as a serializable list. Result code 121
        // reloads the folder and clears the selection.
        try {
            List<FileModel_NetworkDisk> listOperationDatas = new ArrayList<FileModel_NetworkDisk>();
            if (fileModel_NetworkDisk == null) {
                listOperationDatas.addAll(m_ListFileModel_NetworkDisksSelected);
            } else {
                listOperationDatas.add(fileModel_NetworkDisk);
            }

            Intent tmpIntent = new Intent(mContext, FileUploadMyCloudActivity.class);
            Bundle tmpBundle = new Bundle();
            tmpBundle.putSerializable("file_operation_type", mContext.getString(R.string.move));
            tmpBundle.putSerializable("listOperationDatas", (Serializable) listOperationDatas);
            tmpIntent.putExtras(tmpBundle);
            startActivityForResult(tmpIntent, 121);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示删除提示框
     *
     * @param fileModel_NetworkDisk
     */
    private void showDialogDeleteNetwork(final FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Confirm starts a delete run at index 0; cancel does nothing.
        new MikyouCommonDialog(mContext, mContext.getResources().getString(R.string.delete), "",
                mContext.getResources().getString(R.string.ok),
                mContext.getResources().getString(R.string.cancel), false)
                .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View v2, DialogInterface dialog, int which) {
                        JNIMethodCall.setUmengDataAnalysis("OPEN_DELETE");

                        hideDataLoadingProgress();
                        deleteIndex = 0;
                        deleteNetworkFilesTask(fileModel_NetworkDisk);
                    }

                    @Override
                    public void dialogNegativeListener(View v2, DialogInterface dialog, int which) {
                    }
                }).showDialog();
    }

    /**
     * 删除文件
     *
     * @param fileModel_NetworkDisk
     */
    private void deleteNetworkFilesTask(FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Rebuilds the id list on every step, from the given model or, for null, from the
        // selection, and deletes the id at deleteIndex. The 900 and 901 handlers call again with
        // null after advancing the index. With 3 selected ids, indexes 0, 1 and 2 are deleted and
        // index 3 ends the run with a success toast, a reload and a cleared selection.
        try {
            List<String> listOperationDatas = new ArrayList<String>();
            if (fileModel_NetworkDisk == null) {
                for (FileModel_NetworkDisk tmpModel : m_ListFileModel_NetworkDisksSelected)
                    listOperationDatas.add(tmpModel.getFileId());
            } else {
                listOperationDatas.add(fileModel_NetworkDisk.getFileId());
            }

            if (listOperationDatas.size() <= 0 || listOperationDatas.size() <= deleteIndex
                    || deleteIndex < 0) {
                hideDataLoadingProgress();
                ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_success));
                getMyCloudFileModels(false, currentParentIds.get(0));// 刷新
                clearFileModelSelected();
                return;
            } else {
                String fileId = listOperationDatas.get(deleteIndex);
                getDrawingDelete(fileId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回数据
     */
    private void goBackForResult() {
        // Closes this screen through the app's activity manager.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list as it is.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 109:
                getMyCloudFileModels(true, currentParentIds.get(0));
                break;
            case 121:
                getMyCloudFileModels(true, currentParentIds.get(0));
                clearFileModelSelected();
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Two event codes are handled: one reloads from the search root, the other rebuilds the
     * display when its data is true. Any other code is ignored.
     */
    @Override
    protected void onReceiveEvent(EventBusData event) {
        switch (event.getCode()) {
            case 2236975:
                loadCloudInfo();
                break;
            case 1118481:
                // The data is unboxed to boolean, so this case expects a Boolean in the event.
                if ((boolean) event.getData()) {
                    formatMyCloudData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Attachment files of the drawing's notes. Each gets a fileKey once it has been uploaded to
     * OSS.
     */
    private List<CADNoteInfoChildFile> m_CADNoteInfoChildFileList = new ArrayList<CADNoteInfoChildFile>();
    /**
     * mHttpCancelable holds the current drawing transfer and mHttpCancelableNoteInfo the current
     * note or attachment upload; each is cancelled from its own dialog.
     */
    private org.xutils.common.Callback.Cancelable mHttpCancelable, mHttpCancelableNoteInfo;
    private CustomDialogProgressLoading mCustomDialogLoadingNoteInfo;
    /**
     * Set by the note dialog's cancel button. Note callbacks return early when it is set, so a
     * cancelled sync posts nothing more.
     */
    private boolean boolCancelLoadingNoteInfo = false;
    /**
     * Index of the next attachment to upload in m_CADNoteInfoChildFileList; -1 before any note
     * sync.
     */
    private int m_UploadNoteIndex = -1;

    /**
     * Built once with the first title passed in, and reused afterwards. Each show clears the
     * cancel flag.
     */
    private void showNoteInfoLoadingProgress(String msg) {
        try {
            boolCancelLoadingNoteInfo = false;
            if (mCustomDialogLoadingNoteInfo == null) {
                mCustomDialogLoadingNoteInfo = new CustomDialogProgressLoading.Builder(mContext).setTitle(msg)
                        .setCancelable(false).create();

                mCustomDialogLoadingNoteInfo.getCancelButton().setOnClickListener(
                        new OnClickListener() {
                            public void onClick(View v) {
                                // Cancel marks the note sync stopped and ends it with type 2,
                                // which also cancels the request in flight.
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
            if (mCustomDialogLoadingNoteInfo != null)
                mCustomDialogLoadingNoteInfo.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示上传提示
     *
     * @param type
     */
    private void showUploadNoteInfoTips(int type) {
        // Ends a note sync. Type 0 is silent success, 1 an error toast, 2 a cancel toast that also
        // aborts the request. Every type posts 1101, delayed by type % 2 * 2000 ms: 0 ms for types
        // 0 and 2, 2000 ms for type 1 so the error toast is seen first.
        hideNoteInfoLoadingProgress();
        String msg = "";
        switch (type) {
            case 1:
                msg = mContext.getString(R.string.cad_cmd_note_sync_error);
                break;
            case 2:
                if (mHttpCancelableNoteInfo != null) {
                    mHttpCancelableNoteInfo.cancel();
                }
                msg = mContext.getString(R.string.cad_cmd_note_sync_cancel);
                break;
            case 0:
            default:
                break;
        }
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showToastPublic(msg);
        Message rsMsg = handlerFragmentChild.obtainMessage();
        rsMsg.what = 1101;
        handlerFragmentChild.sendMessageDelayed(rsMsg, type % 2 * 2000);
    }

    /**
     * 检测文件上传结果
     *
     * @param listMediaInfo
     * @return
     */
    private boolean checkUploadNoteInfoFileFinish(List<CADNoteInfoChildFile> listMediaInfo) {
        // True when every attachment has a fileKey. A null or empty list counts as finished.
        boolean bRS = true;
        if (listMediaInfo != null && listMediaInfo.size() > 0) {
            for (CADNoteInfoChildFile tmp : listMediaInfo) {
                if (TextUtils.isEmpty(tmp.getFileKey())) {
                    bRS = false;
                    break;
                }
            }
        }
        return bRS;
    }

    /**
     * 检查图纸点
     *
     * @param boolOnItemClick
     * @param fileModel_NetworkDisk
     */
    final void syncNoteInfoCheck(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk) {
        // During sync, a file already on disk (state above 0) first passes the upload check with
        // boolSyncNoteInfo true, which leads to syncNoteInfoStart with boolFirstDownload false. A
        // tap, or a file not downloaded, goes straight to syncNoteInfoStart as a first download.
        if (!boolOnItemClick && fileModel_NetworkDisk.getFileState() > 0) {
            getDrawingUploadCheck(boolOnItemClick, fileModel_NetworkDisk, fileModel_NetworkDisk.getFilePath(), true);
        } else {
            syncNoteInfoStart(boolOnItemClick, fileModel_NetworkDisk, true);
        }
    }

    /**
     * 同步图纸点
     */
    private void syncNoteInfoStart(boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, boolean boolFirstDownload) {
        // Hides the transfer dialogs, because the note sync shows its own loading dialog when it
        // is not started by a tap.
        hideDataLoadingProgress();
        hideProgressTask();
        String strFileId = fileModel_NetworkDisk.getFileId();
        String strFilePathDwg = fileModel_NetworkDisk.getFilePath();
        int drawingNoteChangeCount = fileModel_NetworkDisk.getNoteChangeCount();
        // The cached note change count, plus one when a local note file exists, decides whether
        // there is anything to sync. A count of 0 with a local note file gives 1, and the sync
        // goes ahead.
        if (CADNoteInfoUtils.checkCADNoteInfoExists(strFilePathDwg)) {
            drawingNoteChangeCount += 1;
        }

        // Files whose type has no note support, or with nothing to sync, end at once with type 0,
        // which posts 1101.
        if (!(CADNoteInfoUtils.isSupportFileType_NoteInfo(strFilePathDwg)
                && drawingNoteChangeCount > 0)) {
            showUploadNoteInfoTips(0);
            return;
        }

        if (!boolOnItemClick) {
            showNoteInfoLoadingProgress(mContext.getString(R.string.cad_cmd_note_sync_loading));
        }
        m_UploadNoteIndex = 0;
        // With attachments, the OSS config is fetched first and both the download and the upload
        // run from its callback. Without attachments, notes are downloaded and, except on a first
        // download, uploaded too.
        m_CADNoteInfoChildFileList = CADNoteInfoUtils.getCADFileNoteInfoMediaFile(strFilePathDwg);
        if (m_CADNoteInfoChildFileList.size() > 0) {
            getOSSConfigUpload(fileModel_NetworkDisk);
        } else {
            downloadNoteInfo(fileModel_NetworkDisk, boolFirstDownload);

            if (!boolFirstDownload) {
                uploadNoteInfo(fileModel_NetworkDisk);
            }
        }
    }

    /**
     * 获取OSS信息
     *
     * @param fileModel_NetworkDisk
     */
    private void getOSSConfigUpload(final FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Stores the OSS settings when the reply is good, then goes on with the download and
        // upload either way. Only a network error ends the sync, with type 1.
        BaseAPI.getOSSConfigUpload(new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                PublicResponseJSON json = JSON.parseObject(result, PublicResponseJSON.class);
                if (json != null && json.isSuccess()) {
                    LogUtils.d("getOSSConfigUpload success=" + json.getBizData());
                    AppOSSConfig.setAppOSSConfig(JSON.parseObject(json.getBizData(), AppOSSConfig.class));
                } else {
                    LogUtils.d("getOSSConfigUpload error=" + result);
                }

                downloadNoteInfo(fileModel_NetworkDisk, false);
                uploadNoteInfo(fileModel_NetworkDisk);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("getOSSConfigUpload error=" + ex.getMessage());
                if (boolCancelLoadingNoteInfo) {
                    return;
                }
                showUploadNoteInfoTips(1);
            }
        });
    }

    /**
     * 下载图纸点
     *
     * @param fileModel_NetworkDisk
     * @param boolFirstDownload
     */
    private void downloadNoteInfo(final FileModel_NetworkDisk fileModel_NetworkDisk, final boolean boolFirstDownload) {
        // Merges the server notes into the local note data for the drawing and tells the server
        // the sync finished. Only a first download ends the note sync here; otherwise
        // uploadNoteInfo ends it.
        final String strFileId = fileModel_NetworkDisk.getFileId();
        final String strFilePathDwg = fileModel_NetworkDisk.getFilePath();
        BaseAPI.downloadNoteInfo(strFileId, strFilePathDwg, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                PublicResponseJSON json = JSON.parseObject(result, PublicResponseJSON.class);
                if (json != null && json.isSuccess()) {
                    LogUtils.d("downloadNoteInfo success=" + json.getBizData());
                    List<CADNoteInfo> listNoteInfo = JSON.parseArray(json.getBizData(), CADNoteInfo.class);
                    CADNoteInfoUtils.syncCADNoteInfoByDownload(strFilePathDwg, listNoteInfo);
                    //任务完成
                    BaseAPI.syncNoteInfoFinish(strFileId, new xUtilsCallBackCommon<String>() {
                    });
                } else {
                    LogUtils.d("downloadNoteInfo error=" + result);
                }

                if (boolCancelLoadingNoteInfo) {
                    return;
                }
                if (boolFirstDownload) {
                    showUploadNoteInfoTips(0);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("downloadNoteInfo error=" + ex.getMessage());
                if (boolCancelLoadingNoteInfo) {
                    return;
                }
                if (boolFirstDownload) {
                    showUploadNoteInfoTips(1);
                }
            }
        });
    }

    /**
     * 下载图纸点，下载完成打开
     *
     * @param fileModel_NetworkDisk
     */
    private void downloadNoteInfo_OpenFile(FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Posts 301 to open the drawing whether the note download succeeds or fails; a failure
        // only adds a toast.
        final String strFileId = fileModel_NetworkDisk.getFileId();
        final String strFilePathDwgOpen = fileModel_NetworkDisk.getFilePath();
        BaseAPI.downloadNoteInfo(strFileId, strFilePathDwgOpen, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                PublicResponseJSON json = JSON.parseObject(result, PublicResponseJSON.class);
                if (json != null && json.isSuccess()) {
                    LogUtils.d("downloadNoteInfo_OpenFile success=" + json.getBizData());
                    List<CADNoteInfo> listNoteInfo = JSON.parseArray(json.getBizData(), CADNoteInfo.class);
                    CADNoteInfoUtils.syncCADNoteInfoByDownload(strFilePathDwgOpen, listNoteInfo);
                    //任务完成
                    BaseAPI.syncNoteInfoFinish(strFileId, new xUtilsCallBackCommon<String>() {
                    });
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_note_sync_error));
                }
                Message msg = handlerFragmentChild.obtainMessage();
                msg.what = 301;
                msg.obj = strFilePathDwgOpen;
                handlerFragmentChild.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("downloadNoteInfo_OpenFile error=" + ex.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_note_sync_error));
                Message msg = handlerFragmentChild.obtainMessage();
                msg.what = 301;
                msg.obj = strFilePathDwgOpen;
                handlerFragmentChild.sendMessage(msg);
            }
        });
    }

    /**
     * 上传图纸点
     *
     * @param fileModel_NetworkDisk
     */
    private void uploadNoteInfo(final FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Runs only once all attachments have fileKeys. Until then it resets the attachment index
        // and uploads them first, and uploadFileToOSSTask calls back here when it is done.
        final String strFileId = fileModel_NetworkDisk.getFileId();
        final String strFilePathDwg = fileModel_NetworkDisk.getFilePath();
        if (checkUploadNoteInfoFileFinish(m_CADNoteInfoChildFileList) || boolCancelLoadingNoteInfo) {
            // A cancel makes the outer check pass, and this return keeps the upload from starting.
            if (boolCancelLoadingNoteInfo) {
                return;
            }
            List<CADNoteInfo> listNoteInfo = CADNoteInfoUtils.getCADNoteInfoListAllModified(strFilePathDwg);
            for (CADNoteInfo tmpNode : listNoteInfo) {
                // fileId must be numeric; Long.parseLong throws otherwise.
                tmpNode.setFileId(Long.parseLong(strFileId));
            }
            mHttpCancelableNoteInfo = BaseAPI.uploadNoteInfo(strFileId, listNoteInfo, new xUtilsCallBackCommon<String>() {
                @Override
                public void onSuccess(String result) {
                    PublicResponseJSON json = JSON.parseObject(result, PublicResponseJSON.class);
                    if (json != null && json.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(json.getBizData());
                        // The returned note list is written back into the local note data through
                        // syncCADNoteInfoByUpload; a missing list becomes an empty one.
                        if (jsonObject != null && jsonObject.containsKey("noteList")) {
                            List<CADNoteInfo> listNoteInfoResult = JSON.parseArray(jsonObject.getString("noteList"), CADNoteInfo.class);
                            if (listNoteInfoResult != null) {
                                for (CADNoteInfo tmpNode : listNoteInfoResult) {
                                    tmpNode.setFileId(Long.parseLong(strFileId));
                                }
                            } else {
                                listNoteInfoResult = new ArrayList<>();
                            }
                            CADNoteInfoUtils.syncCADNoteInfoByUpload(strFilePathDwg, listNoteInfoResult);
                        }
                        // The returned file info updates the cached note counts, so the next state
                        // check sees the notes as matching the server.
                        if (jsonObject != null && jsonObject.containsKey("fileInfo")) {
                            FileModel_NetworkDisk modelTmp = JSON.parseObject(jsonObject.getString("fileInfo"),
                                    FileModel_NetworkDisk.class);
                            if (modelTmp != null) {
                                fileModel_NetworkDisk.setNoteChangeCount(modelTmp.getNoteChangeCount());
                                fileModel_NetworkDisk.setNoteCount(modelTmp.getNoteCount());
                                fileModel_NetworkDisk.setNoteSize(modelTmp.getNoteSize());
                                setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(),
                                        fileModel_NetworkDisk.toString());
                            }
                        }
                    }
                    if (boolCancelLoadingNoteInfo) {
                        return;
                    }
                    showUploadNoteInfoTips(0);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.d("uploadNoteInfo error=" + ex.getMessage());
                    if (boolCancelLoadingNoteInfo) {
                        return;
                    }
                    showUploadNoteInfoTips(1);
                }
            });
        } else {
            m_UploadNoteIndex = 0;
            uploadFileToOSSTask(fileModel_NetworkDisk);
        }
    }

    /**
     * 上传文件到OSS
     */
    private void uploadFileToOSSTask(FileModel_NetworkDisk fileModel_NetworkDisk) {
        // Walks the attachment list from m_UploadNoteIndex. Entries that already have a fileKey
        // are skipped, and the first one without a key is uploaded; its success callback calls
        // back here.
        String strFilePathDwg = fileModel_NetworkDisk.getFilePath();
        if (!boolCancelLoadingNoteInfo && m_CADNoteInfoChildFileList.size() > 0
                && m_CADNoteInfoChildFileList.size() > m_UploadNoteIndex && m_UploadNoteIndex >= 0) {
            CADNoteInfoChildFile cadNoteInfoChildFile = m_CADNoteInfoChildFileList.get(m_UploadNoteIndex);
            String origialFileName = cadNoteInfoChildFile.getPath();
            if (TextUtils.isEmpty(m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).getFileKey())) {
                // Local attachment path is the drawing's note folder plus the attachment's own
                // relative path; the object key comes from the same path.
                String filePath = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg) + origialFileName;
                String objectKey = CADNoteInfoUtils.getCADNoteInfoUploadFileKey(origialFileName);
                uploadFileToOSS(fileModel_NetworkDisk, filePath, objectKey);
            } else {
                m_UploadNoteIndex++;
                uploadFileToOSSTask(fileModel_NetworkDisk);
            }
        } else {
            // When the index runs past the end, or after a cancel, the keys are saved back into
            // the local note data and uploadNoteInfo runs.
            CADNoteInfoUtils.setCADFileNoteInfoMediaFile(strFilePathDwg, m_CADNoteInfoChildFileList);
            uploadNoteInfo(fileModel_NetworkDisk);
        }
    }

    /**
     * 上传OSS
     *
     * @param fileModel_NetworkDisk
     * @param filePath
     * @param objectKey
     */
    private void uploadFileToOSS(final FileModel_NetworkDisk fileModel_NetworkDisk,
                                 final String filePath, final String objectKey) {
        // Uploads one attachment to OSS under objectKey. An error ends the whole note sync with
        // type 1 unless it was cancelled.
        mHttpCancelableNoteInfo = BaseAPI.uploadFileByOSS(filePath, objectKey, new xUtilsCallBackCommon<String>() {
            @Override
            public void afterRequest(UriRequest request) throws Throwable {
                super.afterRequest(request);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d("uploadFileByOSS success=" + result);
                // Recording the key first is what lets checkUploadNoteInfoFileFinish pass once
                // every entry is done.
                m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).setFileKey(objectKey);
                m_UploadNoteIndex++;
                uploadFileToOSSTask(fileModel_NetworkDisk);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("uploadFileByOSS error=" + ex.getMessage());
                if (boolCancelLoadingNoteInfo) {
                    return;
                }
                showUploadNoteInfoTips(1);
            }
        });
    }


    /**
     * 分享文件
     *
     * @param fileModel_networkDisk
     */
    private void shareFiles(final FileModel_NetworkDisk fileModel_networkDisk) {
        // States 10 and below (including 0 and -1) share at once. Higher states, which mark note
        // differences, first offer to sync; the other button shares without syncing.
        if (fileModel_networkDisk == null || fileModel_networkDisk.getFileState() <= 10) {
            getShareValidityTimeList(fileModel_networkDisk);
            return;
        }
        final MikyouCommonDialog shareDialog = new MikyouCommonDialog(mContext,
                getString(R.string.cloud_file_share_title), getString(R.string.cloud_file_share_tips),
                getString(R.string.cloud_file_share_sync), getString(R.string.cloud_file_share_now), true);
        shareDialog.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                syncNetworkFiles(false, fileModel_networkDisk);
            }

            @Override
            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                getShareValidityTimeList(fileModel_networkDisk);
            }
        });
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog, null, false);
        shareDialog.setDialogView(dialogView);
        shareDialog.showDialogForWidth(0.8f);
    }

    /**
     * 选择分享期限
     *
     * @param listShareTimeSetting
     */
    private void shareFilesDialog(final FileModel_NetworkDisk fileModel_networkDisk, final List<String> listShareTimeSetting) {
        // Builds one radio button per period from the server, with the button id set to its list
        // index so the change listener can look the value up. "-1" shows as forever, other values
        // as a number of days.
        final MikyouCommonDialog shareDialog = new MikyouCommonDialog(mContext, R.layout.dialog_custom_cloud_share, "", false);
        // 有效期设置
        RadioGroup radioGroup = (RadioGroup) shareDialog.getDialogView().findViewById(R.id.validityTimeRadioGroup);
        for (int i = 0; i < listShareTimeSetting.size(); i++) {
            RadioButton rb = new RadioButton(mContext);
            rb.setId(i);
            String tmpDate = listShareTimeSetting.get(i);
            if ("-1".equals(tmpDate)) {
                rb.setText(getString(R.string.forever));
            } else {
                rb.setText(listShareTimeSetting.get(i) + getString(R.string.datetime_day));
            }
            // The second entry starts checked and becomes the default period. With a single period
            // none starts checked, and defaultValidityTime keeps its earlier value.
            if (i == 1) {
                defaultValidityTime = listShareTimeSetting.get(i);
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            // First and last buttons get rounded end backgrounds and the rest a middle one, so the
            // group looks like one segmented bar.
            if (i == 0) {
                rb.setBackgroundResource(R.drawable.selector_radiobutton_tab_choose_left);
            } else if (i == listShareTimeSetting.size() - 1) {
                rb.setBackgroundResource(R.drawable.selector_radiobutton_tab_choose_right);
            } else {
                rb.setBackgroundResource(R.drawable.selector_radiobutton_tab_choose_center);
            }
            // The round radio mark is replaced by a transparent drawable, leaving only the
            // background as the selected cue.
            rb.setButtonDrawable(new ColorDrawable(0));
            rb.setTextColor(mContext.getResources().getColorStateList(R.color.selector_text_black2blue));
            rb.setTextSize(16);
            rb.setGravity(Gravity.CENTER);
            int padding = DeviceUtils.dip2Px(mContext, 10);
            rb.setPadding(padding, padding, padding, padding);
            radioGroup.addView(rb);
            RadioGroup.LayoutParams tmpLayoutParams = (RadioGroup.LayoutParams) rb.getLayoutParams();
            tmpLayoutParams.weight = 1;
            rb.setLayoutParams(tmpLayoutParams);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId equals the list index because each button's id was set to i above.
                defaultValidityTime = listShareTimeSetting.get(checkedId);
            }
        });

        // 图纸点设置
        RadioGroup radioGroupNoteInfoState = (RadioGroup) shareDialog.getDialogView()
                .findViewById(R.id.radioGroupNoteInfoState);
        // The note visibility choice is kept in a field, so the next share dialog starts with the
        // last choice.
        if (defaultNoteIsVisibility == 1) {
            radioGroupNoteInfoState.check(R.id.radioButtonVisible);
        } else {
            radioGroupNoteInfoState.check(R.id.radioButtonGone);
        }
        radioGroupNoteInfoState
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        switch (checkedId) {
                            case R.id.radioButtonVisible:
                                defaultNoteIsVisibility = 1;
                                break;
                            case R.id.radioButtonGone:
                                defaultNoteIsVisibility = 0;
                                break;
                        }
                    }
                });

        // 图纸点是否可设置
        if (CADNoteInfoUtils.isSupportFileType_NoteInfo(fileModel_networkDisk.getFileName())) {
            ViewHelperUtils.setViewEnabled(radioGroupNoteInfoState, true);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonVisible), true);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonGone), true);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.viewNoteSetting), true);
        } else {
            ViewHelperUtils.setViewEnabled(radioGroupNoteInfoState, false);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonVisible), false);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonGone), false);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.viewNoteSetting), false);
        }

        shareDialog.getDialogView().findViewById(R.id.buttonShareCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismissDialog();
            }
        });
        shareDialog.getDialogView().findViewById(R.id.buttonShareOk).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismissDialog();
                createShare(fileModel_networkDisk, defaultValidityTime, defaultNoteIsVisibility);
            }
        });
        shareDialog.showDialogForWidth(0.8f);
    }

    /**
     * Period sent with the share request, set by the dialog; "-1" stands for no expiry, as the
     * dialog's forever label shows.
     */
    private String defaultValidityTime = "";//有效期
    private int defaultNoteIsVisibility = 1;//0：不可见、1：可见

    /**
     * 请求服务器获取分享期限
     */
    private void getShareValidityTimeList(final FileModel_NetworkDisk fileModel_networkDisk) {
        // Fetches the allowed share periods and opens the share dialog. An empty or missing list
        // still opens it, with no period buttons.
        showDataLoadingProgress();
        BaseAPI.getPeriods(new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                hideDataLoadingProgress();
                PublicResponseJSON json = JSON.parseObject(result, PublicResponseJSON.class);
                if (json != null && json.isSuccess()) {
                    List<String> listShareTimeSettingResult = JSON.parseArray(json.getBizData(), String.class);
                    if (listShareTimeSettingResult == null) {
                        listShareTimeSettingResult = new ArrayList<>();
                    }

                    shareFilesDialog(fileModel_networkDisk, listShareTimeSettingResult);
                } else {
                    AppException.handleAccountException(mContext, json);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideDataLoadingProgress();
                Log.e("Dev", "Validity Time onError = " + ex.getMessage());
                ToastUtils.showToastPublic(getString(R.string.toast_error));
            }
        });
    }

    /**
     * 发布分享
     *
     * @param fileModel_networkDisk
     * @param strPeriod
     */
    private void createShare(final FileModel_NetworkDisk fileModel_networkDisk, String strPeriod,
                             final int isVisibility) {
        // Sends the file id, the period and the note visibility. On success the returned "content"
        // text, or "" when it is missing, goes to the system share sheet.
        showDataLoadingProgress();
        BaseAPI.createShare(fileModel_networkDisk.getFileId(), strPeriod, isVisibility,
                new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        hideDataLoadingProgress();

                        try {
                            PublicResponseJSON json = JSON.parseObject(result, PublicResponseJSON.class);
                            if (json != null && json.isSuccess()) {
                                JSONObject jsonObject = JSON.parseObject(json.getBizData());
                                // A reply without bizData makes jsonObject null here, which lands
                                // in the catch and shows the error toast.
                                String strContent = jsonObject.getString("content");
                                if (TextUtils.isEmpty(strContent))
                                    strContent = "";
                                ShareUtils share = new ShareUtils(mContext);
                                share.shareToSystem(FileSearchMyCloudActivity.this, strContent,
                                        mContext.getResources().getString(R.string.share_dwg));
                            } else {
                                AppException.handleAccountException(mContext, json);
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
                        ToastUtils.showToastPublic(getString(R.string.toast_error));
                    }
                });
    }

}
