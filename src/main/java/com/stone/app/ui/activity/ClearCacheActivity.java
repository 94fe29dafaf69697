/*
 * Measures how much space three groups of downloaded and cached files take up, and deletes the
 * groups the user ticks. onCreate binds the views, attaches listeners, then initData measures each
 * group and stores its size and directories in fields. onCheckedChanged adds or subtracts those
 * stored sizes to keep a running selected total, shown on the clear button. Confirming the clear
 * makes clearCache delete the ticked groups through the File fields initData resolved, untick
 * everything with the total forced to zero, and run initData again to remeasure.
 */
package com.stone.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.GlideUtils;
import com.stone.app.ui.view.CustomDialog;
import com.stone.tools.FileUtils;
import com.stone.tools.ToastUtils;
import com.stone.util.NetdiskBoxDriveUtils;
import com.stone.util.NetdiskDropBoxDriveUtils;
import com.stone.util.NetdiskGoogleDriveUtils;
import com.stone.util.NetdiskOneDriveBusinessUtils;
import com.stone.util.NetdiskOneDriveUtils;
import com.stone.util.NetdiskWebDAVUtils;

import java.io.File;

public class ClearCacheActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private final static String TAG = "ClearCacheActivity";

    private TextView currentCacheSize;
    private CheckBox checkBoxCloud;
    private TextView tvCloudSize;
    private CheckBox checkBoxDrive;
    private TextView tvDriveSize;
    private CheckBox checkBoxOther;
    private TextView tvOtherSize;
    private Button btnClear;

    /**
     * Directories resolved by initData and later passed to FileUtils.deleteDirOrFile by
     * clearCache, so initData must have run before any clear.
     */
    private File myCloudFile;
    private File dropBoxFile;
    private File baiduFile;
    private File oneDriveFile;
    private File oneDriveBusinessFile;
    private File googleDriveFile;
    private File boxDriveFile;
    private File webDavFile;
    private File tempFile;
    private File backupFile;
    /**
     * Group sizes as returned by FileUtils.getFileSize at the last initData; onCheckedChanged
     * reuses these stored values instead of measuring again on each tick.
     */
    private long myCloudCahceSize;
    private long driveCacheSize;
    private long otherCacheSize;
    /**
     * Sum of the stored sizes of the ticked groups, e.g. cloud 10 and other 5 ticked gives 15, and
     * unticking cloud then leaves 5.
     */
    private long selectClearCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first because initListener and initData dereference the view fields
        // it assigns.
        setContentLayout(R.layout.activity_clear_cache);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // The cloud folder is keyed by the signed-in user id, each drive folder below by that
        // provider's own user id, and the Baidu one by a fixed name constant.
        String cloudPath = ApplicationStone.getInstance().getAppMyCloudPathDownload(AppSharedPreferences.getInstance().getUserId());
        myCloudFile = new File(cloudPath);
        myCloudCahceSize = FileUtils.getFileSize(myCloudFile, true);
        tvCloudSize.setText(FileUtils.formatFileSize(myCloudCahceSize));

        String dropbox = ApplicationStone.getInstance().getAppDropBoxDrivePathDownload(NetdiskDropBoxDriveUtils.getNetdiskDropBoxDriveUserID());
        dropBoxFile = new File(dropbox);
        long dropBoxSize = FileUtils.getFileSize(dropBoxFile, true);

        String baidu = ApplicationStone.getInstance().getAppBaiduPathDownload(ApplicationStone.getInstance().NETDISK_BAIDU_NAME);
        baiduFile = new File(baidu);
        long baiduSize = FileUtils.getFileSize(baiduFile, true);

        String onedrive = ApplicationStone.getInstance().getAppOneDrivePathDownload(NetdiskOneDriveUtils.getNetdiskOneDriveUserID());
        oneDriveFile = new File(onedrive);
        long onedriveSize = FileUtils.getFileSize(oneDriveFile, true);

        String onedriveBusiness = ApplicationStone.getInstance().getAppOneDriveBusinessPathDownload(NetdiskOneDriveBusinessUtils.getNetdiskOneDriveBusinessUserID());
        oneDriveBusinessFile = new File(onedriveBusiness);
        long onedriveBusinessSize = FileUtils.getFileSize(oneDriveBusinessFile, true);

        String google = ApplicationStone.getInstance().getAppGoogleDrivePathDownload(NetdiskGoogleDriveUtils.getNetdiskGoogleDriveUserID());
        googleDriveFile = new File(google);
        long googleDriveSize = FileUtils.getFileSize(googleDriveFile, true);

        String box = ApplicationStone.getInstance().getAppBoxDrivePathDownload(NetdiskBoxDriveUtils.getNetdiskBoxDriveUserID());
        boxDriveFile = new File(box);
        long boxDriveSize = FileUtils.getFileSize(boxDriveFile, true);

        String webdav = ApplicationStone.getInstance().getAppWebDAVPathDownload(NetdiskWebDAVUtils.getNetdiskWebDAVUserID());
        webDavFile = new File(webdav);
        long webdavSize = FileUtils.getFileSize(webDavFile, true);

        // The seven provider folders are reported and cleared as one drive group, so a single
        // checkbox covers all of them.
        driveCacheSize = dropBoxSize + baiduSize + onedriveSize + onedriveBusinessSize + googleDriveSize + boxDriveSize + webdavSize;
        tvDriveSize.setText(FileUtils.formatFileSize(driveCacheSize));

        String temp = ApplicationStone.getInstance().getAppTempPath();
        tempFile = new File(temp);
        long tempSize = FileUtils.getFileSize(tempFile, true);
        // The Glide image cache is measured through GlideUtils rather than a directory here, and
        // clearCache empties it with GlideUtils.clearImageAll instead of a file delete.
        long glideCache = GlideUtils.getCacheSize(this);
        String backup = ApplicationStone.getInstance().getAppBackupPathRoot();
        backupFile = new File(backup);
        long backupSize = FileUtils.getFileSize(backup, true);
        otherCacheSize = tempSize + glideCache + backupSize;
        tvOtherSize.setText(FileUtils.formatFileSize(otherCacheSize));

        currentCacheSize.setText(FileUtils.formatFileSize(myCloudCahceSize + driveCacheSize + otherCacheSize));

        // Only the other group's existing tick is counted here, since its listener did not fire
        // for that state; on the call made after clearCache, resetStatus has already unticked it,
        // so nothing is added.
        if (checkBoxOther.isChecked()) {
            selectClearCacheSize += otherCacheSize;
        }

        // The label shows the selected total, e.g. zero after a clear until a box is ticked again.
        btnClear.setText(getString(R.string.clear_cache) + "(" + FileUtils.formatFileSize(selectClearCacheSize) + ")");
    }

    private void initListener() {
        // The header's left button closes this screen through AppManager.
        getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishActivity(ClearCacheActivity.this);
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, or a total of zero, the button does nothing and no dialog
                // appears.
                if (selectClearCacheSize > 0) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(ClearCacheActivity.this);
                    builder.setMessage(getString(R.string.clear_tips)).setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is dismissed before clearCache so it is gone by
                                    // the time the success toast and relabelled button appear.
                                    dialog.dismiss();
                                    clearCache();
                                }
                            }).setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        });

        // All three boxes share this activity as listener; onCheckedChanged tells them apart by
        // view id.
        checkBoxCloud.setOnCheckedChangeListener(this);
        checkBoxDrive.setOnCheckedChangeListener(this);
        checkBoxOther.setOnCheckedChangeListener(this);
    }

    private void initView() {
        showBaseHeader();
        getHeaderTextViewTitle().setText(getString(R.string.settings_new_clear_cache));
        hideHeaderButtonLeft(false);

        currentCacheSize = (TextView) findViewById(R.id.tv_current_cache_size);
        checkBoxCloud = (CheckBox) findViewById(R.id.check_box_cloud);
        tvCloudSize = (TextView) findViewById(R.id.tv_cloud_size);
        checkBoxDrive = (CheckBox) findViewById(R.id.check_box_drive);
        tvDriveSize = (TextView) findViewById(R.id.tv_drive_size);
        checkBoxOther = (CheckBox) findViewById(R.id.check_box_other);
        tvOtherSize = (TextView) findViewById(R.id.tv_other_size);
        btnClear = (Button) findViewById(R.id.btn_clear);
    }

    /**
     * Deletes each ticked group in turn, on the thread running the dialog callback, using the
     * sizes and paths from the last initData.
     */
    private void clearCache() {
        if (checkBoxCloud.isChecked()) {
            FileUtils.deleteDirOrFile(myCloudFile);
        }

        if (checkBoxDrive.isChecked()) {
            FileUtils.deleteDirOrFile(dropBoxFile);
            FileUtils.deleteDirOrFile(baiduFile);
            FileUtils.deleteDirOrFile(oneDriveFile);
            FileUtils.deleteDirOrFile(oneDriveBusinessFile);
            FileUtils.deleteDirOrFile(googleDriveFile);
            FileUtils.deleteDirOrFile(boxDriveFile);
            FileUtils.deleteDirOrFile(webDavFile);
        }

        if (checkBoxOther.isChecked()) {
            FileUtils.deleteDirOrFile(tempFile);
            FileUtils.deleteDirOrFile(backupFile);
            GlideUtils.clearImageAll(this);
        }
        ToastUtils.showToastPublic(getString(R.string.toast_success));
        // resetStatus must run before initData: its setChecked(false) calls fire onCheckedChanged
        // and subtract the old sizes, and its zero assignment then discards that result, so
        // initData starts from an empty selection with fresh sizes.
        resetStatus();
        initData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case undoes exactly what the matching tick added, because the three sizes change
        // only in initData, which is only called again after every box has been unticked.
        switch (buttonView.getId()) {
            case R.id.check_box_cloud:
                if (isChecked) {
                    selectClearCacheSize += myCloudCahceSize;
                } else {
                    selectClearCacheSize -= myCloudCahceSize;
                }
                break;
            case R.id.check_box_drive:
                if (isChecked) {
                    selectClearCacheSize += driveCacheSize;
                } else {
                    selectClearCacheSize -= driveCacheSize;
                }
                break;
            case R.id.check_box_other:
                if (isChecked) {
                    selectClearCacheSize += otherCacheSize;
                } else {
                    selectClearCacheSize -= otherCacheSize;
                }
                break;
        }
        // The label is refreshed after every toggle, including those fired by resetStatus.
        btnClear.setText(getString(R.string.clear_cache) + "(" + FileUtils.formatFileSize(selectClearCacheSize) + ")");
    }

    /**
     * Unticking triggers onCheckedChanged for any box that was ticked, so the total is set to zero
     * last to leave it exactly zero whatever those subtractions produced.
     */
    private void resetStatus() {
        checkBoxOther.setChecked(false);
        checkBoxDrive.setChecked(false);
        checkBoxCloud.setChecked(false);
        selectClearCacheSize = 0;
    }
}
