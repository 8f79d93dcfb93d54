package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *
 * <P>NativeManagedObjectGetIPCPaths Wrapper Class
 *
 * <P>The output is a concatenated list of paths with one path for each
 * result, in the order requested, starting with result 0.  Helper functions
 * are provided below to help return path names.
 *
 */
public class NativeManagedObjectGetIPCPaths extends TWGServerCommand
{
    /** Command Name */
    public static final String CMDNAME = "GetIPCPaths.NativeMO.tivoli";

    /**
     * Each result starts with an output status byte.  OUTPUT_STATUS_OK is
     * returned upone successful completion.
     *
     * @param OUTPUT_STATUS_OK Status byte value for successful completion
     * @see NativeManagedObjectGetIPCPaths(long [])
     */
    public static final byte OUTPUT_STATUS_OK = 0x00;

    /**
     * Each result starts with an output status byte.  OUTPUT_STATUS_OFFLINE
     * is returned if the file system wasn't online.  If this error is
     * returned, only the one status byte will be included.
     *
     * @param OUTPUT_STATUS_OFFLINE Status byte returned if the file system
     * 							    wasn't online
     * @see NativeManagedObjectGetIPCPaths(long [])
     */
    public static final byte OUTPUT_STATUS_OFFLINE = 0x01;

    /**
	 * Each result starts with an output status byte.
	 * OUTPUT_STATUS_NOT_NATIVEMO is returned if the input id does not match
	 * a native MO in the store.  If this error is returned, only the one
	 * status byte will be included.
	 *
	 * @param OUTPUT_STATUS_NOT_NATIVEMO
	 *
	 * @see NativeManagedObjectGetIPCPaths(long [])
	 */
	public static final byte OUTPUT_STATUS_NOT_NATIVEMO = 0x02;

	/**
	 * Each result starts with an output status byte.
	 * OUTPUT_PATH_OFFSET specifies where the path begins for the result.
	 * Both OUTPUT_STATUS_OFFLINE and OUTPUT_STATUS_NOT_NATIVEMO will have
	 * no output path - they will only return an output status.
	 * The output path is a unicode, composite string type.
	 *
	 * @param OUTPUT_PATH_OFFSET
	 */
	public static final int OUTPUT_PATH_OFFSET = 1;

	/** Set to the number of requested IDs. */
	private int num_ids;


    /**
     * Constructor
     * Creates a NativeManagedObjectGetIPCPaths wrapper which can be
     * passed to a Managed Object.
     *
     * @param idlist - List of Native Managed Object IDs which we want
     *                 to obtain the IPC paths for.
     *
     */
    public NativeManagedObjectGetIPCPaths(long[] idlist)
    {
        // Each ID is written as an unsigned 32-bit value, unlike the 64-bit layout used by
        // GetByUIDs.
        super(CMDNAME);

        // Four bytes per ID, so two IDs give an 8-byte buffer.
        byte[] buf = new byte[idlist.length * 4];
        IntelByteBuffer.WriteULONGArray(buf, idlist, 0);
        AttachInputParm(buf);

        // Recorded so that index checks in the accessors reject indexes past the request.
        num_ids = idlist.length;
    }

    /**
     * GetPreferredPath(int index)
     * Method to return the location of a native Managed Object related to a
     * particular output index.  This index must correlate to the
     * NativeManagedObjectID input list provided during setup.
     *
     * @param index - This index describes which list item in the list of
     * 				  results is being queried.  The ID list that was
     * 				  provided will correlate to the same indexes in the
     * 				  results.
     *
     * @return String representing the preferred path.  Returns null
     * if the index does not correlate to the input id list or if no path
     * was provided.  To determine whether or not the DB was off line
     * or the item wasn't a native MO, use wasOffline() or
     * wasNotNativeManagedObject().
     */
    public String GetPreferredPath(int index)
    {
    	// Only the upper bound is checked; a negative index goes on to OutputParmLength.
    	if (index >= num_ids)
    	{
    		return null;
    	}
    	// A length of 1 or less means there is only a status byte or nothing, so no path follows.
    	if (OutputParmLength(index) <= OUTPUT_PATH_OFFSET)
    	{
    		return null;
    	}

    	// The path starts right after the status byte; this return does not check that the status
    	// byte is OUTPUT_STATUS_OK.
    	return IntelByteBuffer.ReadCompUnicode(OutputParm(index),
    			OUTPUT_PATH_OFFSET);
    }

    /**
     * wasOffline(int index)
     * Method to return whether or not the off line indicator was the result
     * of the identified ID result.  If the result indicates 'offline,' then
     * there should be no path result.
     *
     * @param index - This index describes which list item in the list of
     * 				  results is being queried.  The ID list that was
     * 				  provided will correlate to the same indexes in the
     * 				  results.
     *
     * @return A boolean value indicating whether or not a result was
     * offline. Returns false if the index does not correlate to the input
     * id list or if the result is empty.  To determine whether or not
     * there was an error returning a path, use GetPreferredPath().
     */
    public boolean wasOffline(int index)
    {
    	if (index >= num_ids)
    	{
    		return false;
    	}
    	// An empty result has no status byte to read, so the check is needed before index 0 is
    	// accessed.
    	if (OutputParmLength(index) == 0)
    	{
    		return false;
    	}

    	// Only the first byte is inspected; any path bytes are ignored.
    	if (OutputParm(index)[0] == OUTPUT_STATUS_OFFLINE)
    	{
    		return true;
    	}

    	return false;
    }

    /**
     * wasNotNativeManagedObject(int index)
     * Method to return whether or not the not a Native Managed Object
     * indicator was the result of the identified ID result.  If the result
     * indicates 'not a native MO,' then there should be no path result.
     *
     * @param index - This index describes which list item in the list of
     * 				  results is being queried.  The ID list that was
     * 				  provided will correlate to the same indexes in the
     * 				  results.
     *
     * @return A boolean value indicating whether or not a result was
     * not a native Managed Object. Returns false if the index does not
	 * correlate to the input id list or if the result is empty.  To
	 * determine whether or not there was an error returning a path, use
	 * GetPreferredPath().
     */
    public boolean wasNotNativeManagedObject(int index)
    {
    	if (index >= num_ids)
    	{
    		return false;
    	}
    	// An empty result has no status byte to read, so the check is needed before index 0 is
    	// accessed.
    	if (OutputParmLength(index) == 0)
    	{
    		return false;
    	}

    	// This compares against the not-native code; OK and offline both give false.
    	if (OutputParm(index)[0] == OUTPUT_STATUS_NOT_NATIVEMO)
    	{
    		return true;
    	}

    	return false;
    }

    /**
     * NumberOfInputIDs()
     * Returns the number of IDs used for the request.
     *
     * @return The number of IDs on the request.
     */
    public int NumberOfInputIDs()
    {
    	return num_ids;
    }
}
