/*
 * Shows and manages the font files in the app's fonts folder: it lists them in a list or a grid,
 * lets the user change that folder, adds fonts copied from elsewhere, and renames or deletes
 * entries one at a time or in a multi-select edit mode. onCreate wires the views, builds the path
 * breadcrumb and the row adapter, then getLocalFileModels scans the current folder on a worker
 * thread and posts the result to handlerFragmentChild, which stores it, filters it, sorts it and
 * hands it to mQuickAdapter. Three lists are shared state: m_ListFileModelsFilterAll holds the
 * last full scan, m_ListFileModels holds the filtered, sorted rows that the adapter shows and that
 * row positions index, and m_ListFileModelSelected holds the edit-mode selection. Child screens
 * are started for results, and most OK results trigger a rescan; fonts picked for adding are
 * copied one by one by copyFilesTask, which pauses on a name clash to ask whether to replace or
 * skip.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.recyclerview.adapter.BaseAdapterHelperRecyclerView;
import com.recyclerview.adapter.QuickAdapterRecyclerView;
import com.stone.app.AppConstants;
import com.stone.app.AppManager;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogOperationMenus;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.NoDataTipsWidget;
import com.stone.app.ui.view.PopupWindowsFileFilter;
import com.stone.tools.EventBusUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ShareUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: FontsManageActivity.java
 * @Description: 字体文件管理
 */
public class FontsManageActivity extends BaseActivity {
    /**
     * Set to the activity itself in onCreate before any view setup, so the listeners and adapters
     * below that read resources through it only work once onCreate has started.
     */
    private Context mContext;

    // View
    private View viewOperationToolBarTop;
    /**
     * Bottom bar with the multi-select file actions; showEditModeOperitionToolsBar decides whether
     * it is visible and which of its buttons are shown.
     */
    private View viewOperationToolBarBottom;
    /**
     * Select-all box in the top bar; refreshFileModelSelected recomputes its checked state after
     * every selection change, not only after clicks on the box itself.
     */
    private CheckBox checkBoxSelectAll;
    private TextView textViewSelectCount;
    // 显示属性按钮
    private ImageView imageViewFolderAdd;
    private ImageView imageViewFileSearch;
    /**
     * Toggles isGridView; setDataAdapter sets its icon to the mode the next tap would switch to.
     */
    private ImageView imageViewFileShowMode;
    private TextView textViewFileFilter;
    private TextView textViewFileSort;
    // 文件路径地址
    private RecyclerView mRecyclerView;
    /**
     * Adapter for the horizontal breadcrumb of folders from the storage root down to
     * strCurrectPath, filled by loadFilePathData.
     */
    private QuickAdapterRecyclerView<File> mQuickAdapterRecyclerView;
    // 显示列表
    private SwipeRefreshLayout swipeRefreshLayoutList;
    /**
     * Only one of the two refresh layouts is visible at a time, matching isGridView;
     * hideDataLoadingProgress stops the spinner of the visible one only.
     */
    private SwipeRefreshLayout swipeRefreshLayoutGrid;
    private ListView appDataShow_ListView;
    private GridView appDataShow_GridView;
    /**
     * One adapter serves whichever of the list or grid is visible; setDataAdapter replaces it on
     * every mode switch, so code that notifies it must go through this field rather than a saved
     * reference.
     */
    private QuickAdapter<FileModel> mQuickAdapter;
    // 属性筛选
    private PopupWindowsFileFilter mPopupWindowsFileFilter;
    // 弹出窗体对象
    private CustomDialogOperationMenus mCustomDialogOperationMenus;
    // 对话框
    private CustomDialogProgressLoading mCustomDialogLoading;
    // (显示模式)GirdView or ListView
    private boolean isGridView = false;
    // 打开文件渠道
    private String openFileFromKey = "";

    // 获取本地数据封装列表
    private List<FileModel> m_ListFileModels;
    /**
     * Edit-mode selection, matched by path through FileUtils.isCompareFiles rather than by object
     * identity, so a row built from a later scan still shows as checked if its path was selected.
     */
    private List<FileModel> m_ListFileModelSelected = new ArrayList<FileModel>();
    /**
     * Full result of the last folder scan before filtering; the filter popup always filters from
     * this list, and checkFontsExist looks for name clashes in it. When no filter is active,
     * m_ListFileModels refers to this same list object, so removals through either field show in
     * both.
     */
    private List<FileModel> m_ListFileModelsFilterAll = new ArrayList<FileModel>();

    // 当前路径
    private String strCurrectPath = "";
    /**
     * In edit mode, row taps toggle the selection, the per-row delete button and the long-press
     * menu are hidden or detached, and the bottom action bar can appear.
     */
    private boolean boolEditMode = false; // 编辑模式

    /**
     * Row tap; outside edit mode it does nothing. The index is a position in m_ListFileModels, the
     * list the adapter was last given, so the two must be kept in the same order.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            // 仅编辑模式下切换选中状态
            if (m_ListFileModels != null && m_ListFileModels.size() != 0 && boolEditMode) {
                // Toggles the row: if its path is already selected it is removed, otherwise it is
                // added; both branches refresh the checkboxes, the count and the bottom bar.
                if (checkFileModelSelected(m_ListFileModels.get(index))) {
                    removeFileModelSelected(m_ListFileModels.get(index));
                } else {
                    addFileModelSelected(m_ListFileModels.get(index));
                }
            }
        }
    };

    /**
     * Opens the operation menu for the row. Returning true consumes the long press, so no item
     * click follows it. showEditMode detaches this listener in edit mode and puts it back afterwards.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            showDialogOperatioMenus(index);
            return true;
        }
    };
    // 文件夹个数
    private int intFolderCount = 0;

    // 定义一个Handler，用于处理加载线程与UI间通讯
    private boolean boolCancelLoading = false;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main looper and the worker started by getLocalFileModels reaches the
     * views only through it. what 100 carries the scanned list in obj, 400 is sent when a scan
     * fails, and 1 flips edit mode the same way as the header manage button. boolCancelLoading,
     * shared with the worker, stops a cancelled scan from posting 100.
     */
    public Handler handlerFragmentChild = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolEditMode = !boolEditMode;
                    showEditMode();
                    break;

                case 100:
                    try {
                        // A null obj becomes an empty list, so an empty folder still clears the
                        // old rows and lets the no-data view appear.
                        List<FileModel> m_cadListFileModels = new ArrayList<FileModel>();
                        if (msg.obj != null) {
                            m_cadListFileModels = (List<FileModel>) msg.obj;
                        }
                        loadLocalThumbnailPic(m_cadListFileModels);
                        // Both fields point at the fresh list before filtering;
                        // filterFileModelsShow then rebuilds m_ListFileModels from
                        // m_ListFileModelsFilterAll with the filter the user last picked, and
                        // filtering runs before sorting so the sort is applied to the rows that
                        // are actually shown.
                        m_ListFileModelsFilterAll = m_cadListFileModels;
                        m_ListFileModels = m_cadListFileModels;

                        // 筛选文件类型
                        filterFileModelsShow(strSelectFilter);
                        // 排序
                        sortFileModelsShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed after the try block so the loading dialog and the spinner are closed
                    // even when storing the result threw.
                    hideDataLoadingProgress();
                    break;
                // Scan failure: only the progress UI is closed; the rows from the previous scan
                // stay on screen.
                case 400:
                    try {
                        hideDataLoadingProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Current filter and sort labels as shown in the popups; an empty strSelectFilter means no
     * filter, the same as the all-label.
     */
    private String strSelectFilter = "";
    private String strSelectSort = "";
    /**
     * Sort key passed to FileUtils.sortFileModelList; this class sets it to fileName, fileDate,
     * fileSize or fileType, and the first load sorts by name ascending.
     */
    private String strSortValue = "fileName";
    /**
     * Flipped on every sort pick, even when the same key is chosen again; starting from true, the
     * first pick of any key sorts descending and a second pick sorts ascending.
     */
    private boolean boolSortAsc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fonts_manage);

        mContext = FontsManageActivity.this;

        // Order matters: initViews finds the views that the other steps use, initFilePathView
        // creates the breadcrumb adapter that getLocalFileModels fills through loadFilePathData,
        // and setDataAdapter creates mQuickAdapter before the first scan result can reach the
        // handler.
        initViews();
        initFilePathView();
        setDataAdapter();
        onScreenChangen(appDataShow_GridView);

        // 获取本地文件列表
        strCurrectPath = ApplicationStone.getInstance().getAppFontsPath();
        // The saved fonts folder is passed as well so getLocalFileModels adopts it; an empty
        // string there would keep strCurrectPath as it is. true shows the loading dialog for the
        // first scan.
        getLocalFileModels(true, strCurrectPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back finishes through AppManager instead of the default handling, the same as the header
        // back button, and sets no result.
        goBackForResult();
    }

    // 返回
    private void goBackForResult() {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android only calls this when the activity handles the change itself, so the activity is
        // not recreated and the grid is passed to onScreenChangen again here.
        onScreenChangen(appDataShow_GridView);
    }

    private void initViews() {

        // ===========标题头===========
        showBaseHeader();
        getHeaderTextViewTitle().setText(mContext.getString(R.string.setting_fonts_manage));
        // 返回
        hideHeaderButtonLeft(false);
        getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBackForResult();
            }
        });
        getHeaderButtonRight().setVisibility(View.GONE);
        // 编辑
        hideHeaderImageButtonRight1(false);
        getHeaderImageButtonRight1().setImageResource(R.drawable.selector_button_manage);
        getHeaderImageButtonRight1().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle as handler message 1; leaving edit mode also clears the selection
                // inside showEditMode.
                boolEditMode = !boolEditMode;
                showEditMode();
            }
        });
        // 添加字体
        hideHeaderImageButtonRight2(false);
        getHeaderImageButtonRight2().setImageResource(R.drawable.selector_button_file_add);
        getHeaderImageButtonRight2().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the picker restricted to fonts with no start folder; request code 114
                // sends the picked paths into copyFilesTask from onActivityResult.
                JNIMethodCall.setUmengDataAnalysis("CALL_CMD_SETTINGS_FONTS_ADD");
                Intent mIntent = new Intent(mContext, FileSelectActivity.class);
                mIntent.putExtra("extra_file_select_type", "font");
                mIntent.putExtra("extra_file_select_root", "");
                startActivityForResult(mIntent, 114);
            }
        });

        // ===========标题头END===========

        // ===========本地文件===========
        viewOperationToolBarTop = findViewById(R.id.viewOperationToolBarTop);
        viewOperationToolBarBottom = findViewById(R.id.viewOperationToolBarBottom);

        // Hidden until edit mode has a selection; the multi-select strip and the filter block in
        // the top bar start hidden too, and showEditMode reveals only the multi-select strip.
        viewOperationToolBarBottom.setVisibility(View.GONE);
        viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect).setVisibility(View.GONE);
        viewOperationToolBarTop.findViewById(R.id.viewFileFilter).setVisibility(View.GONE);

        checkBoxSelectAll = (CheckBox) viewOperationToolBarTop.findViewById(R.id.checkBoxSelectAll);
        textViewSelectCount = (TextView) viewOperationToolBarTop.findViewById(R.id.textViewSelectCount);
        // onClick fires after the box has toggled, so isChecked is the new state: checked selects
        // every shown row, unchecked clears the selection.
        checkBoxSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxSelectAll.isChecked()) {
                    // Selects m_ListFileModels, the filtered rows, not the full scan, so
                    // select-all under a filter selects only what is visible.
                    addFileModelSelected(m_ListFileModels);
                } else {
                    clearFileModelSelected();
                }
                showEditModeOperitionToolsBar();
            }
        });

        // All four actions share one listener that branches on the view id;
        // showEditModeOperitionToolsBar later hides upload, move and copy.
        viewOperationToolBarBottom.findViewById(R.id.buttonOperationUpload).setOnClickListener(FileOperationOnClickListener);
        viewOperationToolBarBottom.findViewById(R.id.buttonOperationMove).setOnClickListener(FileOperationOnClickListener);
        viewOperationToolBarBottom.findViewById(R.id.buttonOperationCopy).setOnClickListener(FileOperationOnClickListener);
        viewOperationToolBarBottom.findViewById(R.id.buttonOperationDelete).setOnClickListener(FileOperationOnClickListener);
        // 属性按钮
        imageViewFolderAdd = (ImageView) findViewById(R.id.imageViewFolderAdd);
        imageViewFileSearch = (ImageView) findViewById(R.id.imageViewFileSearch);
        imageViewFileShowMode = (ImageView) findViewById(R.id.imageViewFileShowMode);

        imageViewFolderAdd.setVisibility(View.GONE);
        imageViewFileSearch.setVisibility(View.GONE);

        imageViewFileShowMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mode switch builds a new adapter over the same m_ListFileModels, so the rows,
                // the selection and the sort carry over.
                isGridView = !isGridView;
                if (isGridView) {
                    // 友盟统计：缩略图列表显示
                    JNIMethodCall.setUmengDataAnalysis("OPEN_THUMBNAIL");
                }
                setDataAdapter();
            }
        });

        textViewFileFilter = (TextView) findViewById(R.id.textViewFileFilter);
        textViewFileFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filter and sort open the same popup; the clicked view is its anchor, and its id
                // later tells onPopupSelectItem which control the pick belongs to.
                showPopupWindowFilterAndSort(v, AppConstants.getFileFilterData(mContext), strSelectFilter);
            }
        });

        textViewFileSort = (TextView) findViewById(R.id.textViewFileSort);
        textViewFileSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowFilterAndSort(v, AppConstants.getFileSortData(mContext), strSelectSort);
            }
        });
        // The initial sort label matches the initial key fileName.
        strSelectSort = mContext.getString(R.string.sort_name);
        textViewFileSort.setText(strSelectSort);

        // ----文件显示----
        // 值为空显示提示
        NoDataTipsWidget appNodataTipsView = (NoDataTipsWidget) findViewById(R.id.nodata_tipsview);
        appNodataTipsView.setText(mContext.getString(R.string.nodata_public));
        appNodataTipsView.setImage(R.drawable.nodata_fonts);

        appDataShow_ListView = (ListView) findViewById(R.id.appDataShow_ListView);
        // Both views share the no-data widget as their empty view and the same click listeners, so
        // tapping behaves the same in either display mode.
        appDataShow_ListView.setEmptyView(appNodataTipsView);
        appDataShow_ListView.setOnItemClickListener(onItemClickListener);
        appDataShow_ListView.setOnItemLongClickListener(onItemLongClickListener);

        appDataShow_GridView = (GridView) findViewById(R.id.appDataShow_GridView);
        appDataShow_GridView.setEmptyView(appNodataTipsView);
        appDataShow_GridView.setOnItemClickListener(onItemClickListener);
        appDataShow_GridView.setOnItemLongClickListener(onItemLongClickListener);

        swipeRefreshLayoutList = ViewHelperUtils.findSwipeRefreshLayoutById(this, R.id.swipeRefreshLayoutList);
        // Starts disabled; the scroll listener below enables pull-to-refresh only while the first
        // visible position is 0, so a pull in the middle of the list scrolls instead of
        // refreshing.
        swipeRefreshLayoutList.setEnabled(false);
        swipeRefreshLayoutList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull rescans with an empty path, so strCurrectPath is kept; the spinner is
                // stopped by hideDataLoadingProgress when the result or a failure arrives.
                swipeRefreshLayoutList.setRefreshing(true);
                //更新数据
                getLocalFileModels(true, "");
            }
        });

        appDataShow_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (i == 0) {
                    swipeRefreshLayoutList.setEnabled(true);
                } else {
                    swipeRefreshLayoutList.setEnabled(false);
                }
            }
        });

        swipeRefreshLayoutGrid = ViewHelperUtils.findSwipeRefreshLayoutById(this, R.id.swipeRefreshLayoutGrid);
        // Same pull-to-refresh wiring as the list, for the grid layout.
        swipeRefreshLayoutGrid.setEnabled(false);
        swipeRefreshLayoutGrid.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayoutGrid.setRefreshing(true);
                //更新数据
                getLocalFileModels(true, "");
            }
        });

        appDataShow_GridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (i == 0) {
                    swipeRefreshLayoutGrid.setEnabled(true);
                } else {
                    swipeRefreshLayoutGrid.setEnabled(false);
                }
            }
        });
    }

    /**
     * Replaces the whole selection with the given rows rather than adding to them; a null list
     * leaves the selection as it is but still redraws the rows and the bar. Only the select-all
     * box calls this overload.
     */
    private void addFileModelSelected(List<FileModel> mListFileModels) {
        if (mListFileModels != null) {
            m_ListFileModelSelected.clear();
            m_ListFileModelSelected.addAll(mListFileModels);
        }
        mQuickAdapter.notifyDataSetChanged();
        refreshFileModelSelected();

        // 统计友盟数据
        JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_ALL");
    }

    /**
     * Appends without a duplicate check; its only caller, the row tap, checks first with
     * checkFileModelSelected. The size check here is then overridden by refreshFileModelSelected,
     * which sets the box state again.
     */
    private void addFileModelSelected(FileModel mFileModel) {
        m_ListFileModelSelected.add(mFileModel);
        if (m_ListFileModels.size() == m_ListFileModelSelected.size()) {
            checkBoxSelectAll.setChecked(true);
        }
        mQuickAdapter.notifyDataSetChanged();
        refreshFileModelSelected();
    }

    /**
     * Scans from the end and removes only the first path match it meets, then stops; with no match
     * or a null model the selection is unchanged but the views still refresh.
     */
    private void removeFileModelSelected(FileModel mFileModel) {
        if (m_ListFileModelSelected != null && mFileModel != null) {
            for (int i = m_ListFileModelSelected.size() - 1; i >= 0; i--) {
                if (FileUtils.isCompareFiles(mFileModel.getFilePath(), m_ListFileModelSelected.get(i).getFilePath())) {
                    m_ListFileModelSelected.remove(i);
                    break;
                }
            }
        }
        mQuickAdapter.notifyDataSetChanged();
        refreshFileModelSelected();
    }

    private void clearFileModelSelected() {
        if (m_ListFileModelSelected != null) {
            m_ListFileModelSelected.clear();
        }
        mQuickAdapter.notifyDataSetChanged();
        refreshFileModelSelected();
    }

    /**
     * Recomputes the select-all box and the count. The box is checked only when at least one row
     * is selected and the selection size equals the row count minus intFolderCount: with 5 rows
     * and intFolderCount 0, 5 selected checks it and 4 does not, and an empty folder with nothing
     * selected leaves it unchecked. The count then reads "(4)".
     */
    private void refreshFileModelSelected() {
        // Null lists are replaced with empty ones so the size checks below cannot throw.
        if (m_ListFileModels == null) {
            m_ListFileModels = new ArrayList<FileModel>();
        }
        if (m_ListFileModelSelected == null) {
            m_ListFileModelSelected = new ArrayList<FileModel>();
        }

        if (m_ListFileModels != null && m_ListFileModelSelected.size() > 0 && (m_ListFileModels.size() - intFolderCount) == m_ListFileModelSelected.size()) {
            checkBoxSelectAll.setChecked(true);
        } else {
            checkBoxSelectAll.setChecked(false);
        }
        textViewSelectCount.setText(String.format("(%d)", m_ListFileModelSelected.size()));
        showEditModeOperitionToolsBar();
    }

    /**
     * Linear scan by path; HelperHolderView calls it once per drawn row, so drawing n rows with k
     * selected costs about n×k comparisons.
     */
    private boolean checkFileModelSelected(FileModel mFileModel) {
        if (m_ListFileModelSelected != null && mFileModel != null) {
            for (FileModel fileModelNew : m_ListFileModelSelected) {
                if (FileUtils.isCompareFiles(mFileModel.getFilePath(), fileModelNew.getFilePath())) {
                    return true;
                }
            }
        }
        return false;
    }

    // 显示等待提示
    private void showDataLoadingProgress() {
        // Resets the cancel flag for the new load. The dialog is built once and reused; it is
        // created with setCancelable(false), and its cancel button hides it and sets
        // boolCancelLoading so the running scan drops its result.
        try {
            boolCancelLoading = false;
            if (mCustomDialogLoading == null) {
                mCustomDialogLoading = new CustomDialogProgressLoading.Builder(mContext).setTitle("").setCancelable(false).create();
                mCustomDialogLoading.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideDataLoadingProgress();
                        boolCancelLoading = true;
                    }

                });
            }
            mCustomDialogLoading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 等待提示关闭
    private void hideDataLoadingProgress() {
        // Closes both kinds of progress a load can show: the dialog, and the pull-to-refresh
        // spinner of the layout matching isGridView.
        try {
            if (mCustomDialogLoading != null) {
                mCustomDialogLoading.dismiss();
            }
            if (isGridView) {
                swipeRefreshLayoutGrid.setRefreshing(false);
            } else {
                swipeRefreshLayoutList.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 编辑模式
    private void showEditMode() {
        // Entering edit mode detaches the long-press menu and pull-to-refresh and shows the
        // multi-select strip; leaving restores them, unticks select-all and clears the selection.
        // The adapter is notified in both cases because HelperHolderView swaps each row's checkbox
        // and delete button on boolEditMode.
        try {
            if (boolEditMode) {
                appDataShow_ListView.setOnItemLongClickListener(null);
                appDataShow_GridView.setOnItemLongClickListener(null);
                swipeRefreshLayoutList.setEnabled(false);
                swipeRefreshLayoutGrid.setEnabled(false);
                viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect).setVisibility(View.VISIBLE);
            } else {
                appDataShow_ListView.setOnItemLongClickListener(onItemLongClickListener);
                appDataShow_GridView.setOnItemLongClickListener(onItemLongClickListener);
                swipeRefreshLayoutList.setEnabled(true);
                swipeRefreshLayoutGrid.setEnabled(true);
                viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect).setVisibility(View.GONE);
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
     * The bottom bar appears only in edit mode with at least one row selected. Upload, copy and
     * move and their spacers are hidden each time it is shown, so of the four wired actions only
     * delete stays reachable here.
     */
    private void showEditModeOperitionToolsBar() {
        try {
            if (boolEditMode && m_ListFileModelSelected != null && m_ListFileModelSelected.size() > 0) {
                viewOperationToolBarBottom.setVisibility(View.VISIBLE);
                boolean boolDir = false;
                for (FileModel fileModel : m_ListFileModelSelected) {
                    if (fileModel.isDir()) {
                        boolDir = true;
                        break;
                    }
                }
                viewOperationToolBarBottom.findViewById(R.id.buttonOperationUpload).setVisibility(View.GONE);
                viewOperationToolBarBottom.findViewById(R.id.buttonOperationUploadSpace).setVisibility(View.GONE);
                viewOperationToolBarBottom.findViewById(R.id.buttonOperationCopy).setVisibility(View.GONE);
                viewOperationToolBarBottom.findViewById(R.id.buttonOperationCopySpace).setVisibility(View.GONE);
                viewOperationToolBarBottom.findViewById(R.id.buttonOperationMove).setVisibility(View.GONE);
                viewOperationToolBarBottom.findViewById(R.id.buttonOperationMoveSpace).setVisibility(View.GONE);
            } else {
                viewOperationToolBarBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title showPopupWindowFilterAndSort
     * @Description TODO(筛选列表对话框)
     */
    private void showPopupWindowFilterAndSort(View view, List<String> listData, String strDefaultSelectValue) {
        // A new popup is built on each open with the current value preselected; the pick comes
        // back through onPopupSelectItem.
        mPopupWindowsFileFilter = new PopupWindowsFileFilter(mContext, view, listData, strDefaultSelectValue);
        mPopupWindowsFileFilter.setPopupSelect(new PopupWindowsFileFilter.PopupSelectInterface() {

            @Override
            public void onPopupSelectItem(View parentView, String strValue) {
                // The anchor's id says which control opened the popup. A filter pick is stored,
                // shown and applied at once, and its logged event key is chosen by comparing the
                // label with the all-label and a few fixed type names.
                if (parentView.getId() == R.id.textViewFileFilter) {
                    strSelectFilter = strValue;
                    textViewFileFilter.setText(strValue);
                    // 筛选文件类型
                    filterFileModelsShow(strValue);

                    // 友盟统计
                    if (strValue.equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_ALL");
                    } else if (strValue.equalsIgnoreCase("DWG")) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DWG");
                    } else if (strValue.equalsIgnoreCase("OCF")) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_OCF");
                    } else if (strValue.equalsIgnoreCase("DXF")) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DXF");
                    } else if (strValue.equalsIgnoreCase("DWS")) {
                        JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DWS");
                    }
                } else if (parentView.getId() == R.id.textViewFileSort) {
                    strSelectSort = strValue;
                    textViewFileSort.setText(strValue);
                    // 排序显示
                    if (strValue.equalsIgnoreCase(mContext.getString(R.string.sort_time))) {
                        // Each sort branch flips the direction before sorting, whether or not the
                        // key changed. After the branches, the left icon of the sort label is set
                        // from boolSortAsc; a label that matches none of the four keys still
                        // updates the text and icon but does not re-sort.
                        boolSortAsc = !boolSortAsc;
                        strSortValue = "fileDate";
                        sortFileModelsShow();
                        // 友盟统计
                        JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TIME");
                    } else if (strValue.equalsIgnoreCase(mContext.getString(R.string.sort_name))) {
                        boolSortAsc = !boolSortAsc;
                        strSortValue = "fileName";
                        sortFileModelsShow();
                        // 友盟统计
                        JNIMethodCall.setUmengDataAnalysis("CALL_SORT_NAME");
                    } else if (strValue.equalsIgnoreCase(mContext.getString(R.string.sort_size))) {
                        boolSortAsc = !boolSortAsc;
                        strSortValue = "fileSize";
                        sortFileModelsShow();
                        // 友盟统计
                        JNIMethodCall.setUmengDataAnalysis("CALL_SORT_SIZE");
                    } else if (strValue.equalsIgnoreCase(mContext.getString(R.string.sort_type))) {
                        boolSortAsc = !boolSortAsc;
                        strSortValue = "fileType";
                        sortFileModelsShow();
                        // 友盟统计
                        JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TYPE");
                    }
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

    // 筛选文件类型
    private void filterFileModelsShow(String strFilter) {
        try {
            // An empty filter or the all-label shows the full scan list object itself. Otherwise
            // only entries whose isFile() is true and whose getFileType() equals the filter
            // ignoring case are kept, so a file with type "ttf" passes "TTF" and folders are
            // dropped.
            if (TextUtils.isEmpty(strFilter) || strFilter.equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
                m_ListFileModels = m_ListFileModelsFilterAll;
            } else {
                List<FileModel> m_ListFileModelsFilter = new ArrayList<FileModel>();
                for (FileModel fileModel : m_ListFileModelsFilterAll) {
                    if (fileModel.isFile() && fileModel.getFileType().equalsIgnoreCase(strFilter)) {
                        m_ListFileModelsFilter.add(fileModel);
                    }
                }
                m_ListFileModels = m_ListFileModelsFilter;
            }
            // Covers a null full list before any scan has arrived, so the adapter gets an empty
            // list instead.
            if (m_ListFileModels == null) {
                m_ListFileModels = new ArrayList<FileModel>();
            }
            mQuickAdapter.replaceAll(m_ListFileModels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 排序
    private void sortFileModelsShow() {
        try {
            // Sorts m_ListFileModels, the shown rows, with the current key and direction, then
            // hands them to the adapter again.
            if (m_ListFileModels == null) {
                m_ListFileModels = new ArrayList<FileModel>();
            }
            FileUtils.sortFileModelList(m_ListFileModels, strSortValue, boolSortAsc);
            mQuickAdapter.replaceAll(m_ListFileModels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //*******************内容显示*******************

    /**
     * @param isRefresh
     * @param strPathDefult
     * @Title getLocalFileModels
     * @Description TODO(获取当前字体路径下的文件)
     */
    private void getLocalFileModels(boolean isRefresh, String strPathDefult) {
        try {
            // isRefresh only controls the loading dialog; the scan always runs. An empty path
            // keeps strCurrectPath, which is how refreshes and most child results rescan the same
            // folder.
            if (isRefresh) {
                showDataLoadingProgress();
            }
            if (!TextUtils.isEmpty(strPathDefult)) {
                strCurrectPath = strPathDefult;
            }
            // The breadcrumb is rebuilt on the calling thread before the scan starts, so it shows
            // the new folder while the rows are still the old ones.
            loadFilePathData(new File(strCurrectPath));
            // The folder is read on a worker thread so the UI thread is not blocked. The Runnable
            // reads the field strCurrectPath when it runs, not when it was queued, so a path
            // change in between is picked up; results return only through handlerFragmentChild.
            AppThreadManager.getInstance().start(new Runnable() {

                @Override
                public void run() {
                    try {
                        ArrayList<FileModel> m_cadListFileModelsData = new ArrayList<FileModel>();
                        FileUtils.getFileModelListCurrentFont(new File(strCurrectPath), m_cadListFileModelsData, false);
                        // A cancelled load posts nothing and the old rows stay; a failure posts
                        // 400 instead so the progress UI still closes.
                        if (!boolCancelLoading) {
                            Message msg = handlerFragmentChild.obtainMessage();
                            msg.what = 100;
                            msg.obj = m_cadListFileModelsData;
                            handlerFragmentChild.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        Message msg = handlerFragmentChild.obtainMessage();
                        msg.what = 400;
                        handlerFragmentChild.sendMessage(msg);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            // A failure while starting the load also posts 400, so the dialog shown above does not
            // stay open.
            Message msg = handlerFragmentChild.obtainMessage();
            msg.what = 400;
            handlerFragmentChild.sendMessage(msg);
        }
    }

    /**
     * @Title setDataAdapter
     * @Description TODO(加载列表)
     */
    private void setDataAdapter() {
        // Each switch builds a fresh adapter for the chosen layout and gives it to the visible
        // view, hiding the other view's refresh layout; the icon is set to the mode the next tap
        // would pick.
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
     * Row layout follows isGridView; the adapter starts from the current m_ListFileModels, which
     * is still null on the first call from onCreate, before any scan.
     */
    private QuickAdapter<FileModel> getQuickAdapter() {
        int mLayoutResId;
        /**布局ID*/
        if (isGridView) {
            mLayoutResId = R.layout.public_item_grid_local;
        } else {
            mLayoutResId = R.layout.public_item_list_local;
        }
        /**QuickAdapter*/
        return new QuickAdapter<FileModel>(mContext, mLayoutResId, m_ListFileModels) {
            @Override
            protected void convert(BaseAdapterHelper helper, FileModel item) {
                HelperHolderView(helper, item);
            }
        };
    }

    /**
     * Binds one row. In edit mode the selection checkbox replaces the per-row delete button, and
     * the grid branches set the same values again. The checkbox state comes from the path-based
     * selection, not from the view, so reused row views show the right state.
     */
    private void HelperHolderView(BaseAdapterHelper helper, FileModel itemValue) {
        try {
            if (boolEditMode) {
                helper.setVisible(R.id.checkBoxFileSelect, true);
                helper.setVisible(R.id.imageViewFileDetail, false);
                if (isGridView) {
                    helper.setVisible(R.id.imageViewFileDetail, false);
                }
            } else {
                helper.setVisible(R.id.checkBoxFileSelect, false);
                helper.setVisible(R.id.imageViewFileDetail, true);
                if (isGridView) {
                    helper.setVisible(R.id.imageViewFileDetail, true);
                }
            }
            if (itemValue != null) {
                if (checkFileModelSelected(itemValue)) {
                    helper.setChecked(R.id.checkBoxFileSelect, true);
                } else {
                    helper.setChecked(R.id.checkBoxFileSelect, false);
                }
                helper.setText(R.id.textViewFileName, itemValue.getFileName());
                helper.setText(R.id.textViewFileDate, itemValue.getFileDateShow());
                helper.setText(R.id.textViewFileSize, itemValue.getFileSizeShow());

                // The type icon from FileUtils.getFileIcon is set first; for files with a
                // thumbnail path, defaultLoadImage2View then loads that image into the same view,
                // with the type icon passed as both of its last two arguments.
                int resIdIcon = FileUtils.getFileIcon(itemValue.isDir(), itemValue.getFileName());
                helper.setImageResource(R.id.imageViewFileIcon, resIdIcon);

                if (itemValue.isFile() && !TextUtils.isEmpty(itemValue.getFileIcon())) {
                    defaultLoadImage2View(mContext, new File(itemValue.getFileIcon()), helper.getView(R.id.imageViewFileIcon), resIdIcon, resIdIcon);
                }

                // Folders show no size.
                if (itemValue.isDir()) {
                    helper.setVisible(R.id.textViewFileSize, false);
                } else {
                    helper.setVisible(R.id.textViewFileSize, true);
                }

                // The row position is stored as the delete button's tag because the shared
                // ListItemClickListener has no other way to know the row; the position indexes
                // m_ListFileModels.
                helper.setTag(R.id.imageViewFileDetail, helper.getPosition());
                helper.setImageResource(R.id.imageViewFileDetail, R.drawable.selector_file_operation_delete);
                helper.setOnClickListener(R.id.imageViewFileDetail, ListItemClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener ListItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resID = v.getId();
            if (resID == R.id.imageViewFileDetail) {//删除
                // The tag holds the Integer set in HelperHolderView and is read back through its
                // text form.
                int index = Integer.valueOf(v.getTag().toString());
                deleteFile(index);
            }
        }
    };

    private View.OnClickListener FileOperationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes the bottom-bar buttons to the multi-file actions after logging each one's
            // event key; the actions read m_ListFileModelSelected at click time.
            if (v.getId() == R.id.buttonOperationUpload) {// 上传
                JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_UPLOAD");
                // 上传
                uploadFileMore();
            } else if (v.getId() == R.id.buttonOperationMove) {// 移动
                JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_MOVE");
                moveOrcopyFileMore("move");
            } else if (v.getId() == R.id.buttonOperationCopy) {// 复制
                JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_COPY");
                moveOrcopyFileMore("copy");
            } else if (v.getId() == R.id.buttonOperationDelete) {// 删除
                JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_DELETE");
                deleteFileMore();
            }
        }
    };

    //************目录路径************

    // 路径管理
    private List<File> listFilePathShow = new ArrayList<File>();

    private void initFilePathView() {
        try {
            // Starts empty; loadFilePathData fills it before each scan.
            listFilePathShow = new ArrayList<File>();
            // 选择
            findViewById(R.id.imageViewCustom).setVisibility(View.VISIBLE);
            // The folder button opens FileMoveActivity in select mode at the current folder;
            // request 113 makes onActivityResult save the chosen folder as the fonts path and
            // rescan.
            findViewById(R.id.imageViewCustom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 友盟统计
                    JNIMethodCall.setUmengDataAnalysis("CALL_CMD_SETTINGS_FONTS_PATH");
                    Intent mIntent = new Intent(mContext, FileMoveActivity.class);
                    mIntent.putExtra("fileOperateType", "select");
                    mIntent.putExtra("folderPath", strCurrectPath);
                    startActivityForResult(mIntent, 113);
                }
            });

            // 目录
            mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerViewFilePath);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Each breadcrumb entry shows the folder name, or the root label for a storage root,
            // always in the same black text color.
            mQuickAdapterRecyclerView = new QuickAdapterRecyclerView<File>(mContext, R.layout.public_file_path_item) {
                @Override
                protected void convert(BaseAdapterHelperRecyclerView helper, File fileModel) {
                    if (FileUtils.isStorageRoot(fileModel.getPath())) {
                        helper.setText(R.id.textViewValue, mContext.getString(R.string.root));
                    } else {
                        helper.setText(R.id.textViewValue, fileModel.getName());
                    }
                    helper.getTextView(R.id.textViewValue).setTextColor(ContextCompat.getColor(mContext, R.color.gstar_text_color_black));
                }
            };
            mRecyclerView.setAdapter(mQuickAdapterRecyclerView);

            mQuickAdapterRecyclerView.addAll(listFilePathShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the breadcrumb from the current folder upward, inserting each ancestor at the front
     * so the list reads top down. It stops at the first storage root and skips ancestors that do
     * not exist or are named emulated. For /a/b/c, where all levels exist and none is a storage
     * root, the list ends as /, /a, /a/b, /a/b/c, because the loop only ends when getParentFile()
     * returns null at the file system root.
     */
    private void loadFilePathData(File mCurrentFile) {
        try {
            String strCurrentPath = mCurrentFile.getPath();
            if (listFilePathShow == null) {
                listFilePathShow = new ArrayList<File>();
            }
            listFilePathShow.clear();

            listFilePathShow.add(0, mCurrentFile);

            // A storage root itself gets a single entry and no ancestors.
            if (!FileUtils.isStorageRoot(mCurrentFile.getPath())) {
                File currentFile = mCurrentFile;
                while (currentFile != null && currentFile.getParentFile() != null) {
                    currentFile = currentFile.getParentFile();
                    if (currentFile.exists() && !currentFile.getName().equalsIgnoreCase("emulated")) {
                        // 判断当前目录为根目录则跳出循环
                        if (FileUtils.isStorageRoot(currentFile.getPath())) {
                            listFilePathShow.add(0, currentFile);
                            break;
                        } else {
                            listFilePathShow.add(0, currentFile);
                        }
                    }
                }
            }
            if (listFilePathShow != null && listFilePathShow.size() > 0) {
                mQuickAdapterRecyclerView.replaceAll(listFilePathShow);
                mQuickAdapterRecyclerView.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // *******************End*******************
    // *******************文件操作*******************

    // 操作菜单
    private int[] intOperationMenus = null;

    /**
     * The menu holds rename, delete and cancel in that order; the tapped index maps back to a
     * string id in intOperationMenus and the switch acts on that id, so a case below runs only if
     * its id is in the array. The row position is fixed when the menu opens.
     */
    private void showDialogOperatioMenus(final int intPosition) {
        FileModel mFileModel = m_ListFileModels.get(intPosition);
        // 操作菜单显示内容
        intOperationMenus = new int[]{R.string.rename, R.string.delete, R.string.cancel};
        /** 打开操作Menu */
        mCustomDialogOperationMenus = new CustomDialogOperationMenus(mContext, intOperationMenus);
        mCustomDialogOperationMenus.setOperationInterface(new CustomDialogOperationMenus.OperationInterface() {
            @Override
            public void onItemMenuClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                int resId = intOperationMenus[index];
                switch (resId) {
                    case R.string.upload:// 上传
                        uploadFile(m_ListFileModels.get(intPosition));
                        break;
                    case R.string.share:// 分享
                        shareFile(m_ListFileModels.get(intPosition));
                        break;
                    case R.string.move:// 移动
                        // Move, delete and rename are refused with a toast when
                        // FileUtils.getPermissionFileOperation denies the path; the early return
                        // skips the dismiss at the end, so the menu stays open.
                        if (!FileUtils.getPermissionFileOperation(m_ListFileModels.get(intPosition).getFilePath())) {
                            ToastUtils.showToastPublic(getString(R.string.file_permission_read_tip3) + getString(R.string.file_permission_read_tip1));
                            return;
                        }
                        moveOrcopyFile(m_ListFileModels.get(intPosition), "move");
                        break;
                    case R.string.copy:// 复制
                        moveOrcopyFile(m_ListFileModels.get(intPosition), "copy");
                        break;
                    case R.string.detail:// 详情
                        // 统计友盟数据
                        JNIMethodCall.setUmengDataAnalysis("CALL_LONGPRESS_DETAIL");
                        detailFile(m_ListFileModels.get(intPosition));
                        break;
                    case R.string.favorite:// 收藏
                    case R.string.unfavorite:// 取消收藏
                        favoriteFile(m_ListFileModels.get(intPosition));
                        break;
                    case R.string.delete:// 删除
                        if (!FileUtils.getPermissionFileOperation(m_ListFileModels.get(intPosition).getFilePath())) {
                            ToastUtils.showToastPublic(getString(R.string.file_permission_read_tip3) + getString(R.string.file_permission_read_tip1));
                            return;
                        }
                        deleteFile(intPosition);
                        break;
                    case R.string.rename:// 重命名
                        if (!FileUtils.getPermissionFileOperation(m_ListFileModels.get(intPosition).getFilePath())) {
                            ToastUtils.showToastPublic(getString(R.string.file_permission_read_tip3) + getString(R.string.file_permission_read_tip1));
                            return;
                        }
                        renameFile(intPosition);
                        break;
                    case R.string.cancel:// 取消
                        // 统计友盟数据
                        JNIMethodCall.setUmengDataAnalysis("CALL_LONGPRESS_CANCEL");
                        mCustomDialogOperationMenus.dismiss();
                        break;
                    default:
                        break;
                }
                mCustomDialogOperationMenus.dismiss();
            }
        });
        mCustomDialogOperationMenus.show();
    }

    /**
     * @Title shareFile
     * @Description TODO(分享文件)
     */
    private void shareFile(FileModel mFileModel) {
        String strTitle = mContext.getResources().getString(R.string.share_dwg);
        ShareUtils mShareUtils = new ShareUtils(mContext);
        mShareUtils.shareToSystem(FontsManageActivity.this, mFileModel.getFilePath(), strTitle);
    }

    /**
     * @Title uploadFile
     * @Description TODO(上传文件)
     */
    private void uploadFile(FileModel mFileModel) {
        // The upload screen takes the paths as a String array, even for one file, and no result is
        // awaited.
        List<String> listUpload = new ArrayList<String>();
        listUpload.add(mFileModel.getFilePath());
        Intent mIntent = new Intent(mContext, FileUploadActivity.class);
        mIntent.putExtra("fileOperateType", "upload");
        mIntent.putExtra("filePathArray", listUpload.toArray(new String[listUpload.size()]));
        startActivity(mIntent);
    }

    /**
     * @Title favoriteFile
     * @Description TODO(收藏或取消收藏文件)
     */
    private void favoriteFile(FileModel mFileModel) {
        // Toggles the path in ApplicationStone's favorites, passing openFileFromKey when adding,
        // then redraws the rows.
        if (ApplicationStone.getInstance().checkFavoriteFile(mFileModel.getFilePath())) {
            ApplicationStone.getInstance().removeFavoriteFile(mFileModel.getFilePath());
        } else {
            ApplicationStone.getInstance().setFavoriteFile(mFileModel.getFilePath(), openFileFromKey);
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * 文件重命名
     */
    private void renameFile(final int intPosition) {
        // The model is read when the dialog opens, so the position must still point at the same
        // row when the user confirms.
        final FileModel fileModel = m_ListFileModels.get(intPosition);
        try {
            final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
            final CustomDialogEdit dialog = builder.setTitle(mContext.getResources().getString(R.string.rename))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // 统计友盟数据
                            JNIMethodCall.setUmengDataAnalysis("OPEN_RENAME");

                            // Empty input, or a target name that already exists, shows a toast and
                            // returns without dismissing, so the user can edit again.
                            String newFileName = builder.getEditText().getText().toString().trim();
                            if (TextUtils.isEmpty(newFileName)) {
                                ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_fileinput));
                                return;
                            }
                            // Files keep their extension: the field was filled without it and
                            // getFileType() is appended again. Renaming Arial.ttf to Sans, with
                            // getFileType() giving ttf, targets Sans.ttf in the same parent
                            // folder; folders take the typed name as is.
                            if (fileModel.isFile()) {
                                newFileName = newFileName + "." + fileModel.getFileType();
                            }
                            String newFileNameAndPath = FileUtils.getFilePathOfParent(fileModel.getFilePath()) + File.separator + newFileName;
                            if (FileUtils.isFileExist(newFileNameAndPath)) {
                                ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_fileexist));
                                return;
                            }
                            // Only a non-empty return from FileUtils.renameFile counts as success;
                            // then recent files, favorites and the stored view tag are moved from
                            // the old path to the new one, and the model takes the new path and
                            // name.
                            newFileNameAndPath = FileUtils.renameFile(fileModel.getFilePath(), newFileName);
                            if (!TextUtils.isEmpty(newFileNameAndPath)) {
                                ApplicationStone.getInstance().updateRecentOpenFiles(fileModel.getFilePath(), newFileNameAndPath);
                                ApplicationStone.getInstance().updateFavoriteFile(fileModel.getFilePath(), newFileNameAndPath);

                                AppSharedPreferences.getInstance().moveAndRenameCADViewTag(fileModel.getFilePath(), newFileNameAndPath);
                                fileModel.setFilePath(newFileNameAndPath);
                                fileModel.setFileName(newFileName);
                            }

                            // The list and the adapter are updated at the same position so later
                            // taps by position still match, then event 273 is posted through
                            // EventBusUtils.
                            m_ListFileModels.set(intPosition, fileModel);
                            mQuickAdapter.set(intPosition, fileModel);

                            EventBusUtils.sendEvent(new EventBusData<Boolean>(273, true));
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            // Prefills the name without its extension and puts the cursor at the end.
            builder.getEditText().setText(FileUtils.getFileNameNoExtension(fileModel.getFileName()));
            ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
            dialog.showDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title deleteFile
     * @Description TODO(删除单个文件)
     */
    private void deleteFile(final int intPosition) {
        // Asks first; all the work happens in the positive callback, which uses the position
        // captured when the dialog opened.
        try {
            MikyouCommonDialog mCommonDialogDelete = new MikyouCommonDialog(mContext, mContext.getString(R.string.delete_local_file_tips), "", mContext.getString(R.string.ok),
                    mContext.getString(R.string.cancel), true);
            mCommonDialogDelete.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {

                @Override
                public void dialogPositiveListener(View v, android.content.DialogInterface dialog, int which) {

                    // 统计友盟数据
                    JNIMethodCall.setUmengDataAnalysis("OPEN_DELETE");

                    String strCurrectFile = m_ListFileModels.get(intPosition).getFilePath();
                    // A path that no longer exists is not deleted, but its row is still removed
                    // below; anything that is not a plain file goes to FileUtils.deleteDir.
                    if (FileUtils.isFileExist(strCurrectFile)) {
                        if (new File(strCurrectFile).isFile()) {
                            FileUtils.deleteFile(strCurrectFile);
                        } else {
                            FileUtils.deleteDir(strCurrectFile);
                        }
                    }

                    // The row is removed from the list and the adapter at the same index to keep
                    // positions in step; with no filter active this also removes it from
                    // m_ListFileModelsFilterAll, which is then the same list object.
                    m_ListFileModels.remove(intPosition);
                    mQuickAdapter.remove(intPosition);

                    // Refreshes the bottom bar, then posts event 273 through EventBusUtils.
                    showEditModeOperitionToolsBar();
                    // 刷新文件列表
                    EventBusUtils.sendEvent(new EventBusData<Boolean>(273, true));
                }

                @Override
                public void dialogNegativeListener(View v, android.content.DialogInterface dialog, int which) {
                }
            });
            mCommonDialogDelete.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param strOperate copy,move
     * @Title moveOrcopyFile
     * @Description TODO(移动or复制文件)
     */
    private void moveOrcopyFile(FileModel mFileModel, String strOperate) {
        // Sends the single path to FileMoveActivity with an empty target folder; request 112 makes
        // onActivityResult rescan with the loading dialog on an OK result.
        List<String> listFileOperate = new ArrayList<String>();
        listFileOperate.add(mFileModel.getFilePath());
        Intent mIntent = new Intent(mContext, FileMoveActivity.class);
        mIntent.putExtra("fileOperateType", strOperate);
        mIntent.putExtra("filePathArray", listFileOperate.toArray(new String[listFileOperate.size()]));
        mIntent.putExtra("folderPath", "");
        startActivityForResult(mIntent, 112);
    }

    /**
     * @Title detailFile
     * @Description TODO(查看文件详情)
     */
    private void detailFile(FileModel mFileModel) {
        // Request 109 triggers a rescan without the loading dialog on an OK result.
        Intent mIntent = new Intent(mContext, FileDetailActivity.class);
        mIntent.putExtra("extra_file_from_key", openFileFromKey);
        mIntent.putExtra("extra_file_detail_path", mFileModel.getFilePath());
        startActivityForResult(mIntent, 109);
    }

    /**
     * @Title uploadFileMore
     * @Description TODO(上传多个文件)
     */
    private void uploadFileMore() {
        // Sends every selected path in selection order.
        try {
            List<String> listUpload = new ArrayList<String>();
            for (FileModel mFileModel : m_ListFileModelSelected) {
                listUpload.add(mFileModel.getFilePath());
            }
            Intent mIntent = new Intent(mContext, FileUploadActivity.class);
            mIntent.putExtra("fileOperateType", "upload");
            mIntent.putExtra("filePathArray", listUpload.toArray(new String[listUpload.size()]));
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title moveOrcopyFileMore
     * @Description TODO(移动或复制多个文件)
     */
    private void moveOrcopyFileMore(String strOperate) {
        try {
            List<String> listFileOperate = new ArrayList<String>();
            for (FileModel mFileModel : m_ListFileModelSelected) {
                listFileOperate.add(mFileModel.getFilePath());
            }
            Intent mIntent = new Intent(mContext, FileMoveActivity.class);
            mIntent.putExtra("fileOperateType", strOperate);
            mIntent.putExtra("filePathArray", listFileOperate.toArray(new String[listFileOperate.size()]));
            mIntent.putExtra("folderPath", "");
            startActivityForResult(mIntent, 112);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title deleteFileMore
     * @Description TODO(删除多个文件)
     */
    private void deleteFileMore() {
        try {
            MikyouCommonDialog mCommonDialogDelete = new MikyouCommonDialog(mContext, mContext.getString(R.string.delete_local_file_tips), "", mContext.getString(R.string.ok),
                    mContext.getString(R.string.cancel), true);
            mCommonDialogDelete.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {

                @Override
                public void dialogPositiveListener(View v, DialogInterface dialog, int which) {

                    // 统计友盟数据
                    JNIMethodCall.setUmengDataAnalysis("OPEN_DELETE");

                    // For each selected entry the file or folder is deleted if it exists, then
                    // every shown row with the same path, compared ignoring case, is removed; the
                    // inner loop runs backward so removals do not shift rows it has yet to visit.
                    for (FileModel mFileModel : m_ListFileModelSelected) {
                        String strCurrectFile = mFileModel.getFilePath();
                        if (FileUtils.isFileExist(strCurrectFile)) {
                            if (mFileModel.isFile()) {
                                FileUtils.deleteFile(strCurrectFile);
                            } else {
                                FileUtils.deleteDir(strCurrectFile);
                            }
                        }
                        for (int indexJ = m_ListFileModels.size() - 1; indexJ >= 0; indexJ--) {
                            if (strCurrectFile.equalsIgnoreCase(m_ListFileModels.get(indexJ).getFilePath())) {
                                // 移除文件
                                m_ListFileModels.remove(indexJ);
                            }
                        }
                    }

                    // The selection is cleared only after the loop, which iterates over it; the
                    // adapter then gets the trimmed list.
                    clearFileModelSelected();
                    mQuickAdapter.replaceAll(m_ListFileModels);

                    showEditModeOperitionToolsBar();
                    // 刷新文件列表
                    EventBusUtils.sendEvent(new EventBusData<Boolean>(273, true));
                }

                @Override
                public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                }
            });
            mCommonDialogDelete.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // *******************Start*******************
    // *******************事件回调*******************

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 109:
                getLocalFileModels(false, "");
                break;
            // Move or copy returned: the list layout's spinner is started and the folder is
            // rescanned with the loading dialog.
            case 112:
                // 刷新文件列表
                swipeRefreshLayoutList.setRefreshing(true);
                getLocalFileModels(true, "");
                break;
            case 113://路径返回
                // The picked folder becomes both the current path and the saved fonts path before
                // the rescan, and the empty path argument keeps it.
                strCurrectPath = data.getExtras().getString("FolderPathNew");
                ApplicationStone.getInstance().setAppFontsPath(strCurrectPath);
                getLocalFileModels(true, "");
                break;
            case 114://文件选择返回
                // Starts the copy chain: the picked paths are stored, copyTypeValue -1 means ask
                // on each name clash, and copyIndex goes from -1 to 0 so the first file is handled
                // first.
                copyFilePathArray = data.getStringArrayExtra("filePathArray");//字体文件地址
                copyTypeValue = -1;
                copyIndex = -1;
                copyIndex++;
                copyFilesTask();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onReceiveEvent(EventBusData eventbusData) {
        switch (eventbusData.getCode()) {
            // A true payload triggers a rescan without the loading dialog; false and other codes
            // are ignored.
            case 1118481:
                boolean isSucces = (Boolean) eventbusData.getData();
                if (isSucces) {
                    getLocalFileModels(false, "");
                }
                break;
            default:
                break;
        }
    }

    // 待复制的字体文件
    private String[] copyFilePathArray;
    /**
     * State of the copy chain shared by copyFilesTask and the clash dialog: copyFilePathArray
     * holds the picked paths, copyIndex the next one to handle, and copyTypeValue the remembered
     * clash choice, -1 to ask, 0 to skip, 1 to replace.
     */
    private int copyTypeValue = -1;
    private int copyIndex = -1;

    // 逐个复制字体文件
    private void copyFilesTask() {
        // Handles one file per call and calls itself for the next, so the chain is a recursion
        // that pauses only while the clash dialog is open and resumes from its button handlers.
        // When the index runs past the array, or the array is null or empty, it ends. Three picked
        // files without clashes copy indices 0, 1 and 2, and the call with index 3 ends the chain.
        try {
            //进行复制或提示
            if (copyFilePathArray == null || copyFilePathArray.length <= 0
                    || copyFilePathArray.length <= copyIndex || copyIndex < 0) {
                // The success toast is shown however many files were skipped, and the rescan shows
                // the loading dialog.
                ToastUtils.showToastPublic(getString(R.string.toast_success));
                getLocalFileModels(true, "");
                return;
            }
            String copyFilePathCurrent = copyFilePathArray[copyIndex];
            //字体已存在则提示替换
            if (checkFontsExist(copyFilePathCurrent)) {
                // On a clash, -1 opens the dialog and returns, leaving the chain paused; 0 skips
                // and 1 copies over, both moving on without asking.
                if (copyTypeValue == -1) {
                    showDialogCopyFontsTips(copyFilePathCurrent);
                } else if (copyTypeValue == 0) {// 跳过跟随复制
                    copyIndex++;
                    copyFilesTask();
                } else if (copyTypeValue == 1) {//替换跟随复制
                    FileUtils.copyFileTo(copyFilePathCurrent, strCurrectPath);
                    copyIndex++;
                    copyFilesTask();
                }
                return;
            }
            // No clash: copy into the current folder and go on with the next file.
            FileUtils.copyFileTo(copyFilePathCurrent, strCurrectPath);
            copyIndex++;
            copyFilesTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clash test by file name alone, ignoring case, against the last full scan; files copied
     * earlier in the same chain are not in that list, since the rescan only starts when the chain
     * ends. A picked /x/ARIAL.TTF clashes with an existing arial.ttf when FileUtils.getFileName
     * returns the last path part.
     */
    private boolean checkFontsExist(String copyFilePathCurrent) {
        if (m_ListFileModelsFilterAll != null
                && m_ListFileModelsFilterAll.size() > 0) {
            for (FileModel fileModel : m_ListFileModelsFilterAll) {
                if (FileUtils.getFileName(copyFilePathCurrent).equalsIgnoreCase(fileModel.getFileName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private TextView textViewCopyTips;
    private CheckBox checkBoxCopyType;

    private MikyouCommonDialog showCopyFontsTips;

    /**
     * Shows a clash dialog built from its own layout; the dialog's positive and negative callbacks
     * are left empty because the layout's replace and skip buttons are wired directly below.
     */
    private void showDialogCopyFontsTips(final String copyFilePathCurrent) {
        showCopyFontsTips = new MikyouCommonDialog(FontsManageActivity.this, R.layout.dialog_copy, "", false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {

            }

            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {

            }
        });
        textViewCopyTips = (TextView) showCopyFontsTips.getDialogView().findViewById(R.id.textViewCopyTips);
        checkBoxCopyType = (CheckBox) showCopyFontsTips.getDialogView().findViewById(R.id.checkBoxCopyType);
        // Names the clashing file above the fixed prompt text.
        textViewCopyTips.setText(FileUtils.getFileName(copyFilePathCurrent) + "\n" + mContext.getString(R.string.file_copy_tips1));
        //初始化dialog
        showCopyFontsTips.getDialogView().findViewById(R.id.buttonDialog_Replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 替换
                showCopyFontsTips.dismissDialog();
                // A ticked box remembers replace for later clashes in this chain, an unticked one
                // asks again; either way this file is copied over and the chain moves on.
                if (checkBoxCopyType.isChecked()) {
                    copyTypeValue = 1;
                } else {
                    copyTypeValue = -1;
                }
                FileUtils.copyFileTo(copyFilePathCurrent, strCurrectPath);
                copyIndex++;
                copyFilesTask();
            }
        });
        showCopyFontsTips.getDialogView().findViewById(R.id.buttonDialog_Skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳过
                showCopyFontsTips.dismissDialog();
                // A ticked box remembers skip for the rest of the chain; this file is not copied
                // either way, and the chain moves on.
                if (checkBoxCopyType.isChecked()) {
                    copyTypeValue = 0;
                } else {
                    copyTypeValue = -1;
                }
                copyIndex++;
                copyFilesTask();
            }
        });
        showCopyFontsTips.showDialogForWidth(0.8f);
    }
}
