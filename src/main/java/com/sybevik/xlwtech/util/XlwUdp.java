/*
 * Runs a background thread that receives UDP datagrams on one shared socket and passes each one to
 * a registered listener, while SocketSend sends from that same socket. The first SocketSend
 * creates the socket on m_localPort, or on a system-chosen port when that is 0. Until both a
 * socket and a listener exist, run() idles in 10 ms sleeps. SetRunning(false) ends the loop, which
 * then closes the socket.
 */
package com.sybevik.xlwtech.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

//---------------------------------------------------------------------------
public class XlwUdp extends Thread{

	//---------------------------------------------------------------------------
	public interface XlwUdpListener {
		//处理接收到的数据
		public void onReceive(String remoteHost, int remotePort, byte[] data, int dataLength);
	}
	//---------------------------------------------------------------------------
	private static final String TAG = XlwUdp.class.getSimpleName();
	
	/**
	 * Volatile because run() reads it on its own thread while SetRunning is called from other
	 * threads.
	 */
	private volatile Boolean	m_bRunning   = true;
	private XlwUdpListener  m_listener   = null;

	private int             m_localPort  = 0;
	private DatagramSocket	m_socketUdp = null;

    //---------------------------------------------------------------------------
    public void SetXlwUdpListener(XlwUdpListener value) { m_listener = value; }
    //---------------------------------------------------------------------------
	public void SetRunning(Boolean value) { m_bRunning = value; }
	//---------------------------------------------------------------------------
	private void BindPort(int port) {
		// Closing here means the next SocketSend reopens the socket on the new port.
		m_localPort = port;
		SocketClose();
	}
	//---------------------------------------------------------------------------
	private boolean SocketOpen() {
		boolean bSuccess = true;
		try {
			if (m_socketUdp != null) m_socketUdp.close();			
			// Port 0 lets the system pick a free local port.
			if (m_localPort==0)
				m_socketUdp = new DatagramSocket();
			else
				m_socketUdp = new DatagramSocket(m_localPort);
			// Each receive returns within 1 ms, so the run loop checks a cleared m_bRunning almost
			// at once.
			m_socketUdp.setSoTimeout(1);
		} catch (IOException e) {
			bSuccess = false;
			SocketClose();
		} 
		return bSuccess;
	}
	//---------------------------------------------------------------------------
	private void SocketClose() {
		try {
			if (m_socketUdp != null) m_socketUdp.close();
			m_socketUdp = null;
		} catch (Exception e) {
		}
	}
    //---------------------------------------------------------------------------
	public boolean SocketSend(String peerHost, int peerPort, byte[] data, int dataLength) {
		boolean bSuccess = false;
		try {
			// If opening fails, the socket stays null and the method returns false.
			if (m_socketUdp == null) SocketOpen();
			if (m_socketUdp != null) {
				// A host that cannot be resolved throws UnknownHostException, which is an
				// IOException, so the method reports false.
				DatagramPacket packet = new DatagramPacket(data, dataLength, InetAddress.getByName(peerHost), peerPort);
				m_socketUdp.send(packet);
				bSuccess = true;
			}
		} catch (IOException e) {
			
		}
		return bSuccess;
	}
    //---------------------------------------------------------------------------
	public boolean SocketSend(String peerHost, int peerPort, String cmd) { 
		// Encodes with the platform default charset.
		byte[] bytes = cmd.getBytes();
		return SocketSend(peerHost, peerPort, bytes, bytes.length);
	}
	//---------------------------------------------------------------------------
	public void DoLog() {
		m_tempStr = "";
	}
	private String m_tempStr = "";
	//---------------------------------------------------------------------------
	@Override
	public void run() {
		byte bufferRecv[] = new byte[2048];
	    DatagramPacket packet = new DatagramPacket(bufferRecv, bufferRecv.length);
		while (m_bRunning) {
			if (m_socketUdp==null || m_listener==null) {
				try { Thread.sleep(10); } catch (InterruptedException e) { e.printStackTrace(); }
			} else {
				try {
					// The listener is handed this shared buffer itself, and the next receive
					// overwrites it. Only the first dataLength bytes are valid, and the listener
					// must copy them to keep them.
					m_socketUdp.receive(packet);
					//处理接收到的数据
					String remoteHost = packet.getAddress().getHostAddress();
					int remotePort = packet.getPort();
					if (m_listener != null) m_listener.onReceive(remoteHost, remotePort, bufferRecv, packet.getLength());
				} catch (SocketTimeoutException e) {
					// 接收超时只是没有数据，保持当前端口继续等待
				} catch (IOException e) {
					// Any other receive error rebuilds the socket on the same port.
					SocketClose();SocketOpen();
				}
			}
		}
		SocketClose();
	}

}
