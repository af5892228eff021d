/*
 * Holds a device's identity (devid, mac, ip, snscode), its bind and last repair dates, bound and
 * connected flags, and a derived noLaterThan date. The @Expose fields are the ones Gson includes
 * when set to honour that annotation; ip, noLaterThan and the flags are left out.
 * updateNoLaterThan derives noLaterThan from the last repair date, or from the bind date when
 * there is none.
 */
package com.sybevik.r0.device;

import com.google.gson.annotations.Expose;
import com.meldavel.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DeviceInfo {

    @Expose
    private String devid;
    @Expose
    private String mac;
    private String ip;
    @Expose
    private String snscode;
    private String noLaterThan;
    @Expose
    private String bindDate = "";
    @Expose
    private String lastRepairDate = "";

    private boolean isBinded = false;
    private boolean isConnected = false;

    public DeviceInfo() {
    }

    /**
     * Copies every field except noLaterThan, which stays null until updateNoLaterThan runs; info
     * must not be null.
     */
    public DeviceInfo(DeviceInfo info) {
        this.devid = info.devid;
        this.ip = info.ip;
        this.mac = info.mac;
        this.snscode = info.snscode;
        this.bindDate = info.bindDate;
        this.lastRepairDate = info.lastRepairDate;
        this.isBinded = info.isBinded;
        this.isConnected = info.isConnected;
    }

    public DeviceInfo(String snsCode, String mac, String ip) {
        this.snscode = snsCode;
        this.mac = mac;
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBindDate() {
        return bindDate;
    }

    public void setBindDate(String bindDate) {
        this.bindDate = bindDate;
    }

    public String getLastRepairDate() {
        return lastRepairDate;
    }

    public void setLastRepairDate(String lastRepairDate) {
        this.lastRepairDate = lastRepairDate;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getSnscode() {
        return snscode;
    }

    public void setSnscode(String snscode) {
        this.snscode = snscode;
    }

    public String getNoLaterThan() {
        return noLaterThan;
    }

    public void setNoLaterThan(String noLaterThan) {
        this.noLaterThan = noLaterThan;
    }

    public boolean isBinded() {
        return isBinded;
    }

    public void setBinded(boolean binded) {
        isBinded = binded;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    /**
     * Adds one to a leading four-digit year that matches the pattern, so "2019-05-01" becomes
     * "2020-05-01"; null or empty gives "", a year failing the pattern (such as one whose third
     * digit is 0) is returned unchanged, and a non-empty string shorter than four characters
     * throws from substring.
     */
    private String plusYear(String date) {
        if (StringUtils.isEmpty(date)) {
            date = "";
        } else {
            String year = date.substring(0, 4);
            if (year.matches("2[0-9][1-9][0-9]")) {
                StringBuilder sb = new StringBuilder(String.valueOf(Integer.valueOf(year) + 1));
                if (date.length() > 4) {
                    sb.append(date.substring(4, date.length()));
                }
                date = sb.toString();
            }
        }
        return date;
    }

    // Adds the given months to a yyyy-MM-dd date, minus one day
    private String plusDate(String date, int month) {
        String s = "";
        if (StringUtils.isEmpty(date)) {
            s = "";
        } else {
            // The calendar starts at the current moment, so only year, month and day are
            // overwritten and the time of day stays today's; being lenient, it rolls out-of-range
            // days forward.
            GregorianCalendar gc = new GregorianCalendar();
            String[] strs = date.split("-");
            // Input needs exactly three dash-separated parts and a year matching the pattern,
            // otherwise the result is ""; non-numeric parts throw NumberFormatException.
            if (strs.length != 3) {
                s = "";
            } else if (!strs[0].matches("2[0-9][1-9][0-9]")) {
                s = "";
            } else {
                gc.set(Calendar.YEAR, Integer.valueOf(strs[0]));
                gc.set(Calendar.MONTH, Integer.valueOf(strs[1]) - 1);
                gc.set(Calendar.DAY_OF_MONTH, Integer.valueOf(strs[2]));

                // Example: "2020-01-15" plus 18 months is 2021-07-15, and the one-day step back
                // gives "2021-07-14".
                gc.add(GregorianCalendar.MONTH, month);
                gc.add(GregorianCalendar.DAY_OF_MONTH, -1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = new Date();
                date1.setTime(gc.getTimeInMillis());
                s = sdf.format(date1);
            }
        }
        return s;
    }

    public void updateNoLaterThan() {
        // Uses lastRepairDate when set, otherwise bindDate, adding 18 months; with bindDate
        // "2020-01-15" and no repair date the result is "2021-07-14", and with both empty it is
        // "".
        if (StringUtils.isEmpty(lastRepairDate)) {
            noLaterThan = plusDate(bindDate, 14 + 4);
        } else {
            noLaterThan = plusDate(lastRepairDate, 14 + 4);
        }
    }

}
