/*
 * Runs a thread that keeps one TCP connection to a peer host and port, sends a queued request, and
 * forwards received bytes to a listener tagged with m_mac. Other threads queue a request by
 * filling m_requestBuffer and then setting m_requestLength. The loop sends it and clears the
 * length only after a successful write, so a failed send is retried on the next pass. Reads use a
 * 1 ms timeout, which turns the loop into a poll, and SetPeer or SetRunning(false) steer it from
 * outside.
 */
package com.sybevik.xlwtech.util;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class XlwTcpClient extends Thread
{
	private static final String TAG = XlwTcpClient.class.getSimpleName();
	private String m_peerHost = "192.168.2.3";
	private int m_peerPort = 5000;
	private Socket m_socket = null;
	private Boolean m_bRunning = true;
	private XlwTcpClientListener m_listener = null;
	public byte[] m_requestBuffer = new byte[1024];
	public int m_requestLength = 0;
	public long m_requestTick = 0;
	public long m_aliveTick = 0;
	public String m_mac = "";
	public interface XlwTcpClientListener
	{
		void onReceive(String mac, byte[] data, int length);
	}

	public void SetXlwTcpClientListener(XlwTcpClientListener value)
	{
		m_listener = value;
	}
	
	public void SetRunning(Boolean value)
	{
		m_bRunning = value;
	}
	
	public void SetPeer(String mac, String host, int port)
	{
		m_mac = mac;
		// Closing on a changed address makes the loop reconnect to the new peer; the mac is
		// updated either way.
		if (!m_peerHost.equals(host) || m_peerPort != port)
		{
			m_peerHost = host;
			m_peerPort = port;
			SocketClose();
		}
	}
	
	public boolean SocketIsConnected()
	{
		return (m_socket == null || m_socket.isClosed()) ? false: m_socket.isConnected();
	}
	private boolean SocketConnect()
	{
		boolean code = false;
		if (m_peerHost != null && m_peerHost != "" && m_peerPort != 0)
		{
			if (m_socket != null)
			{
				SocketClose();
			}
			m_socket = new Socket();
			try
			{
				// The 100 ms connect timeout and 1 ms read timeout keep each loop pass short.
				m_socket.connect(new InetSocketAddress(m_peerHost, m_peerPort), 100);
				m_socket.setSoTimeout(1);
				code = true;
			} catch (IOException e)
			{
				SocketClose();
			}
		}
		return code;
	}

	public void SocketClose()
	{
		try
		{
			if (m_socket != null)
				m_socket.close();
			m_socket = null;
		} catch (Exception e)
		{
			
		}
	}

	private boolean SocketSend(byte[] data, int length)
	{
		boolean code = false;
		try
		{
			// Connects on demand; on a write failure the socket is closed and false keeps the
			// request pending.
			if (SocketIsConnected() || SocketConnect())
			{
				m_socket.getOutputStream().write(data, 0, length);
				m_socket.getOutputStream().flush();
				code = true;
			}
		} catch (Exception e)
		{
			Log.e(TAG, e.toString());
			SocketClose();
		}
		return code;
	}

	private boolean SocketSend(String cmd)
	{
		return SocketSend(cmd.getBytes(), cmd.length());
	}

	private int SocketRecv(byte[] data)
	{
		int code = 0;
		try
		{
			// A read timeout throws and leaves 0, which means no data; -1 means the peer closed
			// the stream or the connection broke.
			if (m_socket != null)
				code = m_socket.getInputStream().read(data);
		} catch (java.net.SocketTimeoutException e)
		{
		} catch (IOException e)
		{
			code = -1;
		}
		return code;
	}
	
	public void run()
	{
		byte[] bufferRecv = new byte[2048];
		long curTicks, baseSearchTime = System.currentTimeMillis();
		int tries = 0;
		while (m_bRunning)
		{
			curTicks = System.currentTimeMillis();
			if (!SocketIsConnected())
			{
				if (SocketConnect())
				{
					Log.d(TAG,String.format("connect success %s:%d...wait data len=%d",m_peerHost,m_peerPort,m_requestLength)); 
				}
				else
				{
					try
					{
						// Pausing after a failed connect keeps the loop from spinning; an
						// interrupt is only logged.
						sleep(10);
					} catch (InterruptedException e)
					{
						Log.e(TAG, e.toString());
					}
				}
			}
			if (m_requestLength != 0 && SocketSend(m_requestBuffer, m_requestLength))
			{
				m_requestLength = 0;
				m_requestTick = 0;
			}
			// Returns -1 only on a broken or closed stream; 0 covers a timeout or no socket, so a
			// failed connect is never counted below. The heartbeat line
			// "xcmd_notify::event=null,\r\n" is dropped.
			int iRet = SocketRecv(bufferRecv);
			if (iRet < 0)
			{	
				// At most one close per 3 seconds is counted; from the fourth counted close on,
				// the listener gets null and 0, e.g. tries 0, 1 and 2 pass silently and tries 3
				// reports.
				if (curTicks >= baseSearchTime + 3000)
				{
					// 每3秒重新探测一次
					baseSearchTime = System.currentTimeMillis();
					if (tries >= 3 && m_listener != null)
						m_listener.onReceive(m_mac, null, 0);
					tries++;
				}
				// Closing lets the next pass reconnect.
				SocketClose();
			} else if (iRet != 0 && !new String(bufferRecv, 0, iRet).equals("xcmd_notify::event=null,\r\n"))
			{
				// data came, so the link works: a later close counts from the start again
				tries = 0;
				if (m_listener != null)
					m_listener.onReceive(m_mac, bufferRecv, iRet);
			}
		}
		SocketClose();
	}
}
