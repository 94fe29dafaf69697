/*
 * Shows the local files named in the "filePathArray" extra and hands that array to
 * FileUploadMyCloudActivity when the upload button is tapped. Missing paths are dropped only from
 * the list on screen, and this page closes once the upload page starts.
 */
package com.stone.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.model.FileModel;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传本地文件：列出 "filePathArray" 中的文件，点击上传后交给我的云上传页面选择目录
 */
public class FileUploadActivity extends BaseActivity {
    private String[] filePathArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_file_list_local);
        filePathArray = getIntent().getStringArrayExtra("filePathArray");
        // A missing extra becomes an empty array, so both the display loop and the forwarded extra
        // stay non-null.
        if (filePathArray == null) {
            filePathArray = new String[0];
        }
        showBaseHeader();
        getHeaderTextViewTitle().setText(getString(R.string.upload_to_mycloud));
        hideHeaderButtonLeft(false);
        hideHeaderButtonRight(false);
        getHeaderButtonRight().setText(getString(R.string.upload));
        getHeaderButtonRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the array as received, paths that no longer exist included, with the
                // upload label as the operation type.
                Intent mIntent = new Intent(FileUploadActivity.this, FileUploadMyCloudActivity.class);
                mIntent.putExtra(FileUploadMyCloudActivity.FILE_OPERATION_TYPE, getString(R.string.upload));
                mIntent.putExtra("filePathArray", filePathArray);
                startActivity(mIntent);
                // Finishing here means Back from the upload page skips this list.
                finish();
            }
        });

        List<FileModel> list = new ArrayList<FileModel>();
        for (String strFilePath : filePathArray) {
            // Paths whose file is gone are left out of the list, so a list of 3 paths with 1
            // deleted shows 2 rows.
            if (FileUtils.isFileExist(strFilePath)) {
                list.add(FileUtils.getFileModel(strFilePath));
            }
        }
        ((ListView) findViewById(R.id.appDataShow_ListView)).setAdapter(new QuickAdapter<FileModel>(this, R.layout.public_item_list_local, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, FileModel item) {
                FileSearchActivity.convertFileItem(helper, item, false);
            }
        });
    }
}
