/*
 * Turns gathered operating-system inventory rows into database rows for one managed object.
 * processGatheredData picks the tic table for the last table element listed in the collector
 * properties. For each row it decodes a binary version structure through the inner OSInfoStruct,
 * maps its major and minor version, platform, product type and suite bits to name, type, version,
 * revision and variant strings, and adds the row's product id, install date and registration
 * attributes. All rows go into one TWGDbReplaceManagedObjCmd for the object id, which is handed to
 * the collector once, after the loop. The init and term methods only trace and return 0, and the
 * handler keeps no instance state between calls.
 */
package com.syrerio.twg.inventory;

import com.syrerio.tic.TicTable;
import com.syrerio.tic.TicTableAttrib;
import com.syrerio.tic.TicTableRow;
import com.syrerio.tic.tic_data_type_value;
import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * A collector handler whose instances hold no fields of their own, so every value lives in locals
 * of processGatheredData and in the OSInfoStruct built per row.
 */
public class TWGInvTicOperatingSystemHandlerV3 extends TWGInvTicCollectorHandler

{



     /**
      * Attribute ids passed to TicTableRow.getAttrib to fetch a column of a gathered row;
      * processGatheredData looks up the info structure, product id, install date, registered
      * organization and registered owner by these ids.
      */
     public final static int TIC_ATTRIB_OPER_SYS_NAME         = 1;
     public final static int TIC_ATTRIB_OPER_SYS_TYPE         = 2;
     public final static int TIC_ATTRIB_OPER_SYS_MAJOR_VERSION= 3;
     public final static int TIC_ATTRIB_OPER_SYS_MINOR_VERSION= 4;
     public final static int TIC_ATTRIB_OPER_SYS_SUB_VERSION  = 5;
     public final static int TIC_ATTRIB_OPER_SYS_INSTALL_DATE = 6;
     public final static int TIC_ATTRIB_OPER_SYS_REG_ORG      = 7;
     public final static int TIC_ATTRIB_OPER_SYS_REG_OWNER    = 8;
     public final static int TIC_ATTRIB_OPER_SYS_PRODUCT_ID   = 9;
     public final static int TIC_ATTRIB_OPER_SYS_INFOSTRUCT   =13;

     /**
      * Single-bit flags tested against the suite mask with (mask & flag) == flag, so each test is
      * true whenever that bit is set, whatever other bits are present.
      */
     public final static int VER_SUITE_SMALLBUSINESS =1;
     public final static int VER_SUITE_ENTERPRISE =2;
     public final static int VER_SUITE_BACKOFFICE =4;
     public final static int VER_SUITE_COMMUNICATIONS =8;
     public final static int VER_SUITE_TERMINAL =16;
     public final static int VER_SUITE_SMALLBUSINESS_RESTRICTED =32;
     public final static int VER_SUITE_EMBEDDEDNT =64;
     public final static int VER_SUITE_DATACENTER =128;
     public final static int VER_SUITE_SINGLEUSERTS =256;
     public final static int VER_SUITE_PERSONAL =512;
     public final static int VER_SUITE_BLADE =1024;
     public final static int VER_SUITE_EMBEDDED_RESTRICTED =2048;

     /**
      * Product type values, but they are tested with a bitwise AND, so VER_NT_SERVER (3) only
      * matches when both low bits are set, while VER_NT_DOMAIN_CONTROLLER (2) matches any type
      * with bit 2 set.
      */
     public final static int VER_NT_WORKSTATION =1;
     public final static int VER_NT_DOMAIN_CONTROLLER =2;
     public final static int VER_NT_SERVER =3;


     /**
      * Platform ids; only VER_PLATFORM_WIN32_WINDOWS is tested, as (platform & 1) == 1, so
      * platform 1 counts as the 9x family and platform 2 (2 & 1 = 0) falls to the NT branches.
      */
     public final static int VER_PLATFORM_WIN32s =0;
     public final static int VER_PLATFORM_WIN32_WINDOWS =1;
     public final static int VER_PLATFORM_WIN32_NT =2;






    /**
     * Allocates nothing and reads none of its arguments; it only emits a trace line when inventory
     * tracing is on and reports success with 0.
     */
    public int initInvCollectorHandler (

				TWGInvTicCollectorProperties  invpfile,

				TWGInvTicTableHandler         tictables,

				int                           objId,

				TWGInvTicCollector            collector )

				throws TWGInvTicCollectorException

	{

                if ( TWGRas.isTraceINVENTORY)

                     TWGRas.debug (16L, "Initializing the Tic Operating System V3 Handler.");



		return(0);

	}



    /**
     * Mirrors initInvCollectorHandler: there is nothing to release, so it only traces and returns
     * 0.
     */
    public int termInvCollectorHandler () throws TWGInvTicCollectorException

	{

                if ( TWGRas.isTraceINVENTORY)

                     TWGRas.debug (16L, "Terminating the Tic Operating System V3 Handler");



		return(0);

	}



    /**
     * Reads one tic table, builds one TWG_OPERATING_SYSTEM store row per non-null tic row, and
     * sends them all in a single command; it returns 0 on every path, including when the table is
     * missing or has no rows.
     */
    public int processGatheredData ( TWGInvTicCollectorProperties  invpfile,

				     TWGInvTicTableHandler         tictables,

				     int                           objId,

				     TWGInvTicCollector            collector)

				    throws TWGInvTicCollectorException

	{



                // These per-row values are reset at the top of every loop pass, so nothing carries
                // over from one tic row to the next.
                TWGDbStoreRow   row = null;

                String          osName = null;

                String          osType = null;

                String          osVersion = null;

                String          osRevision = null;

                String          osSuite = null;

                String          osDateString = null;

                String          productID = null;

                String          regOwner = null;

                String          regOrganization = null;



                int osMajorVersion,osMinorVersion;

                int        numrows;

		int        rowCount;

                TicTable   temptable = null;

                TicTableRow tempTicRow = null;

                tic_data_type_value tdtv = null;

                TicTableAttrib      tempTicAttrib = null;





                if ( TWGRas.isTraceINVENTORY)

                     TWGRas.debug (16L, "Processing Tic Operating System Handler V3");





                /*---------------------------------------------------------*/

                /* Walk the table elements of the inventory file and find  */

                /* the tic table which corresponds to the last one.        */

                /*---------------------------------------------------------*/



                Enumeration tableelements = invpfile.GetTableElements();

		// Stays null if the properties list no table elements; otherwise it ends up holding the
		// last element.
		String      tablestr = null;



		// The loop body is the single assignment below, so it only walks to the end and keeps the
		// final table name.
		while (tableelements.hasMoreElements())



                      tablestr = (String)tableelements.nextElement();



                // The second key is the table id and version the properties file gives for that
                // last table name.
                temptable = tictables.GetTicTable

				      ( new Long(4L),

						     invpfile.GetTableIDVer(tablestr));





                /*----------------------------------------------------------*/

                /* If the tic table is null, there is nothing to process.   */

                /*----------------------------------------------------------*/



                if  (temptable == null )

                    return 0;





                /*------------------------------------------------------*/

                /* Find out how many rows there are for the table.      */

                /*------------------------------------------------------*/



		numrows = temptable.getNumRows();



                // Row count drives the loop below; with zero rows nothing is added and nothing is
                // sent.
                if ( TWGRas.isTraceINVENTORY)



                     TWGRas.debugH (16L, "Number of rows to process : " + numrows);





                /*---------------------------------------------------------*/

                /* Process the rows of data - extract the column values    */

                /* from the tic attributes for corresponding table names   */

                /* and column names.                                       */

                /*---------------------------------------------------------*/



                TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd (objId);

                // Target database table; the column names passed to addColumnValue below belong to
                // it.
                String      tableName = "TWG_OPERATING_SYSTEM";





                /*------------------------------------------------*/

                /* Generate insert for each row                   */

                /*------------------------------------------------*/



		for (rowCount=0; rowCount<numrows; rowCount++)

		{

                        // A fresh store row per tic row, so every row gets its own MANAGED_OBJ_ID
                        // and column set.
                        row   = new TWGDbStoreRow (tableName);

			row.addColumnValue ( "MANAGED_OBJ_ID", objId);

                        // Name, type, version and revision start as empty strings rather than
                        // null, so their columns are written even when no info structure is
                        // present. A non-null osName after the loop is also what triggers the
                        // final send.
                        osName = "";

                        osType = "";

                        osMajorVersion = 0;

                        osMinorVersion = 0;

                        osVersion = "";

                        osRevision = "";

                        // Suite, product id, install date and registration values start as null,
                        // and a null value leaves its column out of the row.
                        osSuite = null;

                        productID = null;

                        osDateString = null;

                        regOwner = null;

                        regOrganization = null;



                        if ( TWGRas.isTraceINVENTORY)



                             TWGRas.debugH (16L, "Process row " + rowCount);



                        // A null row is skipped entirely: no OP_SYS_INDEX is set and, because
                        // addRow sits inside this check, no database row is produced for it.
                        tempTicRow = temptable.getRow(rowCount);



                        if ( tempTicRow != null )

                        {



                            // The index is 1-based: the first tic row (rowCount 0) is stored as
                            // OP_SYS_INDEX 1.
                            row.addColumnValue ( "OP_SYS_INDEX", rowCount+1);



                            // Without the info structure attribute the row keeps empty strings and
                            // zero versions, and the product id, install date and registration
                            // attributes are not read, since those lookups sit inside this block.
                            tempTicAttrib = tempTicRow.getAttrib( TIC_ATTRIB_OPER_SYS_INFOSTRUCT );





                            if ( tempTicAttrib != null )

                            {

                                  // The info structure arrives as an octet value, and its raw
                                  // bytes are parsed positionally by OSInfoStruct.
                                  tdtv = (tic_data_type_value) tempTicAttrib.getValue();



                                  byte [] tableData = tdtv.octetValue ();



                                OSInfoStruct osi = new OSInfoStruct( tableData );

                                // The mask is a short, so it is sign-extended when ANDed with the
                                // int flags; that only affects bits above 15, and every flag
                                // tested here is 2048 or lower.
                                short suitenum= osi.getwSuiteMask();

                                byte wproducttype = osi.getwProductType();



                             // Name and variant are chosen from major then minor version;
                             // combinations not matched below leave osName as the empty string and
                             // osSuite null.
                             switch (osi.getdwMajorVersion()) {



                                  // Major 3 covers minor 0 and 51; any other minor leaves the name
                                  // empty.
                                  case  3:



                                      switch (osi.getdwMinorVersion()) {



                                          case  0:



                                                osName = ( new String( "WINNT" ) );

                                             // Example: product type 3 gives 3 & 3 = 3 and type 2
                                             // gives 2 & 2 = 2, both server; type 1 gives 1 & 3 =
                                             // 1 and 1 & 2 = 0, so it falls through to the
                                             // workstation test.
                                             if ( ( (wproducttype & VER_NT_SERVER ) == VER_NT_SERVER ) ||

                                                 ( (wproducttype & VER_NT_DOMAIN_CONTROLLER) == VER_NT_DOMAIN_CONTROLLER ))

                                                             {

                                                  // found the server versions

                                                               osSuite = ( new String( "STANDARD" ) );

                                                               // The suite checks run in order and a later match
                                                               // overwrites an earlier one, so a mask of 18
                                                               // (terminal 16 plus enterprise 2) ends as EE.
                                                               if ( (suitenum & this.VER_SUITE_TERMINAL ) == this.VER_SUITE_TERMINAL )

                                                                       osSuite = ( new String( "TERMSERV" ) );



                                                               if ( (suitenum & this.VER_SUITE_ENTERPRISE ) == this.VER_SUITE_ENTERPRISE )

                                                                       osSuite = ( new String( "EE" ) );





                                                             }



                                                             else if ( (wproducttype & VER_NT_WORKSTATION) == VER_NT_WORKSTATION )

                                                                   osSuite = ( new String( "WORKSTAT" ) );



                                                             break;



                                          // Minor 51 sets only the name; no variant is derived for
                                          // it.
                                          case  51:



                                                             osName = ( new String( "WINNT" ) );



                                                            break;



                                          // Unlisted minors under major 3 keep the empty name and
                                          // no variant.
                                          default:



                                                            break;







                                      }

                                      break;

                                  // Major 4 separates the 9x family from NT by platform id, and 9x
                                  // releases by minor version.
                                  case  4:



                                      switch (osi.getdwMinorVersion()) {



                                           case  0:



                                                // Example: platform 1 gives 1 & 1 = 1, so WIN95;
                                                // platform 2 gives 2 & 1 = 0, so the NT branch with
                                                // its server or workstation variant.
                                                if ( (osi.getdwPlatformID() & this.VER_PLATFORM_WIN32_WINDOWS) == this.VER_PLATFORM_WIN32_WINDOWS )



                                                                 osName = ( new String( "WIN95" ) );



                                                else

                                                        {

                                                        osName = ( new String( "WINNT" ) );



                                    // Same server test and overwrite order as the major 3 case:
                                    // STANDARD, then TERMSERV, then EE, with the last matching bit
                                    // winning.
                                    if ( ( (wproducttype & VER_NT_SERVER ) == VER_NT_SERVER ) ||

                                        ( (wproducttype & VER_NT_DOMAIN_CONTROLLER) == VER_NT_DOMAIN_CONTROLLER ))

                                                             {

                                                  // found the server versions

                                                               osSuite = ( new String( "STANDARD" ) );

                                                               if ( (suitenum & this.VER_SUITE_TERMINAL ) == this.VER_SUITE_TERMINAL )

                                                                       osSuite = ( new String( "TERMSERV" ) );



                                                               if ( (suitenum & this.VER_SUITE_ENTERPRISE ) == this.VER_SUITE_ENTERPRISE )

                                                                       osSuite = ( new String( "EE" ) );





                                                             }



                                                             else if ( (wproducttype & VER_NT_WORKSTATION) == VER_NT_WORKSTATION )

                                                                   osSuite = ( new String( "WORKSTAT" ) );

                                                        }



                                                             break;



                                           // Minor 10 and 90 set a name only and never set a
                                           // variant.
                                           case  10:



                                                             osName = ( new String( "WIN98" ) );

                                                             break;



                                           case  90:



                                                             osName = ( new String( "WINME" ) );

                                                             break;



                                           // Any other major 4 minor is reported as WIN95
                                           // regardless of platform.
                                           default:



                                                             osName = ( new String( "WIN95" ) );

                                                          break;







                                      }

                                              break;



                                  // Major 5 has separate naming for minors 0, 1 and 2; other
                                  // minors leave the name empty.
                                  case  5:



                                      switch (osi.getdwMinorVersion()) {



                                          case  0:



                                                       osName = (new String("WIN2000"));

                                    // Checks run SERVER, then DATACENT, then ADVANCED, and later
                                    // matches overwrite: mask 130 (datacenter 128 plus enterprise
                                    // 2) ends as ADVANCED.
                                    if ( ( (wproducttype & VER_NT_SERVER ) == VER_NT_SERVER ) ||

                                        ( (wproducttype & VER_NT_DOMAIN_CONTROLLER) == VER_NT_DOMAIN_CONTROLLER ))

                                                             {

                                                  // found the server versions

                                                               osSuite = ( new String( "SERVER" ) );

                                                               if ( (suitenum & this.VER_SUITE_DATACENTER ) == this.VER_SUITE_DATACENTER )

                                                                       osSuite = ( new String( "DATACENT" ) );



                                                               if ( (suitenum & this.VER_SUITE_ENTERPRISE ) == this.VER_SUITE_ENTERPRISE )

                                                                       osSuite = ( new String( "ADVANCED" ) );





                                                             }



                                                             else if ( (wproducttype & VER_NT_WORKSTATION) == VER_NT_WORKSTATION )

                                                             {

                                                                   // Workstation product type maps to PROF; a type
                                                                   // matching neither test leaves the variant null.
                                                                   osSuite = ( new String( "PROF" ) );

                                                             }









                                                             break;



                                         case  1:



                                                       osName = (new String("WINXP"));



                                                       // Only the personal suite bit (512) is consulted
                                                       // here; product type is ignored, so every other mask
                                                       // gives PROF.
                                                       if ( ( suitenum & this.VER_SUITE_PERSONAL ) == this.VER_SUITE_PERSONAL)

                                                         osSuite = ( new String( "HOME" ) );

                                                       else

                                                         osSuite = ( new String( "PROF" ) );



                                                       break;



                                         case  2:





                                 // For minor 2 the product type also decides the name: server
                                 // types give WIN2003, anything else is named WINXP with variant
                                 // PROF.
                                 if ( ( (wproducttype & VER_NT_SERVER ) == VER_NT_SERVER ) ||

                                        ( (wproducttype & VER_NT_DOMAIN_CONTROLLER) == VER_NT_DOMAIN_CONTROLLER ))

                                                             {

                                                  // found the server versions

                                                               osName = ( new String( "WIN2003" ) );

                                                               osSuite = ( new String( "STANDARD" ) );

                                                       // Overwrite order is SDATACEED (128), WEB (1024), EE
                                                       // (2): mask 1152 (128 plus 1024) ends as WEB, and
                                                       // adding bit 2 ends as EE.
                                                       if ( ( suitenum & this.VER_SUITE_DATACENTER) == this.VER_SUITE_DATACENTER )

                                                              osSuite = ( new String( "SDATACEED" ));



                                                       if ( ( suitenum & this.VER_SUITE_BLADE ) == this.VER_SUITE_BLADE )

                                                              osSuite = ( new String( "WEB" ));



                                                       if ( (suitenum & this.VER_SUITE_ENTERPRISE ) == this.VER_SUITE_ENTERPRISE )

                                                              osSuite = ( new String( "EE" ) );





                                                             }



                                                             else

                                                              {

                                                              osName = ( new String( "WINXP" ) );

                                                              osSuite = ( new String( "PROF" ) );

                                                              }

                                                             break;



                                          // Unlisted major 5 minors leave the name empty and no
                                          // variant.
                                          default:

                                                            break;







                                      }

                                      break;



                                      // This message is written without checking the trace flag,
                                      // so it appears whenever debug output at this level is
                                      // enabled.
                                      default:



                                           TWGRas.debug (16L, "This is an unrecognized operating system");





                                                                  break;







                             }



                             // Only major 4 can yield WINDOWS_9X, and then only when platform bit
                             // 1 is set. Every other major, including unrecognized ones, is typed
                             // WINDOWS_NT even though its name may be empty.
                             if (osi.getdwMajorVersion() != 4)

                                    osType = new String ("WINDOWS_NT");

                                else



                                      if ( (osi.getdwPlatformID() & this.VER_PLATFORM_WIN32_WINDOWS) == this.VER_PLATFORM_WIN32_WINDOWS)

                                    osType = new String ("WINDOWS_9X");

                                else

                                            osType = new String ("WINDOWS_NT");







                                    // Version text is major dot minor, e.g. 5 and 1 give "5.1".
                                    osVersion = new String (osi.getdwMajorVersion() + "." +

                                                osi.getdwMinorVersion());



                                      // The service pack text decides the revision format: build
                                      // 2600 with "Service Pack 2" gives "2600, Service Pack 2",
                                      // while a null or all-blank string gives just "2600".
                                      String csdstr = osi.getszCSDVersion();

                                    if (csdstr == null || csdstr.trim().length() == 0)

                                            osRevision = new String (new Integer(osi.getdwBuildNumber()).toString());

                                    else

                                            osRevision = new String (osi.getdwBuildNumber() +

                                                             ", " + csdstr);



                          // The product id and the registration values are stored via the value's
                          // toString, not a typed accessor.
                          tempTicAttrib = tempTicRow.getAttrib( TIC_ATTRIB_OPER_SYS_PRODUCT_ID);

                                  if (tempTicAttrib != null)

                                  {

                                      tdtv = (tic_data_type_value) tempTicAttrib.getValue();

                                      productID = tdtv.toString();

                                  }



                          // Copied into the ints written as OP_SYS_MAJ_VER and OP_SYS_MIN_VER;
                          // without an info structure both stay 0.
                          osMajorVersion = osi.getdwMajorVersion();

                                  osMinorVersion = osi.getdwMinorVersion();



                          tempTicAttrib = tempTicRow.getAttrib( TIC_ATTRIB_OPER_SYS_INSTALL_DATE);

                                  if (tempTicAttrib != null)

                                  {

                                      tdtv = (tic_data_type_value) tempTicAttrib.getValue();

                                      // The install date is converted to a GMT date string before
                                      // storing, so it is written as text.
                                      osDateString = TWGDbDates.toGMTDateString(tdtv.dateValue());

                                  }



                          // Registered organization and owner follow the same pattern: read only
                          // if the attribute exists, else the column is omitted.
                          tempTicAttrib = tempTicRow.getAttrib ( TIC_ATTRIB_OPER_SYS_REG_ORG);

                                  if (tempTicAttrib != null)

                                  {

                                    tdtv = (tic_data_type_value) tempTicAttrib.getValue();

                                    regOrganization = tdtv.toString();

                                  }



                          tempTicAttrib = tempTicRow.getAttrib ( TIC_ATTRIB_OPER_SYS_REG_OWNER);

                                  if (tempTicAttrib != null)

                                  {

                                    tdtv = (tic_data_type_value) tempTicAttrib.getValue();

                                    regOwner = tdtv.toString();

                                  }

                            }



                          // By this point name, type, version and revision always hold at least an
                          // empty string, so these four columns are always written.
                          if ( osName != null )

                               row.addColumnValue ( "OP_SYS_NAME", osName);

                          if ( osType != null )

                               row.addColumnValue ( "OP_SYS_TYPE", osType);

                          if ( osVersion != null )

                                   row.addColumnValue ( "OP_SYS_VERSION", osVersion);

                          if ( osRevision != null )

                                  row.addColumnValue ( "OP_SYS_REVISION", osRevision);



                           // Major and minor versions are written unconditionally, as 0 when no
                           // info structure was decoded.
                           row.addColumnValue ( "OP_SYS_MAJ_VER", osMajorVersion);

                           row.addColumnValue ( "OP_SYS_MIN_VER", osMinorVersion);



                          // The remaining columns appear only when the matching attribute or
                          // variant was found for this row.
                          if ( osDateString != null )

                                    row.addColumnValue ( "OP_SYS_INS_DATE", osDateString);

                          if (productID != null)

                              row.addColumnValue ( "OP_SYS_PRODUCT_ID", productID);

                          if (regOwner != null)

                              row.addColumnValue ( "OP_SYS_REG_OWN", regOwner);

                          if (regOrganization != null)

                              row.addColumnValue ( "OP_SYS_REG_ORG", regOrganization);

                          if (osSuite != null)

                              row.addColumnValue ( "OP_SYS_VARIANT", osSuite);



                          // All rows share one command object, so the database receives every
                          // operating system row of this object in a single send.
                          dbCmd.addRow(row);



                        }



		}



                // Traces only; the actual send below depends on osName.
                if ( TWGRas.isTraceINVENTORY)



                     TWGRas.debug (16L, "Sending the data of "+ tableName +" to the database.");





                // osName is null only if the loop never ran, because each pass sets it to at least
                // an empty string. So the command is sent whenever numrows is above zero, even if
                // every tic row was null and the command holds no rows.
                if ( osName != null )



                     collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);



		// Problems found in the data are not reported through the return value; it is 0 on all
		// paths.
		return(0);

	}

   /**
    * Holds one decoded operating system version record; it is parsed once in the constructor and
    * then read through getters only.
    */
   class OSInfoStruct {

          /**
           * Fields are filled in the order below, which must match the byte layout of the gathered
           * structure.
           */
          int infoSize;

          int dwMajorVersion;

          int dwMinorVersion;

          int dwBuildNumber;

          int dwPlatformID;

          String szCSDVersion;
          short wServicePackMajor;
          short wServicePackMinor;
          short wSuiteMask;

          byte wProductType;


          /**
           * The buffer is consumed strictly in sequence; reordering any read would shift every
           * later field.
           */
          OSInfoStruct(byte[] osinfo)

         {

        // IntelByteBuffer is used so multi-byte fields are read in Intel byte order.
        IntelByteBuffer osinfobb = new IntelByteBuffer (osinfo);



            // Five consecutive LONG reads: structure size, major, minor, build and platform id.
            infoSize = osinfobb.ReadLONG();

            dwMajorVersion = osinfobb.ReadLONG();

            dwMinorVersion = osinfobb.ReadLONG();

            dwBuildNumber = osinfobb.ReadLONG();

            dwPlatformID = osinfobb.ReadLONG();

            // The next read skips 127 minus the string length, e.g. 113 bytes for a 14-character
            // string; with the text and one terminator byte that spans a 128-byte field, placing
            // the service pack fields at a fixed position.
            szCSDVersion = osinfobb.ReadASCIIZ();



            // skip the rest of the fixed-size CSD version field
            osinfobb.StepOffset(127 - szCSDVersion.length());



            // Service pack numbers and the suite mask are SHORT reads, followed by a single CHAR
            // for the product type.
            wServicePackMajor = osinfobb.ReadSHORT();

            wServicePackMinor = osinfobb.ReadSHORT();

            wSuiteMask = osinfobb.ReadSHORT();

            // The product type is one byte; processGatheredData widens it to int for its bitwise
            // tests.
            wProductType = osinfobb.ReadCHAR();
         // The decoded fields are logged only when inventory tracing is on, right after parsing.
         if (TWGRas.isTraceINVENTORY)
             toDebug();



         }



    /**
     * Returns the leading size field as read; nothing checks it against the buffer length.
     */
    public int getinfoSize()
    {
        return (infoSize);
    }



    public int getdwMajorVersion()
    {
        return (dwMajorVersion);
    }



    public int getdwMinorVersion()
    {
        return (dwMinorVersion);
    }



    public int getdwBuildNumber()
    {
        return (dwBuildNumber);
    }



    public int getdwPlatformID()
    {
        return (dwPlatformID);
    }



    public String getszCSDVersion()
    {
        return (szCSDVersion);
    }



    public short getwServicePackMajor()
    {
        return (wServicePackMajor);
    }



    public short getwServicePackMinor()
    {
        return (wServicePackMinor);
    }

     /**
      * Returned as the raw short, sign and all; callers test individual bits against the VER_SUITE
      * flags.
      */
     public short getwSuiteMask()
    {
        return (wSuiteMask);
    }

     /**
      * Returned as a signed byte; callers compare it bitwise against the VER_NT values.
      */
     public byte getwProductType()
    {
        return (wProductType);
    }


     /**
      * Writes each decoded field on its own debug line; the constructor calls it only when
      * inventory tracing is on.
      */
     public void  toDebug ()

    {

        TWGRas.debug (16L, "The size is "+infoSize);

        TWGRas.debug (16L, "The major is "+dwMajorVersion);

        TWGRas.debug (16L, "The minor is "+dwMinorVersion);

        TWGRas.debug (16L, "The build is "+dwBuildNumber);

        TWGRas.debug (16L, "The platformid is "+dwPlatformID);

        TWGRas.debug (16L, "The csdversion is "+szCSDVersion);

        TWGRas.debug (16L, "The packmajo is "+wServicePackMajor);

        TWGRas.debug (16L, "The packmino is "+wServicePackMinor);

        TWGRas.debug (16L, "The suitemask is "+wSuiteMask);

        TWGRas.debug (16L, "The wProductType is "+wProductType);



    }



 }  //end of class OSInfoStruct



}           /* end of class TWGInvTicOperatingSystemHandlerV3     */
