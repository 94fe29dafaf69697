/*
 * Serializable bean holding one node's set of base addresses, one string per service;
 * MyCloudServer points to one of these through serverLink. Values are stored and returned
 * unchanged, with no check that they are well formed.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 一个服务节点的各服务地址 (BaseURL 用它拼接请求地址)
 */
public class MyCloudLookup implements Serializable {

    private static final long serialVersionUID = 1L;

    //全局服务
    private String global;
    //账号服务
    private String user;
    //文件服务
    private String file;
    //目录服务
    private String folder;
    //H5页面
    private String h5;
    //JSON网关
    private String zuul;

    public String getGlobal() {
        return global;
    }

    public void setGlobal(String global) {
        this.global = global;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    /**
     * Null until setZuul runs; any code joining it with a path must handle that case.
     */
    public String getZuul() {
        return zuul;
    }

    public void setZuul(String zuul) {
        this.zuul = zuul;
    }
}
