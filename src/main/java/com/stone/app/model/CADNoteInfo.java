/*
 * Holds one drawing note with its server and local ids, the cloud file it belongs to, sync state,
 * type and JSON content. The content is kept as raw text and parsed on each getContent call; voice
 * and picture notes carry their file list inside it under "content".
 */
package com.stone.app.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 图纸的一条注释 (note.a 与注释接口的数组元素)
 */
public class CADNoteInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    //注释类型: 语音、图片为媒体注释, 其文件列表在 content 的 "content" 中
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_PICTURE = 2;

    //服务器ID
    private long id;
    //本地ID
    private String localId;
    //所属云盘文件ID
    private long fileId;
    //0-已同步 1-新增 2-修改 3-删除
    private int state;
    //注释类型
    private int type;
    //注释内容 (JSON 对象文本)
    private String content;

    /**
     * Only types 1 and 2 count as media; any other value, including 0, does not.
     */
    public boolean isMediaType() {
        return type == TYPE_VOICE || type == TYPE_PICTURE;
    }

    public JSONObject getContent() {
        // Null or empty text gives a new empty object, so callers can read keys without a null
        // check; each call returns a freshly parsed object, so edits to it are not saved back.
        if (TextUtils.isEmpty(content)) {
            return new JSONObject();
        }
        return JSON.parseObject(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
