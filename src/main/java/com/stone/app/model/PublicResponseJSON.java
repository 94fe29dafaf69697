/*
 * Serializable envelope for the gateway reply shape: rtnCode, msg, and bizData as JSON text to be
 * parsed again by callers.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * JSON 网关接口的公共返回 {rtnCode, msg, bizData}, bizData 为具体数据的 JSON 文本
 */
public class PublicResponseJSON implements Serializable {

    private static final long serialVersionUID = 1L;

    //成功
    public static final String CODE_SUCCESS = "0000";

    private String rtnCode;
    private String msg;
    private String bizData;

    /**
     * Success here is "0000", not the "0" of PublicResponse, so a code from one envelope can't be
     * checked with the other's isSuccess; null gives false.
     */
    public boolean isSuccess() {
        return CODE_SUCCESS.equals(rtnCode);
    }

    /**
     * Delegates to PublicResponse, so both envelopes treat "401" as the re-login code.
     */
    public static boolean isReLogin(String code) {
        return PublicResponse.isReLogin(code);
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }
}
