/*
 * Turns callbacks from an XlwDevice link into calls on the app's own device listeners. Each
 * received frame is parsed by the shared ToolDataParser singleton, and its values are handed to
 * UploadData. If a connect request is pending, the frame is treated as its reply. Otherwise it
 * goes to the exception listener, to at most one matching tool-data listener and, for frames
 * starting at the MAX_CURR address, to the setting listener. Search and connect listeners are
 * one-shot and are cleared after their first callback, while tool-data listeners live in one list
 * shared through ListenerThreadLocal.
 */
package com.sybevik.r0.device;

import android.util.Log;

import com.meldavel.common.SystemUtils;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.main.model.UploadData;
import com.sybevik.r0.tools.IToolExceptionListener;
import com.sybevik.r0.tools.ToolExceptionData;
import com.sybevik.r0.user.RivAccount;
import com.sybevik.xlwtech.util.XlwDevice;
import com.sybevik.xlwtech.util.XlwUtils;

import java.util.ArrayList;
import java.util.List;

public class XlwDeviceListenerImpl implements XlwDevice.XlwDeviceListener {

	private static final String TAG = XlwDeviceListenerImpl.class.getSimpleName();
	
	private IDeviceSearchListener mDeviceSearchListener = null;
	private IDeviceConnectListener mDeviceConnectListener = null;
	private IDeviceStatusListener mDeviceStatusListener = null;
	/**
	 * Holds the same list that ListenerThreadLocal hands out, so it is re-read from there before
	 * each use rather than trusted as a private copy.
	 */
	private volatile List<IToolDataListener> mToolDataListenerList = null;
	private IDeviceSettingListener mDeviceSettingListener = null;
	private IDeviceStatusListener mStatusListener;
	private IToolExceptionListener mToolExceptionListener = null;

	private IToolDataParser mToolDataParser;

	private IDevice mDevice = null;

	public XlwDeviceListenerImpl(IDevice device) {
		mStatusListener = null;
		this.mDevice = device;
		// The parser is a singleton, so the values read after parse() are whatever the most recent
		// parse left in it.
		mToolDataParser = ToolDataParser.getInstance();
		mToolDataListenerList = ListenerThreadLocal.get();
	}
	
	public void setDeviceSearchListener(IDeviceSearchListener deviceSearchListener) {
		mDeviceSearchListener = deviceSearchListener;
	}
	
	public void setDeviceStatusListener(IDeviceStatusListener statusListener) {
		this.mStatusListener = statusListener;
	}

	/**
	 * Duplicates are skipped by equals(), so adding the same listener twice keeps one entry and it
	 * is notified once.
	 */
	public void addToolDataListener(IToolDataListener toolDataListener) {
		mToolDataListenerList = ListenerThreadLocal.get();
		if (!mToolDataListenerList.contains(toolDataListener)) {
			mToolDataListenerList.add(toolDataListener);
		}
	}
	
	public void setToolExceptionListener(IToolExceptionListener listener){
		mToolExceptionListener = listener;
	}

	
	public void setDeviceSettingListener(IDeviceSettingListener deviceSettingListener) {
		mDeviceSettingListener = deviceSettingListener;
	}
	
	public void setDeviceConnectListener(IDeviceConnectListener deviceConnectListener) {
		mDeviceConnectListener = deviceConnectListener;
	}

	@Override
	public void onStatusChange(String mac, int status) {
	}

	@Override
	public void onReceive(String mac, byte[] data, int length) {
		// Null or empty arrays are dropped here; the declared length is checked against the array
		// later, in parseReturnValue.
		if (data != null && data.length > 0) {
			parseReturnValue(data, length);
		}
	}

	@Override
	public boolean onSearchFound(String mac, String ip, String ver, String cap,
			String ext, String sn) {
		Log.d("ProblemLocation", "XlwDeviceListenerImpl onSearchFound, mac:" + mac + ", ip:" + ip + ", sn:" + sn);
		boolean stateOk = false;
		// Only reports when a listener is waiting and a device was given. An empty mac still
		// notifies, with an empty list, and the method returns false.
		if (mDeviceSearchListener != null && mDevice != null) {
			List<IDevice> devices = new ArrayList<IDevice>();
			if (!StringUtils.isEmpty(mac)) {
				DeviceInfo deviceInfo = new DeviceInfo(null, mac, ip);
				IDevice device = new Device(deviceInfo);
				devices.add(device);
				stateOk = true;
			}
			mDeviceSearchListener.onSearchFound(devices);
			// One-shot: later search results reach no one until a new listener is set.
			mDeviceSearchListener = null;
			Log.d("ProblemLocation", "XlwDeviceListenerImpl onSearchFound end, mDeviceSearchListener:" + mDeviceSearchListener + ", mDevice:" + mDevice);
		}
		return stateOk;
	}

	@Override
	public boolean onSmartFound(String mac, String ip, String vendor, String deviceSN) {
		return false;
	}
	
	@Override
	public void onSendError(String mac, int errorCode, int errorType) {
		Log.d("ProblemLocation", "XlwDeviceListenerImpl onSendError, mac:" + mac + ", mDeviceConnectListener:" + mDeviceConnectListener);
		if (mDeviceConnectListener != null) {
			// A send error while connecting is reported as a failed connection, with an empty
			// serial and a count of 0, and the listener is then dropped.
			mDeviceConnectListener.onConnected(false, "", 0);
			mDeviceConnectListener = null;
		}
	}
	
	/**
	 * 解析工具返回的数据并分发给监听者
	 */
	private void parseReturnValue(byte[] data, int length) {
		
		// A length larger than the array skips the frame. For example, length 20 with a 16-byte
		// array is ignored.
		if (data.length >= length) {
			boolean parseSuccess = mToolDataParser.parse(data);
			if (parseSuccess) {
			    int force = ((Integer) (mToolDataParser.getBusinessItem(ToolDataItem.MAX_CURR).getValue())).intValue();
			    int stroke = ((Integer) (mToolDataParser.getBusinessItem(ToolDataItem.LENGTH_MAX).getValue())).intValue();
			    short todaynum = ((Short) (mToolDataParser.getBusinessItem(ToolDataItem.Job_today).getValue())).shortValue();
			    short noknum = ((Short) (mToolDataParser.getBusinessItem(ToolDataItem.JOB_NOK).getValue())).shortValue();
			    Byte toolType = ((Byte) (mToolDataParser.getBusinessItem(ToolDataItem.toolType).getValue())).byteValue();
			    int numberOfTotalCounter = ((Integer) (mToolDataParser.getBusinessItem(ToolDataItem.totalCount).getValue())).intValue();
			    int totalJobCounter = ((Integer) (mToolDataParser.getBusinessItem(ToolDataItem.JOB_Total).getValue())).intValue();
			    String softwareSN =  (String) (mToolDataParser.getBusinessItem(ToolDataItem.snsCode).getValue());
			    String adminCode =  (String) (mToolDataParser.getBusinessItem(ToolDataItem.Admin_Code).getValue());
			    String dmsdCode =  (String) (mToolDataParser.getBusinessItem(ToolDataItem.DMSD_Code).getValue());
			    
			    //收集数据上传至服务器
			    UploadData.getInstance().collectDailyData(
			    		RivAccount.getInstance(SystemUtils.getAppContext()).getCurAccountInfo(),
			    		LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo(),
			    		data, length, force, stroke, todaynum, noknum, toolType, numberOfTotalCounter, totalJobCounter,
			    		softwareSN, adminCode, dmsdCode);
			    
				// With no pending connect, the frame is ordinary data. With one pending, it is
				// taken as the reply to the connect request.
				if (mDeviceConnectListener == null) {
					
					parseExceptionData();
					// The frame carries its start address at byte offset 3 and its data length at
					// offset 5.
					int startAddr = XlwUtils.byte2Short(data, 3);
					int addr = startAddr;
					int dataLen = XlwUtils.byte2Short(data, 5);
					
					BusinessItem item = null;
					// Walks upward from startAddr until the parser knows an item at that address.
					// If startAddr has none but startAddr+1 has, that item is used.
					do {
						item = ToolDataParser.getInstance().getBusinessItem(addr++);
					}while(item == null);
					
					ToolDataItem dataType = item.getItem();
					int firstDataLen = item.getLength();
					boolean isComposite = false;
					// A frame longer than its first item spans several items. For example, a first
					// item of length 2 in a frame with dataLen 10 is composite and is matched by
					// address and length; otherwise the item type is used.
					if (firstDataLen < dataLen) {
						isComposite = true;
					}
					
					mToolDataListenerList = ListenerThreadLocal.get();
					int len = mToolDataListenerList.size();
					// Iterating from the end lets remove(i) run without shifting entries still to
					// be visited. break ensures only the first match is notified.
					for(int i = len - 1; i >= 0; i--){
						IToolDataListener listener = mToolDataListenerList.get(i);
						if (listener == null) {
							// remove(Object) with null deletes a null entry from the list.
							mToolDataListenerList.remove(listener);
							continue;
						}
						
						// Each request adds its listener again, so the answered one is removed.
						if (isComposite) {
							if (startAddr == listener.getStartAddr() && dataLen == listener.getDataLength()) {
								mToolDataListenerList.remove(i);
								listener.onDataReceive(mDevice);
								break;
							}
						} else {
							if (dataType.equals(listener.getToolType())) {
								mToolDataListenerList.remove(i);
								listener.onDataReceive(mDevice);
								break;
							}
						}
					}
					
					// The setting listener is called for any frame at the MAX_CURR address,
					// independent of whether a tool-data listener matched.
					if (mDeviceSettingListener != null) {
						if (startAddr == ToolDataParser.getInstance().getBusinessItem(ToolDataItem.MAX_CURR).getStartAddr()) {
							mDeviceSettingListener.onDataReceive(mDevice);
						}
					}
				} else {
					String snsCode = (String) (mToolDataParser.getBusinessItem(ToolDataItem.snsCode).getValue());
					Log.d("ProblemLocation", "XlwDeviceListenerImpl parseReturnValue, snsCode:" + snsCode);
					// An empty serial counts as a failed connect. Otherwise the serial and the
					// totalCount value are reported as success.
					if (StringUtils.isEmpty(snsCode)) {
						mDeviceConnectListener.onConnected(false, "", 0);
					} else {
						mDeviceConnectListener.onConnected(true, snsCode, (Integer) (mToolDataParser.getBusinessItem(ToolDataItem.totalCount).getValue()));
					}
					mDeviceConnectListener = null;
				}
			}
		}
	}
	
	/**
	 * Reads the byte at parser address 226. Values 0x21 through 0x2c inclusive are reported as an
	 * exception with that code, and any other value is reported as null. Nothing is sent when no
	 * exception listener is set.
	 */
	private void parseExceptionData(){
		
		BusinessItem item = mToolDataParser.getBusinessItem(226);
		byte mode = ((Byte) (item.getValue())).byteValue();
		if (mode <= 0x2c && mode >= 0x21) {
			ToolExceptionData exceptionData = new ToolExceptionData();
			exceptionData.setCode(mode);
			if(mToolExceptionListener != null){
				mToolExceptionListener.onException(exceptionData);
			}
		}else{
			if(mToolExceptionListener != null){
				mToolExceptionListener.onException(null);
			}
		}
	}
	
	/**
	 * Despite the ThreadLocal, initialValue creates one static synchronized list once and returns
	 * it to every thread. All threads and all instances therefore share a single listener list.
	 */
	private static class ListenerThreadLocal {
		
		private static List listenerList = null;
		private static ThreadLocal<?> listenerLocal = new ThreadLocal<List>() {
			protected synchronized List initialValue() {
				if (listenerList == null) {
					listenerList = java.util.Collections.synchronizedList(new ArrayList());
				}
				return listenerList;
			}
		};

		public static List get() {
			return (List) listenerLocal.get();
		}

	}
}
