package com.stone.app.ui.fragment;

import com.stone.app.model.FileModel;
import com.stone.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地: 按文件夹浏览设备上的图纸
 */
public class FragmentTab1_0 extends BaseFileListFragment {

    @Override
    protected List<FileModel> getFileModels() {
        List<FileModel> list = new ArrayList<FileModel>();
        FileUtils.getFileModelListCurrent(new File(FileUtils.getStorageRoot()), list);
        return list;
    }
}
