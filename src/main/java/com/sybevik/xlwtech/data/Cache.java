/*
 * Holds the latest tool values as strings under CacheKey names, plus the list of known devices and
 * one TCP socket per device. A single shared instance is obtained through getInstance. Devices are
 * registered by MAC. getSocket finds a device's IP in that list and opens, or reuses, a connection
 * to port 5000.
 */
package com.sybevik.xlwtech.data;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cache {

    /**
     * volatile lets double-checked locking in getInstance publish a fully built Cache to other
     * threads.
     */
    private static volatile Cache instance;
    private static int PORT = 5000;
    private Map<String, String> map;
    private Map<String, Socket> socketMap;
    private List<Device> devices;

    private Cache() {
        map = new HashMap<>();
        socketMap = new HashMap<>();

        devices = new ArrayList<>();
    }

    public static Cache getInstance() {
        if (instance == null) {
            synchronized (Cache.class) {
                if (instance == null) {
                    instance = new Cache();
                }
            }
        }
        return instance;
    }

    public void print() {
        System.out.println("************************************");
        for (CacheKey k : CacheKey.values()) {
            System.out.println(k.name() + ": " + map.get(k.name()));
        }
    }

    /**
     * A key that was never set yields an empty string, not null, so an unset key and an empty
     * value look the same.
     */
    public String get(CacheKey key) {
        String val = map.get(key.name());
        if (val == null) {
            val = "";
        }
        return val;
    }

    public void set(CacheKey key, String val) {
        map.put(key.name(), val);
    }

    /**
     * The offset must equal a CacheKey start exactly. For example, 160 (DMSD_measured_stroke1_max)
     * has no key, so the value is dropped without notice.
     */
    public void set(int addressStart, String val) {
        CacheKey key = CacheKey.getByAddressStart(addressStart);
        if (key != null) {
            set(key, val);
        }
    }

    public static void main(String[] args) {
        Cache.getInstance().getDevices();
    }

    public void clearAndAddDevices(List<Device> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
    }

    /**
     * A null or empty MAC is ignored, and so is a MAC already listed under any case. A repeat call
     * therefore keeps the first sn and ip.
     */
    public void addDevice(String mac, String sn, String ip) {
        if (mac == null || "".equals(mac)) return;

        for (Device device : this.devices) {
            if (mac.equalsIgnoreCase(device.getMac())) {
                return;
            }
        }
        Device device = new Device(mac, sn, ip);
        this.devices.add(device);
    }

    /**
     * Returns a new list, so callers cannot add or remove cached devices, but the Device objects
     * themselves are shared.
     */
    public List<Device> getDevices() {
        return new ArrayList<>(this.devices);
    }

    /**
     * mac must be non-null. Sockets are stored under the lower-case MAC. A new connection is made
     * when none is stored, when the stored one is closed or when it never connected. The connect
     * timeout is 100 ms and reads time out after 1 ms. If the device is unknown or the connect
     * fails, the method returns null and stores nothing new.
     */
    public Socket getSocket(String mac) {
        Socket socket = socketMap.get(mac.toLowerCase());
        if (socket == null || socket.isClosed() || !socket.isConnected()) {
            String ip = getIp(mac);
            if (ip == null || "".equals(ip)) return null;
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(ip, PORT), 100);
                socket.setSoTimeout(1);
                socketMap.put(mac.toLowerCase(), socket);
            } catch (IOException e) {
                e.printStackTrace();
                socket = null;
            }
        }
        return socket;
    }

    private String getIp(String mac) {
        for (Device device : devices) {
            if (device.getMac().equalsIgnoreCase(mac)) {
                return device.getIp();
            }
        }
        return null;
    }

    public void updateSN(String mac, String sn) {
        Device device = getDevice(mac);
        if (device != null) {
            device.setSn(sn);
        }
    }

    private Device getDevice(String mac) {
        for (Device device : devices) {
            if (device.getMac().equalsIgnoreCase(mac)) {
                return device;
            }
        }
        return null;
    }

    public boolean exists(String mac) {
        return getDevice(mac) != null;
    }

    public void removeSocket(String mac) {
        // sockets are stored under the lower-case MAC
        socketMap.remove(mac != null ? mac.toLowerCase() : null);
    }
}
