/*
 * Runs a logcat child process, limited to the added tags, on a background thread that appends its
 * output to a new timestamped file under files/log. start and stop share the process and a stop
 * flag across threads. stop destroys the process, which ends the read loop and the thread, and
 * isStopped checks that thread. Filters must be added before start to take effect.
 */
package com.meldavel.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Captures the app's log for the filtered tags into a file in the app's files dir.
 */
public class LogcatHelper {
	private static final String TAG = LogcatHelper.class.getSimpleName();

	private static LogcatHelper mInstance = null;
	private final String mFilePath;
	/**
	 * Tags passed to logcat -s; they accumulate for the life of the instance.
	 */
	private final List<String> mFilters = new ArrayList<>();
	private String mFileName;
	private Thread mLogThread;
	/**
	 * It is written on the capture thread and cleared by stop, so it is volatile.
	 */
	private volatile Process mProcess;
	private volatile boolean mStopRequested;

	private LogcatHelper(Context context) {
		mFilePath = new File(context.getFilesDir(), "log").getAbsolutePath();
	}

	public static synchronized LogcatHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LogcatHelper(context);
		}
		return mInstance;
	}

	public void addFilter(String tag) {
		mFilters.add(tag);
	}

	/**
	 * Starts a new log file; does nothing while a capture runs.
	 */
	public synchronized void start() {
		if (!isStopped()) {
			return;
		}

		mStopRequested = false;
		new File(mFilePath).mkdirs();
		// The name has second resolution, so two starts in the same second share one file, which
		// is opened in append mode.
		mFileName = "log_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
		final File file = new File(mFilePath, mFileName);
		final List<String> cmd = new ArrayList<>();
		cmd.add("logcat");
		cmd.add("-v");
		cmd.add("time");
		// The -s option silences every tag by default, so only the added filters are printed; with
		// no filters, nothing is captured.
		cmd.add("-s");
		cmd.addAll(mFilters);

		mLogThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try (OutputStream out = new FileOutputStream(file, true)) {
					mProcess = new ProcessBuilder(cmd).redirectErrorStream(true).start();
					// This handles a stop that came before the process existed: the flag is
					// checked after the assignment, and the read loop then ends when the stream
					// closes.
					if (mStopRequested) {
						mProcess.destroy();
					}
					InputStream in = mProcess.getInputStream();
					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} catch (IOException e) {
					Log.w(TAG, "log capture ended: " + e.getMessage());
				}
			}
		});
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mLogThread.start();
	}

	public synchronized void stop() {
		mStopRequested = true;
		if (mProcess != null) {
			mProcess.destroy();
			mProcess = null;
		}
	}

	public boolean isStopped() {
		return mLogThread == null || !mLogThread.isAlive();
	}

	public String getCurFilePath() {
		return mFilePath;
	}

	public String getCurFileName() {
		return mFileName;
	}
}
