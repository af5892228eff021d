/*
 * Does time arithmetic for schedulers and daily time slots: the millisecond boundaries of
 * fixed-length periods, durations between clock times, and which configured slot contains the
 * current time.
 */
package com.meldavel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	public static long calSchedulerStartTime(TimeUnit unit) {
		long baseInterval = unit.getInterval();
		
		long cur = System.currentTimeMillis();
		
		// Gives the milliseconds until the next period boundary, counted from the epoch in UTC;
		// with a one-hour period at 10 minutes past, it returns 50 minutes, and exactly on a
		// boundary it returns a whole period.
		return baseInterval - cur % baseInterval;
	}
	
	public static long calIntervalStartTime(TimeUnit unit) {
		long baseInterval = unit.getInterval();
		
		long cur = System.currentTimeMillis();
		
		return cur - cur % baseInterval;
	}
	
	public static long calIntervalEndTime(TimeUnit unit) {
		long baseInterval = unit.getInterval();
		
		long cur = System.currentTimeMillis();
		
		return cur - cur % baseInterval + baseInterval;
	}
	
	public static long calInterval(int startHour, int startMinute, int endHour, int endMinute) {
		int intervalMinute = (endMinute + 60 - startMinute) % 60;
		// Wraps over midnight by borrowing an hour when the minutes wrap, so 22:50 to 01:10 gives
		// 20 minutes and (1+24-22-1)%24 = 2 hours; equal times give zero.
		int intervalHour = (endHour + 24 - startHour + (endMinute < startMinute ? -1 : 0)) % 24;
		
		return getTimeDurationInMillis(intervalHour, intervalMinute);
	}
	
	public static int getHours(long interval) {
		return (int)(interval / TimeUnit.HOUR.getInterval());
	}
	
	public static String getTime(int hourOfDay, int minute){
		Calendar c = Calendar.getInstance();
		long curTimeMillis = c.getTimeInMillis();
		
		c.set(Calendar.HOUR_OF_DAY, hourOfDay);
		c.set(Calendar.MINUTE, minute);
		
		Date date = c.getTime();
		
		// Only hour and minute matter here, because the format drops the date part of the
		// Calendar.
		String ret = new SimpleDateFormat("HH:mm").format(date);
		
		c.setTimeInMillis(curTimeMillis);
		
		return ret;
	}

	/**
	 *
	 * @param hours time of hours. Float means that minutes is contained as well.
	 * @return
	 */
	public static long getTimeInMillis(float hours) {
		return (long)(hours * 60 * 60 * 1000);
	}

	public static long getTimeDurationInMillis(int hour, int minute) {
		return hour * 60 * 60 * 1000 + minute * 60 * 1000;
	}
	
	public static int getCurIntervalIndex(int[] hours, int[] minutes) {
		if(hours.length > 1) {		//只有一个时间段，不用查找当前时间段的index
			Calendar c = Calendar.getInstance();
			
			int ret = hours.length - 1;
			long curTime = c.getTimeInMillis();
			
			// Scans from the latest start backwards and takes the first slot that has already
			// begun today, so start times are expected in ascending order; before the first start,
			// the default last index stands, treating the last slot as still running from the day
			// before.
			for(int i = hours.length -1; i >=0; i -=1) {
				int hour = hours[i];
				c.set(Calendar.HOUR_OF_DAY, hour);
				c.set(Calendar.MINUTE, minutes[i]);
				
				if(c.getTimeInMillis() <= curTime){
					ret = i;
					break;
				}
			}

			c.setTimeInMillis(System.currentTimeMillis());
			
			return ret;
		}
		
		return 0;
	}
}
