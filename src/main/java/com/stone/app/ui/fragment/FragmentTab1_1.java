/*
 * Local page that gathers drawings from the storage root on the load worker and loads their
 * thumbnails through the activity. It saves the list as JSON in shared preferences before
 * returning it, so every reload scans and saves again.
 */
package com.stone.app.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.stone.app.model.FileModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地: 设备上的全部图纸，结果保存在 "ListData_LocalALL"
 */
public class FragmentTab1_1 extends BaseFileListFragment {

    @Override
    protected int getLayoutIdFragment() {
        return R.layout.local_a_fragment_file_list_local;
    }

    @Override
    protected List<FileModel> getFileModels() {
        List<FileModel> listData = new ArrayList<FileModel>();
        FileUtils.getFileModelList_Background(new File(FileUtils.getStorageRoot()), listData);
        getHoldingActivity().loadLocalThumbnailPic(listData);
        AppSharedPreferences.getInstance().setStringValue("ListData_LocalALL", JSON.toJSONString(listData));
        return listData;
    }
}
