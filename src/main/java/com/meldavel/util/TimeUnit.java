package com.meldavel.util;

/**
 * Counting intervals in milliseconds. A shift's length is set by the shift mode settings.
 */
public enum TimeUnit {
	HOUR(3600000L),
	DAY(86400000L),
	/**
	 * Default shift is 8 hours, 28,800,000 ms.
	 */
	SHIFT(8 * 3600000L);

	private long interval;

	TimeUnit(long interval) {
		this.interval = interval;
	}

	public long getInterval() {
		return interval;
	}

	/**
	 * Changes the constant for the whole process, since enum values are shared.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}
}
