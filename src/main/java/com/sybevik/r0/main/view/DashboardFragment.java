/*
 * Shows a summary board of the current device's counters: DMSD force, stroke and NOK count, job
 * counts, the free counter, the jaw service count, remaining mandrel capacity and the total count.
 * init caches the data objects and registers listeners on the free counter data and the job
 * setting, and each listener calls refreshView to pull every value again. The listeners live only
 * as long as the view, because onDestroyView removes them.
 */
package com.sybevik.r0.main.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybevik.r0.R;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.device.IDevice;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.BaseSetting;
import com.sybevik.r0.settings.model.FreeCounterSetting;
import com.sybevik.r0.settings.model.IDeviceSettings;
import com.sybevik.r0.settings.model.JobSetting;
import com.sybevik.r0.settings.model.MandrelCupSetting;
import com.sybevik.r0.settings.model.SettingType;
import com.sybevik.r0.tools.BatteryData;
import com.sybevik.r0.tools.DMSDData;
import com.sybevik.r0.tools.FreeCounterData;
import com.sybevik.r0.tools.IToolData;
import com.sybevik.r0.tools.JawServiceData;
import com.sybevik.r0.tools.JobData;
import com.sybevik.r0.tools.ToolDataBase;
import com.sybevik.r0.tools.ToolServiceData;

public class DashboardFragment extends RivBaseFragment {
    private Context mContext;
    private Handler handler;

    private ToolServiceData toolServiceData;
    private DMSDData dmsdData;
    private JobData jobData;
    private FreeCounterData freeCounterData;
    private JawServiceData mJawServiceData;
    private BatteryData batteryData;

    private RivTitleButton dmsdForce;
    private RivTitleButton dmsdStroke;
    private RivTitleButton dmsdTodayNok;
    private RivTitleButton jobsTodayNok;
    private RivTitleButton jobsToday;
    private RivTitleButton jobCounter;
    private RivTitleButton freeCounter;
    private RivTitleButton totalCount;
    private RivTitleButton jawServiceCounter;
    private RivTitleButton mandrelCounter;

    private ToolDataBase.IToolDataChangeListener freeCounterChangeListener;
    private JobSetting.IJobSettingListener jobSettingListener;
    private JobSetting jobSetting;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tool_dashboard, container, false);
        // Asks the container not to intercept touch events, so touches inside this layout reach
        // its own views.
        container.requestDisallowInterceptTouchEvent(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        mContext = getContext();
        // Created on the thread running onViewCreated, so work posted by the job listener runs
        // refreshView on that same thread.
        handler = new Handler();

        // Every data object is fetched once per view from the device current at this point; later
        // refreshes keep reading these cached objects.
        IDevice device = LocalDeviceManager.getInstance().getCurrentDevice();
        IToolData toolData = device.getToolData();
        batteryData = toolData.getBatteryData();
        dmsdData = toolData.getDMSDData();
        jobData = toolData.getJobData();
        freeCounterData = toolData.getFreeCounterData();
        toolServiceData = toolData.getToolServiceData();
        mJawServiceData = toolData.getMaterialCounterData();

        IDeviceSettings deviceSettings = device.getDeviceSettings();
        // Unlike the job listener, this one calls refreshView directly on whatever thread delivers
        // onDataEnabled, and it ignores the enabled flag.
        freeCounterChangeListener = new ToolDataBase.IToolDataChangeListener() {
            @Override
            public void onDataEnabled(boolean enabled) {
                refreshView();
            }
        };
        FreeCounterSetting freeCounterSetting = (FreeCounterSetting)deviceSettings.getSetting(SettingType.FreeCounter);
        // Links the free counter setting to the data so the free count can follow it; the
        // listener is removed in onDestroyView.
        freeCounterData.addRelaSetting(freeCounterSetting);
        freeCounterData.addToolDataListener(freeCounterChangeListener);

        // Both callbacks post refreshView through the handler instead of calling it inline, so
        // view updates run on the handler's thread.
        jobSettingListener = new JobSetting.IJobSettingListener() {
            @Override
            public void onJobSetted(JobSetting.JobMode jobMode, short rivetsPerJob) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }

            @Override
            public void onSettingConfiged(BaseSetting setting) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
        };
        // Kept in a field so onDestroyView can remove the listener from the same setting object it
        // was added to.
        jobSetting = (JobSetting)deviceSettings.getSetting(SettingType.Job);
        jobSetting.addSettingListener(jobSettingListener);

        initView(view);
    }

    private void initView(View view) {
        dmsdForce = (RivTitleButton) view.findViewById(R.id.dmsdForceContainer);
        dmsdStroke = (RivTitleButton) view.findViewById(R.id.dmsdStrokeContainer);
        dmsdTodayNok = (RivTitleButton) view.findViewById(R.id.dmsdTodayNokContainer);
        jobsTodayNok = (RivTitleButton) view.findViewById(R.id.jobsTodayNokContainer);
        jobsToday = (RivTitleButton) view.findViewById(R.id.jobsTodayContainer);
        jobCounter = (RivTitleButton) view.findViewById(R.id.jobCounterContainer);
        freeCounter = (RivTitleButton) view.findViewById(R.id.freeCounterContainer);
        totalCount = (RivTitleButton) view.findViewById(R.id.totalCountContainer);
        jawServiceCounter = (RivTitleButton) view.findViewById(R.id.jawServiceContainer);
        mandrelCounter = (RivTitleButton) view.findViewById(R.id.mandrelCounterContainer);

        dmsdForce.setTitle(R.string.main_dashboard_dmsd_force);
        dmsdStroke.setTitle(R.string.main_dashboard_dmsd_stroke);
        dmsdTodayNok.setTitle(R.string.main_dashboard_dmsd_today_nok);
        jobsTodayNok.setTitle(R.string.main_dashboard_jobs_today_nok);
        jobsToday.setTitle(R.string.main_dashboard_jobs_today);
        jobCounter.setTitle(R.string.main_dashboard_job_counter);
        freeCounter.setTitle(R.string.main_dashboard_free_counter);
        totalCount.setTitle(R.string.main_dashboard_total_counter);
        jawServiceCounter.setTitle(R.string.main_dashboard_jaw_service_counter);
        mandrelCounter.setTitle(R.string.main_dashboard_mandrel_counter);

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void refreshView() {
        // The free count is shown only while free counting is on; otherwise the unavailable marker
        // stays.
        String freeCounterStr = RivConstant.DATA_UNAVAILABLE;
        if (freeCounterData.isFreeCountOn()) {
            freeCounterStr = String.valueOf(freeCounterData.getFreeCount());
        }
        String force = RivConstant.DATA_UNAVAILABLE;
        String stroke = RivConstant.DATA_UNAVAILABLE;
        String curFile = dmsdData.getCurrentActiveFile();
        // Force and stroke are read only when an active DMSD file exists, which the data marks
        // with the same unavailable string; the today NOK count below is shown either way.
        if(!RivConstant.DATA_UNAVAILABLE.equals(curFile)) {
            force = dmsdData.getDmsdForce();
            stroke = dmsdData.getDmsdStroke();
        }
        dmsdForce.setText(force);
        dmsdStroke.setText(stroke);
        dmsdTodayNok.setText(String.valueOf(dmsdData.getDmsdTodayNok()));
        jobsTodayNok.setText(String.valueOf(jobData.getJobsTodayNok()));
        jobsToday.setText(String.valueOf(jobData.getJobsToday()));
        // Shows progress as counter and target, for example 12/50.
        jobCounter.setText(String.valueOf(jobData.getJobCounter()) + "/" + String.valueOf(jobData.getJobTarget()));
        freeCounter.setText(freeCounterStr);
        jawServiceCounter.setText(String.valueOf(mJawServiceData.getMaterialServiceIn()));

        // Unlike the data objects, the mandrel cup setting is looked up again on every refresh.
        MandrelCupSetting mandrelCupSetting = (MandrelCupSetting)LocalDeviceManager.getInstance().getCurrentDevice().getDeviceSettings().getSetting(SettingType.MandrelCup);
        int mandrelTarget = mandrelCupSetting.getMandrelTargetMax();
        int mandrelInCup = mandrelCupSetting.getMandrelInCup();
        // Remaining capacity is the target minus the count in the cup, floored at 0: a target of
        // 500 with 120 in the cup shows 380, and 520 in the cup shows 0.
        mandrelCounter.setText(String.valueOf(Math.max(0,(mandrelTarget - mandrelInCup))));
        totalCount.setText(String.valueOf(toolServiceData.getTotalCount()));
    }

    /**
     * Picks a colour by charge band: above 75, 51 to 75, 26 to 50, and everything else, including
     * 0 and negative values. For example 50 falls in the 26 to 50 band and 76 in the top band.
     */
    public int getColor(Context context, int charge) {
        int color;
        if (charge > 75) {
            color = ContextCompat.getColor(context, R.color.chargeOver75);
        } else if (charge > 50 && charge <= 75) {
            color = ContextCompat.getColor(context, R.color.chargeBetween5075);
        } else if (charge > 25 && charge <= 50) {
            color = ContextCompat.getColor(context, R.color.chargeBetween2550);
        } else {
            color = ContextCompat.getColor(context, R.color.chargeUnder25);
        }

        return color;
    }

    @Override
    public void onDestroyView() {
        // Both listeners go with the view that init added them for, from the setting they were
        // added to.
        freeCounterData.removeToolDataChangeListener(freeCounterChangeListener);
        // Removed before super.onDestroyView, while the field still refers to the setting the
        // listener was added to.
        jobSetting.removeSettingListener(jobSettingListener);
        super.onDestroyView();
    }
}
