package com.syrerio.twg.rcserver;

/**
 * One buffer received from a remote-control agent, with the transport's return code (TRANSP_
 * codes of RCServerToClient).
 */
public class RCClientData {

	public byte[] data;

	public long rc;
}
