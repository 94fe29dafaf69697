/*
 * Local page that lists the direct contents of the storage root, with browsing from
 * BaseFileListFragment, plus a button that creates a folder. The new folder goes into the folder
 * being browsed, or into the storage root when none is, and the list reloads once the folder
 * exists.
 */
package com.stone.app.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.model.FileModel;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.tools.FileUtils;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地: 按文件夹浏览设备上的图纸，可在当前文件夹中新建文件夹
 */
public class FragmentTab1_0 extends BaseFileListFragment {

    @Override
    protected int getLayoutIdFragment() {
        return R.layout.local_a_fragment_file_list_local;
    }

    @Override
    protected void initViewFragment(View rootView, Bundle savedInstanceState) {
        super.initViewFragment(rootView, savedInstanceState);
        View imageViewFolderAdd = rootView.findViewById(R.id.imageViewFolderAdd);
        imageViewFolderAdd.setVisibility(View.VISIBLE);
        imageViewFolderAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFolderNew();
            }
        });
    }

    @Override
    protected List<FileModel> getFileModels() {
        List<FileModel> list = new ArrayList<FileModel>();
        // Only the root's direct children are listed; subfolders are reached by clicking them.
        FileUtils.getFileModelListCurrent(new File(FileUtils.getStorageRoot()), list);
        return list;
    }

    private void showDialogFolderNew() {
        final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
        CustomDialogEdit dialog = builder.setTitle(getString(R.string.folder_add))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recorded on every OK press, before the name is checked.
                        JNIMethodCall.setUmengDataAnalysis("CALL_NEWFOLDER");
                        // Trimmed, so a name made only of spaces counts as empty.
                        String folderNameNew = builder.getEditText().getText().toString().trim();
                        // 名称为空或已存在时只提示，对话框不关闭
                        if (TextUtils.isEmpty(folderNameNew)) {
                            ToastUtils.showToastPublic(getString(R.string.toast_fileinput));
                            return;
                        }
                        // getCurrentPath is null on the root list; e.g. at root R with the name
                        // plans, the new path is R/plans.
                        String strFolder = getCurrentPath() == null ? FileUtils.getStorageRoot() : getCurrentPath();
                        String strFolderPathNew = strFolder + File.separator + folderNameNew;
                        if (FileUtils.isFileExist(strFolderPathNew)) {
                            ToastUtils.showToastPublic(getString(R.string.toast_fileexist));
                            return;
                        }
                        // Reloads only when creation succeeds; on failure a toast is shown and the
                        // dialog still closes.
                        if (FileUtils.createDir(strFolderPathNew)) {
                            loadFileModels();
                        } else {
                            ToastUtils.showToastPublic(getString(R.string.toast_error));
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.showDialog(builder);
    }
}
