/*
 * Turns a tool warning code into a localized message taken from the app's string resources.
 * setCode stores the code and resolves its message in the same step, and getExceptionMsg returns
 * the message resolved last.
 */
package com.sybevik.r0.tools;

import android.content.Context;

import com.meldavel.common.SystemUtils;
import com.sybevik.r0.R;

public class ToolExceptionData {

    private byte code;
    /**
     * Stays null until setCode has been called.
     */
    private String exceptionMsg;
    /**
     * The app context is taken once, at construction, and is used for every later string lookup.
     */
    public Context mContext = SystemUtils.getAppContext();


    public byte getCode() {
        return code;
    }

    public void setCode(byte code) {
        // Only codes 33 to 44 have messages. Any other code, including 0, gives an empty string
        // rather than null.
        switch (code) {
            case 33:
                exceptionMsg = mContext.getString(R.string.warning_current_over_load);
                break;
            case 34:
                exceptionMsg = mContext.getString(R.string.warning_bp_high_temp);
                break;
            case 35:
                exceptionMsg = mContext.getString(R.string.warning_bp_low_temp);
                break;
            case 36:
                exceptionMsg = mContext.getString(R.string.warning_battery_low_vol);
                break;
            case 37:
                exceptionMsg = mContext.getString(R.string.warning_pcb_high_temp);
                break;
            case 38:
                exceptionMsg = mContext.getString(R.string.warning_pcb_low_temp);
                break;
            case 39:
                exceptionMsg = mContext.getString(R.string.warning_tool_count_full);
                break;
            case 40:
                exceptionMsg = mContext.getString(R.string.warning_free_count_full);
                break;
            case 41:
                exceptionMsg = mContext.getString(R.string.warning_jaw_service);
                break;
            case 42:
                exceptionMsg = mContext.getString(R.string.warning_empty_mandrel_cup);
                break;
            case 43:
                exceptionMsg = mContext.getString(R.string.warning_job_done);
                break;
            case 44:
                exceptionMsg = mContext.getString(R.string.warning_dmsd_nok);
                break;
            default:
                exceptionMsg = "";
        }
        // The code is stored even when it has no message.
        this.code = code;

    }



    public String getExceptionMsg() {
        return exceptionMsg;
    }
}
