package com.syrerio.twg.rcserver;

/**
 * One command received from a console: its code, data and sender, with the transport's return
 * code (0 for a command, else a TRANSP_ error such as TRANSP_ERROR_CLOSED).
 */
public class RCConsoleData {

	public int commandCode;

	public byte[] dataBuffer;

	/** IPC address of the console that sent it. */
	public String consoleBuffer;

	public long rc;
}
