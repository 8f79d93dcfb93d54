/*
 * Turns the rows of collected disk table 5 into TWG_DISK database rows for one managed object and
 * sends them all in a single replace command through the collector. processGatheredData reads each
 * table row and copies attributes, looked up by the fixed indices declared here, into named
 * columns. It maps the numeric storage type to a category string and derives removable and
 * media-loaded flags from the type and the size. The init and term methods only write trace output
 * and return 0, so processGatheredData needs no setup call first.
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
 * Stateless handler: every value it writes comes from the table passed to processGatheredData, and
 * the constants below are the attribute indices and storage type codes it reads.
 */
public class TWGInvTicDiskHandler extends TWGInvTicCollectorHandler {
	/** tic entry attr indices
	 * storage index
	 **/
	public static final int TIC_ATTRIB_STORAGE_INDEX = 1;

	/** storage id **/
	public static final int TIC_ATTRIB_STORAGE_ID = 2;

	/** type of storage ( numeric ) **/
	public static final int TIC_ATTRIB_STORAGE_TYPE = 3;

	/** model of disk **/
	public static final int TIC_ATTRIB_STORAGE_MODEL = 4;

	/** manufacturer of disk **/
	public static final int TIC_ATTRIB_STORAGE_MANUFACTURER = 5;

	/** serial number of disk **/
	public static final int TIC_ATTRIB_STORAGE_SERIAL_NUMBER = 6;

	/** number of cylinders on the disk ***/
	public static final int TIC_ATTRIB_STORAGE_CYLINDERS = 7;

	/** number of sectors per track ***/
	public static final int TIC_ATTRIB_STORAGE_SECTORS = 8;

	/** number of heads on the disk ***/
	public static final int TIC_ATTRIB_STORAGE_HEADS = 9;

	/** total disk size in KB ***/
	public static final int TIC_ATTRIB_STORAGE_TOTAL_SIZE = 10;

	public static final int TIC_ATTRIB_STORAGE_LOADED = 11;

	/** removable (true,false)***/
	public static final int TIC_ATTRIB_STORAGE_REMOVABLE = 12;

	/**
	 * The VM minidisk device number.
	 */
	public static final int TIC_ATTRIB_STORAGE_MDISK_DEV_NUM = 13;

	  /**
	   * The relative device number, based on the disk type.
	   */
	public static final int TIC_ATTRIB_STORAGE_R_DEV_NUM = 14;

	  /**
	   * The volume label for the disk.
	   */
	public static final int TIC_ATTRIB_STORAGE_VOLUME_LABEL = 15;

	  /**
	   * The owner of the VM minidisk.
	   */
	public static final int TIC_ATTRIB_STORAGE_MDISK_OWNER = 16;

	  /**
	   * The address of the disk on the owner virtual machine.
	   */
	public static final int TIC_ATTRIB_STORAGE_MDISK_OWNER_DEV_NUM = 17;

	  /**
	   * The VM minidisk type number.
	   */
	public static final int TIC_ATTRIB_STORAGE_MDISK_TYPE = 18;

	/**
	   * The relative disk type number.
	   */
	public static final int TIC_ATTRIB_STORAGE_R_TYPE = 19;

	  /**
	   * The access mode of the VM minidisk.
	   */
	public static final int TIC_ATTRIB_STORAGE_MDISK_ACCESS = 20;

	  /**
	   * The Linux device of the VM minidisk.
	   */
	public static final int TIC_ATTRIB_STORAGE_MDISK_LINUX_DEV = 21;

	  /**
	   * The state of the disk in Linux; "online" means the media is loaded.
	   */
	public static final int TIC_ATTRIB_STORAGE_MDISK_LINUX_STATE = 22;

	/**
	 * Storage type codes compared in the switch of processGatheredData; any code not named there,
	 * such as 44 or 62, falls to the default branch and is stored as "OTHER".
	 */
	public static final int TIC_ENUM_STORAGE_TYPE_UNKNOWN = 1;

	public static final int TIC_ENUM_STORAGE_TYPE_OTHER = 2;

	public static final int TIC_ENUM_STORAGE_TYPE_TAPE_CARTRIDGE = 3;

	public static final int TIC_ENUM_STORAGE_TYPE_QIC_CARTRIDGE = 4;

	public static final int TIC_ENUM_STORAGE_TYPE_AIT_CARTRIDGE = 5;

	public static final int TIC_ENUM_STORAGE_TYPE_DTF_CARTRIDGE = 6;

	public static final int TIC_ENUM_STORAGE_TYPE_DAT_CARTRIDGE = 7;

	public static final int TIC_ENUM_STORAGE_TYPE_8MM_TAPE_CARTRIDGE = 8;

	public static final int TIC_ENUM_STORAGE_TYPE_19MM_TAPE_CARTRIDGE = 9;

	public static final int TIC_ENUM_STORAGE_TYPE_DLT_CARTRIDGE = 10;

	public static final int TIC_ENUM_STORAGE_TYPE_HALF_INCH_MAG_TAPE_CARTRIDGE = 11;

	public static final int TIC_ENUM_STORAGE_TYPE_CARTRIDGE_DISK = 12;

	public static final int TIC_ENUM_STORAGE_TYPE_JAZ_DISK = 13;

	public static final int TIC_ENUM_STORAGE_TYPE_ZIP_DISK = 14;

	public static final int TIC_ENUM_STORAGE_TYPE_SYQUEST_DISK = 15;

	public static final int TIC_ENUM_STORAGE_TYPE_WINCHESTER_REMOVABLE_DISK = 16;

	public static final int TIC_ENUM_STORAGE_TYPE_CD_ROM = 17;

	public static final int TIC_ENUM_STORAGE_TYPE_CD_ROM_XA = 18;

	public static final int TIC_ENUM_STORAGE_TYPE_CD_I = 19;

	public static final int TIC_ENUM_STORAGE_TYPE_CD_RECORDABLE = 20;

	public static final int TIC_ENUM_STORAGE_TYPE_WORM = 21;

	public static final int TIC_ENUM_STORAGE_TYPE_MAGNETO_OPTICAL = 22;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD = 23;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_RW_PLUS = 24;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_RAM = 25;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_ROM = 26;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_VIDEO = 27;

	public static final int TIC_ENUM_STORAGE_TYPE_DIVIX = 28;

	public static final int TIC_ENUM_STORAGE_TYPE_FLOPPY_DISKETTE = 29;

	public static final int TIC_ENUM_STORAGE_TYPE_HARD_DISK = 30;

	public static final int TIC_ENUM_STORAGE_TYPE_MEMORY_CARD = 31;

	public static final int TIC_ENUM_STORAGE_TYPE_HARD_COPY = 32;

	public static final int TIC_ENUM_STORAGE_TYPE_CLIK_DISK = 33;

	public static final int TIC_ENUM_STORAGE_TYPE_CD_RW = 34;

	public static final int TIC_ENUM_STORAGE_TYPE_CD_DA = 35;

	public static final int TIC_ENUM_STORAGE_TYPE_CD_PLUS = 36;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_RECORDABLE = 37;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_RW = 38;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_AUDIO = 39;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_5 = 40;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_9 = 41;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_10 = 42;

	public static final int TIC_ENUM_STORAGE_TYPE_DVD_18 = 43;

	public static final int TIC_ENUM_STORAGE_TYPE_MAG_OPT_REWRITEABLE = 44;

	public static final int TIC_ENUM_STORAGE_TYPE_MAG_OPT_WRITE_ONCE = 45;

	public static final int TIC_ENUM_STORAGE_TYPE_MAG_OPT_REWRITEABLE_LIMDOW = 46;

	public static final int TIC_ENUM_STORAGE_TYPE_PHASE_CHANGE_WRITE_ONCE = 47;

	public static final int TIC_ENUM_STORAGE_TYPE_PHASE_CHANGE_REWRITEABLE = 48;

	public static final int TIC_ENUM_STORAGE_TYPE_PHASE_CHANGE_DUAL_REWRITEABLE = 49;

	public static final int TIC_ENUM_STORAGE_TYPE_ABLATIVE_WRITE_ONCE = 50;

	public static final int TIC_ENUM_STORAGE_TYPE_NEAR_FIELD_RECORDING = 51;

	public static final int TIC_ENUM_STORAGE_TYPE_MINIQIC = 52;

	public static final int TIC_ENUM_STORAGE_TYPE_TRAVAN = 53;

	public static final int TIC_ENUM_STORAGE_TYPE_8MM_METAL_PARTICLE = 54;

	public static final int TIC_ENUM_STORAGE_TYPE_8MM_ADVANCED_METAL_EVAPORATE = 55;

	public static final int TIC_ENUM_STORAGE_TYPE_NCTP = 56;

	public static final int TIC_ENUM_STORAGE_TYPE_LTO_ULTRIUM = 57;

	public static final int TIC_ENUM_STORAGE_TYPE_LTO_ACCELIS = 58;

	public static final int TIC_ENUM_STORAGE_TYPE_9_TRACK_TAPE = 59;

	public static final int TIC_ENUM_STORAGE_TYPE_18_TRACK_TAPE = 60;

	public static final int TIC_ENUM_STORAGE_TYPE_36_TRACK_TAPE = 61;

	public static final int TIC_ENUM_STORAGE_TYPE_MAGSTAR_3590 = 62;

	public static final int TIC_ENUM_STORAGE_TYPE_MAGSTAR_MP = 63;

	public static final int TIC_ENUM_STORAGE_TYPE_D2_TAPE = 64;

	public static final int TIC_ENUM_STORAGE_TYPE_TAPE_DST_SMALL = 65;

	public static final int TIC_ENUM_STORAGE_TYPE_TAPE_DST_MEDIUM = 66;

	public static final int TIC_ENUM_STORAGE_TYPE_TAPE_DST_LARGE = 67;

	public static final int TIC_ENUM_STORAGE_TYPE_REMOTE = 68;

	public static final int TIC_ENUM_STORAGE_TYPE_REMOVABLE = 69;

	/**
	 * Only this type takes its media-loaded state from the Linux state attribute (index 22)
	 * instead of from the type alone.
	 */
	public static final int TIC_ENUM_STORAGE_TYPE_VM_MINIDISK = 70;


	/**
	 * Keeps no state, so one instance can serve any number of processGatheredData calls.
	 */
	public TWGInvTicDiskHandler() {
		return;
	}

	/**
	 * Ignores its arguments and reports success with 0; only traces when inventory tracing is on.
	 */
	public int initInvCollectorHandler(TWGInvTicCollectorProperties invpfile,
			TWGInvTicTableHandler tictables,
			int objId,
			TWGInvTicCollector   collector) throws TWGInvTicCollectorException {
		if(TWGRas.isTraceINVENTORY) {
			TWGRas.debug( 16L,"Initializing the Tic Disk Handler.");
		}
		return 0;
	}
	/**
	 * Like init, it only traces and returns 0; there is nothing to release.
	 */
	public int termInvCollectorHandler() throws TWGInvTicCollectorException {
		if(TWGRas.isTraceINVENTORY) {
			TWGRas.debug( 16L,"Terminating the Tic Disk Handler");
		}
		return 0;
	}
	/**
	 * Returns 0 on every normal path; a ClassCastException from an attribute cast, or anything
	 * thrown by sendToDb, leaves the method before any return value is produced.
	 */
	public int processGatheredData(TWGInvTicCollectorProperties invpfile,
			TWGInvTicTableHandler tictables,
			int objId,
			TWGInvTicCollector   collector) throws TWGInvTicCollectorException {
		if(TWGRas.isTraceINVENTORY) {
			TWGRas.debug( 16L,"Processing Tic Disk Handler");
		}
		// Table id 5 is the disk table; if the collector gathered none, the method returns 0
		// before building a command, so nothing is sent to the database.
		TicTable temptable = tictables.GetTicTable(5L /* disk table */);
		if (temptable == null) {
			return 0;
		}
		int numrows = temptable.getNumRows();
		if(TWGRas.isTraceINVENTORY) {
			TWGRas.debugH( 16L,"Number of rows to process : " + new Integer(numrows).toString());
		}	
		TWGDbStoreRow row=null;
		// One command collects the rows for all disks of objId and is sent once after the loop.
		TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(objId);
		String tableName = "TWG_DISK";
		int rowCount=0;
		for(rowCount=0;rowCount < numrows;rowCount++) {
			// Reset for each disk so flags from one row never carry into the next; they stay
			// "UNKNOWN" when the type or size gives no answer.
			String mediaLoaded="UNKNOWN";
			String mediaRemoveable="UNKNOWN";
			row = new TWGDbStoreRow(tableName);
			// Every stored row carries the managed object id, tying it to the object the command
			// replaces.
			row.addColumnValue("MANAGED_OBJ_ID",objId);
			String tempValue=null;
			if(TWGRas.isTraceINVENTORY) {
				TWGRas.debugH(16L, "Process row " + String.valueOf(rowCount));
			}
			TicTableRow tempTicRow = temptable.getRow(rowCount);
			// A null row is skipped whole: no row is added for it and the loop moves on to the
			// next index.
			if(tempTicRow!=null) { 
				TicTableAttrib tempTicAttrib;
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_INDEX))!=null) {
					// Assumes the attribute value is a tic_data_type_value; any other value type
					// throws a ClassCastException out of the method.
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("DISK_INDEX",tdtv.intValue());		
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_TYPE))!=null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					// Groups many codes into a few categories: 20 optical codes become "CDROM" and
					// 9 cartridge codes become "TAPE", all marked removable. Hard disk starts
					// loaded and not removable; floppy is removable with loading still unknown
					// until the size check below.
					switch (tdtv.intValue()) {
					case TIC_ENUM_STORAGE_TYPE_HARD_DISK:
						tempValue="HARDDISK";
						mediaLoaded="TRUE";
						mediaRemoveable="FALSE";
						break;
					case TIC_ENUM_STORAGE_TYPE_FLOPPY_DISKETTE:
						tempValue="FLOPPY";
						mediaRemoveable="TRUE";
						break;
					case TIC_ENUM_STORAGE_TYPE_UNKNOWN:
						tempValue="UNKNOWN";
						break;
					case TIC_ENUM_STORAGE_TYPE_CD_ROM:
					case TIC_ENUM_STORAGE_TYPE_CD_ROM_XA:
					case TIC_ENUM_STORAGE_TYPE_CD_I:
					case TIC_ENUM_STORAGE_TYPE_CD_RECORDABLE:
					case TIC_ENUM_STORAGE_TYPE_DVD:
					case TIC_ENUM_STORAGE_TYPE_DVD_RW_PLUS:
					case TIC_ENUM_STORAGE_TYPE_DVD_RAM:
					case TIC_ENUM_STORAGE_TYPE_DVD_ROM:
					case TIC_ENUM_STORAGE_TYPE_DVD_VIDEO:
					case TIC_ENUM_STORAGE_TYPE_DIVIX:
					case TIC_ENUM_STORAGE_TYPE_CD_PLUS:
					case TIC_ENUM_STORAGE_TYPE_CD_DA:
					case TIC_ENUM_STORAGE_TYPE_DVD_RECORDABLE:
					case TIC_ENUM_STORAGE_TYPE_DVD_RW:
					case TIC_ENUM_STORAGE_TYPE_DVD_AUDIO:
					case TIC_ENUM_STORAGE_TYPE_CD_RW:
					case TIC_ENUM_STORAGE_TYPE_DVD_5:
					case TIC_ENUM_STORAGE_TYPE_DVD_9:
					case TIC_ENUM_STORAGE_TYPE_DVD_10:
					case TIC_ENUM_STORAGE_TYPE_DVD_18:
						tempValue="CDROM";
						mediaRemoveable="TRUE";
						break;
					case TIC_ENUM_STORAGE_TYPE_TAPE_CARTRIDGE:
					case TIC_ENUM_STORAGE_TYPE_QIC_CARTRIDGE:
					case TIC_ENUM_STORAGE_TYPE_AIT_CARTRIDGE:
					case TIC_ENUM_STORAGE_TYPE_DTF_CARTRIDGE:
					case TIC_ENUM_STORAGE_TYPE_DAT_CARTRIDGE:
					case TIC_ENUM_STORAGE_TYPE_8MM_TAPE_CARTRIDGE:
					case TIC_ENUM_STORAGE_TYPE_19MM_TAPE_CARTRIDGE:
					case TIC_ENUM_STORAGE_TYPE_DLT_CARTRIDGE:
					case TIC_ENUM_STORAGE_TYPE_HALF_INCH_MAG_TAPE_CARTRIDGE:
						tempValue="TAPE";
						mediaRemoveable="TRUE";
						break;
					case TIC_ENUM_STORAGE_TYPE_REMOVABLE:
						tempValue="REMOVABLE";
						mediaRemoveable="TRUE";	
						break;
					// VM minidisks are not removable, and they keep "UNKNOWN" for loaded when no
					// Linux state attribute is present.
					case TIC_ENUM_STORAGE_TYPE_VM_MINIDISK:
						mediaRemoveable="FALSE";
						if(tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MDISK_LINUX_STATE)!=null) {
							// Loaded is "TRUE" only when the state attribute's value equals the
							// string "online"; any other state gives "FALSE".
							mediaLoaded=(tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MDISK_LINUX_STATE).getValue().equals("online")?"TRUE":"FALSE");
						}
						tempValue="VM DISK";	
						break;	
					// Covers both the explicit OTHER code and every unlisted code; removable stays
					// "UNKNOWN" here. Being the last branch, it needs no break.
					case TIC_ENUM_STORAGE_TYPE_OTHER:
					default:	
						tempValue="OTHER";

					}
					// These three columns are written only when the row has a storage type
					// attribute, so a typeless row stores no type, removable or loaded column.
					row.addColumnValue("DISK_TYPE",tempValue);
					row.addColumnValue("DISK_REMOVABLE_MEDIA",mediaRemoveable);
					// A positive total size marks media loaded for any type and overrides earlier
					// values; for example a VM minidisk whose state is "offline" but whose size is
					// 1024 ends up "TRUE".
					if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_TOTAL_SIZE)) != null) {
						tdtv = (tic_data_type_value)tempTicAttrib.getValue();
						if(tdtv.intValue()>0){
							mediaLoaded = "TRUE";
						} else {
							// Only a floppy turns a zero or negative size into "FALSE". Example: a
							// floppy with size 0 stores "FALSE", a floppy with no size attribute
							// stores "UNKNOWN", and a hard disk with size 0 keeps its "TRUE".
							if(tempValue=="FLOPPY") {
								mediaLoaded = "FALSE";
							}
						}
					}
					row.addColumnValue("DISK_MEDIA_LOADED",mediaLoaded);
				}
				// Cylinders, sectors and heads are stored as plain ints only when present; absent
				// attributes add no column.
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_CYLINDERS)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("DISK_CYLINDERS",tdtv.intValue());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_SECTORS)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("DISK_SECTORS_PER_TRACK",tdtv.intValue());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_HEADS)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("DISK_HEADS",tdtv.intValue());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_TOTAL_SIZE)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					// Size is in KB and clamped to fit an int column: 3000000000 is stored as
					// 2147483647, while smaller values, negatives included, pass through
					// unchanged.
					row.addColumnValue("DISK_TOTAL_SIZE_KB",(int)Math.min(tdtv.longValue(), Integer.MAX_VALUE));
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MODEL)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					// Model, serial number and manufacturer are stored only when not blank after
					// trimming, but the untrimmed text is what gets stored; "  X1 " is kept with
					// its spaces, "   " is dropped.
					if(tdtv.toString().trim().length()>0) {
						row.addColumnValue("DISK_MODEL",tdtv.toString());
					}
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_SERIAL_NUMBER)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					if(tdtv.toString().trim().length()>0) {
						row.addColumnValue("DISK_SERIAL_NUMBER",tdtv.toString());
					}
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MANUFACTURER)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					if(tdtv.toString().trim().length()>0) {
						row.addColumnValue("DISK_MANUFACTURER",tdtv.toString());
					}
				}
				// The VM minidisk and relative-device attributes from here on are stored as their
				// string form whenever present, without the blank check used above, so an empty
				// value still adds a column.
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MDISK_DEV_NUM)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("MDISK_DEV_NUM", tdtv.toString());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_R_TYPE)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("DISK_R_TYPE", tdtv.toString());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MDISK_TYPE)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("MDISK_TYPE", tdtv.toString());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MDISK_ACCESS)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("MDISK_ACCESS", tdtv.toString());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_VOLUME_LABEL)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("DISK_VOLUME_LABEL", tdtv.toString());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MDISK_OWNER)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("MDISK_OWNER", tdtv.toString());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MDISK_OWNER_DEV_NUM)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("MDISK_OWNER_DEV_NUM", tdtv.toString());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_R_DEV_NUM)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("DISK_R_DEV_NUM", tdtv.toString());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MDISK_LINUX_DEV)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					row.addColumnValue("MDISK_LINUX_DEV", tdtv.toString());
				}
				if((tempTicAttrib=tempTicRow.getAttrib(TIC_ATTRIB_STORAGE_MDISK_LINUX_STATE)) != null) {
					tic_data_type_value tdtv = (tic_data_type_value)tempTicAttrib.getValue();
					// The raw Linux state text is kept as well as the loaded flag derived from it
					// above, so the stored state and the flag may both appear on a row.
					row.addColumnValue("MDISK_LINUX_STATE", tdtv.toString());
				}
			 
				// Only non-null table rows reach the command; each becomes one TWG_DISK row.
				dbCmd.addRow(row);
			}
		}
			
			if (TWGRas.isTraceINVENTORY) {
				TWGRas.debug(16L, "Sending the data of " + tableName + " to the database.");
			}
			// Sent even when the table has zero rows or every row was null, in which case the
			// command carries no rows for objId.
			collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD,dbCmd);


		return 0;
	}
}
