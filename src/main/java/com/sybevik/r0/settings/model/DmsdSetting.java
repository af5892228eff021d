/*
 * Runs the DMSD setup, which collects rivets until five consistent ones are accepted and then
 * returns the device to idle. startRivet clears the lists, loads the tolerances and today's rivet
 * count, builds the tool data listener, and switches the B_DMSD bit on if needed. rivetAction then
 * puts the device in DmsdSetup mode and starts a one-second timer that polls the rivet count. Each
 * increase reads peak force and stroke and passes them to checkRivetSuccess, which accepts a value
 * only inside a tolerance band around the running average.
 */
package com.sybevik.r0.settings.model;

import android.os.Handler;

import com.sybevik.r0.common.RivStatus;
import com.sybevik.r0.device.IDevice;
import com.sybevik.r0.device.IDeviceSettingListener;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataListener;
import com.sybevik.r0.device.ToolDataParser;
import com.sybevik.r0.device.WorkModeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DmsdSetting extends BaseSetting {

    public static final String FORCE_TOL = "force_tol";
    public static final String STROKE_TOL = "stroke_tol";

    public static final String AVERAGE_FORCE = "average_force";
    public static final String AVERAGE_STROKE = "average_stroke";

    /**
     * Tolerances are in percent. Zero means not yet loaded, so startRivet reads them from tool
     * data only in that case.
     */
    private byte forceTol = 0;
    private byte strokeTol = 0;

    // 记录稳定的力（峰值）、行程列表
    private List<Float> forceList = new ArrayList<Float>();
    /**
     * These lists hold accepted rivets only, in raw device units. Both lists grow together, and
     * their size is the accepted count.
     */
    private List<Float> strokeList = new ArrayList<Float>();
    /**
     * Baseline for spotting a new rivet: a poll counts only when today's count is above this
     * value.
     */
    private int todayRivetsCount;

    /**
     * Needed only when startRivet must first switch DMSD on, to delay rivetAction. Set it with
     * setHandler before that call.
     */
    private Handler handler;

    @Override
    SettingType getSettingType() {
        return SettingType.Dmsd;
    }

    private IDeviceSettingListener deviceSettingListener;
    private ToolDataListener toolDataListener;

    public DmsdSetting() {
        super();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private static long FETCH_DATA_INTERVAL = 1 * 1000;
    private Timer mTimer;
    /**
     * Starts a run. Values accepted in earlier runs are dropped, but tolerances cached by earlier
     * runs are kept.
     */
    public void startRivet(final IDmsdRivetListener listener) {
        // 初始化数据
        forceList = new ArrayList<>();
        strokeList = new ArrayList<>();

        // 读取力和行程的阈值Tolerence
        if (forceTol == 0) {
            forceTol = (byte)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.DMSD_L_A_T).getValue();
        }
        if (strokeTol == 0) {
            strokeTol = (byte)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.DMSD_L_S_T).getValue();
        }
        // Reading today's count now means rivets made before the run are ignored.
        todayRivetsCount = (short) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Tool_rivets_today).getValue();

        deviceSettingListener = new IDeviceSettingListener() {
            @Override
            public void onDataReceive(IDevice device) {
                if (listener != null) {
                    int force = (int) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.MAX_CURR).getValue();
                    int stroke = (int) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.LENGTH_MAX).getValue();
                    boolean success = checkRivetSuccess(force, stroke);
                    if (success) {
                        listener.onRivetDone(true, forceList.size() - 1, force / 10f, stroke / 10f);
                    }
                    // 记录的压接数达到5个即DMSD成功并结束
                    boolean isFinish = success && forceList.size() == 5;
                    if (isFinish) {
                        // 通知设备退出设置状态
                        WorkModeHelper.getInstance().setWorkMode(WorkModeHelper.WorkMode.Idle);
                        listener.onDmsdSuccessEnd();

                        mTimer.cancel();
                    }
                }
            }
        };

        toolDataListener = new ToolDataListener() {
            @Override
            public void onDataReceive(final IDevice device) {
                // Each timer tick delivers here. A check runs only when the count has risen above
                // the stored value, which means at least one new rivet.
                int curtoolRivetCount = (short) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Tool_rivets_today).getValue();
                if (todayRivetsCount < curtoolRivetCount) {
                    todayRivetsCount = curtoolRivetCount;

                    if (forceList.size() < 5) {
                        int force = (int) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.MAX_CURR).getValue();
                        int stroke = (int) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.LENGTH_MAX).getValue();
                        boolean success = checkRivetSuccess(force, stroke);
                        if (success) {
                            // The index is the zero-based position of the accepted rivet. Raw
                            // values are divided by ten before reporting, so a raw force of 1234
                            // is reported as 123.4. Rejected rivets get no callback.
                            listener.onRivetDone(true, forceList.size() - 1, force / 10f, stroke / 10f);
                        }
                        // 记录的压接数达到5个即DMSD成功并结束
                        boolean isFinish = success && forceList.size() == 5;
                        // The run finishes only on the rivet that becomes the fifth accepted
                        // entry. A rejected rivet leaves the count unchanged and the run goes on.
                        if (isFinish) {
                            // 通知设备退出设置状态
                            WorkModeHelper.getInstance().setWorkMode(WorkModeHelper.WorkMode.Idle);
                            listener.onDmsdSuccessEnd();
                            mTimer.cancel();
                        }
                    }
                }
            }

            @Override
            public ToolDataItem getToolType() {
                return ToolDataItem.Tool_rivets_today;
            }
        };

        RivStatusHelper rivStatusHelper = RivStatusHelper.getInstance();
        boolean isDmsdOpen = rivStatusHelper.isOpen(RivStatusConfig.B_DMSD);
        // If DMSD is already on, setup starts at once. Otherwise the B_DMSD bit is set and written
        // first, and rivetAction runs 500 ms later through the handler.
        if (isDmsdOpen) {
            rivetAction();
        } else {
            // 开启DMSD
            RivStatus rivStatus = rivStatusHelper.setOpen(RivStatusConfig.B_DMSD, true);
            // Writes the whole status byte to whichever tool data item the helper currently points
            // at.
            RivSetupHelper.getInstance().writeValue(rivStatusHelper.getCurToolDataType(), rivStatus.getByte());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rivetAction();
                }
            }, 500);
        }
    }

    private void rivetAction() {
        // 通知设备进入DMSD setup状态
        WorkModeHelper.getInstance().setWorkMode(WorkModeHelper.WorkMode.DmsdSetup);

        // 定时轮询当日压接数; a run started again ends the earlier poll
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Polling starts 1 ms after scheduling and then repeats every FETCH_DATA_INTERVAL. Each
        // tick requests Tool_rivets_today asynchronously, with toolDataListener as the receiver.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {
                LocalDeviceManager.getInstance().getToolDataAsync(toolDataListener, ToolDataItem.Tool_rivets_today);
            }
        }, 1, FETCH_DATA_INTERVAL);
    }

    /**
     * The first rivet is always accepted and becomes the reference. Each later rivet must lie
     * inside the tolerance band around the average of all accepted values, for both force and
     * stroke.
     */
    private boolean checkRivetSuccess(float force, float stroke) {
        boolean result = false;
        do {
            if (forceList.size() == 0) {
                forceList.add(force);
                strokeList.add(stroke);
                result = true;
                break;
            }

            // 计算平均值
            float sumForce = 0f;
            float sumStroke = 0f;
            float averForce;
            float averStroke;
            int len = forceList.size();
            for (int i = 0; i < len; i++) {
                sumForce += forceList.get(i);
                sumStroke += strokeList.get(i);
            }
            averForce = sumForce / len;
            averStroke = sumStroke / len;

            // Example: with forceTol 10 and an average force of 200, the band is 180 to 220, so
            // 225 is rejected and 210 is added.
            float lowForce = averForce * (1 - (forceTol / 100f));
            float highForce = averForce * (1 + forceTol / 100f);
            float lowStroke = averStroke * (1 - (strokeTol / 100f));
            float highStroke = averStroke * (1 + (strokeTol / 100f));

            // A rejected rivet is not stored, so it does not shift the average.
            if (force < lowForce || force > highForce || stroke < lowStroke || stroke > highStroke) {
                break;
            }

            forceList.add(force);
            strokeList.add(stroke);
            result = true;
        } while (false);

        return result;
    }

    /**
     * Updates the cached value that checkRivetSuccess uses and writes the int value to the device.
     */
    public void setForceTol(int forceTol) {
        this.forceTol = (byte)forceTol;
        RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_A_T, forceTol);
    }

    /**
     * 读取力的容差
     * @return 力的容差
     */
    public byte getForceTol() {
        return (byte)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.DMSD_L_A_T).getValue();
    }

    public void setStrokeTol(int strokeTol) {
        this.strokeTol = (byte)strokeTol;
        RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_L_S_T, strokeTol);
    }

    public byte getStrokeTol() {
        return (byte)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.DMSD_L_S_T).getValue();
    }

    /**
     * onRivetDone is called for each accepted rivet, and onDmsdSuccessEnd once, when five rivets
     * have been accepted.
     */
    public interface IDmsdRivetListener {
        void onRivetDone(boolean isSuccess, int rivetCount, float force, float stroke);
        void onDmsdSuccessEnd();
    }

    public int getForceAverage() {
        return (short)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.DMSD_L_Amp).getValue();
    }

    public float getStrokeAverage() {
        return (short)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.DMSD_L_S).getValue() / 10f;
    }

    public int getDmsdForceAverage() {
        float sumForce = 0;
        for (Float force : forceList) {
            sumForce += force;
        }
        int size = forceList.size();
        // The cast applies to the sum before the division, so this is integer division: a sum of
        // 305.5 over 3 gives 305 / 3 = 101.
        return size > 0 ? (int) sumForce / size : 0;
    }

    public int getDmsdStrokeAverage() {
        float sumStroke = 0;
        for (Float stroke : strokeList) {
            sumStroke += stroke;
        }
        int size = strokeList.size();
        // These averages are in raw device units, unlike the values passed to onRivetDone, which
        // are divided by ten.
        return size > 0 ? (int) sumStroke / size : 0;
    }

    /**
     * DMSD setup过程结束
     */
    public void onExitSetup() {
        // 通知设备退出设置状态
        WorkModeHelper.getInstance().setWorkMode(WorkModeHelper.WorkMode.Idle);
        // Cancelling the timer ends polling, so no more rivet checks run after exit.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void setFuncOn(boolean setOn) {
        // Unlike the base method, this neither updates funcOn nor notifies listeners. The state
        // lives in the B_DMSD bit, which is written as the STATUS_B byte on every call.
        RivStatus status = RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_DMSD, setOn);
        RivSetupHelper.getInstance().writeValue(ToolDataItem.STATUS_B, status.getByte());
    }

    @Override
    public boolean isFuncOn() {
        return RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_DMSD);
    }

    public void releaseListener() {
        toolDataListener = null;
    }
}
