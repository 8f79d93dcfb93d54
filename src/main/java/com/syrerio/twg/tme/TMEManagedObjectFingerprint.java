package com.syrerio.twg.tme;

import com.syrerio.twg.engine.TWGManagedObjectFingerprint;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

import java.io.Serializable;

/**
 * Identifies a TMEManagedObject by its host set alone. The instance-ID buffer layout is: overall
 * length at offset 0, header length (12) at offset 4, hosts offset at offset 8, and host data
 * starting at offset 12.
 */
public class TMEManagedObjectFingerprint extends TWGManagedObjectFingerprint implements Serializable
{
	//
	// The following are offsets into the overall fingerprint region of a managed
	// object's instance data.

	// managed object fingerprint lengths.
	private static final int OFFSET_OVERALL_LENGTH = 0;
	/**
	 * Readers require a header length of at least 12 before trusting the hosts offset.
	 */
	private static final int OFFSET_HEADER_LENGTH = 4;

	// managed object fingerprint offsets.
	private static final int OFFSET_HOSTS_OFFSET = 8;

	// managed object fingerprint values.
	private static final int HEADER_LENGTH = 12;

	//
	// managed object fingerprint instance data
	//

	private StringValueSet hosts = null;

	//
	// CONSTRUCTORS
	//
	/**
	 * Constructs a new managed object fingerprint.
	 *
	 * @param hosts The hosts that identify the managed object.
	 */
	public TMEManagedObjectFingerprint(StringValueSet hosts)
	{
		// The instance ID is set at the end, from the buffer built here.
		super("com.syrerio.twg.tme.TMEManagedObject", null);

		// Keeps its own copy of the host set.
		this.hosts = (hosts != null) ? new StringValueSet(hosts) : null;

		// The overall length is 12 plus the serialized host set length, or 12 alone when hosts is
		// null.
		int overallLength = sizeOfTMEManagedObjectFingerprint();

		// construct the buffer
		byte[] buffer = new byte[overallLength];
		// The host data is written right after the 12-byte header.
		int offset = HEADER_LENGTH;

		// set the fingerprint's region length and content offset
		IntelByteBuffer.WriteLONG(buffer, overallLength, OFFSET_OVERALL_LENGTH);
		// WriteLONG takes (buffer, value, offset).
		IntelByteBuffer.WriteLONG(buffer, HEADER_LENGTH, OFFSET_HEADER_LENGTH);

		// A hosts offset of 0 marks "no hosts", which is why readers require a positive offset.
		if (hosts != null)
		{
			// write the hosts
			IntelByteBuffer.WriteLONG(buffer, offset, OFFSET_HOSTS_OFFSET);
			offset = IntelByteBuffer.WriteStringValueSet(buffer, hosts, offset);
		}
		else
		{
			// Matches the reader's "fingerprintOffset > 0" test.
			IntelByteBuffer.WriteLONG(buffer, 0, OFFSET_HOSTS_OFFSET);
		}

		// The buffer becomes the base class instance ID, which is what gets compared and
		// persisted.
		setInstanceId(buffer);
	}

	/**
	 * Constructs a new managed object fingerprint.
	 *
	 * @param fingerprint Managed object fingerprint to create this one from (i.e. a copy).
	 */
	public TMEManagedObjectFingerprint(TMEManagedObjectFingerprint fingerprint)
	{
		// Copy constructor. The instance ID bytes are reused rather than rebuilt from the hosts.
		super("com.syrerio.twg.tme.TMEManagedObject", null);

		hosts = fingerprint.getHosts();

		// this is a readonly attribute; just pass it on
		setInstanceId(fingerprint.getInstanceId());
	}

	/**
	 * Instantiate a new fingerprint by reading from the given buffer at offset.
	 */
	public TMEManagedObjectFingerprint(IntelByteBuffer buffer, int offset)
	{
		// let the base class figure out what goes where
		super(buffer, offset);
		// Offsets below are into the instance-ID buffer, not into the outer IntelByteBuffer.
		int bufferOffset = 0;

		// if the instance ID is set, it should contain the information
		// field supported by this fingerprint
		byte[] fingerprintBuffer = getInstanceId();
		// A missing instance ID leaves hosts null.
		if (fingerprintBuffer != null)
		{
			// read the region length
			int overallLength = IntelByteBuffer.ReadLONG(fingerprintBuffer, bufferOffset);

			// get the header length
			bufferOffset = OFFSET_HEADER_LENGTH;
			// Headers shorter than 12 do not contain a hosts offset, so hosts stays null.
			int headerLength = IntelByteBuffer.ReadLONG(fingerprintBuffer, bufferOffset);
			if (headerLength >= HEADER_LENGTH)
			{
				bufferOffset = OFFSET_HOSTS_OFFSET;
				// For a buffer written by the first constructor, this holds 12 when hosts were
				// present and 0 when they were not.
				int fingerprintOffset = IntelByteBuffer.ReadLONG(fingerprintBuffer, bufferOffset);
				if (fingerprintOffset > 0)
				{
					// get what should be the hosts
					hosts = IntelByteBuffer.ReadStringValueSet(fingerprintBuffer, fingerprintOffset);
				}
			}
		}
	}


	//
	// DESTRUCTOR
	//
	public void finalize() throws Throwable
	{
		// Clears the set before the field is dropped.
		if (hosts != null)
		{
			hosts.reset();
		}
		hosts = null;

		super.finalize();
	}

	//
	// IMPLEMENTATION
	//

	/**
	 * Fetches a copy of the hosts that identify the managed object associated
	 * with this fingerprint.
	 */
	public StringValueSet getHosts()
	{
		// Callers get a copy, so changing it does not alter this fingerprint. Returns null when no
		// hosts are known.
		StringValueSet temp = null;

		if (hosts != null)
		{
			temp = new StringValueSet(hosts);
		}

		return temp;
	}

	/**
	 * Compares the hosts of two fingerprints.
	 */
	public boolean equals(Object object)
	{
		// Only the host sets are compared; the class name and instance ID bytes are ignored.
		boolean result = false;

		if (object instanceof TMEManagedObjectFingerprint)
		{
			// compare managed object fingerprints
			TMEManagedObjectFingerprint fingerprint = (TMEManagedObjectFingerprint) object;

			// Two fingerprints are equal if both host sets are null or both sets compare equal.
			result = (hosts != null) ? hosts.equals(fingerprint.getHosts()) : (fingerprint.getHosts() == null);
		}

		return result;
	}

	//
	// SERIALIZATION
	//

	/**
	 * Figure out how big things will be when serialized.
	 */
	private int sizeOfTMEManagedObjectFingerprint()
	{
		// For example, hosts whose serialized length is 20 give 12 + 20 = 32.
		int result = 0;

		// add the length of the fingerprint content header
		result += HEADER_LENGTH;

		// add the length of the fingerprint content data
		if (hosts != null)
		{
			result += IntelByteBuffer.GetStringValueSetLength(hosts);
		}

		return result;
	}

	public int sizeOf()
	{
		// The total is the base fingerprint size plus this class's region.
		int result = super.sizeOf(); // TWGManagedObjectFingerprint

		// add the length of the fingerprint region data
		result += sizeOfTMEManagedObjectFingerprint();

		return result;
	}


	public String toString()
	{
		// Null fields print as "null" rather than throwing.
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("{ managed object class name = ");
		String managedObjectClassName = getManagedObjectClassname();
		if (managedObjectClassName != null)
		{
			stringBuffer.append(managedObjectClassName);
		}
		else
		{
			stringBuffer.append("null");
		}

		stringBuffer.append(", instance identifier = ");
		byte[] instanceIdentifier = getInstanceId();
		if (instanceIdentifier != null)
		{
			stringBuffer.append(IntelByteBuffer.BytesToString(instanceIdentifier));
		}
		else
		{
			stringBuffer.append("null");
		}

		stringBuffer.append(", hosts = ");
		if (hosts != null)
		{
			stringBuffer.append(hosts.toString());
		}
		else
		{
			stringBuffer.append("null");
		}

		stringBuffer.append(" }");

		return stringBuffer.toString();
	}
}
