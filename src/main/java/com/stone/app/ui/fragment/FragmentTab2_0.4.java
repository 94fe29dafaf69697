package com.stone.app.ui.fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.recyclerview.adapter.BaseAdapterHelperRecyclerView;
import com.recyclerview.adapter.BaseQuickAdapterRecyclerView;
import com.recyclerview.adapter.QuickAdapterRecyclerView;
import com.stone.app.AppConstants;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogOperationMenus;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud drive tab. It lists one folder of the personal cloud as a list or grid, with a path bar to
 * jump back up the tree and a per-item operation menu.
 */
public class FragmentTab2_0 extends BaseFragment {
    private Context mContext;
    // 切换视图模式
    private ImageView imageViewFileShowMode;
    /**
     * Starts in list mode.
     */
    private boolean isGridView = false;
    private SwipeRefreshLayout swipeRefreshLayoutList;
    private ListView appDataShow_ListView;
    // 下拉刷新
    private SwipeRefreshLayout swipeRefreshLayoutGrid;
    private GridView appDataShow_GridView;
    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisks;
    private QuickAdapter<FileModel_NetworkDisk> mQuickAdapter;
    private List<MyCloudFile> m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
    // 当前文件和文件夹的总集合
    private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksFilterAll = new ArrayList<FileModel_NetworkDisk>();
    /**
     * When true, rows show selection checkboxes and the state icon does not react to taps.
     */
    private boolean boolEditMode = false;
    // 文件和文件夹树状结构的路径标识，ParentId记录当前所在文件夹，Names记录路径名称
    private List<String> currentParentIds = new ArrayList<String>();
    /**
     * Every id in currentParentIds needs a name here for the path bar. Index 0 of currentParentIds
     * is the folder on screen, and each load reads it, so the list must not be empty when a load
     * starts.
     */
    private Map<String, String> currentParentName = new HashMap<String, String>();
    // 停止进度提示
    private boolean boolCancelLoading = false;
    // 文件路径
    private List<String> listFilePathShow = new ArrayList<String>();
    private RecyclerView mRecyclerView;
    private QuickAdapterRecyclerView<String> mQuickAdapterRecyclerView;
    // 单选对话框
    private int[] intOperationMenus = null;
    /**
     * intOperationMenus above is the array this dialog was built from, and its click listener
     * indexes into it.
     */
    private CustomDialogOperationMenus mCustomDialogOperationMenus;

    /**
     * 获取个人云目录信息列表
     */
    private void getMyCloudFileModels(String parentId) {
        // The path bar is refreshed first, then the head of currentParentIds is loaded. If
        // currentParentIds is empty, get(0) throws and the catch below only prints it, so nothing
        // loads.
        loadFilePathData();
        // 加载个人云目录
        try {
            if (getHoldingActivity().checkNetworkAvailable(true)) {
                getFolderList(currentParentIds.get(0), true);
            } else {
                // Without a network, the folder comes from the local cache for the same id and is
                // formatted straight away.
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
        // The mode icon shows the layout the user can switch to, so grid mode shows the list icon.
        // Only one refresh layout is visible at a time. A new adapter is built on each switch
        // because list and grid use different item layouts.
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
     * Both adapters bind through HelperHolderView and differ only in the item layout.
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
     * Binds one row for both list and grid. Rows are reused, so every visibility, check state and
     * drawable is set on each call rather than only changed. The row position is stored as the tag
     * of imageViewFileState so the shared ListItemClickListener can tell which row was tapped. An
     * exception is printed and leaves the row partly bound.
     */
    private void HelperHolderView(BaseAdapterHelper helper, final FileModel_NetworkDisk item) {
        try {
            // In edit mode the state icon cannot be tapped. Checkbox visibility set here is set
            // again per item type below.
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
                // The else branch clears the drawable because a reused row may still carry the
                // note mark of an earlier item.
                if (item.getNoteChangeCount() > 0) {
                    ((TextView) helper.getView(R.id.textViewFileName)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_cmd_note_mark, 0, 0, 0);
                } else {
                    ((TextView) helper.getView(R.id.textViewFileName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                helper.setText(R.id.textViewFileDate, item.getFileDateShow());
                helper.setText(R.id.textViewFileSize, item.getFileSizeShow());
                // Folders always hide the size and state icon and show imageViewFolderDetail only
                // outside edit mode. Files always hide imageViewFolderDetail.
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
                // The type icon is set first and stays unless replaced. A thumbnail load happens
                // only for DWG-supported types with a non-empty icon path, with fileIcon passed
                // for both image arguments. Downloaded items load it from a local File, others
                // from the path string. A folder that is not downloaded gets the folder icon
                // instead.
                helper.setImageResource(R.id.imageViewFileIcon, fileIcon);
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
                // 2, 3, 11, 21 and 31 all show the sync icon, and 4 and 41 show the conflict icon.
                // Any other code hides the state icon, overriding the visibility set for files
                // above.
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
                        // The path bar lists folders from the outermost to the current one, while
                        // currentParentIds holds the current folder at index 0. Bar position p
                        // therefore matches list index size - p - 1, and removing that many head
                        // entries makes the tapped folder the new head. With 4 levels, tapping
                        // position 1 drops 2 entries and keeps 2. Tapping the last position
                        // removes nothing and reloads the current folder.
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
                    // Long presses on a path item are consumed and do nothing.
                    return true;
                }
            });
            mQuickAdapterRecyclerView.setOnItemTouchEvent(new BaseQuickAdapterRecyclerView.OnItemTouchEvent() {
                @Override
                public boolean onItemTouch(View v, int position, MotionEvent event) {
                    // onChildViewTouchScoll is true from finger down to finger up on a path item.
                    // Returning false leaves the event unconsumed so the path bar still handles
                    // it.
                    switch (event.getAction()) {
                        // 点下
                        case MotionEvent.ACTION_DOWN:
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
            // listFilePathShow is new and empty here, so the bar fills on the first
            // loadFilePathData.
            mQuickAdapterRecyclerView.addAll(listFilePathShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载文件路径信息
     */
    private void loadFilePathData() {
        try {
            if (null == listFilePathShow) {
                listFilePathShow = new ArrayList<String>();
            }
            // 注意，此方法不能放到if循环里，有可能Size小于等于0
            listFilePathShow.clear();
            // Walking currentParentIds from the current folder outward and inserting each name at
            // index 0 reverses the order, so the bar reads outermost first and current last. An id
            // with no entry in currentParentName adds a null label.
            for (String parentId : currentParentIds) {
                listFilePathShow.add(0, currentParentName.get(parentId));
            }
            // The adapter is replaced only when there is at least one label, so an empty id list
            // leaves the previous bar in place.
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
        // The checks above run in order and the last match wins. An archive name beats a folder, a
        // folder beats the share menu, and the share menu beats the plain one, so a folder named
        // "a.zip" gets the archive menu. The extension test ignores case.
        mCustomDialogOperationMenus = new CustomDialogOperationMenus(mContext, intOperationMenus);
        mCustomDialogOperationMenus.setOperationInterface(new CustomDialogOperationMenus.OperationInterface() {
            @Override
            public void onItemMenuClick(AdapterView<?> parent, View view,
                                        int index, long lCheck) {
                // The menu arrays hold string resource ids, so the tapped index maps back to the
                // id of its label in the array chosen when this dialog opened.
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
                        // A file in state 0 goes through showDialogState1 rather than being
                        // opened. Any other state opens the archive from its local path.
                        if (m_ListFileModel_NetworkDisks.get(position).getFileState() == 0) {
                            showDialogState1(true, m_ListFileModel_NetworkDisks.get(position));
                        } else {
                            // 压缩文件打开
                            FileUtils.openFileByApp_RAR_ZIP(mContext, "cloud", m_ListFileModel_NetworkDisks.get(position).getFilePath(), true);
                        }
                        break;
                }
                // Every choice closes the menu, including cancel, which has already dismissed it
                // above.
                mCustomDialogOperationMenus.dismiss();
            }
        });
        mCustomDialogOperationMenus.show();
    }

    /**
     * 新建文件夹
     */
    private void showDialogFolderAdd() {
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
                                    // The name is trimmed first, so input of only spaces counts as
                                    // empty.
                                    if (TextUtils.isEmpty(name)) {
                                        ToastUtils.showToastPublicBottom(
                                                getString(R.string.toast_fileinput));
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(name)) {
                                        // Only folders are compared, ignoring case, against the
                                        // full set of the current folder, so a file with the same
                                        // name does not block the new folder. Both error paths
                                        // return before dismiss().
                                        for (FileModel_NetworkDisk file : m_ListFileModel_NetworkDisksFilterAll) {
                                            // 名字不区分大小写
                                            if (file.isDir() && file.getFileName().equalsIgnoreCase(name)) {
                                                ToastUtils.showToastPublicBottom(
                                                        getString(R.string.toast_fileexist));
                                                return;
                                            }
                                        }
                                        // The new folder is created inside the folder on screen.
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
        // Results go to handlerFragmentChild as what 1000 on success and 1001 on any failure.
        // Success needs code "0". A null code or a body that fails to parse is caught, shows an
        // error toast and ends as 1001.
        BaseAPI.getFolderNew(rootParentId, name, name, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                boolean state = false;
                try {
                    PublicResponse pResponse = JSON.parseObject(result, PublicResponse.class);
                    if (pResponse != null) {
                        if (pResponse.getCode().equalsIgnoreCase("0")) {
                            state = true;
                        }
                        // Checked whatever the outcome, so login info can be cleared on the same
                        // reply that reports failure.
                        if (pResponse.isReLogin(pResponse.getCode())) {
                            getHoldingActivity().clearLoginInfo();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToastPublicBottom(mContext.getResources().getString(R.string.toast_error));
                }
                // 只处理线程接收的数据
                if (!boolCancelLoading) {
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
                    // This path shows its own network error toast and still sends 1001.
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
                    Message message = handlerFragmentChild.obtainMessage();
                    message.what = 1001;
                    message.obj = "";
                    handlerFragmentChild.sendMessage(message);
                }
            }
        });
    }

}
