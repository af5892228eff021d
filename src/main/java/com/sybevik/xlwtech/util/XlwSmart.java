/*
 * Streams Wi-Fi credentials from the static ssid and pass fields as UDP traffic to port 25000,
 * with the data carried in multicast destination addresses and packet lengths rather than in
 * payloads. run schedules DoConfig one second later on a shared single-thread executor. DoConfig
 * packs ssid and pass behind an 8-bit table checksum with BuildConfig, then repeats rounds of
 * three base packets followed by one packet per two data bytes. runFlag, timeOut and progress are
 * static fields shared between the caller and that worker: cancel clears runFlag to end the
 * rounds, and progress counts every packet sent.
 */
package com.sybevik.xlwtech.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class XlwSmart
{
	public static boolean runFlag = false;
	/**
	 * Absolute deadline in System.currentTimeMillis terms; 0 means rounds continue until runFlag
	 * is cleared.
	 */
	public static long timeOut = 0;
	public static String ssid, pass;
	public static int progress = 0;
	private static XlwSmart instance = null;
	/**
	 * Static and single-threaded, so runs queue behind one another; after shutdown, a later call
	 * to run throws RejectedExecutionException from the executor.
	 */
	private static ScheduledExecutorService service = Executors
			.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> future = null;
	private static final int BASE_LEN = 30;
	private static final int CHAR_INTERVAL = 10;// 每个包间隔10毫秒

	private final static byte[] __crc8_tbl = { 0, -111, -29, 114, 7, -106,
			-28, 117, 14, -97, -19, 124, 9, -104, -22, 123,
			28, -115, -1, 110, 27, -118, -8, 105, 18, -125, -15, 96, 21, -124,
			-10, 103,
			56, -87, -37, 74, 63, -82, -36, 77, 54, -89, -43, 68, 49, -96, -46,
			67,
			36, -75, -57, 86, 35, -78, -64, 81, 42, -69, -55, 88, 45, -68, -50,
			95,
			112, -31, -109, 2, 119, -26, -108, 5, 126, -17, -99, 12, 121, -24,
			-102, 11,
			108, -3, -113, 30, 107, -6, -120, 25, 98, -13, -127, 16, 101, -12,
			-122, 23,
			72, -39, -85, 58, 79, -34, -84, 61, 70, -41, -91, 52, 65, -48, -94,
			51,
			84, -59, -73, 38, 83, -62, -80, 33, 90, -53, -71, 40, 93, -52, -66,
			47,
			-32, 113, 3, -110, -25, 118, 4, -107, -18, 127, 13, -100, -23, 120,
			10, -101,
			-4, 109, 31, -114, -5, 106, 24, -119, -14, 99, 17, -128, -11, 100,
			22, -121,
			-40, 73, 59, -86, -33, 78, 60, -83, -42, 71, 53, -92, -47, 64, 50,
			-93,
			-60, 85, 39, -74, -61, 82, 32, -79, -54, 91, 41, -72, -51, 92, 46,
			-65,
			-112, 1, 115, -30, -105, 6, 116, -27, -98, 15, 125, -20, -103, 8,
			122, -21,
			-116, 29, 111, -2, -117, 26, 104, -7, -126, 19, 97, -16, -123, 20,
			102, -9,
			-88, 57, 75, -38, -81, 62, 76, -35, -90, 55, 69, -44, -95, 48, 66,
			-45,
			-76, 37, 87, -58, -77, 34, 80, -63, -70, 43, 89, -56, -67, 44, 94,
			-49 };

	public static byte getCrc8(byte[] ptr, int len) {
		byte crc = 0;
		int i = 0;
		while (len-- != 0) {
			// Adding 0x100 before the modulo maps the signed XOR result to a table index 0..255,
			// e.g. crc 0 and byte -1 give -1, then 255.
			crc = __crc8_tbl[(((crc ^ ptr[i]) + 0x100) % 0x100)];
			i++;
		}
		return crc;
	}

	private XlwSmart() {
	}

	public static XlwSmart getInstance() {
		if (instance == null) {
			instance = new XlwSmart();
		}
		return instance;
	}

	public void run() {
		runFlag = true;
		progress = 0;
		future = service.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					DoConfig();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1, TimeUnit.SECONDS);
	}

	public void cancel() {
		runFlag = false;
		if (future != null) {
			// Interrupting the worker makes its Thread.sleep throw, which run's catch prints, so
			// the loop ends without finishing the round.
			future.cancel(true);
		}
		future = null;
	}

	public void shutdown() {
		if (future != null) {
			future.cancel(true);
		}
		if (!service.isShutdown()) {
			service.shutdown();
		}
	}

	private int BuildConfig(final String ssid, final String pass,
			final byte[] data) {
		byte[] temp = new byte[256];
		int lenSsid = ssid.getBytes().length;
		int lenPass = pass.getBytes().length;
		// Lengths are those of the encoded bytes that are copied.
		temp[0] = (byte) lenSsid;
		temp[1] = (byte) lenPass;
		// The combined encoded length plus three must fit in data (128 bytes from DoConfig), or
		// arraycopy throws; e.g. ssid "ab" and pass "1234" give len 6, a checksum over 8 bytes and
		// a return of 9.
		System.arraycopy(ssid.getBytes(), 0, temp, 2, lenSsid);
		System.arraycopy(pass.getBytes(), 0, temp, 2 + lenSsid, lenPass);
		int len = lenSsid + lenPass;
		data[0] = getCrc8(temp, len + 2);// crc
		System.arraycopy(temp, 0, data, 1, len + 2);// head + data
		return len + 3;// crc + head + data
	}

	private void DoConfig() throws Exception {
		XlwUdp udp = new XlwUdp();
		byte[] temp = new byte[1024];
		// build config data
		final byte[] buf = new byte[128];
		int len = BuildConfig(ssid, pass, buf);
		// base config packet
		for (int i = 0; i < temp.length; i++) {
			// Only the first bytes of this filler go out, so packets differ from one another only
			// by their length and destination.
			temp[i] = (byte) (i / 4);
		}
		while (runFlag) {
			long iTickNow = System.currentTimeMillis();
			// Checked once per round, so a round in progress finishes before the deadline stops
			// it.
			if ((timeOut != 0) && (iTickNow > timeOut)) {
				break;
			}
			int i = 0;
			String host = "";
			int port = 25000;
			for (i = 0; i < 3; i++) {
				host = "239.88.0.0";
				udp.SocketSend(host, port, temp, BASE_LEN);
				Thread.sleep(CHAR_INTERVAL);
				++progress;
			}
			// config data packet
			int off = 0;
			i = 0;
			// With an odd len the last pair reads the untouched zero after the data, e.g. len 9
			// sends five packets with lengths 31 to 35.
			while (off < len) {
				if ((i % 2) == 0) {
					host = String.format("239.76.%d.%d", buf[off] & 0x000000FF,
							buf[off + 1] & 0x000000FF);
				} else {
					host = String.format("239.87.%d.%d", buf[off] & 0x000000FF,
							buf[off + 1] & 0x000000FF);
				}
				udp.SocketSend(host, port, temp, i + BASE_LEN + 1);
				Thread.sleep(CHAR_INTERVAL);
				++progress;

				off += 2;
				++i;
			}
		}
		runFlag = false;
	}
}
