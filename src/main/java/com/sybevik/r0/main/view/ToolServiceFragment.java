/*
 * Shows the current device's service figures: total count, last service or activation date, due
 * date and the count until or past service. onViewCreated reads the device's ToolServiceData and
 * three date strings from its DeviceInfo, then binds and titles the four rows; refreshView, run on
 * each resume, fills them in. Only the ToolServiceData counts are read anew on refresh, while the
 * date strings stay as captured when the view was created.
 */
package com.sybevik.r0.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.IDevice;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.tools.ToolServiceData;

public class ToolServiceFragment extends RivBaseFragment {
    private RivTitleButton totalCounter;
    private RivTitleButton lastService;
    private RivTitleButton noLaterThan;
    private RivTitleButton serviceCount;

    /**
     * Captured in init; an empty value switches the last-service row to show activeSince under the
     * active-since title.
     */
    private String lastRepair;
    private String activeSince;
    private String noLaterThanStr;
    private ToolServiceData mToolServiceData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_tool_tool_service,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        IDevice device = LocalDeviceManager.getInstance().getCurrentDevice();
        mToolServiceData = device.getToolData().getToolServiceData();
        DeviceInfo deviceInfo = device.getDeviceInfo();
        lastRepair = deviceInfo.getLastRepairDate();
        activeSince = deviceInfo.getBindDate();
        noLaterThanStr = deviceInfo.getNoLaterThan();
        initView(view);
    }

    private void initView(View view) {
        totalCounter = (RivTitleButton)view.findViewById(R.id.totalCountContainer);
        lastService = (RivTitleButton)view.findViewById(R.id.lastServiceContainer);
        serviceCount = (RivTitleButton)view.findViewById(R.id.toolServiceCountContainer);
        noLaterThan = (RivTitleButton)view.findViewById(R.id.noLaterThanContainer);
        totalCounter.setTitle(R.string.main_tool_service_total_counter);
        // The title and color are set here before any text and set again in refreshView, since
        // serviceIn may change between resumes.
        if(mToolServiceData.getServiceIn() >= 0){
            serviceCount.setTitle(R.string.main_tool_service_service_in);
            serviceCount.setTextColor(ContextCompat.getColor(getContext(),R.color.mainText));
        }else{
            serviceCount.setTitle(R.string.main_tool_service_service_overdue);
            serviceCount.setTextColor(Color.RED);
        }
        if(StringUtils.isEmpty(lastRepair)){
            lastService.setTitle(R.string.main_tool_service_active_since);
        }else{
            lastService.setTitle(R.string.main_tool_service_last_service);
        }
        noLaterThan.setTitle(R.string.main_tool_service_no_later_than);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void refreshView() {

        totalCounter.setText(String.valueOf(mToolServiceData.getTotalCount()));
        noLaterThan.setText(noLaterThanStr);

        if(StringUtils.isEmpty(lastRepair)){
            lastService.setText(activeSince);
        }else{
            lastService.setText(lastRepair);
        }
        // Negative values mean overdue: the row takes the overdue title and shows the magnitude,
        // e.g. -5 shows 5 in red, while 12 shows 12 under the service-in title.
        int serviceIn = mToolServiceData.getServiceIn();

        if(serviceIn >= 0){
            serviceCount.setTitle(R.string.main_tool_service_service_in);
            serviceCount.setTextColor(ContextCompat.getColor(getContext(),R.color.mainText));
        }else{
            serviceCount.setTitle(R.string.main_tool_service_service_overdue);
            serviceCount.setTextColor(Color.RED);
        }
        // Math.abs(Integer.MIN_VALUE) stays negative, so that one value would display with a minus
        // sign.
        serviceCount.setText(String.valueOf(Math.abs(serviceIn)));

        int color;
        if(serviceIn>=0){
            color = ContextCompat.getColor(getContext(),R.color.mainText);
        }else{
            color = ContextCompat.getColor(getContext(),R.color.colorRed);
        }
        // This final write overrides the color set above, so an overdue count ends in the colorRed
        // resource rather than Color.RED.
        serviceCount.setTextColor(color);
    }
}
