/*
 * Turns the gathered network adapter table into rows of the TWG_NETWORK_ADAPTER table for one
 * managed object. The init and term methods only trace and return 0. processGatheredData takes the
 * last table element from the collector properties and fetches the matching table from the table
 * handler. For each table row it copies the selected attributes into a store row tagged with
 * objId. It strips separators from the current hardware address, adds a canonical form when the
 * result has 12 characters, and maps the adapter type code to a label. The rows are gathered into
 * one replace command, which the collector sends after the loop.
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
 * Lets the collector drive the network adapter table through the inherited init, process and term
 * methods.
 */
public class TWGInvTicNetworkAdapterHandler extends TWGInvTicCollectorHandler
{
   //Constant: Network Adapter Attribute Enums
   public static final int TIC_ATTRIB_NET_ADPTR_INDEX = 1;
   public static final int TIC_ATTRIB_NET_ADPTR_ID = 2;
   public static final int TIC_ATTRIB_NET_ADPTR_PERM_ADDR = 3;
   public static final int TIC_ATTRIB_NET_ADPTR_CUR_ADDR = 4;
   public static final int TIC_ATTRIB_NET_ADPTR_TYPE = 5;
   public static final int TIC_ATTRIB_NET_ADPTR_MODEL = 6;
   public static final int TIC_ATTRIB_NET_ADPTR_MANUFACTURER = 7;
   public static final int TIC_ATTRIB_NET_ADPTR_INSTALL_DATE = 8;
   public static final int TIC_ATTRIB_NET_ADPTR_CONN_TYPE = 9;
   public static final int TIC_ATTRIB_NET_ADPTR_CANONICAL_ADDR = 10;
   public static final int TIC_ATTRIB_NET_ADPTR_DESCRIPTION = 11;
   public static final int TIC_ATTRIB_NET_ADPTR_V_DEV_NUM = 12;
   public static final int TIC_ATTRIB_NET_ADPTR_R_DEV_NUM = 13;
   public static final int TIC_ATTRIB_NET_ADPTR_DEV_RANGE = 14;
   public static final int TIC_ATTRIB_NET_ADPTR_LAN_NAME = 15;
   public static final int TIC_ATTRIB_NET_ADPTR_LAN_OWNER = 16;
   public static final int TIC_ATTRIB_NET_ADPTR_PORTNAME = 17;
   public static final int TIC_ATTRIB_NET_ADPTR_MFS = 18;
   
   //Constant: Adapter Types Enums
   public static final int TIC_ENUM_NET_ADPTR_TYPE_UNKNOWN                = 1;
   public static final int TIC_ENUM_NET_ADPTR_TYPE_OTHER                  = 2;
   public static final int TIC_ENUM_NET_ADPTR_TYPE_ETHERNET_ADAPTER       = 3;
   public static final int TIC_ENUM_NET_ADPTR_TYPE_TOKENRING_ADAPTER      = 4;
   public static final int TIC_ENUM_NET_ADPTR_TYPE_FIBRECHANNEL_ADAPTER   = 5;
   public static final int TIC_ENUM_NET_ADPTR_TYPE_HIPERSOCKET_ADAPTER    = 6;
   public static final int TIC_ENUM_NET_ADPTR_TYPE_IUCV_ADAPTER           = 7;
   public static final int TIC_ENUM_NET_ADPTR_TYPE_CTC_ADAPTER            = 8;

   //
   // Network Adapter TIC class Initialization.  Nothing needs
   // to be set up; only a trace message is written.
   //
   public int initInvCollectorHandler(TWGInvTicCollectorProperties
         invpfile, TWGInvTicTableHandler tictables, int objId, TWGInvTicCollector collector) 
                                         throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debug(16L, "Initializing the Tic Network " +
               "Adapter Handler.");
            
      // The arguments are not read, and 0 is the only value returned.
      return 0;
   }
      
   //
   // Network Adapter TIC class Termination.  Nothing needs
   // to be cleaned up; only a trace message is written.
   //
   public int termInvCollectorHandler()
               throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debug(16L, "Terminating the Tic Network " +
               "Adapter Handler");
            
      // Returns 0 on every call, the same as init.
      return 0;
   }
   
   //
   // Network Adapter TIC class Processing Data.  This function processes
   // the gathered network adapter table, and store the new data into
   // the database
   //    
   public int processGatheredData(TWGInvTicCollectorProperties invpfile, 
                                  TWGInvTicTableHandler tictables,
                                  int objId,
                                  TWGInvTicCollector collector) throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debug(16L, "Processing Tic Network Adapter " +
               "Handler");
      	      
      TicTableRow tempTicRow = null;
      TicTableAttrib tempTicAttrib = null;
      tic_data_type_value tdtv = null;
      
  	  int numrows = 0;
      int rowCount = 0;
            
      TWGDbStoreRow row = null;
   	  
   	  // Collects the rows that replace the object's data in the TWG_NETWORK_ADAPTER table.
   	  TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(objId);
                  
   	  
   	  // The same name labels every store row and the trace message sent before the database call.
   	  String tableName = "TWG_NETWORK_ADAPTER";      
   	  
   	// Get the object table
      Enumeration tableelements = invpfile.GetTableElements();
      String tablestr = null;

      // Only the last element is kept, so the table chosen depends on the order of
      // GetTableElements; with no elements, tablestr is null when passed to GetTableIDVer.
      while (tableelements.hasMoreElements())
         tablestr = (String) tableelements.nextElement();
       
      // The table id is fixed at 7, and only the version comes from the properties.
      TicTable temptable = tictables.GetTicTable(
    		   				new Long(7L),
    		   				invpfile.GetTableIDVer(tablestr));

      // Returning here skips sendToDb, so no replace command is sent for this object in this call.
      if (temptable == null) return 0;
      
      numrows = temptable.getNumRows();
      if (TWGRas.isTraceINVENTORY)
    	  TWGRas.debugH(16L, "Number of rows to process : " + numrows);
      
      for (rowCount = 0; rowCount < numrows; rowCount++)
      {      	
      	// A new store row is made for each index and is tagged with MANAGED_OBJ_ID before its
      	// table row is fetched.
      	row = new TWGDbStoreRow(tableName);
      	row.addColumnValue("MANAGED_OBJ_ID", objId);
      	String tempValue = null;
      	
      	if (TWGRas.isTraceINVENTORY)
     	   TWGRas.debugH(16L, "Process row " + rowCount);	      	
      	
      	//Get the Row
      	if ((tempTicRow = temptable.getRow(rowCount)) == null) {
      		// The store row built for this index is discarded, because addRow is never reached for
      		// it.
      		continue;
      	}
      	
      	// Process Attribute 1
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_INDEX)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("ADAPTER_INDEX", tdtv.intValue());
      	}
      	
      	// Process Attribute 4
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_CUR_ADDR)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         // The address comes from the current-address attribute, as text from toString.
         String macAddr = tdtv.toString();
         StringBuffer sb = null;
        
         // Strip the separators from a formatted address (xx:xx:xx:xx:xx:xx)
         if (macAddr.length() == 17) {
        	// Stripping happens only for a 17-character value; a value of any other length passes
        	// through unchanged.
        	sb = new StringBuffer();   
        	for (int i =0; i < macAddr.length(); i++) {
        	  // Colons, dashes and dots are all dropped, so each of these separator styles ends up
        	  // as bare digits.
        	  if (macAddr.charAt(i) != ':' && 
        	      macAddr.charAt(i) != '-' && macAddr.charAt(i) != '.') 
        		  sb.append(macAddr.charAt(i));
        	  }
        	// For example, 17 characters with five separators become 12 characters, while a
        	// 17-character value with no separators comes out the same.
        	macAddr = sb.toString();	  
         }

         // MAC_ADDRESS holds the stripped text, or the original text when its length was not 17.
         row.addColumnValue("MAC_ADDRESS", macAddr);
         // The canonical column is added only at exactly 12 characters. A stripped 17-character
         // value with five separators qualifies, and so does a raw 12-character value. A
         // 17-character value that still has 13 characters after stripping does not.
         if (macAddr.length() == 12)
        	 row.addColumnValue("CANONICAL_ADDRESS", 
        			 TWGHwColNetbios.canonicalAddress(macAddr));
        	 
      	}
      	
      	// Process Attribute 5
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_TYPE)) != null) {
            tdtv = (tic_data_type_value) tempTicAttrib.getValue();
            // The integer code picks the label; only five codes get their own label, and every
            // other value falls through to UNKNOWN.
            switch(tdtv.intValue()){
			   case TIC_ENUM_NET_ADPTR_TYPE_ETHERNET_ADAPTER:
			       tempValue = "ETHERNET";
			       break;
			   case TIC_ENUM_NET_ADPTR_TYPE_TOKENRING_ADAPTER:
	            tempValue = "TOKENRING";
	            break;
			   case TIC_ENUM_NET_ADPTR_TYPE_HIPERSOCKET_ADAPTER:
	            tempValue = "HIPERSOCKET";
	            break;
			   case TIC_ENUM_NET_ADPTR_TYPE_IUCV_ADAPTER:
	            tempValue = "IUCV";
	            break;
			   case TIC_ENUM_NET_ADPTR_TYPE_CTC_ADAPTER:
	            tempValue = "CTC";
	            break;
			   default:
	            tempValue = "UNKNOWN";
		        break;
			}
		    row.addColumnValue("ADAPTER_TYPE", tempValue);
      	}
      	
      	// Process Attribute 13
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_R_DEV_NUM)) != null) {
            // Both device numbers are stored as text from toString, while DEV_RANGE and MFS below
            // are stored as integers.
            tdtv = (tic_data_type_value) tempTicAttrib.getValue();
            row.addColumnValue("R_DEV_NUM", tdtv.toString());
      	}
      	
      	
      	// Process Attribute 12
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_V_DEV_NUM)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("V_DEV_NUM", tdtv.toString());
      	}
      	
      	// Process Attribute 14
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_DEV_RANGE)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         // Like every attribute here, DEV_RANGE is optional, and a row without it has no DEV_RANGE
         // column.
         row.addColumnValue("DEV_RANGE", tdtv.intValue());
      	}

      	// Process Attribute 18
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_MFS)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("MFS", tdtv.intValue());
      	}
      	
      	// Process Attribute 17
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_PORTNAME)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("PORTNAME", tdtv.toString());
      	}
      	
      	// Process Attribute 15
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_LAN_NAME)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("LAN_NAME", tdtv.toString());
      	}
      	
      	// Process Attribute 16
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_NET_ADPTR_LAN_OWNER)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("LAN_OWNER", tdtv.toString());
      	}

	      // Rows collect in the one command, so the whole table reaches the database in a single
	      // replace.
	      dbCmd.addRow(row);      	
      }
      	
      if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(16L, "Sending the data of " + tableName + " to the database.");
       	     
      // This is sent even when numrows is 0, in which case the command carries no rows.
      collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
      
      // Returns 0 on every path that does not throw, including the early return when the table is
      // missing.
      return 0;
   }
}
