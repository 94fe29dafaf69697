/*
 * Serializable bean for one quick command entry: an icon resource id, a command key, a last-used
 * time and an optional function point id.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 快捷命令
 */
public class QuickCommendModel implements Serializable {

    private static final long serialVersionUID = 1L;

    //图标
    private int iconRes;
    //命令
    private String commendKey;
    //使用时间
    private long time;
    //功能点
    private String functionPointId;

    /**
     * Leaves every field at its default: 0, null, 0 and null.
     */
    public QuickCommendModel() {
    }

    /**
     * Sets icon, key and time only; functionPointId stays null until setFunctionPointId runs.
     */
    public QuickCommendModel(int iconRes, String commendKey, long time) {
        this.iconRes = iconRes;
        this.commendKey = commendKey;
        this.time = time;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getCommendKey() {
        return commendKey;
    }

    public void setCommendKey(String commendKey) {
        this.commendKey = commendKey;
    }

    /**
     * time is a raw long; its unit and clock are whatever the caller passed.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFunctionPointId() {
        return functionPointId;
    }

    public void setFunctionPointId(String functionPointId) {
        this.functionPointId = functionPointId;
    }
}
