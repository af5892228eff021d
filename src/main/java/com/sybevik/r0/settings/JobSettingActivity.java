/*
 * Shows the job counters from the current device's JobData and lets the user set the job mode and
 * the rivets per job while the job function is on. The JobSetting listener is added in init and
 * removed in onDestroy, and its callback redraws the job counter on the main thread. The mode is
 * picked from a list dialog into curJobMode, and Save passes that mode and the parsed rivets count
 * to saveJobConfig. The function switch calls setFuncOn, and onJobFuncOn enables or greys out the
 * editable controls.
 */
package com.sybevik.r0.settings;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.meldavel.ui.ToastUtils;
import com.meldavel.ui.dialog.DialogManager;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.common.ui.adapter.StringListAdapter;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.BaseSetting;
import com.sybevik.r0.settings.model.JobSetting;
import com.sybevik.r0.settings.model.SettingType;
import com.sybevik.r0.tools.JobData;

import java.util.ArrayList;
import java.util.List;

public class JobSettingActivity extends BaseSetupActivity {
	private RivTitleButton jobCounter;
	private RivTitleButton jobMode;
	private RivTitleButton rivetsPerJob;
	private RivTitleButton currentActiveFile;
	private RivTitleButton totalJobs;
	private RivTitleButton jobsToday;
	private RivTitleButton totalJobsNok;
	private RivTitleButton jobsTodayNok;
	private CheckBox cbJob;
	private Button saveBtn;
	
	/**
	 * Source for every read-only field; it is read once in initView, except for the counter
	 * refresh.
	 */
	private JobData mJobData;
	/**
	 * Kept in a field so that onDestroy removes the same instance that init added.
	 */
	private JobSetting.IJobSettingListener jobSettingListener;
	/**
	 * Mode sent on save: it starts from JobData's mode string and is replaced by each dialog pick.
	 */
	private JobSetting.JobMode curJobMode;
	
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		init();
	}
	
	@Override
	protected void onDestroy() {
		// Removing the listener stops job callbacks from posting view updates after the screen is
		// gone.
		mDeviceSettings.getSetting(SettingType.Job).removeSettingListener(jobSettingListener);
		super.onDestroy();
	}
	
	private void init() {
		// Created in onCreate on the main thread, so runnables posted to it update views on the UI
		// thread.
		this.handler = new Handler();
		this.mJobData = LocalDeviceManager.getInstance().getCurrentDevice().getToolData().getJobData();
		JobSetting jobSetting = (JobSetting)mDeviceSettings.getSetting(SettingType.Job);
		
		jobSettingListener = new JobSetting.IJobSettingListener() {

			@Override
			public void onJobSetted(final JobSetting.JobMode jobMode, final short rivetsPerJob) {
				// Posting moves the view update onto the main thread, whatever thread calls back.
				// Example: job counter 3 with rivetsPerJob 10 shows "3/10".
				handler.post(new Runnable() {

					@Override
					public void run() {
						jobCounter.setText(String.valueOf(mJobData.getJobCounter()) + "/" + String.valueOf(rivetsPerJob));
					}
					
				});
			}

			@Override
			public void onSettingConfiged(BaseSetting setting) {}
			
		};
		// Added before initView creates the views. A posted update still finds jobCounter
		// assigned, because it runs only after onCreate has returned.
		jobSetting.addSettingListener(jobSettingListener);
		
		initView();
	}
	
	private void initView() {
		new RivTitleAdapter(this, R.layout.setup_job).enableBack(null);
		super.initHeader();

		final JobSetting jobSetting = (JobSetting)mDeviceSettings.getSetting(SettingType.Job);
		final int editableColor = ContextCompat.getColor(this, R.color.setupEditable);
		
		jobCounter = (RivTitleButton)findViewById(R.id.jobCounterContainer);
		jobMode = (RivTitleButton)findViewById(R.id.jobModeContainer);
		rivetsPerJob = (RivTitleButton)findViewById(R.id.rivetsPerJobContainer);
		currentActiveFile = (RivTitleButton)findViewById(R.id.currentActiveFileContainer);
		totalJobs = (RivTitleButton)findViewById(R.id.totalJobsContainer);
		jobsToday = (RivTitleButton)findViewById(R.id.jobsTodayContainer);
		totalJobsNok = (RivTitleButton)findViewById(R.id.totalJobsNokContainer);
		jobsTodayNok = (RivTitleButton)findViewById(R.id.jobsTodayNokContainer);
		
		jobCounter.setTitle(R.string.main_job_job_counter);
		jobMode.setTitle(R.string.main_job_job_mode);
		rivetsPerJob.setTitle(R.string.main_job_rivets_per_job);
		rivetsPerJob.setInputType(InputType.TYPE_CLASS_NUMBER);
		currentActiveFile.setTitle(R.string.main_job_cur_active_file);
		totalJobs.setTitle(R.string.main_job_total_jobs);
		jobsToday.setTitle(R.string.main_job_jobs_today);
		totalJobsNok.setTitle(R.string.main_job_total_job_nok);
		jobsTodayNok.setTitle(R.string.main_job_job_today_nok);
		
		// The first display is counter over job target, e.g. 3/10; later callbacks show counter
		// over rivets per job.
		jobCounter.setText(String.valueOf(mJobData.getJobCounter()) + "/" + String.valueOf(mJobData.getJobTarget()));
		String mode = mJobData.getJobMode();
		// curJobMode comes from the same string shown in the field, so saving without a pick sends
		// the current mode again.
		this.curJobMode = JobSetting.JobMode.getJobMode(mode);
		jobMode.setText(mode);
		// Replaced by the main text colour in onJobFuncOn when the function is off.
		jobMode.setTextColor(editableColor);
		rivetsPerJob.setText(String.valueOf(mJobData.getRivetsPerJob()));
		currentActiveFile.setText(mJobData.getCurrentActiveFile());
		
		totalJobs.setText(String.valueOf(mJobData.getTotalJobs()));
		jobsToday.setText(String.valueOf(mJobData.getJobsToday()));
		totalJobsNok.setText(String.valueOf(mJobData.getTotalJobsNok()));
		jobsTodayNok.setText(String.valueOf(mJobData.getJobsTodayNok()));
		
		
		saveBtn = (Button)findViewById(R.id.save);
		saveBtn.setText(R.string.setup_save);
		saveBtn.setTextColor(editableColor);
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text or values outside -32768..32767 are not saved.
				try {
					jobSetting.saveJobConfig(curJobMode, Short.valueOf(rivetsPerJob.getText()));
				} catch (NumberFormatException e) {
					return;
				}
				ToastUtils.toast(JobSettingActivity.this, R.string.setup_saved_hint, true);
			}

		});

		jobMode.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN opens the dialog, so one gesture opens it once; returning false
				// leaves the event to the view's own handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					final List<String> modeList = new ArrayList<>();
					modeList.add(JobSetting.JobMode.None.getStr());
					modeList.add(JobSetting.JobMode.Mark.getStr());
					modeList.add(JobSetting.JobMode.Rework.getStr());
					modeList.add(JobSetting.JobMode.Abort.getStr());
					// Dialog positions follow modeList order: 0 None, 1 Mark, 2 Rework, 3 Abort.
					DialogManager.showListDialog(JobSettingActivity.this, getString(R.string.setup_job_mode_select), new StringListAdapter(JobSettingActivity.this, modeList), new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String mode = modeList.get(position);
							// A pick changes only the field and curJobMode; nothing reaches the
							// setting until Save.
							curJobMode = JobSetting.JobMode.getJobMode(mode);
							jobMode.setText(mode);
						}
					});
				}
				return false;
			}
		});

		boolean isFuncOn = jobSetting.isFuncOn();
		cbJob = (CheckBox)findViewById(R.id.switcher);
		cbJob.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				jobSetting.setFuncOn(isChecked);
				onJobFuncOn(isChecked);
			}
			
		});
		// The listener is attached first, so setChecked calls it when the state actually changes,
		// which writes the same value back through setFuncOn.
		cbJob.setChecked(isFuncOn);

		// This call covers the case where setChecked leaves the state unchanged and the listener
		// does not fire.
		onJobFuncOn(isFuncOn);
	}
	
	/**
	 * Applies on/off to the three editable controls (save button, mode field, rivets field), using
	 * the editable colour when on and the main text colour when off.
	 */
	private void onJobFuncOn(boolean isFuncOn) {
		int color;
		if(isFuncOn) {
		    color = ContextCompat.getColor(this, R.color.setupEditable);
		} else {
			color = ContextCompat.getColor(this, R.color.mainText);
		}
		setButtonEnabled(saveBtn, color, isFuncOn);

		// Android does not call an OnTouchListener on a disabled view, so this also stops the mode
		// dialog from opening.
		jobMode.setEnabled(isFuncOn);
		jobMode.setTextColor(color);

		setRivTitleButtonEnabled(rivetsPerJob, color, isFuncOn);
	}

	private void setRivTitleButtonEnabled(RivTitleButton button, int color, boolean enabled) {
		button.enableEdit(enabled);
		button.setTextColor(color);
	}

	private void setButtonEnabled(Button button, int color, boolean enabled) {
		button.setEnabled(enabled);
		button.setTextColor(color);
	}
}
