/*
 * Turns one gathered table carrying raw SMBIOS data into inventory database rows.
 * processGatheredData reads the structure count, revision, length and data bytes from that table's
 * single row and wraps them in an SMBiosTable. It then runs the Process methods in a fixed order,
 * each of which reads some structures and adds its own rows. Each method builds TWGDbStoreRow
 * objects tagged with the managed object id, groups them in a TWGDbReplaceManagedObjCmd and passes
 * that to the collector's sendToDb. The Process methods depend on shared fields (collector from
 * initInvCollectorHandler; objId, revision and the version nibbles from processGatheredData), so
 * those calls must run first.
 */
package com.syrerio.twg.inventory;

import com.syrerio.tic.TicTable;
import com.syrerio.tic.TicTableAttrib;
import com.syrerio.tic.TicTableRow;
import com.syrerio.tic.tic_data_type_value;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.log.TWGRas;

/**
 * Collector handler for the SMBIOS table. State lives in instance fields that each
 * processGatheredData call overwrites, so one instance handles one gather at a time.
 */
public class TWGInvTicSMBIOSHandler extends TWGInvTicCollectorHandler{

   // common tic attributes

   public static final int TIC_ATTRIB_SMBIOS_NUM_TABLES    = 1;
   /**
    * Attribute ids looked up in the single row of the SMBIOS tic table. The data attribute holds
    * the raw bytes; the other three are integers passed to the SMBiosTable constructor.
    */
   public static final int TIC_ATTRIB_SMBIOS_REVISION      = 2;
   public static final int TIC_ATTRIB_SMBIOS_TABLE_LEN     = 3;
   public static final int TIC_ATTRIB_SMBIOS_DATA          = 4;

   /**
    * Set only when the matching attribute is present, so a missing attribute leaves the value from
    * an earlier call.
    */
   int numTables;
   int revision;
   /**
    * Nibbles of revision. For example, 0x23 splits into major 2 and minor 3; ProcessProcessorTable
    * uses them to choose how to report cache state.
    */
   int majorVersion;
   int minorVersion;
   int tableLength;
   /**
    * Managed object id that every row written by the Process methods is keyed on.
    * processGatheredData sets it before any Process method runs.
    */
   int objId;
   /**
    * Raw structure bytes from the data attribute. Reset to null on each call so stale bytes from a
    * previous gather are never parsed.
    */
   byte[] tableData;

   /**
    * Parsed view of tableData. Rebuilt on each processGatheredData call and null when no data was
    * received.
    */
   SMBiosTable smBios;

   String machineName;
   String machineType;
   String machineModel;
   boolean smBiosCeleron;


   /**
    * Target of every sendToDb call. The Process methods need initInvCollectorHandler to have set
    * it.
    */
   TWGInvTicCollector collector = null;
   
   /**
    * Only stores the collector for later database sends. The properties, table handler and object
    * id arguments are not kept here; objId arrives again in processGatheredData.
    */
   public int initInvCollectorHandler(TWGInvTicCollectorProperties invpfile,
                                      TWGInvTicTableHandler tictables,
                                      int objId,
                                      TWGInvTicCollector collector)
      throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debug(16L,
                      "Initializing the Tic SMBIOS Handler.");

      this.collector = collector;
      return 0;
   }

   /**
    * Holds no resources, so it only traces and returns 0.
    */
   public int termInvCollectorHandler()
      throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debug(16L,
                      "Terminating the Tic SMBIOS Handler");
      return 0;
   }

   /**
    * Always returns 0, whether or not anything was stored. Exits early with nothing written when
    * the table is absent, its row is null, or the data attribute is missing. Each present
    * attribute is read in turn before the bytes are parsed.
    */
   public int processGatheredData(TWGInvTicCollectorProperties invpfile,
                                  TWGInvTicTableHandler tictables,
                                  int objId,
                                  TWGInvTicCollector collector)
      throws TWGInvTicCollectorException
   {
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debug(16L,
                      "Processing Tic SMBIOS Handler");

      // The table id is fixed here. A null result means this gather produced no SMBIOS data.
      TicTable temptable = tictables.GetTicTable(24L);
      // Clearing these first means a call that exits early does not leave the previous gather's
      // parsed data in the fields.
      tableData = null;
      smBios = null;
      this.objId = objId;

      if (temptable == null) {
         return 0;
      }

      int numrows = temptable.getNumRows();
      if (TWGRas.isTraceINVENTORY)
         TWGRas.debugH(16L, 
                       "Number of rows to process : " + numrows);


      TicTableRow tempTicRow;
      TicTableAttrib tempTicAttrib;
      TWGDbStoreRow row = null;
      TWGDbReplaceManagedObjCmd dbCmd = null;
      int rowCount= 0;
      

      // Only a table with exactly one row is processed. Zero rows or two or more rows fall through
      // and store nothing.
      if (numrows == 1) {

         //  We only care about the first entry for this table

         if(TWGRas.isTraceINVENTORY)
            TWGRas.debugH(16L,
                          "Process row " + rowCount);

         tempTicRow = temptable.getRow(rowCount);

         if (tempTicRow ==null)
            return 0;

         // Each attribute is optional. A missing one is skipped and the field keeps its prior
         // value instead of failing.
         if ((tempTicAttrib =
              tempTicRow.getAttrib(TIC_ATTRIB_SMBIOS_NUM_TABLES)) != null)
         {
            tic_data_type_value tdtv =
               (tic_data_type_value) tempTicAttrib.getValue();
            numTables = tdtv.intValue();
            if (TWGRas.isTraceINVENTORY)
               TWGRas.debugH(16L,
                             "NumTables=" + numTables );
         }

         if ((tempTicAttrib =
              tempTicRow.getAttrib(TIC_ATTRIB_SMBIOS_REVISION)) != null)
         {
            tic_data_type_value tdtv =
               (tic_data_type_value) tempTicAttrib.getValue();
            revision = tdtv.intValue();
            // Upper nibble gives the major version and lower nibble the minor. For example,
            // revision 0x24 gives major 2, minor 4.
            majorVersion = (revision & 0xF0) >> 4;
            minorVersion = (revision & 0x0F);
            if (TWGRas.isTraceINVENTORY)
               TWGRas.debugH(16L,
                             "Revision=" + revision +
                             " majorVer=" + majorVersion +
                             " minorVer=" + minorVersion);
         }


         if ((tempTicAttrib =
              tempTicRow.getAttrib(TIC_ATTRIB_SMBIOS_TABLE_LEN)) != null)
         {
            tic_data_type_value tdtv =
               (tic_data_type_value) tempTicAttrib.getValue();
            tableLength = tdtv.intValue();
            if (TWGRas.isTraceINVENTORY)
               TWGRas.debugH(16L,
                             "TableLength=" + tableLength );
         }


         if ((tempTicAttrib =
              tempTicRow.getAttrib(TIC_ATTRIB_SMBIOS_DATA)) != null)
         {
            tic_data_type_value tdtv =
               (tic_data_type_value) tempTicAttrib.getValue();
            // The data attribute is read as an octet string. This is the only value that decides
            // whether any structures get processed below.
            tableData = tdtv.octetValue();
            if (TWGRas.isTraceINVENTORY)
               TWGRas.debugH(16L,
                             "Table Data received.");
         }

         // All structure processing depends on the raw bytes. The count, revision and length alone
         // are not enough to build SMBiosTable.
         if (tableData != null) {

            //  If we have some data in the smBios area then
            //  process all the different tables.

            smBios = new SMBiosTable (tableData, 0,
                                      revision, numTables, tableLength);
            if (TWGRas.isTraceINVENTORY)
               TWGRas.debugH(16L,
                             "SMBIOS="+smBios.toString());


             // Each call sends its own replace command for its own database table. The order only
             // matters because ProcessPhysicalGlobalContainer writes the machineType and
             // machineModel fields.
             ProcessSystemBiosTable(smBios);
             ProcessComponentIDTable(smBios);
             ProcessMotherBoardTable(smBios);
             ProcessPhysicalGlobalContainer(smBios);
             ProcessProcessorTable(smBios);
             ProcessOnBoardDeviceTable(smBios);

             // only store system configuration strings if the
             // tic table 12293 was not gathered

             if (tictables.GetTicTable(12293L) 
                 == null) {

                 // Skipped when that other table id was gathered, so the configuration strings row
                 // is not written from two sources.
                 ProcessSystemConfigurationStrings(smBios);
             }

             // Memory modules come from type 17 structures, or from type 6 ones when no usable
             // type 17 data exists.
             ProcessMemoryModulesTable(smBios);
          }
       }

       return 0;
   }

   /**
    * Writes one TWG_SYSTEM_BIOS row when table 0 has data, and nothing otherwise. Every string
    * passes through TWGHwColSysdata.validateString before storage.
    */
   public void ProcessSystemBiosTable(SMBiosTable smBios){

        TWGDbStoreRow row;
        TWGDbReplaceManagedObjCmd dbCmd;

        SMBiosTable0Data table0 = smBios.getTable0();

        if ((table0 != null) && (table0.hasData())) {

             row = new TWGDbStoreRow("TWG_SYSTEM_BIOS");
             row.addColumnValue("MANAGED_OBJ_ID", objId);
             // Fixed at 1 because only a single BIOS structure is read.
             row.addColumnValue("BIOS_INDEX", 1);

             row.addColumnValue( "BIOS_VERSION",
                                 TWGHwColSysdata.validateString( table0.getVersion() ));
             row.addColumnValue( "BIOS_MANUFACTURER",
                                 TWGHwColSysdata.validateString( table0.getVendor() ));
             // The release date column is left out entirely when validation gives an empty string,
             // rather than stored empty.
             String date =
                     TWGHwColSysdata.validateDate( table0.getReleaseDate());
             if (!date.equals(""))
                 row.addColumnValue("BIOS_RELEASE_DATE", date);
             row.addColumnValue( "BIOS_SM_VERSION",
                                 TWGHwColSysdata.validateString( table0.getRevisionAsString()));

             // A new replace command is built per call, so this row goes out in its own database
             // send.
             dbCmd = new TWGDbReplaceManagedObjCmd(objId);
             dbCmd.addRow(row);
             collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
        }
   }

   /**
    * Writes one TWG_COMPONENT_ID row from the table 1 system information fields, including the
    * UUID in string form. Nothing is sent when table 1 is missing or empty.
    */
   public void ProcessComponentIDTable(SMBiosTable smBios){

       TWGDbStoreRow row;
       TWGDbReplaceManagedObjCmd dbCmd;

       SMBiosTable1Data table1 = smBios.getTable1();

       if ((table1 != null) && (table1.hasData())) {

            row = new TWGDbStoreRow("TWG_COMPONENT_ID");
            row.addColumnValue("MANAGED_OBJ_ID", objId);

            row.addColumnValue( "MANUFACTURER",
                                TWGHwColSysdata.validateString( table1.getManufacturer() ));
            row.addColumnValue( "PRODUCT",
                                TWGHwColSysdata.validateString( table1.getProduct() ));
            row.addColumnValue( "VERSION",
                                TWGHwColSysdata.validateString( table1.getVersion() ));
            row.addColumnValue( "SERIAL_NUMBER",
                                TWGHwColSysdata.validateString( table1.getSerialNumber() ));
            row.addColumnValue( "UUID",
                                TWGHwColSysdata.validateString( table1.getUUIDAsString() ));

            dbCmd = new TWGDbReplaceManagedObjCmd(objId);
            dbCmd.addRow(row);
            collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
       }
   }

   /**
    * Writes one TWG_MOTHERBOARD_ID row per baseboard structure, all in one replace command.
    */
   public void ProcessMotherBoardTable(SMBiosTable smBios){

       TWGDbStoreRow row;
       TWGDbReplaceManagedObjCmd dbCmd;

       SMBiosTable2Data[] table2 = smBios.getTable2List();

       // Only the first entry's hasData is checked. Later entries are written even if their own
       // data is empty.
       if (table2 != null && table2.length > 0 && table2[0].hasData()) {
            dbCmd = new TWGDbReplaceManagedObjCmd(objId);
            for(int i=0; i<table2.length; i++) {

                row = new TWGDbStoreRow("TWG_MOTHERBOARD_ID");
                row.addColumnValue("MANAGED_OBJ_ID", objId);
                // Zero-based, unlike the one-based indexes used for memory modules and on-board
                // devices.
                row.addColumnValue("BASEBOARD_INDEX", i);

                row.addColumnValue( "MANUFACTURER",
                                    TWGHwColSysdata.validateString( table2[i].getManufacturer() ) );


                row.addColumnValue( "PRODUCT",
                                    TWGHwColSysdata.validateString( table2[i].getProductName() ));
                                    
                row.addColumnValue( "VERSION",
                                    TWGHwColSysdata.validateString( table2[i].getVersion() ));
                                    
                row.addColumnValue( "SERIAL_NUMBER",
                                    TWGHwColSysdata.validateString( table2[i].getSerialNumber() ));
                  
                // revision 2.3 and later has some additional fields; the board type byte at
                // offset 0x0D is there only when the structure is longer than 0x0D bytes.
                
                if (revision >= 0x23 && 
                    table2[i].getBoardType()!= 0x00 &&
                    table2[i].getBoardType() <= 0x0D &&
                    table2[i].fixedLength > 0x0D) {
                    
                    // Board type is written as a decimal string. The five feature flags become
                    // TRUE or FALSE strings and are only added inside this guarded block, so rows
                    // for older revisions or short structures lack these columns.
                    row.addColumnValue ("BOARD_TYPE",
                                         new Integer(table2[i].getBoardType()).
                                         toString());

                    row.addColumnValue ("ASSETTAG", table2[i].getAssetTag());
                    if (table2[i].isHotSwappable()) {
                        row.addColumnValue ("HOT_SWAPPABLE", "TRUE");
                    } else {
                        row.addColumnValue ("HOT_SWAPPABLE", "FALSE");
                    }    
                    if (table2[i].isReplaceable()) {
                        row.addColumnValue ("REPLACEABLE", "TRUE");
                    } else {
                        row.addColumnValue ("REPLACEABLE", "FALSE");
                    }
                    if (table2[i].isRemovable()) {
                        row.addColumnValue ("REMOVABLE", "TRUE");
                    } else {
                        row.addColumnValue ("REMOVABLE", "FALSE");
                    }
                    if (table2[i].isDaughterBoardRequired()) {
                        row.addColumnValue ("DAUGHTERBOARD_REQUIRED", "TRUE");
                    } else {
                        row.addColumnValue ("DAUGHTERBOARD_REQUIRED", "FALSE");
                    }
                    if (table2[i].isHostingBoard()) {
                        row.addColumnValue ("HOSTING_BOARD", "TRUE");
                    } else {
                        row.addColumnValue ("HOSTING_BOARD", "FALSE");
                    }
                }
                dbCmd.addRow(row);
             }
             // The loop always adds at least one row once the guard passes, so this check mirrors
             // the other methods rather than filtering here.
             if (dbCmd.getNumRows() > 0) {
                collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
             }
        }
   }

   /**
    * Builds one TWG_PHYS_CONTAINER_GLOBAL row from tables 1, 3 and 11. Table 1 supplies name, type
    * and serial; table 3 then fills a missing name or serial and adds the asset tag; table 11 OEM
    * strings fill a name or type still missing. The row is sent only if at least one column beyond
    * the object id was added.
    */
   public void ProcessPhysicalGlobalContainer(SMBiosTable smBios){

        boolean storePhysCont = false;
        
        String goodAssetTag = null;
        String goodSerialNumber = null;
        String goodMachineName = null;
        String goodMachineType = null;
        
        TWGDbStoreRow row;
        TWGDbReplaceManagedObjCmd dbCmd;

        SMBiosTable1Data smBiosTable1 = smBios.getTable1();
        SMBiosTable3Data smBiosTable3 = smBios.getTable3();
        SMBiosTable11Data smBiosTable11 = smBios.getTable11();

        // The row is built before knowing whether any column will be filled. storePhysCont decides
        // later whether it is sent.
        row = new TWGDbStoreRow("TWG_PHYS_CONTAINER_GLOBAL");
        row.addColumnValue("MANAGED_OBJ_ID", objId);
        // These are fields, so they are reset here to keep a previous call's parsed values out of
        // this row.
        machineType = null;
        machineModel = null;

//      Get the information from the system information table first; the
//      enclosure and OEM string tables only fill in what is still missing


        if(smBiosTable1 != null && smBiosTable1.hasData()) {
              // Version is the first candidate for the machine type. Inside the vendor branch
              // below it is replaced by whatever the product name parsing produced.
              goodMachineType = 
                  TWGHwColSysdata.validateString( smBiosTable1.getVersion() );
              goodMachineName = 
				 TWGHwColSysdata.validateString( smBiosTable1.getProduct() );
              goodSerialNumber = 
                  TWGHwColSysdata.validateString( smBiosTable1.getSerialNumber() );
              // Type and model parsing only runs when the manufacturer contains a specific vendor
              // name. For other manufacturers the version string stays as the type.
              if ((goodMachineName != null) && 
                  (smBiosTable1.getManufacturer() != null) &&
                  (smBiosTable1.getManufacturer().indexOf( "IBM" ) >= 0)) {
                      
                  // The product name gets the vendor name and a space as a prefix when it lacks
                  // it, so the stored model name always carries it.
                  if (goodMachineName.indexOf( "IBM" ) == -1)
                      goodMachineName = "IBM " + goodMachineName;  

                  // Two name layouts are handled: one with the type and model inside square
                  // brackets, and one with a fixed-position code after the prefix.
                  if (goodMachineName.indexOf( "[" ) != -1) {

                    // Requires more than four characters between the brackets so there is room for
                    // a four-character type. With exactly four, nothing is parsed and machineType
                    // stays null.
                    if (goodMachineName.indexOf( "]" ) - goodMachineName.indexOf( "[" ) >
                        4)
                    {
                         try{
                             int leftbracket = goodMachineName.indexOf("[");
                             int rightbracket = goodMachineName.indexOf("]");

                             // The four characters after the opening bracket are the type and the
                             // rest up to the closing bracket is the model. For example, "Box
                             // [12345AB]" has '[' at 4 and ']' at 12, giving type "1234" and model
                             // "5AB".
                             machineType =
                                  goodMachineName.substring( leftbracket + 1, leftbracket + 5 );
                             machineModel =
                                  goodMachineName.substring( leftbracket + 5, rightbracket );
                         }
                         catch (IndexOutOfBoundsException e) {
                              // This should never happen, but if it does..use
                              // the Version and set model to null
                              machineType = goodMachineType;
                              machineModel = null;
                          }
                   }
               } else {
                  // Names that contain a specific series word are left unparsed, so type and model
                  // stay null.
                  if (goodMachineName.indexOf( "Netfinity" ) == -1) {
                      try{
                           // Skips the four-character vendor prefix and takes the next four
                           // characters as the type and the rest as the model. For example, "ABC
                           // 8669Z1X" gives type "8669" and model "Z1X". A name shorter than eight
                           // characters throws, which lands in the fallback.
                           machineType = goodMachineName.substring( 4, 8 );
                           machineModel = goodMachineName.substring( 8 );
                      }
                      catch (IndexOutOfBoundsException e) {
                              // This should never happen, but if it does..use
                              // the Version and set model to null
                           machineType = goodMachineType;
                           machineModel = null;
                      }
                  }
             }
                   
             // Within the vendor branch the parsed type wins over the version string, even when
             // parsing produced null. In that case the later fallbacks decide.
             goodMachineType = machineType;
         }
      }
      
      // The asset tag comes only from the enclosure table. Its manufacturer and serial are used
      // only when table 1 left those values empty.
      if(smBiosTable3 != null && smBiosTable3.hasData()) {
      
          goodAssetTag = TWGHwColSysdata.validateString( smBiosTable3.getAssetTagNumber() );
          
          // With no usable table 1 name, the enclosure manufacturer becomes the model name.
          if (goodMachineName == null || goodMachineName.length() == 0)
              goodMachineName = TWGHwColSysdata.validateString( smBiosTable3.getManufacturer() );
              
          if (goodSerialNumber == null || goodSerialNumber.length() == 0)  
              goodSerialNumber = TWGHwColSysdata.validateString( smBiosTable3.getSerialNumber() );
      }
      
      // Unlike the other tables, table 11 is used without a hasData check. OEM strings are
      // numbered from 1, so the count checks guard strings 2 and 3.
      if(smBiosTable11 != null) {
      
          if (goodMachineName == null || goodMachineName.length() == 0) {  
              if (smBiosTable11.getCount() >= 2) {
                  goodMachineName = TWGHwColSysdata.validateString( smBiosTable11.getOEMString(2)) ;
              }
          }

          if (goodMachineType == null || goodMachineType.length() == 0) {  
              if (smBiosTable11.getCount() >= 3) {
                  goodMachineType = TWGHwColSysdata.validateString( smBiosTable11.getOEMString(3)) ;
              }
          }
      }
      
      // An asset tag that is empty or has a character below 31 or above 127 is replaced by the
      // serial number when one exists. If none exists, an unprintable tag is still stored below.
      if (goodAssetTag == null || goodAssetTag.length() == 0 || !isStringPrintable(goodAssetTag)) {
          if (goodSerialNumber != null && goodSerialNumber.length() > 0)
          {
              goodAssetTag = goodSerialNumber;
              if (TWGRas.isTraceINVENTORY)
                 TWGRas.debug(16L,
                           "Set GoodAssetTag to good Serial Number =" + goodAssetTag);
          }
      }

      // Asset tag and serial fill in for each other. With a tag but no serial, the tag is also
      // stored as the serial.
      if (goodAssetTag != null && goodAssetTag.length() > 0){
         storePhysCont = true;
         row.addColumnValue("ASSET_TAG", goodAssetTag);
         // if we don't have a serial number, default to put the asset tag
         // in as the serial number.
         if (goodSerialNumber == null || goodSerialNumber.length() == 0)
             goodSerialNumber = goodAssetTag;
      }

      if (goodMachineName != null && goodMachineName.length() > 0){
          storePhysCont = true;
          row.addColumnValue("MACHINE_MODEL_NAME", goodMachineName);
      }

      if (goodSerialNumber != null && goodSerialNumber.length() > 0){
         storePhysCont = true;
         row.addColumnValue("MACHINE_SERIAL", goodSerialNumber);
      }

      // machineModel is cleared at the start of each call, so it is null when this call's
      // parsing does not run.
      if (machineModel != null && machineModel.length() > 0){
         storePhysCont = true;
         row.addColumnValue("MACHINE_MODEL", machineModel);
      }

      // Fall back to the machine type parsed from the model name
      if (goodMachineType == null || goodMachineType.length() == 0)
          goodMachineType = machineType;

      if (goodMachineType != null && goodMachineType.length() > 0){
         storePhysCont = true;
         row.addColumnValue("MACHINE_TYPE", goodMachineType);
      }

      // One replace command with a single row, sent only when some identifying column was found.
      if (storePhysCont){
         dbCmd = new TWGDbReplaceManagedObjCmd(objId);
         dbCmd.addRow(row);
         collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
      }
   }

   /**
    * Writes one TWG_PROCESSOR row per populated processor structure with a known manufacturer and
    * a non-empty version. Rows go out together in one replace command.
    */
   public void ProcessProcessorTable (SMBiosTable smBios){

        TWGDbStoreRow row;
        TWGDbReplaceManagedObjCmd dbCmd;
        
        // Declared once outside the loop and assigned by the switches below for each processor.
        String processorFamily = new String("UNKNOWN");
        boolean smBiosCeleron = false;

        SMBiosTable4Data[] table4 = smBios.getTable4List();


        // As with baseboards, only the first entry's hasData gates the whole loop.
        if (table4 != null && table4.length > 0 && table4[0].hasData()) {
             dbCmd = new TWGDbReplaceManagedObjCmd(objId);
             for(int i=0; i<table4.length; i++) {

                 // Skipped sockets do not shift later indexes, so PROCESSOR_INDEX can have gaps.
                 // For example, slots 0 and 2 populated gives indexes 0 and 2.
                 if (!table4[i].isPopulated() ||
                     table4[i].getProcessorManufacturer().equals("Unknown") ||
                     table4[i].getProcessorVersion() == null ||
                     table4[i].getProcessorVersion().length() <= 0)
                     continue;

                 row = new TWGDbStoreRow("TWG_PROCESSOR");
                 row.addColumnValue("MANAGED_OBJ_ID", objId);
                 row.addColumnValue("PROCESSOR_INDEX", i);
                 row.addColumnValue("PROCESSOR_TYPE", "CPU");

                 // First maps the SMBIOS processor family code to a family name. The manufacturer
                 // check below may then override it from the CPUID family and model.
                 switch (table4[i].getProcessorFamily()) {
                    case 0x02 :
                        processorFamily = "UNKNOWN";
                        break;
                        
                    case 0x0f :
                        processorFamily = "CELERON";
                        smBiosCeleron = true;
                        break;
                        
                    case 0x10 :
                        processorFamily = "PENTIUMIIXEON";
                        break;
                        
                    case 0x11 :
                        processorFamily = "PENTIUMIII";
                        break;
                        
                    case 0x1d :
                        processorFamily = "AMDK7";
                        break;

                    case 0x84 :
                        processorFamily = "AMDOPTERON";
                        break;

                    case 0xb0 :
                        processorFamily = "PENTIUMIIIXEON";
                        break;

                    case 0xb2 :
                        processorFamily = "PENTIUM4";
                        break;
                        
                    case 0xb3 :
                    case 0xb5 :
                        processorFamily = "PENTIUM4XEON";
                        break;

                    case 0xb8 :
                        processorFamily = "ITANIUM2";
                        break;

                    default :
                        break;
                }

                // CPUID-based names override the SMBIOS family only when the manufacturer string
                // contains a specific vendor name. Family and model pairs not listed keep the name
                // from the first switch.
                if (table4[i].getProcessorManufacturer() != null &&
                        table4[i].getProcessorManufacturer().indexOf( "Intel" ) != -1)
                {
                   switch (table4[i].getCPUIDFamily()) {
                      case 0x06 :
                         switch (table4[i].getCPUIDModel()) {
                            case 0x01 :
                                processorFamily = "PENTIUMPRO";
                                break;

                            case 0x03 :
                            case 0x05 :
                                processorFamily = "PENTIUMII";
                                break;
                                
                            case 0x06 :
                                processorFamily = "CELERON";
                                break;

                            case 0x07 :
                            case 0x08 :
                                // keep CELERON when SMBIOS already
                                // reported a Celeron family

                                if (!smBiosCeleron)
                                    processorFamily = "PENTIUMIII";
                                break;

                         }
                         break;

                      case 0x07 :
                         switch (table4[i].getCPUIDModel()) {
                            case 0x00 :
                                processorFamily = "ITANIUM";
                                break;
                         }
                         break;

                      case 0x0f :
                         switch (table4[i].getCPUIDModel()) {
                            case 0x00 :
                            case 0x01 :
                            case 0x02 :
                               processorFamily = "PENTIUM4";
                               break;
                            case 0x04 :
                               processorFamily = "PENTIUM4XEON";
                               break;
                         }
                         break;
                 }
               }

               row.addColumnValue("FAMILY", processorFamily);
               row.addColumnValue("VERSION", table4[i].getProcessorVersion());
               row.addColumnValue("MAXIMUM_SPEED",
                                   normalizeProcessorSpeed(table4[i].getMaxSpeed()));
               row.addColumnValue("CURRENT_SPEED",
                                   normalizeProcessorSpeed(table4[i].getCurrentSpeed()));
               String str;
               // An invalid cache handle is reported as NOT_INSTALLED only for versions 2.1 and
               // 2.2, and as UNKNOWN for any other version. For example, revision 0x22 gives
               // NOT_INSTALLED, while 0x23 gives UNKNOWN. A valid handle is reported as ENABLED.
               // The same rule applies to L2 below.
               if (table4[i].getL1CacheHandle() == SMBiosTable4Data.CACHE_HANDLE_INVALID) {
                  if (majorVersion == 2 && (minorVersion == 1 || minorVersion == 2)) {
                     str = "NOT_INSTALLED";
                  } else {
                     str = "UNKNOWN";
                  }
               } else {
                  str = "ENABLED";
               }
               row.addColumnValue("INTERNAL_CACHE", str);


               if (table4[i].getL2CacheHandle() == SMBiosTable4Data.CACHE_HANDLE_INVALID) {
                  if (majorVersion == 2 && (minorVersion == 1 || minorVersion == 2)) {
                     str = "NOT_INSTALLED";
                  } else {
                     str = "UNKNOWN";
                  }
               } else {
                  str = "ENABLED";
               }
               row.addColumnValue("EXTERNAL_CACHE", str);
               String processorSerial = table4[i].getProcessorSerial();

               if (processorSerial.length() > 0)
                   row.addColumnValue("PROCESSOR_SERIAL",
                                      processorSerial);

               // Each kept processor adds exactly one row. The send below happens only when at
               // least one processor passed the filter.
               dbCmd.addRow(row);
            }

            if (dbCmd.getNumRows() > 0) {
                collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
            }
        }
   }

   /**
    * Writes one TWG_ONBOARD_DEV row per device across every type 10 structure, sent in a single
    * replace command.
    */
   public void ProcessOnBoardDeviceTable(SMBiosTable smBios){

        TWGDbStoreRow row;
        // Runs across all structures rather than restarting per structure. For example, two
        // structures with 3 and 2 devices give indexes 1 to 5.
        int deviceNum=1;

        TWGDbReplaceManagedObjCmd dbCmd;

        SMBiosTable10Data[] table10 = smBios.getTable10List();

        dbCmd = new TWGDbReplaceManagedObjCmd(objId);

        // Only the first structure's hasData is checked before all structures are walked.
        if (table10 != null && table10.length > 0 && table10[0].hasData()) {
            for(int i=0; i<table10.length; i++) {
                for(int j=0; j<table10[i].getNumDevices(); j++) {

                    row = new TWGDbStoreRow("TWG_ONBOARD_DEV");
                    row.addColumnValue("MANAGED_OBJ_ID", objId);
                    row.addColumnValue("DEVICE_INDEX", deviceNum);
                    row.addColumnValue("DEVICE_TYPE", table10[i].getDeviceTypeForDB(j));
                    if (table10[i].isEnabled(j)) {
                        row.addColumnValue("DEVICE_STATUS", "ENABLED");
                    } else {
                        row.addColumnValue("DEVICE_STATUS", "DISABLED");
                    }
                    row.addColumnValue("DESCRIPTION", table10[i].getDeviceString(j));

                    dbCmd.addRow(row);
                      
                    deviceNum++;
                }
            }
            if (dbCmd.getNumRows() > 0) {
                collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
            }
        }
   }
   
   /**
    * Joins all system configuration strings of table 12 into one ConfigOptions value of a single
    * UMS_CONFIG row.
    */
   public void ProcessSystemConfigurationStrings(SMBiosTable smBios){

        TWGDbStoreRow row;
        int deviceNum=1;

        TWGDbReplaceManagedObjCmd dbCmd;

        SMBiosTable12Data table12 = smBios.getTable12();

        dbCmd = new TWGDbReplaceManagedObjCmd(objId);

        // The command is created unconditionally, but a row is only added here. The row-count
        // check below therefore skips the send when table 12 is missing or empty.
        if (table12 != null && table12.hasData()){

            StringBuffer sysconfigstrings = new StringBuffer();

            // Strings are numbered from 1 to getCount(), and each one is followed by a space. For
            // example, "a" and "b" become "a b " with a trailing space.
            for (int i = 1; i < table12.getCount() + 1; i++) {
                sysconfigstrings.append(table12.getSysConfigString(i));
                sysconfigstrings.append(" ");
            }

            row = new TWGDbStoreRow("UMS_CONFIG");
            row.addColumnValue("MANAGED_OBJ_ID", objId);

            row.addColumnValue("ConfigOptions", sysconfigstrings.toString());
            dbCmd.addRow(row);
 
        }  

        if (dbCmd.getNumRows() > 0) {
            collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
        }
   }
   
   /**
    * Prefers type 17 memory device structures and uses type 6 memory module structures only when
    * type 17 has no data. Both paths write TWG_MEM_MODULE rows with the same columns, and all rows
    * go out in one command.
    */
   public void ProcessMemoryModulesTable (SMBiosTable smBios)
   {

        TWGDbStoreRow row = null;

        SMBiosTable17Data[] table17 = smBios.getTable17List();
        SMBiosTable6Data[] table6 = smBios.getTable6List();

        TWGDbReplaceManagedObjCmd dbCmd;

        dbCmd = new TWGDbReplaceManagedObjCmd(objId);

        // The else-if means the two sources are never mixed. If type 17 has data but every entry
        // has size 0, nothing is written, even when type 6 data exists.
        if (table17 != null && table17.length > 0 && table17[0].hasData()) {

           // memory device tables (type 17)

           for(int i=0; i<table17.length; i++) {

                // Empty slots (size 0) are skipped, so they produce no row.
                if ( table17[i].getSizeKB() > 0 ) {

                    row = new TWGDbStoreRow("TWG_MEM_MODULE");
                    row.addColumnValue("MANAGED_OBJ_ID", objId);
                    // One-based slot position, so skipped empty slots leave gaps. For example,
                    // modules in slots 0 and 2 get indexes 1 and 3.
                    row.addColumnValue("MODULE_INDEX", i+1);
                    row.addColumnValue("SOCKET_NAME", table17[i].getDeviceLocator());
                    row.addColumnValue("BANK_NAME", table17[i].getBankLocator());
                    // Converts kilobytes to megabytes as a double. For example, 524288 KB is
                    // stored as 512.0.
                    row.addColumnValue("MODULE_SIZE", table17[i].getSizeKB()/1024.0); // Size in MB
                    // Zero means the speed or width was not reported. Double.MAX_VALUE or
                    // Integer.MAX_VALUE is stored in its place rather than 0.
                    if ( table17[i].getSpeedNS() == 0 ) {
                        row.addColumnValue("MODULE_SPEED",Double.MAX_VALUE);
                    } else {
                        row.addColumnValue("MODULE_SPEED", table17[i].getSpeedNS());
                    }
                    if ( table17[i].getTotalBitWidth() == 0 ) {
                        row.addColumnValue("FULL_BIT_WIDTH",Integer.MAX_VALUE);
                    } else {
                        row.addColumnValue("FULL_BIT_WIDTH", table17[i].getTotalBitWidth());
                    }
                    if ( table17[i].getDataBitWidth() == 0 ) {
                        row.addColumnValue("DATA_BIT_WIDTH",Integer.MAX_VALUE);
                    } else {
                        row.addColumnValue("DATA_BIT_WIDTH", table17[i].getDataBitWidth());
                    }
                    String ffstr;
                    int ff = table17[i].getFormFactor();
                    // Codes outside the lookup array are stored as a prefix plus the number. For
                    // example, form factor 99 beyond the map becomes "FF99". The memory type below
                    // works the same way with "TYPE".
                    if ( ff >= 0 && ff < TWGHwColSMBios.form_factor_map.length ) {
                        ffstr = TWGHwColSMBios.form_factor_map[ff];
                    } else {
                        ffstr = "FF"+ff;
                    }
                    row.addColumnValue("FORM_FACTOR", ffstr);

                    String mtstr;
                    int mt = table17[i].getMemoryType();
                    if ( mt >= 0 && mt < TWGHwColSMBios.mem_type_map.length ) {
                        mtstr = TWGHwColSMBios.mem_type_map[mt];
                    } else {
                        mtstr = "TYPE"+mt;
                    }
                    row.addColumnValue("MEMORY_TYPE", mtstr);
                    dbCmd.addRow(row);
                }
           }
        } else if ( table6 != null && table6.length > 0  && table6[0].hasData() ) {

           // memory module tables (type 6)

             for(int i=0; i<table6.length; i++) {
                 // Type 6 modules with no installed size are skipped, and the size is stored as a
                 // double without unit conversion.
                 if (table6[i].getInstalledSize() > 0) {
                     row = new TWGDbStoreRow("TWG_MEM_MODULE");
                     row.addColumnValue("MANAGED_OBJ_ID", objId);
                     row.addColumnValue("MODULE_INDEX", i+1);
                     row.addColumnValue("SOCKET_NAME",
                                         table6[i].getSocketDesignator());
                     // Type 6 carries no bank locator or bit widths, so the bank is stored empty
                     // and the widths use the same Integer.MAX_VALUE placeholder as unreported
                     // type 17 values.
                     row.addColumnValue("BANK_NAME", "");
                     row.addColumnValue("MODULE_SIZE",
                                         (double) table6[i].getInstalledSize());

                     if ( table6[i].getCurrentSpeed() > 0 ) {
                         row.addColumnValue("MODULE_SPEED",
                                            (double)table6[i].getCurrentSpeed());
                     } else {
                         row.addColumnValue("MODULE_SPEED",Double.MAX_VALUE);
                     }
                     row.addColumnValue("FULL_BIT_WIDTH",Integer.MAX_VALUE);
                     row.addColumnValue("DATA_BIT_WIDTH",Integer.MAX_VALUE);
                     String ffstr = "UNKNOWN";
                     // Form factor and type come from bits of the memory type word. Bit 0x0080
                     // wins over 0x0100. For example, 0x0500 gives DIMM and SDRAM, and 0x0000
                     // gives UNKNOWN and RAM.
                     int mt = table6[i].getMemTypeBits();
                     if ( (mt & 0x0080)!= 0 ) ffstr = "SIMM";
                     else if ( (mt&0x0100) != 0 ) ffstr = "DIMM";
                     row.addColumnValue("FORM_FACTOR", ffstr);

                     String mtstr = "RAM";
                     if ( (mt & 0x0400) != 0) mtstr="SDRAM";
                     row.addColumnValue("MEMORY_TYPE", mtstr);
                     dbCmd.addRow(row);
                }
             }
        }
            
        // Sends only when some module was found, so an empty command is never passed to the
        // collector.
        if (dbCmd.getNumRows() > 0) {
            collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
        }
   }

   /**
    * Reference speeds in ascending order. The first match in the tolerance scan is therefore the
    * lowest common speed whose 2% window covers the input.
    */
   private final int[] common_speeds =
        {
            16, 20, 25, 30, 33, 50, 66, 75,
            90, 100, 120, 133, 150, 166, 180, 200,
            233, 250, 266, 275, 300, 333, 350, 366,
            375, 400, 433, 450, 466, 475, 500, 533,
            550, 566, 575, 600, 633,650, 666, 675,
            700, 733, 750, 766, 775, 800, 833,
            850, 866, 875, 900, 933, 950, 966, 975,
            1000, 1200, 1300, 1333, 1400, 1500, 1600,
            1700, 1800, 1900, 2000, 2100, 2200, 2260, 2300,
            2400, 2500, 2530, 2600, 2700, 2800, 2900, 3000
        };

   /**
    * Returns the speed unchanged if it is listed, snaps it to the first listed speed within 2%
    * otherwise, and returns it unchanged when nothing is near.
    */
   private int normalizeProcessorSpeed(int speed) {
        int i;

        // An exact pass runs first so a listed speed is never pulled to a lower neighbour whose
        // window also covers it.
        for (i = 0; i < common_speeds.length; i++)
            if (speed == common_speeds[i])
                return speed;

        // snap speeds within 2% of a common speed to that speed
        for (i = 0; i < common_speeds.length; i++) {
            // The bounds are strict, and neighbouring windows can overlap. For example, 2650 lies
            // inside both 2600's window (2548 to 2652) and 2700's window (2646 to 2754); ascending
            // order returns 2600. Also, 731 lies within 733's window (about 718 to 748) and
            // becomes 733.
            if ( ( speed > (0.98 * common_speeds[i])) &&
                 ( speed  < (1.02 * common_speeds[i])) )
            {
                return common_speeds[i];
            }
        }

        return speed;
    }

    /**
     * Returns true for an empty string, since the loop never runs. Callers check for emptiness
     * separately.
     */
    private static boolean isStringPrintable(String str){

        boolean result = true;
        char c;

        for (int i =0; i < str.length(); i++) {

            // Characters 31 and 127 themselves count as printable. Only values below 31 or above
            // 127 fail.
            if (((c = str.charAt(i)) < 31) || (c > 127 )){

                 result = false;
                 break;
            }
        }

        return result;
    }
}
