/*
 * Holds one instance of each tool data section and exposes them through IToolData. All six are
 * created in the constructor and kept in toolList, so reset can clear listeners and related
 * settings on each one. Interval tracking is set up only for the job and free counter sections,
 * which share one IntervalDataHelper built from the account and device.
 */
package com.sybevik.r0.tools;

import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.user.RivAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class ToolData implements IToolData {
    /**
     * Holds the same six objects as the fields below; reset walks this list in creation order.
     */
    private List<ToolDataBase> toolList;

    private DMSDData mDMSDData = null;
    private JobData mJobData = null;
    private ToolServiceData mToolServiceData = null;
    private FreeCounterData mFreeCounterData = null;
    private JawServiceData mJawServiceData = null;
    private BatteryData mBatteryData = null;

    public ToolData() {
        mDMSDData = new DMSDData();
        mJobData = new JobData();
        mToolServiceData = new ToolServiceData();
        mFreeCounterData = new FreeCounterData();
        mJawServiceData = new JawServiceData();
        mBatteryData = new BatteryData();

        toolList = new ArrayList<>();
        toolList.add(mDMSDData);
        toolList.add(mJobData);
        toolList.add(mToolServiceData);
        toolList.add(mFreeCounterData);
        toolList.add(mJawServiceData);
        toolList.add(mBatteryData);
    }

    @Override
    public DMSDData getDMSDData() {
        return mDMSDData;
    }

    @Override
    public JobData getJobData() {
        return mJobData;
    }

    @Override
    public ToolServiceData getToolServiceData() {
        return mToolServiceData;
    }

    @Override
    public FreeCounterData getFreeCounterData() {
        return mFreeCounterData;
    }

    @Override
    public JawServiceData getMaterialCounterData() {
        return mJawServiceData;
    }

    @Override
    public BatteryData getBatteryData() {
        return mBatteryData;
    }

    @Override
    public void initIntervalData(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        // One helper is shared by both sections, so their interval data is keyed by the same
        // account and device.
        IntervalDataHelper helper = new IntervalDataHelper(accountInfo, deviceInfo);
        mJobData.setIntervalDataHelper(helper);
        mFreeCounterData.setIntervalDataHelper(helper);

        // These calls must follow the setter calls above, because initIntervalData reads from the
        // helper straight away.
        mJobData.initIntervalData(accountInfo, deviceInfo);
        mFreeCounterData.initIntervalData(accountInfo, deviceInfo);
    }

    @Override
    public void checkIntervalData() {
        mJobData.checkIntervalData();
        mFreeCounterData.checkIntervalData();
    }

    @Override
    public void reset(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        for (ToolDataBase toolDataBase : toolList) {
            toolDataBase.reset();
        }
    }
}
