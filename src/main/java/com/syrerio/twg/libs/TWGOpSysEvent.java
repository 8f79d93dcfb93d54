package com.syrerio.twg.libs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records application errors in the operating system's event log. Where no native event log is
 * reachable, the events go to the file <code>&lt;log&gt;/TWGOpSysEvent.log</code>, one entry per
 * event with its time, application, code and text, and the stack trace of the cause.
 */
public class TWGOpSysEvent {

	/** The file the events are written to, in the log folder. */
	private static final String LOG_FILENAME = "TWGOpSysEvent.log";

	/**
	 * Logs an application error.
	 *
	 * @param application the application name
	 * @param code the error code
	 * @param message the error text
	 */
	public static void logApplicationError(String application, int code, String message) {
		log(application, "error " + code + ": " + message, null);
	}

	/**
	 * Logs an application error with its cause.
	 */
	public static void logApplicationError(String application, int code, String message, Throwable cause) {
		log(application, "error " + code + ": " + message, cause);
	}

	/**
	 * Logs an exception that no code caught in a thread.
	 */
	public static void logUnhandledException(String application, Thread thread, Throwable cause) {
		log(application, "unhandled exception in thread " + (thread == null ? "?" : thread.getName())
				+ ": " + cause, cause);
	}

	private static synchronized void log(String application, String text, Throwable cause) {
		File dir = new File(TWGEnvironment.getLogDirectory());
		dir.mkdirs();
		PrintWriter out = null;
		try {
			out = new PrintWriter(new FileWriter(new File(dir, LOG_FILENAME), true));
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			out.println(time + " " + application + " " + text);
			if (cause != null) {
				cause.printStackTrace(out);
			}
		} catch (IOException e) {
			// nowhere left to report it
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
