/*
 * Counts the amount accumulated since an interval's baseline and rolls the baseline over when the
 * interval ends. The new baseline is persisted under the account's user name and the device MAC.
 */
package com.sybevik.r0.tools;

import com.meldavel.common.SystemUtils;
import com.meldavel.util.TimeUtils;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.user.RivAccountInfo;

/**
 * 区间数据计数器
 * 
 */
public class IntervalDataCounter {
	
	private final static long TIME_TOL = 500;
	
	public IntervalDataCounter(IntervalData baseData, RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
		this.baseData = baseData;
		this.accountInfoStr = accountInfo.getUserName();
		this.deviceInfoStr = deviceInfo.getMac();
	}
	
	public int calcAccumulation(int total) {
		int ret = 0;
		long baseTime = baseData.getBaseTime();
		long interval = baseData.getTimeUnit().getInterval();
		// Within the interval the result is the total minus the baseline; for example, total 1200
		// with baseline 1000 gives 200. After the interval, the current total becomes the saved
		// baseline, stamped with the interval start, and this call returns 0.
		if (System.currentTimeMillis() - baseTime < interval) {
			Object value = baseData.getValue();
			ret = total - (value == null ? 0 : (Integer)value);
		}
		else {
			// to update and save value
			baseData.setValue(total);
			baseData.setBaseTime(TimeUtils.calIntervalStartTime(baseData.getTimeUnit()));
			IntervalData.writeIntValue(SystemUtils.getAppContext(), baseData.getIdentity(), total, accountInfoStr, deviceInfoStr);
		}
		
		return ret;
	}
	
	private IntervalData baseData;
	
	private String accountInfoStr;
	
	private String deviceInfoStr;
}
