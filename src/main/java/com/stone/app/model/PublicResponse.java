/*
 * Serializable envelope for the common reply shape: a string code, a message, and rs holding the
 * payload as JSON text, which callers parse again into the real type. isSuccess and isReLogin
 * compare the code against fixed strings; the static isReLogin is also used by PublicResponseJSON.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 接口的公共返回 {code, msg, rs}, rs 为具体数据的 JSON 文本
 */
public class PublicResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    //成功
    public static final String CODE_SUCCESS = "0";
    //登录信息失效, 需要重新登录
    public static final String CODE_RELOGIN = "401";

    private String code;
    private String msg;
    private String rs;

    /**
     * Exact string match: "0" gives true, while "00", "0000" or null give false.
     */
    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    public boolean isReLogin() {
        return isReLogin(code);
    }

    public static boolean isReLogin(String code) {
        return CODE_RELOGIN.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }
}
