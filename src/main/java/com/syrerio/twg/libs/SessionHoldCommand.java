package com.syrerio.twg.libs;

/**
 * Asks the transport to keep its session to the destination open (see
 * {@link Command#SetSessionHold(boolean)}); the destination node answers it itself.
 */
public class SessionHoldCommand extends ServiceNodeInternalCommand {

	public SessionHoldCommand() {
		super(SESSION_HOLD);
		SetSessionMode((byte) 2);
		SetSessionHold(true);
	}
}
