/*
 * Empty base listener that asks for the Composite item with start address 0 and length 0 and does
 * nothing on receive. Subclasses override the parts they need.
 */
package com.sybevik.r0.device;

/**
 * 监听器封装实现（可根据需要继承它）
 */
public class ToolDataListener implements IToolDataListener {

    @Override
    public void onDataReceive(IDevice device) {

    }

    @Override
    public ToolDataItem getToolType() {
        return ToolDataItem.Composite;
    }

    @Override
    public int getStartAddr() {
        return 0;
    }

    @Override
    public int getDataLength() {
        return 0;
    }
}
