package com.syrerio.twg.netipc;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;

/**
 * Wraps one peer channel. A single daemon thread does all the reads and passes each datagram to
 * the transport.
 */
public class TWGSessionSocket extends TWGNetAddress implements Runnable {

	TWGIPCTransportProtocol net;
	TWGSessionSocketImpl impl;
	
	/**
	 * One buffer is reused for every read, so DatagramReceived must finish with the data before
	 * the next read.
	 */
	byte[] rcvBuf = new byte[4096];
	Thread rcvThread;
	TWGNetAddress addrAffinity; // peer directly connected to


	public TWGSessionSocket(TWGSessionSocketImpl impl, TWGIPCTransportProtocol net) {
		super(impl.getAddressName(), net.getName());
		this.net =  net;
		this.impl = impl;
	}

	/** Must start this session socket */
	public void start()
	{
		// Start a thread to receive on this socket
		rcvThread = new Thread(this, this.toString() + " rcvr");
		// A daemon thread does not keep the JVM alive on exit.
		rcvThread.setDaemon(true); // so it will terminate when application exits
		rcvThread.start();
    }
	
	/** A separate thread to receive data and exclusively do reads! */
	public void run() {
		
		// Keep reading until error/EOF occurs
		boolean done = false;
		
		int lenRead;
		
		if (TWGRas.isTraceNETIPC)
			TWGRas.entryH(TWGRas.NETIPC,"thread started");

		while (!done) {
			try {
				lenRead = impl.read(rcvBuf, 0, rcvBuf.length);
				// A return of 0 means EOF by the TWGSessionSocketImpl contract, so the loop ends
				// and the socket is closed.
				if (lenRead == 0) {
					done = true;
                   	continue;
				}
				
				// Use lower debug level - otherwise we will flood it
				if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
					TWGRas.debugH(TWGRas.NETIPC,"[RECV] " + net.getName()+"::"+impl.getAddressName() + " " + TWGDatagram.formatDatagramDebug(rcvBuf, 0));
				}
				
				net.DatagramReceived(rcvBuf, lenRead, this);
				
			} catch (IOException e) {
				TWGRas.debugH(TWGRas.NETIPC,"Session socket closing : " + e.getMessage());
				done = true;
			}
		}
		
		// Reading has stopped, close the socket
		close();
		
		if (TWGRas.isTraceNETIPC)
			TWGRas.exitH(TWGRas.NETIPC,"thread ending");

    }

	public void SendDatagram(byte[] b, int len) throws IOException {
		
		// Use lower debug level - otherwise we will flood it
		if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
			TWGRas.debugH(TWGRas.NETIPC,"[SEND] "+net.getName()+"::"+impl.getAddressName() + " " + TWGDatagram.formatDatagramDebug(b, 0));
		}
		
		try {
			impl.write(b, 0, len);
		} catch (IOException e) {
			// The transport is told before the exception is rethrown, so a failed write drops the
			// session.
			net.sessionClosed(this);
			throw e;
		}
	}

	/** Provide the name of the peer on the other end */
	public String getAddressName() {
		return impl.getAddressName();
	}
	
	// Close the socket
	public void close () {
		
		// There should not be any communications to this peer now
		// Set no longer directly connected
		if (addrAffinity != null)
			addrAffinity.SetAuthAffinity(null);
		
		// Notify the transport
		net.sessionClosed(this);
		
		try {
			impl.close();
		} catch (IOException e) {
			TWGRas.debugH(TWGRas.NETIPC,"Session socket exception during close: " + e.toString());
		}
	}

}
