/*
 * Converts between raw device data and addressed fields: parses received bytes, builds read and
 * write requests either by item or by start address and length, and looks up the BusinessItem for
 * an item or an address.
 */
package com.sybevik.r0.device;

public interface IToolDataParser {

    public boolean parse(byte[] data);

    public byte[] writeData(ToolDataItem dataType, int dataContent);

    public byte[] writeData(byte startAddr, int length, int dataContent);

    public BusinessItem getBusinessItem(ToolDataItem dataType);

    public BusinessItem getBusinessItem(int startAddr);

    byte[] readData(ToolDataItem dataType);

    public byte[] readData(byte startAddr, int length);

    public byte[] readAllData();

}
