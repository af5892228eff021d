/*
 * Gives one view of the current job's data. Counters are read fresh from the ToolDataParser
 * singleton, and the job mode comes from two status bits in RivStatusHelper. Today's NOK job count
 * is derived by an IntervalDataCounter. That counter exists only after setIntervalDataHelper and
 * then initIntervalData have run, and getJobsTodayNok returns 0 until then.
 */
package com.sybevik.r0.tools;

import com.meldavel.common.SystemUtils;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;
import com.sybevik.r0.user.RivAccountInfo;

public class JobData extends ToolDataBase {

    /**
     * Cached target that stays 0 until getJobTarget runs. getRivetsPerJob reuses it while it is
     * positive.
     */
    private short jobTarget = 0;
    private short rivetsPerJob;
    private short jobCounter;
    private String jobMode;
    private String currentActiveFile;

    private ToolDataType toolDataType = ToolDataType.Job;
    private ToolDataParser mToolDataParser = ToolDataParser.getInstance();

    private IntervalDataHelper mIntervalDataHelper;
    private IntervalDataCounter mIntervalDataCounter;

    @Override
    public ToolDataType getToolDataType() {
        return toolDataType;
    }

    public void setIntervalDataHelper(IntervalDataHelper intervalDataHelper) {
        mIntervalDataHelper = intervalDataHelper;
    }

    /**
     * setIntervalDataHelper must come first, because the helper supplies the base value for the
     * previous day. The closing check primes the counter straight away.
     */
    public void initIntervalData(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        IntervalData<Integer> baseData = mIntervalDataHelper.getLastDayJobNok();
        mIntervalDataCounter = new IntervalDataCounter(baseData, accountInfo, deviceInfo);
        checkIntervalData();
    }

    public void checkIntervalData() {
        getJobsTodayNok();
    }

    public short getJobTarget() {
        jobTarget = (short) mToolDataParser.getBusinessItem(ToolDataItem.Job_rivets).getValue();
        return jobTarget;
    }

    public short getJobCounter() {
        return (short) mToolDataParser.getBusinessItem(ToolDataItem.JOB_CNT).getValue();
    }

    public String getJobMode() {
        RivStatusHelper help = RivStatusHelper.getInstance();
        boolean job_mode_a = help.isOpen(RivStatusConfig.B_JOB_MODE_A);
        boolean job_mode_b = help.isOpen(RivStatusConfig.B_JOB_MODE_B);

        // The four branches cover every combination of the two bits, so resId is always replaced
        // before the lookup: A and B gives abort, B alone gives rework, A alone gives mark,
        // neither gives none.
        int resId = 0;
        if (job_mode_b && job_mode_a) {
            resId = R.string.job_mode_abort;
        } else if (job_mode_b && !job_mode_a) {
            resId = R.string.job_mode_rework;
        } else if (!job_mode_b && job_mode_a) {
            resId = R.string.job_mode_mark;
        } else if (!job_mode_b && !job_mode_a) {
            resId = R.string.job_mode_none;
        }
        jobMode = SystemUtils.getAppContext().getString(resId);
        return jobMode;
    }

    public String getCurrentActiveFile() {
        String curFile = RivFileConfigHelper.getInstance().getCurrentActiveFile();
        // An empty name is replaced by the unavailable placeholder, so the caller always gets
        // something to display.
        if (StringUtils.isEmpty(curFile)) {
            curFile = RivConstant.DATA_UNAVAILABLE;
        }
        return curFile;
    }

    public short getRivetsPerJob() {
        // Once a positive target has been cached it is returned without reading the parser again.
        // A zero or negative cache triggers a fresh read.
        return jobTarget > 0 ? jobTarget : getJobTarget();
    }

    public int getTotalJobs() {
        return (int) mToolDataParser.getBusinessItem(ToolDataItem.JOB_Total).getValue();
    }

    public short getJobsToday() {
        return (short) mToolDataParser.getBusinessItem(ToolDataItem.Job_today).getValue();
    }

    public short getTotalJobsNok() {
        return (short) mToolDataParser.getBusinessItem(ToolDataItem.JOB_NOK).getValue();
    }

    public int getJobsTodayNok() {
        // The lifetime NOK total is passed in, and the counter turns it into the part that falls
        // within the current interval.
        short totalNok = (short) mToolDataParser.getBusinessItem(ToolDataItem.JOB_NOK).getValue();
        if (mIntervalDataCounter != null) {
            return mIntervalDataCounter.calcAccumulation(totalNok);
        } else {
            return 0;
        }
    }
}
