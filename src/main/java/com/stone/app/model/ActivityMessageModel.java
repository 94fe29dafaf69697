/*
 * Holds one activity message for the message center, as parsed from the server array, together
 * with a local read flag kept beside the server fields.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 消息中心的一条活动消息 (SupportData.php 返回的数组元素)
 */
public class ActivityMessageModel implements Serializable {

    /**
     * A fixed version number keeps serialized messages readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    //消息ID
    private String id;
    //本地读取状态 0未读 1已读
    private int activityNewStatus;
    private String title;
    private String content;
    //消息时间(毫秒)
    private long time;
    //消息链接，可为空
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getActivityNewStatus() {
        return activityNewStatus;
    }

    /**
     * A new instance starts at 0, unread, until this is called with 1.
     */
    public void setActivityNewStatus(int activityNewStatus) {
        this.activityNewStatus = activityNewStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
