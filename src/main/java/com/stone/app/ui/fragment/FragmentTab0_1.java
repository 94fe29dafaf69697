/*
 * List page fed by the application's favorite files and folders; all loading and browsing come
 * from BaseFileListFragment.
 */
package com.stone.app.ui.fragment;

import com.stone.app.ApplicationStone;
import com.stone.app.model.FileModel;

import java.util.List;

/**
 * 首页: 收藏的图纸和文件夹
 */
public class FragmentTab0_1 extends BaseFileListFragment {

    @Override
    protected List<FileModel> getFileModels() {
        return ApplicationStone.getInstance().getFavoriteFile();
    }
}
