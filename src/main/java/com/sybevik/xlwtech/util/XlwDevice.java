/*
 * Acts as the single front end that wires the shared search, status-check, local TCP and server
 * UDP singletons together and forwards their events to one XlwDeviceListener. The constructor runs
 * LibraryInit, which resets each subsystem and installs listeners that pass results upward. DoSend
 * tries the LAN path first and falls back to the server only on ERR_IP_NOT_EXIST. Errors are
 * negative, so a non-negative return means the request was accepted: 0 from a local send, 1 from
 * DeviceConnect, or a server sequence number from 1 to 255.
 */
package com.sybevik.xlwtech.util;

import android.util.Log;

import com.sybevik.xlwtech.data.Cache;

public class XlwDevice {

    private static final String  TAG = XlwDevice.class.getSimpleName();
    private static final String  TAG_DATA = TAG + ".DATA";
    
	// ===========================================================================
	// Constants
	// ===========================================================================
	// error code
	public static final int ERR_BUSY                            = -1;
    public static final int ERR_MAC_INVALID                     = -2;
    public static final int ERR_IP_NOT_EXIST                    = -3;
    public static final int ERR_MAC_NOT_EXIST                   = -4;
    /**
     * ERR_TIMER_OUT is raised by the timers in both clients when a pending request outlives its
     * timeout; ERR_DEVICE_OFFLINE comes from a server reply of type 26.
     */
    public static final int ERR_TIMER_OUT                       = -10;
    public static final int ERR_DEVICE_OFFLINE                  = -11;
    
	// ===========================================================================
	// Fields
	// ===========================================================================
	private static XlwDevice m_inst = null;
    /**
     * Every forward checks this for null, so events that arrive before SetXlwDeviceListener is
     * called are dropped.
     */
    private XlwDeviceListener m_listener = null;
    
    // ===========================================================================
    // Inner and Anonymous Classes
    // ===========================================================================
    public interface XlwDeviceListener {
        public boolean onSmartFound(String mac, String ip, String version, String capability);
        public boolean onSearchFound(String mac, String ip, String version, String capability, String modelID, String name);
        public void onStatusChange(String mac, int status);
        public void onReceive(String mac, byte[] data, int dataLen);
        public void onSendError(String mac, int sn, int error);
    }
    
	// ===========================================================================
	// Constructors
	// ===========================================================================
    public XlwDevice() {
        // Each construction runs LibraryInit again, so creating a second XlwDevice resets the
        // shared singletons and installs new listeners bound to that instance.
        LibraryInit();
    }
    
	// ===========================================================================
	// Getter & Setter
	// ===========================================================================
    public void SetXlwDeviceListener(XlwDeviceListener value) {
        m_listener = value;
    }
    
	// ===========================================================================
	// Methods
	// ===========================================================================
    public void LibraryInit() {
        Log.d("ProblemLocation", TAG + " LibraryInit");
        // Search is cancelled before DoInit and before the listener is installed.
        XlwDeviceSearch.getInstance().cancel();
        XlwDeviceSearch.getInstance().DoInit();
        XlwDeviceSearch.getInstance().SetDeviceSearchListener(new XlwDeviceSearch.DeviceSearchListener() {
            @Override
            public void onSearchFound(String mac, String ip, String version, String capability, String modelID, String name) {
                // A result with every field null is forwarded as all nulls, without touching the
                // cache or the status table.
                if ((mac == null) &&
                        (ip == null) && (name == null) &&
                        (version == null) && (capability == null) && (modelID == null)) {
                    Log.d("ProblemLocation", TAG + " onSearchFound, all null");
                    if (m_listener != null) m_listener.onSearchFound(null, null, null, null, null, null);
                } else {
                    //check local storage
                    Cache.getInstance().addDevice(mac,name,ip);
                    if (m_listener != null) {
                        // The device is registered with the status checker before the listener is
                        // asked. A false return removes it again, so the listener decides which
                        // found devices stay tracked. The cache entry is added even when no
                        // listener is set.
                        XlwDeviceCheck.getInstance().DeviceUpdate(mac, ip);
                        if (!m_listener.onSearchFound(mac, ip, version, capability, modelID, name)) {
                            XlwDeviceCheck.getInstance().DeviceDel(mac);
                        }
                    }
                    Log.d("ProblemLocation", TAG + " onSearchFound end");
                }
            }
        });

        XlwDeviceCheck.getInstance().cancel();
        XlwDeviceCheck.getInstance().SetDeviceCheckListener(new XlwDeviceCheck.DeviceCheckListener() {
            @Override
            public void onStatusChange(String mac, int status) {
                // Local offline closes the local connection for that MAC. DoSendLocal sends only in
                // local online.
                if (status == XlwDeviceCheck.STATUS_LOCAL_OFFLINE) {
                    XlwClientLocal.getInstance().DoClose(mac);
                }
                if (m_listener != null) m_listener.onStatusChange(mac, status);
            }
        });
        // The 3000 ms interval is set before DoInit and run, so checking starts with it.
        XlwDeviceCheck.getInstance().m_checkInterval = 3000;
        XlwDeviceCheck.getInstance().DoInit();
        XlwDeviceCheck.getInstance().run();

        // DoInit stops, closes and removes every existing TCP client before the new listener is
        // installed.
        XlwClientLocal.getInstance().DoInit();
        XlwClientLocal.getInstance().SetXlwLocalClientListener(new XlwClientLocal.XlwClientLocalListener() {
            @Override
            public void onSendError(String mac, int error) {
                // Local sends carry no sequence number, so 0 is passed as sn.
                if (m_listener != null) m_listener.onSendError(mac, 0, error);
            }

            @Override
            public void onReceive(String mac, byte[] data, int dataLen) {
                if (m_listener != null) {
                    m_listener.onReceive(mac, data, dataLen);
                }
            }
        });
    }
    
    /**
     * Cancels search, smart config, status checking and the smart response, then closes and
     * removes all local TCP clients through DoInit.
     */
    public void LibraryRelease() {
        Log.d("ProblemLocation", TAG + " LibraryRelease");
        // cancel all timer and socket
        XlwDeviceSearch.getInstance().cancel();
	    XlwSmart.getInstance().cancel();
	    XlwDeviceCheck.getInstance().cancel();
        XlwSmartResponse.getInstance().cancel();
        XlwClientLocal.getInstance().DoInit();
    }
    
    public String GetLibraryVersion() {
        return "v2.0-beta4";
    }
    
    // server configuration
	public void SetServer(String value) {
		// XlwClientApp passes m_server on every send and resend, so a change applies to already
		// pending commands from their next resend.
		XlwClientApp.getInstance().m_server = value;
	}
	
	public void SetServerTimeout(int value) {
		// The timer checks every 100 ms from the queue time, so a timeout fires up to about 100 ms
		// after this value.
		XlwClientApp.getInstance().m_sendTimeout = value;
	}
	
	// status check
	public void SetStatusCheck(int time) {
		// A negative interval is clamped to 0; the checker is then cancelled and restarted so the
		// new interval takes effect.
		if (time < 0) {
			time = 0;
		}
		
        XlwDeviceCheck.getInstance().m_checkInterval = time;
        XlwDeviceCheck.getInstance().cancel();
        XlwDeviceCheck.getInstance().run();
	}
	
	// local port
    public void SetLocalDataPort(int port) {
		// GetTcpClient passes m_port to SetPeer on every lookup, so existing clients also pick up
		// the new port on their next DoSend or DoConnect.
		XlwClientLocal.getInstance().m_port = port;
	}

	// search address
    public void SetSearchHost(String host) {
		XlwDeviceSearch.getInstance().m_searchHost = host;
	}

    // >> Smart Config
    public void DeviceSearch() {
		// Clears the found list and requests 10 searches counted from now, then restarts the
		// search.
		XlwDeviceSearch.getInstance().DeviceClear();

        // multi-search
        XlwDeviceSearch.getInstance().m_countNeedSearch = 10;
        XlwDeviceSearch.getInstance().m_tickNeedSearch = System.currentTimeMillis();
		XlwDeviceSearch.getInstance().cancel();
		XlwDeviceSearch.getInstance().run();
    }

    public void DeviceSearchStop() {
        XlwDeviceSearch.getInstance().cancel();
    }

    public void DeviceClear() {
		XlwDeviceSearch.getInstance().DeviceClear();
		XlwDeviceCheck.getInstance().DeviceClear();
    }

    public int DeviceCount() {
    	return XlwDeviceCheck.getInstance().DeviceCountGet();
    }

    public String DeviceMacGet(int index) {
    	return XlwDeviceCheck.getInstance().DeviceMacGet(index);
    }

    public String DeviceIpGet(int index) {
    	return XlwDeviceCheck.getInstance().DeviceIpGet(index);
    }

    public String DeviceIpGet(String mac) {
    	return XlwDeviceCheck.getInstance().DeviceIpGet(mac);
    }

    public int DeviceStatusGet(String mac) {
    	return XlwDeviceCheck.getInstance().DeviceStatusGet(mac);
    }

    public boolean SmartConfigStart(String ssid, String pass, int timeOut) {
        boolean iRet = false;

        // A password longer than 20 characters returns false without cancelling or starting
        // anything. The response listener starts first, and sending starts only if it does. The
        // deadline is absolute and 3000 ms early: with timeOut 60000 it is now plus 57000 ms.
        if (pass.length() <= 20) {
            XlwSmartResponse.getInstance().cancel();
            XlwSmart.getInstance().cancel();
            iRet = XlwSmartResponse.getInstance().run();
            if(iRet) {
                XlwSmart.ssid = ssid;
                XlwSmart.pass = pass;
                XlwSmart.timeOut = System.currentTimeMillis() + timeOut - 3000L;
                XlwSmart.getInstance().run();
            }
        }

        return iRet;
    }

    public void SmartConfigStop() {
		XlwSmart.getInstance().cancel();
    }

    public int SmartConfigProgressGet() {
    	return XlwSmart.progress;
    }

    // Smart Config <<

    // >> Local Client
   
    public int DeviceConnect(String mac) {
        int iRet;

        // Same 12-character check that XlwClientApp.DoSend applies.
        if (mac == null || mac.length() != 12) {
            iRet = ERR_MAC_INVALID;
        } else {
            String ip = XlwDeviceCheck.getInstance().DeviceIpGet(mac);
            // An empty IP returns ERR_IP_NOT_EXIST (-3). Otherwise DoConnect starts a TCP client
            // thread for the MAC if none exists and always returns 1.
            if (ip.equals("")) {
                iRet = ERR_IP_NOT_EXIST;
                System.out.println("DeviceConnect, -3");
            } else {
            	iRet = XlwClientLocal.getInstance().DoConnect(mac, ip);
            }
        }

        return iRet;
    }

    public int DeviceIsConnected(String mac) {
        int iRet;

        if (mac == null || mac.length() != 12) {
            iRet = ERR_MAC_INVALID;
        } else {
            // Returns 1 if a client for the MAC reports its socket connected, else 0.
            iRet = XlwClientLocal.getInstance().IsConnected(mac);
        }

        return iRet;
    }

    public int DoSendLocal(String mac, byte[] data, int length) {
        int iRet;

        if (mac == null || mac.length() != 12) {
            iRet = ERR_MAC_INVALID;
        } else {
            String ip = DeviceIpGet(mac);
            int status = DeviceStatusGet(mac);
            // The LAN path is used only when an IP is known and the status is local online.
            // Otherwise ERR_IP_NOT_EXIST makes DoSend fall back to the server.
            if (ip.equals("") || status != XlwDeviceCheck.STATUS_LOCAL_ONLINE) {
                iRet = ERR_IP_NOT_EXIST;
            } else {
                // Returns 0 when the data is queued or ERR_BUSY while a request is pending. A
                // reply arrives through onReceive; after 1 s without one, onSendError reports
                // ERR_TIMER_OUT.
                iRet = XlwClientLocal.getInstance().DoSend(mac, ip, data, length);
            }
        }

        return iRet;
    }
 
    public int DoSendServer(String mac, byte[] data, int length) {
        int iRet;

        if (mac == null || mac.length() != 12) {
            iRet = ERR_MAC_INVALID;
        } else {
            // Returns the sequence number, which counts from 1 and wraps from 255 back to 1, or
            // ERR_BUSY while a command to the same MAC is pending.
            iRet = XlwClientApp.getInstance().DoSend(mac, data, length);
        }

        return iRet;
    }

    public int DoSend(String mac, byte[] data, int length) {

        // 1. Try to Send in LAN

        int iRet = DoSendLocal(mac, data, length);

        // Only ERR_IP_NOT_EXIST falls back. ERR_BUSY from the LAN client is returned as is, and a
        // bad MAC has already failed with ERR_MAC_INVALID. For example, a device whose status is
        // not local online gets -3 locally and is then sent through the server.
        if (iRet == ERR_IP_NOT_EXIST) {
            // 2. Try via Server

            iRet = DoSendServer(mac, data, length);
        }

        return iRet;
    }
    
    /**
     * Prints the byte value 2 and touches none of the library state.
     */
    public static void main(String[] args) {
        byte b = 2;
        System.out.println(b);
    }

}
