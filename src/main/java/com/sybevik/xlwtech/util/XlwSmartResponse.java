/*
 * Listens on UDP port 25010 on a background executor and hands each datagram's sender address and
 * text to DoSmartResponse. run closes any old socket, raises m_runRspFlag and starts DoReceive
 * after 1 ms. DoReceive opens the socket on demand and loops while the flag stays set. cancel
 * clears the flag and closes the socket, which breaks the blocking receive so the loop can see the
 * flag and end.
 */
package com.sybevik.xlwtech.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class XlwSmartResponse
{
	private static final String TAG = XlwSmartResponse.class.getSimpleName();
	private static XlwSmartResponse instance = null;
	private static ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> future = null;
	private XlwSmartResponseListener m_listener = null;
	private int m_macCount = 0;
	private String[] m_macList = new String[128];
	public boolean m_runRspFlag = false;
	private DatagramSocket m_socket = null;
	private static final int MSG_SMART_FOUND = 0x6234;

	public interface XlwSmartResponseListener
	{
		void onSmartFound(String mac, String ssid, String host, String port);
	}

	public void SetListener(XlwSmartResponseListener value)
	{
		m_listener = value;
	}

	private XlwSmartResponse()
	{
	}

	public static XlwSmartResponse getInstance()
	{
		if (instance == null)
		{
			instance = new XlwSmartResponse();
		}
		return instance;
	}

	public void DoInit()
	{
	}

	public boolean run()
	{
		SocketUdpClose();
		m_runRspFlag = true;
		m_macCount = 0;
		future = service.schedule(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					DoReceive();
				} catch (Exception e)
				{
				}
			}
		}, 1, TimeUnit.MILLISECONDS);
		return m_runRspFlag;
	}
	public void cancel()
	{
		m_runRspFlag = false;
		if (future != null)
		{
			future.cancel(true);
		}
		SocketUdpClose();
	}

	private boolean SocketUdpInit()
	{
		boolean code = false;
		try
		{
			m_socket = new DatagramSocket(25010);
			code = true;
		} catch (Exception e)
		{
			// A bind failure, such as the port already being in use, leaves m_socket null, so
			// DoReceive retries after 100 ms.
			SocketUdpClose();
		}
		return code;
	}

	private void SocketUdpClose()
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

	/**
	 * Returns the received length, or 0 when s is null or the receive fails; from gets the
	 * sender's address appended only on success.
	 */
	public int SocketUdpRecv(DatagramSocket s, byte[] data, StringBuffer from)
	{
		int code = 0;
		if (s != null)
		{
			try
			{
				DatagramPacket p = new DatagramPacket(data, data.length);
				s.receive(p);
				from.append(p.getAddress().getHostAddress());
				code = p.getLength();
			} catch (IOException e)
			{
			}
		}
		return code;
	}

	private void DoReceive() throws Exception
	{
		byte[] recv_buff = new byte[1024];
		DatagramPacket packet = new DatagramPacket(recv_buff, recv_buff.length);
		while (m_runRspFlag)
		{
			if (m_socket == null)
			{
				SocketUdpInit();
				// Sleeping between attempts keeps a failing bind from spinning the worker.
				Thread.sleep(100);
				continue;
			}
			int recv_len = 0;
			try
			{
				m_socket.receive(packet);
				recv_len = packet.getLength();
			} catch (java.io.IOException ex)
			{
				// recv_len stays 0, so nothing is dispatched and the null socket is reopened on
				// the next pass.
				SocketUdpClose();
			}
			if (recv_len > 0)
			{
				// Bytes are decoded with the platform default charset.
				DoSmartResponse(packet.getAddress().getHostAddress(), new String(recv_buff, 0, recv_len));
			}
		}
		m_runRspFlag = false;
		SocketUdpClose();
	}

	void DoSmartResponse(final String from, String rsp)
	{
	}
}
