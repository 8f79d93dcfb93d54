/*
 * Turns the gathered logical drive table into rows of the TWG_LOGICAL_DRIVE table for one managed
 * object. The init and term methods only write trace messages and return 0. processGatheredData
 * takes the last table element named in the collector properties and fetches the table with its
 * version from the table handler. It then builds one store row per table row, tagged with objId,
 * and translates the drive type code into a text label. All rows go into a single replace command,
 * which is passed to the collector once the loop ends.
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
 * Lets the collector drive the logical drive table through the init, process and term methods it
 * inherits from TWGInvTicCollectorHandler.
 */
public class TWGInvTicLogicalDriveHandler extends TWGInvTicCollectorHandler
{
   //Constant: Logical Disk Attribute Enums
   public static final int TIC_ATTRIB_LOG_DRIVE_INDEX = 1;
   public static final int TIC_ATTRIB_LOG_DRIVE_TYPE = 2;
   public static final int TIC_ATTRIB_LOG_DRIVE_NAME = 3;
   public static final int TIC_ATTRIB_LOG_DRIVE_DEV_NAME = 4;
   public static final int TIC_ATTRIB_LOG_DRIVE_TOTAL_SIZE = 5;
   public static final int TIC_ATTRIB_LOG_DRIVE_FREE_SIZE = 6;
   
   //
   // Logical Drive TIC class Initialization.  Nothing needs
   // to be set up; only a trace message is written.
   //
   public int initInvCollectorHandler(TWGInvTicCollectorProperties
         invpfile, TWGInvTicTableHandler tictables, int objId, TWGInvTicCollector collector) 
                                         throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debug(16L, "Initializing the Tic Logical " +
               "Drive Handler.");
            
      // The arguments are not read, and 0 is the only value returned.
      return 0;
   }
      
   //
   // Logical Drive TIC class Termination.  Nothing needs
   // to be cleaned up; only a trace message is written.
   //
   public int termInvCollectorHandler()
               throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debug(16L, "Terminating the Tic Logical " +
               "Drive Handler");
            
      // Returns 0 on every call, the same as init.
      return 0;
   }
   
   //
   // Logical Drive TIC class Processing Data.  This function processes
   // the gathered logical drive table, and store the new data into
   // the database
   //    
   public int processGatheredData(TWGInvTicCollectorProperties invpfile, 
                                  TWGInvTicTableHandler tictables,
                                  int objId,
                                  TWGInvTicCollector collector) throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debug(16L, "Processing Tic Logical Drive " +
               "Handler");
      	      
      TicTableRow tempTicRow = null;
      TicTableAttrib tempTicAttrib = null;
      tic_data_type_value tdtv = null;
      
  	  int numrows = 0;
      int rowCount = 0;
      
      
      TWGDbStoreRow row = null;
   	  
   	  // Collects the rows that replace the object's data in the TWG_LOGICAL_DRIVE table.
   	  TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(objId);
                  
   	  
   	  // The same name labels every store row and the trace message sent before the database call.
   	  String tableName = "TWG_LOGICAL_DRIVE";      
   	  
   	// Get the object table
      Enumeration tableelements = invpfile.GetTableElements();
      String tablestr = null;

      // Only the last element survives the loop, so the table chosen depends on the order of
      // GetTableElements; an empty enumeration leaves tablestr null when it is passed to
      // GetTableIDVer.
      while (tableelements.hasMoreElements())
         tablestr = (String) tableelements.nextElement();
       
      // The table id is fixed at 11, and the properties supply only the version for the chosen
      // table element.
      TicTable temptable = tictables.GetTicTable(
    		    								 new Long(11L),
    		         							 invpfile.GetTableIDVer(tablestr));

      // Returning here skips sendToDb, so no replace command is sent for this object in this call.
      if (temptable == null) return 0;
      
      numrows = temptable.getNumRows();
      if (TWGRas.isTraceINVENTORY)
    	  TWGRas.debugH(16L, "Number of rows to process : " + numrows);
      
      for (rowCount = 0; rowCount < numrows; rowCount++)
      {      	
      	// A fresh store row is made for each index and gets MANAGED_OBJ_ID before the table row is
      	// even fetched.
      	row = new TWGDbStoreRow(tableName);
      	row.addColumnValue("MANAGED_OBJ_ID", objId);
      	String tempValue = null;
      	
      	if (TWGRas.isTraceINVENTORY)
     	   TWGRas.debugH(16L, "Process row " + rowCount);	      	
      	
      	//Get the Row
      	if ((tempTicRow = temptable.getRow(rowCount)) == null) {
      		// The store row built above is dropped, because addRow at the end of the loop is never
      		// reached.
      		continue;
      	}
      	
      	// Process Attribute 1
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_LOG_DRIVE_INDEX)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("DRIVE_INDEX", tdtv.intValue());
      	}
      	
      	// Process Attribute 2
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_LOG_DRIVE_TYPE)) != null) {
      	 tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         // Known codes map to labels, for example 30 gives FIXED, 29 FLOPPY, 68 REMOTE and 1
         // UNKNOWN; every listed code from 17 to 43 gives CDROM, while an unlisted one such as 21
         // or 31 gives OTHER.
         switch(tdtv.intValue()){
		         case 1: 
		         	tempValue = "UNKNOWN";
		         	break;
		         case 17: 
		         case 18: 
		         case 19: 
		         case 20: 
		         case 23: 
		         case 24: 
		         case 25: 
		         case 26: 
		         case 27: 
		         case 28: 
		         case 34: 
		         case 35: 
		         case 36: 
		         case 37: 
		         case 38: 
		         case 39: 
		         case 40: 
		         case 41: 
		         case 42: 
		         case 43: 
		         	tempValue = "CDROM";
		         	break;
		         case 29: 
		         	tempValue = "FLOPPY";
		         	break;
		         case 30: 
		         	tempValue = "FIXED";
		         	break;
		         case 68: 
		         	tempValue = "REMOTE";
		         	break;
		         default: 
		         	tempValue = "OTHER";
		         	break;
		      }
         row.addColumnValue("DRIVE_TYPE", tempValue);
      	}
      	
      	// Process Attribute 3
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_LOG_DRIVE_NAME)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("DRIVE_NAME", tdtv.toString());
      	}
      	
      	// Process Attribute 4
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_LOG_DRIVE_DEV_NAME)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("DRIVE_PATH", tdtv.toString());
      	}
      	
      	// Process Attribute 5
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_LOG_DRIVE_TOTAL_SIZE)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         // Both size columns take the integer value as delivered, with no unit conversion.
         row.addColumnValue("DRIVE_TOTAL_SIZE_KB", tdtv.intValue());
      	}
      	
      	// Process Attribute 6
      	if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_LOG_DRIVE_FREE_SIZE)) != null) {
         tdtv = (tic_data_type_value) tempTicAttrib.getValue();
         row.addColumnValue("DRIVE_FREE_SIZE_KB", tdtv.intValue());
      	}

        // Rows collect in the one command, so the whole table reaches the database in a single
        // replace.
        dbCmd.addRow(row);      	
      }
      	
      if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(16L, "Sending the data of " + tableName + " to the database.");
       	     
      // This is sent even when numrows is 0, in which case the command carries no rows.
      collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
      
      return 0;
   }
}
