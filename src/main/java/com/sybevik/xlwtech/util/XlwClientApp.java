package com.sybevik.xlwtech.util;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class XlwClientApp extends Thread {

    private static final String TAG = XlwClientApp.class.getSimpleName();
	//[[ singleton instance
	private static XlwClientApp instance = null;
	//]] end singleton instance

    private Timer myTimer;
	private Boolean m_bRunning = true;
	private ArrayList<XlwAppCmd> m_cmds = new ArrayList<XlwAppCmd>();
	private ArrayList<XlwAppDevice> m_devices = new ArrayList<XlwAppDevice>();
	private int m_interval = 500; // ms
	private XlwClientAppListener m_listener = null;

    public int m_sendTimeout = 10000; // ms
	public String m_server = "dataserver.example";
    
	private int m_sn = 0;
	private DatagramSocket m_socket = null;

	private XlwClientApp() {
        MySetTimer();
	}

    // >> interface

    public interface XlwClientAppListener{
        public void onReceive(String mac, byte[] data, int len);
        public void onSendError(String mac, int sn, int error);
    }

    public void SetAppClientListener(XlwClientAppListener value) {
        m_listener = value;
    }

    public void SetRunning(Boolean value) {
        m_bRunning = value;
    }

    // << interface

	//[[ singleton instance
	public static XlwClientApp getInstance() {
	    if (instance == null) {
	        instance = new XlwClientApp();
	    }
	    return instance;
	}
	//]] end singleton instance
    
	public synchronized void DoInit() {
		m_cmds.clear();
		m_sn = 0;
	}

	public synchronized int DoSend(String mac, byte[] data, int length) {
        // A MAC is 12 hex characters, which become 6 bytes; any other length is rejected with
        // ERR_MAC_INVALID.
        if (mac == null || mac.length() != 12) {
            return XlwDevice.ERR_MAC_INVALID;
        }

	    // is mac exist
		for (int i=0; i<m_cmds.size(); i++) {
		    // Only one pending command per MAC is allowed; a second send to the same MAC returns
		    // ERR_BUSY until the first is answered or times out.
		    if (m_cmds.get(i).mac.equals(mac)) {
		        return XlwDevice.ERR_BUSY;
		    }
		}

		// sn
		m_sn++;
		// Sequence numbers cycle through 1..255 and never return to 0, so they fit in the one byte
		// written to req[1]; 0 is left as the "nothing received yet" value a new device starts
		// with.
		if (m_sn == 256) {
			m_sn = 1;
		}
		XlwAppCmd cmd = new XlwAppCmd();

		cmd.mac = mac;
		cmd.sn = m_sn;
		cmd.tickReq = System.currentTimeMillis();
		cmd.tickSnd = 0;
		cmd.req[0] = (byte)20; // transparent command
		cmd.req[1] = (byte)m_sn;
		XlwString.HexString2Bytes(mac, cmd.req, 2);
		// The payload starts at offset 24, after the command byte, the sequence byte and the MAC
		// bytes. req holds 300 bytes, so length above 276 throws here, before the command is
		// queued.
		System.arraycopy(data, 0, cmd.req, 24, length);
		cmd.req_len = 24 + length;

        Log.d(TAG, String.format("req len=%d, data=%s",
                cmd.req_len,
                XlwString.Bin2HexStr(cmd.req, 0, cmd.req_len)));
		
		m_cmds.add(cmd);
		
		return m_sn;
	}
	
	private DatagramSocket SocketUdpInit() {
		
		DatagramSocket sock = null;
		try {
            sock = new DatagramSocket();
            // The 1 ms timeout keeps receive() from blocking the loop; a timeout is reported as 0
            // bytes.
            sock.setSoTimeout(1); // 1 ms receive timeout
		} catch (IOException e) {
			sock = null;
		}
		return sock;
	}
	
	private void SocketUdpClose(DatagramSocket uSocket) {
        if (uSocket != null) {
            try {
                uSocket.close();
            } catch (Exception e) {
            }
        }
	}

	private boolean SocketUdpSend(DatagramSocket uSocket, byte[] data, int len, String targetIp, int targetPort) {
		boolean bRet = false;

        if (uSocket == null) {
            System.err.println("socket is null");
        } else {
            try {
                DatagramPacket packet = new DatagramPacket(data, len,
                        InetAddress.getByName(targetIp), targetPort);
                uSocket.send(packet);
                System.out.println("return true");
                bRet = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
		}
		return bRet;
	}

	private boolean SocketUdpSend(DatagramSocket uSocket, String cmd, String targetIp, int targetPort) {
		// cmd.length() counts chars, not encoded bytes, so a non-ASCII string would be cut short.
		return SocketUdpSend(uSocket, cmd.getBytes(), cmd.length(), targetIp, targetPort);
	}

    public int SocketUdpRecv(DatagramSocket uSocket, byte[] buff_recv) {
        int iRet = 0;
        try {
            if (uSocket != null) {
                DatagramPacket packet = new DatagramPacket(buff_recv, buff_recv.length);
                uSocket.receive(packet);
                iRet = packet.getLength();
                Log.d(TAG, "SocketUdpRecv, i: " + iRet);
            }
        } catch ( IOException ex ) {
        }

        return iRet;
    }
	
	@Override
	public void run() {
		int iLen;
		byte[] buff_recv = new byte[1024];
		StringBuffer receive = new StringBuffer("");
        long iTickNow;
		
		m_socket = SocketUdpInit();
		System.out.println("m_socket: " + m_socket);
		while (m_bRunning) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            iTickNow = System.currentTimeMillis();

            // m_cmds is shared with callers and the timeout timer, so it is read under the lock.
            synchronized (this) {
            for (int i=0; i<m_cmds.size(); i++) {
                // tickSnd starts at 0, so a new command is sent on the first pass; after that it
                // is resent while pending, every m_interval ms.
                if(iTickNow - m_cmds.get(i).tickSnd > m_interval) {
                    m_cmds.get(i).tickSnd = iTickNow;
                    System.out.println("before SocketUdpSend...");
                    SocketUdpSend(m_socket, m_cmds.get(i).req, m_cmds.get(i).req_len, m_server, 2600);
                }
            }
            }

            iLen = SocketUdpRecv(m_socket, buff_recv);
            if (iLen > 0) {
                DoServerResponse(buff_recv, iLen);
            } else {
                // recv interval
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                }
            }
		}
		SocketUdpClose(m_socket);
		myTimer.cancel();
	}

    private synchronized void DoServerResponse(byte[] buff, int len) {
        int m = buff[0] & 0xff;
        int c = buff[1] & 0xff;
        String mac = XlwString.Bin2HexStr(buff, 2, 6);

        int _index;
        byte[] btData = new byte[1024];

        // check and send invite response
        if (m == 24) {
            // An invite shorter than the 24-byte header is dropped without an acknowledgement.
            if (len < 24) {
                return;
            }
            // The reply reuses the received header with the command byte changed from 24 to 25. It
            // goes to port 26000, while commands go to port 2600.
            buff[0] = (byte)25;
            SocketUdpSend(m_socket, buff, 24, m_server, 26000);

            _index = DeviceGet(mac);
            if (_index < 0) {
                // add app device
                _index = DeviceAdd(mac);
            }

            // A repeated sequence number from the same device is acknowledged again but not passed
            // on twice, so the listener sees each invite only once.
            if (m_devices.get(_index).snRecv == c) {
                return;
            }

            // update sn
            m_devices.get(_index).snRecv = c;

            // copy data
            if (m_listener != null) {
                // The received buffer holds 1024 bytes, so at most 1000 payload bytes follow the
                // 24-byte header, and btData can take them.
                System.arraycopy(buff, 24, btData, 0, len-24);

                m_listener.onReceive(mac, btData, len-24);
            }
        }

        // remove
        for (int i=0; i<m_cmds.size(); i++) {
            // Any reply whose MAC and sequence number match clears the pending command. Type 26
            // also reports device offline to the listener.
            if (m_cmds.get(i).mac.equals(mac) && m_cmds.get(i).sn == c) {
                if (m == 26 && m_listener != null) {
                    m_listener.onSendError(mac, c, XlwDevice.ERR_DEVICE_OFFLINE);
                }

                // delete cmd
                m_cmds.remove(i);
                // The index steps back after a removal so the element shifted into slot i is still
                // checked.
                i--;
            }
        }
    }

	private class XlwAppCmd {
	    String mac = "";	// A1A1A1A1A1A1 => 6bytes
	    byte[] req = new byte[300];
        int req_len = 0;
		int sn = 0;
		long tickReq;
		long tickSnd;

		XlwAppCmd() {

		}
	}

	private class XlwAppDevice {
		String mac;
        int snRecv;
	}

	private int DeviceGet(String mac) {
		int _index = -1;
        for (int i=0; i<m_devices.size(); i++) {
            if (m_devices.get(i).mac.equals(mac)) {
                _index = i;
                break;
            }
        }

		return _index;
	}
	
	private int DeviceAdd(String mac) {
        XlwAppDevice dev = new XlwAppDevice();
		dev.mac = mac;
		dev.snRecv = 0;
        m_devices.add(dev);

		return m_devices.size()-1;
	}

    private void MySetTimer() {
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() { public void run() {

            long iTickNow = System.currentTimeMillis();

            synchronized (XlwClientApp.this) {
            for (int i=0; i<m_cmds.size(); i++) {
                // The timeout is measured from tickReq, when the command was queued, so resends do
                // not extend it. m_cmds is shared with the receive thread, under the same lock.
                if(iTickNow - m_cmds.get(i).tickReq > m_sendTimeout) {
                    if (m_listener != null) {
                        m_listener.onSendError(m_cmds.get(i).mac, m_cmds.get(i).sn, XlwDevice.ERR_TIMER_OUT);
                    }

                    // delete cmd
                    m_cmds.remove(i);
                    i--;
                }
            }
            }

        }}, 0, 100); // every 100ms
    }
}
