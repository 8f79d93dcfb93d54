package com.syrerio.twg.libs.as400;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.IOException;

/**
 * Runs OS/400 CL commands. The native library (twgas400) calls the system API directly; without
 * it the command goes to the system's <code>system</code> utility, which OS/400 offers to Java
 * programs. Elsewhere neither exists and the call fails with an AS400Exception.
 */
public class AS400Native {

	private static boolean native_loaded = false;

	static {
		try {
			native_loaded = TWGEnvironment.loadLibrary("twgas400");
		} catch (UnsatisfiedLinkError e) {
			native_loaded = false;
		} catch (SecurityException e) {
			native_loaded = false;
		}
	}

	private static native int nativeSystem(String command);

	/**
	 * Runs a CL command.
	 *
	 * @return 0 when the command ran without error
	 * @throws AS400Exception when the command fails or can't be run
	 */
	public static int system(String command) throws AS400Exception {
		int rc;
		if (native_loaded) {
			rc = nativeSystem(command);
		} else {
			try {
				Process p = Runtime.getRuntime().exec(new String[] {"system", command});
				p.getOutputStream().close();
				rc = p.waitFor();
			} catch (IOException e) {
				throw new AS400Exception("Cannot run CL command " + command, e);
			} catch (InterruptedException e) {
				throw new AS400Exception("Interrupted running CL command " + command, e);
			}
		}
		if (rc != 0) {
			throw new AS400Exception("CL command failed (" + rc + "): " + command);
		}
		return rc;
	}

	/**
	 * Runs a CL command through the Qp0zSystem interface.
	 *
	 * @return 0 when the command ran without error
	 * @throws AS400Exception when the command fails or can't be run
	 */
	public static int Qp0zSystem(String command) throws AS400Exception {
		return system(command);
	}
}
