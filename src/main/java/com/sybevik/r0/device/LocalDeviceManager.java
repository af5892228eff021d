/*
 * Process-wide manager that sends request bytes to devices through the XlwDeviceExt library and
 * routes replies through one shared XlwDeviceListenerImpl. That listener is built with the initial
 * Device and is not rebuilt when switchDevice changes the current device; initConfig is the only
 * place that registers it with the library. Each request method first stores the caller's listener
 * on it, then has ToolDataParser build the bytes and sends them to a device's MAC. The device list
 * grows whenever switchDevice meets an unknown device.
 */
package com.sybevik.r0.device;

import com.sybevik.r0.tools.IToolExceptionListener;
import com.sybevik.r0.user.RivAccountInfo;
import com.sybevik.r0.utils.SybeVikUtils;
import com.sybevik.xlwtech.util.XlwDeviceExt;

import java.util.ArrayList;
import java.util.List;

public class LocalDeviceManager implements ILocalDeviceManager {

    private static ILocalDeviceManager mInstance = null;
    private XlwDeviceListenerImpl mXlwDeviceListener = null;
    private IDevice mCurDevice = null;
    private ToolDataParser toolDataParser = ToolDataParser.getInstance();
    /**
     * Starts out holding the initial device, and getDeviceList returns this same list, so callers
     * also see devices that switchDevice adds later.
     */
    private List<IDevice> deviceList = new ArrayList<>();

    private LocalDeviceManager() {
        mCurDevice = new Device();
        mXlwDeviceListener = new XlwDeviceListenerImpl(mCurDevice);
        deviceList.add(mCurDevice);
    }

    /**
     * Double-checked locking creates the single instance on the first call; every later call
     * returns that instance.
     */
    public static ILocalDeviceManager getInstance() {
        if (mInstance == null) {
            synchronized (LocalDeviceManager.class) {
                if (mInstance == null) {
                    mInstance = new LocalDeviceManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void initConfig() {
        XlwDeviceExt.getInstance().SetXlwDeviceListener(mXlwDeviceListener);
    }

    @Override
    public void connect(IDevice device, IDeviceConnectListener connectListener) {
        // The listener is stored before sending, and the full read request goes to the given
        // device's MAC without making that device current.
        mXlwDeviceListener.setDeviceConnectListener(connectListener);
        byte[] data = ToolDataParser.getInstance().readAllData();
        XlwDeviceExt.getInstance().DoSendLocal(
                device.getDeviceInfo().getMac(), data, data.length);
    }

    @Override
    public void search(IDeviceSearchListener deviceListener) {
        mXlwDeviceListener.setDeviceSearchListener(deviceListener);
        XlwDeviceExt.getInstance().DeviceSearch();
    }

    @Override
    public List<IDevice> getDeviceList() {
        return deviceList;
    }

    @Override
    public IDevice getCurrentDevice() {
        return mCurDevice;
    }

    @Override
    public void getDeviceStatusAsync(IDeviceStatusListener deviceListener) {
    }

    @Override
    public void getToolDataAsync(IToolDataListener deviceListener) {
        // The request covers all data and is sent to the current device's MAC.
        mXlwDeviceListener.addToolDataListener(deviceListener);
        byte[] data = ToolDataParser.getInstance().readAllData();
        XlwDeviceExt.getInstance().DoSendLocal(
                mCurDevice.getDeviceInfo().getMac(), data, data.length);
    }

    @Override
    public void getToolDataAsync(IToolDataListener deviceListener, ToolDataItem toolType) {
        mXlwDeviceListener.addToolDataListener(deviceListener);
        // Only the bytes for toolType are requested, from the current device.
        byte[] data = ToolDataParser.getInstance().readData(toolType);
        XlwDeviceExt.getInstance().DoSendLocal(
                mCurDevice.getDeviceInfo().getMac(), data, data.length);
    }

    @Override
    public void getDeviceSettingsAsync(IDeviceSettingListener deviceListener,
                                       List<ToolDataItem> settingDataType) {
        // With a null or empty list nothing is sent and the listener is not stored.
        if (settingDataType == null || settingDataType.size() <= 0) {
            return;
        }
        BusinessItem item = toolDataParser.getBusinessItem(settingDataType.get(0));
        int startAddr = item.getStartAddr();
        int startLen = item.getLength();
        int dataLen = startLen;
        // compareStart marks the end of the run so far: items at 10 (length 2), 12 (length 4) and
        // 16 (length 1) give a read of 7 bytes from address 10, while an item at 20 after the
        // first two lies beyond 16 and ends the call without sending.
        int compareStart = startAddr + startLen;
        // Items must follow one another so they can be read in one request
        for (int i = 1; i < settingDataType.size(); i++) {
            ToolDataItem dataType = settingDataType.get(i);
            BusinessItem newItem = toolDataParser.getBusinessItem(dataType);
            // Only a start beyond the running end stops the request; an item that starts earlier
            // or overlaps is accepted and its full length is still added.
            if (newItem.getStartAddr() > compareStart) {
                return;
            }
            // compareStart moves to the end of this item.
            compareStart += newItem.getLength();
            dataLen += newItem.getLength();
        }
        mXlwDeviceListener.setDeviceSettingListener(deviceListener);
        // The cast keeps only the low 8 bits of startAddr, so an address of 300 is sent as 44.
        byte[] data = ToolDataParser.getInstance().readData((byte) startAddr, dataLen);
        XlwDeviceExt.getInstance().DoSendLocal(
                mCurDevice.getDeviceInfo().getMac(), data, data.length);
    }

    @Override
    public void startCatchException(IToolExceptionListener exceptionListener) {
        mXlwDeviceListener.setToolExceptionListener(exceptionListener);
    }

    @Override
    public void reset(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        // The current device is reset first, and then the XlwDeviceExt library is released and
        // initialised again.
        mCurDevice.reset(accountInfo, deviceInfo);
        XlwDeviceExt.getInstance().LibraryRelease();
        XlwDeviceExt.getInstance().LibraryInit();
    }

    @Override
    public IDevice switchDevice(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        DeviceInfo devInfo = mCurDevice.getDeviceInfo();
        // If deviceInfo matches the current device, that device is returned as it is, with no
        // reset.
        if (!SybeVikUtils.deviceMatch(deviceInfo, devInfo)) {
            // The outgoing device keeps its info; the device switched to is reset with the new info.
            for (IDevice device : deviceList) {
                DeviceInfo info = device.getDeviceInfo();
                if (SybeVikUtils.deviceMatch(deviceInfo, info)) {
                    mCurDevice = device;
                    mCurDevice.reset(accountInfo, deviceInfo);
                    return mCurDevice;
                }
            }
            // A device not found in the list is created, reset, appended to the list and made
            // current.
            mCurDevice = new Device(deviceInfo);
            mCurDevice.reset(accountInfo, deviceInfo);
            deviceList.add(mCurDevice);
            return mCurDevice;
        }
        return mCurDevice;
    }
}
