/*
 * Holds one function point code with its start, end and server request times, used both in the
 * channel support list and in the user permission list.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 功能点 (渠道功能支持列表与用户权限列表的元素)
 */
public class AppFunctionPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    //功能点编码
    private String codes;
    //开始时间
    private long start_date;
    //结束时间
    private long end_date;
    //服务器请求时间
    private long request_date;
    //本地收到数据的时间
    private long local_date = System.currentTimeMillis();

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public long getRequest_date() {
        return request_date;
    }

    public void setRequest_date(long request_date) {
        this.request_date = request_date;
    }

    public long getLocal_date() {
        return local_date;
    }

    /**
     * Without this call local_date holds System.currentTimeMillis() from when the instance was
     * constructed, so it marks local receipt rather than a server time.
     */
    public void setLocal_date(long local_date) {
        this.local_date = local_date;
    }
}
