/*
 * Turns the processor table of a collected inventory into TWG_PROCESSOR database rows for one
 * managed object. initInvCollectorHandler loads three per-vendor lookup files from the inventory
 * data directory into ranged property tables, and processGatheredData reads those tables later.
 * For each row, processGatheredData builds a hex key from chip family and model. It looks the key
 * up in the table for the manufacturer string and splits the result at ':' into FAMILY and a
 * suffix for VERSION. Every row goes into a single replace command, which is sent to the collector
 * once at the end.
 */
package com.syrerio.twg.inventory;

import com.syrerio.tic.TicTable;
import com.syrerio.tic.TicTableAttrib;
import com.syrerio.tic.TicTableRow;
import com.syrerio.tic.tic_data_type_value;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * <BR>Process the data gathered from the processor table.</BR>
 *
 */
public class TWGInvTicProcessorHandlerV2 extends TWGInvTicCollectorHandler 
{
   /**
    *  For a single processor attributes
    */
   public static final int TIC_ATTRIB_PROCESSOR_INDEX         = 1;
   /**
    * Attribute ids within a processor row, passed to TicTableRow.getAttrib.
    */
   public static final int TIC_ATTRIB_PROCESSOR_ID            = 2;
   public static final int TIC_ATTRIB_PROCESSOR_FAMILY        = 3;
   public static final int TIC_ATTRIB_PROCESSOR_MAX_SPEED     = 4;
   public static final int TIC_ATTRIB_PROCESSOR_CUR_SPEED     = 5;
   public static final int TIC_ATTRIB_PROCESSOR_MANUFACTURER  = 6;
   public static final int TIC_ATTRIB_PROCESSOR_SERIAL_NUMBER = 7;
   /**
    * Built once when the class loads and ends with a separator, so loadlookup appends a bare file
    * name.
    */
   public static String DATADIR = TWGEnvironment.getProdDataDirectory() + File.separator +
      "inventory" + File.separator + "twginv" + File.separator;
   public static int FILE_LOAD_FAILURE = 256;

   /**
    *  CPU Identification
    */
   public static final int TIC_ATTRIB_PROCESSOR_CHIP_FAMILY   = 8;
   /**
    * CPU identification attribute ids. Family and model together form the lookup key.
    */
   public static final int TIC_ATTRIB_PROCESSOR_CHIP_MODEL    = 9;
   public static final int TIC_ATTRIB_PROCESSOR_CHIP_STEPPING = 10;
   public static final int TIC_ATTRIB_PROCESSOR_CHIP_FEATURES = 11;

    /**
     * Per-vendor tables keyed by a hex family+model string. They are filled by
     * initInvCollectorHandler and read for each row in processGatheredData.
     */
    RangedProperties intelprocid = new RangedProperties();
    RangedProperties amdprocid = new RangedProperties();
    RangedProperties cyrixprocid = new RangedProperties();

/**
 * Loads the three lookup tables and always returns 0, even when a load fails.
 */
public int initInvCollectorHandler(TWGInvTicCollectorProperties      invpfile,
                                   TWGInvTicTableHandler             tictables,
                                   int objId,
                                   TWGInvTicCollector                collector)
                                      throws TWGInvTicCollectorException
                                      
   {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L, "Initializing the Tic Processor Handler.");

      // Load the per-vendor processor id lookup tables
      try {
      // All three loads share one try block, so if the Intel file fails, the AMD and Cyrix files
      // are not attempted either.
      loadlookup(intelprocid, "intelprocid.lookup");
      loadlookup(amdprocid, "amdprocid.lookup");
      loadlookup(cyrixprocid, "cyrixprocid.lookup");
      }
      catch (IOException ie) {
          // A load failure is only logged, and only when inventory tracing is on. Processing still
          // goes ahead with whatever was loaded.
          if (TWGRas.isTraceINVENTORY)
            TWGRas.error(16L, "TWGInvTicProcessorHandlerV2 " +
                "load of lookup table failed.");
      }
      return 0;
   }

  public void loadlookup(RangedProperties rprop, String fname) throws IOException {
   // A missing file makes this constructor throw FileNotFoundException, which is an IOException,
   // so the caller's catch handles it.
   FileInputStream invfile = new FileInputStream(DATADIR + fname);
   if (invfile != null) {
                  rprop.load(invfile);
                  invfile.close();
   }
   else {
      throw new IOException(DATADIR + "proccpuid.lookup " + "not found.");
   }
  }

/**
 * Holds nothing to release and only traces.
 */
public int termInvCollectorHandler()
   throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L, "Terminating the Tic Processor Handler");
      return 0;
   }

/**
 * Rebuilds this object's processor rows from table 2 and sends them as one replace command. It
 * returns 0 on every path.
 */
public int processGatheredData(TWGInvTicCollectorProperties      invpfile,
                               TWGInvTicTableHandler             tictables,
                               int objId,
                               TWGInvTicCollector                collector)
   throws TWGInvTicCollectorException
   {
      // These holders are reused for each attribute read, so each value must be taken from tdtv
      // before the next lookup.
      TicTableRow       tempTicRow   = null;
      TicTableAttrib    tempTicAttrib = null;
      tic_data_type_value     tdtv = null;

      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L, "Processing Tic Processor Handler");

      // The loop keeps only the last table element name. If the enumeration is empty, tablestr
      // stays null.
      Enumeration tableelements = invpfile.GetTableElements();
      String tablestr = null;
      while (tableelements.hasMoreElements())
      {
         tablestr = (String)tableelements.nextElement();
      }

      // Nothing to do when table 24 is present
      if (tictables.containsKey(new Long(24L)) == true)
      {
         // Returns before any command is built, so nothing is sent to the database for this
         // object.
         return 0;
      }

      // Fetches table 2 at the version recorded for the last table element name.
      TicTable temptable = tictables.GetTicTable(new Long(2L), invpfile.GetTableIDVer(tablestr));
      // Starts as one space and is declared outside the row loop, so its value carries from one
      // row into the next.
      String proc_str = new String(" ");

      if (temptable == null)
      { // No data in this table

        return 0;
      }

      // Find out how many rows of data are in this table

      int numrows=temptable.getNumRows();

      if (TWGRas.isTraceINVENTORY)
        TWGRas.debugH(16L, "Number of rows to process : " + numrows);

      TWGDbStoreRow row=null;
      // One command gathers the rows of every processor for objId.
      TWGDbReplaceManagedObjCmd dbCmd=new TWGDbReplaceManagedObjCmd(objId);

      // Use this table name and add the rows

      String tableName="TWG_PROCESSOR";

      // Loop to process every row
      
      for (int rowCount=0; rowCount<numrows; rowCount++)
      {
        // Get the row

        row=new TWGDbStoreRow(tableName);
        // Each row is tied to the managed object so the replace command can group it.
        row.addColumnValue("MANAGED_OBJ_ID",objId);
        String tempValue=null;

        if (TWGRas.isTraceINVENTORY)
          TWGRas.debugH(16L, "Process row "+rowCount);

        // Get the row information
        tempTicRow = (temptable).getRow(rowCount);

        // Need the check before processing the row
      
        if(tempTicRow != null)
        {
            // find out the index
            if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_INDEX)) != null)
            {
              tdtv = (tic_data_type_value)tempTicAttrib.getValue();
              row.addColumnValue("PROCESSOR_INDEX",tdtv.intValue());
            }
            // Every row written here is typed as CPU.
            row.addColumnValue("PROCESSOR_TYPE","CPU");

            if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_CHIP_FAMILY)) != null)
            {
              tdtv = (tic_data_type_value)tempTicAttrib.getValue();
              Integer iFam = new Integer(tdtv.intValue());
              if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_CHIP_MODEL)) != null)
              {
                 tdtv = (tic_data_type_value)tempTicAttrib.getValue();
                 Integer iMod = new Integer(tdtv.intValue());
                 // Builds the key by joining the hex digits of family and model without a
                 // separator. For example, family 6 and model 15 give "6" + "f" = "6f", and family
                 // 15 and model 2 give "f2".
                 String firsthex = Integer.toHexString(iFam.intValue());
                 String secndhex = Integer.toHexString(iMod.intValue());
                 String proclookup = (new String(firsthex+secndhex)).toString();
                 TicTableAttrib vend = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_MANUFACTURER);
                 // vendor is null when the row has no manufacturer attribute. In that case no
                 // lookup runs and FAMILY is not written.
                 String vendor = (vend != null) ? ((tic_data_type_value)vend.getValue()).toString() : null;
                 String family = new String(" ");
                 if(vendor != null)
                 {
                    // find out if Intel or AMD or Cyrix


                    if (TWGRas.isTraceINVENTORY)
                    {
                       TWGRas.debug(16L, "We are looking up string --" + proclookup.toString());
                       TWGRas.debug(16L, "The vendor is --" + vendor.toString());
                    }
                    // Matched exactly and case-sensitively against the processor vendor id string.
                    if (vendor.toString().equals("GenuineIntel"))
                    {
                       // The lookup result must contain ':'. Text before it becomes FAMILY, and
                       // text after it is appended to VERSION. With no colon, FAMILY stays a
                       // single space and the whole result is appended to VERSION.
                       proc_str = intelprocid.getHexRangedProperty(proclookup,proclookup);
                       // indexOf returns -1 when there is no colon, so the substring below starts
                       // at 0 and keeps the whole result.
                       int col_ind = proc_str.indexOf(":");
                       if (col_ind >= 0)
                          family = proc_str.substring(0,col_ind );
                       proc_str = proc_str.substring(col_ind + 1);
                    }
                    else if (vendor.toString().equals("AuthenticAMD"))
                    {
                      // Same split as the Intel branch. For example, a result of "K7:Athlon" gives
                      // FAMILY "K7" and the suffix "Athlon".
                      proc_str = amdprocid.getHexRangedProperty(proclookup,proclookup);
                      int col_ind = proc_str.indexOf(":");
                      if (col_ind >= 0)
                         family = proc_str.substring(0,col_ind );
                      proc_str = proc_str.substring(col_ind + 1);
                    }
                    else if (vendor.toString().equals("CyrixInstead"))
                    {
                      proc_str = cyrixprocid.getHexRangedProperty(proclookup,proclookup);
                      int col_ind = proc_str.indexOf(":");
                      if (col_ind >= 0)
                         family = proc_str.substring(0,col_ind );
                      proc_str = proc_str.substring(col_ind + 1);
                    }

                    else
                    {
                       // For an unknown vendor, family stays a single space and proc_str keeps its
                       // earlier value.
                       if (TWGRas.isTraceINVENTORY)
                          TWGRas.debug(16L, "The Processor manufacturer is not known at the time of this writing " + vendor.toString());
                    }
                    // FAMILY is written only when family, model and manufacturer are all present.
                    row.addColumnValue("FAMILY", family);
                    
                 }
                 else
                  if (TWGRas.isTraceINVENTORY)
                          TWGRas.debug(16L, "The Processor manufacturer is null");
              }
            }


            // Read again independently, so VERSION is written whenever a manufacturer exists, even
            // without family or model.
            if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_MANUFACTURER)) != null)
            {
              tdtv = (tic_data_type_value)tempTicAttrib.getValue();
              // The result has the form manufacturer + " " + suffix. For example, "GenuineIntel"
              // and "Model 3" give "GenuineIntel Model 3".
              row.addColumnValue("VERSION",
                                 (tdtv.toString() + " " + proc_str));
            }

            if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_MAX_SPEED)) != null)
            {
             tdtv = (tic_data_type_value)tempTicAttrib.getValue();
              // Speeds are stored as ints exactly as read, with no unit conversion.
              row.addColumnValue("MAXIMUM_SPEED",tdtv.intValue());
            }


            if ((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_CUR_SPEED)) != null)
            {
              tdtv = (tic_data_type_value)tempTicAttrib.getValue();
              row.addColumnValue("CURRENT_SPEED",tdtv.intValue());
            }

            // add the row now
            dbCmd.addRow(row);
        }
      }

      // Now command is ready.  All rows for this table have been read in, now send this command
      // to the database.

      if (TWGRas.isTraceINVENTORY) 
      {
        TWGRas.debug(16L, "Sending the data of "+tableName+" to the database.");
      }

      // Send the command to the database

      collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD,dbCmd);

      // Also reached when numrows is 0 or every row was null. The command is still sent, holding
      // no rows.
      return 0;
   }
}
