/*
 * Finds devices by sending UDP "req_search" requests to m_searchHost, port 25000, and reports each
 * newly seen MAC from the replies to a listener. run() puts DoSearch on a single-thread scheduler
 * unless an earlier task is still pending or running. The loop sends m_countNeedSearch requests 10
 * ms apart, then repeats one request every 60 s, and polls the socket with a 1 ms timeout between
 * sends. A MAC is reported only the first time it is seen after DoInit or DeviceClear. Every few
 * seconds the listener is also called with all-null arguments.
 */
package com.sybevik.xlwtech.util;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class XlwDeviceSearch {
	private static final String TAG = XlwDeviceSearch.class.getSimpleName();

	private static final int SEARCH_INTERVAL = 100;
	private static final int MSG_SEARCH_FOUND = 0x622A ;

	/**
	 * Gap, in ms, between repeat searches once the initial burst is over.
	 */
	private static final int INTERVAL_SEARCH = 60000;
	/**
	 * Gap, in ms, between the requests of the initial burst.
	 */
	private static final int INTERVAL_SEND = 10;

	private static final int MAX_CHECK_COUNT = 10;


	public interface DeviceSearchListener {
		void onSearchFound(String mac, String ip, String version, String cap, String extInfo, String sn);
	}

	// for singleton
	private static XlwDeviceSearch instance = null;

	// 线程池
    private static ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();


	private ScheduledFuture<?> future = null;

	//	成员定义

	public int m_countNeedSearch = 0;
	/**
	 * MACs already reported, used to suppress duplicate callbacks.
	 */
	public ArrayList<XlwMacIp> m_devices = new ArrayList<>();
	private DeviceSearchListener m_listener = null;
	public boolean m_runFlag = false;
	// where searches go
	public String m_searchHost = "255.255.255.255";
	private int m_sn = 0;
	private DatagramSocket m_socket = null;

	/**
	 * Earliest time for the next request. Its starting value of 0 makes the first request go out
	 * at once.
	 */
	public long m_tickNeedSearch = 0L;

	private class XlwMacIp {
		public String ip = "";
		public String mac = "";
	}

	//	构造函数
	private XlwDeviceSearch() {  }

	public void SetDeviceSearchListener(DeviceSearchListener value) {
        m_listener = value;
    }

	public static XlwDeviceSearch getInstance() {
        if (instance == null) {
            instance = new XlwDeviceSearch();
        }
        return instance;
    }

	public void DoInit() {
        m_devices.clear();
		m_sn = 0;
    }

	public void run() {
		System.out.println(getClass() + " run");
		m_runFlag =  true;
		// A stop() followed quickly by run() only sets the flag again, so a loop that has not
		// exited yet keeps going and no second one starts.
		if (future == null) {
			startNewSearchTask();
		} else {
			if (future.isDone()) startNewSearchTask();
		}
	}

	private void startNewSearchTask() {
		future = service.schedule(new Runnable() {
			@Override
            public void run() {
                try {
                    DoSearch();
                } catch (Exception ex) {
					Log.e(TAG, "search error:" + ex.toString());
                }
            }

        }, 0, TimeUnit.MILLISECONDS);
	}

	public void stop() {
		// The loop sees this on its next pass and closes its socket.
		m_runFlag = false;
	}

	public void cancel() {
		m_runFlag = false;
		if (future != null) {
			future.cancel(true);
		}
		future = null;
	}

	public void shutdown() {
		if(future != null) {
			future.cancel(true);
		}
		if(! service.isShutdown()) {
			service.shutdown();
		}
	}

    // 初始化UDP
	private DatagramSocket SocketUdpInit() {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			// The 1 ms timeout keeps receive() from blocking the send schedule.
			socket.setSoTimeout(1);
		} catch (IOException ignored) {
			socket = null;
		}
		return socket;
	}
    // 关闭UDP
	private void SocketUdpClose(DatagramSocket socket) {
		if(socket != null) {
			try {
				socket.close();
			} catch (Exception ignored) {
			}
		}
	}
    // UDP发送数据
	private boolean SocketUdpSend(DatagramSocket socket, byte[] cmd, int len, String ip, int port) {
		boolean bRet = false;
		if(socket != null) {
			try{
				DatagramPacket packet = new DatagramPacket(cmd, len, InetAddress.getByName(ip), port);
				socket.send(packet);
				bRet = true;
			} catch (IOException ignored) {
			}
		}
		return bRet;
	}
	private boolean SocketUdpSend(DatagramSocket socket, String cmdstr, String ip, int port) {
        // str ——> byte[]
		int len = cmdstr.length();
		// The length is the string's char count, which matches the byte count for the ASCII
		// requests built here.
		return SocketUdpSend(socket, cmdstr.getBytes(), len, ip, port);
	}
    // UDP接收数据
	public int SocketUdpRecv(DatagramSocket socket, byte[] buff, StringBuffer ipRecv) {
		// Returns 0 on timeout or error; otherwise returns the byte count and appends the sender's
		// address.
		int retLen = 0;
		if(socket != null) {
			try {
				DatagramPacket packet = new DatagramPacket(buff, buff.length);
				socket.receive(packet);
				ipRecv.append(packet.getAddress().getHostAddress());
				retLen = packet.getLength();
			} catch (IOException ignored) {
			}
		}
		return retLen;
	}

	private void DoSearch() throws Exception {
		System.out.println("DoSearch");
		byte[] buff_recv = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buff_recv, buff_recv.length);
		// Pre-incremented below, so the first request carries sn=1 and later ones cycle 1 to 255.
		m_sn = 0;
        m_socket = SocketUdpInit();

		long baseSearchTime = System.currentTimeMillis();
		int tries = 0;
        while(m_runFlag) {
			long iTickNow = System.currentTimeMillis();
			// With a count of 3: the first send drops it to 2, the second to 1, and the third
			// leaves it at 1 and sets the next send 60 s ahead.
			if(m_countNeedSearch > 0) {
				if (iTickNow > m_tickNeedSearch) {
					m_sn += 1;
					if(m_sn == 256) {
						m_sn = 1;
					}
					String cmd = String.format("req_search:sn=%d,",m_sn);
					System.out.println("cmd: " + cmd);
					SocketUdpSend(m_socket, cmd, m_searchHost, 25000);
					if(m_countNeedSearch > 1) {
						m_tickNeedSearch =  iTickNow + INTERVAL_SEND;
						m_countNeedSearch -= 1;
					} else {
						m_tickNeedSearch = iTickNow + INTERVAL_SEARCH;
					}
				}
			}
			int iRecvLen = 0;
			try{
				m_socket.receive(packet);
				iRecvLen = packet.getLength();
			}catch(IOException e){

			}

			if(iRecvLen > 0) {
				// A pass that got a reply skips the idle check below.
				DoSearchResponse(packet.getAddress().getHostAddress(), new String(buff_recv, 0, iRecvLen));
				continue;
			}

			// no response for a while: notify the listener with empty results
			if(iTickNow >= baseSearchTime + 3000) {
				// The check runs only on passes without a reply, and replies reset neither
				// baseSearchTime nor tries, so it fires about every 3 s.
				baseSearchTime = System.currentTimeMillis();
				// Tries go 0→1, 1→2 and 2→3 at 3, 6 and 9 s. At 12 s the listener is notified, and
				// tries resets to 0 and then becomes 1, so later calls come about every 9 s.
				// Without a listener, tries just keeps growing.
				if(tries >= 3){
					if(m_listener != null && m_runFlag) 	{
						m_listener.onSearchFound(null,null,null,null,null,null);
						tries = 0;
					}
				}
				tries += 1;
			}
		}
		// The loop only ends with m_runFlag already false; setting it here again could stop the
		// search a new DeviceSearch has just started.
		SocketUdpClose(m_socket);
	}

	/**
	 * Same reply format as the status check. Whatever follows the cap field is passed on as
	 * extInfo, and sn stays empty if the reply has none.
	 */
	private void DoSearchResponse(String ipRecv, String recvStr) {
		XlwString.StrRet strRet;
		strRet = XlwString.StrGetHeadAndCut(recvStr,":");
		String sn="";
		if(strRet.key.equals("rsp_search")) {
			strRet = XlwString.StrGetKeyValueAndCut(strRet.left,"=",",");
			if(strRet.key.equals("sn")) {
				sn = strRet.value;
				System.out.println("sn: " + sn);
				strRet = XlwString.StrGetKeyValueAndCut(strRet.left,"=",",");
			}
			if(strRet.key.equals("mac")) {
				String mac = strRet.value;
				strRet = XlwString.StrGetKeyValueAndCut(strRet.left,"=",",");
				if(strRet.key.equals("ver")) {
					String ver = strRet.value;
					strRet = XlwString.StrGetKeyValueAndCut(strRet.left,"=",",");
					if(strRet.key.equals("cap")) {
						String cap = strRet.value;
						String extInfo = strRet.left;
						// Only a first sighting is recorded and reported; repeat replies from the
						// same MAC are ignored.
						if(DeviceIndexGet(mac) < 0) {
							DeviceAdd(mac,ipRecv);
							if(m_listener != null) m_listener.onSearchFound(mac, ipRecv, ver, cap, extInfo,sn);
						}
					}
				}
			}
		}

	}
	
	// 删除所有设备
	public void DeviceClear() {
		m_devices.clear();
	}
	/**
	 * Linear scan that returns the first matching index, or -1.
	 */
	private int DeviceIndexGet(String mac) {
		for(int i=0; i<m_devices.size(); i++) {
			if(m_devices.get(i).mac.equals(mac)) {
				return i;
			}
		}
		return -1;
	}
	private void DeviceAdd(String mac, String ip) {
		XlwMacIp mBean = new XlwMacIp();
		mBean.mac = mac;
		mBean.ip = ip;
		m_devices.add(mBean);
	}
}
