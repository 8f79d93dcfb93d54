package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * <p> Title: TWGMonRecordedData</p>
 * <p> Description: This class contains data retrieved for a recorded parameter
 *                   This class is very similar to TWGMonPollData, the difference is
 *                   TWGMonPollData is intended as a temporary data set and the
 *                   TWGMonRecordedData is the complete set of valid data saved
 *                   over time for a given parameter.
 *                  The TWGMonRecordedData can be set and then added to.
 *                  Then the data series should be returned - either all at once
 *                  or one "chunk" at a time by the RecordingManager.
 * </p>
 *
 */
public class TWGMonRecordedData implements Serializable, TWGByteStreamable {

    // DO NOT CHANGE THE FOLLOWING VALUE - this needs to remain static to
    // prevent data corruption.
    static final long serialVersionUID = 1611191422276138670L;
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    /** Provides the version of the TWGMonRecordedData class. */
    private int version = CURRENT_BYTESTREAM_VERSION;
    /**
     * Provides storage for a collection of data measurements that corresponds
     * to some value that was recorded earlier.
     * This member holds the list of recorded data.
     * The LongKeyTable class is used to sort the list into a time based
     * sequence.
     * This member must be streamed writen and streamed read. */
    private LongKeyTable recordedDataByTime = null;
    /** This member holds information about the recorded data set.
     * This member must be streamed written and streamed read. */
    private TWGMonRecordedInfo recInfo = null;
    /** Indicates the status of the recording data store.
     * This member must be streamed written and streamed read. */
    private int rc = 8;
    /** Provides the value for the timestamp. This value is a time_t value.
     * This member must be streamed written and streamed read. */
    private long timeStamp = 0;

    /** Creates a new TWGMonRecordedData object and stores the recorded info.
     * @param recInfo holds the settings used to record this data.
     */
    public TWGMonRecordedData(TWGMonRecordedInfo recInfo){
        this.recordedDataByTime = new LongKeyTable();
        this.recInfo = recInfo;
    }

    /** Creates a new TWGMonRecordedData object and set the
     * return code field.
     * @param rc indicates the status of the recording data store.
     */
    public TWGMonRecordedData (int rc) {
        recordedDataByTime = new LongKeyTable();
        recInfo = null;
        timeStamp = 0;
        this.rc = rc;
    }

    /** Creates a new TWGMonRecordedData object and
     * sets the return code field and the timeStamp field.
     * @param rc indicates the status of the recording data store.
     * @param time indicates the timeStamp (value of a time_t) to be used
     *             in retrieving the next set of information.
     */
    public TWGMonRecordedData (int rc, long time){
        recordedDataByTime = new LongKeyTable();
        recInfo = null;
        timeStamp = time;
        this.rc = rc;
    }

    /** Creates a new TWGMonRecordedData object and sets the
     * timeStamp field.
     * @param time indicates the timeStamp to be used in retrieving
     *             the next set of information.
     */
    public TWGMonRecordedData(long time){
        recordedDataByTime = new LongKeyTable();
        recInfo = null;
        timeStamp = time;
    }

    /** This constructor converts a Intel bytestream representing
     * the state data for an Object to a Java TWGMonRecordedData data.
     * Using the IntelByteBuffer methods we reconstitute all of the data members.
     * @param iBuf Intel Byte Buffer containing the bytestream to convert
     */
    public TWGMonRecordedData (IntelByteBuffer iBuf) throws TWGByteStreamException {
        recordedDataByTime = new LongKeyTable();
        // The version word comes first so an unsupported layout is rejected before any other field
        // is read. Any value of 1 or higher is read with the version 1 layout shown below.
        version = iBuf.ReadLONG();
        if(version >= CURRENT_BYTESTREAM_VERSION) {
            // "version" 1
            rc = iBuf.ReadLONG();
            timeStamp = iBuf.ReadLong64();
            // The point count is written as a 4-byte value and cast to int. A count of zero leaves
            // the table empty and goes straight to the recInfo flag.
            int count = iBuf.ReadLONG();
            for(int index = 0; index < count; index++) {
                // Each point is stored as an 8-byte time key followed by the point's own
                // bytestream, the same order writeIntelByteBuffer uses.
                long key = iBuf.ReadLong64();
                TWGMonCurrentData data = new TWGMonCurrentData(iBuf);
                // Points go through addPoint so they are keyed by the streamed key, not by the
                // timestamp inside the point. With duplicate keys, the table's InsertObject
                // decides the outcome.
                this.addPoint(key, data);
            }
            
            // This one-byte flag matches the one writeIntelByteBuffer writes. A value of 1 means a
            // TWGMonRecordedInfo record follows, and any other value leaves recInfo null.
            char data = (char) iBuf.ReadCHAR();
            // Request to read record info
            if ((int) data == 1)
            {
                // TWGMonRecordedInfo reports a bad version with its own exception type. It is
                // wrapped here so callers of this constructor only see TWGByteStreamException.
                try {
                    recInfo = new TWGMonRecordedInfo(iBuf);
                } catch (TWGMonRecordingManagerException e) {
                    String message = "TWGMonRecordedData: rethrowing ( " +e+ " )";
                    throw new TWGByteStreamException(message);
                }
            }
        } else {
            // received a version of the bytestream we cannot process
            String message = "TWGMonRecordedData: Unsupported version = " + version +
                             " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            // This is logged before throwing, so the rejected version shows in the trace even if
            // the caller discards the exception.
            TWGRas.error(512L, message);
            throw new TWGByteStreamException (message);
        }
    }

    /** Return the size that this Recorded Data would need to be
     * converted to a byte stream 
     * Add all of the size of each data members
     *  @return size of the bytestream in bytes
     */
    public int getIntelByteBufferSize()
    {
        // This total must match, byte for byte, what writeIntelByteBuffer emits, since it is used
        // to size the buffer. Example with no points and a null recInfo: 4 + 4 + 8 + 4 + 1 = 21
        // bytes.
        int offset = 0;

        offset += 4; // version;
        offset += 4; // rc;
        offset += 8; // timeStamp;
        int count = recordedDataByTime.Count();
        // This covers the 4-byte point count.
        offset += 4;
        recordedDataByTime.GetAllKeys();
        Object[] values = recordedDataByTime.GetAllObjects();
        // The loop walks GetAllObjects in the same order writeIntelByteBuffer does. Each point
        // costs 8 bytes of key plus its own stream size.
        for(int index = 0; index < count; index++) {
            offset += 8; // for the keys
            offset += ((TWGMonCurrentData)(values[index])).getIntelByteBufferSize();
        }

        // The presence flag is always written, even when recInfo is null, so this byte is counted
        // unconditionally.
        offset++; // for null recInfo
        if(recInfo != null)
            offset += recInfo.getIntelByteBufferSize();

        return offset;
    }

    /** Write the object data to the array, convert to bytes along the way.
     * Using a series of IntelByteBuffer class methods,
     * write the data members to a bytestream that is represented by the
     * passed in IntelByteBuffer
     * @param iBuf Intel Byte Buffer containing the bytestream to convert
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        // The field order here (version, rc, timeStamp, count, key/point pairs, flag, recInfo) is
        // the order the IntelByteBuffer constructor reads. Changing one side without the other
        // corrupts every following field.
        iBuf.WriteLONG(version);
        iBuf.WriteLONG(rc);
        iBuf.WriteLong64(timeStamp);
        int count = recordedDataByTime.Count();
        iBuf.WriteLONG(count);
        // Keys and objects are fetched as two parallel arrays. The loop relies on the table
        // returning them in matching order and with at least count entries.
        long[] keys = recordedDataByTime.GetAllKeys();
        Object[] values = recordedDataByTime.GetAllObjects();
        for (int index = 0; index < count; index++) {
            iBuf.WriteLong64(keys[index]);
            ((TWGMonCurrentData)(values[index])).writeIntelByteBuffer(iBuf);
        }
       
        // Write a flag to indicate whether the recInfo is 
        // null and must be reconstructed.
        if(recInfo != null)
            iBuf.WriteCHAR((char) 1); // indicate not null
        else
            iBuf.WriteCHAR((char) 0); // indicate null pointer
        
        // recInfo carries its own size and version header, so it is appended only after the flag
        // that tells the reader to expect it.
        if (recInfo != null)
            recInfo.writeIntelByteBuffer(iBuf);
        
        return iBuf;
    }

    /** This method return the status of the recording data store.
     * @return int value which indicates the status of the recording data store.
     */
    public int getRC(){return rc; }

    /** This method returns the timeStamp of any poll data values or the next
     * time stamp to use on a retrieve.
     * @return long value to be used in retrieving next set of information
     */
    public long getTimeStamp(){return timeStamp;}

    /** This method returns a pointer to the recorded data info for this set.
     * @return TWGMonRecordedInfo which is the recorded data info for this set.
     */
    public TWGMonRecordedInfo getRecInfo(){return recInfo;}

    /** This method returns a CurrentData object which corresponds to the key.
     * @param timeStamp is the key for the actual recorded value.
     * @return TWGMonCurrentData stored at the key value.
     *         If there is no data stored at that key,
     *             then a null value is returned.
     */
    public synchronized TWGMonCurrentData getPoint(long timeStamp){
        TWGMonCurrentData cData;
        // The table can be replaced through setRecordedTable, possibly with null. This lookup then
        // returns null instead of failing.
        if(recordedDataByTime != null)
            cData = (TWGMonCurrentData)recordedDataByTime.FindObject(timeStamp);
        else
            cData = null;
        return cData;
    }

    /** This method returns the number of points in the recorded set.
     * @return int value which corresponds to the number of points in this set.
     */
    public int getPointCount(){
        // Unlike getPoint, this dereferences the table directly, so it requires a non-null table.
        return recordedDataByTime.Count();
    }

    /** This method returns an array of all of the timestamps in the set.
     * @return long[] that is an array of all of the timestamps in the set.
     */
    public long[] getAllKeys(){
        // The keys are copied into a LongValueSet limited to getPointCount entries. The returned
        // array therefore holds exactly one entry per stored point.
        LongValueSet result = new LongValueSet(recordedDataByTime.GetAllKeys(),
                                               0, getPointCount());
       return result.GetValues();
    }


    /** This method returns an array of all of the data points in the set.
     * @return TWGMonCurrentData[] that is an array of all of the data points 
     * in the set.
     */
    public TWGMonCurrentData[] getAllObjects(){

        // The result array has the same length as the table's object array. Each element is cast,
        // so a value stored in the table that is not a TWGMonCurrentData fails here with
        // ClassCastException.
        Object[] objects = recordedDataByTime.GetAllObjects();
        TWGMonCurrentData[] r = new TWGMonCurrentData[objects.length];
        for (int i=0; i<objects.length; i++) {
            r[i] = (TWGMonCurrentData)objects[i];
        }
        return r;
    }


    /** This method returns an enumeration of all of the timestamps in the set.
     * @return Enumeration of all of the timestamps.
     */
    public Enumeration getTimeStamps(){
        return recordedDataByTime.GetKeys();
    }

    /** This method determines what kind of dataType is stored in the set.
     * Once is it determined, the value of dataType is returned.
     * Note that this code assumes that all of the points in the set are the same.
     * @return int, which holds the dataType value found.
     */
    public int getDataType(){
    // Returns 0 when the set is empty, or when every point reports type 0.
    int dataType=0;
    TWGMonCurrentData cData ;
    boolean done = false;

    cData = null;
    long[] timeStamps = getAllKeys();

    // Scanning stops at the first point whose type is non-zero. Points of type 0 are skipped, so a
    // leading point of type 0 does not decide the result.
    for (int i=0; !done && i < timeStamps.length; i++) {
        cData = getPoint(timeStamps[i]);
        if (cData != null) {
            dataType = cData.getDataType();
            if (TWGRas.isDebugEnabledH(512L))
                TWGRas.debugH(512L, "TWGMonRecordedData.getDataType: dataPoint to check for type = " + cData);
            if(dataType != 0)
                done = true;
        }
        cData = null;
        }
    timeStamps= null;
    return dataType;
    }

    /** This method sets the return value for the TWGMonRecordedData object
     * @param parm integer value to use as the return code for this data set
     */
    public void setRC(int parm){rc = parm;}

    /** This method sets the TWGMonRecordedInfo object
     * @param parm TWGMonRecordedInfo to use for this data set
     */
    public void setRecInfo(TWGMonRecordedInfo parm){recInfo = parm;}

    /** This method sets the recorded data table for a the TWGMonRecordedData object
     * @param parm LongKeyTable to use for this data set
     */
    public void setRecordedTable(LongKeyTable parm)
    {
        // Replacing the table discards all points held so far. Passing null makes the synchronized
        // accessors return null or do nothing, while the unguarded methods would throw.
        recordedDataByTime = null;
        recordedDataByTime = parm;
    }

    /** This method sets the timestamp value of the set.
     * @param parm the next available time stamp to continue adding to the set of data
     */
    public void setTimeStamp(long parm){timeStamp = parm;}

    /** This method will add a new TWGMonCurrentData data to an existing set
     * of data measurements.
     * The given timestamp is used to add the point to the set.
     * @param timeStamp key under which the point is stored
     * @param newPoint TWGMonCurrentData added to the existing set of of data
     */
    public synchronized void addPoint(long timeStamp, TWGMonCurrentData newPoint)
    {
        // When the table is null, the point is silently dropped.
        if(recordedDataByTime != null)
            recordedDataByTime.InsertObject(timeStamp, newPoint);
    }

   /** This method will add a new TWGMonCurrentData data to an existing set
     * of data measurements.
     * Note the timestamp of the new data point is used to add the point to the set.
     * @param newPoint TWGMonCurrentData added to the existing set of of data
     */
    public synchronized void addPoint(TWGMonCurrentData newPoint)
    {
        // The key is taken from the point itself, so two points with equal timestamps land on the
        // same key.
        if(recordedDataByTime != null)
            recordedDataByTime.InsertObject(newPoint.getTimeStamp(), newPoint);
    }

    /** This method will merge two tables of recorded data together.
     * The data table in the input parameter will be merged into the
     * current data list.
     * @param newList TWGMonRecordedData holding some recorded data.
     */
    public synchronized void mergeWith(TWGMonRecordedData newList){
        TWGMonCurrentData newPoint;
        long newTimeStamp;
        // Only this object is locked; newList is read through its own synchronized getPoint, one
        // point at a time.
        TWGRas.entry(512L, "Entering TWGMonRecordedData.mergeWith: merge list with another list");

        // Keys from newList are inserted under the same timestamps, so a timestamp already present
        // here is resolved by InsertObject. Points that vanish from newList during the walk are
        // skipped by the null check.
        for (Enumeration e = newList.getTimeStamps() ; e.hasMoreElements();){
            Long longTime = (Long) e.nextElement();
            newTimeStamp = longTime.longValue();
            newPoint = newList.getPoint(newTimeStamp);
            if(newPoint != null)
                recordedDataByTime.InsertObject(newTimeStamp,newPoint);
        }

        TWGRas.exit(512L, "Exiting TWGMonRecordedData.mergeWith: merge list with another list");

    }

    /** This method builds a string containing the data in the lists.
     * @return a string that consists of all of the data in the lists.
     */
    public String toStringPoints(){
        String output = "";
        TWGMonCurrentData data ;
        Long timeStamp=null;
        data = null;
        output = "Recorded Data Points:";
        // Only type 1 (number) and type 2 (string) points are printed, each preceded by a tab.
        // Points of any other type add nothing to the output.
        for (Enumeration e = recordedDataByTime.GetKeys() ; e.hasMoreElements() ;)
        {
            timeStamp = (Long) e.nextElement();
            long key = timeStamp.longValue();
            // The looked-up point is used without a null check, so every key enumerated is assumed
            // to still have a value.
            data = (TWGMonCurrentData) recordedDataByTime.FindObject(key);
            if (data.getDataType() == 1){
                output = output +"\t"+ data.getNumberData();
            }else if (data.getDataType() == 2){
                output = output +"\t"+ data.getStringData();
            }
            timeStamp = null;
            data = null;
        }
        output = output + "\n";
        return output;
    }

    /**
     * Return string representation of the TWGMonRecordedData object
     * @return string value containing data from object
     */
    public String toString()
    {
        String output = "";
        output = " Information for TWGMonRecordedData object: \n \tReturn Code = "+ 
        rc + "\n";
        if(recInfo != null)
            output = output + " \tRecorded Info = "+ recInfo.toString() + "\n";
        else
            output = output + " \tRecorded Info = null \n";

        output = output + " \tNumber of items in list = "+ 
                       recordedDataByTime.Count() + "\n";
        output = output + " \tNext Time Stamp = "+ getTimeStamp() + "\n";
        // getDataType scans the points, so the cost of toString grows with the size of the set.
        output = output + " \tRecord Data Type = "+ getDataType() + "\n";
        return output;
    }
}
