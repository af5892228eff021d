/*
 * Singleton subclass of XlwDevice. DoSendLocal prints the command through XlwUtils.byte2int before
 * sending it through the parent, and DoSendLocalDirect sends it without printing.
 */
package com.sybevik.xlwtech.util;

public class XlwDeviceExt extends XlwDevice {
	private static final String TAG = XlwDeviceExt.class.getSimpleName();
        private static XlwDeviceExt mXlwDeviceExt = null;

        private XlwDeviceExt(){}

        /**
         * Double-checked creation under the class lock.
         */
        public static XlwDeviceExt getInstance() {
            if(mXlwDeviceExt == null) {
                synchronized (XlwDeviceExt.class) {
                    if(mXlwDeviceExt == null) {
                        mXlwDeviceExt = new XlwDeviceExt();
                    }
                }
            }
            return mXlwDeviceExt;
        }

        @Override
	public int DoSendLocal(String mac, byte[] cmd, int len) {
            String num = XlwUtils.byte2int(cmd);
            System.out.println(num);
            // The len argument is not used; the whole array length goes to the parent.
            return super.DoSendLocal(mac,cmd,cmd.length);
        }

        public int DoSendLocalDirect(String mac, byte[] data, int length) {
            return super.DoSendLocal(mac,data,data.length);
        }
}
