/*
 * Serializable bean for one listing result: a count plus separate lists of MyCloudFile for
 * sub-folders and files.
 */
package com.stone.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 云盘列表的返回
 */
public class MyCloudFileRS implements Serializable {

    private static final long serialVersionUID = 1L;

    //数量
    private int count;
    //子目录
    private List<MyCloudFile> subFolders;
    //文件
    private List<MyCloudFile> files;

    /**
     * count is stored as given and is never checked against the sizes of subFolders and files;
     * either list may also be null.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MyCloudFile> getSubFolders() {
        return subFolders;
    }

    public void setSubFolders(List<MyCloudFile> subFolders) {
        this.subFolders = subFolders;
    }

    public List<MyCloudFile> getFiles() {
        return files;
    }

    public void setFiles(List<MyCloudFile> files) {
        this.files = files;
    }
}
