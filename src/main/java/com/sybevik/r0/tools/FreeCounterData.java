/*
 * Tracks free-counter and shift counts derived from the tool's running totalCount. Settings
 * registered through addRelaSetting set the two on/off flags and send later changes to
 * onSettingConfiged, which notifies the change listeners. setIntervalDataHelper must run before
 * initIntervalData, which builds interval counters from the helper's persisted baselines. The
 * count getters then measure the current total against those baselines. The shift getters also let
 * the helper advance the shift index.
 */
package com.sybevik.r0.tools;

import com.meldavel.util.TimeUtils;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;
import com.sybevik.r0.settings.model.BaseSetting;
import com.sybevik.r0.settings.model.FreeCounterSetting;
import com.sybevik.r0.settings.model.ISettingListener;
import com.sybevik.r0.settings.model.ShiftModeSetting;
import com.sybevik.r0.user.RivAccountInfo;

public class FreeCounterData extends ToolDataBase {
	
	public FreeCounterData() {
		mToolDataParser = ToolDataParser.getInstance();
	}

	private ToolDataType toolDataType = ToolDataType.FreeCounter;

	@Override
	public ToolDataType getToolDataType() {
		return toolDataType;
	}
	
	@Override
	public void addRelaSetting(BaseSetting setting) {
		super.addRelaSetting(setting);
		setting.addSettingListener(new ISettingListener() {
			@Override
			public void onSettingConfiged(BaseSetting setting) {
				FreeCounterData.this.onSettingConfiged(setting);
			}
		});
		
		// Any setting that is not a FreeCounterSetting sets the shift-mode flag.
		if (setting instanceof FreeCounterSetting) {
			freeCountOn = setting.isFuncOn();
		}
		else {
			shiftModeOn = setting.isFuncOn();
		}
	}
	
	public void setIntervalDataHelper(IntervalDataHelper intervalDataHelper) {
		mIntervalDataHelper = intervalDataHelper;
		// init stamps the start time that getHoursActive measures from, and getHoursActive
		// dereferences this helper.
		mIntervalDataHelper.init();
	}
	
	/**
	 * Counters are built only when free counting is on, and the shift counters also need shift
	 * mode. Both flags start true, so the helper must already be set.
	 */
	public void initIntervalData(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
		if (freeCountOn) {
			if (shiftModeOn) {
				initShiftCounterIntervalData(accountInfo, deviceInfo);
			}
			
			initFreeCounterIntervalData(accountInfo, deviceInfo);
		}
	}
	
	private void initFreeCounterIntervalData(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
		// The last hour is measured between two persisted baselines, while today counts up from a
		// single day baseline.
		mLastHourCounter = new LastIntervalDataCounter(mIntervalDataHelper.getLastHourStartCount(), mIntervalDataHelper.getLastHourEndCount(), accountInfo, deviceInfo);
		mTodayCounter = new IntervalDataCounter(mIntervalDataHelper.getLastDayFreeCount(), accountInfo, deviceInfo);
	}
	
	private void initShiftCounterIntervalData(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
		mLastShiftCounter = new LastIntervalDataCounter(mIntervalDataHelper.getLastShiftStartCount(), mIntervalDataHelper.getLastShiftEndCount(), accountInfo, deviceInfo);
		// The getter returns the same IntervalData instance that the last-shift counter holds as
		// its end baseline. A rollover written by this counter therefore changes that shared
		// object.
		mThisShiftCounter = new IntervalDataCounter(mIntervalDataHelper.getLastShiftEndCount(), accountInfo, deviceInfo);
	}
	
	/**
	 * The getters are called for their side effect: each counter moves its baseline on once its
	 * interval has elapsed.
	 */
	public void checkIntervalData() {
		if (freeCountOn) {
			if (shiftModeOn) {
				checkShiftCounterIntervalData();
			}
			
			checkFreeCounterIntervalData();
		}
	}
	
	private void checkFreeCounterIntervalData() {
		getTodayCount();
		getLastHourCount();
	}
	
	private void checkShiftCounterIntervalData() {
		getLastShiftCount();
		getThisShiftCount();
	}
	
	/**
	 * A shift-mode change returns early if the flag is unchanged. Any other setting is cast to
	 * FreeCounterSetting, and resetFreeCounter runs when its instant count is 0, even without an
	 * on/off change. Listeners get onDataEnabled only on a real flag change.
	 */
	private void onSettingConfiged(BaseSetting setting) {
		boolean openNew = setting.isFuncOn();
		if (setting instanceof ShiftModeSetting) {
			if (openNew == shiftModeOn) {
				return;
			}
			
			shiftModeOn = openNew;
		}
		else {
			if (((FreeCounterSetting) setting).getInstantFreeCount() == 0) {
				resetFreeCounter();
			}
			
			if (openNew == freeCountOn) {
				return;
			}
			
			freeCountOn = openNew;
		}
		
		for (ToolDataBase.IToolDataChangeListener listener : toolDataChangeListenerList) {
			if (listener != null) {
				listener.onDataEnabled(openNew);
			}
		}
	}
	
	public boolean isShiftModeOn() {
		return shiftModeOn;
	}
	
	public boolean isFreeCountOn() {
		// Re-reads the flag from the registered FreeCounterSetting on each call; if none is
		// registered, the stored flag is returned.
		for (BaseSetting setting : settingList) {
			if (setting instanceof FreeCounterSetting) {
				freeCountOn = setting.isFuncOn();
			}
		}
		return freeCountOn;
	}
	
	/**
	 * 上一小时计数器
	 */
	public int getLastHourCount() {
		int ret = 0;
		if (mLastHourCounter != null) {
			// Returns 0 while initIntervalData has not built this counter.
			ret = mLastHourCounter.calcAccumulation(getTotalCount());
		}
		
		return ret;
	}
	
	/**
	 * 上一班次计数器
	 */
	public int getLastShiftCount() {
		int ret = 0;
		if (mLastShiftCounter != null) {
			ret = mLastShiftCounter.calcAccumulation(getTotalCount());
		}
		
		// Reading the shift count also lets the helper move to the next shift once the current one
		// has run out.
		if (mIntervalDataHelper != null) {
			mIntervalDataHelper.handleShiftInterval();
		}
		
		return ret;
	}
	
	private int todayCount;
	/**
	 * 当天计数器
	 */
	public int getTodayCount() {
		// Keeps the last computed value in todayCount, which getRivetsPerMinute reads.
		if (mTodayCounter != null) {
			todayCount = mTodayCounter.calcAccumulation(getTotalCount());
		}
		
		return todayCount;
	}
	
	/**
	 * 本班次计数器
	 */
	public int getThisShiftCount() {
		int ret = 0;
		if (mThisShiftCounter != null) {
			ret = mThisShiftCounter.calcAccumulation(getTotalCount());
		}
		
		if (mIntervalDataHelper != null) {
			mIntervalDataHelper.handleShiftInterval();
		}
		return ret;
	}

	/**
	 * 每分钟铆钉数量
	 */
	public int getRivetsPerMinute(){
		// Integer division by 1440, the minutes in a day: 2880 gives 2, and any count under 1440
		// gives 0.
		int num = todayCount / 1440;
		
		return num;
	}

	public int getHoursActive() {
		long intervalTime = System.currentTimeMillis() - mIntervalDataHelper.getAppStartTime();
		// Hours since helper init, clamped at 0.
		int hours = Math.max(0, TimeUtils.getHours(intervalTime));
		
		return hours;
	}
	
	public int getFreeCount() {
		return (Integer) mToolDataParser.getBusinessItem(ToolDataItem.Free_Counter_actual).getValue();
	}
	
	private int getTotalCount() {
		return (Integer) mToolDataParser.getBusinessItem(ToolDataItem.totalCount).getValue();
	}
	
	public void updateCounterData() {
		int totalCount = getTotalCount();
		// The counters are refreshed only when the total differs from the last one seen. The field
		// starts at 0, so a first total of 0 skips the refresh.
		if (this.totalCount != totalCount) {
			getLastHourCount();
			getTodayCount();
			getLastShiftCount();
			getThisShiftCount();
			
			this.totalCount = totalCount;
		}
	}
	
	public void resetFreeCounter() {
	}

	
	private ToolDataParser mToolDataParser;
	
	private boolean shiftModeOn = true;
	
	private boolean freeCountOn = true;
	
	private IntervalDataCounter mTodayCounter;
	
	private IntervalDataCounter mThisShiftCounter;
	
	private LastIntervalDataCounter mLastShiftCounter;
	
	private LastIntervalDataCounter mLastHourCounter;
	
	private int totalCount = 0;
	
	private IntervalDataHelper mIntervalDataHelper;

}
