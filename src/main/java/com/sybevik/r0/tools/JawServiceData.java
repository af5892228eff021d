/*
 * Converts between a raw jaw service target held by the shared ToolDataParser and a service
 * interval for each rivet material, using one scale factor per material. The Al scale stays 1.0,
 * while the St and Ss scales stay 1.0 until getMaterial decodes them from the Scale_Data item, so
 * getMaterial must run before the scaled methods give scaled results. setServiceTarget multiplies
 * a desired interval by the chosen scale and writes the result through RivSetupHelper. The
 * getServiceInterval methods read that target back and divide by the same scale. curScale is
 * shared state: the scale chosen last is reused by getMaterialServiceIn. The type reported is
 * MandrelCounter.
 */
package com.sybevik.r0.tools;

import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;
import com.sybevik.r0.settings.model.JawServiceSetting;
import com.sybevik.xlwtech.util.XlwUtils;

public class JawServiceData extends ToolDataBase {
    /**
     * Material codes as carried by the Material_rivet item, used to pick a scale in
     * getServiceInterval().
     */
    private static final byte MATERIAL_AL = 0;
    private static final byte MATERIAL_ST = 1;
    private static final byte MATERIAL_SS = 2;

    private byte materialValue = MATERIAL_AL;
    private int serviceInterval = 0;
    /**
     * Scale selected by the last call to setServiceTarget or getServiceInterval;
     * getMaterialServiceIn divides by it and does not choose one itself.
     */
    private float curScale = 1.0f;
    private float alScale = 1.0f;
    private float stScale = 1.0f;

    private float ssScale = 1.0f;
    private short scaleData = 0;
    private ToolDataType toolDataType = ToolDataType.MandrelCounter;

    private ToolDataParser mToolDataParser = ToolDataParser.getInstance();

    @Override
    public ToolDataType getToolDataType() {
        return toolDataType;
    }

    public String getMaterial() {
        materialValue = (byte) mToolDataParser.getBusinessItem(ToolDataItem.Material_rivet).getValue();
        scaleData = (short)mToolDataParser.getBusinessItem(ToolDataItem.Scale_Data).getValue();
        // Each byte is in tenths, so 0x0F0C gives an St scale of 12 × 0.1 = 1.2 and an Ss scale of
        // 15 × 0.1 = 1.5.
        stScale = (scaleData & 0xff) * 0.1f; //low byte
        ssScale = (scaleData >> 8) * 0.1f; //high byte
        return XlwUtils.getMaterial(materialValue);
    }

    public void setServiceTarget(int max, JawServiceSetting.Material material) {
        float scale = 1.0f;
        switch (material) {
            case Al:
                scale = alScale;
                break;
            case St:
                scale = stScale;
                break;
            case Ss:
                scale = ssScale;
                break;
        }
        curScale = scale;

        // The cast truncates toward zero: max 1000 with an St scale of 1.2 writes 1200.
        int serviceMax = (int) (max * scale);
        RivSetupHelper.getInstance().writeValue(ToolDataItem.Jaw_target, serviceMax);
    }

    //材料：0-AL, 1-ST, 2-SS
    public int getServiceInterval(JawServiceSetting.Material material) {
        int target = (int) mToolDataParser.getBusinessItem(ToolDataItem.Jaw_target).getValue();
        switch (material) {
            case Al:
                curScale = alScale;
                break;
            case St:
                curScale = stScale;
                break;
            case Ss:
                curScale = ssScale;
                break;
        }
        // This is the inverse of setServiceTarget: a target of 1200 at a scale of 1.2 gives 1000.
        // A scale of 0 makes the float quotient infinite, and the cast then yields
        // Integer.MAX_VALUE.
        int ret = (int) (target / curScale);
        serviceInterval = ret;
        return ret;
    }

    public int getServiceInterval() {
        int target = (int) mToolDataParser.getBusinessItem(ToolDataItem.Jaw_target).getValue();
        materialValue = (byte) mToolDataParser.getBusinessItem(ToolDataItem.Material_rivet).getValue();
        // A material byte other than 0, 1 or 2 matches no case, so curScale keeps whatever value
        // it had before.
        switch (materialValue) {
            case MATERIAL_AL:
                curScale = alScale;
                break;
            case MATERIAL_ST:
                curScale = stScale;
                break;
            case MATERIAL_SS:
                curScale = ssScale;
                break;
        }

        int ret = (int) (target / curScale);
        serviceInterval = ret;
        return ret;
    }

    public int getMaterialServiceIn() {
        int serviceMax = (int) mToolDataParser.getBusinessItem(ToolDataItem.Jaw_target).getValue();

        int areaAl = (int) mToolDataParser.getBusinessItem(ToolDataItem.Jaw_AL_Service_actual).getValue();
        int areaSt = (int) mToolDataParser.getBusinessItem(ToolDataItem.Jaw_ST_Service_actual).getValue();
        int areaSs = (int) mToolDataParser.getBusinessItem(ToolDataItem.Jaw_SS_Service_actual).getValue();

        // Remaining allowance is the target minus the Al count and minus the St and Ss counts
        // weighted by their scales. With a target of 1000, Al 100, St 100 at 1.2 and Ss 0, the
        // result is 780. Dividing by curScale 1.0 then returns 780.
        float intervalAl = serviceMax - areaAl - areaSt * stScale - areaSs * ssScale;
        int ret = (int) (intervalAl / curScale);
        return ret;
    }

}
