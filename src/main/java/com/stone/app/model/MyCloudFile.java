/*
 * Serializable bean describing one cloud entry, either a folder or a file as told by the dir flag;
 * MyCloudFileRS carries lists of these for a listing. Every field is set and read as is, with no
 * checks, conversions or links between fields, so each value is exactly what was last passed to
 * its setter.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 云盘文件或目录 (folder/list.do, file/list.do 等)
 */
public class MyCloudFile implements Serializable {

    /**
     * Kept at 1, so Java serialization still accepts older copies after fields are added; the
     * added fields then load as 0, false or null.
     */
    private static final long serialVersionUID = 1L;

    //ID
    private String id;
    //父目录ID
    private String parentId;
    //名称
    private String name;
    //扩展名
    private String type;
    //是否为目录
    private boolean dir;
    //文件关联ID
    private String refid;
    //文件MD5
    private String fileMD5;
    //版本计数
    private String mcounter;
    //文件大小
    private long fileSize;
    //大小
    private long size;
    //修改时间
    private long modifyTimestamp;
    //是否冻结
    private int freeze;
    //注释大小
    private long noteSize;
    //注释数量
    private int noteCount;
    //注释修改计数
    private int noteChangeCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Uses the is-prefix, so bean tools see this as the boolean property dir.
     */
    public boolean isDir() {
        return dir;
    }

    public void setDir(boolean dir) {
        this.dir = dir;
    }

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    /**
     * The counter is kept as a String, so compare it as text with care: for example "10" sorts
     * before "9".
     */
    public String getMcounter() {
        return mcounter;
    }

    public void setMcounter(String mcounter) {
        this.mcounter = mcounter;
    }

    /**
     * fileSize and size are separate fields; setting one never updates the other.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getModifyTimestamp() {
        return modifyTimestamp;
    }

    public void setModifyTimestamp(long modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
    }

    /**
     * Any int is accepted; no value range is enforced here.
     */
    public int getFreeze() {
        return freeze;
    }

    public void setFreeze(int freeze) {
        this.freeze = freeze;
    }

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
