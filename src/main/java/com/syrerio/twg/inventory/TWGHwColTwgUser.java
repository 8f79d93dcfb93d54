/*
 * Decodes a packet of location and user text fields into two string arrays, then writes at most
 * one TWG_SYSTEM_LOCATION row and one TWG_SYSTEM_USER row for the managed object. receivePacket
 * must run before updateDatabase, because it allocates the arrays and sets the flags that
 * updateDatabase reads. Each field is found through a table of two-byte offsets, and a zero offset
 * marks an absent field, which is stored as an empty string.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * The TWGHwColTwgUser class parses the location and user information packet
 * returned by the native inventory collector.
 */
class TWGHwColTwgUser extends TWGInvNativeHwCollector
{
	public static final long PACKET_ID = 0xABACAB05L;
	
	public long getPacketId()
	{
		return PACKET_ID;
	}
	
	/**
	 * Names for the location/user information collected.  Place holding values used
	 * in both receivePacket() and updateDatabase().
	 */	
	private static final String[]	LOCATION_COLUMNS	= 	{	"CITY",
																"STATE",
																"ZIPCODE",
																"COUNTRY",
																"ROOM_NUMBER",
																"BUILDING",
																"FLOOR",
																"LATITUDE",
																"LONGITUDE",
																"USER_DATA1",
																"USER_DATA2"	};
	private static final String[]	USER_COLUMNS		=	{	"FIRST_NAME",
																"MIDDLE_NAME",
																"LAST_NAME",
																"EMPLOYEE_ID",
																"TITLE",
																"DEPT_NAME",
																"DEPT_NUMBER",
																"DIVISION",
																"WORK_PHONE",
																"CELLULAR_PHONE",
																"FAX_NUMBER",
																"PAGER_NUMBER",
																"PAGER_TYPE",
																"EMAIL_ADDRESS",
																"HOME_PHONE"	};
																
	String[]	locationInfo;
	String[]	userInfo;
	boolean 	gotLocationInfo;
	boolean 	gotUserInfo;
	int         numLocationColumns;
	int         numUserColumns;
	
	
	
	// Offsets in MBData unique to this class...  CtrlBase offsets aren't here.
	private static final int OFF_LOCATION_INFO 	= 0;   	// offsets into location info
	private static final int OFF_USER_INFO		= 22;	// offsets into user info
	
	
	/**
	 * Process the packet returned by the native DLL for this class.
	 */
	public boolean receivePacket(byte [] packet )
	{
		IntelByteBuffer b = new IntelByteBuffer(packet);
		// The revision at byte 8 chooses the string decoding: above zero reads UTF-8, otherwise
		// null-terminated ASCII.
		int revLevel = b.ReadLONG(8);
		
		numLocationColumns = LOCATION_COLUMNS.length;
		numUserColumns = USER_COLUMNS.length;
		locationInfo = new String[numLocationColumns];
		userInfo = new String[numUserColumns];
		
		gotUserInfo = false;
		gotLocationInfo = false;
				
		int offset;
		
		for (int i=0;i<numLocationColumns;i++) {
			// The location offset table starts at byte 12 with one USHORT per column, so its 11
			// entries fill bytes 12 to 33.
			offset = b.ReadUSHORT(12 + (i*2));
			if (offset > 0) {
				b.SetOffset(offset);
				if (revLevel > 0) {
					locationInfo[i] = b.ReadUTF8();
				} else {
					locationInfo[i] = b.ReadASCIIZ();	
				}
				gotLocationInfo = true;
			} else {
				locationInfo[i] = "";
			}
		}
		
		b.ResetStart(0);
		for (int i=0;i<numUserColumns;i++) {
			// The user offset table follows the location table at byte 34; for example
			// EMPLOYEE_ID, column 3, takes its offset from byte 40.
			offset = b.ReadUSHORT(34 + ((i)*2));
			if (offset > 0) {
				b.SetOffset(offset);
				if (revLevel > 0) {
					userInfo[i] = b.ReadUTF8();
				} else {
					userInfo[i] = b.ReadASCIIZ();	
				}
				gotUserInfo = true;
			} else {
				userInfo[i] = "";
			}
		}
			
		// This returns false only when every offset in both tables was zero.
		if ( gotLocationInfo || gotUserInfo ) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * Update the database.
	 */
	public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd,
			TWGInvNativeHwCollector[] dbHelpers) {
		
		//
		// Store Location info.
		//
		if (gotLocationInfo) {
			TWGDbStoreRow row = new TWGDbStoreRow("TWG_SYSTEM_LOCATION");
			row.addColumnValue("MANAGED_OBJ_ID", dbCmd.getManagedObjId());

			for (int i=0;i< numLocationColumns;i++) {
				// Empty values are left out of the row, so those columns are not written.
				if (locationInfo[i].length() > 0)
					row.addColumnValue(LOCATION_COLUMNS[i], locationInfo[i]);
			}
			
			dbCmd.addRow(row);
		}
		
		//
		// Table for User Info.
		//
		
		if (gotUserInfo) {
			TWGDbStoreRow row = new TWGDbStoreRow("TWG_SYSTEM_USER");
			row.addColumnValue("MANAGED_OBJ_ID", dbCmd.getManagedObjId());

			// As with location data, only non-empty user fields become columns.
			for (int i=0;i< numUserColumns;i++) {
				if (userInfo[i].length() > 0)
					row.addColumnValue(USER_COLUMNS[i], userInfo[i]);
			}
			
			dbCmd.addRow(row);
		}
		
		
	}	
	
};
