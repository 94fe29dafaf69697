/*
 * Shared list page for the file tabs: each subclass supplies its entries through getFileModels,
 * and this class loads them off the main thread, shows them and lets the user walk into folders.
 * loadFileModels runs on a worker and posts the list as message 10. The handler stores that list
 * unfiltered, and showFileModels filters and sorts it into the list that both the adapter and the
 * click handler read. strCurrentPath decides what is loaded: null means the subclass list,
 * otherwise the folder's children headed by a ".." entry. Filter and sort choices live in fields,
 * so they apply again on every reload.
 */
package com.stone.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.AppConstants;
import com.stone.app.AppThreadManager;
import com.stone.app.model.FileModel;
import com.stone.app.ui.activity.FileSearchActivity;
import com.stone.app.ui.adapter.RecentFileAdapter;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.NoDataTipsWidget;
import com.stone.app.ui.view.PopupWindowsFileFilter;
import com.stone.tools.FileUtils;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表子页（收藏、本地、全部图纸、下载）：下拉刷新，点击打开图纸，点击文件夹进入浏览，".."返回上一级。
 * 布局中有工具栏（本地页）时：搜索、按类型筛选文件、排序。
 */
public abstract class BaseFileListFragment extends BaseFragment {

    protected Context mContext;
    private SwipeRefreshLayout swipeRefreshLayoutList;
    private NoDataTipsWidget nodata_tipsview;
    private RecentFileAdapter mQuickAdapter;
    /**
     * The list the adapter shows, rebuilt by showFileModels and indexed by click position, so it
     * must be the same list that is passed to replaceAll.
     */
    private List<FileModel> m_ListFileModels = new ArrayList<FileModel>();
    /**
     * Everything the last load returned, before filtering; every filter and sort pass starts again
     * from it.
     */
    private List<FileModel> m_ListFileModelsFilterAll = new ArrayList<FileModel>();
    private TextView textViewFileFilter, textViewFileSort;
    /**
     * An empty value means no filter, and so does the localized "all" label.
     */
    private String strSelectFilter = "";
    private String strSortValue = "fileName";
    /**
     * Flipped on every sort pick, so the first pick sorts in descending order.
     */
    private boolean boolSortAsc = true;
    /** 与 AppConstants.getFileSortData 的顺序一致 */
    private static final String[] SORT_VALUES = {"fileDate", "fileName", "fileSize", "fileType"};
    /** 当前浏览的文件夹，null为本页列表 */
    private String strCurrentPath;
    /** 开始浏览的文件夹 */
    private String strBrowseRootPath;

    /** 3: 刷新列表; 10: 列表加载完成(obj) */
    @SuppressLint("HandlerLeak")
    public Handler handlerFragmentChild = new Handler() {
        // Handler() binds to the looper of the thread that builds the fragment, so message 10 from
        // the worker is handled there and may touch views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    loadFileModels();
                    break;
                case 10:
                    // The worker hands over a new list on each load, so keeping the reference is
                    // enough.
                    m_ListFileModelsFilterAll = (List<FileModel>) msg.obj;
                    showFileModels();
                    swipeRefreshLayoutList.setRefreshing(false);
                    break;
            }
        }
    };

    /** 本页列表，在后台线程中调用 */
    protected abstract List<FileModel> getFileModels();

    @Override
    protected int getLayoutIdFragment() {
        return R.layout.fragment_file_list;
    }

    @Override
    protected void initViewFragment(View rootView, Bundle savedInstanceState) {
        mContext = getHoldingActivity();
        swipeRefreshLayoutList = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoutList);
        nodata_tipsview = (NoDataTipsWidget) rootView.findViewById(R.id.nodata_tipsview);
        nodata_tipsview.setText(mContext.getString(R.string.nodata_public));
        ListView listView = (ListView) rootView.findViewById(R.id.appDataShow_ListView);
        mQuickAdapter = new RecentFileAdapter(mContext, R.layout.public_item_list_recent, m_ListFileModels, false);
        listView.setAdapter(mQuickAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileModel model = m_ListFileModels.get(position);
                if (model.isDir()) {
                    // Opening a folder from the subclass list records it as the browse root;
                    // deeper moves keep that root.
                    if (strCurrentPath == null) {
                        strBrowseRootPath = model.getFilePath();
                    }
                    // ".." 离开开始浏览的文件夹时回到本页列表
                    boolean boolUp = "..".equals(model.getFileName());
                    // A ".." entry points at the parent of the current folder; e.g. with root /a
                    // while at /a/b, ".." goes to /a, and at /a it matches the root, so
                    // strCurrentPath becomes null.
                    strCurrentPath = boolUp && strCurrentPath.equals(strBrowseRootPath) ? null : model.getFilePath();
                    loadFileModels();
                } else if (FileUtils.isFileExist(model.getFilePath())) {
                    // Checked again before opening, since the list may be older than the files on
                    // disk.
                    FileUtils.openFileByApp(mContext, model.getFileFrom(), model.getFilePath(), false);
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.cad_file_notexist));
                }
            }
        });
        swipeRefreshLayoutList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFileModels();
            }
        });
        textViewFileSort = (TextView) rootView.findViewById(R.id.textViewFileSort);
        // Only layouts containing the sort label get the search, filter and sort toolbar;
        // otherwise textViewFileFilter stays null and showFileModels skips sorting.
        if (textViewFileSort != null) {
            initToolBar(rootView);
        }
    }

    private void initToolBar(View rootView) {
        rootView.findViewById(R.id.imageViewFileSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FileSearchActivity.class));
            }
        });
        textViewFileFilter = (TextView) rootView.findViewById(R.id.textViewFileFilter);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both labels; the clicked view decides which item list the
                // popup shows, and its current text marks the selection.
                boolean boolFilter = v == textViewFileFilter;
                showPopupWindowFilterAndSort(v, boolFilter ? AppConstants.getFileFilterData(mContext)
                        : AppConstants.getFileSortData(mContext), ((TextView) v).getText().toString());
            }
        };
        textViewFileFilter.setOnClickListener(listener);
        textViewFileSort.setOnClickListener(listener);
    }

    /** 每次选择排序项都切换升序/降序（与首页、云图一致） */
    private void showPopupWindowFilterAndSort(View view, final List<String> lstItems, String strSelect) {
        PopupWindowsFileFilter popup = new PopupWindowsFileFilter(mContext, view, lstItems, strSelect);
        popup.setPopupSelect(new PopupWindowsFileFilter.PopupSelectInterface() {
            @Override
            public void onPopupSelectItem(View parent, String strValue) {
                ((TextView) parent).setText(strValue);
                if (parent == textViewFileFilter) {
                    strSelectFilter = strValue;
                } else {
                    // Maps the picked label to a sort key by its position, so strValue must be one
                    // of lstItems.
                    strSortValue = SORT_VALUES[lstItems.indexOf(strValue)];
                    boolSortAsc = !boolSortAsc;
                    textViewFileSort.setCompoundDrawablesWithIntrinsicBounds(boolSortAsc ? R.drawable.file_sort_asc : R.drawable.file_sort_des,
                            0, R.drawable.filter_arrows_down, 0);
                }
                showFileModels();
            }
        });
        popup.show();
    }

    /** 筛选只针对文件，文件夹保留以便浏览；".." 保持在最前 */
    private void showFileModels() {
        boolean boolAll = TextUtils.isEmpty(strSelectFilter) || strSelectFilter.equals(mContext.getString(R.string.filter_all));
        m_ListFileModels = new ArrayList<FileModel>();
        for (FileModel model : m_ListFileModelsFilterAll) {
            // The type match ignores case.
            if (boolAll || model.isDir() || strSelectFilter.equalsIgnoreCase(model.getFileType())) {
                m_ListFileModels.add(model);
            }
        }
        if (textViewFileSort != null) {
            // subList is a view, so sorting from index 1 when ".." comes first reorders
            // m_ListFileModels behind it and leaves ".." at the top.
            int start = !m_ListFileModels.isEmpty() && "..".equals(m_ListFileModels.get(0).getFileName()) ? 1 : 0;
            FileUtils.sortFileModelList(m_ListFileModels.subList(start, m_ListFileModels.size()), strSortValue, boolSortAsc);
        }
        mQuickAdapter.replaceAll(m_ListFileModels);
        // The empty-state tip shows whenever the filtered list is empty, including when the filter
        // hides every file.
        nodata_tipsview.setVisibility(m_ListFileModels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 切换到本页时重新加载（如刚收藏的文件） */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mQuickAdapter is null until initViewFragment runs, so hints that arrive before the view
        // exists do not trigger a load.
        if (isVisibleToUser && mQuickAdapter != null) {
            loadFileModels();
        }
    }

    /** 当前浏览的文件夹，本页列表时为 null */
    protected String getCurrentPath() {
        return strCurrentPath;
    }

    @Override
    protected void initDataFragment(View rootView) {
        loadFileModels();
    }

    protected void loadFileModels() {
        // Captures the folder at call time; the worker lists that folder even if the user moves
        // elsewhere before it finishes.
        final String strPath = strCurrentPath;
        AppThreadManager.getInstance().start(new Runnable() {
            @Override
            public void run() {
                List<FileModel> list = new ArrayList<FileModel>();
                if (strPath == null) {
                    list.addAll(getFileModels());
                } else {
                    // The ".." entry is the parent folder's own model renamed, so its path is the
                    // parent and clicking it moves up one level.
                    FileModel modelUp = FileUtils.getFileModel(new File(strPath).getParent());
                    modelUp.setFileName("..");
                    list.add(modelUp);
                    FileUtils.getFileModelListCurrent(new File(strPath), list);
                }
                // Every load ends in message 10, which also stops the pull-to-refresh spinner.
                handlerFragmentChild.obtainMessage(10, list).sendToTarget();
            }
        });
    }
}
