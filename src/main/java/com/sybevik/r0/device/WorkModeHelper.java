/*
 * Turns the tool's one-byte MODE value at parser address 226 into a WorkMode and writes a chosen
 * mode back to the tool. refreshStatus reads the value ToolDataParser last decoded, so it shows a
 * new mode only after a frame covering address 226 has been parsed. setWorkMode sends the code
 * through RivSetupHelper and does not change the cached mode itself.
 */
package com.sybevik.r0.device;

public class WorkModeHelper {
    /**
     * Null until refreshStatus runs, and unchanged by setWorkMode, so after a write getWorkMode
     * keeps the old mode until the next refresh.
     */
    private WorkMode workMode;

    private static final byte TimeSetup = 0x11;
    private static final byte FreeCounterSetup = 0x12;
    private static final byte JobModeSetup = 0x13;
    private static final byte SoundSetup = 0x14;
    private static final byte PySetup = 0x15;
    private static final byte ReturnModeSetup = 0x16;
    private static final byte JawServiceSetup = 0x17;
    private static final byte LanguageSetup = 0x18;
    private static final byte LedSetup = 0x19;
    private static final byte MandrelSetup = 0x1a;
    private static final byte DmsdSetup = 0x1b;
    private static final byte WifiSetup = 0x1c;

    /**
     * As a signed byte this is the bit pattern 0x80, which is how it compares against the raw mode
     * byte.
     */
    private static final byte Dmsding = -0x80;
    private static final byte Reset = 0x40;
    private static final byte Idle = 0;

    private static WorkModeHelper mInstance = null;

    private WorkModeHelper(){

    }

    /**
     * Pairs each mode with the raw byte the tool uses for it, so the same codes serve both
     * decoding and writing.
     */
    public enum WorkMode{
        TimeSetup(WorkModeHelper.TimeSetup),
        FreeCounterSetup(WorkModeHelper.FreeCounterSetup),
        JobModeSetup(WorkModeHelper.JobModeSetup),
        SoundSetup(WorkModeHelper.SoundSetup),
        PySetup(WorkModeHelper.PySetup),
        ReturnModeSetup(WorkModeHelper.ReturnModeSetup),
        JawServiceSetup(WorkModeHelper.JawServiceSetup),
        LanguageSetup(WorkModeHelper.LanguageSetup),
        LedSetup(WorkModeHelper.LedSetup),
        MandrelSetup(WorkModeHelper.MandrelSetup),
        DmsdSetup(WorkModeHelper.DmsdSetup),
        WifiSetup(WorkModeHelper.WifiSetup),
        Dmsding(WorkModeHelper.Dmsding),
        Reset(WorkModeHelper.Reset),
        Idle(WorkModeHelper.Idle),
        /**
         * Catch-all for unknown bytes. Its own code 0xFF becomes -1 as a byte and matches no case
         * either.
         */
        Other((byte)0xFF);


        private byte innerCode;

        private WorkMode(byte inner){
            this.innerCode = inner;
        }

        public byte getInnerCode(){
            return innerCode;
        }
    }

    public static WorkModeHelper getInstance() {
        // Lazy singleton created under a class lock. The lock object is RivStatusHelper's class,
        // so it is shared with that helper's creation.
        if (mInstance == null) {
            synchronized (RivStatusHelper.class) {
                if (mInstance == null) {
                    mInstance = new WorkModeHelper();
                }
            }
        }
        return mInstance;
    }

    public void refreshStatus(){
        ToolDataParser parser = ToolDataParser.getInstance();
        // The value is narrowed to a byte so it can be compared with the byte case constants.
        byte mode = (byte)(parser.getBusinessItem(ToolDataItem.MODE).getValue());
        switch (mode){
            case WorkModeHelper.TimeSetup:
                workMode =WorkMode.TimeSetup;
                break;
            case WorkModeHelper.FreeCounterSetup:
                workMode =WorkMode.FreeCounterSetup;
                break;
            case WorkModeHelper.JobModeSetup:
                workMode =WorkMode.JobModeSetup;
                break;
            case WorkModeHelper.SoundSetup:
                workMode =WorkMode.SoundSetup;
                break;
            case WorkModeHelper.PySetup:
                workMode =WorkMode.PySetup;
                break;
            case WorkModeHelper.ReturnModeSetup:
                workMode =WorkMode.ReturnModeSetup;
                break;
            case WorkModeHelper.JawServiceSetup:
                workMode =WorkMode.JawServiceSetup;
                break;
            case WorkModeHelper.LanguageSetup:
                workMode =WorkMode.LanguageSetup;
                break;
            case WorkModeHelper.LedSetup:
                workMode =WorkMode.LedSetup;
                break;
            case WorkModeHelper.MandrelSetup:
                workMode =WorkMode.MandrelSetup;
                break;
            case WorkModeHelper.DmsdSetup:
                workMode =WorkMode.DmsdSetup;
                break;
            case WorkModeHelper.WifiSetup:
                workMode =WorkMode.WifiSetup;
                break;
            case WorkModeHelper.Dmsding:
                workMode =WorkMode.Dmsding;
                break;
            case WorkModeHelper.Reset:
                workMode =WorkMode.Reset;
                break;
            case WorkModeHelper.Idle:
                workMode =WorkMode.Idle;
                break;
            // Any byte not listed, including 0xFF, maps to Other.
            default:
                workMode =WorkMode.Other;
                break;
        }
    }

    public WorkMode getWorkMode(){
        return workMode;
    }

    public void setWorkMode(WorkMode mode){
        // Other has no real device code, so it is never written. Every other mode sends its inner
        // code to MODE.
        if(mode != WorkMode.Other){
            RivSetupHelper.getInstance().writeValue(ToolDataItem.MODE,mode.getInnerCode());
        }
    }
}
