/*
 * Builds one multi-line text of app, device, storage and app-folder details and shows it in a
 * single TextView. Everything is read once in onCreate, so the text does not refresh while the
 * page stays open.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;

import java.io.File;

//*************************************************************************************
//【调试信息】设备信息和存储路径
//*************************************************************************************

public class AndroidDebugSDCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_android_debug_sdcard);
        // The activity itself, passed to every helper that needs a Context.
        Context mContext = this;

        getHeaderTextViewTitle().setText(getString(R.string.android_debug_sdcard_title));
        hideHeaderButtonRight(true);

        ApplicationStone app = ApplicationStone.getInstance();
        // Free and total space are measured on the filesystem that holds the app's system files
        // path, not on the external storage directory that is printed above them.
        File storageRoot = new File(FileUtils.getAvailableFilesPathSystem(mContext));
        // Each line is a label followed by a value, joined as returned, so a null value prints as
        // the word null instead of failing, and the debug flag prints as true or false.
        String strInfo = "软件包名：" + DeviceUtils.getAppPackageName(mContext)
                + "\n软件版本：" + DeviceUtils.getAppVersionName(mContext) + " (" + DeviceUtils.getAppVersionCode(mContext) + ")"
                + "\n友盟渠道：" + DeviceUtils.getAppUmengChannelName(mContext)
                + "\nDebug版本：" + DeviceUtils.isApkDebug(mContext)
                + "\n设备名称：" + DeviceUtils.getDeviceBrand() + " " + DeviceUtils.getDeviceModel()
                + "\n设备版本：" + DeviceUtils.getDeviceVersion()
                + "\n设备CPU：" + DeviceUtils.getCPU_Type()
                + "\n屏幕尺寸：" + DeviceUtils.getResolution_px(mContext)
                + "\n屏幕密度：" + DeviceUtils.getDensity(mContext)
                + "\n语言/国家：" + DeviceUtils.getLanguage() + "/" + DeviceUtils.getCountry()
                + "\n时区：" + DeviceUtils.getTimeZoneName()
                + "\n\n存储卡状态：" + Environment.getExternalStorageState()
                + "\n存储卡目录：" + Environment.getExternalStorageDirectory().getAbsolutePath()
                + "\n可用/总空间：" + FileUtils.formatFileSize(storageRoot.getFreeSpace()) + "/" + FileUtils.formatFileSize(storageRoot.getTotalSpace())
                + "\n系统下载目录：" + FileUtils.getSDCardDownloadPath()
                + "\n应用外部目录：" + FileUtils.getAvailableFilesPathAndroidData(true)
                + "\n应用内部目录：" + FileUtils.getAvailableFilesPathAndroidData(false)
                + "\n缓存目录：" + FileUtils.getSystemCachePath(mContext)
                + "\n\n应用根目录：" + app.getAppRootPath()
                + "\n工作目录：" + app.getAppWorkPath()
                + "\n下载目录：" + app.getAppDownloadPath()
                + "\n导出目录：" + app.getAppExportPath()
                + "\n字体目录：" + app.getAppFontsPath()
                + "\n临时目录：" + app.getAppTempPath()
                + "\n日志目录：" + app.getAppCrashLogPath();
        ((TextView) findViewById(R.id.textViewDebugSDCardInfo)).setText(strInfo);
    }
}
