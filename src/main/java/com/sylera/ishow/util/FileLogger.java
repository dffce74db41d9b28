/*
 * Writes error messages to a log file on external storage. logError passes the tag and message to
 * writeLog, which appends one record to the RandomAccessFile opened by the static initializer.
 */
package com.sylera.ishow.util;

import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The static block runs once, on first use. It opens "<external storage>/Solnotor/log/<date>_log.log"
 * with the date fixed at that moment. If storage is not mounted or the open fails, logWriter stays
 * null and every write is ignored.
 */
public class FileLogger
{
	static File logFile;

	/**
	 * Shared by all callers and never closed here; while it is null, logging is off.
	 */
	static RandomAccessFile logWriter;
	static
	{
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			StringBuilder logFileName = new StringBuilder(Environment.getExternalStorageDirectory().getPath());
			logFileName.append("/Solnotor/log/");
			logFileName.append(CommonUtils2.formatDate(new Date()));
			logFileName.append("_log.log");

			logFile = new File(logFileName.toString());
			File parentDir = logFile.getParentFile();

			if (!parentDir.exists())
			{
				parentDir.mkdirs();
			}

			if (!logFile.exists())
			{

				try
				{
					logFile.createNewFile();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			try
			{
				logWriter = new RandomAccessFile(logFile, "rw");
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}

	}

	private static void writeLog(String level, String tag, String message)
	{
		if (logWriter != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(tag);
			sb.append("===");
			sb.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date()));
			sb.append("===");
			sb.append(Process.myPid());
			sb.append("===");
			sb.append(Process.myTid());
			sb.append("===");
			sb.append("===");
			sb.append(tag);
			sb.append("===");
			sb.append(message);
			sb.append("\r\n");

			try
			{
				// Seeking to the current length makes each write an append. writeUTF puts a
				// two-byte length before the record and uses modified UTF-8. It throws for records
				// longer than 65535 encoded bytes, and the catch then drops that record.
				long lastPosition = logWriter.length();
				logWriter.seek(lastPosition);
				logWriter.writeUTF(sb.toString());
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static boolean logError(String tag, String message)
	{

		writeLog("E", tag, message);
		// Always returns false, whether or not the write happened.
		return false;
	}
}
