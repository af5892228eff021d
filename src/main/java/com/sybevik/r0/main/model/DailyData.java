/*
 * Realm model that groups a device id, a user id and a list of DeviceData readings, with an upload
 * flag. Fields marked @Expose go into Gson output, with the list under the name "data". isUploaded
 * has no @Expose, so a Gson set to exclude unexposed fields leaves it out.
 */
package com.sybevik.r0.main.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Required;

/**
 * 每日数据
 */
public class DailyData extends RealmObject {

    @Required
    @Expose
    private String devid;

    @Required
    @Expose
    private String userid;

    @Expose
    @SerializedName("data")
    private RealmList<DeviceData> data;

    private boolean isUploaded;

    /**
     * Starts as not uploaded with an empty list, so getData on a new object is not null.
     */
    public DailyData() {
        setUploaded(false);
        setData(new RealmList<DeviceData>());
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public RealmList<DeviceData> getData() {
        return data;
    }

    public void setData(RealmList<DeviceData> data) {
        this.data = data;
    }

}
