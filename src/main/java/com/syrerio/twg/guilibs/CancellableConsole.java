package com.syrerio.twg.guilibs;

/**
 * Implemented by consoles that can be cancelled.  The reasons may include:
 * <ul><li>user closing console</li><li>main console closing</li></ul>
 */
 public interface CancellableConsole
{
	/**
	 * Reason codes passed to consoleCancel.
	 */
	public static final int USER_REQUESTED_CLOSE		= 1;
	public static final int MAIN_CONSOLE_SHUTDOWN	= 4;
	
	/**
	 * Cancels the console for the given reason.
	 */
	public void consoleCancel(int reason);
}
