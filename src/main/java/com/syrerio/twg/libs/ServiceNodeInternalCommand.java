package com.syrerio.twg.libs;

/**
 * A command answered by the receiving service node's machinery itself, not by its listeners:
 * {@link #SESSION_HOLD} and {@link #SESSION_RELEASE} (which carry the session flags to the
 * transport on the way).
 */
public class ServiceNodeInternalCommand extends Command {

	/** command codes of internal commands: this base or'ed with the internal code */
	public static final long INTERNAL_BASE = 0xFFFFFF00L;

	public static final int SESSION_HOLD = 1;
	public static final int SESSION_RELEASE = 2;
	public static final int SEND_AUTHORIZATION = 3;

	public ServiceNodeInternalCommand(int internal_code) {
		super(INTERNAL_BASE | (internal_code & 0xFF));
	}

	/** true if a command code is that of an internal command */
	public static boolean isInternal(long cmd_code) {
		return (cmd_code & 0xFFFFFF00L) == INTERNAL_BASE;
	}
}
