package com.stone.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.stone.app.AppThreadManager;
import com.stone.app.model.FileModel;
import com.stone.app.ui.adapter.RecentFileAdapter;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.NoDataTipsWidget;
import com.stone.tools.FileUtils;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表子页（收藏、本地、全部图纸、下载）：下拉刷新，点击打开图纸，点击文件夹进入浏览，".."返回上一级。
 */
public abstract class BaseFileListFragment extends BaseFragment {

    protected Context mContext;
    private SwipeRefreshLayout swipeRefreshLayoutList;
    private NoDataTipsWidget nodata_tipsview;
    private RecentFileAdapter mQuickAdapter;
    private List<FileModel> m_ListFileModels = new ArrayList<FileModel>();
    /** 当前浏览的文件夹，null为本页列表 */
    private String strCurrentPath;
    /** 开始浏览的文件夹 */
    private String strBrowseRootPath;

    /** 3: 刷新列表; 10: 列表加载完成(obj) */
    @SuppressLint("HandlerLeak")
    public Handler handlerFragmentChild = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    loadFileModels();
                    break;
                case 10:
                    m_ListFileModels = (List<FileModel>) msg.obj;
                    mQuickAdapter.replaceAll(m_ListFileModels);
                    swipeRefreshLayoutList.setRefreshing(false);
                    nodata_tipsview.setVisibility(m_ListFileModels.isEmpty() ? View.VISIBLE : View.GONE);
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
                    if (strCurrentPath == null) {
                        strBrowseRootPath = model.getFilePath();
                    }
                    // ".." 离开开始浏览的文件夹时回到本页列表
                    boolean boolUp = "..".equals(model.getFileName());
                    strCurrentPath = boolUp && strCurrentPath.equals(strBrowseRootPath) ? null : model.getFilePath();
                    loadFileModels();
                } else if (FileUtils.isFileExist(model.getFilePath())) {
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
    }

    @Override
    protected void initDataFragment(View rootView) {
        loadFileModels();
    }

    protected void loadFileModels() {
        final String strPath = strCurrentPath;
        AppThreadManager.getInstance().start(new Runnable() {
            @Override
            public void run() {
                List<FileModel> list = new ArrayList<FileModel>();
                if (strPath == null) {
                    list.addAll(getFileModels());
                } else {
                    FileModel modelUp = FileUtils.getFileModel(new File(strPath).getParent());
                    modelUp.setFileName("..");
                    list.add(modelUp);
                    FileUtils.getFileModelListCurrent(new File(strPath), list);
                }
                handlerFragmentChild.obtainMessage(10, list).sendToTarget();
            }
        });
    }
}
