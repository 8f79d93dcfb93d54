/*
 * Parses a binary packet that describes logical drives into one LogicalDrive record per drive,
 * then turns those records into database rows. receivePacket reads a revision level at byte 8 and
 * calls SetStart(12). It then reads the drive count and the data offset from the header and builds
 * the records in order, calling StepStart with each record's length. The logicalDrives array and
 * numLogicalDrives are shared state: receivePacket fills them and updateDatabase reads them, so
 * receivePacket must run first. updateDatabase writes logical-drive, partition and disk rows, then
 * sets the array to null.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

class TWGHwColDiskLogical extends TWGInvNativeHwCollector
{
	public static final long PACKET_ID = 0x2L;
	/**
	 * Filled by receivePacket and read by updateDatabase, which sets it to null when it finishes.
	 */
	LogicalDrive logicalDrives[];
	int numLogicalDrives;
	IntelByteBuffer tmp;
	byte tmp_pkt[];

	/**
	 * Header offsets, read after receivePacket has called SetStart(12).
	 */
	private static final int OFF_NUM_DRIVES         = 1;
	private static final int OFF_DRIVES_DATA_OFF    = 3;

	/**
	 * Offsets within one drive record, read after the buffer start has been moved to that record.
	 */
	private static final int OFF_RECORD_LEN         = 0;
	private static final int OFF_ACTIVE             = 2;
	private static final int OFF_DEVICE_TYPE        = 10;
	private static final int OFF_GEOMETRY_OFF       = 19;
	private static final int OFF_DRIVE_NAME_OFF     = 21;
	private static final int OFF_FSD_NAME_OFF       = 23;
	private static final int OFF_FSAD_NAME_OFF      = 25;
	private static final int OFF_VOLUME_LABEL_OFF   = 27;

	/**
	 * Offsets within a record's geometry block, added to the geometry offset that the record
	 * stores.
	 */
	private static final int OFF_BYTES_PER_SECTOR     = 2;
	private static final int OFF_SECTORS_PER_CLUSTER  = 6;
	private static final int OFF_CLUSTERS             = 10;
	private static final int OFF_FREE_CLUSTERS        = 14;
	private static final int OFF_SIZE                 = 18;
	private static final int OFF_FREE                 = 26;
	private static final int OFF_MEDIA_IS_REMOVABLE   = 30;
	private static final int OFF_MEDIA_IS_PRESENT     = 32;


	public long getPacketId() { return PACKET_ID; }


	protected void finalize() throws Throwable { super.finalize(); logicalDrives = null; }

	// *****************************************************
	//                  LOGICAL DRIVE OBJECT 
	// *****************************************************

	private static class LogicalDrive
	{
		int deviceType;
		String deviceTypeEnum;
		String name;
		String label;
		String path;
		String fileSystem;
		String fileSystemEnum;
		boolean active;
		boolean unformattedPartition = false;

		//the following variable depend on the device type 
		boolean mediaPresent;
		boolean mediaRemovable;
		int clusters;
		int bytesPerSector;
		int sectorsPerCluster;
        int freeClusters;
		int sizeKb;
		int freeSizeKb;

		/**
		 * Each string field is found through a 16-bit offset stored in the record. When revLevel
		 * is above 0, the label and the remote path are read as UTF-8 after SetOffset; otherwise
		 * they are read as zero-terminated ASCII. A zero offset gives "". The name and the file
		 * system are always read as ASCII.
		 */
		private LogicalDrive(IntelByteBuffer b, int revLevel)
		{
			deviceType = b.ReadUCHAR(OFF_DEVICE_TYPE);
			deviceTypeEnum = getDeviceTypeEnum(deviceType);
			int off = b.ReadUSHORT(OFF_DRIVE_NAME_OFF);
			name = b.ReadASCIIZ(off);

			off = b.ReadUSHORT(OFF_VOLUME_LABEL_OFF);
			if(off > 0)
			{
				if (revLevel > 0)
				{
					b.SetOffset(off);
					label = b.ReadUTF8();
				}
				else
					label = b.ReadASCIIZ(off);
			}
			else
				label = "";

			// Code 12 is the one getDeviceTypeEnum maps to REMOTE. Only these drives set path; all
			// others leave it null, and updateDatabase uses that null to skip DRIVE_PATH.
			if (deviceType == 12) // remote file system
			{
				off = b.ReadUSHORT(OFF_FSAD_NAME_OFF);
				if (off > 0)
				{
					if (revLevel > 0)
					{
						b.SetOffset(off);
						path = b.ReadUTF8();
					}
					else
						path = b.ReadASCIIZ(off);
				}
				else
					path = "";
			}


			off = b.ReadUSHORT(OFF_FSD_NAME_OFF);
			fileSystem = b.ReadASCIIZ(off);
			fileSystemEnum = getFileSystemEnum(fileSystem);

			active = (b.ReadUSHORT(OFF_ACTIVE) == 1);
			off = b.ReadUSHORT(OFF_GEOMETRY_OFF);

			// With no geometry block, or for a fixed drive (code 7) named "UNKNOWN", both sizes
			// are zero and the media flags keep their default of false.
			if (off == 0 || (deviceType == 7 && "UNKNOWN".equals(name)))
			{
				freeSizeKb = 0;
				sizeKb = 0;
			}
			else
			{
				mediaPresent = (b.ReadUCHAR(off + OFF_MEDIA_IS_PRESENT) ==1);
				//Certain disks has this field=2, but it should =1 to consider as removable
				mediaRemovable = (b.ReadUCHAR(off + OFF_MEDIA_IS_REMOVABLE)==1);

				clusters = b.ReadLONG(off + OFF_CLUSTERS);
				bytesPerSector = b.ReadLONG(off + OFF_BYTES_PER_SECTOR);
				sectorsPerCluster = b.ReadLONG(off + OFF_SECTORS_PER_CLUSTER);

				// FAT32 volumes take the size directly from OFF_SIZE. Other volumes derive it from
				// the cluster geometry when both clusters and bytesPerSector are positive, and
				// otherwise fall back to OFF_SIZE.
				if (fileSystem.equals("FAT32"))
					sizeKb = b.ReadLONG(off + OFF_SIZE);
				else if (clusters > 0 && bytesPerSector > 0)
				{
					// For example, 1000 clusters of 8 sectors at 512 bytes gives 8000 / (1024/512)
					// = 4000 KB; the product is taken as a long so very large volumes do not overflow.
					long sec_cnt = (long)clusters * (long)sectorsPerCluster;
					if (bytesPerSector < 1024) { sizeKb = (int)(sec_cnt / (1024/bytesPerSector)); }
					else
						sizeKb = (int)(sec_cnt * (bytesPerSector/1024));
				}
				else
					sizeKb = b.ReadLONG(off + OFF_SIZE);

                freeClusters = b.ReadLONG(off + OFF_FREE_CLUSTERS);

				// Free space follows the same three cases as the total size, using freeClusters
				// and OFF_FREE.
				if (fileSystem.equals("FAT32"))
					freeSizeKb = b.ReadLONG(off + OFF_FREE);
				else
				if (freeClusters > 0 && bytesPerSector > 0)
				{
					long sec_cnt = (long)freeClusters * (long)sectorsPerCluster;
					if (bytesPerSector < 1024) { freeSizeKb = (int)(sec_cnt / (1024/bytesPerSector)); }
					else
						freeSizeKb = (int)(sec_cnt * (bytesPerSector/1024));
				}
				else
					freeSizeKb = b.ReadLONG(off + OFF_FREE);
			}
		}

		/**
		 * Codes that are not listed map to "UNKNOWN", so a new device code needs its own case to
		 * get a category.
		 */
		private String getDeviceTypeEnum(int type)
		{
			String result;
			switch (type)
			{

				case 10:
				case 13:
				case 14:
					result = "CDROM";
					break;
				case 7:
					result = "FIXED";
					break;
				case 12:
					result = "REMOTE";
					break;
				case 1: case 2: case 3: case 4: case 5: case 6: case 9: case 11:
					result = "FLOPPY";
					break;

				default:
					result = "UNKNOWN";
					break;
			}
			return result;
		}

		/**
		 * "" and "L" map to "UNKNOWN". Any name starting with "FAT" other than "FAT32" maps to
		 * "FAT". The literal "UNKNOWN" also sets unformattedPartition, which makes updateDatabase
		 * write zero partition sizes.
		 */
		private String getFileSystemEnum(String fileSystem)
		{
			String result;
			if (fileSystem.equals("") || fileSystem.length() < 1 || fileSystem == null ||
					fileSystem == "" || fileSystem.equals("L"))
				result = "UNKNOWN";
			else
				if (fileSystem.equals("FAT32"))
					result = "FAT32";
				else
					if (fileSystem.startsWith("FAT"))
						result = "FAT";
					else
						if (fileSystem.equals("HPFS"))
							result = "HPFS";
						else
							if (fileSystem.equals("NTFS"))
								result = "NTFS";
							else
								if (fileSystem.equals("Netware286"))
									result = "NETWARE286";
								else
									if (fileSystem.equals("Netware386"))
										result = "NETWARE386";
									else
										if (fileSystem.equals("UNKNOWN")) {
											result = "UNKNOWN";
											unformattedPartition = true;
										}
										else
											result = "OTHER";
			return result;
		}
	}

	// ************************************************************
	//                  TWGHwColDiskLogical METHODS
	// ************************************************************

	public boolean receivePacket(byte[] packet) 
	{

		// Replaces the previous array on every call. The packet is kept in tmp_pkt so
		// updateDatabase can dump it if a later step fails.
		try
		{

			tmp_pkt = packet;
			IntelByteBuffer b = new IntelByteBuffer(packet);
			new IntelByteBuffer(packet);
			// The revision is read before SetStart(12), so it comes from byte 8 of the raw packet.
			// It decides how the label and the remote path are decoded.
			int revLevel = b.ReadLONG(8);
			b.SetStart(12);

			numLogicalDrives = b.ReadUSHORT(OFF_NUM_DRIVES);
			// A packet with no drives returns false and leaves the earlier array in place.
			if (numLogicalDrives < 1)
				return false;
			logicalDrives = new LogicalDrive[numLogicalDrives];
			b.ResetStart(b.ReadUSHORT(OFF_DRIVES_DATA_OFF));
			for (int x = 0; x < numLogicalDrives; x++)
			{
				logicalDrives[x] = new LogicalDrive(b, revLevel);
				// Each record begins with its own length, so records of different sizes are
				// stepped over correctly.
				b.StepStart(b.ReadUSHORT(OFF_RECORD_LEN));
			}
		}
		catch (ArrayIndexOutOfBoundsException x)
		{ 
			TWGRas.error(16L,"ARRAY INDEX OUT OF BOUNDS EXCEPTION IN TWGHwColDiskLogical.receivePacket()"); 
			TWGRas.dump(16L,"Data packet",packet,packet.length); 
		}
		// Also reached after a caught index error, which is logged with a dump of the packet;
		// entries after the failing record then stay null.
		return true;
	}


	public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd,TWGInvNativeHwCollector[] helpers)
	{
        // Three row series are written, each with its index restarting at 1. Inactive drives get
        // no row in any series.
        int objID = dbCmd.getManagedObjId();

        try{
		int idx = 1;
        int i;
        for(i=0; i < numLogicalDrives; i++)
		{
			if (logicalDrives[i].active )
			{
				TWGDbStoreRow row = new TWGDbStoreRow("TWG_LOGICAL_DRIVE");
				row.addColumnValue("MANAGED_OBJ_ID",objID);
				row.addColumnValue("DRIVE_INDEX",idx++);
				row.addColumnValue("DRIVE_NAME",logicalDrives[i].name);
				if (logicalDrives[i].path != null)
					row.addColumnValue("DRIVE_PATH", logicalDrives[i].path);
				row.addColumnValue("DRIVE_TYPE",logicalDrives[i].deviceTypeEnum);
				row.addColumnValue("DRIVE_TOTAL_SIZE_KB",logicalDrives[i].sizeKb);
				row.addColumnValue("DRIVE_FREE_SIZE_KB",logicalDrives[i].freeSizeKb);
				dbCmd.addRow(row);
			}
		}

		idx = 1;
		for(i=0; i < numLogicalDrives; i++)
		{
			// Only active fixed drives (code 7) become partition rows, numbered separately from
			// the logical-drive rows.
			if (logicalDrives[i].active && logicalDrives[i].deviceType == 7)
			{
				TWGDbStoreRow row = new TWGDbStoreRow("TWG_PARTITION");
				row.addColumnValue("MANAGED_OBJ_ID",objID);
				row.addColumnValue("PARTITION_INDEX",idx++);
				row.addColumnValue("PARTITION_NAME",logicalDrives[i].name);
				row.addColumnValue("PARTITION_LABEL",logicalDrives[i].label);
				row.addColumnValue("PARTITION_FILESYSTEM",logicalDrives[i].fileSystemEnum);
				// Partitions flagged as unformatted store 0 for both sizes in place of the parsed
				// values.
				if (!logicalDrives[i].unformattedPartition)
				{
					row.addColumnValue("PARTITION_TOTAL_SIZE_KB",logicalDrives[i].sizeKb);
					row.addColumnValue("PARTITION_FREE_SIZE_KB",logicalDrives[i].freeSizeKb);
				}
				else
				{
					row.addColumnValue("PARTITION_TOTAL_SIZE_KB",0);
					row.addColumnValue("PARTITION_FREE_SIZE_KB",0);
				}

				dbCmd.addRow(row);
			}
		}

		idx = 1;
		for(i=0; i < numLogicalDrives; i++)
		{
			if (logicalDrives[i].active)
			{
				String s = logicalDrives[i].deviceTypeEnum;
				// Only floppy and CD-ROM categories produce disk rows here; hard disks are written
				// by the physical-disk collector.
				if (s.equals("FLOPPY") || s.equals("CDROM"))
				{
					TWGDbStoreRow row = new TWGDbStoreRow("TWG_DISK");
					row.addColumnValue("MANAGED_OBJ_ID",objID);
					row.addColumnValue("DISK_INDEX",idx++);
					row.addColumnValue("DISK_TYPE",s);
					row.addColumnValue("DISK_TOTAL_SIZE_KB",logicalDrives[i].sizeKb);

					String str;
					if (logicalDrives[i].mediaPresent)
						str = "TRUE";
					else
						str = "FALSE";
					row.addColumnValue("DISK_MEDIA_LOADED",str);

					// A CD-ROM is reported as removable whatever its media flag holds.
					if (logicalDrives[i].mediaRemovable == true || s.equals("CDROM"))
						str = "TRUE";
					else str = "FALSE";
					row.addColumnValue("DISK_REMOVABLE_MEDIA",str);
					dbCmd.addRow(row);
				}
			}
		}
		}
        catch(java.lang.NullPointerException x)
        {
            // A null array or a null entry stops the remaining rows; rows already added to dbCmd
            // stay there, and the array is still set to null afterward.
            TWGRas.debug(16L,"**** Null Pointer Exception in TWGHwColDiskLogical.UpdateDatabase() for object id: "+objID);
            TWGRas.dump(16L,"**** DiskLogical packet contents = ",tmp_pkt,tmp_pkt.length);
        }

        //set array to null
		logicalDrives = null;
	}
}
