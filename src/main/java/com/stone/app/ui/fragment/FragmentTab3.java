/*
 * Drive page with one folder entry per cloud drive root, in a fixed order, which the user can open
 * and browse through BaseFileListFragment. On attach it hands its handler to the host activity, so
 * the activity can send message 3 to reload the list.
 */
package com.stone.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.stone.app.ApplicationStone;
import com.stone.app.model.FileModel;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.tools.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网盘: 各网盘下载到本机的文件夹
 */
public class FragmentTab3 extends BaseFileListFragment {

    public static FragmentTab3 newInstance(String param1, int param2) {
        FragmentTab3 fragment = new FragmentTab3();
        Bundle args = new Bundle();
        // Both values are stored as serializable entries under "param1" and "param2".
        args.putSerializable("param1", param1);
        args.putSerializable("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a MainActivityHome; any other activity fails the cast on the next line.
        super.onAttach(activity);
        ((MainActivityHome) activity).setHandlerTab3(handlerFragmentChild);
    }

    @Override
    protected List<FileModel> getFileModels() {
        ApplicationStone app = ApplicationStone.getInstance();
        String[] paths = {app.getAppBaiduPathRoot(), app.getAppOneDrivePathRoot(), app.getAppGoogleDrivePathRoot(),
                app.getAppBoxDrivePathRoot(), app.getAppDropBoxDrivePathRoot(), app.getAppWebDAVPathRoot()};
        List<FileModel> list = new ArrayList<FileModel>();
        for (String path : paths) {
            list.add(FileUtils.getFileModel(path));
        }
        return list;
    }
}
