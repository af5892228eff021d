/*
 * Callback for tool data that also names its item, start address and length.
 */
package com.sybevik.r0.device;

public interface IToolDataListener {

    void onDataReceive(IDevice device);

    ToolDataItem getToolType();

    int getDataLength();

    int getStartAddr();

}
