/*
 * Tells where a slot's ads come from: code 1 for own ads and 2 for SDK ads, along with a host URL
 * and a comma-separated SDK polling order.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 广告来源设置
 */
public class AppSetting_Ad_Public_Source implements Serializable {

    private static final long serialVersionUID = 1L;

    //1-我方广告 2-SDK广告
    private int code;
    //广告源HOST地址
    private String host_url = "";
    //SDK广告轮循方式, 例如 "A,B,C"
    private String polling_style = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getHost_url() {
        return host_url;
    }

    public void setHost_url(String host_url) {
        this.host_url = host_url;
    }

    /**
     * Starts as an empty string, not null, as does host_url, so string calls on a new instance do
     * not fail.
     */
    public String getPolling_style() {
        return polling_style;
    }

    public void setPolling_style(String polling_style) {
        this.polling_style = polling_style;
    }
}
