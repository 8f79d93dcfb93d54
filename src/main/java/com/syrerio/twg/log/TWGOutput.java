package com.syrerio.twg.log;

/**
 * Diagnostic messages of a program on its standard output. They are printed only while
 * output is enabled: at start when the system property <code>twg.log.output</code> is 1 (the
 * setting with which the programs keep their standard output), later through
 * <code>setEnabled</code>. Callers test <code>outputEnabled</code> before building a message.
 */
public class TWGOutput {

	/** True while the messages are printed. */
	public static boolean outputEnabled = "1".equals(System.getProperty("twg.log.output"));

	private TWGOutput()
	{
	}

	/**
	 * Turns the printing of the messages on or off.
	 */
	public static void setEnabled(boolean enabled)
	{
		outputEnabled = enabled;
	}

	/**
	 * Prints the message as one line on the standard output, if output is enabled.
	 */
	public static void println(Object message)
	{
		if (outputEnabled)
			System.out.println(message);
	}
}
