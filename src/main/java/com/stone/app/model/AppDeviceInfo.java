/*
 * Describes one device bound to the account as a plain serializable record of its ids, its name
 * and its last login time.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 账号绑定的设备
 */
public class AppDeviceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    //设备ID
    private String deviceId;
    //设备UUID
    private String deviceUuid;
    //设备名称
    private String deviceName;
    //最近登录时间
    private long latestLoginTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Stored apart from deviceId; this class keeps both identifiers and derives neither one from
     * the other.
     */
    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getLatestLoginTime() {
        return latestLoginTime;
    }

    public void setLatestLoginTime(long latestLoginTime) {
        this.latestLoginTime = latestLoginTime;
    }
}
