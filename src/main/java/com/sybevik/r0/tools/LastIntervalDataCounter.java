/*
 * Works out how much a running total grew during the previous time interval, using two base points
 * for the start and end of that interval. While the current time is less than one interval past
 * the end point's base time, the stored difference is returned unchanged. Once that span has
 * passed, the end becomes the new start and the current total becomes the new end. Both base times
 * are moved to the current interval boundary and one interval before it. Both values are then
 * persisted under the user name and the device MAC.
 */
package com.sybevik.r0.tools;

import android.content.Context;

import com.meldavel.common.SystemUtils;
import com.meldavel.util.TimeUtils;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.user.RivAccountInfo;

public class LastIntervalDataCounter {
    private static final long TIME_TOL = 500;

    private IntervalData<Integer> baseStartData;
    private IntervalData<Integer> baseEndData;

    private String accountInfoStr;
    private String deviceInfoStr;

    /**
     * Only the user name and MAC are kept, as keys for persistence, so both info objects must be
     * non-null here.
     */
    public LastIntervalDataCounter(IntervalData baseStartData, IntervalData baseEndData,
                               RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        this.baseStartData = baseStartData;
        this.baseEndData = baseEndData;

        accountInfoStr = accountInfo.getUserName();
        deviceInfoStr = deviceInfo.getMac();
    }

    public int calcAccumulation(int totalCount) {
        int ret = 0;
        long baseTime = baseEndData.getBaseTime();
        long timeUnit = baseEndData.getTimeUnit().getInterval();
        long curTime = System.currentTimeMillis();

        // For example, with a daily unit of 86,400,000 ms and an end base time set 10 hours ago,
        // the previous interval is still current, and its stored difference is returned.
        if (curTime - baseTime < timeUnit) {
            Integer start = baseStartData.getValue();
            Integer end = baseEndData.getValue();
            start = start == null ? 0 : start;
            end = end == null ? 0 : end;
            // Missing stored values count as 0, so an empty history gives 0.
            ret = end - start;
        } else {
            Integer lastEnd = baseEndData.getValue();
            baseStartData.setValue(lastEnd);
            baseEndData.setValue(totalCount);

            lastEnd = lastEnd == null ? 0 : lastEnd;
            // The growth since the last recorded end, for example a total of 55 after an end of 40
            // gives 15.
            ret = totalCount - lastEnd;

            long curBaseTime = TimeUtils.calIntervalStartTime(baseEndData.getTimeUnit());
            baseEndData.setBaseTime(curBaseTime);
            // The start point is dated exactly one unit before the new interval boundary, so the
            // pair always spans one whole interval.
            long lastBaseTime = curBaseTime - timeUnit;
            baseStartData.setBaseTime(lastBaseTime);

            Context context = SystemUtils.getAppContext();
            IntervalDataHelper.IntervalDataType startIdentity = baseStartData.getIdentity();
            IntervalDataHelper.IntervalDataType endIdentity = baseEndData.getIdentity();
            // The start now holds the old end value, and a missing value is written as 0.
            Integer last = baseStartData.getValue();
            last = last == null ? 0 : last;
            IntervalData.writeIntValue(context, startIdentity, last,
                    accountInfoStr, deviceInfoStr);
            IntervalData.writeIntValue(context, endIdentity, totalCount,
                    accountInfoStr, deviceInfoStr);
        }

        return ret;
    }
}
