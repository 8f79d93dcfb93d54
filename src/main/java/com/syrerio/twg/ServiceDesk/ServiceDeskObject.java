package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ServiceDeskObject - is the base class for ServiceDeskManager data structure
 * elements which get stored in the local data store.
 */

class ServiceDeskObject implements DataStoreEnumeration
{
	private static final String DATASTORE_FILE_NAME		= "TWGSD.DAT";
	/**
	 * The signature is passed to the store when it is opened; existing files were written with it.
	 */
	private static final int DATASTORE_SIGNATURE		= 0x5344493a;		// SDI:

	/*
	 * Base class of the Service Desk Manager data store.
	 */
	private		static DataStore	datastore						= null;
	private		static ServiceDeskObject	restoreObject			= null;			// to restore into
	private		static Vector	invalidObjects = null;							// to remove invalid objects

	private		long index										= 0;
	private		int version									= 0;


    /**
     * Initialize the data store
     */
	public static void initialize()
	{
		TWGRas.debug (1073741824L, "ServiceDeskObject.initialize");

		String fileName = DATASTORE_FILE_NAME;
		String path = null;

        try
        {
            // The data store lives in the data directory
            path = TWGEnvironment.getDataDirectory() + File.separator;

			// The path already has a separator appended, so it is never null at this point.
			if ( path != null )
			{
				fileName = path + DATASTORE_FILE_NAME;
			}

			// The file lives in the data directory, so every object in the store shares this one
			// file.
			datastore = new DataStore(fileName, DATASTORE_SIGNATURE, true, false);

			//------------------------------------------------------------------------
			// Step 1 - Create a vector to hold objects that failed to restore
			//------------------------------------------------------------------------
			invalidObjects = new Vector();

			//------------------------------------------------------------------------
			// Step 2 - Create a ServiceDeskObject to receive the enumeration
			//------------------------------------------------------------------------
			restoreObject = new ServiceDeskObject();	// to restore into

			//------------------------------------------------------------------------
			// Step 3 - Enumerate into the restore object
			//------------------------------------------------------------------------
			datastore.enumerate(restoreObject);

			//------------------------------------------------------------------------
			// Step 4 - Destroy the invalid objects
			//------------------------------------------------------------------------
			Enumeration e = invalidObjects.elements();
			// Invalid objects are destroyed only after enumeration ends, so the store is not
			// altered while it is being walked.
			while(e.hasMoreElements())
			{
				ServiceDeskObject tmp = (ServiceDeskObject)e.nextElement();
				tmp.destroy();
			}

			invalidObjects = null;	// our work here is done
        }
        catch (DataStoreException exception)
        {
            TWGRas.error(1073741824L, "Unable to open data store. ", exception);
        }
	}

    /**
     * Constructors/Destructors
     */
	public ServiceDeskObject() {}

	public void save()
	{
		TWGRas.debug (1073741824L, "ServiceDeskObject.save");

		if ( datastore == null )
		{
			TWGRas.debug (1073741824L, "Data store not available.");
			return;
		}

		byte[] data = flatten();

		String className = getClass().getName();

		int len = CompUnicodeString.GetEncodedLength(className);
		// A record is the encoded class name, a 4-byte version, then the subclass bytes; element()
		// parses the same layout.
		len += 4;				/* version # */

		if ( data != null )
		{
			len += data.length;
		}

        byte[] record = new byte[len];

		IntelByteBuffer b = new IntelByteBuffer(record);

        b.WriteCompUnicode(className);

        b.WriteLONG(version);

        if (( data != null ) && ( data.length > 0 ))
        {
        	System.arraycopy(data, 0, record, b.GetOffset(), data.length);
        }

        try
        {
        	// Index 0 means not yet stored, so the first save adds and later saves update in
        	// place.
        	if ( index == 0 )
        	{
         		index = datastore.add( record, record.length );
        	}
        	else
        	{
          		datastore.update( index, record, record.length );
        	}
        }
        catch ( DataStoreException dse )
        {
        	TWGRas.debug (1073741824L, "Data store error.");
        }
	}

	public void destroy()
	{
		// Only a stored object has a nonzero index; after removal it is reset so a second destroy
		// is a no-op.
		if ( index != 0 && datastore != null )	// if we're in the data store then remove
		{
			try
			{
				datastore.remove(index);
				index = 0;
			}
			catch ( DataStoreException dse )
			{
				TWGRas.debug (1073741824L, "Data store error deleting object.");
			}
		}
	}

	/**
	 * The base object has no payload; save() then writes only the class name and version.
	 */
	public byte[] flatten() { return null; }

	public int getVersion() { return version; }
	public void setVersion( int ver ) { version = ver; }

	public void restore (long key, byte[] data)
	{
		index = key;
	}

    /**
     * DataStoreEnumeration implementation
     */
	public void element (long key, byte[] data, int length)
	{
		IntelByteBuffer b = new IntelByteBuffer ( data );

		String className = b.ReadCompUnicode();

		int ver = b.ReadLONG();

		// Whatever follows the header is the payload; with none, restore receives null.
		int len = length - b.GetOffset();

		byte[] d = null;
		if ( len > 0 )
		{
			d = new byte[len];
			System.arraycopy(data, b.GetOffset(), d, 0, len);
		}

		try
		{
			// The stored class name picks the subclass, so renaming or moving a subclass orphans
			// its records.
			Class c = Class.forName(className);

            // Needs a public no-argument constructor; on failure the record is logged and skipped,
            // not removed.
            ServiceDeskObject obj = (ServiceDeskObject)c.newInstance();

		  	/*
			 *	Objects that fail to restore are collected for removal.
			 */
			try
			{
				obj.setVersion(ver);
				// Version is set before restore so a subclass can branch on the stored format.
				obj.restore(key, d);
			}
			catch ( Exception x )
			{
				TWGRas.error (1073741824L, "Unable to restore object. ", x);

				/*
				 *	Allow cleanup to manage destruction of the object
				 */
				invalidObjects.addElement ( obj );
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			TWGRas.debug (1073741824L, "Class not found : "+className);
		}
		catch (IllegalAccessException iae)
		{
			TWGRas.debug (1073741824L, "Error restoring object (illegal access)!");
		}
		catch (InstantiationException ie)
		{
			TWGRas.debug (1073741824L, "Error restoring object (instantiation error)!");
		}
	}
}
