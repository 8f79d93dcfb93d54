/*
 * Parses a binary packet that describes physical disks into PhysicalDrive records and writes one
 * TWG_DISK row per disk. receivePacket creates the buffer with a start of 12, reads the drive
 * count and the data offset, and walks the records by each one's length field. Each record gives a
 * status value and, when it has a geometry block, its heads, sectors per track, cylinders and
 * size. physicalDrives and numPhysicalDrives are filled by receivePacket and read by
 * updateDatabase, so receivePacket must run first.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

class TWGHwColDiskPhysical extends TWGInvNativeHwCollector
{
	public static final long PACKET_ID = 0x1L;

	IntelByteBuffer tmp;
	byte tmp_pkt[];

	int numPhysicalDrives;
	PhysicalDrive physicalDrives[];


	private static final int OFF_NUM_DRIVES = 0;
	private static final int OFF_DRIVES_DATA_OFF = 2;

	private static final int OFF_RECORD_LEN = 0;
	private static final int OFF_DEVICE_TYPE = 2;
	private static final int OFF_DEVICE_STATUS = 6;
	private static final int OFF_GEOMETRY_OFF = 19;

	private static final int OFF_GEO_HEADS = 8;
	private static final int OFF_GEO_CYLINDERS = 10;
	private static final int OFF_GEO_SECTORS_PER_TRACK = 14;
	/**
	 * The high 32 bits of the cylinder count; OFF_GEO_CYLINDERS holds the low 32 bits.
	 */
	private static final int OFF_GEO_CYLINDERS_HIGH = 20;


	public long getPacketId() { return PACKET_ID; }

	protected void finalize() throws Throwable { super.finalize(); physicalDrives = null;
}

	// *********************************************
	//              PHYSICAL DRIVE OBJECT
	// *********************************************

	private static class PhysicalDrive
	{
		int heads;
		int cylinders;
		int sectorsPerTrack;
		int sizeKb;
		int	deviceStatus;
		/**
		 * With a geometry offset of 0, every geometry field and sizeKb stays 0.
		 */
		private PhysicalDrive(IntelByteBuffer b)
		{
			deviceStatus = b.ReadUSHORT(OFF_DEVICE_STATUS);
			int off = b.ReadUSHORT(OFF_GEOMETRY_OFF);

			if (off > 0)
			{
				sectorsPerTrack = b.ReadUSHORT(off + OFF_GEO_SECTORS_PER_TRACK);
				heads = b.ReadUSHORT(off + OFF_GEO_HEADS);

				cylinders = b.ReadLONG(off + OFF_GEO_CYLINDERS);
				// The cylinder count is built from a high and a low 32-bit half, so the size is
				// computed in 64 bits; a size past the integer column (over about 2 TB) is stored
				// as Integer.MAX_VALUE, the column's NULL value, instead of a wrapped one.
				long cyl64 = b.ReadULONG(off+OFF_GEO_CYLINDERS_HIGH);
				cyl64 = cyl64 << 32;
				cyl64 += b.ReadULONG(off+OFF_GEO_CYLINDERS);

				// Each sector counts as half a KB, that is 512 bytes. For example, 1000 cylinders,
				// 63 sectors per track and 16 heads give 1008000 sectors, which is 504000 KB.
				sizeKb = (int)Math.min(cyl64*sectorsPerTrack*heads/2, Integer.MAX_VALUE);
			}
		}
	}

	// ********************************************
	//                  METHODS
	// ********************************************

	public boolean receivePacket(byte[] packet)
	{		
		try
		{
			tmp_pkt = packet;
			// Unlike the logical-drive packet, no revision level is read; parsing starts directly
			// after the 12-byte header.
			IntelByteBuffer b = new IntelByteBuffer(packet, 12);
			new IntelByteBuffer(packet);
			numPhysicalDrives = b.ReadUSHORT(OFF_NUM_DRIVES);
			// Returns false on an empty packet and keeps any earlier array.
			if (numPhysicalDrives < 1)
				return false;
			physicalDrives = new PhysicalDrive[numPhysicalDrives];
			b.ResetStart(b.ReadUSHORT(OFF_DRIVES_DATA_OFF));
			for(int x= 0; x < numPhysicalDrives; x++)
			{
				physicalDrives[x] = new PhysicalDrive(b);
				b.StepStart(b.ReadUSHORT(OFF_RECORD_LEN));
			}
		}
		catch (ArrayIndexOutOfBoundsException x)
		{ 
			TWGRas.error(16L,"ARRAY INDEX OUT OF BOUNDS EXCEPTION IN TWGHwColDiskPhysical.receivePacket()"); 
			TWGRas.dump(16L,"Data packet",packet,packet.length); 
		}
		// Also returned after a caught index error; the record that failed and any after it stay
		// null.
		return true;
	}


	public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd,TWGInvNativeHwCollector[] helpers)
	{
        int objID = dbCmd.getManagedObjId();
		int idx = 1;
        try{

		for(int i=0; i < numPhysicalDrives; i++)
		{
			TWGDbStoreRow row = new TWGDbStoreRow("TWG_DISK");
			row.addColumnValue("MANAGED_OBJ_ID",objID);
			row.addColumnValue("DISK_INDEX",idx++);
			row.addColumnValue("DISK_TYPE","HARDDISK");
			row.addColumnValue("DISK_MEDIA_LOADED","TRUE");
			row.addColumnValue("DISK_REMOVABLE_MEDIA","FALSE");

			// Disks with status 4 get a row with only the fixed columns, and no geometry or size.
			if (physicalDrives[i].deviceStatus != 4)
			{
				row.addColumnValue("DISK_CYLINDERS", physicalDrives[i].cylinders);
				row.addColumnValue("DISK_SECTORS_PER_TRACK", physicalDrives[i].sectorsPerTrack);
				row.addColumnValue("DISK_TOTAL_SIZE_KB", physicalDrives[i].sizeKb);
				row.addColumnValue("DISK_HEADS", physicalDrives[i].heads);
			}

			dbCmd.addRow(row);
		}
        }
		catch(java.lang.NullPointerException x)
        {
            // A null array or entry ends the loop; rows already added stay in dbCmd.
            TWGRas.debug(16L,"**** Null Pointer Exception in TWGHwColDiskPhysical.UpdateDatabase() for object id: "+objID);
            TWGRas.dump(16L,"**** DiskPhysical packet contents = ",tmp_pkt,tmp_pkt.length);
        }
    }
}
