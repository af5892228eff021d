/*
 * Keeps five one-byte status registers in memory and reads and changes single flags in them.
 * refreshStatus fills the registers from the values ToolDataParser has already decoded, and
 * onDataGot overwrites one register from a raw byte. Each flag query or edit first goes through
 * getPosAndContainer, which maps a RivStatusConfig to a position, selects the register that holds
 * it as mCurStatus, and records its ToolDataItem. Callers can then read that item from
 * getCurToolDataType and the edited register from getCurStatus to write the change back.
 */
package com.sybevik.r0.device;

import com.sybevik.r0.common.RivStatus;

public class RivStatusHelper {
    /**
     * Registers for ToolDataItem STATUS_A, STATUS_B, STATUS_C, STATUS_D and STATUS_A1, which sit
     * at parser addresses 90, 91, 92, 93 and 221. Each starts at zero until it is refreshed or
     * set.
     */
    private RivStatus mRivStatusA = new RivStatus((byte) 0);
    private RivStatus mRivStatusB = new RivStatus((byte) 0);
    private RivStatus mRivStatusC = new RivStatus((byte) 0);
    private RivStatus mRivStatusD = new RivStatus((byte) 0);
    private RivStatus mRivStatusA1 = new RivStatus((byte) 0);

    /**
     * Starts as a separate zero register, but after the first getPosAndContainer call it refers to
     * one of the five registers above. setOpen and switchItem therefore change that cached
     * register in place.
     */
    private RivStatus mCurStatus = new RivStatus((byte) 0);

    /**
     * Null until the first flag lookup, and afterwards the register item that the most recent
     * lookup chose.
     */
    private ToolDataItem mCurToolDataType;

    private static RivStatusHelper mInstance = null;

    private RivStatusHelper(){

    }

    /**
     * Lazy singleton with double-checked creation under the class lock, so all callers share one
     * set of registers.
     */
    public static RivStatusHelper getInstance() {
        if (mInstance == null) {
            synchronized (RivStatusHelper.class) {
                if (mInstance == null) {
                    mInstance = new RivStatusHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only copies what the parser has already decoded, so it shows new data only after
     * ToolDataParser.parse has read a frame covering addresses 90 to 93 and 221.
     */
    public void refreshStatus(){
        ToolDataParser parser = ToolDataParser.getInstance();
        mRivStatusA.setData((byte)(parser.getBusinessItem(ToolDataItem.STATUS_A).getValue()));
        mRivStatusB.setData((byte)(parser.getBusinessItem(ToolDataItem.STATUS_B).getValue()));
        mRivStatusC.setData((byte)(parser.getBusinessItem(ToolDataItem.STATUS_C).getValue()));
        mRivStatusD.setData((byte)(parser.getBusinessItem(ToolDataItem.STATUS_D).getValue()));
        mRivStatusA1.setData((byte)(parser.getBusinessItem(ToolDataItem.STATUS_A1).getValue()));

    }

    /**
     * Every DataContainer constant selects a register. A null container matches no branch and
     * leaves status null, so setData throws a NullPointerException.
     */
    public void onDataGot(DataContainer container,byte data){
        RivStatus status = null;
        if(container == DataContainer.A){
            status = mRivStatusA;
        }else if(container == DataContainer.B){
            status = mRivStatusB;
        }else if(container == DataContainer.C){
            status = mRivStatusC;
        }else if(container == DataContainer.D){
            status = mRivStatusD;
        }else if(container == DataContainer.A1){
            status = mRivStatusA1;
        }
        status.setData(data);
    }

    public boolean isOpen(RivStatusConfig dataType){
        // Calling this also switches mCurStatus to the register that holds the flag, so the check
        // runs against the right register.
        int pos = getPosAndContainer(dataType);
        return mCurStatus.isEnabled(pos);
    }

    public RivStatus getCurStatus(){
        return mCurStatus;
    }

    /**
     * Returns the whole register after the edit so the caller can send it to the tool;
     * getCurToolDataType names the item it belongs to.
     */
    public RivStatus setOpen(RivStatusConfig dataType,boolean isOpen){
        int pos = getPosAndContainer(dataType);
        mCurStatus.setItem(pos,isOpen);
        return mCurStatus;
    }

    public RivStatus switchItem(RivStatusConfig dataType){
        int pos = getPosAndContainer(dataType);
        mCurStatus.switchItem(pos);
        return mCurStatus;
    }

    public ToolDataItem  getCurToolDataType(){
        return mCurToolDataType;
    }

    /**
     * Maps a flag to its position and register, and as a side effect sets mCurStatus and
     * mCurToolDataType. For example, B_JAW gives position 4 in STATUS_B and makes mRivStatusB
     * current. A config with no case returns position 0, reports STATUS_B and leaves mCurStatus on
     * whichever register was last selected.
     */
    private int getPosAndContainer(RivStatusConfig dataType){
        int pos = 0;
        ToolDataItem dataItem = ToolDataItem.STATUS_B;
        switch (dataType) {
            case B_JOB_MODE_A:
                pos = 6;
                dataItem = ToolDataItem.STATUS_B;
                mCurStatus = mRivStatusB;
                break;
            case B_JOB_MODE_B:
                pos = 1;
                dataItem = ToolDataItem.STATUS_B;
                mCurStatus = mRivStatusB;
                break;
            case B_JOB_OK:
                pos = 6;
                dataItem = ToolDataItem.STATUS_A1;
                mCurStatus = mRivStatusA1;
                break;
            case B_DMSD_NOK:
                pos = 4;
                dataItem = ToolDataItem.STATUS_A1;
                mCurStatus = mRivStatusA1;
                break;
            case B_DMSD_F_S:
                pos = 3;
                dataItem = ToolDataItem.STATUS_A1;
                mCurStatus = mRivStatusA1;
                break;
            case B_DMSD_F_S_A:
                pos = 1;
                dataItem = ToolDataItem.STATUS_A1;
                mCurStatus = mRivStatusA1;
                break;
            case B_WIFI_LIAN:
                pos = 0;
                dataItem = ToolDataItem.STATUS_A1;
                mCurStatus = mRivStatusA1;
                break;
            case B_TOOL_RETURN_AUTO:
                pos = 7;
                dataItem = ToolDataItem.STATUS_A;
                mCurStatus = mRivStatusA;
                break;
            case B_KEY_SOUND:
                pos = 0;
                dataItem = ToolDataItem.STATUS_A;
                mCurStatus = mRivStatusA;
                break;
            case B_WAR_SOUND:
                pos = 1;
                dataItem = ToolDataItem.STATUS_A;
                mCurStatus = mRivStatusA;
                break;
            case B_Light_Auto:
                pos = 4;
                dataItem = ToolDataItem.STATUS_A;
                mCurStatus = mRivStatusA;
                break;
            case B_Light_Torch:
                pos = 3;
                dataItem = ToolDataItem.STATUS_A;
                mCurStatus = mRivStatusA;
                break;
            case B_DMSD:
                pos = 7;
                dataItem = ToolDataItem.STATUS_B;
                mCurStatus = mRivStatusB;
                break;
            case B_TOOL_SERVICE:
                pos = 5;
                dataItem = ToolDataItem.STATUS_B;
                mCurStatus = mRivStatusB;
                break;
            case B_JAW:
                pos = 4;
                dataItem = ToolDataItem.STATUS_B;
                mCurStatus = mRivStatusB;
                break;
            case B_JOB:
                pos = 3;
                dataItem = ToolDataItem.STATUS_B;
                mCurStatus = mRivStatusB;
                break;
            case B_FREE_CNT:
                pos = 2;
                dataItem = ToolDataItem.STATUS_B;
                mCurStatus = mRivStatusB;
                break;
            case B_DMSD_PINCODE:
                pos = 5;
                dataItem = ToolDataItem.STATUS_C;
                mCurStatus = mRivStatusC;
                break;
            default:
                break;
        }
        mCurToolDataType = dataItem;
        return pos;
    }

    /**
     * Picks which register onDataGot overwrites. A1 refers to the STATUS_A1 register, not to
     * STATUS_A.
     */
    public enum DataContainer{
        A,
        B,
        C,
        D,
        A1
    }
}
