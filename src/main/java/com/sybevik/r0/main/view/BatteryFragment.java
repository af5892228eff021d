/*
 * Shows the current device's battery charge as a ring and a percentage, plus a line of raw voltage
 * readings. onViewCreated caches the battery data object and binds the views, and onResume then
 * calls refreshView, which reads fresh values each time it runs.
 */
package com.sybevik.r0.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybevik.r0.R;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;
import com.sybevik.r0.tools.BatteryData;

public class BatteryFragment extends RivBaseFragment {
    private BatteryData mBatteryData = null;

    private BatteryView chargePercentView;
    private TextView chargePercent;
    private TextView volView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tool_battery, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // Resolved once per view from the current device; refreshView reads the charge through
        // this cached field rather than looking it up again.
        mBatteryData = LocalDeviceManager.getInstance().getCurrentDevice().getToolData().getBatteryData();
        initView(view);
    }

    private void initView(View view) {
        chargePercentView = (BatteryView) view.findViewById(R.id.chargePercentView);
        chargePercent = (TextView) view.findViewById(R.id.chargePercent);
        // The (int) cast narrows the charge, so a fractional value such as 57.9 becomes 57; the
        // same value feeds both the ring and the text.
        int charge = (int) mBatteryData.getPowerCharge();
        chargePercentView.setChargePercent(charge);
        chargePercent.setText(charge + RivConstant.PERCENT_100_UNIT);

        volView = (TextView) view.findViewById(R.id.vol);
        // Each getValue result is cast to Integer and unboxed, so the item must hold an Integer:
        // any other type throws ClassCastException and null throws NullPointerException.
        int curVol = (Integer) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.VOL).getValue();
        int minV = (Integer) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.BP_Vmin).getValue();
        int maxV = (Integer) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.BP_Vmax).getValue();
        // onResume runs after onViewCreated and calls refreshView, which replaces this text unless
        // the fragment is hidden.
        volView.setText("initView, curVol:" + curVol + ", minV:" + minV + ", maxV:" + maxV);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void refreshView() {
        // A hidden fragment is left untouched, and its views keep their last values until a later
        // call finds it visible.
        if (isHidden()) {
            return;
        }
        int charge;
        // Falls back to 0 when no battery data was cached, so the ring has no charge arc and the
        // text reads 0 followed by the unit.
        charge = (mBatteryData == null) ? 0 : (int)mBatteryData.getPowerCharge();

        chargePercentView.setChargePercent(charge);
        chargePercent.setText(charge + RivConstant.PERCENT_100_UNIT);

        int curVol = (Integer) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.VOL).getValue();
        int minV = (Integer) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.BP_Vmin).getValue();
        int maxV = (Integer) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.BP_Vmax).getValue();
        volView.setText("curVol:" + curVol + ", minV:" + minV + ", maxV:" + maxV);
    }

}
