/*
 * Reads and changes the jaw service settings of the connected tool. The on/off state is one bit in
 * the shared RivStatusHelper status, and each change writes the whole status byte back through
 * RivSetupHelper. The rivet material is a separate tool data item: it is read from the parsed tool
 * data and written as a Material code. Service targets are held in the current device's
 * JawServiceData, which can be looked up per material or without one.
 */
package com.sybevik.r0.settings.model;

import com.sybevik.r0.common.RivStatus;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;
import com.sybevik.r0.tools.JawServiceData;

public class JawServiceSetting extends BaseSetting{
    private float alScale = 1.0f;
    private float stScale = 1.0f;
    private float ssScale = 1.0f;

    @Override
    SettingType getSettingType() {
        return SettingType.JawService;
    }

    @Override
    public boolean isFuncOn(){
        return RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_JAW);
    }

    @Override
    public void setFuncOn(boolean setOn){
        // setOpen changes only the jaw bit and returns the full status, so the byte sent also
        // carries every other flag currently held.
        RivStatus rivStatus = RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_JAW, setOn);
        RivSetupHelper.getInstance().writeValue(RivStatusHelper.getInstance().getCurToolDataType(), rivStatus.getByte());
    }

    public enum Material{
        /**
         * These codes must match the switch in getCurMaterial, which maps the tool's byte back to
         * a constant.
         */
        Al((byte)0),St((byte)1),Ss((byte)2);

        private byte innerCode;
        Material (byte inner){
            this.innerCode = inner;
        }

        public byte getInnerCode() {
            return innerCode;
        }
    }
    public Material getCurMaterial(){
        byte materialCode = (byte) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Material_rivet).getValue();
        // Codes other than 0, 1 and 2 fall back to Al.
        Material material = Material.Al;
        switch (materialCode){
            case 0 : material = Material.Al; break;
            case 1 : material = Material.St; break;
            case 2 : material = Material.Ss; break;
        }
        return material;
    }
    public void setCurMaterial(Material material){
        RivSetupHelper.getInstance().writeValue(ToolDataItem.Material_rivet,material.getInnerCode());
    }

    public void setJawServiceTarget(int interval, Material material){
        // The target goes to the current device's JawServiceData, so it follows whichever device
        // is current at the time of the call.
        JawServiceData data = LocalDeviceManager.getInstance().getCurrentDevice().getToolData().getMaterialCounterData();
        data.setServiceTarget(interval, material);
    }

    public int getJawServiceTarget(){
        JawServiceData data = LocalDeviceManager.getInstance().getCurrentDevice().getToolData().getMaterialCounterData();
        return data.getServiceInterval();
    }

    public int getJawServiceTarget(Material material){
        JawServiceData data = LocalDeviceManager.getInstance().getCurrentDevice().getToolData().getMaterialCounterData();
        return data.getServiceInterval(material);
    }
}
