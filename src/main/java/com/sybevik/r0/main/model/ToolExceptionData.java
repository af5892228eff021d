/*
 * Realm model for one tool error report: time, device id, error code and user id, all marked
 * @Expose for Gson output. isUploaded lacks @Expose, so a Gson set to exclude unexposed fields
 * leaves the flag out.
 */
package com.sybevik.r0.main.model;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

/**
 * 异常工具数据
 *
 */
public class ToolExceptionData extends RealmObject {

    @Expose
    private String time;

    @Expose
    private String devid;

    @Expose
    private String errcode;

    @Expose
    private String userid;

    private boolean isUploaded;

    /**
     * Every new report starts as not uploaded, while the four text fields stay null until set.
     */
    public ToolExceptionData() {
        setUploaded(false);
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
