/*
 * Lets the user pick several local files, either font files or drawings, and returns their paths
 * to the caller. onCreate reads the type and root extras, wires the OK button and a click toggle,
 * then scans the root on AppThreadManager. The sorted list reaches the adapter through
 * runOnUiThread. Selection is kept on each FileModel, and the OK button reads it back from the
 * adapter in display order. Rows are drawn by FileSearchActivity.convertFileItem with checkboxes
 * shown.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.AppThreadManager;
import com.stone.app.model.FileModel;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地文件：列出根目录（含子目录）下的字体文件（extra_file_select_type 为 font）或图纸，
 * 可多选，确定后以 "filePathArray"（String[]）返回 RESULT_OK
 */
public class FileSelectActivity extends BaseActivity {
    private Context mContext;
    private QuickAdapter<FileModel> mQuickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_file_list_local);
        mContext = this;
        // A missing extra gives false, since equalsIgnoreCase on a null argument is false, so
        // drawings are listed by default.
        final boolean boolFont = "font".equalsIgnoreCase(getIntent().getStringExtra("extra_file_select_type"));
        String strRoot = getIntent().getStringExtra("extra_file_select_root");
        // A null or empty root extra falls back to the storage root.
        final File fileRoot = new File(TextUtils.isEmpty(strRoot) ? FileUtils.getStorageRoot() : strRoot);

        showBaseHeader();
        getHeaderTextViewTitle().setText(getString(R.string.file_select_local_title));
        hideHeaderButtonLeft(false);
        hideHeaderButtonRight(false);
        getHeaderButtonRight().setText(getString(R.string.ok));
        getHeaderButtonRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listSelected = new ArrayList<String>();
                // Walks the adapter, so only items that finished scanning can be returned, in
                // their sorted order.
                for (int i = 0; i < mQuickAdapter.getCount(); i++) {
                    if (mQuickAdapter.getItem(i).isFileSelected()) {
                        listSelected.add(mQuickAdapter.getItem(i).getFilePath());
                    }
                }
                // With nothing ticked the tap does nothing, and the page stays open with no result
                // set.
                if (listSelected.isEmpty()) {
                    return;
                }
                Intent mIntent = new Intent();
                // Passed as a String[], which the caller must read as a string array extra.
                mIntent.putExtra("filePathArray", listSelected.toArray(new String[listSelected.size()]));
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        });

        mQuickAdapter = new QuickAdapter<FileModel>(mContext, R.layout.public_item_list_local) {
            @Override
            protected void convert(BaseAdapterHelper helper, FileModel item) {
                FileSearchActivity.convertFileItem(helper, item, true);
            }
        };
        ListView listView = (ListView) findViewById(R.id.appDataShow_ListView);
        listView.setAdapter(mQuickAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileModel mFileModel = mQuickAdapter.getItem(position);
                // Selection lives on the model itself; notifyDataSetChanged redraws the rows so
                // the checkbox follows it.
                mFileModel.setFileSelected(!mFileModel.isFileSelected());
                mQuickAdapter.notifyDataSetChanged();
            }
        });

        AppThreadManager.getInstance().start(new Runnable() {
            @Override
            public void run() {
                final List<FileModel> list = new ArrayList<FileModel>();
                if (boolFont) {
                    // The font scan takes its own flag, and the drawing scan uses the same
                    // background lister as the search page.
                    FileUtils.getFileModelListCurrentFont(fileRoot, list, true);
                } else {
                    FileUtils.getFileModelList_Background(fileRoot, list);
                }
                FileUtils.sortFileModelList(list, "fileName", true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Until this runs the adapter is empty, so OK returns nothing.
                        mQuickAdapter.replaceAll(list);
                    }
                });
            }
        });
    }
}
