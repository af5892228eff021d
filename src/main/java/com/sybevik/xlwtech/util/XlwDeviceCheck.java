/*
 * Keeps a list of devices keyed by MAC, with their last known IP, and tracks whether each one
 * answers on the local network. It does this by sending UDP "req_search" probes to port 25000 and
 * reading the replies. Callers add or refresh entries with DeviceUpdate. run() then puts
 * checkStatus on the single-thread scheduler, where one loop sends the probes that are due, waits
 * about 1 ms for a reply and passes any reply to DoCheckResponse. stop() or cancel() clears
 * m_runFlag, which ends the loop and closes its socket. Caller threads and the loop share the
 * device list, and the methods here touch it only while holding the instance lock.
 */
package com.sybevik.xlwtech.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class XlwDeviceCheck {
	private static final String TAG = XlwDeviceCheck.class.getSimpleName();

	/**
	 * Shortest gap, in ms, between two probes to the same device while it is still marked online.
	 */
	private static final int DISCOVER_INTERVAL = 100;
	/**
	 * A device counts as gone once sendCount exceeds this. With 0 at the start, the 21st
	 * unanswered probe makes sendCount 21, and the next due pass marks it offline, about 2.1 s of
	 * 100 ms probes.
	 */
	private static final int MAX_CHECK_COUNT = 20;

	private static final int MSG_LOCAL_OFFLINE = 0x623E ;
	private static final int MSG_LOCAL_ONLINE = 0x623F ;

	/**
	 * Status codes. This class itself only ever sets STATUS_LOCAL_ONLINE and STATUS_LOCAL_OFFLINE.
	 */
	public static final int STATUS_OFFLINE			= 1;
	public static final int STATUS_ONLINE			= 2;
	public static final int STATUS_LOCAL_OFFLINE	= 10;
	public static final int STATUS_LOCAL_ONLINE		= 11;
	
	public interface DeviceCheckListener {
		void onStatusChange(String mac, int status);
	}

	// 	for singlon
	private static XlwDeviceCheck instance = null;
    // 使用单线程执行，当一个任务在执行时，则另外的任务需要排队等待执行
	private static ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Handle of the scheduled check loop. cancel() interrupts it through this handle.
	 */
	private ScheduledFuture<?> future = null;
	//	成员定义
	public int m_checkInterval = 0;
	public ArrayList<XlwDeviceIp> m_devices = new ArrayList<>();
	private DeviceCheckListener m_listener = null;
	/**
	 * Caller threads write this and the loop thread reads it, so volatile makes a stop visible on
	 * the loop's next pass.
	 */
	public volatile boolean m_runFlag = false;
	/**
	 * Sequence number written into each probe; it wraps from 255 back to 1, and checkStatus resets
	 * it to 0.
	 */
	private int m_sn = 0;
	private DatagramSocket m_socket = null;

	/**
	 * Per-device state: tickCheck is the last reply, update or offline probe; tickSend is the last
	 * probe while online; sendCount is the number of probes unanswered since then.
	 */
	private class XlwDeviceIp {
		public int	status;
		public String ip = "";
		public String mac = "";
		public int sendCount = 0;
		public long tickCheck = 0L;
		public long tickSend = 0L;
	}

	//	构造函数
	private XlwDeviceCheck() {  }

	public void SetDeviceCheckListener(DeviceCheckListener value) {
        m_listener = value;
    }

	/**
	 * Creates the shared instance lazily on first call.
	 */
	public static XlwDeviceCheck getInstance() {
        if (instance == null) {
            instance = new XlwDeviceCheck();
        }
        return instance;
    }

	public synchronized void DoInit() {
        m_devices.clear();
    }

	/**
	 * Schedules one checkStatus loop 1 ms from now, and it runs until m_runFlag is cleared.
	 * Because the executor has one thread, a second run() while a loop is active queues another
	 * loop behind it.
	 */
	public void run() {
	    m_runFlag = true;
		future = service.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					checkStatus();
				} catch (Exception ignored) {
				}
			}

		}, 1, TimeUnit.MILLISECONDS);
	}
	public void stop() {
		m_runFlag = false;
	}
	/**
	 * Unlike stop(), this also interrupts the scheduled task and drops its handle.
	 */
	public void cancel() {
		m_runFlag = false;
		if (future != null) {
			future.cancel(true);
		}
		future = null;
	}

	// 删除所有设备
	public synchronized void DeviceClear() {
		m_devices.clear();
	}
	public synchronized int DeviceCountGet() {
		return m_devices.size();
	}
	public synchronized String DeviceMacGet(int index) {
		return m_devices.get(index).mac;
	}
	public synchronized String DeviceIpGet(int index) {
		return m_devices.get(index).ip;
	}
	/**
	 * An unknown MAC yields an empty string rather than an error.
	 */
	public synchronized String DeviceIpGet(String mac) {
		int index = DeviceIndexGet(mac);
		if (index < 0) {
			return "";
		}
		return m_devices.get(index).ip;
	}
	// 获取设备状态
	public synchronized int DeviceStatusGet(String mac) {
		int index = DeviceIndexGet(mac);
		// An unknown MAC reports as locally offline.
		if (index < 0) {
			return STATUS_LOCAL_OFFLINE;
		}
		return m_devices.get(index).status;
	}
	// 更新设备信息
	public synchronized void DeviceUpdate(String mac, String ip) {
		// Null or empty MACs are ignored, so no entry ever has an empty key.
		if (mac == null || "".equals(mac)) {
			return;
		}
		int index = DeviceIndexGet(mac);
		// Refreshing resets the counters, so the next probe waits a full m_checkInterval from now.
		if (index >= 0) {
			m_devices.get(index).ip = ip;
			m_devices.get(index).status = STATUS_LOCAL_ONLINE;
			m_devices.get(index).tickCheck = System.currentTimeMillis();
			m_devices.get(index).tickSend = 0;
			m_devices.get(index).sendCount = 0;
		} else {
			XlwDeviceIp dev = new XlwDeviceIp();
			dev.mac = mac;
			dev.ip = ip;
			dev.status = STATUS_LOCAL_ONLINE;
			dev.tickCheck = System.currentTimeMillis();
			dev.tickSend = 0;
			dev.sendCount = 0;
			m_devices.add(dev);
		}
	}
	public synchronized void DeviceDel(String mac) {
		if (mac == null || "".equals(mac)) {
			return;
		}
		int index = DeviceIndexGet(mac);
		if (index >= 0) {
			m_devices.remove(index);
		}
	}
	/**
	 * The executor is static. After shutdown, a later run() cannot schedule anything on it.
	 */
	public void shutdown() {
		if(future != null) {
			future.cancel(true);
		}
		if(!service.isShutdown()) {
			service.shutdown();
		}
	}

	/**
	 * The socket is bound to any free local port. A 1 ms receive timeout lets the loop go back to
	 * probing almost at once.
	 */
	private DatagramSocket SocketUdpInit() {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(1);
		} catch (IOException ignored) {
			socket = null;
		}
		return socket;
	}
	private void SocketUdpClose(DatagramSocket socket) {
		if(socket != null) {
			try {
				socket.close();
			} catch (Exception ignored) {
			}
		}
	}
	/**
	 * Returns true only when the packet was handed to the socket. A failed address lookup or an
	 * I/O error gives false.
	 */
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
		return SocketUdpSend(socket, cmdstr.getBytes(), cmdstr.length(), ip, port);
	}
	/**
	 * Appends the sender's address to ipRecv and returns the byte count, or 0 on timeout or error.
	 */
	public int SocketUdpRecv(DatagramSocket socket, byte[] buff, StringBuffer ipRecv) {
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
	private void checkStatus() throws Exception  {
		byte[] buff_recv = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buff_recv, buff_recv.length);
		// Each loop run starts its numbering again from 0.
		m_sn = 0;
        m_socket = SocketUdpInit();
        while (m_runFlag) {
            long iTickNow = System.currentTimeMillis();
            // A zero or negative m_checkInterval turns off probing; replies are still received and
            // applied.
            // m_devices is shared with the callers, under the same lock.
            if (m_checkInterval > 0) synchronized (this) {
                for (int i = 0; i < m_devices.size(); i++) {
                    // A device is not probed until m_checkInterval ms have passed since its last
                    // reply or update.
                    if (iTickNow - m_devices.get(i).tickCheck < m_checkInterval) {
                        continue;
                    }
                    // Applies only to online devices, because the offline branch never sets
                    // tickSend.
                    if (iTickNow - m_devices.get(i).tickSend < DISCOVER_INTERVAL) {
                        continue;
                    }
                    // An offline device with a known IP is re-probed once per m_checkInterval,
                    // since tickCheck moves forward on each probe. For example, with an interval
                    // of 5000, it gets one probe every 5 s.
                    if (m_devices.get(i).status == STATUS_LOCAL_OFFLINE) {
                        if (!m_devices.get(i).ip.equals("")) {
                            String cmdStr = String.format("req_search:sn=%d,", m_sn);
                            SocketUdpSend(m_socket, cmdStr, m_devices.get(i).ip, 25000);
                            m_sn++;
                            if (m_sn == 256) {
                                m_sn = 1;
                            }
                            m_devices.get(i).tickCheck = iTickNow;
                        }
                    } else {
                        // For an online device, each due pass sends a probe and counts it, until
                        // the count passes the limit and the status flips.
                        if (m_devices.get(i).sendCount > MAX_CHECK_COUNT) {
                            m_devices.get(i).status = STATUS_LOCAL_OFFLINE;
                        } else {
                            String cmdStr = String.format("req_search:sn=%d,", m_sn);
                            SocketUdpSend(m_socket, cmdStr, m_devices.get(i).ip, 25000);
                            m_devices.get(i).tickSend = iTickNow;
                            m_devices.get(i).sendCount++;
                            m_sn++;
                            if (m_sn == 256) {
                                m_sn = 1;
                            }
                        }
                    }
                }
            }
            // Waits at most the 1 ms socket timeout. A timeout leaves the length at 0.
            int iRecvLen = 0;
            try {
                m_socket.receive(packet);
                iRecvLen = packet.getLength();
            } catch (IOException ignored) {
            }
            if (iRecvLen > 0) {
                DoCheckResponse(packet.getAddress().getHostAddress(), new String(buff_recv, 0, iRecvLen));
            }
        }
		SocketUdpClose(m_socket);
		m_runFlag = false;
	}

	/**
	 * Accepts "rsp_search:" followed by an optional sn field, then mac, ver and cap in that order.
	 * Anything else is dropped without effect.
	 */
	private synchronized void DoCheckResponse(String ipRecv, String recvStr) {
		XlwString.StrRet strRet;
			strRet = XlwString.StrGetHeadAndCut(recvStr,":");
			if(strRet.key.equals("rsp_search")) {
				strRet = XlwString.StrGetKeyValueAndCut(strRet.left,"=",",");
				if(strRet.key.equals("sn")) {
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
							int index = DeviceIndexGet(mac);
							if(index < 0) {
								// An unknown MAC is added as online, with the sender's address as
								// its IP.
								DeviceUpdate(mac,ipRecv);
							} else {
								// A reply from a known device marks it online, takes the sender's
								// address as its IP and restarts its probe count.
								m_devices.get(index).tickCheck = System.currentTimeMillis();
								m_devices.get(index).tickSend = 0;
								m_devices.get(index).sendCount = 0;
								m_devices.get(index).ip = ipRecv;
								if(m_devices.get(index).status != STATUS_LOCAL_ONLINE) {
									m_devices.get(index).status = STATUS_LOCAL_ONLINE;
								}
							}
						}
					}
				}
			}

	}
	/**
	 * Linear scan that returns the first matching index, or -1.
	 */
	private synchronized int DeviceIndexGet(String mac) {
		for(int i=0; i<m_devices.size(); i++) {
			if(m_devices.get(i).mac.equals(mac)) {
				return i;
			}
		}
		return -1;
	}
}
