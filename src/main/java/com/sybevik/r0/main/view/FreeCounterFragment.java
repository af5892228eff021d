/*
 * Shows the current device's rivet counts for the last hour, today, the current and last shift,
 * and the free counter. init links the free counter and shift mode settings to the counter data
 * and registers a listener that redraws when the data reports a change. refreshView decides which
 * cells show numbers from the free count and shift mode flags, and onDestroyView removes the
 * listener.
 */
package com.sybevik.r0.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybevik.r0.R;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.device.IDevice;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.FreeCounterSetting;
import com.sybevik.r0.settings.model.SettingType;
import com.sybevik.r0.settings.model.ShiftModeSetting;
import com.sybevik.r0.tools.FreeCounterData;
import com.sybevik.r0.tools.ToolDataBase;

public class FreeCounterFragment extends RivBaseFragment {
    private FreeCounterData mFreeCounterData;

    private RivTitleButton lastHour;
    private RivTitleButton lastShift;
    private RivTitleButton today;
    private RivTitleButton thisShift;
    private RivTitleButton freeCounter;
    private ToolDataBase.IToolDataChangeListener dataChangeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tool_free_counter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // Ignores the enabled flag and redraws every cell, since refreshView reads both on and off
        // flags itself.
        dataChangeListener = new ToolDataBase.IToolDataChangeListener() {
            @Override
            public void onDataEnabled(boolean enabled) {
                refreshView();
            }
        };

        IDevice device = LocalDeviceManager.getInstance().getCurrentDevice();
        mFreeCounterData = device.getToolData().getFreeCounterData();
        FreeCounterSetting freeCounterSetting = (FreeCounterSetting)device.getDeviceSettings().getSetting(SettingType.FreeCounter);
        ShiftModeSetting shiftModeSetting = (ShiftModeSetting)device.getDeviceSettings().getSetting(SettingType.ShiftMode);
        // Both settings are linked so the counter data can take account of them; refreshView later
        // reads their effect through isFreeCountOn and isShiftModeOn.
        mFreeCounterData.addRelaSetting(freeCounterSetting);
        mFreeCounterData.addRelaSetting(shiftModeSetting);
        // Registered here and removed in onDestroyView; onDataEnabled calls refreshView directly on
        // the calling thread.
        mFreeCounterData.addToolDataListener(dataChangeListener);
        initView(view);
    }

    private void initView(View view) {
        lastHour = (RivTitleButton) view.findViewById(R.id.lastHourContainer);
        lastShift = (RivTitleButton) view.findViewById(R.id.lastShiftContainer);
        today = (RivTitleButton) view.findViewById(R.id.todayContainer);
        thisShift = (RivTitleButton) view.findViewById(R.id.thisShiftContainer);
        freeCounter = (RivTitleButton) view.findViewById(R.id.freeCounterContainer);

        lastHour.setTitle(R.string.main_free_counter_last_hour);
        lastShift.setTitle(R.string.main_free_counter_last_shift);
        today.setTitle(R.string.main_free_counter_today);
        thisShift.setTitle(R.string.main_free_counter_this_shift);
        freeCounter.setTitle(R.string.main_free_counter_free_counter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void refreshView() {
        String lastShiftStr = RivConstant.DATA_UNAVAILABLE;
        String thisShiftStr = RivConstant.DATA_UNAVAILABLE;
        String freeCounterStr = RivConstant.DATA_UNAVAILABLE;
        // Last hour and today counts are shown whatever the free count and shift mode flags say.
        String lastHourStr = String.valueOf(mFreeCounterData.getLastHourCount());
        String todayStr = String.valueOf(mFreeCounterData.getTodayCount());
        // Gated cells: free count off leaves free, this shift and last shift unavailable; free
        // count on with shift mode off fills only the free count; both on fills all three.
        if(mFreeCounterData.isFreeCountOn()) {
            String rpm = String.valueOf(mFreeCounterData.getRivetsPerMinute()); //TODO:界面中未显示
            String hrActive = String.valueOf(mFreeCounterData.getHoursActive()); //TODO:界面中未显示
            freeCounterStr = String.valueOf(mFreeCounterData.getFreeCount());
            if(mFreeCounterData.isShiftModeOn()) {
                lastShiftStr = String.valueOf(mFreeCounterData.getLastShiftCount());
                thisShiftStr = String.valueOf(mFreeCounterData.getThisShiftCount());
            }
        }
        lastHour.setText(lastHourStr);
        lastShift.setText(lastShiftStr);
        today.setText(todayStr);
        thisShift.setText(thisShiftStr);
        freeCounter.setText(freeCounterStr);
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView so the data object stops calling refreshView for
        // views that are being torn down.
        mFreeCounterData.removeToolDataChangeListener(dataChangeListener);
        super.onDestroyView();
    }
}
