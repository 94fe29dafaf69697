/*
 * Shows a confirm dialog for a received shared file and lives only as long as that dialog. Saving
 * opens the cloud upload screen with the share data, cancelling just closes, and any dismissal
 * finishes the activity.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.hxt.bvnhpo.R;
import com.stone.app.model.ShareInfo;
import com.stone.app.ui.view.CustomDialog;
import com.stone.tools.FileUtils;

//*************************************************************************************
//【收到分享文件】extra: ShareInfo。确认后转存到我的云图 (FileUploadMyCloudActivity, extra shareInfo)
//*************************************************************************************

public class AppTransparentDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ShareInfo extra is required: it is dereferenced right away to build the name and
        // size line of the message.
        final ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra("ShareInfo");
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setTitle(getString(R.string.app_transparent_dialog_share_title))
                .setMessage(shareInfo.getFileName() + "\n" + FileUtils.formatFileSize(shareInfo.getSize()))
                .setPositiveButton(getString(R.string.app_transparent_dialog_share_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(AppTransparentDialogActivity.this, FileUploadMyCloudActivity.class);
                        // Sends the upload string under the target's FILE_OPERATION_TYPE key,
                        // along with the share data under shareInfo.
                        intent.putExtra(FileUploadMyCloudActivity.FILE_OPERATION_TYPE, getString(R.string.upload));
                        intent.putExtra("shareInfo", shareInfo);
                        // The next screen is started before the dismiss, so the finish that
                        // follows does not stop the launch.
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // 对话框关闭时关闭本页面
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Both buttons end in dismiss, so every choice reaches this point and the
                // transparent activity never stays behind.
                finish();
            }
        });
        dialog.show();
    }
}
