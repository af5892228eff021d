/*
 * Describes one addressed field of device data: its start address, byte length, a value-type tag,
 * the ToolDataItem it belongs to and a current value. The address is also stored as separate low
 * and high bytes, computed once at construction, and the value starts as a zero or empty value of
 * the tagged type.
 */
package com.sybevik.r0.device;

public class BusinessItem {

    private ToolDataItem item;
    private int startAddr;
    private int length;
    private Object value;
    private byte startAddrLow;

    private byte startAddrHigh;
    // Byte/String/Int/Short
    private String valueType;

    /**
     * The type tag is matched case-sensitively against "byte", "short", "int" and "String"; any
     * other tag leaves value null.
     */
    public BusinessItem(int startAddr, int length, String valueType, ToolDataItem item) {
        this.item = item;
        this.startAddr = startAddr;
        this.length = length;
        this.valueType = valueType;
        // The low byte keeps the lowest 8 bits and the high byte the next 8, so startAddr 0x1234
        // gives 0x34 and 0x12; bits above 16 are dropped.
        this.startAddrLow = (byte) startAddr;
        this.startAddrHigh = (byte) (startAddr >> 8);

        if ("byte".equals(valueType)) {
            value = (byte) 0;
        } else if ("short".equals(valueType)) {
            value = (short) 0;
        } else if ("int".equals(valueType)) {
            value = 0;
        } else if ("String".equals(valueType)) {
            value = "";
        }
    }

    public BusinessItem(int startAddr, int length) {
        this(startAddr, length, "byte", ToolDataItem.softSn);
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public int getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(int startAddr) {
        // Only startAddr changes; the low and high bytes keep the values derived at construction
        // until their own setters are called.
        this.startAddr = startAddr;
    }

    public void setStartAddrLow(byte startAddrLow) {
        this.startAddrLow = startAddrLow;
    }

    public byte getStartAddrLow() {
        return startAddrLow;
    }

    public byte getStartAddrHigh() {
        return startAddrHigh;
    }

    public void setStartAddrHigh(byte startAddrHigh) {
        this.startAddrHigh = startAddrHigh;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public ToolDataItem getItem() {
        return item;
    }

    public void setItem(ToolDataItem item) {
        this.item = item;
    }

}
