/*
 * Contract for the current tool's data bundle: accessors for each tool data section, plus interval
 * setup, checking and reset keyed by account and device.
 */
package com.sybevik.r0.tools;

import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.user.RivAccountInfo;

/**
 * <应用当前工具>
 * 
 */
public interface IToolData {
	
	DMSDData getDMSDData();
	
	FreeCounterData getFreeCounterData();
	
	JobData getJobData();
	
	ToolServiceData getToolServiceData();
	
	JawServiceData getMaterialCounterData();
	
	BatteryData getBatteryData();
	
	void initIntervalData(RivAccountInfo accountInfo, DeviceInfo deviceInfo);
	
	void checkIntervalData();
	
	void reset(RivAccountInfo accountInfo, DeviceInfo deviceInfo);
}
