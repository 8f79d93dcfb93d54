package com.syrerio.twg.monitor.api;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * Contains data for data points
 */
public class TWGMonData implements TWGMonConstants {

  /**
   * Buffers with version 1 carry no timestamp; version 2 appends one after the string offset.
   */
  public static final byte TWGMONDATA_VERSION_1 = 1;
  public static final byte TWGMONDATA_VERSION_2 = 2;
  /**
   * Size in bytes of the version 2 binary header, which is followed
   * by the string data, if any.
   */
  public static final int VERSION_2_SIZE = 29;

    /**
     * Contains the returned status of the data item.
     */
    private int rc = RC_OK;

    /**
     * Contains the flags of the data item (whether value is String or Number)
     */
    private int flags;

    /**
     * Contains the data represented by this TWGMonData object.
     */
    private double numericValue;

    /**
     * When the data is a string, represent this here.
     */
    private String stringValue = null;

    /**
     * Timestamp when this data was retrieved (Seconds based)
     */

    private long timeStamp;

    /**
     * The version of this object for interpretation of fields.
     */
    private byte version;     // VERSION_1 && VERSION_2

    /**
     * Used by container implementation to request IntelByteBuffer version of this object.
     * @return buffer containing the header (VERSION_2_SIZE bytes) followed by the
     * string, if any, encoded as a Composite Unicode String.
     */
     public IntelByteBuffer getIntelByteBuffer() {

         // The string offset stays 0 when there is no string; readers use a zero offset to mean no
         // string follows.
         int strOffset = 0;
         int strLength = 0;

         if (null != stringValue) {
             strOffset = TWGMonData.VERSION_2_SIZE; // only include ..._2_size for strings
             strLength = IntelByteBuffer.GetCompUnicodeLength(stringValue);
         }
         // Example: a 10-byte encoded string gives a total size of 39, with the string starting at
         // offset 29.
         int ncSize = TWGMonData.VERSION_2_SIZE + strLength;
         IntelByteBuffer buf = new IntelByteBuffer(ncSize);
         buf.WriteLONG(ncSize);                  // total size of the data
         buf.WriteCHAR(version);
         buf.WriteLONG(rc);
         buf.WriteDouble(numericValue);
         buf.WriteLONG(flags);
         buf.WriteLONG(strOffset);                           // set to 0 if no string
         // The timestamp is written in seconds, as stored.
         buf.WriteULONG(timeStamp);              // since version 2 (not during VERSION_1)
         if (null != stringValue) {
             buf.WriteCompUnicode(stringValue);
         }
         return buf;
     }


    /**
     * TWGMonData constructor which initializes the numeric value with the
     * specified parameter and marks the object as value valid.
     *
     * @param value The data point value to be encapsulated in this
     * TWGMonData object.
     */
    public TWGMonData(double value) {
        numericValue = value;
        flags = DOUBLE_VALUE_AVAILABLE;
        version = TWGMONDATA_VERSION_2;
        // Timestamps are kept in seconds since the epoch, not milliseconds.
        timeStamp = System.currentTimeMillis() / 1000;
    }

    /**
     * TWGMonData constructor which initializes the numeric value with the
     * specified parameter and marks the object as value valid.
     *
     * @param value The data point value to be encapsulated in this
     * TWGMonData object.
     * @param lTime The timestamp to be encapsulated into this TWGMonData obj.
     */
    public TWGMonData(double value, long lTime) {
        numericValue = value;
        flags = DOUBLE_VALUE_AVAILABLE;
        version = TWGMONDATA_VERSION_2;
        timeStamp = lTime;
    }


    /**
     * TWGMonData constructor which initializes the String value with the
     * specified parameter and marks the object as value valid.
     *
     * @param value The data point value to be encapsulated in this
     * TWGMonData object.
     */
    public TWGMonData(String value) {
        stringValue = value;
        flags = STRING_VALUE_AVAILABLE;
        version = TWGMONDATA_VERSION_2;
        timeStamp = System.currentTimeMillis() / 1000;
    }

    /**
     * TWGMonData constructor which initializes the String value with the
     * specified parameter and marks the object as value valid.
     *
     * @param value The data point value to be encapsulated in this
     * TWGMonData object.
     * @param lTime The timestamp to be encapsulated into this TWGMonData obj.
     */
    public TWGMonData(String value, long lTime) {
        stringValue = value;
        flags = STRING_VALUE_AVAILABLE;
        version = TWGMONDATA_VERSION_2;
        timeStamp = lTime;
    }

    /**
     * TWGMonData constructor which initializes the object as value invalid
     * (no value available).
     */
    public TWGMonData() {
        // An empty object carries RC_INVALID_DATA and no availability flags, so getDataType
        // returns INVALID_NODEDATA.
        rc = RC_INVALID_DATA;
        flags = 0;
        version = TWGMONDATA_VERSION_2;
        timeStamp = System.currentTimeMillis() / 1000;
    }

    /**
     * TWGMonData constructor which initializes the object based on the provided
     * IntelByteBuffer containing the binary TWGMonData data.
     * Note that the version of the Object determines the extent that the
     * IntelByteBuffer is parsed.
     *
     * @param iBuf The IntelByteBuffer containing the binary data
     */
    public TWGMonData(IntelByteBuffer iBuf) {

        // The string offset in the header is relative to the start of this record, so the starting
        // position is saved before any field is read.
        int initOffset = iBuf.GetOffset();

            iBuf.ReadLONG();                    // total size, not needed
            version = iBuf.ReadCHAR();

            // Versions 1 and above are parsed; higher versions than 2 are read with the version 2
            // layout.
            if (version >= 1 /* supported */ ) {

            rc = iBuf.ReadLONG();
            numericValue = iBuf.ReadDouble();
            flags = iBuf.ReadLONG();
            int ncStrOffset = iBuf.ReadLONG();
            if (version >= TWGMONDATA_VERSION_2) {
                timeStamp = iBuf.ReadULONG();   // since version 2 (missing in VERSION_1)
            } else { // no timestamp in version 1
               timeStamp = 0;
            }
            if (ncStrOffset > 0) {              // string data follows the header

                // Reading starts at the absolute position record start plus offset, not at the
                // current read position.
                stringValue = iBuf.ReadCompUnicode( initOffset + ncStrOffset);

            }

            } else {
                // Unsupported versions leave numericValue and the string unset and mark the object
                // as holding no valid data.
                rc = RC_INVALID_DATA;
                flags = 0;
                TWGRas.error(512L,
                        "TWGMonData.ctor: Received an unsupported IntelByteBuffer version of "
                          + version);
            }

    }

    /**
     * Accessor method for setting the status code for the data point this object
     * represents.
     *
     * @param rc The status code provided by the Director Agent.
     */
    public void setRC(int rc) {
        this.rc = rc;
    }

    /**
     * Accessor method for modifying the data point value represented by this
     * object.
     *
     * @param numericValue The new value the object should represent.
     */
    public void setNumericValue(double numericValue) {
        this.numericValue = numericValue;
        // Setting a value adds its availability flag without clearing the other, so an object can
        // hold both types.
        this.flags |= DOUBLE_VALUE_AVAILABLE;
    }

    /**
     * Accessor method for setting the flags information of a data point this object
     * represents.
     *
     * @param flags The flags of a data point.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Accessor method for setting the timestamp of the current object.
     *
     * @param timeStamp The new value the object should represent.
     */
    public void setTimeStampInSecs(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Sets the timestamp from a value in milliseconds; it is stored in seconds.
     *
     * @param timeStamp The new value the object should represent.
     */
    public void setTimeStampInMsecs(long timeStamp) {
        // Integer division truncates: 1999 ms is stored as 1 s.
        this.timeStamp = timeStamp / 1000; // conversion msecs to secs
    }

    /**
     * Converts the String passed into a TWGMonData 'string' value.
     *
     * @param stringValue The string value to be assigned to this object
     */
    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
        this.flags |= STRING_VALUE_AVAILABLE;
    }


    /**
     * Accessor method for reading the status code for the data point this object
     * represents.
     *
     * @return The status code associated with this object's data point.
     */
    public int getRC() {
        return rc;
    }

    /**
     * Accessor method for retrieving one data point value represented by this
     * object.
     *
     * @return The value associated with this object's data point.
     */
    public double getNumericValue() {
        return numericValue;
    }

    /**
     * Returns the data type of the value represented by this object.
     * Possible values are contained in TWGMonConstants class, namely,
     * STRING_NODEDATA and DOUBLE_NODEDATA.
     *
     * @return The data type of the value represented by this object.
     */
    public int getDataType() {
        int dataType = INVALID_NODEDATA;

        if ((this.flags & DOUBLE_VALUE_AVAILABLE) != 0) {
            dataType |= DOUBLE_NODEDATA;
        }
        if ((this.flags & STRING_VALUE_AVAILABLE) != 0) {
            dataType |= STRING_NODEDATA;
        }

        return dataType;
    }

    /**
     * Specifies whether this data point represents a numeric value.
     *
     * @return Whether this data point represents a numeric value (true) or not
     * (false).
     */
    public boolean isNumericData() {
        boolean containsData = false;
        if ((this.flags & DOUBLE_VALUE_AVAILABLE) != 0) {
            containsData = true;
        }
        return containsData;
    }

    /**
     * Specifies whether this data point represents a string value.
     *
     * @return Whether this data point represents a string value (true) or not
     * (false).
     */
    public boolean isStringData() {
        boolean containsData = false;
        if ((this.flags & STRING_VALUE_AVAILABLE) != 0) {
            containsData = true;
        }
        return containsData;
    }

    /**
     * Returns the stored timestamp in seconds.  Data read from a
     * version 1 buffer has a timestamp of zero.
     *
     * @return time in sec's based on the stored timeStamp field.
     */
    public long getTimeStampInSecs() {
        return timeStamp;
    }

    /**
     * Returns the stored timestamp converted to milliseconds.
     *
     * @return time in msec's based on the stored timeStamp field.
     */
    public long getTimeStampInMsecs() {
        // Round trip through seconds loses the sub-second part of any millisecond value set
        // earlier.
        return timeStamp * 1000; // conversion secs to msecs
    }


    /**
     * Returns the string value of this data object.
     *
     * @return a string contianing this data object
     */
    public String getStringValue() {
        return stringValue;
    }

    /**
     * Creates a String representation of this object.
     *
     * @return A String representation of this object.
     */
    public String toString() {
        String outStr = new String("TWGMonData: ");
        // Start with the status and flags data
        outStr = outStr.concat("Return code=" + rc);

        // Process the different data value cases
        if (isNumericData()) {
            outStr =
                    outStr.concat(
                    ", Number value=" +
                    numericValue
            );
        } else if (isStringData()) {
            outStr =
                    outStr.concat(
                    ", String value=" +
                    stringValue
            );
        } else {
            outStr = outStr.concat(", Value = INVALID_NODEDATA");
        }

        // Finally append timestamp info
        outStr = outStr.concat(", Timestamp=" + timeStamp + ", Flags=" + flags + ", Version=" + version);
        return outStr;

    }
}
