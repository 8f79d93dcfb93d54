/*
 * Turns the processor rows gathered by the inventory collector into rows of the TWG_PROCESSOR
 * database table for one managed object and hands them to the collector for storage.
 * processGatheredData does the work. It reads a table name from the properties and stops early if
 * table 24 is present. Otherwise it looks up table 2 at that name's version, maps each row's
 * numbered attributes to named columns, and sends a single command. The init and term methods only
 * trace and return 0. The integer constants name the attribute slots within a row and the family
 * codes that the family switch turns into short strings.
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

public class TWGInvTicProcessorHandler extends TWGInvTicCollectorHandler {
  // Attributes for processor
  public static final int TIC_ATTRIB_PROCESSOR_INDEX        = 1;
  /**
   * Each value is an attribute number passed to TicTableRow.getAttrib to pull one field out of a
   * processor row; processGatheredData reads INDEX, FAMILY, MANUFACTURER, VERSION, both speeds,
   * both virtual fields, BASE_CPU and DEDICATED.
   */
  public static final int TIC_ATTRIB_PROCESSOR_ID           = 2;
  public static final int TIC_ATTRIB_PROCESSOR_FAMILY       = 3;
  public static final int TIC_ATTRIB_PROCESSOR_MAX_SPEED    = 4;
  public static final int TIC_ATTRIB_PROCESSOR_CUR_SPEED    = 5;
  public static final int TIC_ATTRIB_PROCESSOR_MANUFACTURER = 6;
  public static final int TIC_ATTRIB_PROCESSOR_SERIAL_NUMBER= 7;
  public static final int TIC_ATTRIB_PROCESSOR_CHIP_FAMILY  = 8;
  public static final int TIC_ATTRIB_PROCESSOR_CHIP_MODEL   = 9;
  public static final int TIC_ATTRIB_PROCESSOR_CHIP_STEPPING=10;
  public static final int TIC_ATTRIB_PROCESSOR_CHIP_FEATURES=11;
  public static final int TIC_ATTRIB_PROCESSOR_VIRT_ADDRESS =12;
  public static final int TIC_ATTRIB_PROCESSOR_VIRT_CPUID   =13;
  public static final int TIC_ATTRIB_PROCESSOR_BASE_CPU     =14;
  public static final int TIC_ATTRIB_PROCESSOR_DEDICATED    =15;
  public static final int TIC_ATTRIB_PROCESSOR_VERSION      =16;



  // Values for processor family
  public static final int TIC_ENUM_PROCESSOR_FAMILY_OTHER = 1;
  /**
   * Codes compared against the integer value of the FAMILY attribute. The numbering has gaps (19
   * jumps to 25, 39 to 48), and only codes that appear as a case in processGatheredData get a
   * named string; every other value, including declared ones such as 3 or 176, is stored as OTHER.
   */
  public static final int TIC_ENUM_PROCESSOR_FAMILY_UNKNOWN = 2;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_8086 = 3;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_80286 = 4;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_80386 = 5;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_80486 = 6;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_8087 = 7;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_80287 = 8;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_80387 = 9;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_80487 = 10;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_FAMILY = 11;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_PRO = 12;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_II = 13;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_MMX = 14;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_CELERON = 15;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_XEON = 16;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_III = 17;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_M1_FAMILY = 18;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_M2_FAMILY = 19;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_K5_FAMILY = 25;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_K6_FAMILY = 26;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_K6_2 = 27;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_K6_3 = 28;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_K7 = 29;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_AMD29000_FAMILY = 30;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_FAMILY = 32;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_601 = 33;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_603 = 34;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_603_PLUS = 35;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_604 = 36;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_620 = 37;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_X704 = 38;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_750 = 39;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ALPHA_FAMILY = 48;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ALPHA_21064 = 49;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ALPHA_21066 = 50;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ALPHA_21164 = 51;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ALPHA_21164PC = 52;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ALPHA_21164A = 53;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ALPHA_21264 = 54;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ALPHA_21364 = 55;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MIPS_FAMILY = 64;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MIPS_R4000 = 65;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MIPS_R4200 = 66;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MIPS_R4400 = 67;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MIPS_R4600 = 68;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MIPS_R10000 = 69;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_SPARC_FAMILY = 80;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_SUPERSPARC = 81;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MICROSPARC_2 = 82;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MICROSPARC_2_EP = 83;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC = 84;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC_2 = 85;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC_2_I = 86;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC_3 = 87;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC_3_I = 88;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_68040 = 96;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_68XXX_FAMILY = 97;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_68000 = 98;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_68010 = 99;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_68020 = 100;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_68030 = 101;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_HOBBIT_FAMILY = 112;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_WEITEK = 128;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PA_RISC_FAMILY = 144;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PA_RISC_8500 = 145;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PA_RISC_8000 = 146;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PA_RISC_7300LC = 147;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PA_RISC_7200 = 148;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PA_RISC_7100LC = 149;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PA_RISC_7100 = 150;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_V30_Family = 160;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_III_XEON = 176;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_AS400_FAMILY = 180;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_IBM390_FAMILY = 200;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_G4 = 201;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_G5 = 202;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_I860 = 250;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_I960 = 251;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_SH_3 = 260;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_SH_4 = 261;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ARM = 280;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_STRONGARM = 281;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_6X86 = 300;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MEDIAGX = 301;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_MII = 302;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_WINCHIP = 320;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_DSP = 350;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ITANIUM_FAMILY = 351;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_ZSERIES = 352;
  public static final int TIC_ENUM_PROCESSOR_FAMILY_S390 = 353;

  /**
   * Initialize the handler
   *
   * @param invpfile     File with data collection hints
   * @param tictables    Collected tables
   * @param manObjId     Managed Object Id of the endpoint
   * @param invCollector Calling inventory collector
   * @return 0
   * @exception TWGInvTicCollectorException
   */
  public int initInvCollectorHandler(TWGInvTicCollectorProperties invpfile, TWGInvTicTableHandler tictables,
                                           int manObjId, TWGInvTicCollector invCollector)
       throws TWGInvTicCollectorException {
    // No setup is done and none of the parameters are read; the only effect is a trace line,
    // written when inventory tracing is on.
    if(TWGRas.isTraceINVENTORY) {
      TWGRas.debug(16L,
                  "Initializing the Tic Processor Handler.");
    }
    // The body throws nothing itself, so the declared exception never comes from here and the
    // result is always 0.
    return 0;
  }

  /**
   * Terminate a handler.
   *
   * @return 0
   * @exception TWGInvTicCollectorException
   */
  public int termInvCollectorHandler()
       throws TWGInvTicCollectorException {
    // Like init, this releases nothing and only traces when inventory tracing is enabled.
    if(TWGRas.isTraceINVENTORY) {
      TWGRas.debug(16L,
                  "Terminating the Tic Processor Handler");
    }

    return 0;
  }

  /**
   * After all of the data is being collected, this method will be called
   * to process the data that was collected and send it to the database.
   * <P>
   * @param invpfile     File with data collection hints
   * @param tictables    Collected tables
   * @param manObjId     Managed Object Id of the endpoint
   * @param invCollector Calling inventory collector
   * @return 0
   * @exception TWGInvTicCollectorException
   */
  public int processGatheredData(TWGInvTicCollectorProperties invpfile, TWGInvTicTableHandler tictables,
                                             int manObjId, TWGInvTicCollector invCollector)
       throws TWGInvTicCollectorException {
    // Trace only; the real work starts with resolving the table name below.
    if(TWGRas.isTraceINVENTORY) {
      TWGRas.debug(16L,
                  "Processing Tic Processor Handler");
    }
    //First get the table name from the INVPROPERTIES file
    Enumeration tableelements = invpfile.GetTableElements();
    // Stays null if the properties hold no table elements, and is passed to GetTableIDVer in that
    // state.
    String tablestr = null;
    // The loop does not stop at a match, so when several names are listed only the last one
    // survives and is used for the version lookup.
    while(tableelements.hasMoreElements()) {
      tablestr = (String) tableelements.nextElement();
    }
    //Nothing is stored here when table 24 has been built.
    if(tictables.containsKey(new Long(24))) {
      return 0;
    }

    //Get the table from the table handler
    TicTable temptable;
    // Table number 2 is fetched at the version the properties give for tablestr, so a wrong or
    // missing name surfaces as the null checked next.
    temptable = tictables.GetTicTable(new Long(2),invpfile.GetTableIDVer(tablestr));
    // No table means no command and no send; the method still reports 0, so callers cannot tell
    // this case from success.
    if(temptable == null) {
      return 0;
    }
    //Get the details for the processor
    int numrows = temptable.getNumRows();
    if(TWGRas.isTraceINVENTORY) {
      TWGRas.debugH(16L,
                  "Number of rows to process : " + numrows);
    }
    //set up the primary key and variables
    TWGDbStoreRow row = null;
    // One command collects the rows for every processor and goes out in a single call after the
    // loop, so all rows for this managed object travel together.
    TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(manObjId);
    String tableName = "TWG_PROCESSOR";


    //Build one database row per processor row
    for (int rowCount = 0; rowCount < numrows; rowCount++) {
      //Create the database row
      row = new TWGDbStoreRow(tableName);
      // Every row carries the managed object id so the stored processors stay tied to the endpoint
      // passed in.
      row.addColumnValue("MANAGED_OBJ_ID",manObjId);
      // Reset for each row; only the family switch assigns it, and the default branch ensures it
      // is never null when the FAMILY column is written.
      String tempValue = null;
      if(TWGRas.isTraceINVENTORY) {
        TWGRas.debugH(16L,
                    "Process row " + rowCount);
      }
      // A null row is skipped entirely: the TWGDbStoreRow just created is dropped, nothing is
      // added to the command, and the counter moves on to the next index.
      TicTableRow tempTicRow = temptable.getRow(rowCount);
      if(tempTicRow != null) {
        //Get the processor index value
        TicTableAttrib tempTicAttrib = null;
        // The assignment inside the test is the pattern used for every attribute below; an absent
        // attribute leaves its column unset instead of writing a default.
        if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_INDEX)) != null) {
          // The cast expects getValue to return a tic_data_type_value; any other type would throw
          // ClassCastException and end processing before anything is sent.
          tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
          row.addColumnValue("PROCESSOR_INDEX",tdtv.intValue());
        }

        //Processor type is always CPU
        row.addColumnValue("PROCESSOR_TYPE","CPU");
        //Family
        if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_FAMILY)) != null) {
          tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
          // Cases that share a result fall through: a value of 27 (K6_2) passes through the K6_3
          // label and stores AMDK6, while 1 (OTHER) or 3 (8086) reach default and store OTHER.
          // Code 16 stores PENTIUMIIIXEON, but 176 has no case and becomes OTHER.
          switch(tdtv.intValue()) {
            case TIC_ENUM_PROCESSOR_FAMILY_UNKNOWN: tempValue = "UNKNOWN"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_FAMILY:
            case TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_MMX: tempValue = "PENTIUM"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_PRO: tempValue = "PENTIUMPRO"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_II: tempValue = "PENTIUMII"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_CELERON: tempValue = "CELERON"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_XEON: tempValue = "PENTIUMIIIXEON"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_PENTIUM_III: tempValue = "PENTIUMIII"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_K5_FAMILY: tempValue = "AMDK5"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_K6_FAMILY:
            case TIC_ENUM_PROCESSOR_FAMILY_K6_2:
            case TIC_ENUM_PROCESSOR_FAMILY_K6_3: tempValue = "AMDK6"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_K7: tempValue = "AMDK7"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_FAMILY:
            case TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_601:
            case TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_603:
            case TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_603_PLUS:
            case TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_604:
            case TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_620:
            case TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_X704:
            case TIC_ENUM_PROCESSOR_FAMILY_POWER_PC_750: tempValue = "POWERPC"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC:
            case TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC_2:
            case TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC_2_I:
            case TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC_3:
            case TIC_ENUM_PROCESSOR_FAMILY_ULTRASPARC_3_I:
            case TIC_ENUM_PROCESSOR_FAMILY_SPARC_FAMILY: tempValue = "SPARC"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_68XXX_FAMILY: tempValue = "68XXX"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_PA_RISC_FAMILY: tempValue = "PARISC"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_ITANIUM_FAMILY:  tempValue = "ITANIUM"; break;
            case TIC_ENUM_PROCESSOR_FAMILY_ZSERIES:
            case TIC_ENUM_PROCESSOR_FAMILY_S390: tempValue = "ZSERIES"; break;
            default : tempValue = "OTHER";
            }
          // FAMILY is written only when the attribute exists, so a row without it has no FAMILY
          // column rather than UNKNOWN.
          row.addColumnValue("FAMILY",tempValue);
        }

        //version
        if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_MANUFACTURER)) != null) {
          // The manufacturer attribute fills the VERSION column, and the VERSION attribute is read
          // only when the manufacturer is absent. A row holding both stores the manufacturer text,
          // and a row holding neither gets no VERSION column.
          tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
          row.addColumnValue("VERSION",tdtv.toString());
        } else {
          if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_VERSION)) != null) {
            // Fallback source for the same column, converted with toString just like the
            // manufacturer value.
            tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
            row.addColumnValue("VERSION",tdtv.toString());
          }
        }
        //Max Speed
        if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_MAX_SPEED)) != null) {
          // Stored as the raw integer with no unit conversion or range check; CURRENT_SPEED below
          // is handled the same way.
          tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
          row.addColumnValue("MAXIMUM_SPEED",tdtv.intValue());
        }
        //Current Speed
        if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_CUR_SPEED)) != null) {
          // Written independently of MAXIMUM_SPEED, so a row may carry one speed without the
          // other.
          tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
          row.addColumnValue("CURRENT_SPEED",tdtv.intValue());
        }
        //Virtual CPU Address
        if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_VIRT_ADDRESS)) != null) {
          // Virtual address and virtual CPU id are stored as text through toString, not as
          // integers.
          tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
          row.addColumnValue("VIRT_ADDRESS",tdtv.toString());
        }
        //Virtual CPU ID
        if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_VIRT_CPUID)) != null) {
          // Like VIRT_ADDRESS, this column is added only when the attribute is present.
          tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
          row.addColumnValue("VIRT_CPUID",tdtv.toString());
        }
        //is this processor a base cpu (nonzero)
        if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_BASE_CPU)) != null) {
          tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
          // Any nonzero value counts as true: 1, 2 or -1 all give TRUE, and only 0 gives FALSE.
          // The column holds the strings TRUE and FALSE, not a number.
          int tempbase = tdtv.intValue();
          if(tempbase == 0) {
            row.addColumnValue("BASE_CPU","FALSE");
          } else {
            row.addColumnValue("BASE_CPU","TRUE");
          }
        }
        //is this processor dedicated (nonzero)
        if((tempTicAttrib = tempTicRow.getAttrib(TIC_ATTRIB_PROCESSOR_DEDICATED)) != null) {
          tic_data_type_value tdtv = (tic_data_type_value) tempTicAttrib.getValue();
          // Same mapping as BASE_CPU: 0 stores FALSE and any other integer stores TRUE.
          int tempded = tdtv.intValue();
          if(tempded == 0) {
            row.addColumnValue("DEDICATED","FALSE");
          } else {
            row.addColumnValue("DEDICATED","TRUE");
          }
        }
        // Added only inside the non-null check, so the command holds at most numrows rows and
        // fewer when getRow returns null.
        dbCmd.addRow(row);
      }

    }
    if(TWGRas.isTraceINVENTORY) {
      TWGRas.debug(16L,
                  "Sending the data of " + tableName + " to the database.");
    }
    // Sent once with the replace command code after all rows are built. The result of sendToDb is
    // not examined, so the method returns 0 whether the command holds rows or is empty.
    invCollector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
    return 0;
  }
}
