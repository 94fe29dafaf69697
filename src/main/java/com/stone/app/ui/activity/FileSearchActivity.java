/*
 * Lets the user find local drawings by name. A background scan builds the full list once, and each
 * edit of the search box filters that list into the adapter. onCreate wires the header, the text
 * watcher, the adapter and the item click, then starts the scan on AppThreadManager. The sorted
 * result comes back through runOnUiThread, the only place the full list is written, so the scan
 * and searchFiles never touch it at the same time. convertFileItem is a row binder that the select
 * and upload pages also use.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.AppThreadManager;
import com.stone.app.model.FileModel;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.FileUtils;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地图纸搜索：后台列出存储卡中的全部图纸，按输入的名称过滤，点击打开
 */
public class FileSearchActivity extends BaseActivity {
    private Context mContext;
    private EditText editTextSearchValue;
    private QuickAdapter<FileModel> mQuickAdapter;
    /**
     * Full scan result, filled once on the UI thread; it stays empty until the scan ends, so
     * anything typed before then shows no matches.
     */
    private final List<FileModel> m_ListFileModelsAll = new ArrayList<FileModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_file_list_local);
        mContext = this;
        showBaseHeader();
        getHeaderTextViewTitle().setText(getString(R.string.file_search_local_title));
        hideHeaderButtonLeft(false);
        hideHeaderButtonRight(true);

        editTextSearchValue = (EditText) findViewById(R.id.editTextSearchValue);
        editTextSearchValue.setVisibility(View.VISIBLE);
        editTextSearchValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including deletions, and filters the whole list again each
                // time.
                searchFiles();
            }
        });
        mQuickAdapter = new QuickAdapter<FileModel>(mContext, R.layout.public_item_list_local) {
            @Override
            protected void convert(BaseAdapterHelper helper, FileModel item) {
                convertFileItem(helper, item, false);
            }
        };
        ListView listView = (ListView) findViewById(R.id.appDataShow_ListView);
        listView.setAdapter(mQuickAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the filtered adapter, not the full list, so the position
                // refers to the current matches.
                String strFilePath = mQuickAdapter.getItem(position).getFilePath();
                // Checked again at click time because the file may have gone since the scan.
                if (FileUtils.isFileExist(strFilePath)) {
                    FileUtils.openFileByApp(mContext, "local", strFilePath, false);
                } else {
                    ToastUtils.showToastPublic(getString(R.string.cad_file_notexist));
                }
            }
        });

        AppThreadManager.getInstance().start(new Runnable() {
            @Override
            public void run() {
                final List<FileModel> list = new ArrayList<FileModel>();
                // The list stays local to this thread until it is posted, so the UI never sees a
                // partly filled result.
                FileUtils.getFileModelList_Background(new File(FileUtils.getStorageRoot()), list);
                FileUtils.sortFileModelList(list, "fileName", true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_ListFileModelsAll.addAll(list);
                        // Applies whatever was typed while the scan was running.
                        searchFiles();
                    }
                });
            }
        });
    }

    private void searchFiles() {
        // Both the query and the names are lowercased with the default locale, so matching ignores
        // case: "Plan" finds "floor_PLAN.dwg".
        String strValue = editTextSearchValue.getText().toString().trim().toLowerCase(Locale.getDefault());
        List<FileModel> list = new ArrayList<FileModel>();
        // An empty or blank query gives an empty list, not every file.
        if (strValue.length() > 0) {
            for (FileModel mFileModel : m_ListFileModelsAll) {
                if (mFileModel.getFileName().toLowerCase(Locale.getDefault()).contains(strValue)) {
                    list.add(mFileModel);
                }
            }
        }
        mQuickAdapter.replaceAll(list);
    }

    /**
     * 文件列表项（public_item_list_local），本地文件搜索、选择和上传页面共用
     */
    static void convertFileItem(BaseAdapterHelper helper, FileModel item, boolean boolSelectMode) {
        // The checkbox shows only in select mode, but its checked state is always bound, so a
        // recycled row never keeps another item's tick.
        helper.setVisible(R.id.checkBoxFileSelect, boolSelectMode);
        helper.setChecked(R.id.checkBoxFileSelect, item.isFileSelected());
        helper.setVisible(R.id.imageViewFileDetail, false);
        helper.setText(R.id.textViewFileName, item.getFileName());
        helper.setText(R.id.textViewFileDate, item.getFileDateShow());
        helper.setText(R.id.textViewFileSize, item.getFileSizeShow());
        // The icon is chosen from the directory flag and the file name.
        helper.setImageResource(R.id.imageViewFileIcon, FileUtils.getFileIcon(item.isDir(), item.getFileName()));
    }
}
