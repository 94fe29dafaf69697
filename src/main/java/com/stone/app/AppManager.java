/*
 * Tracks open activities in a static stack, so any code can reach the top one, close one or all,
 * or check whether an activity class is still alive. Callers keep the stack accurate by adding
 * each activity when it is created and removing it through finishActivity. AppExit finishes
 * everything and then kills the process.
 */
package com.stone.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * 页面栈管理：页面创建时 addActivity，关闭时 finishActivity
 */
public class AppManager {
    /**
     * Static, so it is shared by the singleton and by the static check methods.
     */
    private static final Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    public static synchronized AppManager getInstance() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 栈顶(当前)页面，没有时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 移出栈并关闭页面
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finish, so the stack no longer lists an activity closed through here.
            activityStack.remove(activity);
            if (!activity.isFinishing())
                activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing())
                activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 退出应用：关闭所有页面并结束进程
     */
    public void AppExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static boolean isAlive(Activity activity) {
        // Filters out activities still in the stack that are already finishing or destroyed.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 该页面是否已打开且未关闭
     */
    public static boolean checkActivityRunning(Context context, Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass() == cls && isAlive(activity))
                return true;
        }
        return false;
    }

    /**
     * 该页面是否在栈顶
     */
    public static boolean checkActivityRunningTop(Context context, Class<?> cls) {
        Activity activity = getInstance().currentActivity();
        return activity != null && activity.getClass() == cls && isAlive(activity);
    }

    /**
     * 应用进程是否已不在前台
     */
    public static boolean isAppInBackground() {
        // getMyMemoryState fills in importance for this process; anything other than
        // IMPORTANCE_FOREGROUND counts as background.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
