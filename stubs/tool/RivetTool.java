/*
 * Stand-in for the Wi-Fi riveting tool, a device this machine lacks. On 127.0.0.1 it answers the
 * app's UDP search on port 25000 and serves the TCP read and write frames on port 5000 from a
 * memory image of the tool, laid out by the app's address map. In DMSD setup mode (MODE 0x1B) it
 * sets rivets: force and stroke at 230/232, then the rivet counter at 50, until MODE is 0.
 *
 * Run: java tool.RivetTool --mac AABBCCDDEEFF --set ADDR:LEN:VALUE ... (values little-endian;
 * a 0x prefix reads hex)
 */
package tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RivetTool {
    public static final int UDP_PORT = 25000;
    public static final int TCP_PORT = 5000;
    public static final int MODE = 226;
    public static final int MODE_DMSD_SETUP = 0x1B;
    public static final int RIVET_COUNTER = 50;
    public static final int RIVET_FORCE = 230;
    public static final int RIVET_STROKE = 232;

    private final byte[] mem = new byte[402];
    private final String mac;
    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private final java.util.List<Socket> links = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile boolean running = true;
    private Thread rivets;
    /** Force and stroke (both x10) of the rivets set in DMSD setup mode. */
    public volatile int rivetForce = 2000;
    public volatile int rivetStroke = 120;

    public RivetTool(String mac) throws IOException {
        this.mac = mac;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        udp = new DatagramSocket(new InetSocketAddress(loopback, UDP_PORT));
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(loopback, TCP_PORT));
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        String mac = "AABBCCDDEEFF";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--mac".equals(args[i])) mac = args[i + 1];
        }
        RivetTool tool = new RivetTool(mac);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--set".equals(args[i])) {
                String[] parts = args[i + 1].split(":");
                tool.put(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Long.decode(parts[2]).intValue());
            }
        }
        tool.start();
        System.out.println("Stand-in tool " + mac + " on 127.0.0.1, UDP " + UDP_PORT + ", TCP " + TCP_PORT);
        // its threads are daemons: runs until stopped
        Thread.currentThread().join();
    }

    /** Stores value little-endian in len bytes at addr. */
    public synchronized void put(int addr, int len, int value) {
        for (int i = 0; i < len; i++) {
            mem[addr + i] = (byte) (value >> (8 * i));
        }
    }

    /** The little-endian value of len bytes at addr. */
    public synchronized int get(int addr, int len) {
        int value = 0;
        for (int i = 0; i < len; i++) {
            value |= (mem[addr + i] & 0xFF) << (8 * i);
        }
        return value;
    }

    public void start() {
        daemon(this::answerSearches);
        daemon(this::acceptLinks);
    }

    /** Closes the ports and links; the tool stops answering. */
    public void stop() {
        running = false;
        udp.close();
        try {
            tcp.close();
            for (Socket link : links) {
                link.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable body) {
        Thread thread = new Thread(body);
        thread.setDaemon(true);
        thread.start();
    }

    private void answerSearches() {
        byte[] buffer = new byte[512];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (text.startsWith("req_search:")) {
                    String sn = text.replaceAll("^req_search:sn=(\\d*),.*$", "$1");
                    byte[] reply = ("rsp_search:sn=" + sn + ",mac=" + mac + ",ver=1.0,cap=0,").getBytes(StandardCharsets.US_ASCII);
                    udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop(), or a lost datagram
            }
        }
    }

    private void acceptLinks() {
        while (running) {
            try {
                Socket socket = tcp.accept();
                socket.setTcpNoDelay(true);
                links.add(socket);
                daemon(() -> serve(socket));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Reads frames from one link; several may come in one read. */
    private void serve(Socket socket) {
        try (Socket link = socket; InputStream in = link.getInputStream(); OutputStream out = link.getOutputStream()) {
            byte[] pending = new byte[0];
            byte[] buffer = new byte[2048];
            int len;
            while (running && (len = in.read(buffer)) != -1) {
                pending = Arrays.copyOf(pending, pending.length + len);
                System.arraycopy(buffer, 0, pending, pending.length - len, len);
                int used;
                while ((used = frame(pending, out)) > 0) {
                    pending = Arrays.copyOfRange(pending, used, pending.length);
                }
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    /**
     * Handles the frame at the start of data; returns the bytes it took, or 0 when the frame is
     * not complete yet.
     */
    private int frame(byte[] data, OutputStream out) throws IOException {
        int start = 0;
        while (start + 1 < data.length && !((data[start] & 0xFF) == 0xAA && (data[start + 1] & 0xFF) == 0xAA)) {
            start++;
        }
        if (start + 7 > data.length) {
            return start == 0 ? 0 : start;
        }
        int type = data[start + 2] & 0xFF;
        int addr = (data[start + 3] & 0xFF) | (data[start + 4] & 0xFF) << 8;
        int len = (data[start + 5] & 0xFF) | (data[start + 6] & 0xFF) << 8;
        if (type == 0) {
            if (start + 10 > data.length) return 0;
            out.write(readReply(addr, len));
            out.flush();
            return start + 10;
        }
        if (type == 5) {
            if (start + 12 + len > data.length) return 0;
            write(addr, Arrays.copyOfRange(data, start + 7, start + 7 + len));
            return start + 12 + len;
        }
        return start + 2;
    }

    private synchronized byte[] readReply(int addr, int len) {
        int n = Math.max(0, Math.min(len, mem.length - addr));
        byte[] reply = new byte[10 + n];
        reply[0] = (byte) 0xAA;
        reply[1] = (byte) 0xAA;
        reply[2] = 0;
        reply[3] = (byte) addr;
        reply[4] = (byte) (addr >> 8);
        reply[5] = (byte) len;
        reply[6] = (byte) (len >> 8);
        System.arraycopy(mem, addr, reply, 7, n);
        int sum = 0;
        for (int i = 2; i < 7 + n; i++) sum += reply[i] & 0xFF;
        reply[7 + n] = (byte) ~sum;
        reply[8 + n] = (byte) 0xBB;
        reply[9 + n] = (byte) 0xBB;
        return reply;
    }

    private void write(int addr, byte[] payload) {
        synchronized (this) {
            System.arraycopy(payload, 0, mem, addr, payload.length);
        }
        if (addr <= MODE && MODE < addr + payload.length && get(MODE, 1) == MODE_DMSD_SETUP) {
            startRivets();
        }
    }

    /** Sets a rivet every 1.5 s while the tool is in DMSD setup mode. */
    private synchronized void startRivets() {
        if (rivets != null && rivets.isAlive()) {
            return;
        }
        rivets = new Thread(() -> {
            try {
                while (running && get(MODE, 1) == MODE_DMSD_SETUP) {
                    Thread.sleep(1500);
                    put(RIVET_FORCE, 2, rivetForce + (int) (Math.random() * 20) - 10);
                    put(RIVET_STROKE, 2, rivetStroke + (int) (Math.random() * 4) - 2);
                    Thread.sleep(600);
                    if (get(MODE, 1) == MODE_DMSD_SETUP) {
                        put(RIVET_COUNTER, 2, get(RIVET_COUNTER, 2) + 1);
                    }
                }
            } catch (InterruptedException ignored) {
            }
        });
        rivets.setDaemon(true);
        rivets.start();
    }
}
