package com.syrerio.twg.inventory;

import com.syrerio.twg.dmi.DMIAttribute;
import com.syrerio.twg.dmi.DMIAttributeValue;
import com.syrerio.twg.dmi.DMIClassInfo;
import com.syrerio.twg.dmi.DMIComponent;
import com.syrerio.twg.dmi.DMIGroup;
import com.syrerio.twg.dmi.DMIInterface;
import com.syrerio.twg.dmi.DMI_DateString;
import com.syrerio.twg.dmi.DMI_MultiRow;
import com.syrerio.twg.dmi.MIF_Types;
import com.syrerio.twg.dmi.iDMIResponse;
import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.log.TWGRas;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

/****************************************************************************
 * <code>DMIInvGroup</code> represents a DMI class, with all of its attributes.
 * This object also knows how to insert the results into the database.
 **************************************************************************/

public class DMIInvGroup implements iDMIResponse {

  /**
   * Attributes keyed by DMI attribute id; at most one entry per id, so a second attribute with the
   * same id is refused by addAttribute.
   */
  private IntKeyTable dmiAttributes;

  private int moid;
  private String componentName;
  private int componentId;
  private String className; // this is the DMI group name
  private int groupId;      // this is the DMI group id
  /**
   * Counts rows received; instance index i in saveInstance and getDMIAttribute runs
   * 0..numInstances-1, and addDbRows writes exactly this many rows.
   */
  private int numInstances; // how many instances of this class we have found
  private String dbTable;

  private DMIInvCollectorSession session;

  /***********************************************************************
   * Constructs a new DMIInvGroup
   *
   *@param moid The id of the machine being inventoried
   *@param componentName The DMI component name
   *@param className The DMI class name
   *@param dbTable The database table name
   *@param session The collector session
   **********************************************************************/

  public DMIInvGroup( int moid,
                      String componentName,
                      String className,
                      String dbTable,
                      DMIInvCollectorSession session ) {
    this.moid = moid;
    this.componentName = componentName;
    this.className = className;
    this.session = session;
    this.dbTable = dbTable;

    this.dmiAttributes = new IntKeyTable();
    this.componentId = 0;
    this.groupId = 0;
    this.numInstances = 0;
  }

  /***********************************************************************
   * Gets the id of the machine being inventoried
   *
   *@return int machine id
   **********************************************************************/

  public int getMoid() {
    return this.moid;
  }

  /***********************************************************************
   * Gets the DMI component name
   *
   *@return String component name
   **********************************************************************/

  public String getComponentName() {
    return componentName;
  }

  /***********************************************************************
   * Gets the DMI component Id
   *
   *@return int component id
   **********************************************************************/

  public int getComponentId() {
    return componentId;
  }

  /***********************************************************************
   * Sets the DMI component Id
   *
   *@param componentId int component id
   **********************************************************************/

  protected void setComponentId(int componentId ) {
    this.componentId = componentId;
  } 

  /***********************************************************************
   * Gets the DMI class name
   *
   *@return String class name
   **********************************************************************/

  public String getClassName() {
    return className;
  }    

  /***********************************************************************
   * Gets the DMI group Id
   *
   *@return int group Id
   **********************************************************************/

  public int getGroupId() {
    return groupId;
  }

  /***********************************************************************
   * Sets the DMI group Id
   *
   *@param groupId int group id
   **********************************************************************/

  protected void setGroupId( int groupId ) {
    this.groupId = groupId;
  }

  /***********************************************************************
   * Gets the database table name
   *
   *@return String dbTable
   **********************************************************************/

  public String getDbTable() {
    return dbTable;
  }

  /***********************************************************************
   * Add a DMIAttribute for this group
   *
   *@param attribute DMIInvAttribute
   *@return boolean If true, attribute added. If false, attribute not added
   *               because duplicate.
   **********************************************************************/

  public boolean addAttribute( DMIInvAttribute attribute ) {

    // Duplicate ids are rejected rather than replaced, so the first attribute registered for an id
    // wins.
    if ( dmiAttributes.FindObject( attribute.getId() ) != null ) {
      return false;
    }

    dmiAttributes.InsertObject( attribute.getId(), attribute );

    if ( TWGRas.isTraceINVENTORY ) {
      TWGRas.debug( 16L, "DMI moid=" + moid +
                    " attrib=" + attribute.toString() );
    }

    return true;
  }

  /***********************************************************************
   * Queries DMI for all 'groups' or 'classes'. This objects classname
   * will have the 'id' of one of these groups set once the query is
   * complete.
   *
   *@param Caller The DMI interface object
   *@return boolean If true, DMI request successfully queued, false on fail
   **********************************************************************/

  public boolean queryGroups( DMIInterface Caller ) {

    boolean rc = false;

    // Answer arrives asynchronously in DMIListGroup; a true return only means the request was
    // queued.
    rc = Caller.DmiListGroups( this, // Caller for return
                               false,
                               0,
                               true,
                               true,
                               componentId, // Component id
                               0 ); // Group id
    return rc;
  }

  /***********************************************************************
   * Methods needed to implement iDMIResponse
   **********************************************************************/

  /***********************************************************************
   * DMIRegisterReady
   **********************************************************************/

  public void DMIRegisterReady( DMIInterface Caller ) {
  }

  /***********************************************************************
   * DMIListComponent
   **********************************************************************/

  public void DMIListComponent( DMIComponent[] Components,
                                int RC,
                                DMIInterface Caller ) {
  }

  /***********************************************************************
   * DMIListGroup
   **********************************************************************/

  public void DMIListGroup( DMIGroup[] Groups,
                            int RC,
                            DMIInterface Caller ) {

    // See if we have a group name (class) that we are looking for
    if ( Groups != null ) {

      for ( int j = 0; j < Groups.length; j++ ) {
        // Only the first group whose class name matches is taken; groupId stays 0 when none
        // matches.
        if ( className.equals( Groups[j].GetClassName() ) ) {

          groupId = Groups[j].GetID();
          if ( TWGRas.isTraceINVENTORY ) {
            TWGRas.debug( 16L,
                          "DMI moid=" + moid + " Group name=" + className + " id=" +  groupId );
          }
          break;

        }
      }
    }

    // Called even for a null or empty group list so the session always advances past the group
    // query.
    session.getAllGroupsRsp();
  }

  /***********************************************************************
   * DMIListAttribute
   **********************************************************************/

  public void DMIListAttribute( DMIAttribute[] Attributes,
                                int RC,
                                DMIInterface Caller ) {
  }

  /***********************************************************************
   * DMIListLanguage
   **********************************************************************/

  public void DMIListLanguage( String[] Langauges,
                               int RC,
                               DMIInterface Caller ) {
  }

  /***********************************************************************
   * DMIListClasses
   **********************************************************************/

  public void DMIListClasses( DMIClassInfo[] Classes,
                              int RC,
                              DMIInterface Caller ) {
  }

  /***********************************************************************
   * DMIGetResponse
   **********************************************************************/

  // Not used
  public void DMIGetResponse( DMIAttributeValue Value,
                              int Status,
                              DMIInterface Caller ) {
  }

  // DMIGetResponse for multiple values
  public void DMIGetResponse( DMI_MultiRow[] Values,
                              int Status,
                              DMIInterface Caller ) {

    // Successful response with data?
    if ( ( Status == 0 ||
           Status == 1 ||
           Status == 2 ) && ( Values != null &&
           Values.length > 0 ) ) {

      // Only the first multirow is read; each response carries one row of values.
      DMIAttributeValue[] values = Values[0].GetValues();

      for ( int i = 0; i < values.length; i++ ) {

        // Values for ids not registered through addAttribute are dropped.
        DMIInvAttribute attrib = ( DMIInvAttribute ) dmiAttributes.FindObject( values[i].GetID() );
        if ( attrib != null ) {
          // Must run before numInstances is incremented so all values of this row share one
          // instance index.
          attrib.saveInstance( numInstances, values[i] );
        }
      }

      // Table keeps track of how many instances of this row
      numInstances++;

      // Get any other rows?
      if ( Values[0].GetKeyList() != null ) {
        // Request mode 2 asks for the next row after the key list just returned; the same multirow
        // is reused so its key list carries the position.
        Values[0].SetRequestMode( 2 ); // Next row
        // This object is passed again as the callback, so each further row re-enters this method
        // until no key list or a failed send ends the loop.
        if ( !Caller.DmiGetMultiple( this, Values ) ) {
          // if there is a problem, then we can't get
          // any more instances, so go on
          session.getAllAttributesRsp();
        }
      } else {
        // No more rows
        session.getAllAttributesRsp();
      }

    } else {
      // Any other status, or no data, ends collection; every path in this method reports to the
      // session exactly once per row chain.
      session.getAllAttributesRsp();
    }
  }

  /***********************************************************************
   * DMISetResponse
   **********************************************************************/

  public void DMISetResponse( int Status,
                              DMIInterface Caller ) {
  }

  /***********************************************************************
   * DMIError
   **********************************************************************/

  public void DMIError( DMIInterface Caller,
                        int DMIStatus ) {

    if ( TWGRas.isTraceINVENTORY ) {
      TWGRas.debug( 16L, "DMIInvGroup DMIError moid=" + moid );
    }
  }

  /***********************************************************************
   * Get all the attribute values for this group.
   * This method will sent out a call with the
   * request for all of the attribute values. This method will automatically
   * get all of the instance data for the attributes as well.
   *
   *@return boolean false if the request could not be sent.
   ***********************************************************************/

  public boolean getAttributeValues() {

    boolean rc = false;

    // Array size equals the attribute count, so the enumeration below fills every slot exactly
    // once.
    DMIAttributeValue[] attribs = new DMIAttributeValue[dmiAttributes.Count()];

    int i = 0;
    Enumeration e = dmiAttributes.GetObjects();
    while ( e.hasMoreElements() ) {

      DMIInvAttribute attrib = ( DMIInvAttribute ) e.nextElement();

      // Only the id is filled in; the value is left null because this is a request for the value.
      attribs[i] = new DMIAttributeValue( attrib.getId(),
                                          (byte) 0,
                                          null );
      i++;
    }

    // Create a multirow
    DMI_MultiRow[] multiRow = new DMI_MultiRow[1];
    // One multirow covering all attributes of this group, addressed by componentId and groupId, so
    // both must be set before this call.
    multiRow[0] = new DMI_MultiRow( componentId, groupId, null, 1, null, attribs );

    rc = session.dmiInterface.DmiGetMultiple( this, multiRow );

    return rc;
  }

  /*------------------------------------------------------------------
    Functions to support adding for rows to a database command
    ------------------------------------------------------------------
  */


  /***********************************************************************
   * Add one or more rows to the db command based on data collected
   * from the query.
   *
   *@param dbCmd The db command to add the row
   ***********************************************************************/

  public void addDbRows( TWGDbReplaceManagedObjCmd dbCmd ) {

    /* For every instance collected for this group, create a db row */
    for ( int i = 0; i < numInstances; i++ ) {

      // One row per collected instance; an attribute with no value for instance i simply leaves
      // its column out.
      TWGDbStoreRow row = new TWGDbStoreRow( dbTable );

      // Every row is tied to the inventoried machine.
      row.addColumnValue( "MANAGED_OBJ_ID", moid );

      // Process all the attributes to add to the row
      Enumeration e = dmiAttributes.GetObjects();
      while ( e.hasMoreElements() ) {

        DMIInvAttribute attrib = ( DMIInvAttribute ) e.nextElement();

        DMIAttributeValue dmiAttrib = attrib.getDMIAttribute( i );

        if ( dmiAttrib != null ) {

          switch ( dmiAttrib.GetType() ) {

            // Integer values, Need to apply scale and adjust
            case MIF_Types.MIF_COUNTER:
            case MIF_Types.MIF_GAUGE:
            case MIF_Types.MIF_INTEGER:
              {
                Integer iVal = (Integer) dmiAttrib.GetValue();
                // Scale is applied before adjust, so the result is value*scale then adjusted;
                // swapping the order changes the stored number.
                iVal = attrib.applyScaleByToInteger( iVal );
                iVal = attrib.applyAdjustByToInteger( iVal );
                row.addColumnValue( attrib.getDbColumn(),
                                    iVal.intValue() );
              }
            break;

            // Long Integer values, Need to apply scale and adjust
            case MIF_Types.MIF_COUNTER64:
            case MIF_Types.MIF_INTEGER64:
              {
                Long lVal = (Long) dmiAttrib.GetValue();
                lVal = attrib.applyScaleByToLong( lVal );
                lVal = attrib.applyAdjustByToLong( lVal );
                // The long value is narrowed with intValue(), so anything outside the int range
                // wraps.
                row.addColumnValue( attrib.getDbColumn(),
                                    lVal.intValue() );
              }
            break;

            // String values
            case MIF_Types.MIF_OCTETSTRING:
            case MIF_Types.MIF_DISPLAYSTRING:
              row.addColumnValue( attrib.getDbColumn(),
                                  dmiAttrib.GetValueAsString() );
            break;

            // DMI date/time values
            case MIF_Types.MIF_DATE:
              {
                // Date values go through DMIDatetimeToTimestamp; a malformed date yields 0, which
                // is stored as the epoch.
                DMI_DateString d = (DMI_DateString) dmiAttrib.GetValue();

                String sVal = TWGDbDates.toGMTDatetimeString( new Timestamp(
                  DMIInvGroup.DMIDatetimeToTimestamp( d.GetData() ) ) );

                row.addColumnValue( attrib.getDbColumn(), sVal );
              }
            break;

            // Unlisted types are stored as their string form.
            default:
              row.addColumnValue( attrib.getDbColumn(),
                                  dmiAttrib.GetValueAsString() );
            break;

          }
        }
      }
      dbCmd.addRow( row );
    }
  }

  /***********************************************************************
   * Converts a DMI Date/Time field to a timestamp.
   *
   *@param dateTimeValue byte array from the DMI server for a Date/Time field.
   *       This is a 28 character byte array consisting of the format
   *       CCYYMMDDHHMMSS.mmmmmm(+/-)UTC.  The last three bytes of this
   *       byte array, UTC, are the number of minutes offset from GMT
   * @returns long value which is the GMT time represented by the DMI date.
   **********************************************************************/

  public static long DMIDatetimeToTimestamp( byte[] dateTimeValue ) {

    long timestamp = 0;

    // Anything other than exactly 28 bytes, or null, gives 0 instead of an exception.
    if ( ( dateTimeValue == null ) || ( dateTimeValue.length != 28 ) ) {
      return timestamp;
    }

    timestamp = readTimeBlockFromBuffer( dateTimeValue, 0 );
    return timestamp;
  }

  /***********************************************************************
   * Parses a 28 character byte array (PRIVATE INTERNAL)
   *
   *@param buf DMI buffer being used to populate java timestamp
   *@param off Offset of where to start parsing
   *@returns long value which is the GMT time represented by the DMI date.
   **********************************************************************/
  private static final long readTimeBlockFromBuffer( byte[] buf, int off ) {

    // Year, month and day are required; if any holds a non-digit the whole value is 0. Later
    // fields fall back to 0 when not digits.
    if ( !areValidDigits( buf, off + TS_YEAR_OFF, 4 ) ||
        !areValidDigits( buf, off + TS_MONTH_OFF, 2 ) ||
        !areValidDigits( buf, off + TS_DAY_OFF, 2 ) ) {

      return 0;
    }

    final int zero = (int) '0';
    final byte star = (byte) '*';

    int year = 1000 * ( buf[off + TS_YEAR_OFF] - zero ) +
        100 * ( buf[off + TS_YEAR_OFF + 1] - zero ) +
        10 * ( buf[off + TS_YEAR_OFF + 2] - zero ) +
        ( buf[off + TS_YEAR_OFF + 3] - zero );

    int mon = 10 * ( buf[off + TS_MONTH_OFF] - zero ) +
        ( buf[off + TS_MONTH_OFF + 1] - zero );

    int day = 10 * ( buf[off + TS_DAY_OFF] - zero ) +
        ( buf[off + TS_DAY_OFF + 1] - zero );

    int hour = 0;
    if ( areValidDigits( buf, off + TS_HOUR_OFF, 2 ) ) {
      hour = 10 * ( buf[off + TS_HOUR_OFF] - zero ) +
          ( buf[off + TS_HOUR_OFF + 1] - zero );
    }

    int min = 0;
    if ( areValidDigits( buf, off + TS_MIN_OFF, 2 ) ) {
      min = 10 * ( buf[off + TS_MIN_OFF] - zero ) +
          ( buf[off + TS_MIN_OFF + 1] - zero );
    }

    int sec = 0;
    if ( areValidDigits( buf, off + TS_SEC_OFF, 2 ) ) {
      sec = 10 * ( buf[off + TS_SEC_OFF] - zero ) +
          ( buf[off + TS_SEC_OFF + 1] - zero );
    }

    // six digit microsecond field
    int millis = 0;
    if ( areValidDigits( buf, off + TS_MICRO_OFF, 6 ) ) {
      millis = 100000 * ( buf[off + TS_MICRO_OFF] - zero ) +
          10000 * ( buf[off + TS_MICRO_OFF + 1] - zero ) +
          1000 * ( buf[off + TS_MICRO_OFF + 2] - zero ) +
          100 * ( buf[off + TS_MICRO_OFF + 3] - zero ) +
          10 * ( buf[off + TS_MICRO_OFF + 4] - zero ) +
          ( buf[off + TS_MICRO_OFF + 5] - zero );
      // Microseconds are cut to milliseconds, e.g. 123456 gives 123.
      millis = millis / 1000;
    }

    int tzoff = 0;
    // Offset is in minutes; e.g. "-300" gives tzoff -300.
    if ( areValidDigits( buf, off + TS_UTC_OFF, 3 ) ) {
      tzoff = 100 * ( buf[off + TS_UTC_OFF] - zero ) +
          10 * ( buf[off + TS_UTC_OFF + 1] - zero ) +
          ( buf[off + TS_UTC_OFF + 2] - zero );
    }

    // Any byte other than '-' at the sign position is taken as positive.
    if ( buf[off + TS_PLUSMINUS_OFF] == '-' ) {
      tzoff = -tzoff;
    }

    // Fields are read as GMT and the offset is subtracted after, e.g. 12:00 with +060 gives 11:00
    // GMT.
    Calendar c = Calendar.getInstance( TimeZone.getTimeZone( "GMT" ) );
    c.set( year, mon - 1, day, hour, min, sec );
    // Calendar.getInstance keeps the current milliseconds unless cleared; millis are added
    // separately below.
    c.set( Calendar.MILLISECOND, 0 );
    Date d = c.getTime();
    // 60000 ms per minute of offset.
    return d.getTime() + (long) millis - (long) ( 60000 * tzoff );
  }

  private final static int TS_YEAR_OFF = 0;
  private final static int TS_MONTH_OFF = 4;
  private final static int TS_DAY_OFF = 6;
  private final static int TS_HOUR_OFF = 8;
  private final static int TS_MIN_OFF = 10;
  private final static int TS_SEC_OFF = 12;
  /**
   * The dot at this offset is never checked.
   */
  private final static int TS_DOT_OFF = 14;
  private final static int TS_MICRO_OFF = 15;
  private final static int TS_PLUSMINUS_OFF = 21;
  private final static int TS_UTC_OFF = 22;

  public final static int TS_LENGTH = 28;

  /**
   * Verifies that we only have digits (PRIVATE INTERNAL)
   **/
  private static boolean areValidDigits( byte[] buf, int start, int len ) {
    // Caller must ensure start+len is within buf; here the 28-byte length check guarantees that.
    for ( int i = 0; i < len; ++i ) {
      if ( ( buf[start + i] < (byte) '0' ) || ( buf[start + i] > (byte) '9' ) ) {
        return false;
      }
    }
    return true;
  }
}
