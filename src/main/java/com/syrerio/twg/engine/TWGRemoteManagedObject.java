/*
 * Holds the state of one remote managed object, either parsed from a byte record or supplied field
 * by field through the second constructor. The byte constructor reads identifiers, state and
 * status codes, a one-byte flag set, an optional length-prefixed address, a name and an agent
 * version that a record may lack. The flag constants are tested by the license, security and
 * access accessors. Package code updates the three status values through the setters.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Encapsulates data related to a remote managed object. This does not contain
 * ANY connected TWGConManagedObject data.
 */

public class TWGRemoteManagedObject
{
	/**
	 * An empty string means no agent version; getAgentVersion turns it into null, and the
	 * field-by-field constructor leaves it empty.
	 */
	String agentVersion = "";;
	static final byte LICENSE_REQUIRED		= 0x01;
	static final byte LICENSE_GRANTED		= 0x02;
	static final byte SECURE_SUPPORTED		= 0x04;
	static final byte CLIENT_UNSECURE		= 0x08;
	static final byte ACCESS_DENIED			= 0x10;

	TWGRemoteManagedObject(byte[] data)
	{
		IntelByteBuffer buf = new IntelByteBuffer(data);

		moid 				= buf.ReadLong64();
		mofoid 				= buf.ReadLong64();
		moState 			= buf.ReadLONG();
		clientStatus 		= buf.ReadLONG();
		clientTaskStatus 	= buf.ReadLONG();
		flags 				= buf.ReadCHAR();
		// A length of zero or less means there is no address, which leaves address null.
		int addrLength 		= buf.ReadLONG();
		if(addrLength > 0)
			address 		= buf.ReadCHARArray(addrLength);
		name 				= buf.ReadUTF8();
		// When reading past the name throws ArrayIndexOutOfBoundsException, the exception is
		// caught and the object is treated as having no agent version.
		try {
		  agentVersion 		= buf.ReadUTF8();
		} catch(ArrayIndexOutOfBoundsException aob) {
		  agentVersion 		= "";
		}

	}

	TWGRemoteManagedObject( long moid, long mofoid, int moState, int clientStatus, int clientTaskStatus, byte[] address, String name, byte flags ) {
		this.moid = moid;
		this.mofoid = mofoid;
		this.moState = moState;
		this.clientStatus = clientStatus;
		this.clientTaskStatus = clientTaskStatus;
		this.address = address;
		this.name = name;
		this.flags = flags;
	}

	public final long	getMoid( ) { return moid; }
	public final long	getMofoid( ) { return mofoid; }
	public final String	getName( ) { return name; }
	public final int		getMoState( ) { return moState; }
	final void			setMoState( int newState ) { moState = newState; }
	public final int		getClientStatus( ) { return clientStatus; }
	final void			setClientStatus( int newStatus ) { clientStatus = newStatus; }
	public final int		getClientTaskStatus( ) { return clientTaskStatus; }
	final void			setClientTaskStatus( int newStatus ) { clientTaskStatus = newStatus; }
	public final byte[]	getAddressEntryRecord( ) { return address; }
	public final boolean licenseRequired() { return (flags & LICENSE_REQUIRED) != 0; }
	public final boolean licenseGranted() { return (flags & LICENSE_GRANTED) != 0; }
	public final boolean isClientSecureSupported() { return (flags & SECURE_SUPPORTED) != 0; }
	public final boolean isClientUnsecure() { return (flags & CLIENT_UNSECURE) != 0; }
	public final boolean isAccessDenied() { return (flags & ACCESS_DENIED) != 0; }

	/**
	 * Returns null rather than an empty string when no version is known.
	 */
	public final String getAgentVersion() { return ( agentVersion.equals("") ? null: agentVersion ); }

	long moid;
	long mofoid;
	int moState;
	int clientStatus;
	int clientTaskStatus;
	byte[] address = null;
	String name;
	byte flags;
}
