package com.sybevik.r0.user.model;

import com.google.gson.annotations.Expose;
import com.meldavel.net.Business;

/**
 * @function Bind response.
 */
public class BindResponse extends Business {

	@Expose
    private String devid;
    private String ip;
	@Expose
    private String mac;
	@Expose
    private String snscode;
	/**
	 * Dates are kept as the server's strings and are not parsed here.
	 */
	@Expose
    private String bindDate;
	@Expose
    private String lastRepairDate;
	
	public BindResponse() {
	}
	
    public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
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

	public String getSnscode() {
		return snscode;
	}

	public void setSnscode(String snscode) {
		this.snscode = snscode;
	}
	
	/**
	 * @return The bind date for device.
	 */
	public String getBindDate() {
		return bindDate;
	}

	/**
	 * @param bindDate The bind date from server.
	 */
	public void setBindDate(String bindDate) {
		this.bindDate = bindDate;
	}
	
	/**
	 * @return The last repair time from server.
	 */
	public String getLastRepairDate() {
		return lastRepairDate;
	}

	/**
	 * @param date The last repair date.
	 */
	public void setLastRepairDate(String date) {
		this.lastRepairDate = date;
	}
}
