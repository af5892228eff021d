package com.sybevik.xlwtech.data;

import com.sybevik.xlwtech.util.XlwString;

public class DataUtils {
    /**
     * Two lower-case hex digits per byte, in array order.
     */
    public static String bytesToHexString(byte[] data) {
        return XlwString.Bin2HexStr(data, 0, data.length);
    }
}
