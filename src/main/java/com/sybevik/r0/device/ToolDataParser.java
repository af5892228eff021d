/*
 * Decodes read-response frames from the tool into a fixed table of BusinessItem objects keyed by
 * start address. It also builds read and write commands for single items or address ranges through
 * ToolDataManager. parse updates the shared items in place, and both getBusinessItem overloads
 * return those same objects, so a reader sees the value from the latest frame that covered its
 * address. The parser keeps no per-frame state, and the table is static, so every instance and
 * caller sees the same values.
 */
package com.sybevik.r0.device;

import com.sybevik.xlwtech.data.ToolDataManager;
import com.sybevik.xlwtech.util.XlwUtils;

import java.util.HashMap;
import java.util.Map;

public class ToolDataParser implements IToolDataParser {
    private static final String TAG = ToolDataParser.class.getSimpleName();

    //类型名称
    public static final String VALUE_TYPE_BYTE = "byte";
    public static final String VALUE_TYPE_SHORT = "short";
    public static final String VALUE_TYPE_INT = "int";
    public static final String VALUE_TYPE_STRING = "String";

    private static ToolDataParser mInstance = null;

    //属性映射
    private static Map<Integer, BusinessItem> ToolDataMap = new HashMap<>();

    //静态初始化
    static {
        // Each key equals its item's start address. The listed lengths fix how many payload bytes
        // parse consumes at that address. Addresses between items, such as 14 to 23, have no
        // entry.
        ToolDataMap.put(0, new BusinessItem(0, 2, VALUE_TYPE_STRING, ToolDataItem.softSn));
        ToolDataMap.put(2, new BusinessItem(2, 2, VALUE_TYPE_STRING, ToolDataItem.hardSn));
        ToolDataMap.put(4, new BusinessItem(4, 1, VALUE_TYPE_BYTE, ToolDataItem.proDateYear));
        ToolDataMap.put(5, new BusinessItem(5, 1, VALUE_TYPE_BYTE, ToolDataItem.proDateMon));
        ToolDataMap.put(6, new BusinessItem(6, 1, VALUE_TYPE_BYTE, ToolDataItem.proDateDay));
        ToolDataMap.put(7, new BusinessItem(7, 1, VALUE_TYPE_BYTE, ToolDataItem.toolType));
        ToolDataMap.put(8, new BusinessItem(8, 4, VALUE_TYPE_STRING, ToolDataItem.snsCode));
        ToolDataMap.put(12, new BusinessItem(12, 4, VALUE_TYPE_INT, ToolDataItem.Jaw_target));
        // These two-byte INT items, like VOL, MAX_CURR and LENGTH_MAX further down, are decoded
        // with the short reader in parseBusinessItem.
        ToolDataMap.put(24, new BusinessItem(24, 2, VALUE_TYPE_INT, ToolDataItem.BP_Vmin));
        ToolDataMap.put(26, new BusinessItem(26, 2, VALUE_TYPE_INT, ToolDataItem.BP_Vmax));
        ToolDataMap.put(36, new BusinessItem(36, 4, VALUE_TYPE_INT, ToolDataItem.Tool_target));
        ToolDataMap.put(45, new BusinessItem(45, 1, VALUE_TYPE_BYTE, ToolDataItem.Light_Auto));
        ToolDataMap.put(46, new BusinessItem(46, 2, VALUE_TYPE_SHORT, ToolDataItem.Light_Torch));
        ToolDataMap.put(50, new BusinessItem(50, 2, VALUE_TYPE_SHORT, ToolDataItem.Tool_rivets_today));
        ToolDataMap.put(68, new BusinessItem(68, 4, VALUE_TYPE_INT, ToolDataItem.totalCount));
        ToolDataMap.put(73, new BusinessItem(73, 1, VALUE_TYPE_BYTE, ToolDataItem.Material_rivet));
        ToolDataMap.put(74, new BusinessItem(74, 2, VALUE_TYPE_SHORT, ToolDataItem.Job_rivets));
        ToolDataMap.put(76, new BusinessItem(76, 1, VALUE_TYPE_BYTE, ToolDataItem.Language));
        ToolDataMap.put(80, new BusinessItem(80, 2, VALUE_TYPE_SHORT, ToolDataItem.Mandrel_count_target));
        ToolDataMap.put(82, new BusinessItem(82, 2, VALUE_TYPE_SHORT, ToolDataItem.Scale_Data));
        ToolDataMap.put(84, new BusinessItem(84, 2, VALUE_TYPE_SHORT, ToolDataItem.JOB_NOK));
        ToolDataMap.put(86, new BusinessItem(86, 2, VALUE_TYPE_STRING, ToolDataItem.DMSD_Code));
        ToolDataMap.put(88, new BusinessItem(88, 2, VALUE_TYPE_STRING, ToolDataItem.Admin_Code));
        ToolDataMap.put(90, new BusinessItem(90, 1, VALUE_TYPE_BYTE, ToolDataItem.STATUS_A));
        ToolDataMap.put(91, new BusinessItem(91, 1, VALUE_TYPE_BYTE, ToolDataItem.STATUS_B));
        ToolDataMap.put(92, new BusinessItem(92, 1, VALUE_TYPE_BYTE, ToolDataItem.STATUS_C));
        ToolDataMap.put(93, new BusinessItem(93, 1, VALUE_TYPE_BYTE, ToolDataItem.STATUS_D));
        ToolDataMap.put(114, new BusinessItem(114, 1, VALUE_TYPE_BYTE, ToolDataItem.DMSD_L_S_T));
        ToolDataMap.put(115, new BusinessItem(115, 1, VALUE_TYPE_BYTE, ToolDataItem.DMSD_L_A_T));
        ToolDataMap.put(116, new BusinessItem(116, 2, VALUE_TYPE_SHORT, ToolDataItem.DMSD_L_S));
        ToolDataMap.put(118, new BusinessItem(118, 2, VALUE_TYPE_SHORT, ToolDataItem.DMSD_L_Amp));
        ToolDataMap.put(120, new BusinessItem(120, 2, VALUE_TYPE_SHORT, ToolDataItem.Job_today));
        ToolDataMap.put(122, new BusinessItem(122, 2, VALUE_TYPE_SHORT, ToolDataItem.JOB_CNT));
        ToolDataMap.put(124, new BusinessItem(124, 4, VALUE_TYPE_INT, ToolDataItem.Jaw_AL_Service_actual));
        ToolDataMap.put(128, new BusinessItem(128, 4, VALUE_TYPE_INT, ToolDataItem.Jaw_ST_Service_actual));
        ToolDataMap.put(132, new BusinessItem(132, 4, VALUE_TYPE_INT, ToolDataItem.Jaw_SS_Service_actual));
        ToolDataMap.put(136, new BusinessItem(136, 4, VALUE_TYPE_INT, ToolDataItem.Tool_Service_actual));
        ToolDataMap.put(140, new BusinessItem(140, 4, VALUE_TYPE_INT, ToolDataItem.JOB_Total));
        ToolDataMap.put(144, new BusinessItem(144, 4, VALUE_TYPE_INT, ToolDataItem.Free_Counter_actual));
        ToolDataMap.put(148, new BusinessItem(148, 2, VALUE_TYPE_SHORT, ToolDataItem.Mandrel_count));
        ToolDataMap.put(150, new BusinessItem(150, 2, VALUE_TYPE_SHORT, ToolDataItem.DMSD_NOK_today));
        ToolDataMap.put(198, new BusinessItem(198, 2, VALUE_TYPE_INT, ToolDataItem.VOL));
        ToolDataMap.put(221, new BusinessItem(221, 1, VALUE_TYPE_BYTE, ToolDataItem.STATUS_A1));
        ToolDataMap.put(226, new BusinessItem(226, 1, VALUE_TYPE_BYTE, ToolDataItem.MODE));
        ToolDataMap.put(230, new BusinessItem(230, 2, VALUE_TYPE_INT, ToolDataItem.MAX_CURR));
        ToolDataMap.put(232, new BusinessItem(232, 2, VALUE_TYPE_INT, ToolDataItem.LENGTH_MAX));
    }

    /**
     * 获取单例实例
     *
     * @return
     */
    public static ToolDataParser getInstance() {
        // Lazy singleton built with double-checked creation. The item table is static in any case,
        // so all instances would share values.
        if (mInstance == null) {
            synchronized (ToolDataParser.class) {
                if (mInstance == null) {
                    mInstance = new ToolDataParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * 解析包含多个属性报文
     *
     * @param data
     * @return false：无法解析的帧类型（非读户数据的返回信息）
     */
    @Override
    public boolean parse(byte data[]) {
        // A frame needs at least a 3-byte prefix, a 2-byte start address at offset 3 and a 2-byte
        // length at offset 5 before the payload at offset 7.
        if (data.length < 7) {
            return false;
        }
        if (data[2] == 5) {
            return false;
        }
        // Only a zero byte at offset 2 is accepted. The check above rejects 5 explicitly, and any
        // other nonzero value is rejected here.
        if (data[2] != 0) {
            return false;
        }
        int startAddr = XlwUtils.byte2Short(data, 3);
        int dataLength = XlwUtils.byte2Short(data, 5);
        int i = 7;
        // The length field is trusted only up to the bytes actually received. A frame that claims
        // 10 payload bytes but carries 6 stops at index 13.
        int dataEndAddr = Math.min(i + dataLength, data.length);
        while (i < dataEndAddr) {
            // Walks the payload and the device address together. For example, with start 90 and
            // length 4, bytes 7 to 10 become STATUS_A, STATUS_B, STATUS_C and STATUS_D. With start
            // 26, BP_Vmax takes 2 bytes, then addresses 28 to 35 are skipped one byte each before
            // Tool_target at 36.
            BusinessItem item = ToolDataMap.get(startAddr);
            int itemLen = 0;
            if (item == null) {
                itemLen = 1;
            } else {
                itemLen = item.getLength();
                // An item may run past the declared length as long as it fits in the array. An
                // item cut off by the array end is not decoded, and the walk stops.
                if (i + itemLen > data.length) {
                    break;
                }
                parseBusinessItem(data, i, item);
            }
            i += itemLen;
            startAddr += itemLen;
        }
        // True means the frame type was accepted, even if no mapped item fell inside it.
        return true;
    }

    /**
     * 读取所有数据
     *
     * @return
     */
    @Override
    public byte[] readAllData() {
        // Requests the 244-byte block from address 0, which covers every mapped item up to
        // LENGTH_MAX ending at 234. 244 does not fit a signed byte, so the cast passes the bit
        // pattern 0xF4.
        return ToolDataManager.readUserSetCmd((byte) 0, (byte) 244);
    }

    /**
     * 读取多个连续属性值
     *
     * @param startAddr
     * @param length
     * @return
     */
    @Override
    public byte[] readData(byte startAddr, int length) {
        // The length is narrowed to a byte, so only its low 8 bits reach the command.
        return ToolDataManager.readUserSetCmd(startAddr, (byte) length);
    }

    /**
     * 读取单个属性值
     * @param dataType
     * @return
     */
    @Override
    public byte[] readData(ToolDataItem dataType) {
        // The item must be in the table; All or Composite give a null item, and the next line then
        // throws. Start addresses above 127, such as 221, become negative bytes that keep the same
        // bit pattern.
        BusinessItem item = getBusinessItem(dataType);
        int startAddr = item.getStartAddr();
        int dataLen = item.getLength();
        return readData((byte) startAddr, dataLen);
    }

    /**
     * 发送连续多个属性码
     *
     * @param startAddr
     * @param length
     * @param dataContent
     * @return
     */
    @Override
    public byte[] writeData(byte startAddr, int length, int dataContent) {
        byte[] conent;
        // Encodes the value at the item's width: 1 byte directly, 2 through short2Byte, 3 as the
        // first three bytes of the int2Byte array, and any other length, including 0, as all four
        // int bytes.
        if (length == 1) {
            conent = new byte[]{(byte) dataContent};
        } else if (length == 2) {
            conent = XlwUtils.short2Byte((short) dataContent);
        } else if (length == 3) {
            byte[] tmpData = XlwUtils.int2Byte(dataContent);
            conent = new byte[]{tmpData[0], tmpData[1], tmpData[2]};
        } else {
            conent = XlwUtils.int2Byte(dataContent);
        }
        // The length sent is the encoded size, not the requested length, so a requested 0 still
        // writes 4 bytes.
        return ToolDataManager.sendUserSetCmd(startAddr, (byte) conent.length, conent);
    }

    /**
     * 发送单个属性码
     * @param data
     * @param dataContent
     * @return
     */
    @Override
    public byte[] writeData(ToolDataItem data, int dataContent) {
        BusinessItem item = getBusinessItem(data);
        // The same byte narrowing as in readData applies to addresses above 127.
        byte startAddr = (byte) item.getStartAddr();
        int len = item.getLength();
        return writeData(startAddr, len, dataContent);
    }

    @Override
    public BusinessItem getBusinessItem(int startAddr) {
        // Only item start addresses hit. An address inside an item, such as 1 within softSn,
        // returns null.
        return ToolDataMap.get(startAddr);
    }

    @Override
    public BusinessItem getBusinessItem(ToolDataItem itemType) {
        BusinessItem item = null;
        // Linear search; null when nothing matches (All, Composite).
        for (Map.Entry<Integer, BusinessItem> entry : ToolDataMap.entrySet()) {
            // HashMap order is unspecified, but each ToolDataItem appears once in the table, so
            // the result does not depend on it.
            if (entry.getValue().getItem().equals(itemType)) {
                item = entry.getValue();
                break;
            }
        }
        return item;
    }

    /**
     * 解析属性值
     *
     * @param data
     * @param dataOffset
     * @param item
     */
    private void parseBusinessItem(byte data[], int dataOffset, BusinessItem item) {
        // The value type chosen in the table decides the decoding. A type matching none of the
        // four constants leaves the item's value unchanged.
        int itemLen = item.getLength();
        String valueType = item.getValueType();
        if (VALUE_TYPE_BYTE.equals(valueType)) {
            item.setValue(data[dataOffset]);
        } else if (VALUE_TYPE_SHORT.equals(valueType)) {
            // Scale_Data is read with byte2ShortH2L, while all other SHORT items use byte2Short.
            if (item.getItem() == ToolDataItem.Scale_Data) {
                item.setValue(XlwUtils.byte2ShortH2L(data, dataOffset));
            } else {
                item.setValue(XlwUtils.byte2Short(data, dataOffset));
            }
        } else if (VALUE_TYPE_INT.equals(valueType)) {
            // A two-byte INT goes through the short reader and is then stored as an int; four-byte
            // INTs use byte2Int.
            if (itemLen == 2) {
                item.setValue((int) XlwUtils.byte2Short(data, dataOffset));
            } else {
                item.setValue(XlwUtils.byte2Int(data, dataOffset));
            }
        } else if (VALUE_TYPE_STRING.equals(valueType)) {
            // String items are stored as hex text of their raw bytes, so softSn's 2 bytes become a
            // 4-character string.
            item.setValue(XlwUtils.bytes2HexString(data, dataOffset, itemLen));
        }
    }

}
