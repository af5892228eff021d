/*
 * Shows the current device's mandrel cup state in three titled buttons: the count in the cup, the
 * target and how many remain. The views are bound once, but the setting is looked up again on each
 * refreshView call, which onResume makes.
 */
package com.sybevik.r0.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.MandrelCupSetting;
import com.sybevik.r0.settings.model.SettingType;

/**
 * Shows the mandrel cup: mandrels in the cup, the cup target and what remains.
 */
public class MandrelCupFragment extends RivBaseFragment {
    private RivTitleButton mandrelInCup;
    private RivTitleButton mandrelTarget;
    private RivTitleButton mandrelRemaining;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_tool_mandrel_cup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound before onResume, which calls refreshView and needs them.
        mandrelInCup = (RivTitleButton) view.findViewById(R.id.mandrelInCup);
        mandrelTarget = (RivTitleButton) view.findViewById(R.id.mandrelTarget);
        mandrelRemaining = (RivTitleButton) view.findViewById(R.id.mandrelCounterContainer);
        mandrelInCup.setTitle(R.string.setup_mandrel_in_cup);
        mandrelTarget.setTitle(R.string.setup_mandrel_target);
        mandrelRemaining.setTitle(R.string.main_dashboard_mandrel_counter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void refreshView() {
        // The cast needs the MandrelCup setting type to map to a MandrelCupSetting instance.
        MandrelCupSetting setting = (MandrelCupSetting) LocalDeviceManager.getInstance().getCurrentDevice()
                .getDeviceSettings().getSetting(SettingType.MandrelCup);
        // Remaining is target minus the count in the cup, floored at 0. With a target of 50, 12 in
        // the cup shows 38 and 60 in the cup shows 0.
        int target = setting.getMandrelTargetMax();
        int inCup = setting.getMandrelInCup();
        mandrelInCup.setText(String.valueOf(inCup));
        mandrelTarget.setText(String.valueOf(target));
        // Clamped at zero, as on the dashboard.
        mandrelRemaining.setText(String.valueOf(Math.max(0, target - inCup)));
    }
}
