/*
 * Supplies DMSD tool readings in two forms: OK/NOK strings derived from status bits in
 * RivStatusHelper, and numbers read from ToolDataParser business items. Each getter recomputes its
 * value on every call and stores it in its field only as the last result, so the values reflect
 * parser and status state at call time.
 */
package com.sybevik.r0.tools;

import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;

public class DMSDData extends ToolDataBase {

	public DMSDData() {
		mToolDataParser = ToolDataParser.getInstance();
		mRivStatusHelper = RivStatusHelper.getInstance();
	}

	@Override
	public ToolDataType getToolDataType() {
		return ToolDataType.DMSD;
	}
	
	private String dmsdForce;
	/**
	 * Gives NOK only when both the general B_DMSD_NOK bit and the force bit B_DMSD_F_S are open;
	 * every other combination gives OK.
	 */
	public String getDmsdForce(){
		dmsdForce = "OK";
		if (mRivStatusHelper.isOpen(RivStatusConfig.B_DMSD_NOK)) {
			if (mRivStatusHelper.isOpen(RivStatusConfig.B_DMSD_F_S)) {
				dmsdForce = "NOK";
			}
			else {
				dmsdForce = "OK";
			}
		}
		else {
			dmsdForce = "OK";
		}
		return dmsdForce;
	}
	
	private String dmsdStroke;
	/**
	 * Same rule as getDmsdForce, keyed on B_DMSD_F_S_A for the stroke result.
	 */
	public String getDmsdStroke(){
		dmsdStroke = "OK";
		
		if (mRivStatusHelper.isOpen(RivStatusConfig.B_DMSD_NOK)) {
			if (mRivStatusHelper.isOpen(RivStatusConfig.B_DMSD_F_S_A)) {
				dmsdStroke = "NOK";
			}
			else {
				dmsdStroke = "OK";
			}
		}
		else {
			dmsdStroke = "OK";
		}
		
		return dmsdStroke;
	}
	
	private String currentActiveFile;
	public String getCurrentActiveFile() {
		currentActiveFile = RivFileConfigHelper.getInstance().getCurrentActiveFile();
		return currentActiveFile;
	}
	
	private short dmsdTodayNok;
	public short getDmsdTodayNok() {
		// The cast needs the parser to hold this item as a Short; any other boxed type throws
		// ClassCastException.
		dmsdTodayNok = (Short) mToolDataParser.getBusinessItem(ToolDataItem.DMSD_NOK_today).getValue();
		return dmsdTodayNok;
	}
	
	private String forceUpperTol;
	public String getForceUpperTol(){
		byte value = (Byte) mToolDataParser.getBusinessItem(ToolDataItem.DMSD_L_A_T).getValue();
		// The Byte ranges from -128 to 127 and is printed as a signed decimal followed by the unit
		// suffix; for example, 5 gives "5" plus RivConstant.PERCENT_100_UNIT.
		forceUpperTol = value * 1 + RivConstant.PERCENT_100_UNIT;
		return forceUpperTol;
	}
	
	private String strokeUpperTol;
	public String getStrokeUpperTol(){
		byte value = (Byte) mToolDataParser.getBusinessItem(ToolDataItem.DMSD_L_S_T).getValue();
		strokeUpperTol = value * 1 + RivConstant.PERCENT_100_UNIT;
		return strokeUpperTol;
	}
	
	private int forceAverage;
	public int getForceAverage(){
		short value = (Short) mToolDataParser.getBusinessItem(ToolDataItem.DMSD_L_Amp).getValue();
		forceAverage = value;
		return forceAverage;
	}
	
	private int strokeAverage;
	public float getStrokeAverage(){
		short value = (Short) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.DMSD_L_S).getValue();
		strokeAverage = value;
		// The raw short is divided by 10, so a stored 153 returns 15.3f.
		return strokeAverage / 10f;
	}
	
	private ToolDataParser mToolDataParser;
	private RivStatusHelper mRivStatusHelper;

}
