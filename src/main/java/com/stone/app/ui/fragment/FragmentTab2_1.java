/*
 * Cloud page listing the files in each folder under the user's download path, each tagged as from
 * "cloud" so the base click handler opens it with that origin.
 */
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
            // 每个云图纸下载在以其 fileId 命名的文件夹中
            File[] dirs = new File(strPath).listFiles();
            // listFiles gives null when the path is not a readable folder; the empty array then
            // leaves the list empty.
            for (File dir : dirs == null ? new File[0] : dirs) {
                FileUtils.getFileModelListCurrent(dir, list);
            }
            for (FileModel model : list) {
                model.setFileFrom("cloud");
            }
        }
        return list;
    }

    /** 切换到本页时刷新 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView is null before the view is built, so hints that arrive early do not load.
        if (isVisibleToUser && getView() != null) {
            loadFileModels();
        }
    }
}
