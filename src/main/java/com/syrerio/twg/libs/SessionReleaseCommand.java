package com.syrerio.twg.libs;

/**
 * Releases a transport session held to the destination (see
 * {@link Command#SetSessionRelease(boolean)}); the destination node answers it itself.
 */
public class SessionReleaseCommand extends ServiceNodeInternalCommand {

	public SessionReleaseCommand() {
		super(SESSION_RELEASE);
		SetSessionMode((byte) 2);
		SetSessionRelease(true);
	}
}
