package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**

 * The MIF table data class.

 *

 *

 */

public class MIFTableData implements MIFConstants {

  private long tableID;

  private String componentName;

  private String className;

  private Object[][] tableData;

  private int[] types;

  private int[] IDs;

  private int rowCount;

  private int attribCount;

  private boolean parseOK = false;
  
  // =======================================================
  // Static variables
  // =======================================================
  // Offsets for accessing Timestamp fields
  private static final int TS_YEAR_OFF      = 0;
  /**
   * Character positions in a timestamp string: year 0-3, month 4-5, day 6-7, hour 8-9, minute
   * 10-11, second 12-13, dot 14, fraction 15-20, sign 21, offset 22-24.
   */
  private static final int TS_MONTH_OFF     = TS_YEAR_OFF      + 4;
  private static final int TS_DAY_OFF       = TS_MONTH_OFF     + 2;
  private static final int TS_HOUR_OFF      = TS_DAY_OFF       + 2;
  private static final int TS_MIN_OFF       = TS_HOUR_OFF      + 2;
  private static final int TS_SEC_OFF       = TS_MIN_OFF       + 2;
  private static final int TS_DOT_OFF       = TS_SEC_OFF       + 2;
  private static final int TS_MICRO_OFF     = TS_DOT_OFF       + 1;
  private static final int TS_PLUSMINUS_OFF = TS_MICRO_OFF     + 6;
  private static final int TS_UTC_OFF       = TS_PLUSMINUS_OFF + 1;



  /**

   * This is the constructor for the MIF table data.

   *

   * @param data

   *           the data.

   */

  public MIFTableData(byte[] data) {

    // Any parse failure, such as a read past the buffer, leaves parseOK false so every getter
    // returns 0, null or "".
    try {

      parseData(data);

    } catch (Exception x) {

      parseOK = false;

    } // end catch (Exception x)

  } // end MIFTableData



  /**

   * This method gets table ID.

   *

   * @return table ID.

   */

  public long getTableID() {

    if (parseOK)

      return tableID;

    else

      return 0;

  } // getTableID



  /**

   * This method gets row count.

   *

   * @return row count.

   */

  public int getRowCount() {

    if (parseOK)

      return rowCount;

    else

      return 0;

  } // getRowCount



  /**

   * This method gets attribute count.

   *

   * @return attribute count.

   */

  public int getAttributeCount() {

    if (parseOK)

      return attribCount;

    else

      return 0;

  } // getAttributeCount



  /**

   * This method gets the attribute type by index.

   *

   * @return the attribute type as an integer.

   */

  public int getAttributeTypeByIndex(int attribIndex) {

    if (parseOK)

      return types[attribIndex];

    else

      return 0;

  } // getAttributeTypeByIndex



  /**

   * This method gets the attribute ID by index.

   *

   * @return the attribute ID as an integer.

   */

  public int getAttributeIDByIndex(int attribIndex) {

    if (parseOK)

      return IDs[attribIndex];
    
    else

      return 0;

  } // getAttributeIDByIndex



  /**

   * This method retrieves the object from the data table by row and index.

   *

   * @param row -

   *           the row object.

   * @param attribIndex -

   *           the index.

   * @return the new object.

   */

  public Object getAttributeByIndex(int row, int attribIndex) {

    if (parseOK)

      return tableData[row][attribIndex];

    else

      return null;

  } // getAttributeByIndex



  /**

   * This method gets the component name.

   *

   * @return componentName - the component name

   */

  public String getComponentName() {

    if (parseOK)

      return componentName;

    else

      return new String("");

  } // getComponentName



  /**

   * This method get the class name.

   *

   * @return className - the class name

   */

  public String getClassName() {

    if (parseOK)

      return className;

    else

      return new String("");

  } // end method getClassName



  /**

   * This method swaps the unicode bytes.

   *

   * @param data -

   *           the data.

   * @param offset -

   *           the offset.

   * @param length -

   *           the length.

   */

  private void swapReversedUnicodeBytes(byte[] data, int offset, int length) {

    // Swaps in place, so the caller's array is changed; an out-of-range request is ignored.
    if (data == null || (offset + length) > data.length) {

      return;

    }

    // An odd length would swap one byte past the range, so lengths are expected to be even.
    for (int i = 0; i < length; i += 2) {

      // swap pairs of bytes

      byte tmp = data[i + offset];

      data[i + offset] = data[i + 1 + offset];

      data[i + 1 + offset] = tmp;

    }

  } // end swapReversedUnicodeBytes



  /**

   * This method parses the data from the MIF into the object array.

   *

   * @param data

   *           the data.

   */

  private void parseData(byte[] data) {

    if (data == null)

      return;

    int size, nameLen, nameOffset, classLen, classOffset, IDOffset, typeOffset,

    valueOffset;

    IntelByteBuffer idata = new IntelByteBuffer(data);



    // Get the size of the data

    size = (int) idata.ReadULONG();

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "size: " + size);



    // Get the table ID

    tableID = idata.ReadULONG();

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "Table ID: " + tableID);



    // Get row, attribute counts

    rowCount = (int) idata.ReadULONG();

    attribCount = (int) idata.ReadULONG();

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "rows: " + rowCount + "  attributes: "

                  + attribCount);

    // Rejects negative or impossible counts before arrays are sized from them; each product is
    // done in long so it cannot wrap.
    if (rowCount < 0 || attribCount < 0

        || rowCount > data.length

        || (long) attribCount * 4 > data.length

        || (long) rowCount * attribCount > data.length)

      return;



    // Get the component name

    nameOffset = (int) idata.ReadULONG();

    nameLen = (int) idata.ReadULONG();

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "name offset: " + nameOffset + "  length: "

                  + nameLen);

    // Offset and length come from the buffer and must be checked before the name bytes are read.
    if (!isInRange(data, nameOffset, nameLen))

      return;



    // Look for NULL characters indicating unicode.

    // Bad assumption.

    if (data[nameOffset] == (byte) 0) {

      swapReversedUnicodeBytes(data, nameOffset, nameLen);

    }

    // Drops a trailing two-byte terminator so it does not end up in the string.
    if (nameLen >= 2

        && data[nameOffset + nameLen - 2] == (byte) 0

        && data[nameOffset + nameLen - 1] == (byte) 0) {

      nameLen = nameLen - 2;

    }

    // The length is in bytes; halving gives the UTF-16 character count, e.g. 10 bytes gives 5
    // characters.
    componentName = new String(idata.ReadUnicodeArray(nameOffset,

                                                      nameLen / 2));

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "Component: [" + componentName + "]");



    // Get the class name

    classOffset = (int) idata.ReadULONG();

    classLen = (int) idata.ReadULONG();

    if (!isInRange(data, classOffset, classLen))

      return;



    // Look for NULL characters indicating unicode.

    // Bad assumption.

    if (data[classOffset] == (byte) 0) {

      swapReversedUnicodeBytes(data, classOffset, classLen);

    }

    if (classLen >= 2

        && data[classOffset + classLen - 2] == (byte) 0

        && data[classOffset + classLen - 1] == (byte) 0) {

      classLen = classLen - 2;

    }

    className = new String(idata.ReadUnicodeArray(classOffset,

                                                  classLen / 2));

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "Class: [" + className + "]");



    // Get the attribute ID offset

    IDOffset = (int) idata.ReadULONG();

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "ID offset: " + IDOffset);



    // Get the attribute type offset

    typeOffset = (int) idata.ReadULONG();

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "type offset: " + typeOffset);



    // Get the attribute value table offset

    valueOffset = (int) idata.ReadULONG();

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "value offset: " + valueOffset);



    // Read the types

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "Reading types");

    // The type and ID arrays are read at typeOffset + 4*i and IDOffset + 4*i, one 4-byte entry per
    // attribute.
    types = new int[attribCount];

    int i;

    for (i = 0; i < attribCount; i++) {

      types[i] = (int) idata.ReadULONG(typeOffset + i * 4);

    }



    // Read the IDs

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debugH(16L, "Reading IDs");

    IDs = new int[attribCount];

    for (i = 0; i < attribCount; i++) {

      IDs[i] = (int) idata.ReadULONG(IDOffset + i * 4);

    }



    // Read the data

    if (TWGRas.isTraceINVENTORY)

      TWGRas.debug(16L, "Reading values");

    tableData = new Object[rowCount][attribCount];

    int offset;

    // Each attribute has a 4-byte pointer at valueOffset + 4*i to its column of rowCount values.
    for (i = 0; i < attribCount; i++) {

      // Any other type code leaves that column null in every row.
      switch (types[i]) {

        case MIF_COUNTER:

        case MIF_GAUGE:

          offset = (int) idata.ReadULONG(valueOffset + i * 4);

          for (int j = 0; j < rowCount; j++) {

            tableData[j][i] = new Integer((int) idata.ReadULONG(offset));

            offset += 4;

          }

          break;

        case MIF_COUNTER64:

        case MIF_INTEGER64:

          offset = (int) idata.ReadULONG(valueOffset + i * 4);

          for (int j = 0; j < rowCount; j++) {

            // The 64-bit value is cast to int, so only its low 32 bits are stored.
            tableData[j][i] = new Integer((int) idata.ReadLong64(offset));

            offset += 8;

          }

          break;

        case MIF_INTEGER:

        case MIF_PR_ENUMNAME:

        case MIF_PR_ENUM:

          offset = (int) idata.ReadULONG(valueOffset + i * 4);

          for (int j = 0; j < rowCount; j++) {

            tableData[j][i] = new Integer(idata.ReadLONG(offset));

            offset += 4;

          } // for (int j=0; j

          break;

        case MIF_OCTETSTRING:

        case MIF_DISPLAYSTRING:

        case MIF_DATE:

          offset = (int) idata.ReadULONG(valueOffset + i * 4);

          for (int j = 0; j < rowCount; j++) {

            nameLen = (int) idata.ReadULONG(offset);

            offset += 4;

            // A string outside the buffer stops parsing with parseOK still false, dropping the
            // whole table.
            if (!isInRange(data, offset, nameLen))

              return;

            boolean truncate = false;

            // Look for NULL characters indicating unicode.

            // Bad assumption.

            if (data[offset] == (byte) 0) {

              swapReversedUnicodeBytes(data, offset, nameLen);

            }



            // The terminator is removed only for reading; truncate restores it so offset moves
            // past the full stored string.
            if (nameLen >= 2 && 

                (data[offset + nameLen - 2] == (byte) 0)

                && (data[offset + nameLen - 1] == (byte) 0)) {

              nameLen = nameLen - 2;

              truncate = true;

            }

            // Type 11 is stored as a formatted GMT date string, not as the raw characters.
            if (types[i] == MIF_DATE) {
	      
	      // read the timestamp characters and convert them
	      // to a time value.
	      char[] dateBuf = idata.ReadUnicodeArray(offset, nameLen / 2); 
	      long timestamp = readTimeBlockFromBuffer(dateBuf, 0);
              // format the timestamp 
	      String sVal = TWGDbDates.toGMTDatetimeString(new Timestamp(timestamp));
	      // Save the formatted timestamp
	      tableData[j][i] = sVal;
            }
            else {
	      // Save the string

              tableData[j][i] = new String(idata.ReadUnicodeArray(offset,

                  nameLen / 2));
	    }

	    if (truncate) {

              nameLen = nameLen + 2;

            }

            // Strings are packed as a 4-byte length followed by that many bytes, so the next row
            // starts right after.
            offset += nameLen;

          }

          break;

      } // end case

    } // end for (i = 0; i < attribCount; i++)

    // Set the flag.

    parseOK = true;

  } // parseData
  
  /**
   * The string must have at least 25 characters; a shorter one throws, which the constructor turns
   * into a failed parse.
   */
  private final static long readTimeBlockFromBuffer(char [] buf, int off) {
    // Year, month and day are required; without them the result is 0 (the epoch). The later fields
    // default to 0.
    if ( !areValidDigits(buf, off+TS_YEAR_OFF, 4) ||
         !areValidDigits(buf, off+TS_MONTH_OFF, 2) ||
         !areValidDigits(buf, off+TS_DAY_OFF, 2) ) {
      return 0;
    }
    int year = 1000*(buf[off+TS_YEAR_OFF] - '0') + 100*(buf[off+TS_YEAR_OFF + 1] - '0') + 
               10*(buf[off+TS_YEAR_OFF + 2] - '0') + (buf[off+TS_YEAR_OFF + 3] - '0');
    int mon = 10*(buf[off+TS_MONTH_OFF] - '0') + (buf[off+TS_MONTH_OFF + 1] - '0');
    int day = 10*(buf[off+TS_DAY_OFF] - '0') + (buf[off+TS_DAY_OFF + 1] - '0');
    int hour = 0;
    if ( areValidDigits(buf, off + TS_HOUR_OFF, 2) ) {
      hour = 10*(buf[off+TS_HOUR_OFF] - '0') + (buf[off+TS_HOUR_OFF + 1] - '0');
    }
    int min = 0;
    if ( areValidDigits(buf, off + TS_MIN_OFF, 2) ) {
      min = 10*(buf[off+TS_MIN_OFF] - '0') + (buf[off+TS_MIN_OFF + 1] - '0');
    }
    int sec = 0;
    if ( areValidDigits(buf, off + TS_SEC_OFF, 2) ) {
      sec = 10*(buf[off+TS_SEC_OFF] - '0') + (buf[off+TS_SEC_OFF + 1] - '0');
    }
    int millis = 0;
    if ( areValidDigits(buf, off + TS_MICRO_OFF, 6) ) {
      millis = 100000*(buf[off+TS_MICRO_OFF] - '0') + 10000*(buf[off+TS_MICRO_OFF + 1] - '0') + 
               1000*(buf[off+TS_MICRO_OFF + 2] - '0') + 100*(buf[off+TS_MICRO_OFF + 3] - '0') +
               10*(buf[off+TS_MICRO_OFF + 4] - '0') + (buf[off+TS_MICRO_OFF + 5] - '0');
    }
    int tzoff = 0;
    if (areValidDigits(buf, off + TS_UTC_OFF, 3)) {
      tzoff = 100*(buf[off+TS_UTC_OFF] - '0') + 10*(buf[off+TS_UTC_OFF + 1] - '0') +
              (buf[off+TS_UTC_OFF + 2] - '0');
    }
    // The sign is read even when the offset digits are invalid; the offset is then 0 and negating
    // changes nothing.
    if (buf[off+TS_PLUSMINUS_OFF] == '-') {
      tzoff = -tzoff;
    }

    //
    // The time translation is done in the GMT (not local) time zone.
    //
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    // Calendar months count from 0, so month 1 is passed as 0.
    c.set(year, mon-1, day, hour, min, sec);
    Date d = c.getTime();
    // The offset is in minutes: "+060" gives 60, taking 3,600,000 ms off the local time to get
    // UTC.
    return d.getTime() + millis / 1000 - 60000L*tzoff;

  }  // end readTimeBlockFromBuffer
  
  
  /**
   * The sum is done in long, so a large offset plus length cannot wrap negative and pass.
   */
  private static boolean isInRange(byte[] data, int offset, int length) {
    return offset >= 0 && length >= 0
        && (long) offset + length <= data.length;
  } // end isInRange


  private static boolean areValidDigits(char [] buf, int start, int len) {
    for (int i = 0; i < len; i++) {
      // Rewrites '*' to '0' inside the caller's buffer, so a wildcard field reads as zeros.
      if (buf[start+i] == '*') {
        // Treat * as 0
        buf[start+i] = '0';
      }
      if (buf[start+i] < '0' || buf[start+i] > '9') {
        return false;
      }
    }
    return true;
  } // end areValidDigits



} // end class MIFTableData
