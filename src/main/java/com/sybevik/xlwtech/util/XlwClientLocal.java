package com.sybevik.xlwtech.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class XlwClientLocal {

    private static final String TAG = XlwClientLocal.class.getSimpleName();
	//[[ singleton instance
	private static XlwClientLocal instance = null;
	//]] end singleton instance

    private Timer myTimer;
    private ArrayList<XlwTcpClient> m_clients = new ArrayList<XlwTcpClient>();
    private XlwClientLocalListener m_listener = null;

	private static final int SEND_TIMEOUT = 1000;          // ms
    public int m_port = 5000; // server local port

	private XlwClientLocal() {
        MySetTimer();
	}

    // >> interface 

    public interface XlwClientLocalListener {
        public void onReceive(String mac, byte[] data, int dataLen);
        public void onSendError(String mac, int error);
    }

    public void SetXlwLocalClientListener(XlwClientLocalListener value)
    {
        m_listener = value;
    }

    // << interface 
    
    //[[ singleton instance
    public static XlwClientLocal getInstance() {
        if (instance == null) {
            instance = new XlwClientLocal();
        }
        return instance;
    }
    //]] end singleton instance

    public synchronized void DoInit() {
        // Each client is stopped and its socket closed before it is dropped, so no thread keeps
        // using a removed client.
        for (int i=m_clients.size()-1; i>=0; i--) {
            m_clients.get(i).SetRunning(false);
            m_clients.get(i).SocketClose();
            m_clients.remove(i);
        }

        m_clients.clear();
    }

    public synchronized void DoClose(String mac) {
        int i = GetTcpClientIndex(mac);
        if (i >= 0) {
            m_clients.get(i).SocketClose();
        }
    }

    public int DoSend(String mac, String ip, byte[] data, int length) {
        int iRet = 0;
        XlwTcpClient client = GetTcpClient(mac, ip);

        // Only one request can wait per client; a nonzero m_requestLength means the previous one
        // is still pending, and the call returns ERR_BUSY.
        if (client.m_requestLength != 0) {
            Log.d(TAG, "client.m_requestLength != 0");
            iRet = XlwDevice.ERR_BUSY;
        } else {
            // The caller's data is copied into the client's own buffer before the length is set,
            // since the client thread sends as soon as it sees a length.
            System.arraycopy(data, 0, client.m_requestBuffer, 0, length);
            client.m_requestTick = System.currentTimeMillis();
            client.m_requestLength = length;
        }
        return iRet;
    }

    public int DoConnect(String mac, String ip) {
        GetTcpClient(mac, ip);
        return 1;
    }

    public synchronized int IsConnected(String mac) {
        int iRet = 0;
        for (int i=0; i<m_clients.size(); i++) {
            if (m_clients.get(i).m_mac.equals(mac) && m_clients.get(i).SocketIsConnected()) {
                iRet = 1;
                break;
            }
        }
        return iRet;
    }

    private synchronized XlwTcpClient GetTcpClient(String mac, String ip) {
        XlwTcpClient client;
        for (int i = 0; i < m_clients.size(); i++) {
            if (m_clients.get(i).m_mac.equals(mac)) {
                m_clients.get(i).SetPeer(mac, ip, m_port);
                return m_clients.get(i);
            }
        }

        // A new client is made, started and kept on first use of a MAC, so DoSend and DoConnect
        // both create connections as a side effect.
        client = new XlwTcpClient();

        client.SetXlwTcpClientListener(new XlwTcpClient.XlwTcpClientListener(){
            public void onReceive(String mac, byte[] data, int len) {
                if (m_listener != null) {
                    // A callback with null data and zero length stands for a socket timeout and is
                    // reported as a send error with code 0.
                    if (data == null && len == 0)// socket timeout
                    {
                        Log.d("ProblemLocation", TAG + " GetTcpClient XlwTcpClientListener, socket time out");
                        m_listener.onSendError(mac, 0);
                    }
                    else
                        m_listener.onReceive(mac, data, len);
                }
            }
        });

        // The peer is set before the thread starts, so it never dials the default address.
        client.SetPeer(mac, ip, m_port);
        client.start();
        m_clients.add(client);

        return client;
    }

    private int GetTcpClientIndex(String mac) {
        for (int i = 0; i < m_clients.size(); i++) {
            if (m_clients.get(i).m_mac.equals(mac)) {
                return i;
            }
        }

        return -1;
    }
        
    private void MySetTimer() {
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() { public void run() {

            long iTickNow = System.currentTimeMillis();

            // m_clients is shared with the callers, under the same lock.
            synchronized (XlwClientLocal.this) {
            for (int i=0; i<m_clients.size(); i++) {
                if(m_clients.get(i).m_requestLength > 0) {
                    // A pending request that stays longer than SEND_TIMEOUT (1 s) is reported as
                    // ERR_TIMER_OUT and dropped, which frees the client for the next DoSend.
                    if(iTickNow - m_clients.get(i).m_requestTick > SEND_TIMEOUT) {
                        if (m_listener != null) {
                            m_listener.onSendError(m_clients.get(i).m_mac, XlwDevice.ERR_TIMER_OUT);
                        }
                        // reset request
                        m_clients.get(i).m_requestLength = 0;
                        m_clients.get(i).m_requestTick = 0;
                    }
                }
            }
            }

        }}, 0, 100); // every 100ms
    }
}
