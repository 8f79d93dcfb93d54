package com.syrerio.twg.libs;

/**
 * A connection to the IPC core that exchanges raw command packets ({@link CmdPacket}) instead
 * of commands: the core hands it every packet whose destination names it at the packet's relay
 * step (with the step counted up), and it injects packets with {@link #SendBuffer}. Network
 * transports use it to carry commands to other systems.
 */
public abstract class RawConnection {

	private final ServiceNodeImplFactory core;
	private final Relay relay = new Relay();
	private final String name;
	private volatile boolean closed;

	/** the core's view of a raw connection */
	class Relay implements ServiceNodeImplFactory.Endpoint {
		public void ReceivePacket(byte[] pkt) {
			if (!closed)
				ReceiveData(pkt, 0, pkt.length);
		}
	}

	public RawConnection(String name) throws ServiceNodeException, BadServiceNodeImplException {
		ServiceNodeImplFactory f = ServiceNode.GetServiceNodeFactory();
		if (f == null)
			throw new BadServiceNodeImplException("No service node factory set");
		core = f;
		this.name = core.attach(name, relay);
	}

	/**
	 * Takes a packet routed to this connection.
	 */
	public abstract void ReceiveData(byte[] data, int start, int length);

	/**
	 * Hands a packet to the core for routing.
	 *
	 * @return false if the core has no route for it
	 */
	public boolean SendBuffer(byte[] data, int start, int length) throws ServiceNodeException {
		if (closed)
			throw new ServiceNodeClosedException("Connection closed: " + name);
		byte[] pkt = new byte[length];
		System.arraycopy(data, start, pkt, 0, length);
		return core.route(pkt);
	}

	public void Close() throws ServiceNodeException {
		closed = true;
		core.detach(name, relay);
	}
}
