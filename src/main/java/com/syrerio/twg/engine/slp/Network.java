package com.syrerio.twg.engine.slp;

import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;
import com.syrerio.twg.log.TWGRas;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * <p>
 * This class provides the messaging capabilities and network management
 * necessary to support various SLP operations.
 */

final class Network {
	
	/**
	 * Shared by every socket this class opens. -1 means no socket's default receive buffer size
	 * has been read yet. The first socket to open stores its OS or JVM default here, and later
	 * sockets compare MTU against that value instead of querying their own.
	 */
	private static int cachedMTUsize = -1;

	/**
	 * Defines the UDP broadcast address as "255.255.255.255".
	 */
	static final String BROADCAST_ADDRESS = "255.255.255.255";

	/**
	 * Defines the UDP multicast address as "239.255.255.253".
	 */
	static final String MULTICAST_ADDRESS = "239.255.255.253";

	/**
	 * Defines the TCP session backlog.
	 */
	private static final int SESSION_BACKLOG = 10;

	/**
	 * Defines the maximum number of consecutive IOExceptions that will be
	 * tolerated prior to shutting down a thread.
	 */
	private static final int MAXIMUM_IO_EXCEPTIONS = 24;

	/**
	 * Defines the elapsed time, in milliseconds, to sleep after catching an
	 * IOException.
	 */
	private static final long IO_EXCEPTION_SLEEP_INTERVAL = 5000;

	/**
	 * Defines the SLP thread group name as "SLP".
	 */
	private static final String THREAD_GROUP_NAME = "SLP";

	/**
	 * Defines the datagram processor thread name as "SLP Datagram Processor".
	 */
	private static final String THREAD_NAME_DATAGRAM_PROCESSOR = "SLP Datagram Processor";

	/**
	 * Defines the datagram receive thread name as "SLP Datagram Receive".
	 */
	private static final String THREAD_NAME_DATAGRAM_RECEIVE = "SLP Datagram Receive";

	/**
	 * Defines the datagram send thread name as "SLP Datagram Send".
	 */
	private static final String THREAD_NAME_DATAGRAM_SEND = "SLP Datagram Send";

	/**
	 * Defines the multicast receive thread name as "SLP Multicast Receive".
	 */
	private static final String THREAD_NAME_MULTICAST_RECEIVE = "SLP Multicast Receive";

	/**
	 * Defines the session manager thread name as "SLP Session Manager".
	 */
	private static final String THREAD_NAME_SESSION_MANAGER = "SLP Session Manager";

	/**
	 * Defines the session thread name pattern as "SLP Session
	 * &lt;{0}:{1}&gt;".
	 */
	private static final String THREAD_NAME_SESSION_PATTERN = "SLP Session <{0}:{1}>";

	/**
	 * Defines a reference to the configuration.
	 */
	private static final Configuration CONFIGURATION = Configuration.getInstance();

	/**
	 * Indicates whether or not higher levels of tracing are enabled. This
	 * improves performance by limiting access to the configuration parameters.
	 */
	private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

	/**
	 * Indicates whether or not tracing of packet contents is enabled. This
	 * improves performance by limiting access to the configuration parameters.
	 */
	private static final boolean DEBUG_PACKETS = CONFIGURATION.isDebugPacketsEnabled();

	/**
	 * Defines the local addresses.
	 */
	private static final InetAddress[] LOCAL_ADDRESS = CONFIGURATION.getInterfaceSet();

	/**
	 * Defines the maximum transfer unit in bytes.
	 */
	private static final int MTU = CONFIGURATION.getMTU();

	/**
	 * Defines the maximum transfer unit for receive datagrams in bytes.
	 */
	private static final int RECEIVEMTU = CONFIGURATION.getReceiveMTU();

	/**
	 * Defines the protocol port number.
	 */
	private static final int PORT = CONFIGURATION.getPort();

	/**
	 * Defines the singleton instance of this class.
	 */
	private static Network instance = null;

	/**
	 * Defines the random number generator.
	 */
	private static Random random = new Random();

	/**
	 * Defines the broadcast address used for sending/receiving broadcast
	 * datagrams.
	 */
	private final InetAddress broadcastAddress;

	/**
	 * Defines the threads that receive datagrams.
	 */
	private Thread[] datagramReceive = null;

	/**
	 * Defines the sockets used for sending/receiving datagrams.
	 */
	private DatagramSocket[] datagramSocket = null;

	/**
	 * Defines the queue on which received datagrams are placed.
	 */
	private final ObjectQueue datagramReceiveQueue = new ObjectQueue();

	/**
	 * Defines the queue that contains pending replies to UDP requests.
	 */
	private final QueueTimer datagramSendQueue = new QueueTimer(THREAD_NAME_DATAGRAM_SEND);

	/**
	 * Defines the thread that process read datagrams off the
	 * {@link #datagramReceiveQueue datagramReceiveQueue}.
	 */
	private Thread datagramProcessor = null;

	/**
	 * Indicates whether or not we have joined the multicast group.
	 */
	private boolean memberOfMulticastGroup = false;

	/**
	 * Defines the multicast address used for sending/receiving multicast
	 * datagrams.
	 */
	private final InetAddress multicastAddress;

	/**
	 * Defines the thread that receives multicast datagrams.
	 */
	private Thread multicastReceive = null;

	/**
	 * Defines the socket used for sending/receiving multicast datagrams.
	 */
	private MulticastSocket multicastSocket = null;

	/**
	 * Defines the map of transaction ids to pending multicast requests.
	 */
	private final Map pendingTransactions = Collections.synchronizedMap(new HashMap());

	/**
	 * Defines the server sockets used to accept and establish TCP sessions.
	 */
	private ServerSocket[] serverSocket = null;

	/**
	 * Defines the threads that manage server sockets and sessions.
	 */
	private Thread[] sessionManager = null;

	/**
	 * Defines the active TCP sessions.
	 */
	private final List sessions = Collections.synchronizedList(new ArrayList());

	/**
	 * Defines the set of threads that are waiting for responses.
	 */
	private final Set waitingThreads = Collections.synchronizedSet(new HashSet());

	/**
	 * Indicates if a shutdown has been requested.
	 */
	private volatile boolean shutdown = false;

	/**
	 * Defines the thread group containing all service location related threads
	 * created and managed by this class.
	 */
	private ThreadGroup threadGroup = null;

	/**
	 * Indicates whether we have already started the SA threads.
	 */
	private boolean startedSASockets = false;

	/**
	 * Returns a reference to the singleton instance of this class.
	 * 
	 * @return A reference to the singleton instance of this class, or null if
	 *         it has not been created yet.
	 */
	static Network getInstance() {
		// May return null until newInstance has run once. Callers that can run before startup must
		// check for null.
		return instance;
	}

	/**
	 * Creates the singleton instance of this class (lazy instantiation)
	 * if it has not already been created, then returns a reference to the
	 * singleton instance of this class.  Otherwise, simply returns a 
	 * reference to the singleton instance.
	 * 
	 * @return A reference to the singleton instance of this class.
	 * @throws IOException
	 *             If an I/O error occurs.
	 */
	static synchronized Network newInstance() throws IOException {
		// Synchronized on the class, so two threads racing here still build only one Network.
		// Later calls return the same object even if it has since been closed.
		if (TWGRas.isTraceSLP)
			TWGRas.entry(17592186044416L, "Network.newInstance");

		if (instance == null)
			instance = new Network();

		if (TWGRas.isTraceSLP)
			TWGRas.exit(17592186044416L, "Network.newInstance");

		return instance;
	}

	/**
	 * Initialize a new instance of this class.
	 * 
	 */
	private Network() throws IOException {
		// Setup order matters. The processor thread starts first so that it is already draining
		// datagramReceiveQueue when the receive threads begin enqueuing. On any IOException,
		// close() stops whatever was already started before the exception is rethrown.
		if (TWGRas.isTraceSLP)
			TWGRas.entry(17592186044416L, "Network.<init>");

		// Every thread this class creates joins this group, so they can be told apart from other
		// threads by group.
		this.threadGroup = new ThreadGroup(THREAD_GROUP_NAME);

		try {
			this.broadcastAddress = InetAddress.getByName(BROADCAST_ADDRESS);
			this.multicastAddress = InetAddress.getByName(MULTICAST_ADDRESS);

			this.datagramProcessor = new Thread(threadGroup, new DatagramProcessor(this),
					THREAD_NAME_DATAGRAM_PROCESSOR);
			this.datagramProcessor.setDaemon(true);
			// One below the receive threads. Reading datagrams off the sockets takes precedence
			// over parsing them, which keeps the kernel buffers from overflowing.
			this.datagramProcessor.setPriority(Thread.MAX_PRIORITY - 1);
			this.datagramProcessor.start();

			try {
				this.datagramSocket = (DatagramSocket[]) AccessController
						.doPrivileged(new PrivilegedExceptionAction() {
							public Object run() throws IOException {
								DatagramSocket[] sa;
								// There is one unicast socket per configured interface, each on an
								// ephemeral port. With no interface set, a single socket is bound
								// to the wildcard address. The array therefore always has at least
								// one element.
								if (LOCAL_ADDRESS != null && LOCAL_ADDRESS.length >= 1) {
									sa = new DatagramSocket[LOCAL_ADDRESS.length];
									for (int i = 0; i < LOCAL_ADDRESS.length; i++) {
										sa[i] = new DatagramSocket(0, LOCAL_ADDRESS[i]);
									}
								} else {
									sa = new DatagramSocket[1];
									sa[0] = new DatagramSocket(0, null);
								}
								return sa;
							}
						});
			} catch (PrivilegedActionException exception) {
				// PrivilegedExceptionAction can only wrap checked exceptions, and run() declares
				// only IOException, so this cast holds.
				throw (IOException) exception.getException();
			}

			// There is one receive thread per datagram socket, each feeding the shared
			// datagramReceiveQueue. All of them share the same thread name.
			this.datagramReceive = new Thread[this.datagramSocket.length];
			for (int i = 0; i < this.datagramSocket.length; i++) {
				this.datagramReceive[i] = new Thread(threadGroup, new DatagramReceive(this,
						this.datagramSocket[i]), THREAD_NAME_DATAGRAM_RECEIVE);
				this.datagramReceive[i].setDaemon(true);
				this.datagramReceive[i].setPriority(Thread.MAX_PRIORITY);
				this.datagramReceive[i].start();
			}
		} catch (IOException exception) {
			TWGRas.error(17592186044416L, "Network.<init>: exception = " + exception, exception);
			close();
			throw exception;
		}

		if (TWGRas.isTraceSLP)
			TWGRas.exit(17592186044416L, "Network.<init>");
	}

	/**
	 * Opens a multicast socket and starts a thread to receive datagrams on it.
	 * If this is a service agent socket and the configuration has the SA
	 * enabled, the socket is bound to PORT and joins the multicast group.
	 * Otherwise, the socket is opened on any free port to receive responses
	 * to user agent multicast requests.
	 * 
	 * @param isSASocket - true if this socket is going to bind to PORT and
	 * join the multicast group, false otherwise.
	 */
	protected void startMCSocket (boolean isSASocket) throws IOException {
		// When isSASocket is true and the service agent is enabled, the socket binds to PORT so it
		// can hear peers' requests. Otherwise it takes an ephemeral port and only sees replies to
		// our own multicasts. On failure the half-built socket is closed and the exception is
		// rethrown. The multicastSocket field still refers to that closed socket.
		try {
			try {
				if ( isSASocket && CONFIGURATION.isServiceAgentEnabled () ) {					
					this.multicastSocket = (MulticastSocket) AccessController
					.doPrivileged(new PrivilegedExceptionAction() {
						public Object run() throws IOException {
							return new MulticastSocket(PORT);
						}
					});
				} else {
					this.multicastSocket = (MulticastSocket) AccessController
					.doPrivileged(new PrivilegedExceptionAction() {
						public Object run() throws IOException {
							return new MulticastSocket();
						}
					});
				}		
			} catch (PrivilegedActionException exception) {
				throw (IOException) exception.getException();
			}

			// If the local address has been set, link the socket to that address.
			if ( ( LOCAL_ADDRESS != null ) && ( LOCAL_ADDRESS.length > 0 ) &&
				 ( LOCAL_ADDRESS[0] != null ) )
				multicastSocket.setInterface( LOCAL_ADDRESS[0] );
			
			// Set the receiveBuffer size to the value of MTU or the default
			//  for this OS or JVM, whichever is larger.
			if (Network.cachedMTUsize == -1) {
				// The value is read only once per process, from whichever socket opens first, and
				// then reused by unicast() as well.
				Network.cachedMTUsize = multicastSocket.getReceiveBufferSize();
			}
			// The buffer is only ever enlarged, never shrunk below the platform default. For
			// example, with MTU 1400 and a default of 8192 nothing changes; with MTU 65535 the
			// buffer is raised to 65535.
			if (MTU > Network.cachedMTUsize) {
				this.multicastSocket.setReceiveBufferSize( MTU );	
				
			}
			
			// The TTL is set for both SA and UA sockets. It limits how many router hops our
			// outgoing multicasts travel.
			this.multicastSocket.setTimeToLive(CONFIGURATION.getMulticastTTL());

			// Only a socket bound to PORT joins the group. Failing to join is logged but not
			// fatal: the socket and its receive thread still start, and memberOfMulticastGroup
			// stays false, so close() will not call leaveGroup.
			if (isSASocket && CONFIGURATION.isServiceAgentEnabled()) {
				try {
					this.multicastSocket.joinGroup(this.multicastAddress);
					this.memberOfMulticastGroup = true;
				} catch (IOException exception) {
					TWGRas.error(17592186044416L, "Network.startMCSocket: unable to join multicast group "
							+ this.multicastAddress, exception);
				}
			} else {
				// Records that close() must not attempt leaveGroup on this socket.
				this.memberOfMulticastGroup = false;
			}

			// This overwrites any earlier multicastReceive reference. Only the most recently
			// started receive thread is tracked for close().
			this.multicastReceive = new Thread(threadGroup, new DatagramReceive(this,
					this.multicastSocket), THREAD_NAME_MULTICAST_RECEIVE);
			this.multicastReceive.setDaemon(true);
			this.multicastReceive.setPriority(Thread.MAX_PRIORITY);
			this.multicastReceive.start();
			
		} catch (IOException exception) {
			TWGRas.error(17592186044416L, "Network.startMCSocket: exception = " + exception,
					exception);

			if (this.multicastSocket != null)
				try {
					this.multicastSocket.close();
				} catch (Exception e) {
				}

			throw exception;
		}
	}

	/**
	 * If the service agent sockets have not already been started, opens a
	 * server socket and session manager for each local address when TCP
	 * connections and the service agent are enabled, then opens the service
	 * agent multicast socket.
	 * 
	 */
	protected void startSASockets() throws IOException {
		// This is guarded by a flag rather than a lock. The flag is set only after every step has
		// succeeded, so a failed attempt leaves it false.
		if (!startedSASockets) {
			try {

				/*
				 * If TCP connections are enabled, create an ServerSocket and a
				 * SessionManager for each available local address.
				 */
				if (CONFIGURATION.isAcceptTcpConnectionsEnabled() &&
						CONFIGURATION.isServiceAgentEnabled()) {
					// A failure to open the TCP server sockets is only logged. The method still
					// goes on to open the multicast socket, so UDP service works without TCP.
					try {

						try {
							// There is one listening socket per configured interface, all on the
							// same PORT. With no interface set, a single socket listens on every
							// address.
							if (Network.LOCAL_ADDRESS != null &&
									Network.LOCAL_ADDRESS.length >= 1) {
								Network.this.serverSocket = (ServerSocket[])
									AccessController.doPrivileged(
										new PrivilegedExceptionAction() {
											public Object run() throws IOException {
												ServerSocket sa[] = new ServerSocket[Network.LOCAL_ADDRESS.length];
												for (int i = 0; i < Network.LOCAL_ADDRESS.length; i++) {
													sa[i] = new ServerSocket(Network.PORT,
															SESSION_BACKLOG, Network.LOCAL_ADDRESS[i]);
														}
												return sa;
											}
										});
							} else {
								Network.this.serverSocket = new ServerSocket[1];
								Network.this.serverSocket[0] = (ServerSocket)
									AccessController.doPrivileged(
										new PrivilegedExceptionAction() {
											public Object run() throws IOException {
												return new ServerSocket(Network.PORT,
														Network.SESSION_BACKLOG, null);
											}
										});
							}
						} catch (PrivilegedActionException exception) {
							throw (IOException) exception.getException();
						}

						// Each SessionManager receives the index of its server socket.
						// serverSocket is fully assigned above before any of these threads starts,
						// so a manager never reads a null slot.
						if (Network.LOCAL_ADDRESS != null
								&& Network.LOCAL_ADDRESS.length >= 1) {
							Network.this.sessionManager = new Thread[Network.LOCAL_ADDRESS.length];
							for (int i = 0; i < Network.LOCAL_ADDRESS.length; i++) {
								Network.this.sessionManager[i] = new Thread(
										Network.this.threadGroup,
										new SessionManager(Network.this, i),
										THREAD_NAME_SESSION_MANAGER);
								Network.this.sessionManager[i].setDaemon(true);
								Network.this.sessionManager[i].start();
							}
						} else {
							Network.this.sessionManager = new Thread[1];
							Network.this.sessionManager[0] = new Thread(
									Network.this.threadGroup,
									new SessionManager(Network.this, 0),
									THREAD_NAME_SESSION_MANAGER);
							Network.this.sessionManager[0].setDaemon(true);
							Network.this.sessionManager[0].start();
						}

					} catch (IOException exception) {
						TWGRas.error(17592186044416L,
								"Network.<init>: unable to open server socket on port "
										+ PORT + "; " + "exception = "
										+ exception);
					}
				}

				/*
				 * Open the multicast socket, and join the multicast group if
				 * the service agent is enabled.
				 */

				startMCSocket (true);		

			} catch (IOException exception) {
				TWGRas.error( 17592186044416L, 
						"Network.startSASockets: exception = " + exception,
						exception);
				close();
				throw exception;
			}
			
			// Reached only when startMCSocket succeeded. A second call after that does nothing.
			startedSASockets = true;
		}

	}

	/**
	 * Retrieves the pending request that awaits a response for the specified
	 * XID.
	 * 
	 * @param xid
	 *            The XID of the request to retrieve.
	 * 
	 * @return The pending request that awaits a response for the specified XID.
	 */
	private Message getPendingMessage(short xid) {
		// Transaction id 0 is never registered in pendingTransactions, so this always yields null
		// for it. A message whose xid matches a multicast still in progress gets that request
		// passed to received() as context.
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.entry(17592186044416L, "Network.getPendingMessage" + ": xid = " + xid);

		Message message = null;
		Short transactionId = new Short(xid);

		if (transactionId.shortValue() != 0)
			message = (Message) this.pendingTransactions.get(transactionId);

		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.exit(17592186044416L, "Network.getPendingMessage" + ": return ( " + message
					+ " )");

		return message;
	}

	/**
	 * Sends a request as a datagram on each of the datagram sockets.
	 * 
	 * If the request length exceeds MTU, nothing is sent.
	 *
	 * @param request
	 *            The request to be sent.
	 * @param address
	 *            The address to which the request is to be sent.
	 * 
	 * @return true If the request, in it's entirety, exceeds MTU.
	 *          false If the request can be sent.
	 * @throws IOException
	 *             If an I/O error occurs.
	 */
	private boolean sendDatagram(Message request, InetAddress address) throws IOException {
		// Returns true only when the encoded request exceeds MTU. In that case nothing is sent,
		// because a broadcast request cannot be split. Otherwise the same packet goes out once on
		// every interface socket.
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.entry( 17592186044416L,
					"Network.sendDatagram (xid = " + request.getTransactionId() + "): request = "
					+ request.getName() + ", address = " + address);

		boolean overflow = false;

		final DatagramSocket[] socket = this.datagramSocket;
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.debug(17592186044416L,
					"Network.sendDatagram (xid = " + request.getTransactionId() + "): request = "
					+ request);

		byte[] byteArray = request.toByteArray();

		// Within this branch byteArray.length <= MTU, so Math.min below always picks the full
		// length.
		if (byteArray.length <= MTU) {
			if (TWGRas.isTraceSLP && DEBUG_PACKETS)
				TWGRas.dump( 17592186044416L,
						"Network.sendDatagram" + " (xid = " + request.getTransactionId()
						+ "): send packet", byteArray, Math.min(byteArray.length, MTU));

			final DatagramPacket datagramPacket = new DatagramPacket( byteArray, Math.min(byteArray.length, MTU), address, PORT);

			if (TWGRas.isTraceSLP)
				TWGRas.debug( 17592186044416L,
						"Network.sendDatagram" + " (xid = " + request.getTransactionId()
						+ "): send " + request.getName() + " to "
						+ datagramPacket.getAddress() + " port " + datagramPacket.getPort()
						+ " on sockets: " + socket);

			try {
				AccessController.doPrivileged(new PrivilegedExceptionAction() {
					public Object run() throws IOException {
						// Null slots are skipped. An IOException on one socket stops the loop, so
						// the interfaces that follow it do not get the packet.
						for (int i = 0; i < socket.length; i++) {
							if (socket[i] != null) {
								socket[i].send(datagramPacket);
							}
						}
						return null;
					}
				});
			} catch (PrivilegedActionException exception) {
				throw (IOException) exception.getException();
			}
		} else {
			if (TWGRas.isTraceSLP)
				TWGRas.debug( 17592186044416L,
						"Network.sendDatagram" + " (xid = " + request.getTransactionId()
						+ "): request " + request.getName() + " is too large (overflow)");

			overflow = true;
		}

		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.exit( 17592186044416L,
					"Network.sendDatagram" + " (xid = " + request.getTransactionId()
					+ "): return ( " + overflow + " )");

		return overflow;
	}

	/**
	 * Sends a request as a datagram on the multicast socket.
	 * 
	 * If no multicast socket is open yet, one is opened first; if that
	 * fails, nothing is sent and false is returned.
	 * 
	 * If the request length exceeds MTU, nothing is sent.
	 * 
	 * @param request
	 *            The request to be sent.
	 * @param address
	 *            The address to which the request is to be sent.
	 * @return true If the request, in it's entirety, exceeds MTU.
	 *          false If the request can be sent.
	 * @throws IOException
	 *             If an I/O error occurs.
	 */
	private boolean sendMulticastDatagram(Message request, InetAddress address)
	throws IOException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.entry( 17592186044416L,
					"Network.sendMulticastDatagram" + " (xid = " + request.getTransactionId()
					+ "): request = " + request.getName() + ", address = " + address);

		// Returns false when no multicast socket can be obtained. The caller sees this as "not
		// overflowed" and keeps retrying on its normal schedule.
		boolean overflow = false;

		// The multicast socket is opened lazily on the first multicast send. Passing false gives a
		// UA socket on an ephemeral port that does not join the group.
		if (this.multicastSocket == null)
			try {
				startMCSocket (false);
			} catch (IOException iexception) {
				TWGRas.error( 17592186044416L,
						"Network.sendMulticastDatagram" +
						": unable to create a multicast socket " + this.multicastAddress,
						iexception);
			}

		// startMCSocket leaves the field set even on some failures, so this check only catches the
		// case where construction itself failed.
		if (this.multicastSocket == null) {
			TWGRas.debug(17592186044416L, "Network.sendMulticastDatagram" +
					": no multicast socket available");
			return false;
		}
		final MulticastSocket socket = this.multicastSocket;
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.debug( 17592186044416L,
					"Network.sendMulticastDatagram" + " (xid = " + request.getTransactionId()
					+ "): request = " + request);

		byte[] byteArray = request.toByteArray();

		if (byteArray.length <= MTU) {
			if (TWGRas.isTraceSLP && DEBUG_PACKETS)
				TWGRas.dump( 17592186044416L,
						"Network.sendMulticastDatagram" + " (xid = " + request.getTransactionId()
						+ "): send packet", byteArray, Math.min(byteArray.length, MTU));

			final DatagramPacket datagramPacket = new DatagramPacket( byteArray, Math.min(byteArray.length, MTU), address, PORT);

			if (TWGRas.isTraceSLP)
				TWGRas.debug( 17592186044416L,
						"Network.sendMulticastDatagram" + " (xid = " + request.getTransactionId()
						+ "): send " + request.getName() + " to "
						+ datagramPacket.getAddress() + " port " + datagramPacket.getPort()
						+ " on sockets: " + socket);

			try {
				AccessController.doPrivileged(new PrivilegedExceptionAction() {
					public Object run() throws IOException {
						if (socket != null) {
							socket.send(datagramPacket);
						}
						return null;
					}
				});
			} catch (PrivilegedActionException exception) {
				throw (IOException) exception.getException();
			}

		} else {
			if (TWGRas.isTraceSLP)
				TWGRas.debug( 17592186044416L,
						"Network.sendMulticastDatagram" + " (xid = " + request.getTransactionId()
						+ "): request " + request.getName() + " is too large (overflow)");

			overflow = true;
		}

		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.exit( 17592186044416L,
					"Network.sendMulticastDatagram" + " (xid = " + request.getTransactionId()
					+ "): return ( " + overflow + " )");

		return overflow;
	}

	/**
	 * Sends the request via UDP broadcast and multicast.
	 * 
	 * @param request
	 *            The request to be sent.
	 */
	void multicast(Message request) {
		// The request is registered by xid for the whole retry window, so replies arriving through
		// the processor or a session can be matched to it. It is always removed on exit, including
		// after an IOException or an interrupt.
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.entry( 17592186044416L,
					"Network.multicast" + " (xid = " + request.getTransactionId()
					+ "): request = " + request.getName());

		boolean overflow;
		Short transactionId;

		request.setMulticast(true);
		transactionId = new Short(request.getTransactionId());

		// Transaction id 0 is never tracked, so replies to it cannot be matched.
		if (transactionId.shortValue() != 0)
			this.pendingTransactions.put(transactionId, request);

		try {
			overflow = false;

			// The retry interval starts at 2 s and doubles each round. With a 15 s maximum wait
			// the request goes out at 0, 2, 6 and 14 s. The last sleep is trimmed to 1 s, then
			// totalTime becomes 30000 and the loop ends.
			long retryInterval = 2000;
			long duration = CONFIGURATION.getMulticastMaximumWait() * 1000L;
			long totalTime = 0;

			while (!this.shutdown && !overflow && totalTime < duration) {
				// When both broadcast and multicast are enabled, the result of the multicast send
				// decides overflow, because it is assigned last.
				if (CONFIGURATION.isBroadcastEnabled())
					overflow = sendDatagram( request, this.broadcastAddress);

				if (CONFIGURATION.isMulticastEnabled())
					overflow = sendMulticastDatagram( request, this.multicastAddress);

				// The thread is registered only while it sleeps, so close() can interrupt it and
				// end the wait early.
				if (!this.shutdown && !overflow && totalTime < duration) {
					this.waitingThreads.add(Thread.currentThread());
					Thread.sleep(Math.min(retryInterval, duration
							- totalTime));
					this.waitingThreads
					.remove(Thread.currentThread());
				}

				// totalTime advances by the full interval even when the sleep above was shortened
				// or skipped. This is what guarantees the loop terminates.
				totalTime += retryInterval;
				retryInterval *= 2;
			}
		} catch (IOException exception) {
			// An IOException from either send ends all remaining retries at once.
			TWGRas.error(17592186044416L, "Network.multicast (xid = " + request.getTransactionId()
					+ "): exception = " + exception, exception);
		} catch (InterruptedException exception) {
			// An interrupt during shutdown is expected, because close() interrupts waiting
			// threads. It is logged as an error only when no shutdown is in progress.
			if (!this.shutdown)
				TWGRas.error(17592186044416L,
						"Network.multicast" + " (xid = " + request.getTransactionId()
						+ "): exception = " + exception, exception);
			else if (DEBUG_HIGH)
				TWGRas.error( 17592186044416L,
						"Network.multicast" + " (xid = " + request.getTransactionId()
						+ "): exception = " + exception);
		}

		if (transactionId.shortValue() != 0)
			this.pendingTransactions.remove(transactionId);

		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.exit(17592186044416L, "Network.multicast" + " (xid = " + request.getTransactionId()
					+ ")");
	}

	/**
	 * Sends the request repeatedly via UDP broadcast and/or multicast, doubling
	 * the retry interval each time, until the maximum wait has elapsed.
	 * @param request
	 *            The request to be sent.
	 * @param maxWait Maximum wait in seconds; if not positive, the configured
	 *            multicast maximum wait is used
	 * @param usebroadcast can we use broadcast
	 * @param usemulticast can we use multicast
	 */
	void multicast(Message request, long maxWait, boolean usebroadcast, boolean usemulticast) {
		// Same schedule as multicast(Message), but the caller chooses the transports and may
		// override the maximum wait. A maxWait of 0 or less falls back to the configured value.
		// For example, maxWait 5 sends at 0 and 2 s, sleeps 3 s, and stops.
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.entry( 17592186044416L,
					"Network.multicast" + "_ex" + " (xid = " + request.getTransactionId()
					+ "): request = " + request.getName()
					+ ", maxWait = " + maxWait
					+ ", usebroadcast = " + usebroadcast
					+ ", usemulticast = " + usemulticast);

		boolean overflow;
		Short transactionId;

		request.setMulticast(true);
		transactionId = new Short(request.getTransactionId());

		if (transactionId.shortValue() != 0)
			this.pendingTransactions.put(transactionId, request);

		try {
			overflow = false;

			long retryInterval = 2000;
			long duration;

			// maxWait is in seconds.
			if (maxWait > 0)
				duration = maxWait * 1000;
			else
				duration = CONFIGURATION.getMulticastMaximumWait() * 1000L;

			long totalTime = 0;

			while (!this.shutdown && !overflow && totalTime < duration) {
				if (usebroadcast)
					overflow = sendDatagram( request, this.broadcastAddress);

				if (usemulticast)
					overflow = sendMulticastDatagram( request, this.multicastAddress);

				if (!this.shutdown && !overflow && totalTime < duration) {
					this.waitingThreads.add(Thread.currentThread());
					Thread.sleep(Math.min(retryInterval, duration
							- totalTime));
					this.waitingThreads
					.remove(Thread.currentThread());
				}

				totalTime += retryInterval;
				retryInterval *= 2;
			}
		} catch (IOException exception) {
			TWGRas.error( 17592186044416L,
					"Network.multicast" + "_ex" + " (xid = " + request.getTransactionId()
					+ "): exception = " + exception, exception);
		} catch (InterruptedException exception) {
			if (!this.shutdown)
				TWGRas.error( 17592186044416L,
						"Network.multicast" + "_ex" + " (xid = " + request.getTransactionId()
						+ "): exception = " + exception, exception);
			else if (DEBUG_HIGH)
				TWGRas.error( 17592186044416L,
						"Network.multicast" + "_ex" + " (xid = " + request.getTransactionId()
						+ "): exception = " + exception);
		}

		if (transactionId.shortValue() != 0)
			this.pendingTransactions.remove(transactionId);

		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.exit( 17592186044416L,
					"Network.multicast" + "_ex" + " (xid = " + request.getTransactionId()
					+ ")");
	}

	/**
	 * Sends a reply to the specified address via UDP unicast.
	 * 
	 * @param request
	 *            The message to be sent.
	 * @param address
	 *            The address to which the request is to be sent.
	 */
	void unicastReply(Message request, InetAddress address)
	throws ServiceLocationException {
		// Replies to the protocol PORT rather than to the sender's port.
		unicastReply(request, address, Network.PORT);
	}

	/**
	 * Sends a reply to the specified address and port via UDP unicast.
	 * 
	 * @param message
	 *            The message to be sent.
	 * @param address
	 *            The address to which the message is to be sent.
	 * @param port
	 *            The port to which the message is to be sent.
	 */
	void unicastReply(Message message, InetAddress address, int port) {
		// Errors are only logged, never thrown. A reply longer than MTU is truncated to MTU bytes
		// and sent with the overflow flag set, so the receiver knows to retry over TCP.
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.entry( 17592186044416L,
					"Network.unicastReply (xid = " + message.getTransactionId()
					+ "): message = " + message.getName() + ", address = "
					+ address + ", port = " + port);

		message.setMulticast(false);

		final DatagramSocket[] socket = this.datagramSocket;

		try {

			if (TWGRas.isTraceSLP && DEBUG_HIGH)
				TWGRas.debug( 17592186044416L,
						"Network.unicastReply (xid = " + message.getTransactionId()
						+ "): message = " + message);

			byte[] byteArray = message.toByteArray();

			// The flag must be written into the bytes before the packet is built. The packet wraps
			// this same array.
			Message.setOverflow(byteArray, 0, byteArray.length > MTU);

			if (TWGRas.isTraceSLP && DEBUG_PACKETS)
				TWGRas.dump( 17592186044416L,
						"Network.unicastReply" + " (xid = " + message.getTransactionId()
						+ "): send packet", byteArray, Math.min(byteArray.length, MTU));

			final DatagramPacket packet = new DatagramPacket( byteArray, Math.min(byteArray.length, MTU), address, port);

			if (TWGRas.isTraceSLP)
				TWGRas.debug( 17592186044416L,
						"Network.unicastReply" + " (xid = " + message.getTransactionId()
						+ "): send " + message.getName() + " to " + packet.getAddress()
						+ " port " + packet.getPort() + " on sockets: "
						+ socket);

			try {
				AccessController.doPrivileged(new PrivilegedExceptionAction() {
					public Object run() throws IOException {
						for (int i = 0; i < socket.length; i++) {
							if (socket[i] != null) {
								socket[i].send(packet);
							}
						}
						return null;
					}
				});
			} catch (PrivilegedActionException exception) {
				throw (IOException) exception.getException();
			}
		} catch (IOException exception) {
			TWGRas.error( 17592186044416L,
					"Network.unicastReply" + " (xid = " + message.getTransactionId()
					+ "): exception = " + exception, exception);
		}

		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.exit( 17592186044416L,
					"Network.unicastReply" + " (xid = " + message.getTransactionId() + ")");
	}

	/**
	 * Sends the specified request to the specified address via UDP and waits
	 * for a reply.
	 * 
	 * @param request
	 *            The request to be sent.
	 * @param address
	 *            The address to which the request is to be sent.
	 * 
	 * @return The reply received, or null if no reply was received.
	 */
	Message unicast(Message request, InetAddress address) throws ServiceLocationException {
		// Sends to the protocol PORT.
		return unicast(request, address, Network.PORT);
	}

	/**
	 * Sends the specified request to the specified address and port via UDP and
	 * waits for a reply.
	 * 
	 * @param request
	 *            The request to be sent.
	 * @param address
	 *            The address to which the request is to be sent.
	 * @param port
	 *            The port to which the request is to be sent.
	 * 
	 * @return The reply received from the specified address.
	 */
	Message unicast(Message request, InetAddress address, int port)
	throws ServiceLocationException {
		// Uses a fresh ephemeral socket per call, so replies cannot mix with traffic on the shared
		// sockets. The socket is always closed in finally. Returns null when no reply arrives
		// within the configured unicast maximum wait.
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.entry( 17592186044416L,
					"Network.unicast" + " (xid = " + request.getTransactionId()
					+ "): request = " + request.getName() + ", address = "
					+ address + ", port = " + port);

		request.setMulticast(false);

		Message reply = null;
		DatagramSocket socket = null;

		try {
			try {
				socket = (DatagramSocket) AccessController
						.doPrivileged(new PrivilegedExceptionAction() {
							public Object run() throws IOException {
								if (LOCAL_ADDRESS != null
										&& LOCAL_ADDRESS.length >= 1)
									return new DatagramSocket(0,
											LOCAL_ADDRESS[0]);
								else
									return new DatagramSocket(0, null);
							}
						});

			} catch (PrivilegedActionException exception) {
				throw (IOException) exception.getException();
			}

			final DatagramSocket datagramSocket = socket;
			
			// This shares the static cache with startMCSocket, so whichever socket opens first
			// sets the baseline.
			if (cachedMTUsize == -1) {
				Network.cachedMTUsize = socket.getReceiveBufferSize();
			}
			
			if (MTU > Network.cachedMTUsize) {
				socket.setReceiveBufferSize(MTU);
			}
		
			if (TWGRas.isTraceSLP && DEBUG_HIGH)
				TWGRas.debug(17592186044416L,
						"Network.unicast" + " (xid = " + request.getTransactionId()
						+ "): request = " + request);

			byte[] byteArray = request.toByteArray();

			// Requests longer than MTU still go out, truncated to MTU and marked as overflowed.
			Message.setOverflow(byteArray, 0, byteArray.length > MTU);

			if (TWGRas.isTraceSLP && DEBUG_PACKETS)
				TWGRas.dump( 17592186044416L,
						"Network.unicast" + " (xid = " + request.getTransactionId()
						+ "): send packet", byteArray, Math.min(byteArray.length, MTU));

			final DatagramPacket sendPacket = new DatagramPacket( byteArray, Math.min(byteArray.length, MTU), address, port);

			// Receive buffer sized to the MTU.
			byte[] buffer = new byte[MTU];

			final DatagramPacket receivePacket = new DatagramPacket(buffer,
					buffer.length);

			// Each round resends the request and then waits. The wait starts at 2 s and doubles,
			// trimmed to the remaining time. With a 6 s maximum wait, the sends happen at 0 and 2
			// s, and the second wait is 4 s.
			int timeout = 2000;
			long duration = CONFIGURATION.getUnicastMaximumWait() * 1000L;
			long totalTime = 0;

			while (!this.shutdown && reply == null && totalTime < duration) {
				// The cast is applied to the remaining time, which is always positive inside the
				// loop.
				socket.setSoTimeout(Math.min(timeout, (int) (duration - totalTime)));

				if (TWGRas.isTraceSLP)
					TWGRas.debug(17592186044416L,
							"Network.unicast" + " (xid = "
							+ request.getTransactionId() + "): send "
							+ request.getName() + " to "
							+ sendPacket.getAddress() + " port "
							+ sendPacket.getPort() + " on port "
							+ socket.getLocalPort());

				try {
					AccessController
							.doPrivileged(new PrivilegedExceptionAction() {
								public Object run() throws IOException {
									datagramSocket.send(sendPacket);
									return null;
								}
							});
				} catch (PrivilegedActionException exception) {
					throw (IOException) exception.getException();
				}

				try {
					try {
						AccessController
								.doPrivileged(new PrivilegedExceptionAction() {
									public Object run() throws IOException {
										datagramSocket.receive(receivePacket);
										return null;
									}
								});
					} catch (PrivilegedActionException exception) {
						throw (IOException) exception.getException();
					}

					if (TWGRas.isTraceSLP && DEBUG_PACKETS)
						TWGRas.dump( 17592186044416L,
								"Network.unicast" + " (xid = " + request.getTransactionId()
								+ "): received packet from "
								+ receivePacket.getAddress() + " port "
								+ receivePacket.getPort() + " on port "
								+ socket.getLocalPort(),
								receivePacket.getData(), receivePacket.getLength());

					reply = Message.valueOf(receivePacket.getData(),
							receivePacket.getOffset(), receivePacket
							.getLength());

					if (reply == null)
						throw new ServiceLocationException(
								"unable to parse reply from "
								+ receivePacket.getAddress());

					if (TWGRas.isTraceSLP)
						TWGRas.debug(17592186044416L,
								"Network.unicast" + " (xid = "
								+ request.getTransactionId()
								+ "): received " + reply.getName()
								+ " (xid = " + reply.getTransactionId()
								+ ") from " + receivePacket.getAddress()
								+ " port " + receivePacket.getPort()
								+ " on port " + socket.getLocalPort());

					// A reply with another xid is not skipped. The ServiceLocationException ends
					// the whole call, and finally closes the socket.
					if (request.getTransactionId() != reply.getTransactionId())
						throw new ServiceLocationException(
								"transaction id of reply (xid = "
								+ reply.getTransactionId()
								+ ") from " + receivePacket.getAddress()
								+ " does not match request (xid = "
								+ request.getTransactionId() + ")");

					reply.received(receivePacket.getAddress(),
							receivePacket.getPort(), request);
				} catch (InterruptedIOException exception) {
					if (TWGRas.isTraceSLP)
						TWGRas.debug( 17592186044416L,
								"Network.unicast" + " (xid = "
								+ request.getTransactionId()
								+ "): exception = " + exception);
				}

				// The timeout is counted in full even if a reply or error ended the wait early.
				totalTime += timeout;
				timeout *= 2;
			}
		} catch (IOException exception) {
			TWGRas.error( 17592186044416L,
					"Network.unicast" + " (xid = " + request.getTransactionId()
					+ "): exception = " + exception, exception);
		} finally {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		}

		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.exit(17592186044416L,
					"Network.unicast" + " (xid = " + request.getTransactionId()
					+ "): return ( " + reply + " )");

		return reply;
	}

	/**
	 * Sends the specified request to the specified address via TCP and waits
	 * for a reply.
	 * 
	 * @param request
	 *            The request to be sent.
	 * @param address
	 *            The address to which the request is to be sent.
	 * 
	 * @return The reply received, or null if no reply was received.
	 */
	Message send(Message request, InetAddress address) throws ServiceLocationException {
		return send(request, address, Network.PORT);
	}

	/**
	 * Sends the specified request to the specified address and port via TCP and
	 * waits for a reply.
	 * 
	 * @param request
	 *            The request to be sent.
	 * @param address
	 *            The address to which the request is to be sent.
	 * @param port
	 *            The port to which the request is to be sent.
	 * 
	 * @return The reply received from the specified address.
	 */
	Message send(Message request, InetAddress address, int port)
	throws ServiceLocationException {
		// Uses a new TCP connection for exactly one request and one reply, then closes it. A
		// refused connection, an early EOF or another I/O error is logged and returns null. A
		// reply that cannot be parsed or has the wrong xid is thrown to the caller.
		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.entry( 17592186044416L,
					"Network.send" + " (xid = " + request.getTransactionId()
					+ "): request = " + request.getName() + ", address = "
					+ address + ", port = " + port);

		request.setMulticast(false);

		Message reply = null;
		Socket socket = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			try {
				socket = (Socket) AccessController
						.doPrivileged(new PrivilegedExceptionAction() {
							// address and port are read from the enclosing method, so they must be
							// effectively final for this inner class.
							public Object run() throws IOException {
								if (LOCAL_ADDRESS != null
										&& LOCAL_ADDRESS.length >= 1)
									return new Socket(address, port,
											LOCAL_ADDRESS[0], 0);
								else
									return new Socket(address, port, null, 0);
							}
						});
			} catch (PrivilegedActionException exception) {
				throw (IOException) exception.getException();
			}

			if (TWGRas.isTraceSLP)
				TWGRas.debug(17592186044416L, "Network.send: session established with "
						+ socket.getInetAddress() + " port " + socket.getPort());

			// Turn off Nagle's algorithm so that packets are
			// transmitted as quickly as they become available.
			socket.setTcpNoDelay(true);

			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();

			if (TWGRas.isTraceSLP && DEBUG_HIGH)
				TWGRas.debug(17592186044416L,
						"Network.send (xid = " + request.getTransactionId()
						+ "): request = " + request);

			byte[] sendBuffer = request.toByteArray();

			// TCP has no size limit, so the overflow flag is always cleared even if the encoded
			// message is larger than MTU.
			Message.setOverflow(sendBuffer, 0, false);

			if (TWGRas.isTraceSLP && DEBUG_PACKETS)
				TWGRas.dump( 17592186044416L,
						"Network.send (xid = " + request.getTransactionId()
						+ "): send buffer", sendBuffer, sendBuffer.length);

			if (TWGRas.isTraceSLP)
				TWGRas.debug(17592186044416L,
						"Network.send (xid = " + request.getTransactionId()
						+ "): send " + request.getName() + " to "
						+ socket.getInetAddress() + " port "
						+ socket.getPort() + " on port "
						+ socket.getLocalPort());

			outputStream.write(sendBuffer);
			outputStream.flush();

			// Blocks until a whole message is read. No read timeout is set on this socket.
			reply = Message.valueOf(inputStream);

			if (reply == null)
				throw new ServiceLocationException(
						"unable to parse reply from " + socket.getInetAddress());

			if (TWGRas.isTraceSLP)
				TWGRas.debug(17592186044416L,
						"Network.send" + " (xid = " + request.getTransactionId()
						+ "): received " + reply.getName() + " (xid = "
						+ reply.getTransactionId() + ") from "
						+ socket.getInetAddress() + " port "
						+ socket.getPort() + " on port "
						+ socket.getLocalPort());

			if (request.getTransactionId() != reply.getTransactionId())
				throw new ServiceLocationException(
						"transaction id of reply (xid = "
						+ reply.getTransactionId() + ") from "
						+ socket.getInetAddress()
						+ " does not match request (xid = "
						+ request.getTransactionId() + ")");

			reply.received(socket.getInetAddress(), socket.getPort(), request);
		} catch (ConnectException exception) {
			if (TWGRas.isTraceSLP)
				TWGRas.debug(17592186044416L,
						"Network.send" + " (xid = " + request.getTransactionId()
						+ "): unable to connect to " + address + " port " + port
						+ "; exception = " + exception);
		} catch (EOFException exception) {
			if (TWGRas.isTraceSLP)
				TWGRas.debug(17592186044416L,
						"Network.send" + " (xid = " + request.getTransactionId()
						+ "): EOF detected on session to " + address + " port "
						+ port + "; exception = " + exception);
		} catch (IOException exception) {
			TWGRas.error( 17592186044416L,
					"Network.send" + " (xid = " + request.getTransactionId()
					+ "): exception = " + exception, exception);
		} finally {
			// The streams are closed before the socket, each in its own try block, so a failure on
			// one still lets the rest close.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException exception) {
					TWGRas.error( 17592186044416L,
							"Network.send" + " (xid = " + request.getTransactionId()
							+ "): exception = " + exception, exception);
				} finally {
					outputStream = null;
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException exception) {
					TWGRas.error( 17592186044416L,
							"Network.send" + " (xid = " + request.getTransactionId()
							+ "): exception = " + exception, exception);
				} finally {
					inputStream = null;
				}
			}

			if (socket != null) {
				try {
					socket.close();
				} catch (IOException exception) {
					if (TWGRas.isTraceSLP)
						TWGRas.debug(17592186044416L,
								"Network.send" + " (xid = " + request.getTransactionId()
								+ "): exception = " + exception,exception);
				} finally {
					socket = null;
				}
			}
		}

		if (TWGRas.isTraceSLP && DEBUG_HIGH)
			TWGRas.exit( 17592186044416L,
					"Network.send" + " (xid = " + request.getTransactionId()
					+ "): return ( " + reply + " )");

		return reply;
	}

	/*
	 * Closes the sockets and terminates the threads associated with this object.
	 */
	void close() {
		// Shutdown order matters. The flag is set first so every loop stops on its next check.
		// Sockets are closed next so that threads blocked in receive() or accept() fail out. Only
		// then are the threads interrupted and joined. Calling close() more than once is tolerated
		// because each step checks for null.
		if (TWGRas.isTraceSLP)
			TWGRas.entry(17592186044416L, "Network.close");

		this.shutdown = true;

		if (this.multicastSocket != null) {
			try {
				// A socket that failed to join the group has memberOfMulticastGroup false, so it
				// skips leaveGroup.
				if (this.memberOfMulticastGroup) {
					this.multicastSocket.leaveGroup(this.multicastAddress);
					this.memberOfMulticastGroup = false;
				}
			} catch (IOException exception) {
				if (TWGRas.isTraceSLP)
					TWGRas.debug( 17592186044416L,
							"Network.close: exception = " + exception,
							exception);
			}

			this.multicastSocket.close();
		}

		if (this.datagramSocket != null) {
			for (int i = 0; i < this.datagramSocket.length; i++) {
				if (this.datagramSocket[i] != null)
					this.datagramSocket[i].close();
			}
		}

		if (this.serverSocket != null) {
			for (int i = 0; i < this.serverSocket.length; i++) {
				if (this.serverSocket[i] != null)
					try {
						this.serverSocket[i].close();
					} catch (IOException exception) {
						if (TWGRas.isTraceSLP)
							TWGRas.debug( 17592186044416L,
									"Network.close: exception = " + exception,
									exception);
					}
			}

		}

		// Interrupt all threads that are waiting for responses.
		synchronized (this.waitingThreads) {
			Iterator iterator = this.waitingThreads.iterator();
			while (iterator.hasNext())
				((Thread) iterator.next()).interrupt();
		}

		// Interrupt and wait for all session manager threads.
		if (this.sessionManager != null) {
			for (int i = 0; i < this.sessionManager.length; i++) {
				if (this.sessionManager[i] != null) {
					this.sessionManager[i].interrupt();
					try {
						// Each join waits at most 1 s, so a stuck thread cannot hold up shutdown
						// indefinitely.
						this.sessionManager[i].join(1000);
					} catch (InterruptedException exception) {
						if (DEBUG_HIGH)
							TWGRas.error( 17592186044416L,
									"Network.close: exception = " + exception,
									exception);
					}
					this.sessionManager[i] = null;
				}
			}
			this.sessionManager = null;
		}

		if (this.datagramReceive != null) {
			for (int i = 0; i < this.datagramReceive.length; i++) {
				if (this.datagramReceive[i] != null) {
					this.datagramReceive[i].interrupt();
					try {
						this.datagramReceive[i].join(1000);
					} catch (InterruptedException exception) {
						if (DEBUG_HIGH)
							TWGRas.error( 17592186044416L,
									"Network.close: exception = " + exception,
									exception);
					}
					this.datagramReceive[i] = null;
				}
			}
			this.datagramReceive = null;
		}

		// Close and wait for the multicast receive thread.
		if (this.multicastReceive != null) {
			this.multicastReceive.interrupt();
			try {
				this.multicastReceive.join(1000);
			} catch (InterruptedException exception) {
				if (DEBUG_HIGH)
					TWGRas.error( 17592186044416L,
							"Network.close: exception = " + exception,
							exception);
			}
			this.multicastReceive = null;
		}

		// Close and wait for the datagram processor thread.
		if (this.datagramProcessor != null) {
			this.datagramProcessor.interrupt();
			try {
				// This join has no timeout. close() does not return until the processor thread has
				// ended. The processor exits only once the interrupt wakes it from dequeue and it
				// then sees shutdown.
				this.datagramProcessor.join();
			} catch (InterruptedException exception) {
				if (DEBUG_HIGH)
					TWGRas.error( 17592186044416L,
							"Network.close: exception = " + exception,
							exception);
			}
			this.datagramProcessor = null;
		}

		// Close all active sessions.
		synchronized (this.sessions) {
			Iterator iterator = this.sessions.iterator();
			while (iterator.hasNext())
				((Session) iterator.next()).close();
		}

		// Dispose of pending transactions.
		if (this.pendingTransactions != null)
			this.pendingTransactions.clear();

		if (TWGRas.isTraceSLP)
			TWGRas.exit(17592186044416L, "Network.close");
	}

	/**
	 * Throws a CloneNotSupportedException exception since cloning is not
	 * supported for this class.
	 * 
	 * @return A copy of this object.
	 * @throws CloneNotSupportedException
	 *             If this class does not support cloning.
	 */
	public final Object clone() throws CloneNotSupportedException {
		// Blocks copies of the singleton.
		throw new CloneNotSupportedException("object is not cloneable");
	}

	/**
	 * Throws an IOException exception since reading an object from a stream is
	 * not supported for this class.
	 * 
	 * @param objectInputStream
	 *            The stream from which the object is to be read.
	 * @throws IOException
	 *             If an I/O error occurs.
	 */
	private final void readObject(ObjectInputStream objectInputStream) throws IOException {
		// Any attempt to read this object from a stream always fails.
		throw new IOException("object cannot be deserialized");
	}

	/**
	 * Throws an IOException exception since writing an object to a stream is
	 * not supported for this class.
	 * 
	 * @param objectOutputStream
	 *            The stream to which the object is to be written.
	 * @throws IOException
	 *             If an I/O error occurs.
	 */
	private final void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
		// Any attempt to write this object to a stream always fails.
		throw new IOException("object cannot be serialized");
	}

	/**
	 * Defines a class that implements the Runnable interface for an object that
	 * manages the processing of direct requests received via a TCP connection.
	 */
	private static class SessionManager implements Runnable {
		/**
		 * Defines a reference to the network.
		 */
		private final Network network;

		/**
		 * Defines the index of the server socket managed by this object.
		 */
		private final int index;

		/**
		 * Initialize a new instance of this class.
		 * 
		 * @param network
		 *            The network with which this session is associated.
		 * @param index
		 *            The index of the server socket to manage.
		 */
		SessionManager(Network network, int index) {
			if (TWGRas.isTraceSLP)
				TWGRas.entryExit(17592186044416L, "Network.SessionManager.<init>");

			this.network = network;
			this.index = index;
		}

		/**
		 * Listens for TCP connections and starts a session thread for each.
		 */
		public void run() {
			// The loop accepts connections until shutdown, or until 25 I/O errors occur in a row.
			// A successful accept resets the count. The thread sleeps 5 s after each error.
			if (TWGRas.isTraceSLP)
				TWGRas.entry(17592186044416L, "Network.SessionManager.run");

			Socket socket;
			// The index was fixed at construction and points into the array filled before this
			// thread started.
			ServerSocket serverSocket = this.network.serverSocket[this.index];
			int ioExceptions = 0;

			while (!this.network.shutdown && ioExceptions <= MAXIMUM_IO_EXCEPTIONS) {
				try {
					socket = serverSocket.accept();
					ioExceptions = 0;

					if (TWGRas.isTraceSLP)
						TWGRas.debug(17592186044416L, "Network.SessionManager.run" +
								": session established with "
								+ socket.getInetAddress()
								+ " port " + socket.getPort());

					// A connection accepted after shutdown began is closed at once instead of
					// getting a session.
					if (!this.network.shutdown) {
						// The port is formatted as a string first, so MessageFormat does not
						// insert digit grouping into the thread name.
						Object[] arguments = { socket.getInetAddress(), Integer.toString(socket.getPort()) };
						String name = MessageFormat.format( THREAD_NAME_SESSION_PATTERN, arguments);
						Thread session = new Thread( this.network.threadGroup, new Session(
								this.network, socket), name);
						session.setDaemon(true);
						session.start();
					} else
						try {
							socket.close();
						} catch (IOException exception) {
							if (DEBUG_HIGH)
								TWGRas.error( 17592186044416L,
										"Network.SessionManager.run: exception = "
										+ exception, exception);
						}
				} catch (InterruptedIOException exception) {
					if (DEBUG_HIGH)
						TWGRas.error( 17592186044416L,
								"Network.SessionManager.run: exception = "
								+ exception, exception);
				} catch (IOException exception) {
					ioExceptions++;

					if (!this.network.shutdown) {
						TWGRas.error( 17592186044416L,
								"Network.SessionManager.run: exception = "
								+ exception, exception);

						// After the 25th consecutive error the loop exits without sleeping again.
						if (ioExceptions <= MAXIMUM_IO_EXCEPTIONS) {
							try {
								Thread.sleep(IO_EXCEPTION_SLEEP_INTERVAL);
							} catch (InterruptedException interruptedException) {
								if (DEBUG_HIGH)
									TWGRas.error( 17592186044416L,
											"Network.DatagramReceive.run: exception = "
											+ interruptedException,interruptedException);
							}
						}

					} else if (TWGRas.isTraceSLP && DEBUG_HIGH)
						TWGRas.debug( 17592186044416L,
								"Network.SessionManager.run: exception = "
								+ exception, exception);
				}
			}

			if (TWGRas.isTraceSLP)
				TWGRas.exit(17592186044416L, "Network.SessionManager.run");
		}
	}

	/**
	 * Defines a class that represents a session that is established between the
	 * service agent or directory agent and a user agent or another service agent
	 * or directory agent.
	 */
	private static class Session implements Runnable {
		/**
		 * Defines a reference to the network.
		 */
		private Network network = null;

		/**
		 * Defines the socket associated with this session.
		 */
		private Socket socket = null;

		/**
		 * Initialize a new instance of this class.
		 * 
		 * @param network
		 *            The network with which this session is associated.
		 * @param socket
		 *            The socket associated with this session.
		 */
		Session(Network network, Socket socket) {
			if (TWGRas.isTraceSLP)
				TWGRas.entryExit( 17592186044416L,
						"Network.Session.<init>: socket = " + socket);

			// The session registers itself on construction, before its thread starts, so close()
			// can reach it even if the thread has not run yet.
			this.network = network;
			this.socket = socket;
			this.network.sessions.add(this);
		}

		/**
		 * Processes connections with user agents and other agents.
		 */
		public void run() {
			// One connection can carry any number of request/reply pairs. The session ends on EOF,
			// on a 5 minute read timeout, on any I/O error, or on a ServiceLocationException. In
			// every case it deregisters and closes its socket.
			if (TWGRas.isTraceSLP)
				TWGRas.entry(17592186044416L, "Network.Session.run");

			byte sendBuffer[];
			InputStream inputStream = null;
			OutputStream outputStream = null;

			try {
				this.socket.setTcpNoDelay(true);
				// 5 * 60 * 1000 = 300000 ms. An idle peer is dropped after five minutes through
				// InterruptedIOException.
				this.socket.setSoTimeout(5 * 60 * 1000);

				inputStream = this.socket.getInputStream();
				outputStream = this.socket.getOutputStream();

				// Repeatedly receive messages and pass them to the appropriate
				// handler.
				while (true) {
					Message request = Message.valueOf(inputStream);

					// A null parse result is skipped and the connection stays open for the next
					// message.
					if (request != null) {
						if (TWGRas.isTraceSLP)
							TWGRas.debug(17592186044416L,
									"Network.Session.run"
									+ ": received " + request.getName()
									+ " (xid = "
									+ request.getTransactionId() + ")");

						if (TWGRas.isTraceSLP && DEBUG_HIGH)
							TWGRas.debug(17592186044416L,
									"Network.Session.run" + ": message = "
									+ request);

						Message reply = null;
						Message message = this.network
						.getPendingMessage(request
								.getTransactionId());

						reply = request.received(this.socket
								.getInetAddress(), this.socket
								.getPort(), message);

						// A null reply means nothing is sent back. The connection still stays
						// open.
						if (reply != null) {
							reply.setMulticast(false);

							if (TWGRas.isTraceSLP && DEBUG_HIGH)
								TWGRas.debug(17592186044416L,
										"Network.Session.run" + ": reply = "
										+ reply);

							sendBuffer = reply.toByteArray();

							// Replies over TCP are never marked as overflowed, whatever their
							// length.
							Message.setOverflow( sendBuffer, 0, false);

							if (TWGRas.isTraceSLP && DEBUG_PACKETS)
								TWGRas.dump( 17592186044416L,
										"Network.Session.run" + ": send buffer",
										sendBuffer, sendBuffer.length);

							if (TWGRas.isTraceSLP)
								TWGRas.debug(17592186044416L,
										"Network.Session.run"
										+ ": send " + reply.getName()
										+ " (xid = "
										+ reply.getTransactionId()
										+ ")");

							outputStream.write(sendBuffer);
							outputStream.flush();
						}
					}
				}
			} catch (InterruptedIOException exception) {
				if (TWGRas.isTraceSLP && DEBUG_HIGH)
					TWGRas.debug(17592186044416L,
							"Network.Session.run" + ": exception = "
							+ exception);
			} catch (EOFException exception) {
				if (TWGRas.isTraceSLP && DEBUG_HIGH)
					TWGRas.debug(17592186044416L,
							"Network.Session.run" + ": exception = "
							+ exception);
			} catch (IOException exception) {
				if (!this.network.shutdown)
					TWGRas.error( 17592186044416L,
							"Network.Session.run" + ": exception = " + exception,
							exception);
			} catch (ServiceLocationException exception) {
				TWGRas.error(17592186044416L,
						"Network.Session.run" + ": exception = " + exception, exception);
			} finally {
				this.network.sessions.remove(this);

				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException exception) {
						TWGRas.error( 17592186044416L,
								"Network.Session.run" + ": exception = " + exception,
								exception);
					} finally {
						outputStream = null;
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException exception) {
						TWGRas.error( 17592186044416L,
								"Network.Session.run" + ": exception = " + exception,
								exception);
					} finally {
						inputStream = null;
					}
				}

				// The socket is closed only after the streams, and this always runs, even after an
				// unexpected exception.
				close();
			}

			if (TWGRas.isTraceSLP)
				TWGRas.exit(17592186044416L, "Network.Session.run");
		}

		/**
		 * Closes this session.
		 * 
		 */
		public void close() {
			if (TWGRas.isTraceSLP && DEBUG_HIGH)
				TWGRas.entry(17592186044416L, "Network.Session.close");

			try {
				// If the socket is already closed this has no further effect, so close() and run()
				// may both reach this line.
				this.socket.close();
			} catch (IOException exception) {
				if (DEBUG_HIGH)
					TWGRas.error( 17592186044416L,
							"Network.Session.close" + ": exception = " + exception,
							exception);
			}

			if (TWGRas.isTraceSLP && DEBUG_HIGH)
				TWGRas.exit(17592186044416L, "Network.Session.close");
		}
	}

	/**
	 * Defines a class that implements the QueueElement interface for an object
	 * that represents a reply to be posted to the datagram send queue.
	 */
	private static class Reply implements QueueElement {
		/**
		 * Defines a reference to the network.
		 */
		private Network network = null;

		/**
		 * Defines a reference to the message to be sent.
		 */
		private Message message = null;

		/**
		 * Defines the address to which the request is to be sent.
		 */
		private InetAddress address = null;

		/**
		 * Defines the port to which the request is to be sent.
		 */
		private int port = 0;

		/**
		 * Initialize a new instance of this class.
		 * 
		 * @param network
		 *            The network with which this object is associated.
		 * @param message
		 *            The message to be sent.
		 * @param address
		 *            The address to which the request is to be sent.
		 * @param port
		 *            The port to which the request is to be sent.
		 */
		Reply(Network network, Message message, InetAddress address, int port) {
			// Holds everything needed to send one delayed UDP reply when the send queue timer
			// fires.
			if (TWGRas.isTraceSLP && DEBUG_HIGH)
				TWGRas.entryExit( 17592186044416L,
						"Network.Reply.<init>" + " (xid = " + message.getTransactionId()
						+ "): message = " + message.getName() + ", address = "
						+ address + ", port = " + port);

			this.network = network;
			this.message = message;
			this.address = address;
			this.port = port;
		}

		/**
		 * Sends the message to the stored address and port via UDP unicast.
		 * 
		 * @param queueType
		 *            The type of object.
		 */
		public void process(int queueType) {
			// Runs on the queue timer's thread, not the processor thread. Any send failure is
			// logged inside unicastReply.
			this.network.unicastReply(this.message, this.address, this.port);
		}
	}

	/**
	 * Defines a class that implements the Runnable interface for an object that
	 * handles processing of received datagrams.
	 */
	private static class DatagramProcessor implements Runnable {
		/**
		 * Defines a reference to the network.
		 */
		private final Network network;

		/**
		 * Initialize a new instance of this class.
		 * 
		 * @param network
		 *            The network with which this thread is associated.
		 */
		DatagramProcessor(Network network) {
			if (TWGRas.isTraceSLP)
				TWGRas.entryExit(17592186044416L, "Network.DatagramProcessor.<init>");

			this.network = network;
		}

		/**
		 * Processes received datagrams.
		 */
		public void run() {
			// This single thread parses every datagram from every receive thread, in arrival
			// order. Each parse or handling error is logged per packet, and the loop goes on to
			// the next packet.
			if (TWGRas.isTraceSLP)
				TWGRas.entry(17592186044416L, "Network.DatagramProcessor.run");

			DatagramPacket datagramPacket;

			while (!this.network.shutdown) {
				datagramPacket = null;

				try {
					// Blocks until a packet arrives. close() interrupts this wait, and the loop
					// then checks shutdown.
					datagramPacket = (DatagramPacket) this.network.datagramReceiveQueue
							.dequeue();

					if (TWGRas.isTraceSLP && DEBUG_PACKETS)
						TWGRas.dump( 17592186044416L,
								"Network.DatagramProcessor.run"
								+ ": received packet from "
								+ datagramPacket.getAddress()
								+ " port "
								+ datagramPacket.getPort(),
								datagramPacket.getData(), datagramPacket.getLength());

					Message message = Message.valueOf(datagramPacket
							.getData(), datagramPacket.getOffset(),
							datagramPacket.getLength());

					if (message != null) {
						if (TWGRas.isTraceSLP)
							TWGRas.debug( 17592186044416L,
									"Network.DatagramProcessor.run"
									+ ": received "
									+ message.getName()
									+ " (xid = "
									+ message.getTransactionId()
									+ ") from "
									+ datagramPacket.getAddress()
									+ " port "
									+ datagramPacket.getPort());

						if (TWGRas.isTraceSLP && DEBUG_HIGH)
							TWGRas.debug(17592186044416L,
									"Network.DatagramProcessor.run"
									+ ": message = " + message);

						Message reply = null;
						Message request = this.network
						.getPendingMessage(message
								.getTransactionId());

						try {
							reply = message.received(datagramPacket
									.getAddress(), datagramPacket.getPort(),
									request);

							/*
							 * Delay the reply by a random interval so that
							 * replies don't flood the network.
							 */
							if (reply != null) {
								// The delay is between 1 and 500 ms inclusive. nextInt(500) yields
								// 0 to 499, and 1 is added.
								int delay = random.nextInt(500) + 1;
								if (TWGRas.isTraceSLP)
									TWGRas.debug( 17592186044416L,
											"Network.DatagramProcessor.run"
											+ ": delay = " + delay + " msecs");
								// The reply goes back to the exact address and port the datagram
								// came from, which is not always PORT.
								this.network.datagramSendQueue.enqueue(
										new Reply(this.network, reply,
												datagramPacket.getAddress(),
												datagramPacket.getPort()),
												delay, false);
							}
						} catch (ServiceLocationException exception) {
							TWGRas.error( 17592186044416L,
									"Network.DatagramProcessor.run: exception = "
									+ exception, exception);
						}
					}
				} catch (InterruptedException exception) {
					if (DEBUG_HIGH)
						TWGRas.error( 17592186044416L,
								"Network.DatagramProcessor.run: exception = "
								+ exception, exception);
				} catch (VersionNotSupportedException exception) {
					// Datagrams of an unsupported protocol version are silently dropped unless
					// tracing is on.
					if (TWGRas.isTraceSLP) {
						if (datagramPacket != null) {
							TWGRas.debug(17592186044416L,
									"Network.DatagramProcessor.run"
									+ ": unsupported packet received from "
									+ datagramPacket.getAddress()
									+ " port "
									+ datagramPacket.getPort()
									+ "; exception = " + exception);
						} else {
							TWGRas.debug(	17592186044416L,
											"Network.DatagramProcessor.run: exception = " + exception);
						}
					}
				} catch (MessageFormatException exception) {
					TWGRas.error( 17592186044416L,
							"Network.DatagramProcessor.run: exception = " + exception, exception);

					if (TWGRas.isTraceSLP && datagramPacket != null)
						TWGRas.dump( 17592186044416L,
								"Network.DatagramProcessor.run"
								+ ": bad packet received from "
								+ datagramPacket.getAddress() + " port "
								+ datagramPacket.getPort(),
								datagramPacket.getData(), datagramPacket.getLength());

				} catch (ServiceLocationException exception) {
					TWGRas.error(17592186044416L, "Network.DatagramProcessor.run: exception = "
							+ exception, exception);
				}
			}

			if (TWGRas.isTraceSLP)
				TWGRas.exit(17592186044416L, "Network.DatagramProcessor.run");
		}
	}

	/**
	 * Defines a class that implements the Runnable interface for an object that
	 * receives datagrams.
	 */
	private static class DatagramReceive implements Runnable {
		/**
		 * Defines a reference to the network.
		 */
		private final Network network;

		/**
		 * Defines the socket used for receiving datagrams.
		 */
		private final DatagramSocket socket;

		/**
		 * Initialize a new instance of this class.
		 * 
		 * @param network
		 *            The network with which this thread is associated.
		 * @param socket
		 *            The socket used for sending/receiving datagrams.
		 */
		DatagramReceive(Network network, DatagramSocket socket) {
			if (TWGRas.isTraceSLP)
				TWGRas.entryExit(17592186044416L, "Network.DatagramReceive.<init>");

			this.network = network;
			this.socket = socket;
		}

		/**
		 * Receives datagrams and queues these datagrams for processing.
		 */
		public void run() {
			// The loop receives until shutdown, or until 25 I/O errors occur in a row. A
			// successful receive resets the count. A timeout is not counted.
			if (TWGRas.isTraceSLP)
				TWGRas.entry(17592186044416L, "Network.DatagramReceive.run");

			int ioExceptions = 0;

			while (!this.network.shutdown && ioExceptions <= MAXIMUM_IO_EXCEPTIONS) {
				try {
					// A new buffer is needed for each packet. The packet is queued and parsed
					// later on another thread, so reusing one buffer would overwrite data not yet
					// processed. Datagrams longer than RECEIVEMTU are truncated by receive().
					byte[] buffer = new byte[RECEIVEMTU];
					final DatagramPacket receivePacket = new DatagramPacket( buffer, buffer.length);

					try {
						AccessController
								.doPrivileged(new PrivilegedExceptionAction() {
									public Object run() throws IOException {
										DatagramReceive.this.socket
												.receive(receivePacket);
										return null;
									}
								});
					} catch (PrivilegedActionException exception) {
						throw (IOException) exception.getException();
					}

					ioExceptions = 0;

					if (TWGRas.isTraceSLP) {
						if (DEBUG_PACKETS)
							TWGRas.dump( 17592186044416L,
									"Network.DatagramReceive.run"
									+ ": received packet from "
									+ receivePacket.getAddress() + " port "
									+ receivePacket.getPort() + " on port "
									+ this.socket.getLocalPort(),
									receivePacket.getData(), receivePacket
									.getLength());
						else
							TWGRas.debug( 17592186044416L,
									"Network.DatagramReceive.run"
									+ ": received packet from "
									+ receivePacket.getAddress() + " port "
									+ receivePacket.getPort() + " on port "
									+ this.socket.getLocalPort());
					}

					this.network.datagramReceiveQueue
							.enqueue(receivePacket);
				} catch (InterruptedIOException exception) {
					if (TWGRas.isTraceSLP)
						TWGRas.debug( 17592186044416L,
								"Network.DatagramReceive.run" + ": exception = "
								+ exception);
				} catch (IOException exception) {
					ioExceptions++;

					// The socket being closed by close() surfaces here as an IOException. With
					// shutdown set it is not logged as an error, and the loop exits.
					if (!this.network.shutdown) {
						TWGRas.error( 17592186044416L,
								"Network.DatagramReceive.run" + ": exception = "
								+ exception, exception);

						if (ioExceptions <= MAXIMUM_IO_EXCEPTIONS) {
							try {
								Thread.sleep(IO_EXCEPTION_SLEEP_INTERVAL);
							} catch (InterruptedException interruptedException) {
								if (DEBUG_HIGH)
									TWGRas.error( 17592186044416L,
											"Network.DatagramReceive.run: exception = "
											+ interruptedException,interruptedException);
							}
						}
					} else if (TWGRas.isTraceSLP && DEBUG_HIGH)
						TWGRas.debug(17592186044416L,
								"Network.DatagramReceive.run" + ": exception = "
								+ exception, exception);
				}
			}

			if (TWGRas.isTraceSLP)
				TWGRas.exit(17592186044416L, "Network.DatagramReceive.run");
		}
	}
}
