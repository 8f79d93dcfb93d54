package com.syrerio.twg.rcserver;

import java.io.RandomAccessFile;

/**
 * The server's record of one console attached to a remote-control session: its IPC name, the
 * user, its state (one of RCServer's RC_CONSOLE_* codes), the image formats it accepts and the
 * session log it records to. Not the console GUI (rcconsole.RCConsole).
 */
public class RCConsole {

	/** IPC address of the console. */
	public String console_name;

	/** Name of the user at the console. */
	public String user_name;

	/** RC_CONSOLE_CONTROL, _MONITOR, _SUSPEND or _TERMINATE. */
	public int status;

	/** Image formats the console accepts: bit 2 GIF, bit 4 ZLIB; 0 for none yet. */
	public int data_format;

	/** Set when the console needs the whole screen image with the next update. */
	public boolean graphic_update_needed;

	/** Session log being recorded, or null. */
	public RandomAccessFile logFile;

	/** Time the console connected (milliseconds), sent with the session-log header. */
	public long timestamp = System.currentTimeMillis();
}
