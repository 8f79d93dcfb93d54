package com.syrerio.twg.inventory;

import com.syrerio.tic.TicTable;
import com.syrerio.tic.TicTableAttrib;
import com.syrerio.tic.TicTableRow;
import com.syrerio.tic.tic_data_type_value;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * 
 * This class extends the <code>TWGInvTicCollectorHandler</code>
 * to supply a handler for operating systems when using the TIVOLI Inventory
 * Collector.  This class handles the retrieval of Operating Systems
 * information from Managed Objects.  The operating system information is
 * read from a TIC table.  The database
 * table used for this information is "TWG_OPERATING_SYSTEM".
 * @see com.syrerio.twg.inventory.TWGInvTicCollector
 * @see com.syrerio.twg.inventory.TWGInvTicCollectorHandler
 */
public class TWGInvTicOperatingSystemHandler extends TWGInvTicCollectorHandler 
{
	//Operating System Attributes
	public static final int TIC_ATTRIB_OPER_SYS_NAME          = 1;
	public static final int TIC_ATTRIB_OPER_SYS_TYPE          = 2;
	public static final int TIC_ATTRIB_OPER_SYS_MAJOR_VERSION = 3;
	public static final int TIC_ATTRIB_OPER_SYS_MINOR_VERSION = 4;
	public static final int TIC_ATTRIB_OPER_SYS_SUB_VERSION   = 5;
	public static final int TIC_ATTRIB_OPER_SYS_INSTALL_DATE  = 6;
	public static final int TIC_ATTRIB_OPER_SYS_REG_ORG       = 7;
	public static final int TIC_ATTRIB_OPER_SYS_REG_OWNER     = 8;
	public static final int TIC_ATTRIB_OPER_SYS_PRODUCT_ID    = 9;

	// Operating System Enumerations
	public static final int TIC_ENUM_OPER_SYS_TYPE_UNKNOWN           = 1;
	public static final int TIC_ENUM_OPER_SYS_TYPE_OTHER             = 2;
	public static final int TIC_ENUM_OPER_SYS_TYPE_MACOS             = 3;
	public static final int TIC_ENUM_OPER_SYS_TYPE_ATTUNIX           = 4;
	public static final int TIC_ENUM_OPER_SYS_TYPE_DGUX              = 5;
	public static final int TIC_ENUM_OPER_SYS_TYPE_DECNT             = 6;
	public static final int TIC_ENUM_OPER_SYS_TYPE_DIGITAL_UNIX      = 7;
	public static final int TIC_ENUM_OPER_SYS_TYPE_OPEN_VMS          = 8;
	public static final int TIC_ENUM_OPER_SYS_TYPE_HPUX              = 9;
	public static final int TIC_ENUM_OPER_SYS_TYPE_AIX               = 10;
	public static final int TIC_ENUM_OPER_SYS_TYPE_MVS               = 11;
	public static final int TIC_ENUM_OPER_SYS_TYPE_OS400             = 12;
	public static final int TIC_ENUM_OPER_SYS_TYPE_OS_2              = 13;
	public static final int TIC_ENUM_OPER_SYS_TYPE_JAVA_VM           = 14;
	public static final int TIC_ENUM_OPER_SYS_TYPE_MSDOS             = 15;
	public static final int TIC_ENUM_OPER_SYS_TYPE_WIN3X             = 16;
	public static final int TIC_ENUM_OPER_SYS_TYPE_WIN95             = 17;
	public static final int TIC_ENUM_OPER_SYS_TYPE_WIN98             = 18;
	public static final int TIC_ENUM_OPER_SYS_TYPE_WINNT             = 19;
	public static final int TIC_ENUM_OPER_SYS_TYPE_WINCE             = 20;
	public static final int TIC_ENUM_OPER_SYS_TYPE_NCR3000           = 21;
	public static final int TIC_ENUM_OPER_SYS_TYPE_NETWARE           = 22;
	public static final int TIC_ENUM_OPER_SYS_TYPE_OSF               = 23;
	public static final int TIC_ENUM_OPER_SYS_TYPE_DC_OS             = 24;
	public static final int TIC_ENUM_OPER_SYS_TYPE_RELIANT_UNIX      = 25;
	public static final int TIC_ENUM_OPER_SYS_TYPE_SCO_UNIXWARE      = 26;
	public static final int TIC_ENUM_OPER_SYS_TYPE_SCO_OPENSERVER    = 27;
	public static final int TIC_ENUM_OPER_SYS_TYPE_SEQUENT           = 28;
	public static final int TIC_ENUM_OPER_SYS_TYPE_IRIX              = 29;
	public static final int TIC_ENUM_OPER_SYS_TYPE_SOLARIS           = 30;
	public static final int TIC_ENUM_OPER_SYS_TYPE_SUNOS             = 31;
	public static final int TIC_ENUM_OPER_SYS_TYPE_U6000             = 32;
	public static final int TIC_ENUM_OPER_SYS_TYPE_ASERIES           = 33;
	public static final int TIC_ENUM_OPER_SYS_TYPE_TANDEM_NSK        = 34;
	public static final int TIC_ENUM_OPER_SYS_TYPE_TANDEM_NT         = 35;
	public static final int TIC_ENUM_OPER_SYS_TYPE_BS2000            = 36;
	public static final int TIC_ENUM_OPER_SYS_TYPE_LINUX             = 37;
	public static final int TIC_ENUM_OPER_SYS_TYPE_LYNX              = 38;
	public static final int TIC_ENUM_OPER_SYS_TYPE_XENIX             = 39;
	public static final int TIC_ENUM_OPER_SYS_TYPE_VM_ESA            = 40;
	public static final int TIC_ENUM_OPER_SYS_TYPE_INTERACTIVE_UNIX  = 41;
	public static final int TIC_ENUM_OPER_SYS_TYPE_BSDUNIX           = 42;
	public static final int TIC_ENUM_OPER_SYS_TYPE_FREEBSD           = 43;
	public static final int TIC_ENUM_OPER_SYS_TYPE_NETBSD            = 44;
	public static final int TIC_ENUM_OPER_SYS_TYPE_GNU_HURD          = 45;
	public static final int TIC_ENUM_OPER_SYS_TYPE_OS9               = 46;
	public static final int TIC_ENUM_OPER_SYS_TYPE_MACH_KERNEL       = 47;
	public static final int TIC_ENUM_OPER_SYS_TYPE_INFERNO           = 48;
	public static final int TIC_ENUM_OPER_SYS_TYPE_QNX               = 49;
	public static final int TIC_ENUM_OPER_SYS_TYPE_EPOC              = 50;
	public static final int TIC_ENUM_OPER_SYS_TYPE_IXWORKS           = 51;
	public static final int TIC_ENUM_OPER_SYS_TYPE_VXWORKS           = 52;
	public static final int TIC_ENUM_OPER_SYS_TYPE_MI_NT             = 53;
	public static final int TIC_ENUM_OPER_SYS_TYPE_BEOS              = 54;
	public static final int TIC_ENUM_OPER_SYS_TYPE_HP_MPE            = 55;
	public static final int TIC_ENUM_OPER_SYS_TYPE_NEXTSTEP          = 56;
	public static final int TIC_ENUM_OPER_SYS_TYPE_PALMPILOT         = 57;
	public static final int TIC_ENUM_OPER_SYS_TYPE_RHAPSODY          = 58;
	public static final int TIC_ENUM_OPER_SYS_TYPE_WINDOWS_2000      = 59;
	public static final int TIC_ENUM_OPER_SYS_TYPE_DEDICATED         = 60;
	public static final int TIC_ENUM_OPER_SYS_TYPE_OS_390            = 61;
	public static final int TIC_ENUM_OPER_SYS_TYPE_VSE               = 62;
	public static final int TIC_ENUM_OPER_SYS_TYPE_TPF               = 63;
	

	//Private Field Names
	private static final String SUNOS_NAME_STRING     = "SunOS";
	private static final String SOLARIS_NAME_STRING   = "Solaris";

/**
 * This is the Constructor for the class.
 */
public TWGInvTicOperatingSystemHandler()
{
	super();
}
/**
 * This optional method is used to set up any handler needs.
 * It is called by TWGInvTicCollector before any other handler method,
 * and gives the handler the opportunity to create instance
 * data items, such as buffer objects.
 * There is a matching method called termInvCollectorHandler.
 *
 * @param invpfile (TWGInvTicCollectorProperties) This is a handle to the 
 * TWGInvTicCollectorProperties object.
 * @param tictables (TWGInvTicTableHandler) A reference to the TWGInvTicTableHandler object.
 * @param objId (int) Id of the managed object.
 * @param requester (TWGInvTicCollector) A reference to the TWGInvTicCollector object.
 *
 * @exception TWGInvTicCollectorException
 *
 * @return int
 * 0 indicates successful.
 */
public int initInvCollectorHandler(TWGInvTicCollectorProperties invpfile,
									TWGInvTicTableHandler tictables,
									int objId,
									TWGInvTicCollector requester)
									throws TWGInvTicCollectorException
{
	if (TWGRas.isTraceINVENTORY)
		{TWGRas.debug(16L, "Initializing the Tic Operating System Handler.");}

	// This handler keeps no instance data, so initialisation only traces and always returns 0.
	return(0);
}
/**
 * This optional method is used to clean up the handler.
 * It is called by the TWGInvTicCollector after all the Handler Processing
 * Methods.
 *
 * @exception TWGInvTicCollectorException
 *
 * @return int
 * 0 indicates successful.
 */
public int termInvCollectorHandler()
									throws TWGInvTicCollectorException
{
	if (TWGRas.isTraceINVENTORY)
		{TWGRas.debug(16L, "Terminating the Tic Operating System Handler");}

	// Nothing was allocated in initInvCollectorHandler, so termination only traces and always
	// returns 0.
	return (0);
}
/**
 * This required method is used to load data from the TIC
 * operating system table into the 'TWG_OPERATING_SYSTEM' database table.
 * @param invpfile (TWGInvTicCollectorProperties) This is a handle to the
 * TWGInvTicCollectorProperties object.
 * @param tictables (TWGInvTicTableHandler) A reference to the TWGInvTicTableHandler object.
 * @param objId (int) Id of the managed object.
 * @param collector (TWGInvTicCollector) A reference to the TWGInvTicCollector object.
 *
 * @exception TWGInvTicCollectorException
 *
 * @return int
 * 0 indicates successful, also when no TIC table was found.
 */
public int processGatheredData(TWGInvTicCollectorProperties invpfile, TWGInvTicTableHandler tictables, int objId, TWGInvTicCollector collector)
									throws TWGInvTicCollectorException
{
	if (TWGRas.isTraceINVENTORY)
		{TWGRas.debug(16L, "Processing Tic Operating System Handler");}


	/////////////////////////////////////////////////////////////////////
	// Get the Table Element -- the last one listed is used.
	/////////////////////////////////////////////////////////////////////
	
	Enumeration tableelements = invpfile.GetTableElements();
	String tablestr = null;

	// Only the last table element is kept; earlier ones are overwritten. If there are no elements,
	// tablestr stays null when it is passed to GetTableIDVer.
	while (tableelements.hasMoreElements()) {

		tablestr = (String)tableelements.nextElement();

	}

	////////////////////////////////////////////////////////////////////
	// Get the Tic Table for the Operating Systems Table and find out 
	// how many rows are in the table.
	////////////////////////////////////////////////////////////////////

	TicTable temptable = tictables.GetTicTable(new Long(4L), invpfile.GetTableIDVer(tablestr));


	// No table means no command is built or sent, and the call still reports success.
	if (temptable == null)
	{
		return (0);
	}

	int numrows = temptable.getNumRows();

	if (TWGRas.isTraceINVENTORY)
	{
		TWGRas.debugH(16L, 
			"Number of rows to process : " + numrows);
	}

	////////////////////////////////////////////////////////////////////////
	// Extract the data from the TIC table and store it in database rows.
	////////////////////////////////////////////////////////////////////////

        TWGDbReplaceManagedObjCmd dbCmd = null;
        TWGDbStoreRow row = null;
       
        // one command collects the rows of all operating systems
        dbCmd = new TWGDbReplaceManagedObjCmd(objId);

	String tableName = "TWG_OPERATING_SYSTEM";

	// Each TIC row gets a fresh store row, so values never carry over from a previous row. Every
	// row is added to the single dbCmd.
	for (int rowCount = 0; rowCount < numrows; rowCount++)
	{
		row = new TWGDbStoreRow(tableName);
		// Add the managed object id to the row
		row.addColumnValue("MANAGED_OBJ_ID", objId);
	
		TicTableRow    tempTicRow    = null;
		TicTableAttrib tempTicAttrib = null;
		TicTableAttrib tempTicAttrib2 = null;
		tic_data_type_value tdtv     = null;
		tic_data_type_value tdtv2    = null;

		String tempValue = null;

		// Default Values
		String osName    = "";
		String osType    = "";
		// These zero defaults keep the SunOS and Solaris checks false for rows that have no
		// version attributes.
		int    osMajorVersion = 0;
            	int    osMinorVersion = 0;
		String osVersion= "";
		String osRevision = "";
		
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debugH(16L, "Process row " + rowCount);
		}

		// We will use the number of TIC table rows to drive the processing
		// loop.

		tempTicRow = temptable.getRow(rowCount);
		// A null TIC row is skipped, and the store row already created for it is discarded.
		// OP_SYS_INDEX still uses rowCount+1, so the stored indexes can have gaps.
		if (tempTicRow != null) 
		{
			// Insert the one-based row index
			row.addColumnValue("OP_SYS_INDEX", (rowCount+1) );

			// Extract Operating System Name
			if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_OPER_SYS_NAME)) != null)
			{
				tdtv     = (tic_data_type_value)tempTicAttrib.getValue();
				// If the name attribute is absent, the name stays "", and that empty name can
				// match neither SunOS nor Solaris.
				osName    = tdtv.toString();
			}
			// Extract Operating System Type
			if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_OPER_SYS_TYPE))     != null)
			{
				tdtv     = (tic_data_type_value)tempTicAttrib.getValue();
				switch (tdtv.intValue())
				{
					case TIC_ENUM_OPER_SYS_TYPE_AIX:   osType = "AIX";    break;
					case TIC_ENUM_OPER_SYS_TYPE_HPUX:  osType = "HPUX";   break;
					case TIC_ENUM_OPER_SYS_TYPE_LINUX: osType = "LINUX";  break;
					case TIC_ENUM_OPER_SYS_TYPE_SUNOS: osType = "SUNOS";  break;
					case TIC_ENUM_OPER_SYS_TYPE_SOLARIS: osType = "SOLARIS";  break;
					case TIC_ENUM_OPER_SYS_TYPE_SCO_UNIXWARE: osType = "UNIXWARE";  break;
					case TIC_ENUM_OPER_SYS_TYPE_UNKNOWN:  osType = "UNKNOWN";  break;
					// Any value not listed above, including the other enum constants of this
					// class, is stored as "OTHER". If the type attribute is absent, the type stays
					// "".
					default: osType = "OTHER";
				}
			}
			// Extract Operating System Major and Minor Version Numbers
			if (((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_OPER_SYS_MAJOR_VERSION)) != null) &&
				((tempTicAttrib2 = tempTicRow.getAttrib(TIC_ATTRIB_OPER_SYS_MINOR_VERSION)) != null))
			{
				tdtv     = (tic_data_type_value)tempTicAttrib.getValue();
				tdtv2    = (tic_data_type_value)tempTicAttrib2.getValue();
				osMajorVersion = tdtv.intValue();
				osMinorVersion = tdtv2.intValue();
		
				// Version Value (assumption)
				osVersion = osMajorVersion + "." + osMinorVersion;
			}
		
			// Extract Operating System Sub Version Number
			if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_OPER_SYS_SUB_VERSION)) != null)
			{
				tdtv     = (tic_data_type_value)tempTicAttrib.getValue();
				// The sub version is stored as text and may later be prefixed with the
				// "(major.minor) " form.
				osRevision = tdtv.toString();
			}

			// SunOS 5.x is reported as Solaris
			if(osName.equals(SUNOS_NAME_STRING))
			{
				// Only a major version of 5 is rewritten, so SunOS 5.6 becomes Solaris with
				// version "2.6" and revision "(5.6) " plus the sub version. SunOS 5.8 becomes
				// version "8". A major version of 6 or more passes through as it was reported, and
				// a major version below 5 is never remapped.
				if (osMajorVersion >= 5)
				{
					switch(osMajorVersion)
					{
						case 5:
							osName = SOLARIS_NAME_STRING;
							osType = "SOLARIS";
							// Minors below 7 keep the "2.x" marketing form. From 7 on the minor
							// number alone is the version, for example 5.9 gives "9".
							if (osMinorVersion < 7)
							{
								osVersion = "2." + osMinorVersion;
							}
							else
							{
								osVersion = String.valueOf(osMinorVersion);
							}
							// The original major.minor pair is kept in front of the revision, so
							// the raw kernel version is not lost after the rename.
							osRevision = "(" + osMajorVersion + "." + osMinorVersion + ") " + osRevision;
							break;
		
						default:
							// shouldn't happen yet.
							break;
					}
				}
			}
			
			// Solaris 2.7 and later use the minor number as version
			else if (osName.equals(SOLARIS_NAME_STRING))
			{
				// Rows already named Solaris are normalised the same way, but only when the major
				// version is 2. For example 2.8 gives version "8" and revision "(2.8) " plus the
				// sub version, while 2.6 keeps "2.6".
				if (osMajorVersion == 2)
				{
					if (osMinorVersion < 7)
					{
						osVersion = osMajorVersion + "." + osMinorVersion;
					}
					else
					{
						osVersion = String.valueOf(osMinorVersion);
					}
					osRevision = "(" + osMajorVersion + "." + osMinorVersion + ") " + osRevision;
				}
			}
		
			///////////////////////////////////////////////////////////////////////
		        // Set the results in the database row.
		        ///////////////////////////////////////////////////////////////////////
		
			// add in the row data
			row.addColumnValue("OP_SYS_NAME", osName);
			row.addColumnValue("OP_SYS_TYPE", osType);
			row.addColumnValue("OP_SYS_VERSION", osVersion);
			row.addColumnValue("OP_SYS_REVISION", osRevision);

			// and put it into the command
			dbCmd.addRow(row);		
		} // End if
	} // End for loop for the OperatingSystems

	// send the data to the database.
	if (TWGRas.isTraceINVENTORY)
	{
		TWGRas.debug(16L, 
			"Sending the data of " + tableName + " to the database.");
	}
	// This is sent once, after all rows, even when no row was added to the command.
	collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);

	// Always 0 here. Failures surface only through TWGInvTicCollectorException.
	return(0);
}

}
