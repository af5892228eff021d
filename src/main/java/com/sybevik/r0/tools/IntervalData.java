/*
 * Holds one interval baseline: a value, the start time of its interval, and the time unit taken
 * from its IntervalDataType. The static helpers persist and load a baseline in SharedPreferences,
 * using one file per account and device pair. The value is stored under the type's identity, and
 * the time under identity plus the type's suffix.
 */
package com.sybevik.r0.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldavel.util.StringUtils;
import com.meldavel.util.TimeUnit;
import com.meldavel.util.TimeUtils;
import com.sybevik.r0.tools.IntervalDataHelper.IntervalDataType;

/**
 * 区间技术数据
 */
public class IntervalData<T> {

	public IntervalData(IntervalDataType iden) {
		this.identity = iden;
		this.timeUnit = iden.getTimeUnit();
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
	
	public long getBaseTime() {
		return baseTime;
	}
	
	public void setBaseTime(long time) {
		this.baseTime = time;
	}
	
	public TimeUnit getTimeUnit() {
		return timeUnit;
	}
	
	public void setTimeUnit(TimeUnit timeUnit) {
		this.timeUnit = timeUnit;
	}
	
	public IntervalDataType getIdentity() {
		return identity;
	}

	public static void writeIntValue(Context context, IntervalDataType dataType, int value, String accountInfoStr, String deviceInfoStr) {
		// Nothing is written when either key part is empty. The stored time is the start of the
		// current interval, not the moment of writing, and the two values are committed
		// separately.
		if (!StringUtils.isEmpty(accountInfoStr) && !StringUtils.isEmpty(deviceInfoStr)) {
			SharedPreferences sp = context.getSharedPreferences(accountInfoStr + "_" + deviceInfoStr, Context.MODE_PRIVATE);
			sp.edit().putInt(dataType.getIdentity(), value).commit();
			sp.edit().putLong(dataType.getIdentity() + dataType.getTimeSuffix(), TimeUtils.calIntervalStartTime(dataType.getTimeUnit())).commit();
		}
	}
	
	public static void readIntValue(Context context, IntervalData<Integer> data, String accountInfoStr, String deviceInfoStr) {
		if (!StringUtils.isEmpty(accountInfoStr) && !StringUtils.isEmpty(deviceInfoStr)) {
			SharedPreferences sp = context.getSharedPreferences(accountInfoStr + "_" + deviceInfoStr, Context.MODE_PRIVATE);
			IntervalDataType dataType = data.getIdentity();
			// Missing keys read as 0, so a new baseline has value 0 and base time 0.
			// IntervalDataCounter therefore treats it as expired and resets it on first use.
			data.setValue(sp.getInt(dataType.getIdentity(), 0));
			data.setBaseTime(sp.getLong(dataType.getIdentity() + dataType.getTimeSuffix(), 0));
		}
	}
	
	private T value;
	
	private IntervalDataType identity;
	
	private TimeUnit timeUnit;
	
	private long baseTime;

}
