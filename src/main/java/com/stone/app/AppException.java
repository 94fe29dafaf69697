/*
 * Serves as the app's crash handler and as a helper that turns failures into toasts. When an
 * instance is used as a thread's uncaught-exception handler, a main-thread crash is reported to
 * the analytics agent and a toast is shown from a helper thread. Device and build details are then
 * collected into mLogInfo and written with the stack trace to a timestamped log file. The app is
 * scheduled to relaunch at the splash screen and the process is killed. The static helpers map a
 * missing network or a server response code to a toast, or for one code to a dialog leading to
 * device binding. The account helper reads its strings through the static mContext, so an instance
 * must have been constructed before it runs.
 */
package com.stone.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.hxt.bvnhpo.R;
import com.stone.app.model.PublicResponse;
import com.stone.app.model.PublicResponseJSON;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountBindDevice;
import com.stone.app.ui.activity.AppSplashActivity;
import com.stone.permission.PermissionsUtil;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.NetworkUtils;
import com.stone.tools.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends Exception so an instance can carry a code and message pair, and implements
 * Thread.UncaughtExceptionHandler so the same class handles crashes; the two roles share nothing
 * but mContext.
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {
    private static final long serialVersionUID = 1L;
    /**
     * Assigned only through setExCode; nothing else in the class writes it, so it stays null until
     * that setter runs.
     */
    private String errorCode;//错误代码
    private String errorMessage;//错误信息

    public String getErrorCode() {
        return errorCode;
    }

    public void setExCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setExMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    // 设备信息
    private Map<String, String> mLogInfo = new HashMap<String, String>();

    /**
     * Static, so the context from the most recently constructed instance is the one every static
     * helper and the crash path use; constructing another instance replaces it for all of them.
     */
    private static Context mContext;

    /**
     * Only records the context. It does not register itself as a handler, so installing the
     * instance as an uncaught-exception handler is a separate step.
     */
    public AppException(Context context) {
        mContext = context;
    }

    /**
     * 处理异常的方法
     *
     * @param context
     * @param str     失败后头部文字
     * @param ex      错误
     * @return
     */
    public static boolean handleException(Context context, String str,
                                          String ex) {
        // The result tells the caller which case happened: true means the device was offline and
        // the no-connection toast was shown, false means the generic app error toast was shown.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            handleExceptionNetworkNo(context);
            return true;
        }
        handleExceptionSelf(context, str, ex);
        return false;
    }


    /**
     * 处理无网络连接类异常
     *
     * @param context
     */
    private static void handleExceptionNetworkNo(Context context) {
        // Checks the network a second time, so if connectivity came back between the caller's
        // check and this one, no toast appears.
        if (!NetworkUtils.isNetworkAvailable(context))
            ToastUtils.showToastPublic(context
                    .getString(R.string.app_exception_connect_no));
    }

    /**
     * 处理一般本应用异常
     *
     * @param context
     * @param str
     * @param ex
     */
    private static void handleExceptionSelf(Context context, String str,
                                            String ex) {
        // The text comes only from the app_exception_self resource, so every caller sees the same
        // message whatever str and ex hold.
        ToastUtils.showToastPublic(context
                .getString(R.string.app_exception_self));
    }

    @Override
    public void printStackTrace() {
        // Logs errorCode and errorMessage under the AppException tag before the standard trace;
        // either one prints as null if its setter was never called.
        LogUtils.e("AppException","errorCode:"+errorCode+",errorMessage:"+errorMessage);
        super.printStackTrace();
    }

    /**
     * 捕获全局的异常处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Reports to the analytics agent first, for a crash on any thread, before the main-thread
        // check below.
        MobclickAgent.reportError(mContext,throwable);

        // Only a crash on the main thread leads to a restart or an exit; for any other thread the
        // method returns after the report.
        if (Looper.getMainLooper().getThread() == thread) {
            // handleException returns false only for a null throwable. A handled crash is logged,
            // then the app restarts at the splash screen after a 3 second pause.
            if (!handleException(throwable)) {
                // Reached only with a null throwable: all tracked activities are finished and the
                // process ends without a restart.
                AppManager.getInstance().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                // 捕获到异常后，让主线程睡眠3秒，避免刚出现提示就退出程序
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                // restartApp schedules the relaunch 2 seconds ahead and kills the process itself,
                // so the splash screen appears about 5 seconds after the crash: 3 from the sleep
                // here plus 2 from the alarm.
                restartApp();
                System.exit(1);
            }
        }
    }

    /**
     * Returns true for any non-null throwable, which sends uncaughtException down the restart
     * path; the toast, device info and log file are all attempted before that return.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;

        // 使用Toast来显示异常信息
        new Thread() {
            public void run() {
                Looper.prepare();
                handleExceptionSelf(mContext, "", "");
                Looper.loop();
            }
        }.start();

        // Device info is collected before the file is written because saveCrashLogToFile
        // serializes whatever mLogInfo holds at that moment.
        getDeviceInfo(mContext);
        saveCrashLogToFile(ex);
        return true;
    }

    /**
     * 获取设备的硬件信息
     */
    public void getDeviceInfo(Context context) {
        // Fills mLogInfo in two passes: version name and code from the package manager, then every
        // field declared on Build. Keys are reused, so a second call overwrites the same entries
        // rather than adding new ones. A missing package is logged and the second pass still runs.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text null. versionCode is an int turned into
                // text, so a code of 12 is stored as "12".
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                mLogInfo.put("versionName", versionName);
                mLogInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // getDeclaredFields lists only Build's own fields, not those of nested classes such as
            // Build.VERSION, so SDK level keys are not part of the log.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    // For a static field the argument to get is ignored, so passing an empty
                    // string works. The field name becomes the key and the value's toString the
                    // entry. An access failure on one field is logged and the loop moves on to the
                    // next.
                    mLogInfo.put(field.getName(), field.get("").toString());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存CrashLog文件
     *
     * @param ex
     * @return
     */
    private String saveCrashLogToFile(Throwable ex) {

        // Without storage permission nothing is written and null is returned; handleException
        // ignores the result either way.
        if (!PermissionsUtil.hasPermissionStorage(ApplicationStone.getInstance())) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        // Each mLogInfo entry becomes a key=value line ending in CRLF. Because the map is a
        // HashMap, these lines come out in no fixed order.
        for (Map.Entry<String, String> entry : mLogInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            buffer.append(key + "=" + value + "\r\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        // The trace goes into the in-memory writer for the file, and the next line also prints it
        // to standard error.
        ex.printStackTrace(printWriter);
        ex.printStackTrace();
        // Walks the cause chain, appending each cause's own trace followed by a CRLF until
        // getCause returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            printWriter.append("\r\n");
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        buffer.append(result);
        // The timestamp has second resolution, 14 digits, so two crashes within the same second
        // produce the same file name. The existing-file branch below then appends to that file
        // instead of overwriting it.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = "CrashLog_" + time + ".txt";

        try {
            // The crash log directory path is joined to the file name with no separator, so
            // getAppCrashLogPath must already end with one.
            String filePath = ApplicationStone.getInstance().getAppCrashLogPath() + fileName;
            // An existing file gets three newlines and then the new report, appended through
            // FileUtils. Otherwise a new file is created and the report is written using the
            // platform default charset.
            if (FileUtils.isFileExist(filePath)) {
                FileUtils.writeFileSdcardFile(filePath, "\n\n\n" + buffer.toString());
            } else {
                FileOutputStream fos = new FileOutputStream(filePath);
                fos.write(buffer.toString().getBytes());
                fos.close();
            }
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a caught I/O error; the crash path still goes on to sleep and
        // restart.
        return null;
    }

    /**
     * 重启应用
     */
    private void restartApp() {
        // Schedules the splash activity through AlarmManager before killing the process, because
        // nothing in this process can start it once killProcess runs; the system fires the alarm 2
        // seconds later. Activities are finished and the analytics agent is notified before the
        // process ends.
        Intent intent = new Intent(ApplicationStone.getInstance().getApplicationContext(),
                AppSplashActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(
                ApplicationStone.getInstance().getApplicationContext(), 0, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) ApplicationStone.getInstance().getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device, so on a sleeping device the
        // splash screen starts only when the device next wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000,
                restartIntent); // 2秒钟后重启应用
        AppManager.getInstance().finishAllActivity();
        MobclickAgent.onKillProcess(ApplicationStone.getInstance());
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Copies rtnCode, msg and bizData from the JSON response into a PublicResponse and hands it to
     * the overload below, so both response types share one code table.
     */
    public static boolean handleAccountException(final Context context, PublicResponseJSON publicResponseJSON) {
        PublicResponse publicResponse = new PublicResponse();
        publicResponse.setCode(publicResponseJSON.getRtnCode());
        publicResponse.setMsg(publicResponseJSON.getMsg());
        publicResponse.setRs(publicResponseJSON.getBizData());
        return handleAccountException(context, publicResponse);
    }


    public static boolean handleAccountException(final Context context, PublicResponse publicResponse) {
        // Codes are compared as strings, ignoring case, so leading zeros matter: 0201003 matches
        // its branch but 201003 falls through to the default. A code of 0 or 0000 counts as
        // success and returns before any message is shown.
        if (publicResponse.getCode().equalsIgnoreCase("0") || publicResponse.getCode().equalsIgnoreCase("0000")) {
            return true;
        } else if (publicResponse.getCode().equalsIgnoreCase("415")) {
            // Most branches only show a toast, with text read through the static mContext rather
            // than the context argument. Several codes share one message; for example 680014,
            // 680029, 680032 and 680614 all show account_mobile_sms_time_error32.
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_storage_notenough));
        } else if (publicResponse.getCode().equalsIgnoreCase("416")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_storage_freezing));
        } else if (publicResponse.getCode().equalsIgnoreCase("417")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_storage_overlimit));
        } else if (publicResponse.getCode().equalsIgnoreCase("1005")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("2006")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_exist));
        } else if (publicResponse.getCode().equalsIgnoreCase("10002")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_password_edit_old_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("10003")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("20003")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680001")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.toast_unknown_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680002")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.toast_system_directory_create_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680003")) {
            // 680003 is the only code that opens a dialog instead of a toast, and the dialog is
            // built with the context argument. The positive button opens AccountBindDevice; the
            // negative button only closes the dialog.
            new MikyouCommonDialog(context,
                    context.getString(R.string.account_login_device_count_error_title),
                    context.getString(R.string.account_login_device_count_error_content),
                    context.getString(R.string.account_goto),
                    context.getString(R.string.cancel), false, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, AccountBindDevice.class);
                    // Passes the stored login fields to the binding screen. Any key that was never
                    // saved arrives as an empty string. The password is held in memory only.
                    intent.putExtra("loginName", AppSharedPreferences.getInstance().getStringValue("loginName", ""));
                    intent.putExtra("password", AppSharedPreferences.getInstance().getLoginPwd());
                    intent.putExtra("type", AppSharedPreferences.getInstance().getStringValue("type", ""));
                    intent.putExtra("openId", AppSharedPreferences.getInstance().getStringValue("openId", ""));
                    intent.putExtra("unionId", AppSharedPreferences.getInstance().getStringValue("unionId", ""));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity, such as an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                @Override
                public void dialogNegativeListener(View v, DialogInterface dialog, int which) {

                }
            }).showDialog();
        } else if (publicResponse.getCode().equalsIgnoreCase("680004")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680005")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.toast_edit_icon_failed));
        } else if (publicResponse.getCode().equalsIgnoreCase("680006")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_password_edit_old_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680007")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680008")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680009")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_exist));
        } else if (publicResponse.getCode().equalsIgnoreCase("680010")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_email_exist));
        } else if (publicResponse.getCode().equalsIgnoreCase("680012")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_hint));
        } else if (publicResponse.getCode().equalsIgnoreCase("680013")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680014")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_time_error32));
        } else if (publicResponse.getCode().equalsIgnoreCase("680015")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_email_hint));
        } else if (publicResponse.getCode().equalsIgnoreCase("680016")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_email_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680017")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_hint));
        } else if (publicResponse.getCode().equalsIgnoreCase("680018")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_password_hint));
        } else if (publicResponse.getCode().equalsIgnoreCase("680020")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.toast_user_blocked));
        } else if (publicResponse.getCode().equalsIgnoreCase("680021")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_inactive_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680023")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_password_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680024")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_password_edit_failed));
        } else if (publicResponse.getCode().equalsIgnoreCase("680025")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_hint));
        } else if (publicResponse.getCode().equalsIgnoreCase("680026")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_login_third_party_bind_error2));
        } else if (publicResponse.getCode().equalsIgnoreCase("680027")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_email_send_register_success_email));
        } else if (publicResponse.getCode().equalsIgnoreCase("680028")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_login_third_party_bind_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680029")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_time_error32));
        } else if (publicResponse.getCode().equalsIgnoreCase("680030")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_time_error30));
        } else if (publicResponse.getCode().equalsIgnoreCase("680031")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_time_error31));
        } else if (publicResponse.getCode().equalsIgnoreCase("680032")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_time_error32));
        } else if (publicResponse.getCode().equalsIgnoreCase("680033")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_time_error));
        } else if (publicResponse.getCode().equalsIgnoreCase("680034")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_exist));
        } else if (publicResponse.getCode().equalsIgnoreCase("680036")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_order_error9));
        } else if (publicResponse.getCode().equalsIgnoreCase("680305")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.nodata_public));
        } else if (publicResponse.getCode().equalsIgnoreCase("680502")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_measure_scale_error_format));
        } else if (publicResponse.getCode().equalsIgnoreCase("680503")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_measure_scale_error_sync));
        } else if (publicResponse.getCode().equalsIgnoreCase("680504")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_measure_scale_error_empty));
        } else if (publicResponse.getCode().equalsIgnoreCase("680604")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_order_error4));
        } else if (publicResponse.getCode().equalsIgnoreCase("680605")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_order_error6));
        } else if (publicResponse.getCode().equalsIgnoreCase("680704")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_exchange_error704));
        } else if (publicResponse.getCode().equalsIgnoreCase("680705")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_exchange_error705));
        } else if (publicResponse.getCode().equalsIgnoreCase("680706")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_exchange_error706));
        } else if (publicResponse.getCode().equalsIgnoreCase("680707")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_exchange_error707));
        } else if (publicResponse.getCode().equalsIgnoreCase("680708")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_exchange_error708));
        } else if (publicResponse.getCode().equalsIgnoreCase("680613")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_order_error8));
        } else if (publicResponse.getCode().equalsIgnoreCase("680614")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_time_error32));
        }else if (publicResponse.getCode().equalsIgnoreCase("0201002")) {
            // 0201002, 0201004, 0201013, 0201014 and 0201016 all reuse the 0201003 message, so the
            // toast text alone does not tell these codes apart.
            ToastUtils.showToastPublic(mContext.getString(R.string.note_share_error_0201003));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201003")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.note_share_error_0201003));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201004")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.note_share_error_0201003));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201005")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.note_share_error_0201005));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201006")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.note_share_error_0201006));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201008")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.note_share_error_0201008));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201009")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.toast_savefailed));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201010")) {
            // 0201010 through 0201012 share the download-failed message.
            ToastUtils.showToastPublic(mContext.getString(R.string.toast_downloadfailed));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201011")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.toast_downloadfailed));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201012")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.toast_downloadfailed));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201013")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.note_share_error_0201003));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201014")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.note_share_error_0201003));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201015")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.toast_fileexist));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201016")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.note_share_error_0201003));
        } else if (publicResponse.getCode().equalsIgnoreCase("0201017")) {
            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_storage_notenough));
        } else {
            // Any code not listed lands here and is shown as the raw code joined directly to the
            // generic error text with no separator. For example, code 999 shows "999" followed by
            // the toast_error string.
            ToastUtils.showToastPublic(publicResponse.getCode() + mContext.getString(R.string.toast_error));
        }
        return true;
    }
}
