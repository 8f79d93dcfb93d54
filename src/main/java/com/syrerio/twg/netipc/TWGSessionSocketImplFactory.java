package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.TWGInitParmException;

import java.io.IOException;

/**
 * Creates session channels for one transport implementation. initialize takes the implementation's
 * parameters, and terminate stops accepting connections.
 */
public interface TWGSessionSocketImplFactory {

	/** Gets parameters that are specific to the implementation */
	public void initialize(String params) throws TWGInitParmException, IOException;

	/** Accept a connection that has come in.
	 * 
	 * @param acceptInfo data identifying the connection
	 * @return the session channel implementation for the accepted connection
	 */
	public TWGSessionSocketImpl accept(byte[] acceptInfo) throws IOException;

	/** Connect the actual socket to the given peer and return a channel
	 * suitable for session numbers and datagrams.
	 * 
	 * @param peerName name of the peer to connect to
	 * @param connectInfo implementation specific connection information
	 */
	public TWGSessionSocketImpl connect(String peerName, String connectInfo) throws TWGInitParmException, IOException;
	
	
	/** Stop accepting connections. */
	public void terminate() throws IOException;

	/** human-readable description of this implementation */
	public String getDriverName();
	

	
}
