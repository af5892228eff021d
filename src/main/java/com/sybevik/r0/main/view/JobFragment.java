/*
 * Shows the current device's job figures in eight titled rows and keeps them in step with the job
 * setting. onViewCreated fetches the device's JobData and JobSetting, registers a listener on the
 * setting, then binds and titles the rows. refreshView copies every figure from the JobData into
 * the rows. It runs on each resume and, through a Handler, whenever the setting reports a change.
 * onDestroyView unregisters the listener so the setting stops calling into this fragment once its
 * view is gone.
 */
package com.sybevik.r0.main.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.BaseSetting;
import com.sybevik.r0.settings.model.JobSetting;
import com.sybevik.r0.settings.model.SettingType;
import com.sybevik.r0.tools.JobData;

public class JobFragment extends RivBaseFragment {

    private RivTitleButton jobCounter;
    private RivTitleButton jobMode;
    private RivTitleButton rivetsPerJob;
    private RivTitleButton currentActiveFile;
    private RivTitleButton totalJobs;
    private RivTitleButton jobsToday;
    private RivTitleButton totalJobsNok;
    private RivTitleButton jobsTodayNok;
    /**
     * Fetched once per view creation, and refreshView reads from this object rather than fetching
     * the device's data again, so the rows follow the device that was current when the view was
     * made.
     */
    private JobData mJobData;

    private Handler handler;

    private JobSetting.IJobSettingListener jobSettingListener;
    private JobSetting jobSetting;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tool_job, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // Created on the main thread during onViewCreated, so posted runnables run there; the
        // setting listener posts through it so refreshView touches views on the UI thread,
        // whatever thread reports the change.
        handler = new Handler();
        mJobData = LocalDeviceManager.getInstance().getCurrentDevice().getToolData().getJobData();
        jobSettingListener = new JobSetting.IJobSettingListener() {
            @Override
            public void onJobSetted(JobSetting.JobMode jobMode, short rivetPerJob) {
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
        // The cast assumes the setting stored under SettingType.Job is a JobSetting; any other
        // type throws a ClassCastException here.
        jobSetting = (JobSetting)LocalDeviceManager.getInstance().getCurrentDevice().getDeviceSettings().getSetting(SettingType.Job);
        // Registered in onViewCreated and removed in onDestroyView, so each view has one listener.
        jobSetting.addSettingListener(jobSettingListener);
        // Bound after the listener is added; the listener only posts to the main thread, so a
        // listener-driven refresh cannot run before this call has returned.
        initView(view);
    }

    private void initView(View view) {
        jobCounter = (RivTitleButton) view.findViewById(R.id.jobCounterContainer);
        jobMode = (RivTitleButton) view.findViewById(R.id.jobModeContainer);
        rivetsPerJob = (RivTitleButton) view.findViewById(R.id.rivetsPerJobContainer);
        currentActiveFile = (RivTitleButton) view.findViewById(R.id.currentActiveFileContainer);
        totalJobs = (RivTitleButton) view.findViewById(R.id.totalJobsContainer);
        jobsToday = (RivTitleButton) view.findViewById(R.id.jobsTodayContainer);
        totalJobsNok = (RivTitleButton) view.findViewById(R.id.totalJobsNokContainer);
        jobsTodayNok = (RivTitleButton) view.findViewById(R.id.jobsTodayNokContainer);
        jobCounter.setTitle(R.string.main_job_job_counter);
        jobMode.setTitle(R.string.main_job_job_mode);
        rivetsPerJob.setTitle(R.string.main_job_rivets_per_job);
        currentActiveFile.setTitle(R.string.main_job_cur_active_file);
        totalJobs.setTitle(R.string.main_job_total_jobs);
        jobsToday.setTitle(R.string.main_job_jobs_today);
        totalJobsNok.setTitle(R.string.main_job_total_job_nok);
        jobsTodayNok.setTitle(R.string.main_job_job_today_nok);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so the rows are bound by the time this fill happens.
        refreshView();
    }

    @Override
    public void refreshView() {
        // Counter and target are joined with a slash, e.g. counter 3 and target 10 display as
        // 3/10.
        jobCounter.setText(String.valueOf(mJobData.getJobCounter()) + "/" + String.valueOf(mJobData.getJobTarget()));
        jobMode.setText(mJobData.getJobMode());
        rivetsPerJob.setText(String.valueOf(mJobData.getRivetsPerJob()));
        currentActiveFile.setText(mJobData.getCurrentActiveFile());
        totalJobs.setText(String.valueOf(mJobData.getTotalJobs()));
        jobsToday.setText(String.valueOf(mJobData.getJobsToday()));
        totalJobsNok.setText(String.valueOf(mJobData.getTotalJobsNok()));
        jobsTodayNok.setText(String.valueOf(mJobData.getJobsTodayNok()));
    }

    @Override
    public void onDestroyView() {
        // Removed from the setting it was added to, even if the current device changed meanwhile.
        jobSetting.removeSettingListener(jobSettingListener);
        super.onDestroyView();
    }
}
