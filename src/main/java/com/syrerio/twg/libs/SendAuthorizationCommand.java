package com.syrerio.twg.libs;

/**
 * Lets the destination send commands back to this node for a time, without the authorization
 * test of the network transport: sent as a send-back authorization packet (type 2) whose return
 * code field carries the time; the transport that delivers it records the pair of addresses.
 * The destination node answers it itself.
 */
public class SendAuthorizationCommand extends ServiceNodeInternalCommand {

	private final int authTime;

	/**
	 * @param time_ms how long the destination may send back, in milliseconds
	 */
	public SendAuthorizationCommand(int time_ms) {
		super(SEND_AUTHORIZATION);
		authTime = time_ms;
	}

	byte packetType() {
		return CmdPacket.TYPE_SENDBACK_AUTH;
	}

	long packetCode() {
		return authTime & 0xFFFFFFFFL;
	}
}
