package com.stone.app.ui.fragment;

import android.text.TextUtils;

import com.stone.app.ApplicationStone;
import com.stone.app.model.FileModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 云图: 已下载到本机的云图纸
 */
public class FragmentTab2_1 extends BaseFileListFragment {

    @Override
    protected List<FileModel> getFileModels() {
        List<FileModel> list = new ArrayList<FileModel>();
        String strPath = ApplicationStone.getInstance().getAppMyCloudPathDownload(AppSharedPreferences.getInstance().getUserId());
        if (!TextUtils.isEmpty(strPath)) {
            FileUtils.getFileModelListCurrent(new File(strPath), list);
        }
        return list;
    }
}
