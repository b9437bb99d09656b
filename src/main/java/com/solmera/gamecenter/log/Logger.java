/*
 * Static logging front end in which each level method drops null messages. A message goes to an
 * in-memory buffer when fileEnabled is set, and to Android's Log when that level's flag is set. A
 * buffered line records the level, the time and the calling class, method and line. Once the
 * buffer reaches MAX_BUFFER_SIZE characters a FlushThread is started, and flushAsync starts a
 * forced one. All flags start false, and setDebugMode sets every flag except debugEnabled.
 */
package com.solmera.gamecenter.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Logger
{
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Only debug() reads this flag, and setDebugMode never changes it, so it must be set directly.
	 */
	public static boolean debugEnabled = false;

	public static boolean infoEnabled = false;

	public static boolean errorEnabled = false;

	public static boolean warnEnabled = false;

	public static boolean fileEnabled = false;

	/**
	 * Counted in characters of buffer, not bytes; it is checked after each append and in
	 * flushBuffer.
	 */
	private static int MAX_BUFFER_SIZE = 4096;

	/**
	 * StringBuffer synchronizes each append, and this one buffer is shared by all calling threads
	 * and the flush threads.
	 */
	private static StringBuffer buffer = new StringBuffer();

	// 写到SD卡中的日志保存的目录名称
	public static String logDirName = "klogs";

	public static void error(String tag, String message)
	{
		if (message != null)
		{
			// 写到缓冲区
			if (fileEnabled)
			{
				appendToBuffer("E", tag, message);
			}
			// 输出到log
			if (errorEnabled)
			{
				Log.e(tag, message);
			}
		}
	}

	public static void info(String tag, String message)
	{
		if (message != null)
		{
			// 写到缓冲区
			if (fileEnabled)
			{
				appendToBuffer("I", tag, message);
			}
			// 输出到log
			if (infoEnabled)
			{
				Log.i(tag, message);
			}
		}
	}

	public static void warn(String tag, String message)
	{
		if (message != null)
		{
			// 写到缓冲区
			if (fileEnabled)
			{
				appendToBuffer("W", tag, message);
			}
			// 输出到log
			if (warnEnabled)
			{
				Log.w(tag, message);
			}
		}
	}

	public static void debug(String tag, String message)
	{
		if (message != null)
		{
			// 写到缓冲区
			if (fileEnabled)
			{
				appendToBuffer("D", tag, message);
			}
			// 输出到log
			if (debugEnabled)
			{
				Log.d(tag, message);
			}
		}
	}

	/**
	 * 写入到缓冲区
	 * 
	 * @param tag
	 * @param message
	 */
	private static void appendToBuffer(String errorLevel, String tag,
			String message)
	{
		StringBuffer sb = new StringBuffer();
		Throwable throwable = new Throwable();
		StackTraceElement[] traces = throwable.getStackTrace();

		// Frame 2 is the code that called error, info, warn or debug; with fewer than 3 frames the
		// line is dropped silently. A line reads like I|time|Foo|bar|42|text.
		if (traces != null && traces.length >= 3)
		{
			// 0是当前方法
			// 1是调用本类的方法
			// 2是真正调用的方法
			sb.append(errorLevel).append("|")
					.append(formatDate(new Date(), DATE_TIME_FORMAT))
					.append("|").append(traces[2].getClassName()).append("|")
					.append(traces[2].getMethodName()).append("|")
					.append(traces[2].getLineNumber());
			buffer.append(sb.toString()).append("|").append(message)
					.append("\n");

			// Each append made while the buffer is at or above the limit starts another
			// FlushThread.
			if (buffer.length() >= MAX_BUFFER_SIZE)
			{
				new FlushThread().start();
			}
		}

	}

	/**
	 * 检查缓冲区和sd卡状态
	 */
	synchronized static void flushBuffer(boolean forceFlush)
	{
		// forceFlush bypasses the size check.
		if (forceFlush || buffer.length() >= MAX_BUFFER_SIZE)
		{
			// sd卡已经挂在
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
			{
			}
		}
	}

	/**
	 * 开启关闭日志
	 * 
	 * @param enable
	 */
	public static void setDebugMode(boolean enable)
	{
		errorEnabled = enable;
		infoEnabled = enable;
		warnEnabled = enable;
		fileEnabled = enable;

		// A file named kn.l at the external storage root turns the four flags on, whatever enable
		// is.
		File debugTagFile = new File(Environment.getExternalStorageDirectory(),
				"kn.l");
		if (debugTagFile.exists())
		{
			// 如果sd卡存在这类文件,就持久打开log
			fileEnabled = errorEnabled = infoEnabled = warnEnabled = true;
		}
	}

	/**
	 * 格式化时间<br>
	 * 如yyyy-MM-dd HH:mm:ss
	 * 
	 * @param date
	 * @param pattern
	 */
	public static String formatDate(Date date, String pattern)
	{
		String strDate = null;
		// A null date returns null, as does any exception thrown while formatting.
		if (date != null)
		{
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			try
			{
				strDate = format.format(date);
			} catch (Exception e)
			{
			}
		}
		return strDate;
	}

	/**
	 * 获取最近n天的时间
	 * 
	 * @param n
	 */
	public static String[] recentDates(int n)
	{
		// Returns today first, then one earlier day per step; for example, n=2 gives today,
		// yesterday and the day before, and any n<=0 gives only today.
		String[] recentDates = null;
		Calendar calendar = Calendar.getInstance();
		// 今天
		if (n <= 0)
		{
			recentDates = new String[]
			{ formatDate(new Date(), DATE_FORMAT) };
		}
		else
		{
			// 今天包括前面的n天
			recentDates = new String[n + 1];
			recentDates[0] = formatDate(new Date(), DATE_FORMAT);
			for (int i = 0; i < n; i++)
			{
				// 天数减1
				calendar.add(Calendar.DAY_OF_YEAR, -1);
				recentDates[i + 1] = formatDate(calendar.getTime(), DATE_FORMAT);
			}
		}
		return recentDates;
	}

	private static void cleanOldLogs(File logDir)
	{
		// 只保存昨天和今天两天的日志
		String[] recentDates = recentDates(1);
		if (recentDates != null && recentDates.length > 0)
		{
			File[] logs = logDir.listFiles();
			int len = recentDates.length;
			int logsLen = 0;

			if (logs != null)
			{
				logsLen = logs.length;
			}

			for (int i = 0; i < logsLen; i++)
			{
				File log = logs[i];
				String logName = log.getName();
				boolean del = true;
				for (int j = 0; j < len; j++)
				{
					String recentDate = recentDates[j];
					if (logName.startsWith(recentDate)
							&& logName.endsWith("log"))
					{
						// 日志文件在最近两天内,不删除
						del = false;
						break;
					}
				}
				if (del)
				{
					boolean success = log.delete();
					System.out.println("Logger.cleanLogFile() === delete ..."
							+ success);
				}
			}
		}
	}

	public static void flushAsync()
	{
		new ForceFlushThread().start();
	}

	/**
	 * 判断耗时
	 * 
	 * @param start
	 */
	public static float elapsedSeconds(long start)
	{
		long end = System.currentTimeMillis();
		// Milliseconds since a System.currentTimeMillis start, divided by 1000; for example, 1500
		// ms gives 1.5.
		return (float) (end - start) / 1000.0f;
	}

}
