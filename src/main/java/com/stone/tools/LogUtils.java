/*
 * Forwards messages to the Logger library, either under its default tag or under a per-call tag
 * chosen with Logger.t, at debug, info or error level.
 */
package com.stone.tools;

import com.orhanobut.logger.Logger;

/**
 * 日志输出，经由 ApplicationStone 初始化的 Logger
 */
public class LogUtils {

    public static void d(String msg) {
        Logger.d(msg);
    }

    public static void d(String tag, Object msg) {
        Logger.t(tag).d(msg);
    }

    public static void i(String tag, String msg) {
        Logger.t(tag).i(msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }

    public static void e(String tag, String msg) {
        Logger.t(tag).e(msg);
    }
}
