package com.stone.app.sharedpreferences;

/**
 * 本地存储基类
 */
public abstract class ConstantSharedPreferences {
}
