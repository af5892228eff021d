/*
 * Shared constants: server base URLs selected by the compile-time DEV flag, preference keys, a
 * device write delay, and the placeholder strings and unit suffixes used when values are shown.
 */
package com.sybevik.r0.common;

public class RivConstant {

    public static final boolean DEV = false;

    public static final String BASE_URL_DEV = "http://app.vendor.example:8081/";
    public static final String BASE_URL_REL = "http://app.vendor.example/";

    /**
     * DEV is a compile-time false, so this returns BASE_URL_REL.
     */
    public static final String getBaseUrl() {
        if (DEV) {
            return BASE_URL_DEV;
        }

        return BASE_URL_REL;
    }


    // setup
    public static final String CURRENT_ACTIVE_FILE = "current_active_file";
    public static final String SP_USER_NAME = "user_name";
    public static final String SP_USER_PWD = "user_pwd";


    public static final int DEVICE_WRITE_DELAY = 500;


    // unit
    public static final String TIME_UNAVAILABLE = "--:--";
    public static final String TIME_SEPERATOR = ":";
    /**
     * RivFileConfigHelper also uses this value as the active-file name when no file is recorded.
     */
    public static final String DATA_UNAVAILABLE = "-";
    public static final String DATA_UNAVAILABLE_WITH_SEPERATOR = "-/-";
    public static final String PERCENT_100_UNIT = "%";
    public static final String STROKE_UNIT = "mm";
    public static final String FORCE_UNIT = "N";

    public static final String FILE_OP_TYPE = "file_op_type";
}
