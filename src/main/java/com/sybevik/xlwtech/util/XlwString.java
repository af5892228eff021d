/*
 * String and byte helpers: splitting text at the first divider or key-value separator, and
 * converting between bytes, hex text, little-endian ints and dotted IPv4 strings.
 */
package com.sybevik.xlwtech.util;

public class XlwString
{
	public static class StrRet
	{
		public String key = "";
		public String left = "";
		public String value = "";

		StrRet()
		{
		}
	}

	public static StrRet StrGetHeadAndCut(String content, String divider)
	{
		StrRet ret = new StrRet();
		int pos = content.indexOf(divider);
		if (pos < 0)
		{
			ret.left = "";
			ret.key = content;
		} else
		{
			ret.key = content.substring(0, pos);
			// Only one character after pos is skipped, so the divider is treated as one character
			// wide; e.g. "a,b,c" with "," gives key "a" and left "b,c".
			ret.left = content.substring(pos+1);
		}
		return ret;
	}

	public static StrRet StrGetKeyValueAndCut(String content, String equal,
			String divider)
	{
		StrRet ret = new StrRet();
		// The divider is cut first, then the equal sign is searched only in the head; e.g.
		// "ssid=home;pass=x" with "=" and ";" gives key "ssid", value "home", left "pass=x".
		int pos = content.indexOf(divider);
		if (pos < 0)
		{
			ret.left = "";
		} else
		{
			ret.left = content.substring(pos+1);
			content = content.substring(0, pos);
		}
		pos = content.indexOf(equal);
		if (pos < 0)
		{
			ret.key = content;
			ret.value = "";
		} else
		{
			ret.value = content.substring(pos+1);
			ret.key = content.substring(0, pos);
		}
		return ret;
	}

	public static String Bin2HexStr(byte[] data, int offset, int count)
	{
		String ret = "";
		for (int i = 0; i < count; i++)
		{
			ret += String.format("%02x", data[i + offset] & 0xFF);
		}
		return ret;
	}

	public static byte uniteBytes(byte src0, byte src1)
	{
		// Each argument must be one ASCII hex digit or Byte.decode throws NumberFormatException;
		// e.g. '3' and 'c' give 0x30 ^ 0x0c = 0x3c.
		byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
				.byteValue();
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
				.byteValue();
		return (byte) (_b0 ^ _b1);
	}

	public static void HexString2Bytes(String src, byte[] dst, int offset)
	{
		int iLen = src.length();
		byte[] tmp = src.getBytes();
		// Writes iLen / 2 bytes, dropping a trailing odd digit; dst needs that much room from
		// offset.
		for (int i = 0; i < iLen / 2; i++)
		{
			dst[offset + i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
		}
	}

	public static void String2Bytes(String src, byte[] dst, int offset)
	{
		int iLen = src.getBytes().length;
		byte[] tmp = src.getBytes();
		for (int i = 0; i < iLen; i++)
		{
			dst[offset + i] = tmp[i];
		}
	}

	public static void Int2Bytes(int src, byte[] dst, int offset)
	{
		// Little-endian: 0x01020304 is written as 04 03 02 01.
		dst[offset + 0] = (byte) (src & 0xFF);
		dst[offset + 1] = (byte) ((src >> 8) & 0xFF);
		dst[offset + 2] = (byte) ((src >> 16) & 0xFF);
		dst[offset + 3] = (byte) ((src >> 24) & 0xFF);
	}

	public static String int2Ip(int intIp)
	{
		return (intIp & 0xFF) + "." + ((intIp >> 8) & 0xFF) + "."
				+ ((intIp >> 16) & 0xFF) + "." + (intIp >> 24 & 0xFF);
	}
}
