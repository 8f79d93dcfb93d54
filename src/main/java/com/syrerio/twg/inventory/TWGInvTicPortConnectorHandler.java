/*
 * Reads one TIC port-connector table for a managed object, turns each of its rows into a UMS_PORTS
 * database row, and sends all rows through the collector in a single replace command. The
 * collector's handler life cycle calls initInvCollectorHandler, processGatheredData and
 * termInvCollectorHandler, and only processGatheredData does real work; the other two just trace
 * and return 0. Inside processGatheredData, the table version comes from the last entry of the
 * properties' table list. Each TIC attribute is copied to a named column, and the connector type
 * code is translated through a fixed switch before it is stored.
 */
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
 * Subclass of TWGInvTicCollectorHandler that keeps no instance state, so every call works only
 * from its arguments.
 */
public class TWGInvTicPortConnectorHandler extends TWGInvTicCollectorHandler {
	
	/**
	 * Attribute indices passed to TicTableRow.getAttrib to fetch one column of a port-connector
	 * row; index 5 is read only when index 1 is absent.
	 */
	public static final int EXTERNALREFERENCEDESIGNATOR = 1;
	public static final int CONNECTORTYPE = 2;
	public static final int PORTTYPE = 3;	
	public static final int TAG = 4;
	public static final int INTERNALREFERENCEDESIGNATOR = 5;
	
	/**
	 * Connector type codes as they arrive in the TIC CONNECTORTYPE attribute; the switch in
	 * processGatheredData maps each one to the string stored in the ConnectorType column.
	 */
	public static final int TIC_ATTRIB_PORT_NONE = 0;
	public static final int TIC_ATTRIB_PORT_CENTRONICS = 1;
	public static final int TIC_ATTRIB_PORT_MINI_CENTRONICS = 2;
	public static final int TIC_ATTRIB_PORT_PROPRIETARY = 3;
	public static final int TIC_ATTRIB_PORT_DB25PINMALE = 4;
	public static final int TIC_ATTRIB_PORT_DB25PINFEMALE = 5;
	public static final int TIC_ATTRIB_PORT_DB15PINMALE = 6;
	public static final int TIC_ATTRIB_PORT_DB15PINFEMALE = 7;
	public static final int TIC_ATTRIB_PORT_DB9PINMALE = 8;
	public static final int TIC_ATTRIB_PORT_DB9PINFEMALE = 9;
	public static final int TIC_ATTRIB_PORT_RJ11 = 10;
	public static final int TIC_ATTRIB_PORT_RJ45 = 11;
	public static final int TIC_ATTRIB_PORT_50PINMINISCSI = 12;
	public static final int TIC_ATTRIB_PORT_MINIDIN = 13;
	public static final int TIC_ATTRIB_PORT_MICRODIN = 14;
	public static final int TIC_ATTRIB_PORT_PS2 = 15;
	public static final int TIC_ATTRIB_PORT_INFRARED = 16;
	public static final int TIC_ATTRIB_PORT_HPHIL = 17;
	public static final int TIC_ATTRIB_PORT_ACCESSBUSUSB = 18;
	public static final int TIC_ATTRIB_PORT_SSASCSI = 19;
	public static final int TIC_ATTRIB_PORT_CIRCULARDIN8MALE = 20;
	public static final int TIC_ATTRIB_PORT_CIRCULARDIN8FEMALE = 21;
	public static final int TIC_ATTRIB_PORT_ONBOARDIDE = 22;
	public static final int TIC_ATTRIB_PORT_ONBOARDFLOPPY = 23;
	public static final int TIC_ATTRIB_PORT_9PINDUALINLINE = 24;
	public static final int TIC_ATTRIB_PORT_25PINDUALINLINE = 25;
	public static final int TIC_ATTRIB_PORT_50PINDUALINLINE = 26;
	public static final int TIC_ATTRIB_PORT_68PINDUALINLINE = 27;
	public static final int TIC_ATTRIB_PORT_ONBOARDSOUNDINPUTFROMCDROM = 28;
	public static final int TIC_ATTRIB_PORT_MINICENTRONICSTYPE14 = 29;
	public static final int TIC_ATTRIB_PORT_MINICENTRONICSTYPE26 = 30;
	public static final int TIC_ATTRIB_PORT_MINIJACK = 31;
	public static final int TIC_ATTRIB_PORT_BNC = 32;
	public static final int TIC_ATTRIB_PORT_1394 = 33;
	
	/**
	 * A second block of type codes starting at 160, not contiguous with 0 through 33; any value
	 * from 34 to 159 falls to the switch's default and is stored as "0".
	 */
	public static final int TIC_ATTRIB_PORT_PC98 = 160;
	public static final int TIC_ATTRIB_PORT_PC98HIRESO = 161;
	public static final int TIC_ATTRIB_PORT_PCH98 = 162;
	public static final int TIC_ATTRIB_PORT_PC98NOTE = 163;
	public static final int TIC_ATTRIB_PORT_PC98FULL = 164;
	
	/**
	 * The only code the switch maps to "1".
	 */
	public static final int TIC_ATTRIB_PORT_OTHER = 255;

	/**
	 * No setup is done here; initialization runs through initInvCollectorHandler.
	 */
	public TWGInvTicPortConnectorHandler()
	{

	}

	/**
	 * Initialize the handler
	 *
	 * @param	invpfile	TWGInvTicCollectorProperties	the TWGInvTicCollectorProperties object
	 * @param	tictables	TWGInvTicTableHandler		the TicTableHandler
	 * @param	objId		int				the object id of the receiving managed object
	 * @param	collector	TWGInvTicCollector				the Tic Collector
	 *
	 * @return	int		the return status
	 *
	 * @throws	TWGInvTicCollectorException	when a processing error happens
	 */
	public int initInvCollectorHandler(TWGInvTicCollectorProperties invpfile, 
			TWGInvTicTableHandler tictables, int objId, 
			TWGInvTicCollector collector) throws TWGInvTicCollectorException
	{
		if(TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Initializing the Tic PortConnector Handler.");
		}
		
		// Returns 0 without reading any argument, so calling it is not a precondition for
		// processGatheredData.
		return(0);
	}

	/**
	 * Terminate the handler
	 *
	 * @return	int		the return status
	 *
	 * @throws	TWGInvTicCollectorException	when a processing error happens
	 */
	public int termInvCollectorHandler() throws TWGInvTicCollectorException
	{
		if(TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Terminating the Tic PortConnector Handler");
		}
		
		// Nothing is released here; returns 0 unconditionally.
		return(0);
	}

	/**
	 * Process the gathered data
	 *
	 * @param	invpfile	TWGInvTicCollectorProperties	the TWGInvTicCollectorProperties object
	 * @param	tictables	TWGInvTicTableHandler		the TicTableHandler
	 * @param	objId		int				the object id of the receiving managed object
	 * @param	collector	TWGInvTicCollector				the Tic Collector
	 *
	 * @return	int		the return status
	 *
	 * @throws	TWGInvTicCollectorException	when a processing error happens
	 */
	public int processGatheredData(TWGInvTicCollectorProperties invpfile, 
			TWGInvTicTableHandler tictables, int objId, 
			TWGInvTicCollector collector) throws TWGInvTicCollectorException
	{		
		if(TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Processing Tic PortConnector Handler");
		}
		
		// Only the final element is kept and earlier entries are walked past. With an empty
		// enumeration, tablestr stays null and is still passed to GetTableIDVer.
		Enumeration tableelements = invpfile.GetTableElements();
		String tablestr = null;
		
		// use the last element of the table list
		while (tableelements.hasMoreElements())
		{
			tablestr = (String)tableelements.nextElement();
		}

		// 12497 is the Tic group of the port connector table
		TicTable temptable = tictables.GetTicTable(new Long(12497L), invpfile.GetTableIDVer(tablestr));

		// If there is nothing to process, just return
		if (temptable == null)
		{
			// A missing table returns before the database command is built, so nothing is sent to
			// the collector in that case.
			return(0);
		}
		
		int numrows = temptable.getNumRows();

		if(TWGRas.isTraceINVENTORY)
		{
			TWGRas.debugH(16L, "Number of rows to process : " + numrows);
		}
		
		TWGDbStoreRow row = null;
		TicTableRow tempTicRow = null;
		TicTableAttrib tempTicAttrib = null;
		// One replace command collects every row of the table, so all ports of objId are submitted
		// together in the single sendToDb call after the loop.
		TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(objId);
		String tableName = "UMS_PORTS";
		String tempValue = null;
		
		// Rows are read by index from 0 to numrows-1; with numrows of 0 the loop is skipped and a
		// command with no rows is still sent.
		for (int rowCount=0; rowCount < numrows; rowCount++)
		{
			
			// A fresh row per iteration gives each TIC row its own UMS_PORTS record, tied to the
			// object through MANAGED_OBJ_ID.
			row = new TWGDbStoreRow(tableName);
			// add the managed objectId column
			row.addColumnValue("MANAGED_OBJ_ID", objId );
			
			// Reset on each row so a connector type from the previous row cannot carry over;
			// tempValue is written to a row only inside the CONNECTORTYPE branch.
			tempValue = null;
			
			if(TWGRas.isTraceINVENTORY)
			{
				TWGRas.debugH(16L, "Process row " + rowCount);
			}

			tempTicRow = temptable.getRow(rowCount);
			// If getRow returns null, the row built above is dropped and not added to the command.
			if (tempTicRow != null)
			{
				// Port Connector ID
				if ((tempTicAttrib = tempTicRow.getAttrib(
					EXTERNALREFERENCEDESIGNATOR)) != null)
				{
					// The cast requires the attribute value to be a tic_data_type_value; any other
					// type throws ClassCastException and aborts the whole method before anything
					// is sent.
					tic_data_type_value externalValue =  

						(tic_data_type_value) tempTicAttrib.getValue();
					row.addColumnValue("ExternalReferenceDesignator", externalValue.toString());
				} 
				else if ((tempTicAttrib = tempTicRow.getAttrib(
						INTERNALREFERENCEDESIGNATOR)) != null)
				{
					// Fallback: when the external designator is missing, the internal designator
					// goes into the same ExternalReferenceDesignator column; if both are missing,
					// that column is left unset for this row.
					tic_data_type_value typeValue =  

						(tic_data_type_value) tempTicAttrib.getValue();
					row.addColumnValue("ExternalReferenceDesignator", typeValue.toString());
				}					
				
				// ConnectorType
				if ((tempTicAttrib = tempTicRow.getAttrib(CONNECTORTYPE)) != null)
				{
					tic_data_type_value typeValue =  

						(tic_data_type_value) tempTicAttrib.getValue();
					// Several source codes collapse to one stored value: male and female DB25 (4
					// and 5) both give "23", DB15 (6 and 7) give "22", DB9 (8 and 9) give "21",
					// and the circular DIN-8 pair (20 and 21) gives "58".
					switch (typeValue.intValue())
					{
						// Code 0 and a number of specific codes, such as 12, 23 to 28 and 31, all
						// store "0", the same result as an unlisted code reaching the default.
						case TIC_ATTRIB_PORT_NONE:
							tempValue  = new String("0");
							break;
						
						case TIC_ATTRIB_PORT_CENTRONICS:
							tempValue  = new String("66");
							break;
						
						case TIC_ATTRIB_PORT_MINI_CENTRONICS:
							tempValue  = new String("67");
							break;
						
						case TIC_ATTRIB_PORT_PROPRIETARY:
							tempValue  = new String("76");
							break;
						
						case TIC_ATTRIB_PORT_DB25PINMALE:
							tempValue  = new String("23");
							break;
						
						case TIC_ATTRIB_PORT_DB25PINFEMALE:
							tempValue  = new String("23");
							break;
						
						case TIC_ATTRIB_PORT_DB15PINMALE:
							tempValue  = new String("22");
							break;
						
						case TIC_ATTRIB_PORT_DB15PINFEMALE:
							tempValue  = new String("22");
							break;
						
						case TIC_ATTRIB_PORT_DB9PINMALE:
							tempValue  = new String("21");
							break;
							
						case TIC_ATTRIB_PORT_DB9PINFEMALE:
							tempValue  = new String("21");
							break;
						
						case TIC_ATTRIB_PORT_RJ11:
							tempValue  = new String("38");
							break;
						
						case TIC_ATTRIB_PORT_RJ45:
							tempValue  = new String("39");
							break;
						
						case TIC_ATTRIB_PORT_50PINMINISCSI:
							tempValue  = new String("0");
							break;
						
						case TIC_ATTRIB_PORT_MINIDIN:
							tempValue  = new String("59");
							break;
						
						case TIC_ATTRIB_PORT_MICRODIN:
							tempValue  = new String("60");
							break;
						
						case TIC_ATTRIB_PORT_PS2:
							tempValue  = new String("61");
							break;
						
						case TIC_ATTRIB_PORT_INFRARED:
							tempValue  = new String("62");
							break;
						
						case TIC_ATTRIB_PORT_HPHIL:
							tempValue  = new String("63");
							break;
						
						case TIC_ATTRIB_PORT_ACCESSBUSUSB:
							tempValue  = new String("64");
							break;
						
						case TIC_ATTRIB_PORT_SSASCSI:
							tempValue  = new String("15");
							break;
						
						case TIC_ATTRIB_PORT_CIRCULARDIN8MALE:
							tempValue  = new String("58");
							break;
						
						case TIC_ATTRIB_PORT_CIRCULARDIN8FEMALE:
							tempValue  = new String("58");
							break;
						
						case TIC_ATTRIB_PORT_ONBOARDIDE:
							tempValue  = new String("16");
							break;
						
						case TIC_ATTRIB_PORT_ONBOARDFLOPPY:
							tempValue  = new String("0");
							break;
						case TIC_ATTRIB_PORT_9PINDUALINLINE:
							tempValue  = new String("0");
							break;
						case TIC_ATTRIB_PORT_25PINDUALINLINE:
							tempValue  = new String("0");
							break;
						case TIC_ATTRIB_PORT_50PINDUALINLINE:
							tempValue  = new String("0");
							break;
						case TIC_ATTRIB_PORT_68PINDUALINLINE:
							tempValue  = new String("0");
							break;
						case TIC_ATTRIB_PORT_ONBOARDSOUNDINPUTFROMCDROM:
							tempValue  = new String("0");
							break;
							
						case TIC_ATTRIB_PORT_MINICENTRONICSTYPE14:
							tempValue  = new String("68");
							break;
						case TIC_ATTRIB_PORT_MINICENTRONICSTYPE26:
							tempValue  = new String("70");
							break;
						case TIC_ATTRIB_PORT_MINIJACK:
							tempValue  = new String("0");
							break;							
						case TIC_ATTRIB_PORT_BNC:
							tempValue  = new String("37");
							break;
						case TIC_ATTRIB_PORT_1394:
							tempValue  = new String("54");
							break;
						case TIC_ATTRIB_PORT_PC98:
							tempValue  = new String("83");
							break;
						case TIC_ATTRIB_PORT_PC98HIRESO:
							tempValue  = new String("84");
							break;
						case TIC_ATTRIB_PORT_PCH98:
							tempValue  = new String("85");
							break;
						case TIC_ATTRIB_PORT_PC98NOTE:
							tempValue  = new String("86");
							break;
						case TIC_ATTRIB_PORT_PC98FULL:
							tempValue  = new String("87");
							break;
						case TIC_ATTRIB_PORT_OTHER:
							tempValue  = new String("1");
							break;
						// Any unlisted code, for example 40 or 200, stores "0" instead of being
						// skipped, so ConnectorType is always filled whenever the attribute
						// exists.
						default:
							tempValue  = new String("0");
							break;
					} 
					if(TWGRas.isTraceINVENTORY)
					{
						TWGRas.debug(16L,"Port Connector type: " + tempValue);
					}
					// Stored as a String, not an int, matching how the other attribute columns are
					// passed through toString.
					row.addColumnValue("ConnectorType", tempValue );
				}
				
				// PortType
				if ((tempTicAttrib = tempTicRow.getAttrib(PORTTYPE)) != null)
				{
					tic_data_type_value typeValue =  

						(tic_data_type_value) tempTicAttrib.getValue();
					// Port type is copied as its text form with no translation, unlike
					// ConnectorType.
					row.addColumnValue("PortType", typeValue.toString());
				}

				// Tag 
				if ((tempTicAttrib = tempTicRow.getAttrib(TAG)) != null)
				{
					tic_data_type_value typeValue =  

						(tic_data_type_value) tempTicAttrib.getValue();
					// Tag is copied verbatim; rows without it leave the column unset.
					row.addColumnValue("Tag", typeValue.toString());
				}
				
		
				// add this row to the command
				dbCmd.addRow(row);
			}
		}
		// The send happens once after the loop even when every row was skipped, so in that case a
		// replace with no rows is submitted.
		if(TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L,"Sending the data of " + tableName + " to the database.");
		}
		// 65554 is the replace-managed-object database request
		collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);		
		
		// Returns 0 after sending, so this status does not reflect the outcome of sendToDb.
		return(0);
	}

}
