/*
 * Contract for managing local devices: registering callbacks, searching and connecting, keeping a
 * device list and a current device, and asynchronous requests for status, tool data and settings
 * whose results come back through the given listeners. It also starts exception catching and
 * resets or switches the current device by account and device info.
 */
package com.sybevik.r0.device;

import com.sybevik.r0.tools.IToolExceptionListener;
import com.sybevik.r0.user.RivAccountInfo;

import java.util.List;

public interface ILocalDeviceManager {

    void initConfig();

    void connect(IDevice device, IDeviceConnectListener connectListener);

    void search(IDeviceSearchListener deviceListener);

    List<IDevice> getDeviceList();

    IDevice getCurrentDevice();

    void getDeviceStatusAsync(IDeviceStatusListener deviceListener);

    void getToolDataAsync(IToolDataListener deviceListener);

    void getToolDataAsync(IToolDataListener deviceListener, ToolDataItem tool);

    void getDeviceSettingsAsync(IDeviceSettingListener deviceListener, List<ToolDataItem> settings);

    void startCatchException(IToolExceptionListener exceptionListener);

    void reset(RivAccountInfo accountInfo, DeviceInfo deviceInfo);

    IDevice switchDevice(RivAccountInfo accountInfo, DeviceInfo deviceInfo);

}
