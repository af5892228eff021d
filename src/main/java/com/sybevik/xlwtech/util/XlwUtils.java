/*
 * Static helpers for a device protocol. They build text commands of the form
 * xcmd_req:<reqid>:cmd=...,oid=<mac>,opass=<password>, convert between bytes, shorts, ints and hex
 * text in both byte orders, compute a battery charge percentage from parsed tool data, and look up
 * a material name in app resources. getCodeByString depends on two of them: string2byte reverses
 * the byte order and byte2Short reads the low byte first, so together they read four hex digits as
 * a big-endian value.
 */
package com.sybevik.xlwtech.util;

import android.content.Context;

import com.meldavel.common.SystemUtils;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class XlwUtils {
	
	public final static boolean SETTIMEOUT = true;//设置命令超时
	public final static long TIMEOUT = 3000;//设置命令超时
	public final static int TIMEOUT_RETRY_TIMES = 3;//设置命令超时后重试次数

	public static final String monSendErrorMsg = "SuibApp_monSendErrorMsg";
	
	private static final String TAG =  XlwUtils.class.getSimpleName();
	
	public static String mNetGateway = "-^^";
	public static String mSSID = "noNet";
	
	private static String mType = "wplug";
	
	public static String getDeviceQueryCmd(final String mac, final int reqid,final String remotepwd){
		// Each builder fills reqid first, then the device id (mac), then the password, in the
		// order of the format's placeholders, and keeps the trailing comma.
		String DeviceCmd =  "xcmd_req:%d:cmd=query,oid=%s,opass=%s,"; 
		return String.format(DeviceCmd, reqid,mac,remotepwd);
	}
	
	public static String getRecordStartCmd(final String mac, final int reqid,final String remotepwd){
		String recordStartCmd = "xcmd_req:%d:cmd=uarttx,data=0201,oid=%s,opass=%s,";// 启动数据记录 0201
		return String.format(recordStartCmd,reqid,mac,remotepwd);
	}
	
	public static String getRecordStopCmd(final String mac, final int reqid,final String remotepwd){
		String recordStopCmd = "xcmd_req:%d:cmd=uarttx,data=0200,oid=%s,opass=%s,";// 停止数据记录0200
		return String.format(recordStopCmd,reqid,mac,remotepwd);
	}
	
	public static String getLightOnCmd(final String mac, final int reqid,final String remotepwd){
		String lightONCmd = "xcmd_req:%d:cmd=uarttx,data=0301,oid=%s,opass=%s,";// 打开照明
		return String.format(lightONCmd,reqid,mac,remotepwd);
	}
	
	public static String getLightOffCmd(final String mac, final int reqid,final String remotepwd){
		String lightOffCmd = "xcmd_req:%d:cmd=uarttx,data=0300,oid=%s,opass=%s,";// 关闭照明
		return String.format(lightOffCmd,reqid,mac,remotepwd);
	}
	
	public static String getAirConditioningCmd(final String mac, final int reqid,final String cmddata,final String remotepwd){
		// cmddata goes between reqid and mac, so the argument order passed to format differs from
		// the parameter order.
		String AirConditioning = "xcmd_req:%d:cmd=uarttx,data=%s,oid=%s,opass=%s,";// 空调
		return String.format(AirConditioning,reqid,cmddata,mac,remotepwd);
	}
	
	public static String getTimerQueryCmd(final String mac, final int reqid,final String remotepwd){
		String queryTimeCmd = "xcmd_req:%d:cmd=timerquery,oid=%s,opass=%s,";
		return String.format(queryTimeCmd, reqid,mac,remotepwd);
	}
	
	public static String getTimerDeleteCmd(final String mac, final int reqid, final int deleteid,final String remotepwd){
		//定时器删除命令
		String deleteTimerCmd = "xcmd_req:%d:cmd=timerdel,tid=%d,oid=%s,opass=%s,";
		// The timer id goes between reqid and mac.
		return String.format(deleteTimerCmd,reqid,deleteid,mac,remotepwd);
	}
	//把字节转换输出十六进制字符
	public static String byte2hex(final byte[] buffer){
		String h = "";
		for (byte element : buffer) {
			// Each single-digit result gets a leading zero and every value is preceded by a space,
			// so {0x05, 0x1A} gives " 05 1a".
			String temp = Integer.toHexString((int) element);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			h = h + " " + temp;
		}
		return h;
	}
	
	//把字节转换输出整数字符
	public static String byte2int(final byte[] buffer){
		String h = "";
		for (byte element : buffer) {
			String temp = Integer.toString((int) element);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			h = h + " " + temp;
		}
		return h;
	}
	
	public static int getShortHigh(int v) {
		int byte_High = 0;
		// Values up to 128 give 0, and larger ones give v>>8, so 300 gives 1.
		if(v <= 128)
			byte_High = 0x0;
		else
			byte_High = (v>>8);
		
		return byte_High;
	}
	
	public static int getShortLower(int v) {
		int byte_Lower = v;
	
		
		return byte_Lower;
	}
	
	public static int getHighAndLower(byte high,byte Lower) {
	   
		
		int celPos = 0;
		
		
		// The high byte is read unsigned: (0xFF,0x10) gives 65296.
		int h = (high & 0xFF) << 8;
		
		// Adding 256 to a negative byte gives its unsigned value: -16 becomes 240, so (0x01, 0xF0)
		// yields 256 + 240 = 496.
		int l = ((int) Lower >= 0) ?(int)Lower :  Lower+256;
		celPos = h + l ;
		
		
		return celPos;
	}
	
	public static int getByteArrayToInt(byte[] bArray)
	{
		    int value = 0;
		    int len = bArray.length;
	
		    for(int i=0; i<len; i++)
		    {
		        // Byte i fills the bits from 8*i upward, so the array is read low byte first:
		        // {0x34, 0x12} gives 0x1234 = 4660.
		        int shift = i*8;
		        value += (bArray[i] & 0x0FF) << shift;
		    }
	
		    return value&0xFFFFFFFF;
	}
	
	public static void sendSetTimeCmd(String mac, int reqid) {
		Date currentTime = new Date(); 
    	SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");  
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		formatter.format(currentTime); 
	}
	
	/** 
	* 本方法把byte数组按高位在低地址，低位在高地址的顺序转为Short值。
	*/
	public static short byte2ShortH2L(byte[] b) {
		// b[0] is the high byte, so {0x12, 0x34} gives 0x1234. The array needs at least two bytes.
		return (short)((b[0]&0xFF) <<8 | b[1]&0xFF);
	}
	
	/** 
	* 本方法把byte数组按高位在低地址，低位在高地址的顺序转为Short值。
	*/
	public static short byte2ShortH2L(byte[] b, int offset) {
		return (short)((b[offset]&0xFF) <<8 | b[offset+1]&0xFF);
	}
	
	/** 
	* 本方法把Short值按低位在低地址，高位在高地址的顺序转为byte数组。
	*/
	public static byte[] short2Byte(short s){
		// Low byte first, so 0x1234 gives {0x34, 0x12}, which byte2Short turns back into 0x1234.
		return new byte[]{(byte)s, (byte)(s>>8) };
	}
	
	/** 
	* 本方法把Short值按低位在低地址，高位在高地址的顺序写入byte数组。
	*/
	public static void short2Byte(short s, byte[] b, int offset) {
		b[offset] = (byte)s;
		b[offset+1] = (byte)(s>>8);
	}
	
	/** 
	* 本方法把byte数组按高位在高地址，低位在低地址的顺序转为Short值。
	*/
	public static short byte2Short(byte[] b) {
		return (short)((b[1]&0xFF) <<8 | b[0]&0xFF);
	}
	
	/** 
	* 本方法把byte数组按高位在高地址，低位在低地址的顺序转为Short值。
	*/
	public static short byte2Short(byte[] b, int offset) {
		return (short)((b[offset+1]&0xFF) <<8 | b[offset]&0xFF);
	}

	/** 
	 * 本方法把byte数组按高位在高地址，低位在低地址的顺序转为Int值。
	 */
	public static int byte2Int(byte[] b) {
		// {0x78, 0x56, 0x34, 0x12} gives 0x12345678. Masking each byte with 0xFF keeps sign bits
		// from spreading.
		return (b[3]&0xFF) <<24 | (b[2]&0xFF) <<16 | (b[1]&0xFF) <<8 | b[0]&0xFF;
	}
	
	/** 
	 * 本方法把byte数组按高位在高地址，低位在低地址的顺序转为Int值。
	 */
	public static int byte2Int(byte[] b, int offset) {
		// Java evaluates operands left to right, so offset++ steps through four bytes from least
		// to most significant.
		return b[offset++]&0xFF | (b[offset++]&0xFF) <<8
				| (b[offset++]&0xFF) <<16 | (b[offset++]&0xFF) <<24;
	}
	
	/** 
	 * 本方法把Int值按低位在低地址，高位在高地址的顺序转为byte数组。
	 */
	public static byte[] int2Byte(int value) 
	{ 
			byte[] dest = new byte[4];
			dest[0] = (byte)value; 
			dest[1] = (byte)(value >> 8); 
			dest[2] = (byte)(value >> 16); 
			dest[3] = (byte)(value >> 24); 
			return dest;
	}
	
	/** 
	 * 本方法把Int值按低位在低地址，高位在高地址的顺序写入byte数组。
	 */
	public static void int2Byte(int value, byte[] dest, int offset) 
	{ 
			dest[offset++] = (byte)value; 
			dest[offset++] = (byte)(value >> 8); 
			dest[offset++] = (byte)(value >> 16); 
			dest[offset++] = (byte)(value >> 24); 
	}
	
	/**
	   * 把byte数组从高地址到低地址依次转为十六进制字符串并拼接。
	   */
	public static String bytes2HexString(byte[] buf, int offset, int length) {
		// length becomes the last index, offset+length-1, and the loop walks down to offset. So
		// buf {0x01, 0xAB} with offset 0 and length 2 gives "ab01".
		length += offset - 1;
		StringBuilder buffer = new StringBuilder();
		for (int i = length; i >= offset; i--) {
			String s = Integer.toHexString(buf[i] & 0xFF);
			if (s.length() == 1) {
				buffer.append("0").append(s.toLowerCase());
			} else {
				buffer.append(s.toLowerCase());
			}
		}
		return buffer.toString();
	}
	
	public static float getPowerCharge(){
		float ret = 0.0f;
		// Each item's value is cast to Integer, so all three items must hold Integer values.
		int curVol = (Integer)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.VOL).getValue();
		int minV = (Integer)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.BP_Vmin).getValue();
		int maxV = (Integer)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.BP_Vmax).getValue();
		// A voltage at or below minV gives 0 and one at or above maxV gives 100; values in between
		// scale linearly to a percentage with two decimals. For minV 3000, maxV 4200 and curVol
		// 3600, the ratio is 0.5, and round(5000)/100 gives 50.0.
		if(curVol <= minV){
			ret = 0.0f;
		}else if(curVol > minV && curVol < maxV) {
			ret = (float)(curVol-minV)/(maxV-minV);
			ret = Math.round(ret*10000)/100F;
		}else {
			ret = 100.0f;
		}
		return ret;
	}
	
	public static String getMaterial(byte material){
		Context c = SystemUtils.getAppContext();
		// Codes other than 0, 1 and 2 fall back to material_al, the same as 0.
		int retRes = R.string.material_al;
        switch (material) {
            case 0x00:
            	retRes = R.string.material_al;
                break;
            case 0x01:
            	retRes = R.string.material_st;
                break;
            case 0x02:
            	retRes = R.string.material_ss;
                break;
            default:
                break;
        }
        return c.getString(retRes);
	}
	
	/**
	 * 将16进制字符串转换为byte数组，字节顺序倒置
	 * e.g. "0000613d7a998baa01000306"
	 * @param hexString 16进制字符串
	 * @return 字符串对应的byte数组
	 */
	private static byte[] string2byte(String hexString){
		byte[] bytes = null;
		if(StringUtils.isEmpty(hexString)){
			return bytes;
		}
		// Uppercasing lets charToByte find a to f in its uppercase digit table.
		hexString = hexString.toUpperCase();
		// Each pair of characters forms one byte, and an odd trailing character is ignored.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		bytes = new byte[length];
		// Pair i is stored at index length-i-1, so the first pair of the text ends up last: "1234"
		// gives {0x34, 0x12}.
		for (int i = length - 1; i >= 0; i--) {
			int pos = i * 2;
			bytes[length-i-1] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return bytes;
	}
	
	/**
	 * 将char转换为byte
	 * @param c char
	 * @return byte
	 */
	private static byte charToByte(char c){
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
	public static short getCodeByString(String str){
		if(StringUtils.isEmpty(str)){
			return (short)0;
		}
		// Only exactly four characters are converted, and "1234" gives 0x1234. Any other length
		// gives 0.
		if(str.length() == 4){
			byte[] bytes = string2byte(str);
			return byte2Short(bytes);
		}
		return (short)0;
	}
}
