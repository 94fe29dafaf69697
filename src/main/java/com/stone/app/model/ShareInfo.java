/*
 * Serializable bean for one share: a numeric share id, the shared file ids as one string, a file
 * name and a size.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 分享信息 (openShare 接口)
 */
public class ShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    //分享ID
    private long id;
    //文件ID
    private String fileIds;
    //文件名
    private String fileName;
    //文件大小
    private long size;

    /**
     * The share id is a long, unlike the String ids of MyCloudFile, so it can't be passed where
     * those are expected without converting.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
