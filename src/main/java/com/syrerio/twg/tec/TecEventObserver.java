package com.syrerio.twg.tec;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.alertmgr.TWGUnpublishEventType;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGLog;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.tme.TMEManagedObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.StringTokenizer;

public class TecEventObserver implements TecEventConnectionListener
{
	/**	Event return code for success */
	public static final long RETURN_CODE_OK			= 0;

	/**
	* Event return code for "unknown command."
	*/
	public static final long RETURN_CODE_UNKNOWN_COMMAND = 100 + 1;

	/**	Event return code for exception */
	public static final long RETURN_CODE_EXCEPTION	= 100 + 2;

	/**
	* Event return code for "base"
	*/
	public static final long RETURN_CODE_BASE = 100;


	/**	 
	* Number of connection queue threads.
	*/
	private static final int CONNECTION_QUEUE_THREADS = 5;

	/**	Event family */
	private static final String EVENT_FAMILY = "TEC";

	/**	Current version of received event detail */
	private static final int VERSION_DETAIL = 1;

	/**	Current version of published event type */
	private static final int VERSION_EVENT_TYPE = 1;

	/**	TEC enumeration */
	private static final String ENUMERATION_SEVERITY = "SEVERITY";

	/**	TEC slot name */
	private static final String SLOT_HOSTNAME = "hostname";

	/**	TEC slot name */
	private static final String SLOT_MSG = "msg";

	/**	TEC slot name */
	private static final String SLOT_SEVERITY = "severity";

	/**	TEC event DA's end of event string */
	private static final String TEC_END_EVENT = "END\n\u0001";

	/**	TEC event packet header length in bytes */
	private static final int PACKET_HEADER_LENGTH = 36;

	/**	TEC event packet header payload length offset */
	private static final int PACKET_HEADER_OFFSET_PAYLOAD_LENGTH = 28;

	/**	Size of the chunks in which a packet payload is read */
	private static final int PAYLOAD_READ_CHUNK_LENGTH = 8192;


	/**	Connection threads by port number */
	private static IntKeyTable connectionThreads = null;

	/**	Event connection queue */
	private static QueueBatch connectionQueue = null;

	/**	Event packet queue */
	private static QueueBatch packetQueue = null;


	static
	{
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L,
				"TecEventObserver.<clinit>" );

		// Create collection of connection threads
		connectionThreads = new IntKeyTable();

		// Create connection queue manager
		connectionQueue =
			new QueueBatch( "TEC connection queue",
				CONNECTION_QUEUE_THREADS,
				true,
				60000 );

		// Create packet queue manager with higher priority threads
		packetQueue =
			new QueueBatch( "TEC packet queue",
				1,
				true,
				60000,
				(Thread.currentThread().getPriority() + 1) );

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L,
				"TecEventObserver.<clinit>" );
	}


	/**	Log instance */
	private TWGLog log = null;

	/**	Log name */
	private String logName = "TECEventObserver";

	/**	Directory holding TEC .baroc files */
	private String ruleBaseDirectory = null;

	/**	TEC rule base */
	private RuleBase ruleBase = null;

	/**	Host unique identifier */
	private byte[] uniqueIdentifier = null;


	public TecEventObserver()
		throws TecEventObserverException
	{
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L, "TecEventObserver.TecEventObserver" );

		try
		{
			// Get unique ID
			uniqueIdentifier = ServiceNode.LocalUniqueID();

			// Create log
			log = new TWGLog( logName, true );
		}
		catch ( Exception exception )
		{
			TWGRas.error( 128L,
				"TecEventObserver.TecEventObserver: exception!",
				exception );

			throw new TecEventObserverException();
		}

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L, "TecEventObserver.TecEventObserver" );
	}


	public static void terminate()
	{
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L,
				"TecEventObserver.terminate" );

		// Ask all the connection queue threads to terminate
		int[] ports = connectionThreads.GetAllKeys();
		if ( ports != null )
		{
			for ( int i = 0; i < ports.length; i++ )
			{
				TecEventConnection conn =
					(TecEventConnection)connectionThreads.RemoveObject( ports[ i ] );

				if ( conn != null )
				{
					try
					{
						conn.interrupt();
					}
					catch ( Exception exception )
					{
						TWGRas.error( 128L,
							"TecEventObserver.terminate: caught exception!",
							exception );
					}
				}
			}
		}

		// Wait for connection queue batch to be idle
		connectionQueue.waitForIdle();

		// Wait for packet queue batch to be idle
		packetQueue.waitForIdle();

		// Attempt to unpublish all event classes
		unpublishAll();

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L,
				"TecEventObserver.terminate" );
	}


	/**
	 * Attempts to clean up and release resources.
	 * @throws Throwable
	 */
	public void finalize()
		throws Throwable
	{
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L, "TecEventObserver.finalize" );

		// Remove references
		log = null;
		logName = null;
		ruleBaseDirectory = null;
		ruleBase = null;
		uniqueIdentifier = null;

		super.finalize();

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L, "TecEventObserver.finalize" );
	}


	/**
	* Handles TEC connection
	* @param socket
	*/
	public void processConnection( Socket socket )
	{
		if ( TWGRas.isTraceALERTS )
			TWGRas.entry( 128L, "TecEventObserver.processConnection" );

		/* **********
		 *
		 * Create connection queue element and enqueue to connection queue
		 *
		********** */
		if ( socket != null )
		{
			ConnectionElement connection = new ConnectionElement( socket );
			connectionQueue.enqueue( connection );

			/* **********
			 *
			 * Wait 5-milliseconds if queue is exceeding capacity
			 *
			********** */
			if ( connectionQueue.elements() > CONNECTION_QUEUE_THREADS )
			{
				try {
					Thread.currentThread().yield();
					Thread.currentThread().sleep( 5 );
				} catch ( InterruptedException ie ) {
					/* ignore */
				}
			}
		}

		if ( TWGRas.isTraceALERTS )
			TWGRas.exit( 128L, "TecEventObserver.processConnection" );
	}


	/**
	 * Starts connection threads for the given ports, or increments the
	 * usage count of ports already started.
	 * @param ports
	 */
	public boolean startPorts( int[] ports )
	{
		boolean brc = true;

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L, "TecEventObserver.startPorts" );

		try
		{
			// Get port set
			IntValueSet portSet = null;
			if ( ports != null )
			{
				portSet = new IntValueSet( ports, 0, ports.length );
			}
			else
			{
				portSet = new IntValueSet();
			}

			if ( TWGRas.isDebugEnabled( 128L ) )
				TWGRas.debug( 128L,
					"TecEventObserver.startPorts: ports = " + portSet.toString() );

			// Scan ports
			int[] newPorts = portSet.GetValues();
			for ( int i = 0; i < newPorts.length; i++ )
			{
				// Check for port
				int port = newPorts[ i ];
				TecEventConnection conn =
					(TecEventConnection)connectionThreads.FindObject( port );

				// Check for no existing connection
				if ( conn == null )
				{
					try {
						// Create connection
						conn = new TecEventConnection( port, this );
						conn.setPriority( Thread.NORM_PRIORITY - 1 );
						conn.start();

						// Put connection
						connectionThreads.InsertObject( port, conn );

					} catch ( IOException exception ) {
						TWGRas.error( 128L,
							"TecEventObserver.startPorts: could not create port=" + port + ", caught IOException!",
							exception );

						brc = false;
					}

				} else {

					// If port already exists, then increment usage count
					conn.useCount++;

					if ( TWGRas.isDebugEnabled( 128L ) )
						TWGRas.debug( 128L,
							"TecEventObserver.startPorts: port=" + port + " usage count=" + conn.useCount );
				}
			}
		}
		catch (Throwable t) {
			TWGRas.error( 128L,
				"TecEventObserver.startPorts: caught Throwable!",
				t);

			brc = false;
		}

		// Return operational status
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L,
				"TecEventObserver.startPorts: returning brc=" + brc );
		return( brc );
	}


	/**
	 * Stops connection threads for the given ports, or decrements the
	 * usage count of ports still in use.
	 * @param ports
	 */
	public void stopPorts( int[] ports )
	{
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L, "TecEventObserver.stopPorts" );

		try
		{
			// Get port set
			IntValueSet portSet = null;
			if ( ports != null )
			{
				portSet = new IntValueSet( ports, 0, ports.length );
			}
			else
			{
				portSet = new IntValueSet();
			}

			// Intersect port set with connection ports
			int[] keys = connectionThreads.GetAllKeys();
			IntValueSet keySet = new IntValueSet( keys, 0, keys.length );
			IntValueSet set = IntValueSet.Intersect( portSet, keySet );

			if ( TWGRas.isDebugEnabled( 128L ) )
				TWGRas.debug( 128L,
					"TecEventObserver.stopPorts: matching ports = " + set.toString() );

			// Scan ports to stop
			int[] oldPorts = set.GetValues();
			for ( int i = 0; i < oldPorts.length; i++ )
			{
				// Check for port
				int port = oldPorts[ i ];
				TecEventConnection conn =
					(TecEventConnection)connectionThreads.FindObject( port );

				// Check for existing connection
				if ( conn != null )
				{
					// If port usage is one, then we will delete connection
					if ( conn.useCount == 1 )
					{
						// Kill existing connection
						Thread thread = (Thread)connectionThreads.RemoveObject( port );
						if ( thread != null )
						{
							thread.interrupt();

							thread = null;

							if ( TWGRas.isDebugEnabled( 128L ) )
								TWGRas.debug( 128L,
									"TecEventObserver.stopPorts: interrupted thread for port=" + port );

						} else {

							if ( TWGRas.isDebugEnabled( 128L ) )
								TWGRas.debug( 128L,
									"TecEventObserver.stopPorts: could not find connection thread using port " + port );
						}

					} else {

						// Otherwise, decrement usage count
						conn.useCount--;

						if ( TWGRas.isDebugEnabled( 128L ) )
							TWGRas.debug( 128L,
								"TecEventObserver.stopPorts: decremented port=" + port + " usage count=" + conn.useCount );
					}
				}
			}
		} catch ( Exception exception ) {
			TWGRas.error( 128L,
				"TecEventObserver.stopPorts: caught exception!",
				exception);
		}

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L,
				"TecEventObserver.stopPorts" );
	}


	/**
	* Updates classname producer for TEC
	* @param rbDir
	*/
	public void updateClasses( String rbDir )
	{
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L, "TecEventObserver.updateClasses" );

		if ( rbDir != null )
		{
			try
			{
				// Load rule base from the directory and publish its classes
				ruleBaseDirectory = rbDir;
				if ( ruleBaseDirectory != null )
				{
					ruleBase = new RuleBase( ruleBaseDirectory );
					BarocData barocData = ruleBase.getBarocData();
					if ( barocData != null )
					{
						publish( barocData );
					}
					else
					{
						TWGRas.error( 128L,
							"TecEventObserver.updateClasses: no baroc data" );

						ruleBase = null;
					}
				}
			}
			catch (Exception exception) {
				TWGRas.error( 128L,
					"TecEventObserver.updateClasses: caught exception!",
					exception );
			}

		} else {

			TWGRas.error( 128L,
				"TecEventObserver.updateClasses: no rulebase directory" );
		}

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L,
				"TecEventObserver.updateClasses" );
	}


	/**
	 * Checks whether the connection threads of all given ports are running.
	 * @param ports
	 * @return true if all ports are active
	 */
	public boolean portsActive( int[] ports )
	{
		boolean brc = true;

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L, "TecEventObserver.portsActive" );

		try {
			if ( ports != null )
			{
				for ( int i = 0; i < ports.length; i++ )
				{
					// Look up connection thread for port
					int port = ports[ i ];
					TecEventConnection conn = 
						(TecEventConnection)connectionThreads.FindObject( port );

					if ( conn != null )
					{
						try {
							if ( TWGRas.isDebugEnabledH( 128L ) )
								TWGRas.debugH( 128L,
									"TecEventObserver.portsActive: checking port=" + port );

							brc &= (conn.isAlive() && ! conn.isInterrupted());

						} catch ( Throwable t ) {
							TWGRas.error( 128L,
								"TecEventObserver.portsActive: caught exception for port=" + port );

							brc = false;
						}

					} else {

						brc = false;
						TWGRas.error( 128L,
							"TecEventObserver.portsActive: didn't find port=" + port );
					}
				}
			}
		} catch ( Throwable t ) {
			TWGRas.error( 128L,
				"TecEventObserver.portsActive: caught Throwable!",
				t);

			brc = false;
		}

		// Return operational status
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L, 
				"TecEventObserver.portsActive: returning brc=" + brc );
		return( brc );
	}


	/**
	* Publishes TEC types.
	* @param barocData
	*/
	private void publish( BarocData barocData )
	{
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L, "TecEventObserver.publish" );

		if ( barocData != null )
		{
			try
			{
				// Get the event classes
				String[] eventClasses = barocData.getEventClasses();
				if (eventClasses != null)
				{
					if ( TWGRas.isDebugEnabledH( 128L ) )
						TWGRas.debugH( 128L,
							"TecEventObserver.publish: event classes = " + eventClasses.length );

					for ( int i = 0; i < eventClasses.length; i++ )
					{
						// Get event class
						String[] qualifiers = barocData.getEventClassHierarchy( eventClasses[ i ] );

						try
						{
							// Create publish event type
							TWGPublishEventType publishEventType =
								new TWGPublishEventType(EVENT_FAMILY,
									qualifiers,
									VERSION_EVENT_TYPE,
									Locale.US,
									qualifiers);

							// Enqueue publish request
							TWGEventRouter.enqueuePublish(publishEventType);

							// Get parsable slots
							TecSlotDefinition[] parsableSlots = barocData.getParsableSlots(eventClasses[i]);

							// Parsable slots
							StringValueSet parsableSlotSet = new StringValueSet();
							if (parsableSlots != null)
							{
								for (int k = 0; k < parsableSlots.length; k++)
									parsableSlotSet.InsertValue(parsableSlots[k].getName());
							}

							// Create publish detail from defining slot definitions
							TecSlotDefinition[] slots = barocData.getDefiningSlots(eventClasses[i]);
							if (slots != null)
							{
								// Create publish detail
								qualifiers = barocData.getEventClassHierarchy(eventClasses[i]);

								TWGPublishDetail publishDetail =
									new TWGPublishDetail(EVENT_FAMILY, qualifiers, VERSION_EVENT_TYPE, Locale.US);

								// Add details
								for (int j = 0; j < slots.length; j++)
								{
									if (parsableSlotSet.Find(slots[j].getName()) != -1)
									{
										// Create detail
										TWGDetail detail =
											new TWGDetail(slots[j].getName(),
												slots[j].getName(),
												null,
												slots[j].getDirectorDataType());

										// Add detail
										publishDetail.addDetail(detail);
									}
								}

								// Enqueue
								TWGEventRouter.enqueuePublish(publishDetail);
							}

							// Null
							parsableSlotSet = null;

						} catch (TWGPublishException exception) {
							TWGRas.error( 128L,
								"TecEventObserver.publish: caught exception!",
								exception );
						}
					}
				}
			}
			catch (Exception exception) {
				TWGRas.error( 128L,
					"TecEventObserver.publish: caught exception!",
					exception );
			}

		} else {

			if ( TWGRas.isDebugEnabled( 128L ) )
				TWGRas.debug( 128L,
					"TecEventObserver.publish: no baroc data" );
		}

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L, "TecEventObserver.publish" );
	}


	/**
	* Unpublishes ALL event classes
	*/
	public static void unpublishAll()
	{	
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L, "TecEventObserver.unpublishAll" );

		try
		{
			// Create qualifier array with wildcard
			String[] qualifiers = new String[]{ "*" };

			// Create unpublish event type
			TWGUnpublishEventType unpublishEventType =
				new TWGUnpublishEventType( EVENT_FAMILY,
					qualifiers,
					VERSION_EVENT_TYPE);

			// Enqueue unpublish for processing by event router
			TWGEventRouter.enqueueUnpublish(unpublishEventType);
		}
		catch (Exception exception) {
			TWGRas.error( 128L,
				"TecEventObserver.unpublishAll: caught exception!",
				exception );
		}

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L, "TecEventObserver.unpublishAll" );
	}


	/**
	* Unpublishes TEC types.
	* @param barocData
	*/
	private void unpublish( BarocData barocData )
	{
		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.entry( 128L, "TecEventObserver.unpublish" );

		if ( barocData != null )
		{
			try
			{
				// Get the event classes
				String[] eventClasses = barocData.getEventClasses();
				if ( eventClasses != null )
				{
					if ( TWGRas.isDebugEnabledH( 128L ) )
						TWGRas.debugH( 128L,
							"TecEventObserver.unpublish: event classes = " + eventClasses.length );

					for ( int i = 0; i < eventClasses.length; i++ )
					{
						// Get event class
						String[] qualifiers = barocData.getEventClassHierarchy(eventClasses[i]);

						// Create unpublish event type
						TWGUnpublishEventType unpublishEventType =
							new TWGUnpublishEventType( EVENT_FAMILY,
								qualifiers,
								VERSION_EVENT_TYPE );

						// Enqueue request for processing by event router
						TWGEventRouter.enqueueUnpublish( unpublishEventType );
					}
				}
			}
			catch ( Exception exception ) {
				TWGRas.error( 128L,
					"TecEventObserver.unpublish: caught exception!",
					exception );
			}

		} else {

			if ( TWGRas.isDebugEnabled( 128L ) )
				TWGRas.debug( 128L,
					"TecEventObserver.unpublish: no baroc data" );
		}

		if ( TWGRas.isDebugEnabled( 128L ) )
			TWGRas.exit( 128L,
				"TecEventObserver.unpublish" );
	}


	/**
	 * Maps a TEC severity enumeration value to an event severity.
	 * @param tecSeverity
	 * @return event severity
	 */
	public static short mapSeverity(int tecSeverity)
	{
		short severity = 5;

		switch (tecSeverity)
		{
			case 60 :
			{
				severity = 0;
				break;
			}

			case 50 :
			{
				severity = 1;
				break;
			}

			case 40 :
			{
				severity = 2;
				break;
			}

			case 30 :
			{
				severity = 3;
				break;
			}

			case 20 :
			{
				severity = 4;
				break;
			}

			case 10 :
			{
				severity = 5;
				break;
			}

			default :
			{
				severity = 5;
				break;
			}
		}

		return (severity);
	}


	/**
	* Connection element for queue batch of connections.
	*/
	private class ConnectionElement implements QueueElement
	{
		/**	Connection socket */
		private Socket socket = null;


		/**
		* Creates new connection element
		* @param socket
		*/
		public ConnectionElement(Socket socket)
		{
			super();

			if (TWGRas.isTraceALERTS)
				TWGRas.entryH( 128L,
					"TecEventObserver.ConnectionElement.ConnectionElement" );

			// Save socket
			this.socket = socket;

			if (TWGRas.isTraceALERTS)
				TWGRas.exitH( 128L,
					"TecEventObserver.ConnectionElement.ConnectionElement" );
		}


		/**
		* Attempts to clean up and release resources.
		* @throws Throwable
		*/
		public void finalize()
			throws Throwable
		{
			if ( TWGRas.isDebugEnabledH( 128L ) )
				TWGRas.entryExitH( 128L,
					"TecEventObserver.ConnectionElement.finalize" );

			try {
				// Check for valid socket
				if ( socket != null )
				{
					socket.close();
				}

			} catch ( IOException exception ) {
				TWGRas.error( 128L,
					"TecEventObserver.ConnectionElement.finalize: unable to close socket",
					exception );

			} finally {
				socket = null;
			}

			super.finalize();
		}


		/**
		* Processes connection
		* @param queueType
		* @see com.syrerio.twg.libs.QueueElement#process(int)
		*/
		public void process( int queueType )
		{
			if ( TWGRas.isDebugEnabledH( 128L ) )
				TWGRas.entryH( 128L,
					"TecEventObserver.ConnectionElement.process" );

			// Initialize the input stream
			InputStream inputStream = null;
			try
			{
				// Allocate a packet buffer
				byte[] packetHeader = new byte[ PACKET_HEADER_LENGTH ];

				// Obtain connection input stream
				inputStream = socket.getInputStream();

				// Read packet the packet header
				int bytesRead = readHeader(inputStream, packetHeader);
				if (bytesRead == packetHeader.length)
				{
					// Get payload length
					int payloadLength = readInt(packetHeader, PACKET_HEADER_OFFSET_PAYLOAD_LENGTH);

					// Read packet header and payload into a packet buffer
					byte[] buffer = readPacket(inputStream, packetHeader, payloadLength);
					int payloadBytesRead = buffer.length - packetHeader.length;
					bytesRead = payloadBytesRead;

					// Check for read of payload
					if (payloadBytesRead == payloadLength)
					{
						// Get the event string
						String payload = TecEventPacket.getPayload(buffer);
						if (payload != null)
						{
							// Scan payload for END delimiter followed by body of event detail
							int start = 0;
							int posEOE = payload.indexOf(TEC_END_EVENT, start);
							while (posEOE != -1)
							{
								// Get event string
								String event = payload.substring(start, posEOE + TEC_END_EVENT.length());

								// Log event string
								if (TWGRas.isDebugEnabledH( 128L))
									TWGRas.debug( 128L,
										"TecEventObserver.ConnectionElement.process(): event " + event );

								// Parse event
								TecEventPacket packet = new TecEventPacket( socket.getInetAddress(), event );

								// Enqueue work
								PacketElement element = new PacketElement( packet, ruleBase );
								packetQueue.enqueue( element );

								// Adjust start offset
								start = posEOE + TEC_END_EVENT.length();
								if ( start < payload.length() )
								{
									// Find next EOE delimiter
									posEOE = payload.indexOf(TEC_END_EVENT, start);

								} else {

									posEOE = -1;
								}
							}
						}

						// Read subsequent packets in a loop until end of stream
						int packetCount = 0;
						while (bytesRead != -1)
						{
							if ((bytesRead = readHeader(inputStream, packetHeader)) == packetHeader.length)
							{
								// Log entry
								if (TWGRas.isDebugEnabledH( 128L))
									TWGRas.debug( 128L,
										"TecEventObserver.ConnectionElement.process(): processing subsequent packet " + packetCount++ );

								// Get payload length
								payloadLength =
									readInt(packetHeader, PACKET_HEADER_OFFSET_PAYLOAD_LENGTH);

								// Read packet header and payload into a packet buffer
								buffer = readPacket(inputStream, packetHeader, payloadLength);
								payloadBytesRead = buffer.length - packetHeader.length;
								bytesRead = payloadBytesRead;

								// Check for read of payload
								if (payloadBytesRead == payloadLength)
								{
									// Get the event string
									payload = TecEventPacket.getPayload(buffer);
									if (payload != null)
									{
										// Scan payload for END delimiter followed by body of event detail
										int start = 0;
										int posEOE = payload.indexOf(TEC_END_EVENT, start);
										while (posEOE != -1)
										{
											// Get event string - here, we include full delimiter
											String event = payload.substring(start, posEOE + TEC_END_EVENT.length());

											// Log event string
											if (TWGRas.isDebugEnabledH( 128L))
												TWGRas.debug( 128L,
													"TecEventObserver.ConnectionElement.process(): event " + event );

											// Parse event
											TecEventPacket packet = new TecEventPacket( socket.getInetAddress(), event );

											// Enqueue work
											PacketElement element = new PacketElement( packet, ruleBase );
											packetQueue.enqueue( element );

											// Adjust start offset
											start = posEOE + TEC_END_EVENT.length();
											if ( start < payload.length() )
											{
												// Find next EOE delimiter
												posEOE = payload.indexOf(TEC_END_EVENT, start);
		
											} else {
		
												posEOE = -1;
											}
										}
									}

								} else {

									throw new IOException("TecEventObserver.ConnectionElement.process:" + " end of multiple packet stream; partial payload = "
										+ IntelByteBuffer.BytesToString(buffer, 0, packetHeader.length + payloadBytesRead));
								}
		
							} else if (bytesRead >= 0) {
		
								throw new IOException("TecEventObserver.ConnectionElement.process:" + " end of multiple packet stream; partial header = "
									+ IntelByteBuffer.BytesToString(packetHeader, 0, bytesRead));
							}
						}

					} else {

						// Throw IOException for partial packet payload
						throw new IOException("TecEventObserver.ConnectionElement.process:" + " end of stream; partial payload = "
							+ IntelByteBuffer.BytesToString(buffer, 0, packetHeader.length + payloadBytesRead));
					}

				} else if (bytesRead < 0) {

					throw new IOException("TecEventObserver.ConnectionElement.process: end of stream");

				} else {

					// Partial header read...
					TWGRas.error( 128L,
						"TecEventObserver.ConnectionElement.process: partial header = " 
							+ IntelByteBuffer.BytesToString( packetHeader, 0, bytesRead ) );
				}

			} catch (IOException exception) {
				TWGRas.error( 128L,
					"TecEventObserver.ConnectionElement.process: caught IOException!",
					exception);

			} catch (Exception exception) {

				TWGRas.error( 128L,
					"TecEventObserver.ConnectionElement.process: caught Exception!",
					exception );

			} catch (Throwable t) {

				TWGRas.error( 128L,
					"TecEventObserver.ConnectionElement.process: caught Throwable!",
					t );

			} finally {

				try {
					// Close input stream
					try {
						// Close connection input stream
						if ( inputStream != null )
						{
							inputStream.close();
						}

						// Null input stream
						inputStream = null;

					} catch ( Throwable t ) {
						TWGRas.error( 128L,
							"TecEventObserver.ConnectionElement.process: unable to close/cleanup input stream!",
							t );

						// Null for gc
						inputStream = null;
					}

				} finally {

					// Null input stream
					inputStream = null;
				}

				try {
					// Close connection socket
					socket.close();

				} catch ( Throwable t ) {
					TWGRas.error( 128L,
						"TecEventObserver.ConnectionElement.process: unable to close/cleanup socket!",
						t );

				} finally {

					// Null for gc
					socket = null;
				}
			}

			if ( TWGRas.isDebugEnabledH( 128L ) )
				TWGRas.exitH( 128L,
					"TecEventObserver.ConnectionElement.process" );
		}


		/**
		 * Reads up to payloadLength payload bytes and returns a buffer holding
		 * the packet header followed by the payload bytes actually received.
		 *
		 * @param inputStream
		 * @param packetHeader
		 * @param payloadLength
		 * @return packet buffer
		 * @throws IOException
		 */
		private byte[] readPacket( InputStream inputStream, byte[] packetHeader, int payloadLength )
			throws IOException
		{
			if ( payloadLength < 0 || payloadLength > Integer.MAX_VALUE - packetHeader.length )
				throw new IOException( "TecEventObserver.ConnectionElement.process: invalid payload length = " + payloadLength );

			ByteArrayOutputStream packet =
				new ByteArrayOutputStream( packetHeader.length + Math.min( payloadLength, PAYLOAD_READ_CHUNK_LENGTH ) );
			packet.write( packetHeader, 0, packetHeader.length );

			byte[] chunk = new byte[ PAYLOAD_READ_CHUNK_LENGTH ];
			int remaining = payloadLength;
			while ( remaining > 0 )
			{
				int count = inputStream.read( chunk, 0, Math.min( chunk.length, remaining ) );
				if ( count <= 0 )
					break;
				packet.write( chunk, 0, count );
				remaining -= count;
			}

			return( packet.toByteArray() );
		}


		/**
		 * Reads the packet header until it is full or the stream ends.
		 *
		 * @param inputStream
		 * @param packetHeader
		 * @return bytes read, or -1 if the stream ended before any byte
		 * @throws IOException
		 */
		private int readHeader( InputStream inputStream, byte[] packetHeader )
			throws IOException
		{
			int total = 0;
			while ( total < packetHeader.length )
			{
				int count = inputStream.read( packetHeader, total, packetHeader.length - total );
				if ( count < 0 )
					return( total == 0 ? -1 : total );
				total += count;
			}

			return( total );
		}


		/**
		 * Reads big-endian int value from buffer at offset and returns value.
		 *
		 * @param buffer
		 * @param offset
		 * @return value read
		 */
		private int readInt( byte[] buffer, int offset )
		{
			int value = 0;

			// Scan buffer
			for ( int i = 0; i < 4; i++ )
			{
				value = (value << 8) | (((int)buffer[ offset + i ]) & 0xff);
			}

			return( value );
		}
	}


	/**
	* Event packet element for queue batch of packets received.
	*/
	private class PacketElement implements QueueElement
	{
		/**	Packet */
		private TecEventPacket packet = null;

		/**	Rulebase to use */
		private RuleBase ruleBase = null;


		/**
		* Creates new packet element
		* @param packet
		* @param ruleBase
		*/
		public PacketElement( TecEventPacket packet, RuleBase ruleBase )
		{
			super();

			if (TWGRas.isTraceALERTS)
				TWGRas.entry( 128L,
					"TecEventObserver.PacketElement.PacketElement" );

			// Store
			this.packet = packet;
			this.ruleBase = ruleBase;

			if (TWGRas.isTraceALERTS)
				TWGRas.exit( 128L,
					"TecEventObserver.PacketElement.PacketElement" );
		}


		/**
		* Attempts to clean up and release resources.
		* @throws Throwable
		*/
		public void finalize()
			throws Throwable
		{
			TWGRas.entryExitH( 128L,
					"TecEventObserver.PacketElement.finalize" );

			// Remove references
			packet = null;
			ruleBase = null;

			super.finalize();
		}


		/**
		* Processes packet.
		* @param queueType
		* @see com.syrerio.twg.libs.QueueElement#process(int)
		*/
		public void process( int queueType   )
		{
			if ( TWGRas.isDebugEnabledH( 128L ) )
				TWGRas.entryH( 128L,
					"TecEventObserver.PacketElement.process" );

			// Check for rulebase
			if (ruleBase != null)
			{
				// Get the event class name
				String tecEventClassName = packet.getClassName();

				// Get parsing data
				BarocData barocData = ruleBase.getBarocData();

				// Get event definition
				TecEventDefinition eventDefinition =
					barocData.getEventDefinition(tecEventClassName);

				if (eventDefinition != null)
				{
					// Get event class hierarchy
					String[] qualifiers =
						barocData.getEventClassHierarchy(tecEventClassName);

					// Get MSG
					String text = packet.getSlotValue(SLOT_MSG);
					if (text == null)
					{
						// Check for default value
						TecSlotDefinition slotDefinition =
							barocData.getDefaultingSlot(tecEventClassName, SLOT_MSG);
						if (slotDefinition != null)
							text = slotDefinition.getDefaultValue();
					}

					// Default severity
					short severity = 5;

					// Get severity
					String severityEnumerationKeyword = packet.getSlotValue(SLOT_SEVERITY);
					if (severityEnumerationKeyword == null)
					{
						// Check for default value
						TecSlotDefinition slotDefinition =
							barocData.getDefaultingSlot(tecEventClassName, SLOT_SEVERITY);
						if (slotDefinition != null)
							severityEnumerationKeyword = slotDefinition.getDefaultValue();
					}

					if (severityEnumerationKeyword != null)
					{
						TecEnumeration enumeration =
							barocData.getTecEnumeration(ENUMERATION_SEVERITY);
						if (enumeration != null)
						{
							int enumerationValue = enumeration.getValue(severityEnumerationKeyword);
							if (enumerationValue != -1)
							{
								// Map severity
								severity = mapSeverity(enumerationValue);
							}
						}
					}

					// Create event
					TWGBaseEvent event = new TWGBaseEvent(EVENT_FAMILY,
							qualifiers,
							severity,
							null,
							uniqueIdentifier,
							text,
							Locale.US,
							null,
							null,
							0 );

					// Get the 'children' slot
					// Value is in format ['id1','id2',...,'idn']
					String children = packet.getSlotValue("children");
					if (children != null)
					{
						// Clean-up children
						if ( children.charAt( 0 ) == '[' )
						{
							children = children.substring( 1 );
						}
						if ( children.charAt( children.length() - 1 ) == ']' )
						{
							children = children.substring( 0, children.length() - 1 );
						}

						// Parse out comma delimited ids
						String[] childIds = null;
						StringTokenizer st = new StringTokenizer( children, "," );

						// Allocate array for parsed ids
						childIds = new String[ st.countTokens() ];
						for ( int x = 0; x < childIds.length; x++ )
						{
							String temp = st.nextToken().replace( '\'', ' ' );
							childIds[x] = temp.trim();
						}

						// Convert string ids to long
						long[] eventIds = new long[ childIds.length ];
						for ( int x = 0; x < childIds.length; x++ )
						{
							try {
								eventIds[x] = Long.valueOf( childIds[x] ).longValue();

							} catch ( NumberFormatException e ) {

								eventIds[x] = 0;
							}
						}

						// Add ids to event
						event.setChildEventIds( eventIds );
					}

					// *********************************************************************************
					//
					// Event slot and default processing
					//
					// *********************************************************************************

					// Get set of slots added to event
					StringValueSet slotsAdded = new StringValueSet();

					// Get slot names from incoming event
					String[] slotNames = packet.getSlotNames();
					if (slotNames != null)
					{
						// Scan incoming event slots
						for (int i = 0; i < slotNames.length; i++)
						{
							// Get slot name and value
							String slotName = slotNames[i];
							String slotValue = packet.getSlotValue(slotName);

							// Locate where the slot is defined for the given
							// event class and slot name
							TecSlotDefinition slotDefinition =
								barocData.getDefiningSlot( tecEventClassName, slotName );

							// Check for slot definition
							if (slotDefinition != null)
							{
								// Check for slot parsable
								if (slotDefinition.isParsable())
								{
									// Convert slot value to event detail
									TWGEventDetail eventDetail = null;

									try
									{
										// Convert using data type of slot
										int dataType = slotDefinition.getDirectorDataType();

										if (slotValue == null)
										{
											// Create detail for nulls
											eventDetail = new TWGEventDetail( slotName, dataType, null);

										} else {

											// Create event detail
											switch (dataType)
											{
												case TWGEventDetail.TYPE_SHORT:
												{
													eventDetail =
														new TWGEventDetail(slotName, dataType, new Short(slotValue));
													break;
												}

												case TWGEventDetail.TYPE_INT:
												{
													eventDetail =
														new TWGEventDetail(slotName, dataType, new Integer(slotValue));
													break;
												}

												case TWGEventDetail.TYPE_FLOAT:
												{
													eventDetail =
														new TWGEventDetail(slotName, dataType, new Float(slotValue));
													break;
												}

												case TWGEventDetail.TYPE_STRING:
												{
													eventDetail =
														new TWGEventDetail(slotName, dataType, slotValue);
													break;
												}

												default :
												{
													// Unknown/Unexpected data type
													break;
												}
											}
										}	// if ()...else...

										// Add event detail
										if (eventDetail != null)
										{
											event.addEventDetail(eventDetail);

											// Record slot name added to event
											slotsAdded.InsertValue(slotName);

										} else if ( TWGRas.isDebugEnabledH( 128L ) )
										{
											TWGRas.debugH( 128L,
												"TecEventObserver.PacketElement.process: unable to convert value of slot \"" 
													+ slotName
													+ "\" to event detail" );
										}

									} catch (Exception exception) {
										TWGRas.error( 128L,
											"TecEventObserver.PacketElement.process: exception converting value of slot \"" 
												+ slotName
												+ "\" to event detail",
											exception );

										// Write to event log
										log.write("ERROR: exception processing slot '" + slotName + "=" + slotValue + "' "
											+ packet.toString(), 128L, 1, 0);
									}

								} else {

									// Trace message
									TWGRas.debug( 128L,
										"TecEventObserver.PacketElement.process: slot \"" + slotName + "\" is not parsable" );

									// Write to event log
									log.write("WARNING: unparsable slotname '" + slotName + "' " + packet.toString(),
										128L, 1, 0);
								}

							} else {

								// Trace message
								TWGRas.debug( 128L,
									"TecEventObserver.PacketElement.process: definition of slot \"" + slotName + "\" not found" );

								// Write to event log
								log.write( "WARNING: undefined slotname '" + slotName + "' " + packet.toString(),
									128L, 1, 0 );
							}
						}
					}

					// Default slots for provided event class
					StringValueSet slotNameSet = new StringValueSet();

					TecSlotDefinition[] slotDefinitionsWithDefault =
						barocData.getDefaultingSlots(tecEventClassName);

					if (slotDefinitionsWithDefault != null)
					{
						// Scan slot definitions to populate defaults
						for (int i = 0; i < slotDefinitionsWithDefault.length; i++)
						{
							// Get slot name
							String slotName = slotDefinitionsWithDefault[i].getName();

							// Check for slot occurrence as part of event
							if ( slotsAdded.Find( slotName ) == -1 )
							{
								// Record slot name
								slotNameSet.InsertValue(slotName);
							}
						}
					}

					// Populate slot name array
					String[] slots = slotNameSet.GetValues();

					// Populate slot array
					for (int i = 0; i < slots.length; i++)
					{
						// Slot name
						String slotName = slots[i];

						// Get 'defining' and 'defaulting' slot definitions
						TecSlotDefinition definingSlotDefinition =
							barocData.getDefiningSlot( tecEventClassName, slotName );

						if ( TWGRas.isDebugEnabledH( 128L ) )
						{
							if ( definingSlotDefinition != null )
							{
								TWGRas.debugH( 128L,
									"TecEventObserver.PacketElement.process: Event class '"
										+ definingSlotDefinition.getClassName()
										+ "' defines slot " + slotName );

							} else {
								TWGRas.debugH( 128L,
									"TecEventObserver.PacketElement.process: Slot '"
										+ slotName
										+ "' is undefined for event class '"
										+ tecEventClassName );
							}
						}

						TecSlotDefinition defaultingSlotDefinition =
							barocData.getDefaultingSlot( tecEventClassName, slotName );

						if ( TWGRas.isDebugEnabledH( 128L ) )
						{
							if ( defaultingSlotDefinition != null )
							{
								TWGRas.debugH( 128L,
									"TecEventObserver.PacketElement.process: Event class '"
										+ defaultingSlotDefinition.getClassName()
										+ "' defaults slot '" + slotName
										+ "' with value ="
										+ defaultingSlotDefinition.getDefaultValue() );

							} else {
								TWGRas.debugH( 128L,
									"TecEventObserver.PacketElement.process: Slot '"
										+ slotName
										+ "' is not defined with default for event class '"
										+ tecEventClassName );
							}
						}

						// Check for valid slot definitions
						if ( definingSlotDefinition != null
							&& defaultingSlotDefinition != null )
						{
							// Get default value
							String slotValue = defaultingSlotDefinition.getDefaultValue();

							// Convert slot value to event detail
							TWGEventDetail eventDetail = null;
							try
							{
								// Convert using data type of slot
								int dataType = definingSlotDefinition.getDirectorDataType();

								if (slotValue == null)
								{
									// Create detail for nulls
									eventDetail = new TWGEventDetail( slotName, dataType, null);

								} else {

									// Create event detail
									switch (dataType)
									{
										case TWGEventDetail.TYPE_SHORT:
										{
											eventDetail =
												new TWGEventDetail(slotName, dataType, new Short(slotValue));
											break;
										}

										case TWGEventDetail.TYPE_INT:
										{
											eventDetail =
												new TWGEventDetail(slotName, dataType, new Integer(slotValue));
											break;
										}

										case TWGEventDetail.TYPE_FLOAT:
										{
											eventDetail =
												new TWGEventDetail(slotName, dataType, new Float(slotValue));
											break;
										}

										case TWGEventDetail.TYPE_STRING:
										{
											eventDetail =
												new TWGEventDetail(slotName, dataType, slotValue);
											break;
										}

										default :
										{
											// Unknown/Unexpected data type
											break;
										}
									}
								}	// if ()...else...

								// Add event detail
								if (eventDetail != null)
								{
									event.addEventDetail(eventDetail);

								} else {

									TWGRas.error( 128L,
										"TecEventObserver.PacketElement.process: unable to convert default value of slot \"" 
											+ slotName
											+ "\" to event detail" );
								}

							} catch (Exception exception) {
								TWGRas.error( 128L,
									"TecEventObserver.PacketElement.process: exception converting default value of slot \"" 
										+ slotName
										+ "\" to event detail",
									exception);

								// Write to event log
								log.write("ERROR: exception processing default slot '" + slotName + "=" + slotValue + "' "
									+ packet.toString(), 128L, 1, 0);
							}

						} else {

							if ( TWGRas.isDebugEnabledH( 128L ) )
								TWGRas.debugH( 128L,
									"TecEventObserver.PacketElement.process: definition of slot \"" 
										+ slotName
										+ "\" not found" );

							// Write to event log
							log.write( "WARNING: undefined slotname '" + slotName + "' " + packet.toString(),
								128L, 1, 0 );
						}
					}

					// *********************************************************************************
					//
					// Managed object name, id, and fingerprint
					//
					// *********************************************************************************

					// Managed object
					TWGManagedObject managedObject = null;

					// Get hostname and look for managed object
					String hostName = packet.getSlotValue( SLOT_HOSTNAME );
					if ( hostName == null )
					{
						if ( TWGRas.isDebugEnabledH( 128L ) )
							TWGRas.debugH( 128L,
								"TecEventObserver.PacketElement.process: slot \"" + SLOT_HOSTNAME + "\" not found" );

						// Try to get hostname from the packet's address
						InetAddress inaddr = packet.getInetAddress();
						if ( inaddr != null )
						{
							hostName = inaddr.getHostName();
							if ( hostName == null )
							{
								hostName = inaddr.getHostAddress();
							}
						}
					}

					if ( hostName != null )
					{
						if ( TWGRas.isDebugEnabledH( 128L ) )
							TWGRas.debugH( 128L,
								"TecEventObserver.PacketElement.process: hostname = \"" + hostName + "\"" );

						// Look up host name
						managedObject = TMEManagedObject.get( hostName );
						if ( managedObject != null )
						{
							// Set managed object name and fingerprint on event
							event.setManagedObjectName( managedObject.getName() );
							event.setManagedObjectFingerprint( managedObject.getFingerprint() );

							// Set managed object id (convert from long)
							long managedObjectIdentifier = 0;
							try
							{
								// Get object id
								managedObjectIdentifier = managedObject.ObjectID();

								// Set managed object id
								event.setManagedObjectId( TWGPersistentObject.toPersistID( managedObjectIdentifier ) );

							} catch ( InvalidObjectIDException exception ) {
								TWGRas.error( 128L,
									"TecEventObserver.PacketElement.process: caught exception!",
									exception);
							}

							if ( TWGRas.isDebugEnabledH( 128L ) )
								TWGRas.debugH( 128L,
									"TecEventObserver.PacketElement.process: managed object name = \"" + managedObject.getName()
										+ "\", managed object identifier = " + managedObjectIdentifier );

						} else {

							event.setManagedObjectName( hostName );

							if ( TWGRas.isDebugEnabled( 128L ) )
								TWGRas.debug( 128L,
									"TecEventObserver.PacketElement.process: could not resolve hostname \"" + hostName + "\" to a managed object" );

							// Write to event log
							log.write("ERROR: could not resolve hostname \"" + hostName + "\" to a managed object" + packet.toString(),
								128L, 1, 0);
						}

					} else {

						if ( TWGRas.isDebugEnabled( 128L ) )
							TWGRas.debug( 128L,
								"TecEventObserver.PacketElement.process: hostname was null" );

						// Write to event log
						log.write("ERROR: no hostname " + packet.toString(),
							128L, 1, 0);
					}

					// Use the event router to enqueue event for further processing
					if (!TWGEventRouter.enqueueEvent(managedObject, event))
					{	
						if ( TWGRas.isDebugEnabledH( 128L ) )
							TWGRas.debugH( 128L,
								"TecEventObserver.PacketElement.process: unable to enqueue event to event router");

						// Write to event log
						log.write("ERROR: server is terminating " + packet.toString(), 
							128L, 1, 0);

						// Terminate the observer
						TecEventObserver.terminate();
					}

				} else {

					if ( TWGRas.isDebugEnabledH( 128L ) )
						TWGRas.debugH( 128L,
							"TecEventObserver.PacketElement.process: unable to find event definition for TEC event class \"" 
								+ tecEventClassName + "\"");

					// Write to event log
					log.write("ERROR: undefined classname '" + tecEventClassName + "' " + packet.toString(), 
						128L, 1, 0);
				}

			} else {

				if ( TWGRas.isDebugEnabledH( 128L ) )
					TWGRas.debugH( 128L,
						"TecEventObserver.PacketElement.process: no rule base");

				// Write to event log
				log.write("ERROR: received an event without a rule base " + packet.toString(), 
					128L, 1, 0);
			}

			if ( TWGRas.isDebugEnabledH( 128L ) )
				TWGRas.exitH( 128L,
					"TecEventObserver.PacketElement.process" );

			// Remove references
			packet = null;
			ruleBase = null;
		}
	}
}
