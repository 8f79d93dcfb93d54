package com.syrerio.twg.netipc;

/**
 * This is the interface for objects that wish to receive notification from the
 * transport layer that a datagram was received.
 *
 * @see TWGDatagramSocket
 */

public interface TWGDatagramListener
{

/**
 * This is the method called when a datagram is received.  It should not block
 * indefinitely.
 *
 * @param datagram  the datagram just received
 * @param datagram_length the length (in bytes) of the contents of the datagram
 * @param sender the address of the sender
 */

	public abstract void DatagramReceived(
		byte[] datagram,
		int datagram_length,
		TWGNetAddress sender);
}
