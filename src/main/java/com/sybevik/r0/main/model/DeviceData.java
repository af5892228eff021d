/*
 * Realm model for one reading from a tool, holding every value as a String. It covers force and
 * stroke ranges, counters, temperature, tool type, software serial number, admin and dmsd codes,
 * the date and the raw data. Every field carries @Expose, so each appears in Gson output, and a
 * DailyData holds a list of these. The constructor fills defaults, so only fields set later differ
 * from them.
 */
package com.sybevik.r0.main.model;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

/**
 * 工具数据
 *
 */
public class DeviceData extends RealmObject {

    /**
     * The constructor gives no default here, so date stays null until setDate is called.
     */
    @Expose
    private String date;

    /**
     * Also left null by the constructor; testRealm in SplashActivity stores a hex string here.
     */
    @Expose
    private String rawData;

    /**
     * Force and stroke bounds are text, such as "6.5" written by String.valueOf(6.5f), so readers
     * must parse them to compare.
     */
    @Expose
    private String forceMin;

    @Expose
    private String forceMax;

    @Expose
    private String strokeMin;

    @Expose
    private String strokeMax;

    @Expose
    private String todaynum;

    @Expose
    private String noknum;

    @Expose
    private String temp;

    @Expose
    private String toolType;

    @Expose
    private String numberOfTotalCounter;

    /**
     * 总工作数
     */
    @Expose
    private String totalJobCounter;

    @Expose
    private String softwareSN;

    @Expose
    private String adminCode;

    @Expose
    private String dmsdCode;

    /**
     * Counter and range fields start as "0", and temp, toolType, softwareSN, adminCode and
     * dmsdCode start as "". Only date and rawData start null. For example, a reading that sets
     * only forceMax to "9.0" still reports forceMin as "0".
     */
    public DeviceData() {
        setForceMin("0");
        setForceMax("0");
        setStrokeMin("0");
        setStrokeMax("0");
        setTodaynum("0");
        setNoknum("0");
        setTemp("");
        setToolType("");
        setNumberOfTotalCounter("0");
        setTotalJobCounter("0");
        setSoftwareSN("");
        setAdminCode("");
        setDmsdCode("");
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getStrokeMin() {
        return strokeMin;
    }

    public void setStrokeMin(String strokeMin) {
        this.strokeMin = strokeMin;
    }

    public String getStrokeMax() {
        return strokeMax;
    }

    public void setStrokeMax(String strokeMax) {
        this.strokeMax = strokeMax;
    }

    public String getForceMin() {
        return forceMin;
    }

    public void setForceMin(String forceMin) {
        this.forceMin = forceMin;
    }

    public String getForceMax() {
        return forceMax;
    }

    public void setForceMax(String forceMax) {
        this.forceMax = forceMax;
    }

    public String getTodaynum() {
        return todaynum;
    }

    public void setTodaynum(String todaynum) {
        this.todaynum = todaynum;
    }

    public String getNoknum() {
        return noknum;
    }

    public void setNoknum(String noknum) {
        this.noknum = noknum;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getNumberOfTotalCounter() {
        return numberOfTotalCounter;
    }

    public void setNumberOfTotalCounter(String numberOfTotalCounter) {
        this.numberOfTotalCounter = numberOfTotalCounter;
    }

    public String getTotalJobCounter() {
        return totalJobCounter;
    }

    public void setTotalJobCounter(String totalJobCounter) {
        this.totalJobCounter = totalJobCounter;
    }

    public String getSoftwareSN() {
        return softwareSN;
    }

    public void setSoftwareSN(String softwareSN) {
        this.softwareSN = softwareSN;
    }

    public String getAdminCode() {
        return adminCode;
    }

    public void setAdminCode(String adminCode) {
        this.adminCode = adminCode;
    }

    public String getDmsdCode() {
        return dmsdCode;
    }

    public void setDmsdCode(String dmsdCode) {
        this.dmsdCode = dmsdCode;
    }
}
