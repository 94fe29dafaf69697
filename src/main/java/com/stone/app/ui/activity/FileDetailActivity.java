/*
 * Detail page for one local file, opened with its path, an origin key and a read-only flag.
 * onCreate exits when the file is missing; otherwise it wires the buttons and fills the text
 * through loadData. loadData runs again after each favorite toggle and rename so the view follows
 * strFilePath. Rename and delete report through fileChanged, while a favorite toggle only sets the
 * result.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.AppConstants;
import com.stone.app.ApplicationStone;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.tools.EventBusUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ShareUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

/**
 * 本地文件详情：名称、位置、大小、时间、来源；收藏、分享、重命名、删除。
 * 文件有改动时结果为 RESULT_OK（请求码 109），并发送事件 273 刷新本地列表。
 */
public class FileDetailActivity extends BaseActivity {
    private Context mContext;
    /**
     * Origin key used when favoriting and shown as the source line.
     */
    private String openFileFromKey;
    /**
     * Current path of the file; it changes after a rename, and every later action uses the new
     * value.
     */
    private String strFilePath;
    // 从图纸页面打开：文件正在使用，不能重命名和删除
    private boolean boolReadStatus;
    private Button buttonFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_file_detail_local);
        mContext = this;
        Intent mIntent = getIntent();
        openFileFromKey = mIntent.getStringExtra("extra_file_from_key");
        // Both empty and null fall back to local, so the source line and favorites always get a
        // key.
        if (TextUtils.isEmpty(openFileFromKey)) {
            openFileFromKey = "local";
        }
        strFilePath = mIntent.getStringExtra("extra_file_detail_path");
        boolReadStatus = mIntent.getBooleanExtra("extra_file_detail_read_status", false);
        // Checked before any button is wired or data is loaded, so a missing file only shows a
        // toast and closes.
        if (!FileUtils.isFileExist(strFilePath)) {
            ToastUtils.showToastPublic(getString(R.string.cad_file_notexist));
            finish();
            return;
        }
        initViews();
        loadData();
    }

    private void initViews() {
        showBaseHeader();
        getHeaderTextViewTitle().setText(getString(R.string.file_detail));
        hideHeaderButtonLeft(false);
        hideHeaderButtonRight(true);
        buttonFavorite = (Button) findViewById(R.id.buttonFileDetailFavorite);
        buttonFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the favorite: an existing favorite is removed, otherwise the file is
                // added with the origin key. loadData then refreshes the button label.
                if (ApplicationStone.getInstance().checkFavoriteFile(strFilePath)) {
                    ApplicationStone.getInstance().removeFavoriteFile(strFilePath);
                } else {
                    ApplicationStone.getInstance().setFavoriteFile(strFilePath, openFileFromKey);
                }
                // A favorite change sets RESULT_OK but, unlike rename and delete, sends no refresh
                // event.
                setResult(Activity.RESULT_OK);
                loadData();
            }
        });
        findViewById(R.id.buttonFileDetailShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(mContext).shareToSystem(FileDetailActivity.this, strFilePath, getString(R.string.share_dwg));
            }
        });
        findViewById(R.id.buttonFileDetailRename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameFile();
            }
        });
        findViewById(R.id.buttonFileDetailDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile();
            }
        });
        // Listeners are attached first and the two buttons are hidden afterwards, so a file that
        // is open in the drawing screen can still be shared and favorited.
        if (boolReadStatus) {
            findViewById(R.id.buttonFileDetailRename).setVisibility(View.GONE);
            findViewById(R.id.buttonFileDetailDelete).setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Every field is rebuilt from the file at strFilePath, so after a rename the name, folder
        // and time follow the new file.
        FileModel mFileModel = FileUtils.getFileModel(strFilePath);
        ((ImageView) findViewById(R.id.imageViewFileIcon)).setImageResource(FileUtils.getFileIcon(false, strFilePath));
        ((TextView) findViewById(R.id.textViewFileName)).setText(mFileModel.getFileName());
        ((TextView) findViewById(R.id.textViewFilePath)).setText(getString(R.string.file_detail_local_path, FileUtils.getFilePathOfParent(strFilePath)));
        ((TextView) findViewById(R.id.textViewFileSize)).setText(getString(R.string.file_detail_local_size, mFileModel.getFileSizeShow()));
        ((TextView) findViewById(R.id.textViewFileTime)).setText(getString(R.string.file_detail_local_time, mFileModel.getFileDateShow()));
        ((TextView) findViewById(R.id.textViewFileDetailFrom)).setText(getString(R.string.file_detail_local_from,
                AppConstants.getFileFromString(mContext, openFileFromKey)));
        buttonFavorite.setText(ApplicationStone.getInstance().checkFavoriteFile(strFilePath) ? R.string.unfavorite : R.string.favorite);
    }

    /**
     * 重命名：保留扩展名，最近打开、收藏和视图标签随文件改名
     */
    private void renameFile() {
        final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
        builder.setTitle(getString(R.string.rename))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed first, so input of only spaces counts as empty and
                        // the method returns before dismiss.
                        String newFileName = builder.getEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(newFileName)) {
                            ToastUtils.showToastPublic(getString(R.string.toast_fileinput));
                            return;
                        }
                        // The old extension is appended to the typed name: for example, typing
                        // plan2 for a file ending in .dwg gives plan2.dwg.
                        newFileName = newFileName + FileUtils.getFileExtensionPoint(strFilePath);
                        // The rename runs only when no file with the new name already exists in
                        // the same folder.
                        if (FileUtils.isFileExist(FileUtils.getFilePathOfParent(strFilePath) + newFileName)) {
                            ToastUtils.showToastPublic(getString(R.string.toast_fileexist));
                            return;
                        }
                        String newFilePath = FileUtils.renameFile(strFilePath, newFileName);
                        // The recent list, favorites and view tags are moved while strFilePath
                        // still holds the old path, which each of them needs in order to find its
                        // entry.
                        ApplicationStone.getInstance().updateRecentOpenFiles(strFilePath, newFilePath);
                        ApplicationStone.getInstance().updateFavoriteFile(strFilePath, newFilePath);
                        AppSharedPreferences.getInstance().moveAndRenameCADViewTag(strFilePath, newFilePath);
                        strFilePath = newFilePath;
                        // Reports the change before the text is reloaded from the new path.
                        fileChanged();
                        loadData();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        CustomDialogEdit dialog = builder.create();
        builder.getEditText().setText(FileUtils.getFileNameNoExtension(strFilePath));
        ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
        dialog.showDialog(builder);
    }

    private void deleteFile() {
        MikyouCommonDialog mCommonDialogDelete = new MikyouCommonDialog(mContext, getString(R.string.delete_local_file_tips), "",
                getString(R.string.ok), getString(R.string.cancel), true);
        mCommonDialogDelete.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                // After the file is deleted, its recent-list and view-tag entries are removed as
                // well.
                FileUtils.deleteFile(strFilePath);
                // 收藏列表不含已不存在的文件
                ApplicationStone.getInstance().removeRecentOpenFiles(strFilePath);
                AppSharedPreferences.getInstance().deleteCADViewTag(strFilePath);
                // The result and event are sent before finish so that both the caller and the list
                // screens learn of the deletion.
                fileChanged();
                finish();
            }

            @Override
            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
            }
        });
        mCommonDialogDelete.showDialog();
    }

    /**
     * Shared change report for rename and delete: RESULT_OK for the caller, plus event 273
     * carrying true for any listening list.
     */
    private void fileChanged() {
        setResult(Activity.RESULT_OK);
        EventBusUtils.sendEvent(new EventBusData<Boolean>(273, true));
    }
}
