/*
 * Shows three values for the current device's jaw service counter in titled buttons: the material,
 * the service interval and the remaining count, which turns red below zero. The data object is
 * fetched once when the view is created. It is read again on every resume and every refreshView
 * call.
 */
package com.sybevik.r0.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.tools.JawServiceData;

/**
 * Shows the jaw service values: rivet material, service interval and service remaining.
 */
public class JawServiceFragment extends RivBaseFragment {
    private RivTitleButton material;
    private RivTitleButton serviceInterval;
    private RivTitleButton serviceIn;

    private JawServiceData mJawServiceData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_tool_jaw_service, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // The object is kept for the life of this view, so switching to another device is seen
        // only when the view is recreated.
        mJawServiceData = LocalDeviceManager.getInstance().getCurrentDevice().getToolData().getMaterialCounterData();
        material = (RivTitleButton) view.findViewById(R.id.materialContainer);
        serviceInterval = (RivTitleButton) view.findViewById(R.id.serviceIntervalContainer);
        serviceIn = (RivTitleButton) view.findViewById(R.id.serviceInContainer);
        material.setTitle(R.string.main_material_service_material);
        serviceInterval.setTitle(R.string.main_material_service_service_interval);
        serviceIn.setTitle(R.string.main_dashboard_jaw_service_counter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground redraws from the kept data, so values changed on other
        // screens appear here.
        refreshView();
    }

    @Override
    public void refreshView() {
        // getMaterial comes first: it refreshes the scales the other two use.
        material.setText(mJawServiceData.getMaterial());
        serviceInterval.setText(String.valueOf(mJawServiceData.getServiceInterval()));
        int materialServiceIn = mJawServiceData.getMaterialServiceIn();
        serviceIn.setText(String.valueOf(materialServiceIn));
        // Zero still shows in the normal colour; for example, -3 shows in red.
        serviceIn.setTextColor(ContextCompat.getColor(getContext(),
                materialServiceIn >= 0 ? R.color.mainText : R.color.colorRed));
    }
}
