/*
 * Loads and stores the persisted interval baselines for one account and device, keyed by user name
 * and MAC. The constructor creates one IntervalData per IntervalDataType and fills each one from
 * SharedPreferences. Each getter re-reads its object from storage and returns that same instance,
 * so counters built from it share it. The setters write straight to storage. handleShiftInterval
 * advances the shift-mode setting's index once the current shift's length has passed since the
 * last shift-end baseline.
 */
package com.sybevik.r0.tools;

import android.content.Context;

import com.meldavel.common.SystemUtils;
import com.meldavel.util.TimeUnit;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.SettingType;
import com.sybevik.r0.settings.model.ShiftModeSetting;
import com.sybevik.r0.user.RivAccountInfo;

public class IntervalDataHelper {
	
	public IntervalDataHelper(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
		// mContext is assigned in its field initializer, which runs before this body.
		Context context = mContext;
		String accountInfoStr = accountInfo.getUserName();
		String deviceInfoStr = deviceInfo.getMac();
		this.accountInfoStr = accountInfoStr;
		this.deviceInfoStr = deviceInfoStr;
		
		lastDayJobNok = new IntervalData<Integer>(IntervalDataType.lastDayJobNok);
		IntervalData.readIntValue(context, lastDayJobNok, accountInfoStr, deviceInfoStr);
		
		lastDayFreeCount = new IntervalData<Integer>(IntervalDataType.lastDayFreeCount);
		IntervalData.readIntValue(context, lastDayFreeCount, accountInfoStr, deviceInfoStr);
		
		lastHourStartCount = new IntervalData<Integer>(IntervalDataType.lastHourStartCount);
		IntervalData.readIntValue(context, lastHourStartCount, accountInfoStr, deviceInfoStr);
		
		lastHourEndCount = new IntervalData<Integer>(IntervalDataType.lastHourEndCount);
		IntervalData.readIntValue(context, lastHourEndCount, accountInfoStr, deviceInfoStr);
		
		lastShiftStartCount = new IntervalData<Integer>(IntervalDataType.lastShiftStartCount);
		IntervalData.readIntValue(context, lastShiftStartCount, accountInfoStr, deviceInfoStr);
		
		lastShiftEndCount = new IntervalData<Integer>(IntervalDataType.lastShiftEndCount);
		IntervalData.readIntValue(context, lastShiftEndCount, accountInfoStr, deviceInfoStr);
	}
	
	public void init() {
		// getAppStartTime returns 0 until this is called.
		appStartTime = System.currentTimeMillis();
	}
	
	/**
	 * Writes 0 to every count baseline except the day job NOK one, each stamped with the start of
	 * its current interval. The cached objects pick this up on their next getter call.
	 */
	public void resetFreeCounter() {
		setLastDayFreeCount(0);
		setLastHourEndCount(0);
		setLastHourStartCount(0);
		setLastShiftEndCount(0);
		setLastShiftStartCount(0);
	}
	
	private void resetLastDayJobNok() {
		setLastDayJobNok(0);
	}
	
	public long getAppStartTime() {
		return appStartTime;
	}
	
	public IntervalData<Integer> getLastDayJobNok() {
		// Re-reads on each call, so values written by the setters or by IntervalDataCounter show
		// up here.
		IntervalData.readIntValue(mContext, lastDayJobNok, accountInfoStr, deviceInfoStr);
		return lastDayJobNok;
	}

	public void setLastDayJobNok(int lastDayJobNok) {
		// Writes to storage only; the cached object changes on the next getter call.
		IntervalData.writeIntValue(mContext, IntervalDataType.lastDayJobNok, lastDayJobNok, accountInfoStr, deviceInfoStr);
	}

	public IntervalData<Integer> getLastDayFreeCount() {
		IntervalData.readIntValue(mContext, lastDayFreeCount, accountInfoStr, deviceInfoStr);
		return lastDayFreeCount;
	}

	public void setLastDayFreeCount(int lastDayFreeCount) {
		IntervalData.writeIntValue(mContext, IntervalDataType.lastDayFreeCount, lastDayFreeCount, accountInfoStr, deviceInfoStr);
	}

	public IntervalData<Integer> getLastHourStartCount() {
		IntervalData.readIntValue(mContext, lastHourStartCount, accountInfoStr, deviceInfoStr);
		return lastHourStartCount;
	}

	public void setLastHourStartCount(int lastHourStartCount) {
		IntervalData.writeIntValue(mContext, IntervalDataType.lastHourStartCount, lastHourStartCount, accountInfoStr, deviceInfoStr);
	}

	public IntervalData<Integer> getLastHourEndCount() {
		IntervalData.readIntValue(mContext, lastHourEndCount, accountInfoStr, deviceInfoStr);
		return lastHourEndCount;
	}

	public void setLastHourEndCount(int lastHourEndCount) {
		IntervalData.writeIntValue(mContext, IntervalDataType.lastHourEndCount, lastHourEndCount, accountInfoStr, deviceInfoStr);
	}

	public IntervalData<Integer> getLastShiftStartCount() {
		IntervalData.readIntValue(mContext, lastShiftStartCount, accountInfoStr, deviceInfoStr);
		return lastShiftStartCount;
	}

	public void setLastShiftStartCount(int lastShiftStartCount) {
		IntervalData.writeIntValue(mContext, IntervalDataType.lastShiftStartCount, lastShiftStartCount, accountInfoStr, deviceInfoStr);
	}

	public IntervalData<Integer> getLastShiftEndCount() {
		IntervalData.readIntValue(mContext, lastShiftEndCount, accountInfoStr, deviceInfoStr);
		return lastShiftEndCount;
	}

	public void setLastShiftEndCount(int lastShiftEndCount) {
		IntervalData.writeIntValue(mContext, IntervalDataType.lastShiftEndCount, lastShiftEndCount, accountInfoStr, deviceInfoStr);
	}
	
	public void handleShiftInterval() {
		// The cast needs a ShiftModeSetting registered under SettingType.ShiftMode.
		ShiftModeSetting shiftModeSetting = (ShiftModeSetting) LocalDeviceManager.getInstance().getCurrentDevice().getDeviceSettings().getSetting(SettingType.ShiftMode);
		int intervalIndex = shiftModeSetting.getCurIntervalIndex();
		int shiftNum = shiftModeSetting.getShiftNum();
		long curInterval = shiftModeSetting.getShiftInterval(intervalIndex);
		// Elapsed time is measured from the base time of the stored last-shift-end baseline, read
		// fresh from storage.
		long timeDuration = System.currentTimeMillis() - getLastShiftEndCount().getBaseTime();
		// When the elapsed time exceeds the current shift's length, the index moves on and wraps;
		// with 3 shifts, index 2 becomes 0. A shiftNum of 0 makes the modulo throw
		// ArithmeticException.
		if (curInterval < timeDuration) {
			shiftModeSetting.setShiftInterval((intervalIndex + 1) % shiftNum);
		}
	}
	
	/**
	 * Each type names a storage key, a base-time key suffix and the TimeUnit that sets how long a
	 * baseline stays valid: a day, an hour or a shift.
	 */
	public static enum IntervalDataType {
		lastDayJobNok(LAST_DAY_JOB_NOK, SAVE_TIME_SUFFIX, TimeUnit.DAY),
		lastDayFreeCount(LAST_DAY_FREE_CNT, SAVE_TIME_SUFFIX, TimeUnit.DAY), 
		lastHourStartCount(LAST_HOUR_START_CNT, SAVE_TIME_SUFFIX, TimeUnit.HOUR), 
		lastHourEndCount(LAST_HOUR_END_CNT, SAVE_TIME_SUFFIX, TimeUnit.HOUR), 
		lastShiftStartCount(LAST_SHIFT_START_CNT, SAVE_TIME_SUFFIX, TimeUnit.SHIFT), 
		lastShiftEndCount(LAST_SHIFT_END_CNT, SAVE_TIME_SUFFIX, TimeUnit.SHIFT);
		
		IntervalDataType(String identity, String timeSuffix, TimeUnit timeUnit) {
			this.identity = identity;
			this.timeSuffix = SAVE_TIME_SUFFIX;
			this.timeUnit = timeUnit;
		}
		
		public String getIdentity() {
			return identity;
		}
		
		public String getTimeSuffix() {
			return timeSuffix;
		}
		
		public TimeUnit getTimeUnit() {
			return timeUnit;
		}
		
		private String identity;
		
		private String timeSuffix;
		
		private TimeUnit timeUnit;
	}

	/**
	 * Cached baselines; each getter refreshes its object from storage before returning it.
	 */
	private IntervalData lastDayJobNok;
	
	private IntervalData lastDayFreeCount;
	
	private IntervalData lastHourStartCount;
	
	private IntervalData lastHourEndCount;
	
	private IntervalData lastShiftStartCount;
	
	private IntervalData lastShiftEndCount;
	
	/**
	 * The user name and MAC together name the SharedPreferences file; if either is empty, reads
	 * and writes do nothing.
	 */
	private String accountInfoStr = "";
	
	private String deviceInfoStr = "";
	
	private long appStartTime;
	
	private Context mContext = SystemUtils.getAppContext();
	
	/**
	 * Storage keys; each base time is stored under its key plus SAVE_TIME_SUFFIX.
	 */
	private final static String LAST_DAY_JOB_NOK = "last_day_job_nok";
	
	private final static String LAST_DAY_FREE_CNT = "last_day_free_cnt";
	
	private final static String LAST_HOUR_START_CNT = "last_hour_start_cnt";
	
	private final static String LAST_HOUR_END_CNT = "last_hour_end_cnt";
	
	private final static String LAST_SHIFT_START_CNT = "last_shift_start_cnt";
	
	private final static String LAST_SHIFT_END_CNT = "last_shift_end_cnt";
	
	private final static String SAVE_TIME_SUFFIX = "_save_time";
	

}
