/*
 * Finds devices over UDP and reads an identifier from each over TCP, keeping the results in the
 * shared Cache. search sends "req_search:sn=N," to one fixed host on port 25000 for N from 0 to
 * 254 and waits briefly for each reply. A reply is parsed into a Device, and a MAC not yet cached
 * is added. The bytes from ToolDataManager.read_P_N are then sent over the cached socket, and the
 * integer in the framed answer is stored as a hex string. Little-endian byte/int helpers support
 * the framing.
 */
package com.sybevik.xlwtech.util;

import android.util.Log;

import com.sybevik.xlwtech.data.Cache;
import com.sybevik.xlwtech.data.Device;
import com.sybevik.xlwtech.data.ToolDataManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class DeviceUtils {
  /**
   * volatile makes the double-checked lock in getInstance publish a fully built instance to other
   * threads.
   */
  private static volatile DeviceUtils instance;
  private static final String TAG = DeviceUtils.class.getSimpleName();

  private DeviceUtils() {
  }

  public static DeviceUtils getInstance() {
    if (instance == null) {
      synchronized (DeviceUtils.class) {
        // The second check inside the lock stops two threads that both passed the first check from
        // each creating an instance.
        if (instance == null) {
          instance = new DeviceUtils();
        }
      }
    }
    return instance;
  }

  /**
   * Prints and swallows every checked exception; results reach callers only through Cache.
   */
  public void search() {
    try {
      doSearch();
    } catch (UnknownHostException e) {
      e.printStackTrace();
    } catch (SocketException e) {
      e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private static int UDP_PORT = 25000;

  private void doSearch()
      throws UnknownHostException, SocketException, UnsupportedEncodingException, IOException,
      InterruptedException {
    // The outer loop body runs once.
    for (int j = 0; j < 1; j++) {
      final String host = "192.168.2.3";
      int port = UDP_PORT;
      InetAddress ia = InetAddress.getByName(host);
      DatagramSocket socket = new DatagramSocket();
      // A 1 ms receive timeout makes each receive fail fast when no reply comes, so a silent sn
      // costs little time.
      socket.setSoTimeout(1);
      for (int i = 0; i < 255; i++) {
        String cmd = String.format("req_search:sn=%d,", i);
        System.out.println("cmd: " + cmd);

        byte buff[] = cmd.getBytes("utf-8");
        // A fresh 1024-byte buffer per request; longer replies are cut to 1024 bytes.
        final DatagramPacket dp1 = new DatagramPacket(new byte[1024], 1024);
        socket.send(new DatagramPacket(buff, buff.length, ia, port));

        int cnt = 0;
        if (cnt++ <= 10) {
          // At most one receive per request; any exception, including the timeout, is dropped and
          // the loop moves to the next sn.
          try {
            long time1 = System.currentTimeMillis();
            socket.receive(dp1);
            byte[] bb = dp1.getData();
            String result = new String(bb, 0, dp1.getLength(), "utf-8");
            System.out.println("result: " + result);

            // The device gets the fixed host address, not the packet's source address.
            Device device = parseSearchResult(result, host);
            if (device != null && !Cache.getInstance().exists(device.getMac())) {
              Cache.getInstance().addDevice(device.getMac(), device.getSn(), device.getIp());
              Cache.getInstance().removeSocket(device.getMac());
              byte[] tx_pn = ToolDataManager.read_P_N();
              int ret = sendDataAndReturnInt(Cache.getInstance().getSocket(device.getMac()), tx_pn);
              // The 4-byte round trip returns ret unchanged, so the SN is
              // Integer.toHexString(ret): 324 gives "144", and -1 gives "ffffffff".
              final String sn = parseSN(DeviceUtils.int2bytes(ret, 4));
              Cache.getInstance().updateSN(device.getMac(), sn);
            }
          } catch (Exception e) {
          }
        }
      }
    }
  }

  private String parseSN(byte[] bytes) {
    int i = bytes2Int(bytes);
    return Integer.toHexString(i);
  }

  public static void main(String[] args) {
    // Prints 68, then [68, 1], because 324 is 0x144.
    System.out.println(bytes2Int(new byte[]{68, 0}));
    System.out.println(Arrays.toString(int2bytes(324, 2)));
  }

  /**
   * A Device is built only when the head is rsp_search and the pairs mac, ver and cap follow in
   * that order. A leading sn pair is optional; without it, sn stays empty.
   */
  private Device parseSearchResult(String response, String ip) {
    XlwString.StrRet ret = XlwString.StrGetHeadAndCut(response, ":");
    String sn = "";
    if (ret.key.equals("rsp_search")) {
      ret = XlwString.StrGetKeyValueAndCut(ret.left, "=", ",");
      if (ret.key.equals("sn")) {
        sn = ret.value;
        ret = XlwString.StrGetKeyValueAndCut(ret.left, "=", ",");
      }
      if (ret.key.equals("mac")) {
        String mac = ret.value;
        ret = XlwString.StrGetKeyValueAndCut(ret.left, "=", ",");
        if (ret.key.equals("ver")) {
          String ver = ret.value;
          ret = XlwString.StrGetKeyValueAndCut(ret.left, "=", ",");
          if (ret.key.equals("cap")) {
            String cap = ret.value;
            String left = ret.left;
            return new Device(mac, sn, ip);
          }
        }
      }
    }
    return null;
  }

  public int read(final String mac, String pn) {
    return 0;
  }

  /**
   * Little-endian bytes to int: bytes[0] is the lowest byte.
   */
  public static int bytes2Int(byte[] bytes) {
    // Needs at least one byte. Java masks int shift counts to 5 bits, so only the first 4 bytes
    // land in distinct positions.
    int addr = (bytes[0] & 0xff) << 0;
    for (int i = 1; i < bytes.length; i++) {
      addr = addr | ((bytes[i] & 0xff) << 8 * i);
    }
    return addr;
  }

  /**
   * Low byte first. A bytesLen under 4 drops the high bytes.
   */
  public static byte[] int2bytes(int addr, int bytesLen) {
    byte[] bytes = new byte[bytesLen];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) ((addr >> (8 * i)) & 0xff);
    }
    return bytes;
  }

  /**
   * Returns -1 on the 0xff failure marker or a bad length. Otherwise byte 5 is the payload length,
   * and the payload starts at byte 7 in little-endian order. For example, bytes[5]=2, bytes[7]=68
   * and bytes[8]=1 give 324. A byte 5 above 127 is negative and is rejected.
   */
  public int sendDataAndReturnInt(Socket tcpSocket, byte[] data) {
    int ret = -1;
    byte[] bytes = sendData(tcpSocket, data);
    Log.d(TAG, "send: " + Arrays.toString(data) + ", return: " + Arrays.toString(bytes));
    if (!(bytes.length == 1 && bytes[0] == (byte) 0xff) && bytes.length > 7) {
      int len = bytes[5];
      // sendData returns the whole 1024-byte buffer, so this bound is checked against the buffer
      // size, not against the bytes actually read.
      if (len > 0 && len <= bytes.length - 7) {
        byte[] bytesInt = new byte[len];
        for (int i = 7; i < 7 + len; i++) {
          bytesInt[i - 7] = bytes[i];
        }
        ret = DeviceUtils.bytes2Int(bytesInt);
      }
    }
    return ret;
  }

  /**
   * Returns the single byte 0xff for a null socket, an exception, or when no read succeeds.
   * Otherwise it returns the full 1024-byte buffer, where bytes past those read stay zero.
   */
  public byte[] sendData(Socket tcpSocket, byte[] data) {
    byte[] bytes = null;
    try {
      if (tcpSocket == null) {
        bytes = new byte[] {(byte) 0xff};
      } else {
        tcpSocket.getOutputStream().write(data);
        tcpSocket.getOutputStream().flush();

        byte[] buffer = new byte[1024];
        int cnt = 0;
        // Allows up to 101 read attempts, retrying only on exceptions. The first read that
        // returns, even -1 at end of stream, ends the loop.
        while (cnt++ <= 100) {
          try {
            tcpSocket.getInputStream().read(buffer);
            System.out.println(Arrays.toString(buffer));
            System.out.println("cnt: " + cnt);
            bytes = buffer;
            break;
          } catch (Exception e) {
            continue;
          }
        }
        if (bytes == null) {
          bytes = new byte[] {(byte) 0xff};
        }
      }
    } catch (Exception e) {
      Log.d(TAG, e.toString());
      bytes = new byte[] {(byte) 0xff};
    }
    return bytes;
  }
}
