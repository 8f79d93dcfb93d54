/*
 * Turns a device-driver packet into one TWG_DEV_DRIVER row per driver. receivePacket reads a
 * record count at offset 12, then ten header offsets, each pointing to a column section. Every
 * section is walked from its start: strings advance by the length of the string just read,
 * fixed-width fields by their width. The results fill parallel arrays that share an index per
 * driver. updateDatabase then builds one row per index and maps the numeric type, start and status
 * codes to labels through the string tables; until a packet is accepted, the empty driver_names
 * default yields no rows.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class represents the MAC representeer for the TWG Native InventoryCollector
 * for storing device driver entries into the TWG_DEV_DRIVER table.
 */
class TWGHwColDevDriver extends TWGInvNativeHwCollector {
    public static final long PACKET_ID  = 0x1023FDDCL;
   public long getPacketId() { return PACKET_ID; }

   /**
    * Type codes double as indexes into DRIVER_TYPE_STRINGS, so the two must stay in the same
    * order.
    */
   public static final int DRIVER_TYPE_GENERIC    = 0;
   public static final int DRIVER_TYPE_FILESYS    = 1;
   public static final int DRIVER_TYPE_COMM       = 2;
   public static final int DRIVER_TYPE_PRINTER    = 3;
   public static final int DRIVER_TYPE_KEYBD      = 4;
   public static final int DRIVER_TYPE_LANGUAGE   = 5;
   public static final int DRIVER_TYPE_DISPLAY    = 6;
   public static final int DRIVER_TYPE_MOUSE      = 7;
   public static final int DRIVER_TYPE_NETWORK    = 8;
   public static final int DRIVER_TYPE_SYSTEM     = 9;
   public static final int DRIVER_TYPE_SOUND      = 10;
   /**
    * Indexed by type code, e.g. code 8 gives "NETDRV"; updateDatabase maps codes outside 0..10 to
    * "DRIVER".
    */
   public static final String[] DRIVER_TYPE_STRINGS =
   { "DRIVER", "FILESYS", "COMMDRV", "PRINTDRV", "KEYBDDRV",
   "LANGDRV", "DISPLAY", "MOUSEDRV", "NETDRV", "SYSDRV", "SOUNDDRV"
   };
   
   public static final int DRIVER_START_N_A       = 0;
   public static final int DRIVER_START_ONDEMAND  = 1;
   public static final int DRIVER_START_BOOT      = 2;
   public static final int DRIVER_START_SYSTEM    = 3;
   public static final int DRIVER_START_AUTO      = 4;
   public static final int DRIVER_START_DISABLED  = 5;
   /**
    * Indexed by start code; code 1, DRIVER_START_ONDEMAND, is stored as "MANUAL".
    */
   public static final String[] DRIVER_START_STRINGS =
   { "N/A", "MANUAL", "BOOT", "SYSTEM", "AUTO", "DISABLED"
   };
   
   public static final int DRIVER_STATE_N_A      = 0;
   public static final int DRIVER_STATE_ACTIVE   = 1;
   public static final int DRIVER_STATE_INACTIVE = 2;
   public static final int DRIVER_STATE_PAUSED   = 3;
   /**
    * Indexed by status code; updateDatabase maps codes outside 0..3 to "N/A".
    */
   public static final String[] DRIVER_STATE_STRINGS =
   { "N/A", "ACTIVE", "INACTIVE", "PAUSED"
   };

   /**
    * Starts as an empty array so the row loop in updateDatabase runs zero times before any packet
    * is accepted; the other arrays stay null until then.
    */
   private String[] driver_names = new String[0];
   private String[] driver_disp_names;
   private String[] driver_vend_names;
   private String[] driver_file_names;
   private String[] driver_file_versions;
   private int[] driver_size;
   private int[] driver_start_opts;
   private int[] driver_status;
   private int[] driver_type;
   private String[] driver_date;

   // Packet fields
   // long # device driver recs
   // offset to driver names
   // offset to display names
   // offset to vendor names
   // offset to filenames
   // offset to file dates (year word, month byte, day byte)
   // offset to file versions
   // offset to file sizes (long)
   // offset to start options (byte/driver)
   // offset to status (byte/driver)
   // offset to type (word/driver)
   private static final int OFF_NUMRECS        = 12;
   /**
    * Each slot after the count is 4 bytes wide and holds the packet position where its section
    * begins.
    */
   private static final int OFF_OFFDRVNAMES    = 16;
   private static final int OFF_OFFDISPNAMES   = 20;
   private static final int OFF_OFFVENDNAMES   = 24;
   private static final int OFF_OFFFILENAMES   = 28;
   private static final int OFF_OFFFILEDATES   = 32;
   private static final int OFF_OFFFILEVERS    = 36;
   private static final int OFF_OFFFILESIZES   = 40;
   private static final int OFF_OFFSTARTSETS   = 44;
   private static final int OFF_OFFSTATUS      = 48;
   private static final int OFF_OFFDRVTYPES    = 52;

   //----------------------------------------------------------------
   public boolean receivePacket(byte[] packet)
   {
      // get the number of recs
      int cnt = IntelByteBuffer.ReadLONG(packet,OFF_NUMRECS);
      // every record carries at least a 4 byte file size in the packet
      if ((cnt < 0) || ((long)cnt * 4 > packet.length)) {
         // A negative count, or one whose minimum 4 bytes per record exceeds the packet, lands
         // here; the (long) cast keeps cnt * 4 from overflowing int. Clearing driver_names means
         // updateDatabase writes nothing, and stale entries in the other arrays are never indexed.
         driver_names = new String[0];
         return false;
      }
      // All ten arrays get the same length so index i refers to the same driver in each.
      driver_names = new String[cnt];
      driver_disp_names = new String[cnt];
      driver_vend_names = new String[cnt];
      driver_file_names = new String[cnt];
      driver_file_versions = new String[cnt];
      driver_size = new int[cnt];
      driver_start_opts = new int[cnt];
      driver_status = new int[cnt];
      driver_type = new int[cnt];
      driver_date = new String[cnt];
      
      // device driver names
      int i, off;
      // Names are packed back to back, so each one's start is only known after reading the one
      // before it. Each section resets off from its own header slot, so the loops do not depend on
      // each other's order.
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFDRVNAMES);
           i<cnt; i++)
      {
         driver_names[i] = IntelByteBuffer.ReadCompUnicode(packet,off);
         off += IntelByteBuffer.GetCompUnicodeLength(driver_names[i]);
      }

      // device disp names
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFDISPNAMES);
           i<cnt; i++)
      {
         driver_disp_names[i] = IntelByteBuffer.ReadCompUnicode(packet,off);
         off += IntelByteBuffer.GetCompUnicodeLength(driver_disp_names[i]);
      }

      // device vendor names
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFVENDNAMES);
           i<cnt; i++)
      {
         driver_vend_names[i] = IntelByteBuffer.ReadCompUnicode(packet,off);
         off += IntelByteBuffer.GetCompUnicodeLength(driver_vend_names[i]);
      }

      // device file names
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFFILENAMES);
           i<cnt; i++)
      {
         driver_file_names[i] = IntelByteBuffer.ReadCompUnicode(packet,off);
         off += IntelByteBuffer.GetCompUnicodeLength(driver_file_names[i]);
      }

      // device file version names
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFFILEVERS);
           i<cnt; i++)
      {
         driver_file_versions[i] = IntelByteBuffer.ReadCompUnicode(packet,off);
         off += IntelByteBuffer.GetCompUnicodeLength(driver_file_versions[i]);
      }

      // device file sizes
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFFILESIZES);
           i<cnt; i++)
      {
         // Sizes are 4 bytes per driver, read as signed values.
         driver_size[i] = IntelByteBuffer.ReadLONG(packet,off); off+=4;
      }

      // driver start options
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFSTARTSETS);
           i<cnt; i++)
      {
         // One unsigned byte per driver, 0..255; codes with no label are handled in
         // updateDatabase.
         driver_start_opts[i] = IntelByteBuffer.ReadUCHAR(packet,off); off++;
      }

      // driver status
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFSTATUS);
           i<cnt; i++)
      {
         driver_status[i] = IntelByteBuffer.ReadUCHAR(packet,off); off++;
      }

      // driver types
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFDRVTYPES);
           i<cnt; i++)
      {
         // Two bytes per driver, so codes run 0..65535.
         driver_type[i] = IntelByteBuffer.ReadUSHORT(packet,off); off += 2;
      }

      // stuff the dates
      for (i=0, off=IntelByteBuffer.ReadLONG(packet,OFF_OFFFILEDATES);
           i<cnt; i++)
      {
         // Each date record is 4 bytes: a year word, then a month byte and a day byte.
         int year = IntelByteBuffer.ReadUSHORT(packet,off);
         int month = IntelByteBuffer.ReadUCHAR(packet,off+2);
         int day = IntelByteBuffer.ReadUCHAR(packet,off+3);

         // A zero year means no date; the empty string tells updateDatabase to leave FILE_DATE
         // out.
         if (year != 0) {
            if (year < 1900) {
               // Any year below 1900 is replaced, e.g. year 1899, month 3, day 7 becomes
               // "2001-03-07".
               year = 2001;
            }
            driver_date[i]  = new StringBuffer().
               append(Integer.toString(year)).
               append("-").toString();
            // Pads to two digits, e.g. year 2004, month 3, day 15 builds "2004-" then "2004-0"
            // then "2004-03-" then "2004-03-15".
            if (month < 10) {
               driver_date[i] = new StringBuffer().
                  append(driver_date[i]).append('0').toString();
            }
            driver_date[i] = new StringBuffer().
               append(driver_date[i]).
               append(Integer.toString(month)).
               append("-").toString();
            if (day < 10) {
               driver_date[i] = new StringBuffer().
                  append(driver_date[i]).append('0').toString();
            }
            driver_date[i] = new StringBuffer().
               append(driver_date[i]).
               append(Integer.toString(day)).
               toString();
         } else {
            driver_date[i] = "";
         }
         
         // The step stays 4 even for an empty date, so later records keep their alignment.
         off+=4;
      }
      
      return true;
   }


   //----------------------------------------------------------------
   public void updateDatabase(TWGDbReplaceManagedObjCmd topoDbCmd,
                              TWGInvNativeHwCollector[] others)
   {
      // Every row in this batch carries the same managed object id.
      int objId = topoDbCmd.getManagedObjId();
      
      for (int i=0; i<driver_names.length; i++) {
         TWGDbStoreRow row = new TWGDbStoreRow("TWG_DEV_DRIVER");
         row.addColumnValue("MANAGED_OBJ_ID", objId);
         row.addColumnValue("DRIVER_ID", driver_names[i]);
         row.addColumnValue("DRIVER_NAME", driver_disp_names[i]);
         row.addColumnValue("VENDOR_NAME", driver_vend_names[i]);
         row.addColumnValue("FILE_NAME", driver_file_names[i]);
         row.addColumnValue("VERSION", driver_file_versions[i]);
         row.addColumnValue("FILE_SIZE", driver_size[i]);
         // Only non-empty dates are stored; an empty string came from a zero year.
         if (driver_date[i].length() > 0) {
            row.addColumnValue("FILE_DATE", driver_date[i]);
         }
         
         // Codes with no label fall back to index 0, e.g. type 42 is stored as "DRIVER".
         if ((driver_type[i] >= 0) &&
             (driver_type[i] < DRIVER_TYPE_STRINGS.length)) {
            row.addColumnValue("DRIVER_TYPE", DRIVER_TYPE_STRINGS[driver_type[i]]);
         } else {
            row.addColumnValue("DRIVER_TYPE", DRIVER_TYPE_STRINGS[DRIVER_TYPE_GENERIC]);
         }
         // The same fallback holds for start codes: code 9 is stored as "N/A".
         if ((driver_start_opts[i] >= 0) &&
             (driver_start_opts[i] < DRIVER_START_STRINGS.length)) {
            row.addColumnValue("DRIVER_START", 
                               DRIVER_START_STRINGS[driver_start_opts[i]]);
         } else {
            row.addColumnValue("DRIVER_START", 
                               DRIVER_START_STRINGS[DRIVER_START_N_A]);
         }
         // Status codes above 3 are stored as "N/A".
         if ((driver_status[i] >= 0) &&
             (driver_status[i] < DRIVER_STATE_STRINGS.length)) {
            row.addColumnValue("DRIVER_STATUS", 
                               DRIVER_STATE_STRINGS[driver_status[i]]);
         } else {
            row.addColumnValue("DRIVER_STATUS", 
                               DRIVER_STATE_STRINGS[DRIVER_STATE_N_A]);
         }
         
         // Rows are queued on the command in driver order, one per index.
         topoDbCmd.addRow(row);
      }
   }
}
