package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteArrayInputStr;
import com.syrerio.twg.log.TWGRas;

import java.util.Date;

/**
 * This class represents the distribution status of a software package. The format of a distribution
 * status data block is:<br> long managed object identifier long task object identifier integer
 * status long timestamp integer count The object provides several methods for data retrieval.
 */
public class DistributionStatus {
    // The length of the long managed object ID
    static final int SIZEOF_MOID = 8;

    // The length of the long task object ID.
    static final int SIZEOF_TOID = 8;

    // The length of the integer status.
    static final int SIZEOF_STAT = 4;

    // The length of the timestamp
    static final int SIZEOF_DATE = 8;

    // The length of the count
    static final int SIZEOF_COUNT = 4;

    // The total length of a flattened distribution status block
    public static final int SIZE_OF = SIZEOF_MOID + SIZEOF_TOID + SIZEOF_STAT + SIZEOF_DATE + SIZEOF_COUNT;

    // The offset to the start of the managed object ID
    static final int MOID_OFFSET = 0;

    // The offset to the start of the task object ID
    static final int TOID_OFFSET = MOID_OFFSET + SIZEOF_MOID;

    // The offset to the start of the status
    static final int STAT_OFFSET = TOID_OFFSET + SIZEOF_TOID;

    // The offset to the start of the timestamp
    static final int DATE_OFFSET = STAT_OFFSET + SIZEOF_STAT;

    // The offset to the start of the count
    static final int COUNT_OFFSET = DATE_OFFSET + SIZEOF_DATE;

    // The managed object ID
    private long moid;

    // The task object ID
    private long toid;

    // The distribution status
    private int status;

    // The timestamp of the last stat update
    private long date;

    // The count of hits at this status
    private int count;

    // The name of this distribution status object
    private String name;

    /**
     * The constructor for a distributionStatus format object. This sets the managed object ID and
     * initializes all other state to zero.
     * 
     * @param m
     *            The ManagedObject objectID that this status represents.
     */
    DistributionStatus(long m) {
        // Only the managed object ID is given; task ID, status, timestamp and count all start at
        // zero.
        this(m, 0, 0, 0, 0);
    }

    /**
     * The constructor for a distributionStatus format object. This initializes all the state as
     * specified by the parameters
     * 
     * @param m
     *            The ManagedObject objectID that this status represents.
     * @param s
     *            The status defined for the ManagedObject
     * @param d
     *            The timestamp for the ManagedObject
     * @param c
     *            The count.
     */
    DistributionStatus(long m, int s, long d, int c) {
        // Used when no task object is known, so the task ID is zero, as it is for entries parsed
        // by GetDistStatArray.
        this(m, 0, s, d, c);
    }

    /**
     * The constructor for a distributionStatus format object. This initializes all the state as
     * specified by the parameters
     * 
     * @param m
     *            The ManagedObject objectID that this status represents.
     * @param t
     *            The task object ID.
     * @param s
     *            The status defined for the ManagedObject
     * @param d
     *            The timestamp for the ManagedObject
     * @param c
     *            The count.
     */
    DistributionStatus(long m, long t, int s, long d, int c) {
        // Stores each argument as given, with no range checks; status and count are kept as raw
        // ints.
        moid = m;
        toid = t;
        status = s;
        date = d;
        count = c;
        // The name starts as an empty string, not null, so getName never returns null unless
        // setName is given null.
        name = "";
    }

    /**
     * The constructor for a distributionStatus format object. This initializes all the state as
     * specified by the parameters
     * 
     * @param bb
     *            A byteBuffer object containing the flattened distribution status object.
     */
    DistributionStatus(byte[] bb) {
        // Expects a block laid out as flatten writes it, at least SIZE_OF (32) bytes: moid at 0,
        // toid at 8, status at 16, timestamp at 24, count at 28. The name is not part of the block
        // and stays null.
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "DistributionStatus.DistributionStatus. " + bb.length); //$NON-NLS-1$

        // Read into ManagedObject ID.
        moid = IntelByteBuffer.ReadLong64(bb, MOID_OFFSET);

        // Read into TaskObject ID.
        toid = IntelByteBuffer.ReadLong64(bb, TOID_OFFSET);

        // Read in status.
        status = IntelByteBuffer.ReadLONG(bb, STAT_OFFSET);

        // Read in timestamp.
        date = IntelByteBuffer.ReadLong64(bb, DATE_OFFSET);

        // Read in count.
        count = IntelByteBuffer.ReadLONG(bb, COUNT_OFFSET);
    }

    /**
     * This method returns the flattened form of a DistributionStatus object.
     * 
     * @return byte[] A byte array containing the flattened distribution status.
     */
    public byte[] flatten() {
        // Produces the fixed 32-byte block read back by the byte[] constructor; the name is not
        // written.
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "DistributionStatus.flatten. "); //$NON-NLS-1$

        // SIZE_OF is 8 + 8 + 4 + 8 + 4 = 32 bytes, so every field fits at its offset.
        byte[] bb = new byte[DistributionStatus.SIZE_OF];

        // Write in ManagedObject ID.
        IntelByteBuffer.WriteLong64(bb, moid, MOID_OFFSET);

        // Write in TaskObject ID.
        IntelByteBuffer.WriteLong64(bb, toid, TOID_OFFSET);

        // Write in status.
        IntelByteBuffer.WriteLONG(bb, status, STAT_OFFSET);

        // Write in timestamp.
        IntelByteBuffer.WriteLong64(bb, date, DATE_OFFSET);

        // Write in count.
        IntelByteBuffer.WriteLONG(bb, count, COUNT_OFFSET);

        return bb;
    }

    /**
     * This method returns an array of DistributionStatus objects from a byte array.
     * 
     * @return DistributionStatus[] An Array of DistributionStatus objects
     */
    public static DistributionStatus[] GetDistStatArray(byte[] b) {
        // Reads a different layout from flatten: a leading item count, then 24 bytes per item
        // (moid, status, timestamp, count), with no task ID. Each item gets task ID zero.
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "DistributionStatus.GetDistStatArray. "); //$NON-NLS-1$

        int count;
        int i;
        long m;
        int s;
        long d;
        // input stays null when there is no data; the loop below only runs when count is above
        // zero, so it is never used while null.
        TWGByteArrayInputStr input = null;

        // Get the number of items.
        if (b == null)
            count = 0;
        else if (b.length != 0) {
            // The stream is wrapped only when data is present; the first int read is the number of
            // items that follow.
            input = new TWGByteArrayInputStr(b);
            count = input.readInt();
        } else {
            // Empty data is logged as an error but still returns an empty array, while null data
            // returns an empty array silently.
            TWGRas.error(262144L, "DistributionStatus.GetDistStatArray. Zero Length Data."); //$NON-NLS-1$
            count = 0;
        }

        // The array is sized from the count read from the data, so that count must match the
        // number of 24-byte items present.
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, "DistributionStatus.GetDistStatArray. Status items = " + count); //$NON-NLS-1$
        // Create an array to return.
        DistributionStatus ds[] = new DistributionStatus[count];

        // For each of the items.
        for (i = 0; i < count; i++) {

            // Read the manged object id (8).
            m = input.readLong();

            // read the status (4).
            s = input.readInt();

            // read the timestamp (...well actually time+date) (8)
            d = input.readLong();

            // read the count (4)
            int c = input.readInt();

            // Create a DistributionStatus object.
            ds[i] = new DistributionStatus(m, s, d, c);
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debugH(262144L, "DistributionStatus.GetDistStatArray. Index " //$NON-NLS-1$
                        + i + " Created: " + ds[i].toString()); //$NON-NLS-1$
        }

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "DistributionStatus.GetDistStatArray. "); //$NON-NLS-1$
        // Always a non-null array; it is empty for null or zero-length input.
        return ds;
    }

    /**
     * This method returns the managed objectID.
     * 
     * @return The managed object ID.
     */
    public long getMoid() {
        return moid;
    }

    /**
     * This method returns the status.
     * 
     * @return The status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * This method returns the time stamp.
     * 
     * @return The time stamp.
     */
    public long getDate() {
        return date;
    }

    /**
     * This method returns the count.
     * 
     * @return The count.
     */
    public int getCount() {
        return count;
    }

    /**
     * This method sets the status.
     * 
     * @param s
     *            The new status.
     */
    public void setStatus(int s) {
        status = s;
    }

    /**
     * This method updates the timestamp.
     * 
     * @param d
     *            The time stamp.
     */
    public void setDate(long d) {
        date = d;
    }

    /**
     * This method increments the hit.
     */
    public void updateCount() {
        // Update count.
        count++;
    }

    /**
     * This method sets the ManagedObject name.
     * 
     * @param n
     *            The ManagedObject name.
     */
    public void setName(String n) {
        name = n;
    }

    /**
     * This method returns the ManagedObject name.
     * 
     * @return The ManagedObject name.
     */
    public String getName() {
        return name;
    }

    /**
     * This method sets the task object id.
     * 
     * @param t
     *            The task object id.
     */
    public void setToid(long t) {
        toid = t;
    }

    /**
     * This method returns the task object id.
     * 
     * @return The task object id.
     */
    public long getToid() {
        return toid;
    }

    /**
     * Override the default toString() method to provide a meaningful description.
     * 
     * @return The string description
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Managed Obj ID: "); //$NON-NLS-1$
        sb.append(moid);
        sb.append(" Status code: "); //$NON-NLS-1$
        // Status is shown in hexadecimal, while the IDs and count are shown in decimal.
        sb.append(Integer.toHexString(status));
        sb.append(" Count: "); //$NON-NLS-1$
        sb.append(count);
        sb.append(" Date: "); //$NON-NLS-1$
        // The timestamp is treated as milliseconds since the epoch, the same way the event handler
        // reads it.
        sb.append(new Date(date).toString());
        sb.append(" Task ID: "); //$NON-NLS-1$
        sb.append(toid);

        // toString is used in the trace output of GetDistStatArray.
        return new String(sb);
    }
}
