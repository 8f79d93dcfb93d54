package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Abstract base class of Service Location protocol messages.
 */
abstract class Message
{

	//==========================================================================
	//	SLPv2 Constants
	//==========================================================================

	/**
	 * Protocol version number for Service Location protocol version 2.
	 */
	static final byte VERSION = 2;

	/**
	 * DA Advertisement message type identifier.
	 */
	static final byte FUNCTION_ID_DA_ADVERTISEMENT = 8;

	/**
	 * SA Advertisement message type identifier.
	 */
	static final byte FUNCTION_ID_SA_ADVERTISEMENT = 11;

	/**
	 * Attribute Reply message type identifier.
	 */
	static final byte FUNCTION_ID_ATTRIBUTE_REPLY = 7;

	/**
	 * Attribute Request message type identifier.
	 */
	static final byte FUNCTION_ID_ATTRIBUTE_REQUEST = 6;

	/**
	 * Service Acknowledge message type identifier.
	 */
	static final byte FUNCTION_ID_SERVICE_ACKNOWLEDGE = 5;

	/**
	 * Service Deregister message type identifier.
	 */
	static final byte FUNCTION_ID_SERVICE_DEREGISTER = 4;

	/**
	 * Service Registration message type identifier.
	 */
	static final byte FUNCTION_ID_SERVICE_REGISTRATION = 3;

	/**
	 * Service Reply message type identifier.
	 */
	static final byte FUNCTION_ID_SERVICE_REPLY = 2;

	/**
	 * Service Request message type identifier.
	 */
	static final byte FUNCTION_ID_SERVICE_REQUEST = 1;

	/**
	 * Service Type Reply message type identifier.
	 */
	static final byte FUNCTION_ID_SERVICE_TYPE_REPLY = 10;

	/**
	 * Service Type Request message type identifier.
	 */
	static final byte FUNCTION_ID_SERVICE_TYPE_REQUEST = 9;

	/**
	 * Message flag.
	 */
	static final short FLAG_FRESH = (short)0x4000;

	/**
	 * Message flag.
	 */
	static final short FLAG_MCAST = (short)0x2000;

	/**
	 * Message flag.
	 */
	static final short FLAG_OVERFLOW = (short)0x8000;

	//==========================================================================
	//	SLPv2 Error Code Constants
	//==========================================================================

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_LANGUAGE_NOT_SUPPORTED = 1;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_INVALID_REGISTRATION = 3;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_OK = 0;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_PARSE_ERROR = 2;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_SCOPE_NOT_SUPPORTED = 4;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_AUTHENTICATION_UNKNOWN = 5;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_AUTHENTICATION_ABSENT = 6;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_AUTHENTICATION_FAILED = 7;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_VER_NOT_SUPPORTED = 9;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_INTERNAL_ERROR = 10;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_DA_BUSY_NOW = 11;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_OPTION_NOT_UNDERSTOOD = 12;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_INVALID_UPDATE = 13;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_MSG_NOT_SUPPORTED = 14;

	/**
	 * SLPv2 error code.
	 */
	static final short ERROR_CODE_REFRESH_REJECTED = 15;

	//==========================================================================
	//	 Header Field Offsets
	//==========================================================================

	/**
	 * Header field offset.
	 */
	static final int OFFSET_FLAGS = 5;

	/**
	 * Header field offset.
	 */
	static final int OFFSET_FUNCTION_ID = 1;

	/**
	 * Header field offset.
	 */
	static final int OFFSET_LANGUAGE_TAG = 12;

	/**
	 * Header field offset.
	 */
	static final int OFFSET_MESSAGE_LENGTH = 2;

	/**
	 * Header field offset.
	 */
	static final int OFFSET_NEXT_EXTENSION_OFFSET = 7;

	/**
	 * Header field offset.
	 */
	static final int OFFSET_TRANSACTION_ID = 10;

	/**
	 * Header field offset.
	 */
	static final int OFFSET_VERSION = 0;

	//==========================================================================
	//	Header Field Lengths
	//==========================================================================

	/**
	 * Header length (excluding language tag).
	 */
	static final int LENGTH_HEADER = 12;

	//==========================================================================
	//	Objects and Variables
	//==========================================================================

	/**
	 * Configuration object.
	 */
	private static final Configuration CONFIGURATION = Configuration.getInstance();

	/**
	 * Debugging flag.
	 */
	private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

	/**
	 * Debugging flag.
	 */
	private static final boolean DEBUG_PACKETS = CONFIGURATION.isDebugPacketsEnabled();

	/**
	 * Next transaction identifier.
	 */
	private static short nextTransactionId = (short)new Random().nextInt(32767);

	//==========================================================================
	//	Code Section
	//==========================================================================

	/**
	 * Creates and returns a message for the specified input stream;
	 * returns <code>null</code> if the message length field is smaller
	 * than the header.
	 * 
	 * @exception EOFException 
	 * 		an EOF was encountered
	 * @exception IOException
	 * 		I/O error
	 * @exception MessageFormatException 
	 * 		malformed message
	 * @exception VersionNotSupportedException 
	 * 		version number is not supported
	 */
	static Message valueOf( InputStream in )
		throws IOException, MessageFormatException
	{
		// Tracing is checked before each call so that no log text is built unless SLP tracing and
		// high debugging are both on.
		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			TWGRas.entry( 17592186044416L, "Message.valueOf" );
		}

		int offset = 0;

		//
		// read the message into a byte array for further parsing
		//
		Message message = null;
		// Only the fixed 12-byte header is read first, because the total length it carries is
		// needed to know how much more to read.
		byte[] buffer = new byte[LENGTH_HEADER];
		int length = buffer.length;

		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			TWGRas.debug
			(
				17592186044416L,
				"Message.valueOf: available = " + in.available()
			);
		}

		// A single read may return fewer bytes than asked for, so this loops until all 12 header
		// bytes have arrived; a stream that ends early raises EOFException rather than returning a
		// partial header.
		while( length > 0 )
		{
			int n = in.read( buffer, offset, length );

			//
			// end-of-file?
			//
			if( n < 0 )
			{
				throw new EOFException();
			}
			else
			{
				offset += n;
				length -= n;
			}
		}

		//
		// get the message length (24-bit integer)
		//
		int messageLength = Util.readInt24( buffer, OFFSET_MESSAGE_LENGTH );

		// A length below 12 cannot even cover the header, so the caller gets null instead of an
		// exception; a length of exactly 12 passes here and leaves no body to read.
		if( messageLength < buffer.length )
		{
			//
			// message length field is too small
			//
			return null;
		}

		//
		// read the rest of the message, growing the buffer as data arrives
		//
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write( buffer, 0, buffer.length );
		// The remaining byte count excludes the header already held. For a 40-byte message this is
		// 40 - 12 = 28.
		length = messageLength - buffer.length;
		// The chunk holds at most 8192 bytes, so a large length field does not by itself allocate
		// that many bytes; memory grows only as bytes actually arrive. When nothing remains the
		// chunk has zero length and the loop below is skipped.
		byte[] chunk = new byte[Math.min( length, 8192 )];

		while( length > 0 )
		{
			// Never asks for more than the bytes still owed, so bytes of a following message on
			// the same stream are left unread.
			int n = in.read( chunk, 0, Math.min( length, chunk.length ) );

			//
			// end-of-file?
			//
			if( n < 0 )
			{
				throw new EOFException();
			}
			else
			{
				body.write( chunk, 0, n );
				length -= n;
			}
		}

		// The collected bytes are exactly messageLength long, header included, which is what the
		// buffer parser below expects.
		buffer = body.toByteArray();

		if( TWGRas.isTraceSLP && DEBUG_PACKETS )
		{
			TWGRas.dump( 17592186044416L, "Message.valueOf: buffer", buffer, messageLength );
		}

		//
		// parse the byte array
		//
		message = valueOf( buffer, 0, messageLength );

		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			TWGRas.exit( 17592186044416L, "Message.valueOf" );
		}

		return message;
	}

	/**
	 * Creates and returns a message for the specified buffer.
	 * 
	 * @exception MessageFormatException 
	 * 		malformed message
	 * @exception VersionNotSupportedException 
	 * 		version number is not supported
	 */
	static Message valueOf( byte[] buffer, int offset, int length )
		throws MessageFormatException
	{
		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append( "Message.valueOf: offset = " );
			logMsg.append( offset );
			logMsg.append( ", length = " );
			logMsg.append( length );
			TWGRas.entry( 17592186044416L, logMsg.toString() );
		}

		//
		// make sure the buffer is long enough
		//
		Message message = null;

		// Anything shorter than the fixed header is rejected before any field is read, so the
		// header reads below stay inside the given range.
		if( length >= LENGTH_HEADER )
		{
			//
			// make sure the version number is supported
			//
			byte version = Util.readByte( buffer, offset + OFFSET_VERSION );

			// Only version 2 is accepted; any other version throws rather than being parsed.
			if( version == VERSION )
			{
				//
				// get the function identifier
				//
				byte functionId = Util.readByte( buffer, offset + OFFSET_FUNCTION_ID );

				//
				// create the message object for the function identifier
				//
				switch( functionId )
				{
					case FUNCTION_ID_SERVICE_REQUEST :
						message = new ServiceRequest();
						break;
					case FUNCTION_ID_SERVICE_REPLY :
						message = new ServiceReply();
						break;
					case FUNCTION_ID_SERVICE_REGISTRATION :
						message = new ServiceRegistration();
						break;
					case FUNCTION_ID_SERVICE_DEREGISTER :
						message = new ServiceDeregister();
						break;
					case FUNCTION_ID_SERVICE_ACKNOWLEDGE :
						message = new ServiceAcknowledge();
						break;
					case FUNCTION_ID_ATTRIBUTE_REQUEST :
						message = new AttributeRequest();
						break;
					case FUNCTION_ID_ATTRIBUTE_REPLY :
						message = new AttributeReply();
						break;
					case FUNCTION_ID_DA_ADVERTISEMENT :
						message = new DirectoryAgentAdvertisement();
						break;
					case FUNCTION_ID_SERVICE_TYPE_REQUEST :
						message = new ServiceTypeRequest();
						break;
					case FUNCTION_ID_SERVICE_TYPE_REPLY :
						message = new ServiceTypeReply();
						break;
					case FUNCTION_ID_SA_ADVERTISEMENT :
						message = new ServiceAgentAdvertisement();
						break;
					// An unknown function id throws here, before any object exists that could
					// carry a parse error code.
					default :
						StringBuffer logMsg = new StringBuffer();
						logMsg.append( "function id " );
						logMsg.append( functionId );
						logMsg.append( " not supported" );
						throw new MessageFormatException( logMsg.toString() );
				}

				// From this point body errors do not throw. They are recorded in parseErrorCode on
				// the returned message, so the caller still gets the transaction id and can answer
				// with an error.
				if( message != null )
				{
					// The stream is limited to offset..offset+length, so a body read that runs
					// past the message end fails with an IOException instead of reading
					// neighbouring data.
					ByteArrayInputStream buf = new ByteArrayInputStream( buffer, offset, length );
					MessageInputStream in = new MessageInputStream( buf );

					try
					{
						//
						// read message body
						//
						message.read( in );

						//
						// get the extensions (if any), and verify the message length
						//
						if( !message.isOverflow() )
						{
							// The length in the header must equal the bytes supplied. Overflow
							// messages skip this check and the extension walk, because their
							// length field may describe more data than was received.
							if( message.getLength() != length )
							{
								StringBuffer logMsg = new StringBuffer();
								logMsg.append( "message length error; " );
								logMsg.append( "message length = " );
								logMsg.append( message.getLength() );
								logMsg.append( ", buffer length = " );
								logMsg.append( length );
								throw new MessageFormatException( logMsg.toString() );
							}

							// The extensions form a chain that ends at an offset of 0. Each offset
							// must lie before the message end, and the next link is taken from the
							// extension just parsed.
							for( int nextExtensionOffset = message.getNextExtensionOffset() ;
								nextExtensionOffset > 0 ; )
							{
								//
								// validate
								//
								if( nextExtensionOffset >= message.getLength() )
								{
									StringBuffer logMsg = new StringBuffer();
									logMsg.append( "extension offset error; " );
									logMsg.append( "extension offset = " );
									logMsg.append( nextExtensionOffset );
									logMsg.append( ", message length = " );
									logMsg.append( message.getLength() );
									throw new MessageFormatException( logMsg.toString() );
								}

								// Extension offsets are used as indexes into buffer as given, and
								// the length handed over is the distance from that offset to the
								// message end.
								Extension extension = Extension.valueOf
								(
									//
									// note that the buffer contains *all* of the
									// extension data
									//
									buffer, // buf
									nextExtensionOffset, // off
									message.getLength() - nextExtensionOffset // len
								);

								message.addExtension( extension );
								int currentExtensionOffset = nextExtensionOffset;
								nextExtensionOffset = extension.getNextExtensionOffset();

								if( nextExtensionOffset > 0 && nextExtensionOffset <= currentExtensionOffset )
								{
									StringBuffer logMsg = new StringBuffer();
									logMsg.append( "extension offset error; " );
									logMsg.append( "extension offset = " );
									logMsg.append( nextExtensionOffset );
									logMsg.append( ", previous extension offset = " );
									logMsg.append( currentExtensionOffset );
									throw new MessageFormatException( logMsg.toString() );
								}
							}
						}
					}

					//
					// unable to parse message
					//
					catch( java.io.IOException e )
					{
						// An IOException here means the body was shorter than its fields claimed.
						// It is logged and dumped, then turned into a parse error code.
						TWGRas.error
						(
							17592186044416L,
							"Message.valueOf: exception = " + e,
							e
						);

						if( TWGRas.isTraceSLP )
						{
							StringBuffer logMsg = new StringBuffer();
							logMsg.append( "Message.valueOf: buffer (offset = " );
							logMsg.append( offset );
							logMsg.append( ")" );
							TWGRas.dump( 17592186044416L, logMsg.toString(), buffer, length );
						}

						//
						// set parse error flag -- do not throw exception
						//
						message.parseErrorCode = ERROR_CODE_PARSE_ERROR;
					}
					catch( com.syrerio.twg.engine.slp.MessageFormatException e )
					{
						// The format exception already carries its own error code, which is copied
						// so that the reply can report that code.
						TWGRas.error
						(
							17592186044416L,
							"Message.valueOf: exception = " + e,
							e
						);

						if( TWGRas.isTraceSLP )
						{
							StringBuffer logMsg = new StringBuffer();
							logMsg.append( "Message.valueOf: buffer (offset = " );
							logMsg.append( offset );
							logMsg.append( ")" );
							TWGRas.dump( 17592186044416L, logMsg.toString(), buffer, length );
						}

						//
						// set parse error flag -- do not throw exception
						//
						message.parseErrorCode = e.getErrorCode();
					}
				}
			}
			else
			{
				StringBuffer logMsg = new StringBuffer();
				logMsg.append( "version " );
				logMsg.append( version );
				logMsg.append( " not supported" );
				throw new VersionNotSupportedException( logMsg.toString() );
			}
		}
		else
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append( "message length error; " );
			logMsg.append( "offset = " );
			logMsg.append( offset );
			logMsg.append( ", length = " );
			logMsg.append( length );
			throw new MessageFormatException( logMsg.toString() );
		}

		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			TWGRas.exit( 17592186044416L, "Message.valueOf" );
		}

		return message;
	}

	/**
	 * Returns the overflow flag for the specified buffer.
	 */
	static boolean isOverflow( byte[] buf, int offset )
	{
		short flags = Util.readShort( buf, offset + OFFSET_FLAGS );

		// Clearing the low 15 bits leaves only the top bit. The short is widened to a negative int
		// when that bit is set, so the test matches FLAG_OVERFLOW.
		if( ( flags & ~0x7FFF ) != 0 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Sets the overflow flag for the specified buffer.
	 */
	static void setOverflow( byte[] buf, int offset, boolean value )
	{
		short flags = Util.readShort( buf, offset + OFFSET_FLAGS );

		if( value )
		{
			// The compound assignment narrows the int result back to short, so setting 0x8000
			// stores the sign bit without a cast.
			flags |= 0x8000;
		}
		else
		{
			// Masking with 0x7FFF clears only the overflow bit and keeps every other flag.
			flags &= 0x7FFF;
		}

		Util.writeShort( buf, offset + OFFSET_FLAGS, flags );
	}

	/**
	 * Returns the next transaction id.
	 */
	private static synchronized short getNextTransactionId()
	{
		//
		// note that the transaction identifier must *not* be zero
		//
		++nextTransactionId;

		// The short wraps from 32767 to -32768 and later reaches 0, which is skipped because a
		// transaction id must not be zero. The seed is 0 to 32766, so the first id handed out is 1
		// to 32767.
		if( nextTransactionId == 0 )
		{
			++nextTransactionId;
		}

		return nextTransactionId;
	}

	/**
	 * Message parse error code.
	 */
	protected short parseErrorCode = ERROR_CODE_OK;

	/**
	 * Version number.
	 */
	protected byte version = 0;

	/**
	 * Function identifier.
	 */
	protected byte functionId = 0;

	/**
	 * Length in bytes of this message.
	 */
	protected int length = 0;

	/**
	 * Flags.
	 */
	protected short flags = 0;

	/**
	 * Next extension offset.
	 */
	protected int nextExtensionOffset = 0;

	/**
	 * Client generated identifier.
	 */
	protected short transactionId = 0;

	/**
	 * Language tag.
	 */
	protected String languageTag = "";

	/**
	 * Extension list.
	 */
	protected List extensions = new ArrayList();

	/**
	 * Constructs an empty message (for incoming messages only).
	 */
	protected Message()
	{
		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			TWGRas.entryExit( 17592186044416L, "Message.<init>" );
		}
	}

	/**
	 * Constructs a new messsage with the specified properties (this constructor
	 * is intended for outgoing messages).
	 * 
	 * @exception com.syrerio.twg.engine.slp.ServiceLocationException 
	 * 		error setting up message
	 * @see com.syrerio.twg.engine.slp.Message#Message( byte, short )
	 */
	protected Message( byte functionId ) throws ServiceLocationException
	{
		// Each outgoing message built through this constructor takes a fresh id from the
		// synchronized counter, so concurrent senders never get the same value.
		this( functionId, getNextTransactionId() );
	}

	/**
	 * Constructs a new messsage with the specified properties (this constructor
	 * is intended for outgoing messages).
	 * 
	 * @exception com.syrerio.twg.engine.slp.ServiceLocationException 
	 * 		error setting up message
	 * @see com.syrerio.twg.engine.slp.Message#Message( byte, short, String )
	 */
	protected Message( byte functionId, short transactionId )
		throws ServiceLocationException
	{
		this( functionId, transactionId, CONFIGURATION.getLanguageTag() );
	}

	/**
	 * Constructs a new messsage with the specified properties (this constructor
	 * is intended for outgoing messages).
	 * 
	 * @exception com.syrerio.twg.engine.slp.ServiceLocationException 
	 * 		error setting up message
	 */
	protected Message( byte functionId, short transactionId, String languageTag )
		throws ServiceLocationException
	{
		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append( "Message.<init>: functionId = " );
			logMsg.append( functionId );
			logMsg.append( ", transactionId = " );
			logMsg.append( transactionId );
			logMsg.append( ", languageTag = " );
			logMsg.append( languageTag );
			TWGRas.entry( 17592186044416L, logMsg.toString() );
		}

		// Checked before verifyLanguageTag, which would otherwise fail with a NullPointerException
		// that carries no message.
		if( languageTag == null )
		{
			throw new NullPointerException( "languageTag is null" );
		}

		//
		// verify the language tag
		//
		verifyLanguageTag( languageTag );

		this.version = VERSION;
		this.functionId = functionId;
		this.transactionId = transactionId;
		this.languageTag = languageTag;

		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			TWGRas.exit( 17592186044416L, "Message.<init>" );
		}
	}

	/**
	 * Reads this message from the specified input stream (this method is
	 * intended for incoming messages).
	 * 
	 * @exception java.io.IOException 
	 * 		I/O error
	 * @exception MessageFormatException 
	 * 		malformed message
	 */
	protected void read( MessageInputStream in )
		throws IOException, MessageFormatException
	{
		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			TWGRas.entry( 17592186044416L, "Message.read" );
		}

		//
		// read in and validate header fields
		//
		version = in.readByte();
		// The read order must match the header offsets: version at 0, function id at 1, length at
		// 2 (3 bytes), flags at 5, next extension offset at 7 (3 bytes), transaction id at 10, and
		// the language tag from 12.
		functionId = in.readByte();
		length = in.readInt24();
		flags = in.readShort();
		nextExtensionOffset = in.readInt24();
		transactionId = in.readShort();

		String languageTag = in.readString();
		// An incoming tag goes through the same check as an outgoing one, so a bad tag becomes a
		// MessageFormatException and, in valueOf, a parse error code.
		verifyLanguageTag( languageTag );
		this.languageTag = languageTag;

		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			TWGRas.exit( 17592186044416L, "Message.read" );
		}
	}

	/**
	 * Writes this message to the specified output stream (for outgoing
	 * messages); note that the buffer will have to be modified after the
	 * extensions are written (see {@link #toByteArray} for an example of how
	 * this is done).
	 * 
	 * @exception java.io.IOException 
	 * 		I/O error
	 */
	protected void write( MessageOutputStream out ) throws IOException
	{
		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append( "Message.write (xid = " );
			logMsg.append( transactionId );
			logMsg.append( ")" );
			TWGRas.entry( 17592186044416L, logMsg.toString() );
		}

		//
		// write header fields
		//
		out.writeByte( version );
		out.writeByte( functionId );
		// The length and next extension offset written here may be stale. toByteArray overwrites
		// both once the full size is known.
		out.writeInt24( length );
		out.writeShort( flags );
		out.writeInt24( nextExtensionOffset );
		out.writeShort( transactionId );
		out.writeString( languageTag );

		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append( "Message.write (xid = " );
			logMsg.append( transactionId );
			logMsg.append( ")" );
			TWGRas.exit( 17592186044416L, logMsg.toString() );
		}
	}

	/**
	 * Adds the specified extension to this message.
	 * 
	 * @see com.syrerio.twg.engine.slp.Extension
	 */
	void addExtension( Extension extension )
	{
		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append( "Message.addExtension (xid = " );
			logMsg.append( transactionId );
			logMsg.append( ")" );
			TWGRas.entryExit( 17592186044416L, logMsg.toString() );
		}

		if( extension == null )
		{
			throw new NullPointerException( "extension is null" );
		}

		// Extensions are kept in insertion order, and toByteArray writes them in that order.
		extensions.add( extension );
	}

	/**
	 * Returns a byte array representation of this message (for outgoing
	 * messages).
	 * 
	 * @see com.syrerio.twg.engine.slp.Message#write( MessageOutputStream )
	 * @see com.syrerio.twg.engine.slp.Util#writeInt24( byte[], int, int )
	 */
	final synchronized byte[] toByteArray()
	{
		byte[] retval = null;

		try
		{
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			MessageOutputStream out = new MessageOutputStream( buf );

			//
			// write the message header
			//
			write( out );

			//
			// write out the extensions (if any)
			//
			int nextExtensionOffset = 0;

			if( !extensions.isEmpty() )
			{
				// The first extension starts right after the header and body, so its offset is the
				// number of bytes written so far.
				nextExtensionOffset = out.size();

				for( Iterator i = extensions.iterator() ; i.hasNext() ; )
				{
					Extension extension = (Extension)i.next();
					byte[] extensionBytes = extension.toByteArray();

					//
					// update the extension's next extension offset
					//
					if( i.hasNext() )
					{
						// The next extension will begin where this one ends: the current stream
						// size plus this extension's length. For example, with 40 bytes written
						// and a 10-byte extension, the offset is 50. The last extension is left as
						// produced, which ends the chain.
						Extension.setNextExtensionOffset
						(
							extensionBytes, // buf
							0, // off
							out.size() + extensionBytes.length // value
						);
					}

					out.write( extensionBytes );
				}
			}

			//
			// patch the message length and next extension offset fields
			//
			retval = buf.toByteArray();
			// The patch writes the real total length and first extension offset into the finished
			// bytes; the patch has to come after all extensions are written.
			Util.writeInt24( retval, OFFSET_MESSAGE_LENGTH, retval.length );
			Util.writeInt24( retval, OFFSET_NEXT_EXTENSION_OFFSET, nextExtensionOffset );
		}
		catch( IOException e )
		{
			TWGRas.error
			(
				17592186044416L,
				"Message.toByteArray: exception = " + e,
				e
			);
		}

		return retval;
	}

	/**
	 * Method is called after message is received. This method may return a
	 * response message or <code>null</code>.
	 * 
	 * @exception ServiceLocationException 
	 * 		Error processing message.
	 */
	abstract Message received( InetAddress fromAddress, int fromPort, Message request )
		throws ServiceLocationException;

	String getName()
	{
		return functionIdToString( functionId );
	}

	byte getVersion()
	{
		return version;
	}

	byte getFunctionId()
	{
		return functionId;
	}

	int getLength()
	{
		return length;
	}

	short getFlags()
	{
		return flags;
	}

	boolean isMulticast()
	{
		// Flags is a short, so each mask is tested after widening to int. For the overflow bit
		// this still works because both sides sign-extend the same way.
		return ( ( flags & FLAG_MCAST ) != 0 );
	}

	boolean isFresh()
	{
		return ( ( flags & FLAG_FRESH ) != 0 );
	}

	boolean isOverflow()
	{
		return ( ( flags & FLAG_OVERFLOW ) != 0 );
	}

	int getNextExtensionOffset()
	{
		return nextExtensionOffset;
	}

	short getTransactionId()
	{
		return transactionId;
	}

	String getLanguageTag()
	{
		return languageTag;
	}

	/**
	 * Returns an unmodifiable list of <code>Extension</code> objects.
	 */
	List getExtensions()
	{
		// This is a read-only view rather than a copy, so later addExtension calls show up in it.
		return Collections.unmodifiableList( extensions );
	}

	void setFresh( boolean value )
	{
		if( value )
		{
			flags |= FLAG_FRESH;
		}
		else
		{
			// The complement is taken on the widened int, and the compound assignment narrows it
			// back, clearing only the fresh bit.
			flags &= ~FLAG_FRESH;
		}
	}

	void setMulticast( boolean value )
	{
		if( value )
		{
			flags |= FLAG_MCAST;
		}
		else
		{
			flags &= ~FLAG_MCAST;
		}
	}

	void setOverflow( boolean value )
	{
		if( value )
		{
			flags |= FLAG_OVERFLOW;
		}
		else
		{
			flags &= ~FLAG_OVERFLOW;
		}
	}

	//==========================================================================
	//	java.lang.Object Methods
	//==========================================================================

	/**
	 * Overridden to prevent cloning.
	 * 
	 * @exception CloneNotSupportedException 
	 * 		the object is not cloneable
	 */
	public final Object clone() throws CloneNotSupportedException
	{
		// Final, so subclasses cannot make messages cloneable and end up sharing one extension
		// list.
		throw new CloneNotSupportedException( "object is not cloneable" );
	}

	/**
	 * Overridden to prevent deserialization.
	 * 
	 * @exception java.io.IOException 
	 * 		I/O error
	 */
	private final void readObject( ObjectInputStream stream ) throws IOException
	{
		throw new IOException( "object cannot be deserialized" );
	}

	/**
	 * Overridden to prevent serialization.
	 * 
	 * @exception java.io.IOException 
	 * 		I/O error
	 */
	private final void writeObject( ObjectOutputStream stream ) throws IOException
	{
		throw new IOException( "object cannot be serialized" );
	}

	/**
	 * Returns a string representation of this object (for debugging).
	 */
	public String toString()
	{
		StringBuffer retval = new StringBuffer();
		retval.append( "\nSLPv2 Message" );
		retval.append( "\n  version ........................... " );
		retval.append( version );
		retval.append( "\n  function id ....................... " );
		retval.append( functionId );
		retval.append( " (" );
		retval.append( functionIdToString( functionId ) );
		retval.append( ")" );
		retval.append( "\n  length ............................ " );
		retval.append( length );
		retval.append( "\n  flags ............................. 0x" );
		retval.append( Util.toHexString( flags ) );

		// The flag names are listed only when some bit is set. Bits other than the three known
		// flags appear in the hex value only.
		if( flags != 0 )
		{
			retval.append( " ( " );

			if( isMulticast() )
			{
				retval.append( "Multicast " );
			}

			if( isFresh() )
			{
				retval.append( "Fresh " );
			}

			if( isOverflow() )
			{
				retval.append( "Overflow " );
			}

			retval.append( ")" );
		}

		retval.append( "\n  next extension offset ............. " );
		retval.append( nextExtensionOffset );
		retval.append( "\n  transaction id .................... " );
		retval.append( transactionId );
		retval.append( "\n  language tag ...................... " );
		retval.append( languageTag );
		retval.append( "\n" );
		return retval.toString();
	}

	/**
	 * Verifies the specified language tag.
	 */
	static void verifyLanguageTag( String languageTag ) throws MessageFormatException
	{
		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append( "Message.verifyLanguageTag: languageTag = " );
			logMsg.append( languageTag );
			TWGRas.entry( 17592186044416L, logMsg.toString() );
		}

		//
		// extract the language and country tags
		//
		String language = null;
		String country = null;
		// The tag is split at the first hyphen, so "en-US" gives language "en" and country "US". A
		// second hyphen stays in the country part and is rejected there as a non-letter, and a
		// null tag fails here with a NullPointerException.
		int index = languageTag.indexOf( '-' );

		if( index < 0 )
		{
			language = languageTag;
		}
		else
		{
			language = languageTag.substring( 0, index );
			country = languageTag.substring( index + 1 );
		}

		//
		// validate the language
		//
		int length = language.length();

		// Each part must be 1 to 8 characters long, so an empty tag or a leading hyphen is
		// rejected.
		if( length < 1 || length > 8 )
		{
			throw new MessageFormatException
			(
				"language length " + length + " out of range"
			);
		}

		for( int i = 0 ; i < length ; ++i )
		{
			char c = language.charAt( i );

			// Character.isLetter accepts letters from any script, not only ASCII ones.
			if( !Character.isLetter( c ) )
			{
				StringBuffer logMsg = new StringBuffer();
				logMsg.append( "invalid character '" );
				logMsg.append( c );
				logMsg.append( "' in language" );
				throw new MessageFormatException( logMsg.toString() );
			}
		}

		//
		// validate the country, if present
		//
		if( country != null )
		{
			length = country.length();

			// A trailing hyphen, as in "en-", leaves an empty country, which fails this length
			// check.
			if( length < 1 || length > 8 )
			{
				StringBuffer logMsg = new StringBuffer();
				logMsg.append( "country length " );
				logMsg.append( length );
				logMsg.append( " out of range" );
				throw new MessageFormatException( logMsg.toString() );
			}

			for( int i = 0 ; i < length ; ++i )
			{
				char c = country.charAt( i );

				if( !Character.isLetter( c ) )
				{
					StringBuffer logMsg = new StringBuffer();
					logMsg.append( "invalid character '" );
					logMsg.append( c );
					logMsg.append( "' in country" );
					throw new MessageFormatException( logMsg.toString() );
				}
			}
		}

		if( TWGRas.isTraceSLP && DEBUG_HIGH )
		{
			TWGRas.exit( 17592186044416L, "Message.verifyLanguageTag" );
		}
	}

	static String functionIdToString( byte functionId )
	{
		String retval = null;

		switch( functionId )
		{
			case FUNCTION_ID_SERVICE_REQUEST :
				retval = "SrvRqst";
				break;
			case FUNCTION_ID_SERVICE_REPLY :
				retval = "SrvRply";
				break;
			case FUNCTION_ID_SERVICE_REGISTRATION :
				retval = "SrvReg";
				break;
			case FUNCTION_ID_SERVICE_DEREGISTER :
				retval = "SrvDeReg";
				break;
			case FUNCTION_ID_SERVICE_ACKNOWLEDGE :
				retval = "SrvAck";
				break;
			case FUNCTION_ID_ATTRIBUTE_REQUEST :
				retval = "AttrRqst";
				break;
			case FUNCTION_ID_ATTRIBUTE_REPLY :
				retval = "AttrRply";
				break;
			case FUNCTION_ID_DA_ADVERTISEMENT :
				retval = "DAAdvert";
				break;
			case FUNCTION_ID_SERVICE_TYPE_REQUEST :
				retval = "SrvTypeRqst";
				break;
			case FUNCTION_ID_SERVICE_TYPE_REPLY :
				retval = "SrvTypeRply";
				break;
			case FUNCTION_ID_SA_ADVERTISEMENT :
				retval = "SAAdvert";
				break;
			default :
				// Unknown ids map to a placeholder rather than null, so toString and getName can
				// be used on any value.
				retval = "*UNKNOWN*";
				break;
		}

		return retval;
	}

	static String errorCodeToString( short errorCode )
	{
		String retval = null;

		switch( errorCode )
		{
			case ERROR_CODE_OK :
				retval = "OK";
				break;
			case ERROR_CODE_LANGUAGE_NOT_SUPPORTED :
				retval = "LANGUAGE_NOT_SUPPORTED";
				break;
			case ERROR_CODE_PARSE_ERROR :
				retval = "PARSE_ERROR";
				break;
			case ERROR_CODE_INVALID_REGISTRATION :
				retval = "INVALID_REGISTRATION";
				break;
			case ERROR_CODE_SCOPE_NOT_SUPPORTED :
				retval = "SCOPE_NOT_SUPPORTED";
				break;
			case ERROR_CODE_AUTHENTICATION_UNKNOWN :
				retval = "AUTHENTICATION_UNKNOWN";
				break;
			case ERROR_CODE_AUTHENTICATION_ABSENT :
				retval = "AUTHENTICATION_ABSENT";
				break;
			case ERROR_CODE_AUTHENTICATION_FAILED :
				retval = "AUTHENTICATION_FAILED";
				break;
			case ERROR_CODE_VER_NOT_SUPPORTED :
				retval = "VER_NOT_SUPPORTED";
				break;
			case ERROR_CODE_INTERNAL_ERROR :
				retval = "INTERNAL_ERROR";
				break;
			case ERROR_CODE_DA_BUSY_NOW :
				retval = "DA_BUSY_NOW";
				break;
			case ERROR_CODE_OPTION_NOT_UNDERSTOOD :
				retval = "OPTION_NOT_UNDERSTOOD";
				break;
			case ERROR_CODE_INVALID_UPDATE :
				retval = "INVALID_UPDATE";
				break;
			case ERROR_CODE_MSG_NOT_SUPPORTED :
				retval = "MSG_NOT_SUPPORTED";
				break;
			case ERROR_CODE_REFRESH_REJECTED :
				retval = "REFRESH_REJECTED";
				break;
			default :
				retval = "*UNKNOWN*";
				break;
		}

		return retval;
	}

}

// End of Message.java
