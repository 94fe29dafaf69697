/*
 * Describes one file of a media note: its name in the note folder, its full local path, the key it
 * was uploaded under, a remark and a signed download URL. getFileSize reads the size from disk on
 * every call instead of storing it.
 */
package com.stone.app.model;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 媒体注释的一个文件 (图片、语音)
 */
public class CADNoteInfoChildFile implements Serializable {

    private static final long serialVersionUID = 1L;

    //文件名 (注释目录下)
    private String path;
    //本地完整路径
    private String filePath_Real;
    //上传后的文件Key
    private String fileKey;
    //备注
    private String comment;
    //下载地址 (getSignedUrl 接口返回)
    private String signedUrl;

    //本地文件大小
    public long getFileSize() {
        // A null or empty path gives 0; a path to a missing file also gives 0, because File.length
        // returns 0 for it.
        if (TextUtils.isEmpty(filePath_Real)) {
            return 0;
        }
        return new File(filePath_Real).length();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath_Real() {
        return filePath_Real;
    }

    public void setFilePath_Real(String filePath_Real) {
        this.filePath_Real = filePath_Real;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }
}
