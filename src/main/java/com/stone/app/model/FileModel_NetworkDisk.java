/*
 * Describes one cloud drive file or folder for display and local caching: its ids and parent,
 * names and paths on both sides, size and time with display strings, sync state, download and
 * freeze flags, the MD5 of the local copy, the server change counter and note counters. toString
 * writes the whole object as JSON with fastjson, which reads every getter, so any new field with a
 * getter appears in that output.
 */
package com.stone.app.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 云盘文件 (列表显示与本地缓存)
 */
public class FileModel_NetworkDisk implements Serializable {

    private static final long serialVersionUID = 1L;

    //网盘类型
    private String netdiskType;
    //父目录ID
    private String parentId;
    //文件ID
    private String fileId;
    //文件关联ID
    private String refid;
    //文件名
    private String fileName;
    //扩展名
    private String fileType;
    //本地路径
    private String filePath;
    //网络路径
    private String filePath_network;
    //缩略图
    private String fileIcon;
    //修改时间
    private long fileDate;
    //显示的时间
    private String fileDateShow;
    //文件大小
    private long fileSize;
    //显示的大小
    private String fileSizeShow;
    //同步状态
    private int fileState;
    //是否为目录
    private boolean dir;
    //是否已下载
    private boolean download;
    //本地文件MD5
    private String fileMD5_Old;
    //服务器版本计数
    private String mcounter;
    //是否冻结
    private int fileFreeze;
    //注释大小
    private long noteSize;
    //注释数量
    private int noteCount;
    //注释修改计数
    private int noteChangeCount;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public String getNetdiskType() {
        return netdiskType;
    }

    public void setNetdiskType(String netdiskType) {
        this.netdiskType = netdiskType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * A related id kept apart from fileId; neither is derived from the other.
     */
    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * filePath is the local copy and filePath_network the path on the server; they are set
     * independently and neither is computed from the other.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath_network() {
        return filePath_network;
    }

    public void setFilePath_network(String filePath_network) {
        this.filePath_network = filePath_network;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    /**
     * A raw time value; fileDateShow holds the display text and is set separately.
     */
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
     * A raw size; fileSizeShow holds the display text and is not derived here, so both need to be
     * set together.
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

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public boolean isDir() {
        return dir;
    }

    public void setDir(boolean dir) {
        this.dir = dir;
    }

    /**
     * True only once a setter has recorded a local copy; it is not checked against the disk.
     */
    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    /**
     * MD5 of the local copy as last recorded; comparing it with a fresh hash of the file at
     * filePath shows whether the local file has changed since then.
     */
    public String getFileMD5_Old() {
        return fileMD5_Old;
    }

    public void setFileMD5_Old(String fileMD5_Old) {
        this.fileMD5_Old = fileMD5_Old;
    }

    /**
     * Kept as a String rather than a number, so it is stored and compared exactly as received.
     */
    public String getMcounter() {
        return mcounter;
    }

    public void setMcounter(String mcounter) {
        this.mcounter = mcounter;
    }

    public int getFileFreeze() {
        return fileFreeze;
    }

    public void setFileFreeze(int fileFreeze) {
        this.fileFreeze = fileFreeze;
    }

    /**
     * noteSize, noteCount and noteChangeCount describe the notes attached to this file, separate
     * from the file's own size and state.
     */
    public long getNoteSize() {
        return noteSize;
    }

    public void setNoteSize(long noteSize) {
        this.noteSize = noteSize;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public int getNoteChangeCount() {
        return noteChangeCount;
    }

    public void setNoteChangeCount(int noteChangeCount) {
        this.noteChangeCount = noteChangeCount;
    }
}
