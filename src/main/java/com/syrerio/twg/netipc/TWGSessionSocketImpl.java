package com.syrerio.twg.netipc;

import java.io.IOException;

/**
 * One session channel. read returns 0 only at EOF, and only one thread reads.
 */
public interface TWGSessionSocketImpl {

	/** Write IP-level datagram to session channel */
	public void write(byte[] b, int off, int len) throws IOException;

	/** Read IP-level datagram from session channel
	 * @return bytes read - 0 means EOF
	 */
	public int read(byte[] b, int off, int len) throws IOException;

	/**
	 * Called once reading stops or a write fails.
	 */
	public void close() throws IOException;

	/** @return name of peer - typically IP address */
	public String getAddressName();

	
}
