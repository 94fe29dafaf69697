/*
 * Checks runtime permissions and asks for missing ones through a headless fragment attached to the
 * activity on top of AppManager's stack. requestPermission answers at once when all are granted or
 * no live activity exists; otherwise the fragment asks in onCreate, reports to the listener and
 * removes itself. The listener and permission array live only in that fragment instance.
 */
package com.stone.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.stone.app.AppManager;

/**
 * 运行时权限检查与申请
 */
public class PermissionsUtil {
    private static final String TAG_REQUEST_FRAGMENT = "PermissionsUtil.Request";

    public static boolean hasPermission(Context context, String... permissions) {
        // An empty permission list passes the loop and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static boolean hasPermissionStorage(Context context) {
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请权限。已全部允许时直接回调 permissionGranted；否则在当前页面(AppManager 栈顶)弹出系统授权框，
     * 用户选择后回调。没有可用页面时回调 permissionDenied。
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            // Reports denial synchronously, before any dialog, when there is no activity to host
            // the request.
            listener.permissionDenied(permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mListener = listener;
        fragment.mPermissions = permissions;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state; each call adds a new fragment under the same tag.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG_REQUEST_FRAGMENT).commitAllowingStateLoss();
    }

    /**
     * 无界面的页面片段，代为申请权限并接收结果
     */
    public static class RequestFragment extends Fragment {
        private PermissionListener mListener;
        private String[] mPermissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener == null) {
                // 页面重建后恢复的实例没有回调，直接移除
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 is the only one used, so the result handler does not check it.
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED)
                    granted = false;
            }
            if (granted)
                mListener.permissionGranted(mPermissions);
            else
                mListener.permissionDenied(mPermissions);
            // Removing itself after reporting gives one callback per request.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
