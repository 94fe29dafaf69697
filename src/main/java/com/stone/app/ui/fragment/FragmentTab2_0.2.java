package com.stone.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.CustomDialogProgressTask;
import com.stone.tools.LogUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud-file tab: browses one folder at a time, from a locally cached listing and then the
 * network, and switches between browse mode and a multi-select edit mode with a bottom operations
 * bar.
 */
public class FragmentTab2_0 extends BaseFragment {

    private ListView appDataShow_ListView;
    private GridView appDataShow_GridView;
    private boolean boolFirstShow = true;
    private boolean isGridView = false;
    private List<MyCloudFile> m_ListMyCloudFiles = new ArrayList<MyCloudFile>();

    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisks;

    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksSelected = new ArrayList<FileModel_NetworkDisk>();

    private boolean boolEditMode = false;
    private Context mContext;
    private CheckBox checkBoxSelectAll;
    private List<String> currentParentIds = new ArrayList<String>();
    private Map<String, String> currentParentName = new HashMap<String, String>();

    private String ACCOUNT_PREFS_NAME_MYCLOUD = "prefs_MyCloud_";
    private String FOLDERDOWNLOAD_PATH = "";
    private String FOLDERCONFLICT_PATH = "";
    private int intOnResumeCount = 0;

    private CustomDialogProgressLoading mCustomDialogLoading;
    private CustomDialogProgressTask mCustomDialogProgressTask;
    private org.xutils.common.Callback.Cancelable mHttpCancelable;
    private QuickAdapter<FileModel_NetworkDisk> mQuickAdapter;
    private SwipeRefreshLayout swipeRefreshLayoutList;
    private SwipeRefreshLayout swipeRefreshLayoutGrid;
    private View viewOperationToolBarBottom;
    private View viewOperationToolBarTop;
    private boolean boolCancelLoading = false;


    /**
     * Status icon tap. The row position arrives as the view's tag text, so a tag that is not a
     * decimal integer makes parseInt throw.
     */
    private View.OnClickListener ListItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imageViewFileState) {
                int intPosition = Integer.parseInt(v.getTag().toString());
                int fileState = m_ListFileModel_NetworkDisks.get(intPosition).getFileState();
                m_ListFileModel_NetworkDisks.get(intPosition).getFileId();
                // States 11, 21, 31 and 41 open the same dialogs as 1, 2, 3 and 4 but pass true as
                // the last argument. State 41 reuses the sync3 text. Any other state opens
                // nothing.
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
                // Logged for every state above 1, including states that opened no dialog.
                if (fileState > 1) {
                    JNIMethodCall.setUmengDataAnalysis("CALL_DF_CLOUD_FILES_RED");
                }

            }
        }
    };

    private View.OnClickListener FileOperationOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every operation button does nothing at all when no network is available.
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
    private List<String> listFilePathShow = new ArrayList<String>();
    private int[] intOperationMenus = null;
    boolean boolSyncTaskCancel = true;
    boolean boolSyncTaskRunning = false;
    private int deleteIndex = -1;
    private boolean boolCancelLoadingNoteInfo = false;
    private List<CADNoteInfoChildFile> m_CADNoteInfoChildFileList = new ArrayList<CADNoteInfoChildFile>();
    private int m_UploadNoteIndex = -1;
    private String defaultValidityTime = "";
    private int defaultNoteIsVisibility = 1;

    @Override
    protected void initViewFragment(View rootView, Bundle savedInstanceState) {
        // mContext must be assigned before initView and the helpers that read it.
        mContext = getHoldingActivity();
        initView(rootView);
        initFreezeBannerView(rootView);
        initFilePathView(rootView);
        getHoldingActivity().onScreenChangen(appDataShow_GridView);
    }

    private void loadCloudInfo() {
        loadCloudInfo(false);
    }

    /**
     * Runs only for a logged-in user. It resets navigation to the root, shows cached data first,
     * and then asks for the root folder again.
     */
    private void loadCloudInfo(boolean boolShowProgress) {
        try {
            if (AppSharedPreferences.getInstance().getUserLoginStatus()) {
                if (boolShowProgress) {
                    showDataLoadingProgress();
                }
                // The lists may have been set to null elsewhere, so they are recreated before
                // being cleared.
                if (currentParentIds == null) {
                    currentParentIds = new ArrayList<String>();
                }
                if (currentParentName == null) {
                    currentParentName = new HashMap<String, String>();
                }
                currentParentIds.clear();
                currentParentName.clear();
                // The root folder always has id "0" at index 0, and get(0) below is the folder
                // that gets loaded. The root is shown under the cloud menu title.
                currentParentIds.add(0, "0");
                currentParentName.put("0",
                        mContext.getResources().getString(R.string.menu_bottom_cloud));
                // The prefs name and both folder paths are rebuilt on every load, so they follow
                // whichever user is logged in now.
                ACCOUNT_PREFS_NAME_MYCLOUD = "prefs_MyCloud_" + AppSharedPreferences.getInstance().getUserId();
                FOLDERDOWNLOAD_PATH = ApplicationStone.getInstance().getAppMyCloudPathDownload(
                        AppSharedPreferences.getInstance().getUserId());
                FOLDERCONFLICT_PATH = ApplicationStone.getInstance().getAppMyCloudPathConflict(
                        AppSharedPreferences.getInstance().getUserId());
                loadFilePathData();
                m_ListMyCloudFiles = getCacheMyCloudDataToLocal(currentParentIds.get(0));
                // A non-empty cache is shown at once, and the refresh is requested with false.
                // With an empty or null cache the flag is true only when no loading dialog was
                // opened.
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
        setDataAdapter();
        showEditMode();

        JNIMethodCall.setUmengDataAnalysis("CALL_DF_CLOUD_FILES");
    }

    /**
     * boolFirstShow is cleared before posting, so message 77 goes out at most once per fragment
     * instance, 50 ms later.
     */
    private void firstLoadData() {
        if (boolFirstShow) {
            boolFirstShow = false;
            handlerFragmentChild.sendEmptyMessageDelayed(77, 50);
        }
    }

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
     * intOnResumeCount counts hides, not resumes. Becoming visible after exactly one hide triggers
     * the first load. Later it re-applies edit mode and posts message 88 after 1000 ms. Before the
     * first hide, becoming visible does nothing.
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

    private void showDataLoadingProgress() {
        try {
            // A new load starts as not cancelled. Only the dialog's cancel button sets the flag
            // back to true.
            boolCancelLoading = false;
            // The dialog is built once and reused, so its cancel listener is attached only once.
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

    private void hideDataLoadingProgress() {
        try {
            if (mCustomDialogLoading != null) {
                mCustomDialogLoading.dismiss();
            }
            // Only the refresh layout for the current view mode (grid or list) is stopped.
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

    private void showProgressTask(String title, String msg) {
        try {
            // Built lazily once. Its cancel button also hides the loading dialog, and it marks the
            // sync as cancelled only when an HTTP request is held.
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
            // Progress is reset to 0 of 0 on every call, so a reused dialog never shows the
            // previous task's values.
            mCustomDialogProgressTask.setProgress(0L, 0L);
            // Calling this again while the dialog is showing only updates its title and message.
            if (mCustomDialogProgressTask != null && !mCustomDialogProgressTask.isShowing()) {
                mCustomDialogProgressTask.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showProgressTaskValue(long total, long current) {
        // Does nothing until showProgressTask has created the dialog.
        if (mCustomDialogProgressTask != null) {
            mCustomDialogProgressTask.setProgress(total, current);
        }
    }

    private void hideProgressTask() {
        if (mCustomDialogProgressTask != null) {
            mCustomDialogProgressTask.dismiss();
        }
    }

    private void showMyCloudLogin() {
        // Delegates to the FragmentTab2 registered under its simple class name. If that fragment
        // is not found, nothing happens.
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
     * Applies boolEditMode to the views. If it is called before the views exist, the
     * NullPointerException is caught and the rest is skipped, including the adapter refresh.
     */
    private void showEditMode() {
        try {
            if (boolEditMode) {
                AppSharedPreferences.getInstance().setAppListDataEditMode(true);
                // In edit mode long-press and pull-to-refresh are turned off, and the multi-select
                // header replaces the filter and path views.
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
                appDataShow_ListView.setOnItemLongClickListener(OnItemLongClickListene);
                appDataShow_GridView.setOnItemLongClickListener(OnItemLongClickListene);
                swipeRefreshLayoutList.setEnabled(true);
                swipeRefreshLayoutGrid.setEnabled(true);
                viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect)
                        .setVisibility(
                                View.GONE);
                viewOperationToolBarTop.findViewById(R.id.viewFileFilter).setVisibility(
                        View.VISIBLE);
                viewOperationToolBarTop.findViewById(R.id.viewFilePathShow).setVisibility(
                        View.VISIBLE);

                // Leaving edit mode always drops the selection and unchecks select-all, and then
                // hides the bottom bar through the method below.
                checkBoxSelectAll.setChecked(false);
                clearFileModelSelected();
                showEditModeOperitionToolsBar();
            }
            // The main footer is shown only outside edit mode.
            getHoldingActivity().setMainFooterViewVisibility(boolEditMode ? false : true);
            mQuickAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEditModeOperitionToolsBar() {
        try {
            // The bottom bar is shown only in edit mode with at least one selected entry.
            // Otherwise it is hidden.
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
                if (boolIsDir) {
                    // The padding view is hidden or shown together with the sync button.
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

}
