package com.syrerio.twg.libs;

/**
 * Failure of a service node operation: creating a node, sending a command, or the IPC
 * machinery beneath. A message may carry the IPC return code as "rc=0x...".
 */
public class ServiceNodeException extends Exception {

	public ServiceNodeException() {
		super();
	}

	public ServiceNodeException(String msg) {
		super(msg);
	}

	public ServiceNodeException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * The return code named in the message text ("rc=0x1234" or "rc=1234"), or 0 if the text
	 * names none. Only the low 12 bits are kept, so it can be or'ed into 0xFFFF1000.
	 */
	public int getRCFromExceptionText() {
		String msg = getMessage();
		if (msg == null)
			return 0;
		int i = msg.indexOf("rc=");
		if (i < 0)
			return 0;
		i += 3;
		int radix = 10;
		if (msg.startsWith("0x", i) || msg.startsWith("0X", i)) {
			radix = 16;
			i += 2;
		}
		int j = i;
		while (j < msg.length() && Character.digit(msg.charAt(j), radix) >= 0)
			j++;
		if (j == i)
			return 0;
		try {
			return (int) (Long.parseLong(msg.substring(i, j), radix) & 0x0FFFL);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
