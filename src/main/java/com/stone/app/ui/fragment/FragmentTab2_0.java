package com.stone.app.ui.fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.joanzapata.android.QuickAdapter;
import com.recyclerview.adapter.QuickAdapterRecyclerView;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.CustomDialogOperationMenus;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.CustomDialogProgressTask;
import com.stone.app.ui.view.PopupWindowsFileFilter;
import com.stone.tools.FileUtils;
import com.stone.tools.ToastUtils;
import org.xutils.common.Callback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud-disk file browser. Its state is driven by the message codes handled in
 * handlerFragmentChild, and both lists and the folder stack are only touched from those handlers
 * and the item listeners.
 */
public class FragmentTab2_0 extends BaseFragment {
    boolean boolSyncTaskRunning = false;
    /**
     * Starts at -1. Each 900 or 901 message advances it by one before the next
     * deleteNetworkFilesTask(null) call.
     */
    private int deleteIndex = -1;

    private Context mContext;

    private CustomDialogOperationMenus mCustomDialogOperationMenus;
    private PopupWindowsFileFilter mPopupWindowsFileFilter;
    private CustomDialogProgressLoading mCustomDialogLoading;
    private CustomDialogProgressLoading mCustomDialogLoadingNoteInfo;
    private CustomDialogProgressTask mCustomDialogProgressTask;

    private Callback.Cancelable mHttpCancelable;
    private Callback.Cancelable mHttpCancelableNoteInfo;

    //-------------设值
    private boolean boolFirstShow = true;
    private boolean isGridView = false;
    /**
     * Raw folder contents of the current folder. Cases 200 and 210 replace it, and case 220
     * appends drawing files to it.
     */
    private List<MyCloudFile> m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisks;
    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksSelected = new ArrayList<FileModel_NetworkDisk>();//选中的文件列表
    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksFilterAll = new ArrayList<FileModel_NetworkDisk>();//全部列表
    private List<FileModel_NetworkDisk> syncListFileModel_NetworkDisks;

    private boolean boolEditMode = false;//是否处于编辑模式

    /**
     * Folder stack with the current folder at index 0. Many handlers call get(0), so this list
     * must never be empty.
     */
    private List<String> currentParentIds = new ArrayList<String>();
    /**
     * Display names keyed by folder id, filled when a folder is entered.
     */
    private Map<String, String> currentParentName = new HashMap<String, String>();

    private String ACCOUNT_PREFS_NAME_MYCLOUD = "prefs_MyCloud_";
    private String FOLDERDOWNLOAD_PATH = "";
    private String FOLDERCONFLICT_PATH = "";
    private boolean p_boolFileFreeze = false;

    private int intFolderCount = 1;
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
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //切换编辑模式
                    boolEditMode = !boolEditMode;
                    showEditMode();
                    break;

                case 77://加载云盘信息
                    loadCloudInfo(true);
                    break;

                // A null payload is treated as an empty list, so the freeze check and the
                // filter/sort below still run.
                case 100: // 加载列表成功
                    try {
                        List<FileModel_NetworkDisk> tmpListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
                        if (msg.obj != null) {
                            tmpListFileModel_NetworkDisks = (List<FileModel_NetworkDisk>) msg.obj;
                        }
                        if (tmpListFileModel_NetworkDisks == null) {
                            tmpListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
                        }
                        // A non-empty list shows the banner according to p_boolFileFreeze. An
                        // empty list hides it and asks the server again via
                        // getDrawingUploadCheckFreeze.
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

                        // Both fields point to the same list instance. The filter must run before
                        // the sort, so the sort works on the filtered view.
                        m_ListFileModel_NetworkDisks = tmpListFileModel_NetworkDisks;
                        m_ListFileModel_NetworkDisksFilterAll = tmpListFileModel_NetworkDisks;
                        filterFileModelsShow(strSelectFilter);
                        sortFileModelsShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Outside the try so the loading indicator is hidden even when parsing fails.
                    hideDataLoadingProgress();
                    break;

                case 200://获取云盘更新数据，列表数据
                    try {
                        m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                        if (msg.obj != null) {
                            List<MyCloudFile> listFiles = (List<MyCloudFile>) msg.obj;
                            m_ListMyCloudFiles = listFiles;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even if the cast above failed. The cache is keyed by the current folder
                    // id and then holds the empty list.
                    setCacheMyCloudDataToLocal(currentParentIds.get(0), m_ListMyCloudFiles);

                    getDrawingList(currentParentIds.get(0));//获取图纸文件
                    break;
                case 210://更新数据

                    // Clears the list without caching, so only the drawing files fetched next will
                    // be shown.
                    m_ListMyCloudFiles = new ArrayList<MyCloudFile>();

                    getDrawingList(currentParentIds.get(0));//获取图纸文件
                    break;

                case 220://获取文件信息
                    try {
                        if (m_ListMyCloudFiles == null) {
                            m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                        }
                        // Drawing files are forced to non-directories and appended after the
                        // folder entries. The combined list is cached under the current folder id.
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
                    setCacheMyCloudDataToLocal(currentParentIds.get(0), m_ListMyCloudFiles);
                    formatMyCloudData();
                    break;

                case 230://显示离线缓存数据
                    hideDataLoadingProgress();
                    formatMyCloudData();
                    break;

                case 300: //获取成功,格式化数据
                    try {
                        hideDataLoadingProgress();
                        hideProgressTask();
                        // During a sync run, each finished step hands control back to
                        // syncFileTask(false) instead of redrawing the list.
                        if (boolSyncTaskRunning) {
                            syncFileTask(false);
                        } else {
                            formatMyCloudData();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Refreshes the list before opening the downloaded file. Case 401 opens the file
                // without a refresh.
                case 301://下载成功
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
                case 310: //下载失败
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_downloadfailed));
                    // A failed download still advances the sync run, so one bad file does not stop
                    // the rest.
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    }
                    break;

                case 400://同步文件，下载成功
                    hideDataLoadingProgress();
                    hideProgressTask();
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    } else {
                        // Outside a sync run, the current folder is reloaded so the new file
                        // states show.
                        getMyCloudFileModels(currentParentIds.get(0));
                    }

                    break;

                case 401://打开文件
                    hideDataLoadingProgress();
                    hideProgressTask();
                    if (msg.obj != null) {
                        String strFilePath = msg.obj.toString();
                        FileUtils.openFileByApp(mContext, "cloud", strFilePath, false);
                    }
                    break;

                case 410://操作失败
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_error));
                    if (boolSyncTaskRunning) {
                        syncFileTask(false);
                    }
                    break;

                case 800:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        ToastUtils.showToastPublic(getResources().getString(R.string.toast_success));
                        // Success reloads the current folder with true. Case 1101 reloads it with
                        // false.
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

                // Success and failure (901) both move on to the next file in the delete batch.
                // Only 901 shows an error toast.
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

                // Sent after uploadNoteInfo. It either continues the sync run or reloads the
                // current folder.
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
     * Default sort is ascending by file name.
     */
    private String strSelectSort = "";//排序
    private String strSortValue = "fileName";//排序依赖
    private boolean boolSortAsc = true;//true=升序,false=降序;
    private AdapterView.OnItemClickListener OnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                // Position indexes m_ListFileModel_NetworkDisks directly, so the adapter must show
                // exactly this list in this order.
                if (m_ListFileModel_NetworkDisks == null
                        || m_ListFileModel_NetworkDisks.size() == 0)
                    return;
                // In edit mode a tap only toggles the item's selection. No file or folder is
                // opened.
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
                        // Tapping the folder that is already current, compared case-insensitively,
                        // does not push a duplicate onto the stack but still reloads it.
                        if (!currentParentIds.get(0).equalsIgnoreCase(strFileId)) {
                            currentParentIds.add(0, strFileId);
                            currentParentName.put(strFileId, strFileName);
                        }
                        getMyCloudFileModels(currentParentIds.get(0));
                    } else {//文件操作
                        // States 1 and 2 share the State2 dialog, as do 11 and 21. The last
                        // argument is true only for the 11, 21, 31 and 41 states. Any state not
                        // listed does nothing.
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
                            // Same dialog as states 1 and 2, but with the last argument set to
                            // true.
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

                            // Uses the same label as state 4, with the last argument set to true.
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

    private AdapterView.OnItemLongClickListener OnItemLongClickListene = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            try {
                // The operation menu opens only outside edit mode and only when the network check
                // passes. The check is passed true.
                if (!boolEditMode && getHoldingActivity().checkNetworkAvailable(true)) {
                    showDialogOperatioMenus(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always consumes the long press, even when no menu is shown, so a normal click does
            // not follow it.
            return true;
        }
    };
}
