/*
 * Describes one local file entry used in lists, recent files and favorites, holding raw values
 * such as size and modification time next to their display strings. The display strings are not
 * derived here, so whoever fills the model must keep fileSize with fileSizeShow and fileDate with
 * fileDateShow in step. dir and file are separate flags, not one switch, and each can be set on
 * its own.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 本地文件 (列表、最近打开、收藏)
 */
public class FileModel implements Serializable {

    private static final long serialVersionUID = 1L;

    //文件ID
    private String fileId;
    //文件名
    private String fileName;
    //文件路径
    private String filePath;
    //扩展名
    private String fileType;
    //缩略图路径
    private String fileIcon;
    //修改时间
    private long fileDate;
    //显示的时间
    private String fileDateShow;
    //文件大小 (广告项为广告序号)
    private long fileSize;
    //显示的大小
    private String fileSizeShow;
    //来源 local/cloud...
    private String fileFrom;
    //是否为目录
    private boolean dir;
    //是否为文件
    private boolean file;
    //是否选中
    private boolean fileSelected;
    //是否收藏
    private boolean favorite;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public long getFileDate() {
        return fileDate;
    }

    public void setFileDate(long fileDate) {
        this.fileDate = fileDate;
    }

    public String getFileDateShow() {
        return fileDateShow;
    }

    public void setFileDateShow(String fileDateShow) {
        this.fileDateShow = fileDateShow;
    }

    /**
     * For an ad item this holds the ad's index instead of a byte count, so size formatting must
     * check what kind of entry it is first.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSizeShow() {
        return fileSizeShow;
    }

    public void setFileSizeShow(String fileSizeShow) {
        this.fileSizeShow = fileSizeShow;
    }

    /**
     * A free-form source tag such as local or cloud; no value is checked here.
     */
    public String getFileFrom() {
        return fileFrom;
    }

    public void setFileFrom(String fileFrom) {
        this.fileFrom = fileFrom;
    }

    public boolean isDir() {
        return dir;
    }

    public void setDir(boolean dir) {
        this.dir = dir;
    }

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    public boolean isFileSelected() {
        return fileSelected;
    }

    /**
     * Selection is stored on the model itself, so sharing one instance across lists also shares
     * its selected state.
     */
    public void setFileSelected(boolean fileSelected) {
        this.fileSelected = fileSelected;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * A local flag, set by callers rather than read from the file.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
