/*
 * Serializable bean holding an id and a token as plain strings; both stay null until their setters
 * run, and nothing here checks or pairs them.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 云盘坐席信息 (customer/getinfo.do)
 */
public class MyCloudCustomer implements Serializable {

    private static final long serialVersionUID = 1L;

    //坐席ID
    private String id;
    //坐席Token
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
