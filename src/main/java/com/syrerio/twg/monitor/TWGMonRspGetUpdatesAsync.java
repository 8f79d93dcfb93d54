package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * 
 * This class is a response for Callback Notification TWGMonCmdGetUpdatesAsync.</br>
 */
public class TWGMonRspGetUpdatesAsync extends TWGMonRsp implements Serializable, TWGByteStreamable
{
    static final long serialVersionUID = -8292944950688136960L;
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    private int version;
    // Table of UpdateRecords with key == data handle
    private LongKeyTable updates;

    // Static class-inner structure for the updated record
    public static class UpdateRecord implements Serializable
    {
	static final long serialVersionUID = -8298106372780173300L;
	public TWGMonCurrentData data;
	public TWGMonMetaData metadata;
	public boolean thresholdState;
	public boolean thresholdActive;
	public boolean groupThresholdState;
	public boolean recordingState;

	/**
	 * <p>
	 * Interface Constructor for use internal TWG with class received from
	 * the server
	 * </p>
	 * 
	 * @param iBuf
	 * @throws TWGByteStreamException
	 */
	public UpdateRecord(IntelByteBuffer iBuf) throws TWGByteStreamException
	{
	    int endOffset = iBuf.GetOffset() + iBuf.ReadLONG();
	    int myVersion = iBuf.ReadLONG();
	    if (myVersion >= 1)
	    {
		this.thresholdState = (iBuf.ReadCHAR() == 1);
		this.thresholdActive = (iBuf.ReadCHAR() == 1);
		this.groupThresholdState = (iBuf.ReadCHAR() == 1);
		this.recordingState = (iBuf.ReadCHAR() == 1);

		data = new TWGMonCurrentData(iBuf);
		iBuf.SetOffset(endOffset);
	    }
	    else
	    {
		String msg = "TWGMonRspgetUpdatesAsync.UpdateRecord: Unsupported version = "
			+ myVersion + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;

		TWGRas.error(512L, msg);
		throw new TWGByteStreamException(msg);
	    }

	}

	public UpdateRecord()
	{
	}

	public int getIntelByteBufferSize()
	{
	    int size = 0;
	    size += 4; // Length byte
	    size += 4; // Version
	    size += 1; // thresholdState
	    size += 1; // thresholdActive
	    size += 1; // groupthresholdState
	    size += 1; // recordingState

	    size += this.data.getIntelByteBufferSize();
	    return size;
	}

	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
	    int startOffset = iBuf.GetOffset();
	    iBuf.SetOffset(startOffset + 4);
	    iBuf.WriteLONG(CURRENT_BYTESTREAM_VERSION);
	    iBuf.WriteCHAR(this.thresholdState ? 1 : 0);
	    iBuf.WriteCHAR(this.thresholdActive ? 1 : 0);
	    iBuf.WriteCHAR(this.groupThresholdState ? 1 : 0);
	    iBuf.WriteCHAR(this.recordingState ? 1 : 0);
	    data.writeIntelByteBuffer(iBuf);

	    int endOffset = iBuf.GetOffset();
	    iBuf.WriteLONG(endOffset - startOffset, startOffset);
	    return iBuf;
	}
    }

    /**
     * <p>
     * Default Constructor for TWGMonRspGetUpdatesAsync class
     * </p>
     * 
     */
    public TWGMonRspGetUpdatesAsync()
    {
	super();
	version = CURRENT_BYTESTREAM_VERSION;
	updates = new LongKeyTable();
    }

    /**
     * <p>
     * Constructor: for the class that should take a IntelByteBuffer as a
     * parameter.
     * </p>
     * <p>
     * The update table uses the data handle as key and an UpdateRecord object
     * as value.<br>
     * </p>
     * 
     * @param iBuf
     * @throws TWGByteStreamException
     */
    public TWGMonRspGetUpdatesAsync(IntelByteBuffer iBuf) throws TWGByteStreamException
    {
	super(iBuf);
	this.updates = new LongKeyTable();
	int endOffset = iBuf.GetOffset() + iBuf.ReadLONG();
	this.version = iBuf.ReadLONG();

	if (version >= 1)
	{
	    int loop = iBuf.ReadLONG();
	    for (int i = 0; i < loop; i++)
	    {
		long key = iBuf.ReadLong64();
		UpdateRecord record = new UpdateRecord(iBuf);
		updates.InsertObject(key, record);
	    }
	    iBuf.SetOffset(endOffset);
	}
	else
	{
	    String msg = "TWGMonRspgetUpdatesAsync: Unsupported version = " + version
		    + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;

	    TWGRas.error(512L, msg);
	    throw new TWGByteStreamException(msg);
	}
    }

    /** {@inheritDoc} */
    public int getIntelByteBufferSize()
    {
	int size = 0;
	size += super.getIntelByteBufferSize();
	size += 4; // Length byte
	size += 4; // Version Bytes
	size += 4; // Num Records Bytes
	this.updates.GetAllKeys();
	UpdateRecord tempObj;
	Object[] array = this.updates.GetAllObjects();

	for (int i = 0; i < array.length; i++)
	{
	    size += 8; // data handle size
	    tempObj = (UpdateRecord) array[i];
	    size += tempObj.getIntelByteBufferSize();
	}

	return size;
    }

    /** {@inheritDoc} */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
	int startOffset, endOffset;
	super.writeIntelByteBuffer(iBuf);
	startOffset = iBuf.GetOffset();
	iBuf.SetOffset(startOffset + 4);
	iBuf.WriteLONG(this.version);
	long[] keys = this.updates.GetAllKeys();
	Object[] array = this.updates.GetAllObjects();
	iBuf.WriteLONG(keys.length);
	UpdateRecord tempObj;

	for (int i = 0; i < array.length; i++)
	{
	    iBuf.WriteLong64(keys[i]);
	    tempObj = (UpdateRecord) array[i];
	    tempObj.writeIntelByteBuffer(iBuf);
	}

	endOffset = iBuf.GetOffset();
	iBuf.WriteLONG(endOffset - startOffset, startOffset);
	return iBuf;
    }

    /**
     * <p>
     * Returns signed 64 bit Current Data handles.
     * </p>
     * 
     * @return long[] updated list of current data handles.
     */
    public long[] getUpdatedHandles()
    {
	return this.updates.GetAllKeys();
    }

    /**
     * <p>
     * Returns the current recording state for a specific data handle from the
     * contained record.
     * </p>
     * 
     * @param key
     *            : data ID handle.
     * @return true in recording mode, false not recording.
     */
    public boolean getRecordingStateForKey(long key)
    {
	UpdateRecord record = (UpdateRecord) this.updates.FindObject(key);
	return record.recordingState;
    }

    /**
     * <p>
     * Returns the threshold state for a specific data handle from the contained
     * record.
     * </p>
     * 
     * @param key
     *            : resource value handle.
     * @return true: threshold applied, false: no threshold applying.
     */
    public boolean getThreshStateForKey(long key)
    {
	UpdateRecord record = (UpdateRecord) this.updates.FindObject(key);
	return record.thresholdState;
    }

    /**
     * <p>
     * Returns the threshold active state for a specific data handle from the
     * contained record.
     * </p>
     * 
     * @param key
     *            : resource value handle.
     * @return true: threshold active, false: threshold not active.
     */
    public boolean getThreshActiveStateForKey(long key)
    {
	UpdateRecord record = (UpdateRecord) this.updates.FindObject(key);
	return record.thresholdActive;
    }

    /**
     * <p>
     * Returns the groupthreshold state for a specific data handle from the
     * contained record.
     * </p>
     * 
     * @param key
     *            : resource value handle.
     * @return true: group threshold applied, false: no group threshold applying.
     */
    public boolean getGroupThreshStateForKey(long key)
    {
	UpdateRecord record = (UpdateRecord) this.updates.FindObject(key);
	return record.groupThresholdState;
    }

    /**
     * <p>
     * Return the data for a specific handle from the TWGMonCurrentData contained
     * in the record for that handle.
     * </p>
     * 
     * @param key
     *            : data ID handle.
     * @return the current data for the handle.
     */
    public TWGMonCurrentData getDataForKey(long key)
    {
	UpdateRecord record = (UpdateRecord) this.updates.FindObject(key);
	return record.data;
    }

    /**
     * <p>
     * For internal TWG use only, to add updates to the record class with in the
     * TWGMonRspGetUpdatesAsync instance.
     * </p>
     * 
     * @param key
     *            : data handle
     * @param data
     *            : current data to be send with update.
     * @param thresholdState
     *            true threshold is applied.
     * @param groupThresholdState
     *            true group threshold is applied.
     * @param activeThresholdState
     *            true threshold is active.
     * @param recordingState
     *            true recording is in progress.
     */
    public void addUpdate(long key, TWGMonCurrentData data, boolean thresholdState,
	    boolean groupThresholdState, boolean activeThresholdState, boolean recordingState)
    {
	UpdateRecord record = new UpdateRecord();
	record.data = data;
	record.thresholdState = thresholdState;
	record.thresholdActive = activeThresholdState;
	record.groupThresholdState = groupThresholdState;
	record.recordingState = recordingState;

	updates.InsertObject(key, record);
    }

    /**
     * <p>
     * For internal TWG use only, to return detailed information about the
     * TWGMonCurrentData types received in the TWGMonRspGetUpdatesAsync
     * response.
     * </p>
     * 
     * @return String; empty unless debug tracing is enabled.
     */
    public String toString()
    {
	String rs = "";

	if (TWGRas.isDebugEnabled(512L))
	{
	    rs = rs.concat("\tTWGMonCurrentData Response: \n");
	    if (updates.Count() != 0)
	    {
		long[] keys = getUpdatedHandles();
		rs = rs.concat("\tUpdate Count (from long value set): " + updates.Count() + "\n");
		rs = rs.concat("\tUpdate Count (Handle array length): " + keys.length + "\n");
		rs = rs.concat("\tUpdates: \n");
		for (int i = 0; i < keys.length; i++)
		{
		    long key = keys[i];
		    rs = rs.concat("\t\tKey:" + key + "\tValue:" + getDataForKey(key)
			    + "  Threshold Active:" + getThreshActiveStateForKey(key)
			    + "  Threshold Applied:" + getThreshStateForKey(key)
			    + "  Group Threshold Applied:" + getGroupThreshStateForKey(key) + "\n");
		}
	    }
	    else
	    {
		rs = rs.concat("\t\tNo Updates  \n");
	    }
	}
	return rs;
    }

}
