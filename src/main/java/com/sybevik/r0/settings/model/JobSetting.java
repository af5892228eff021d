/*
 * Maps the tool's job mode and rivets-per-job settings between the UI, the tool and a per-device
 * config file. The job mode is stored on the tool as two status bits, A and B, and each mode
 * constant carries the pair it sets; every mode change updates both bits and sends the whole
 * status byte. saveJobConfig sends the mode at once. On a shared timer thread it then sends the
 * rivet count, writes both values to the device's config file as strings and notifies listeners.
 * loadJobConfig applies such a stored pair without notifying anyone.
 */
package com.sybevik.r0.settings.model;

import android.content.Context;

import com.meldavel.common.SystemUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.common.RivStatus;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class JobSetting extends BaseSetting {
    /**
     * These hold the last values given to setJobMode and setRivetsPerJob, and listeners receive
     * them. Before either setter runs they are null and 0, and loadJobConfig leaves them
     * unchanged.
     */
    private JobMode jobMode;
    private short rivetsPerJob;

    public static final String JOB_MODE = "job_mode";
    public static final String JOB_RIVETS_PER_JOB = "job_rivets_per_job";

    // One timer thread for every instance: each tool found by a search gets its own settings.
    private static Timer timer = new Timer();

    @Override
    SettingType getSettingType() {
        return SettingType.Job;
    }


    /**
     * Each constant's idx equals B*2 + A of its bits, e.g. Rework is B on and A off, so idx 2.
     */
    public enum JobMode{
        None(false, false, R.string.job_mode_none, 0),
        Mark(false, true, R.string.job_mode_mark, 1),
        Rework(true, false, R.string.job_mode_rework, 2),
        Abort(true, true, R.string.job_mode_abort, 3);

        private boolean jobModeB;
        private boolean jobModeA;
        private int strResId;
        private int idx;
        private Context mContext;

        JobMode(boolean b, boolean a, int strResId, int idx) {
            this.jobModeB = b;
            this.jobModeA = a;
            this.strResId = strResId;
            this.idx = idx;
            // The app context is fetched once, when the enum is first used, and getStr depends on
            // it.
            mContext = SystemUtils.getAppContext();
        }

        public boolean isJobModeBOn() {
            return jobModeB;
        }

        public boolean isJobModeAOn() {
            return jobModeA;
        }

        public String getStr(){
            return mContext.getString(strResId);
        }

        public int getIdx() {
            return idx;
        }

        /**
         * Matches against the display strings in the current language; anything unmatched, null
         * included, gives None.
         */
        public static JobMode getJobMode(String strMode){
            JobMode mode = None;
            if(Rework.getStr().equals(strMode)){
                mode = Rework;
            }else if(Mark.getStr().equals(strMode)){
                mode = Mark;
            }else if(Abort.getStr().equals(strMode)){
                mode = Abort;
            }else if(None.getStr().equals(strMode)){
                mode = None;
            }
            return mode;
        }
    }

    public JobMode getCurJobMode(){
        JobMode mode = JobMode.None;
        boolean modeA = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_JOB_MODE_A);
        boolean modeB = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_JOB_MODE_B);
        // Decodes the two bits the same way the constants encode them, e.g. B off and A on gives
        // Mark.
        if( modeB && modeA){
            mode = JobMode.Abort;
        }else if(modeB && !modeA){
            mode = JobMode.Rework;
        }else if(!modeB && modeA){
            mode = JobMode.Mark;
        }else if(!modeB && !modeA){
            mode = JobMode.None;
        }
        return mode;
    }

    /**
     * Applies the given job mode and rivets per job to the tool.
     * An unknown mode string keeps the current job mode.
     */
    public void loadJobConfig(String strJobMode, String strRivetsPerJob){

        // Even an unmatched string still rewrites both bits and sends the status byte, using the
        // current mode.
        JobMode jobMode = getCurJobMode();
        if(JobMode.Abort.getStr().equals(strJobMode)){
            jobMode = JobMode.Abort;
        }else if(JobMode.Rework.getStr().equals(strJobMode)){
            jobMode = JobMode.Rework;
        }else if(JobMode.Mark.getStr().equals(strJobMode)){
            jobMode = JobMode.Mark;
        }else if(JobMode.None.getStr().equals(strJobMode)){
            jobMode = JobMode.None;
        }
        // Bit B is set first without a write; the status returned after bit A then carries both
        // bits, and one byte is sent.
        RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_JOB_MODE_B, jobMode.isJobModeBOn());
        RivStatus rivStatus = RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_JOB_MODE_A, jobMode.isJobModeAOn());
        RivSetupHelper.getInstance().writeValue(RivStatusHelper.getInstance().getCurToolDataType(), rivStatus.getByte());

        // Short.valueOf throws NumberFormatException for null, non-numeric or out-of-range text,
        // and by then the mode has already been sent.
        short rivetsPerJob = Short.valueOf(strRivetsPerJob);
        RivSetupHelper.getInstance().writeValue(ToolDataItem.Job_rivets, rivetsPerJob);
    }

    public void loadJobConfig(Map<String,String> map){
        // A null map does nothing. A missing key passes null on, which leaves the mode unchanged
        // but fails at the rivet count.
        if(map != null){
            String strJobMode = map.get(JOB_MODE);
            String strRivetsPerJob = map.get(JOB_RIVETS_PER_JOB);
            loadJobConfig(strJobMode,strRivetsPerJob);
        }
    }

    public void saveJobConfig(JobMode jobMode, short rivetsPerJob){

        // The mode goes out at once, and the rivet count follows 500 ms later, so the two writes
        // reach the tool separately.
        setJobMode(jobMode);

        // The task runs on the static timer thread, so the file write and the listener calls
        // happen off the caller's thread, and tasks from all instances run one at a time.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                setRivetsPerJob(rivetsPerJob);
                Map<String, String> cfgMap = new HashMap<String, String>();
                cfgMap.put(JOB_MODE,jobMode.getStr());
                cfgMap.put(JOB_RIVETS_PER_JOB,String.valueOf(rivetsPerJob));
                // The mode is saved as its display string, which loadJobConfig can match back only
                // in the same language.
                RivFileConfigHelper.getInstance().writeConfig(LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo(), cfgMap);

                triggerListeners();
            }
        }, 500);
    }

    public void setJobMode(JobMode jobMode) {
        this.jobMode = jobMode;
        RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_JOB_MODE_B, jobMode.isJobModeBOn());
        RivStatus rivStatus = RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_JOB_MODE_A, jobMode.isJobModeAOn());
        RivSetupHelper.getInstance().writeValue(RivStatusHelper.getInstance().getCurToolDataType(), rivStatus.getByte());
    }


    public void setRivetsPerJob(short rivetsPerJob) {
        this.rivetsPerJob = rivetsPerJob;
        RivSetupHelper.getInstance().writeValue(ToolDataItem.Job_rivets, rivetsPerJob);
    }

    @Override
    public void setFuncOn(boolean setOn){
        // The job bit's status byte is written to the STATUS_B tool data item.
        RivStatus rivStatus = RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_JOB, setOn);
        RivSetupHelper.getInstance().writeValue(ToolDataItem.STATUS_B, rivStatus.getByte());
    }

    @Override
    public boolean isFuncOn() {
        return RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_JOB);
    }

    @Override
    public void triggerListeners() {
        // Base listeners are notified first; only IJobSettingListener ones also get the stored
        // mode and count.
        super.triggerListeners();

        for(ISettingListener listener : listenerList){
            if (listener != null && listener instanceof IJobSettingListener) {
                IJobSettingListener jobSettingListener = (IJobSettingListener) listener;
                jobSettingListener.onJobSetted(jobMode, rivetsPerJob);
            }
        }
    }

    public interface IJobSettingListener extends ISettingListener{
        void onJobSetted(JobMode jobMode, short rivetsPerJob);
    }

}
