/*
 * Tool data entry of type Battery; getPowerCharge reads the charge from XlwUtils on every call and
 * keeps it in a field.
 */
package com.sybevik.r0.tools;

import com.sybevik.xlwtech.util.XlwUtils;

public class BatteryData extends ToolDataBase {

	public BatteryData() {
	}

	private ToolDataType toolDataType = ToolDataType.Battery;
	@Override
	public ToolDataType getToolDataType() {
		return toolDataType;
	}
	
	private float powerCharge;
	public float getPowerCharge(){
		powerCharge = XlwUtils.getPowerCharge();
		return powerCharge;
	}

}
