package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGDbUserTableFindFiles;
import com.syrerio.twg.engine.TWGDbUserTableFindFilesException;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.log.TWGRas;

/**
	This class handles communication with the TWG agent.
*/

public class TWGInvNativeCollector extends TWGInvCollector
{
	// Database tables
	final private static String[] databaseTableClassNames =
	{
		"com.syrerio.twg.inventory.TWGComponentIdTable",
		"com.syrerio.twg.inventory.TWGDiskTable",
		"com.syrerio.twg.inventory.TWGDevDriverTable",
		"com.syrerio.twg.inventory.TWGIdeAdapterTable",
		"com.syrerio.twg.inventory.TWGIdeDeviceTable",
		"com.syrerio.twg.inventory.TWGInstalledMemoryTable",
		"com.syrerio.twg.inventory.TWGIpAddressTable",
		"com.syrerio.twg.inventory.TWGIpxAddressTable",
		"com.syrerio.twg.inventory.TWGKeyboardTable",
		"com.syrerio.twg.inventory.TWGLogicalDriveTable",
		"com.syrerio.twg.inventory.TWGLogicalMemoryTable",
		"com.syrerio.twg.inventory.TWGMemoryModuleTable",
		"com.syrerio.twg.inventory.TWGMotherboardTable",
		"com.syrerio.twg.inventory.TWGNetworkAdapterTable",
		"com.syrerio.twg.inventory.TWGOnBoardDeviceTable",
		"com.syrerio.twg.inventory.TWGOperatingSystemTable",
		"com.syrerio.twg.inventory.TWGParallelPortTable",
		"com.syrerio.twg.inventory.TWGPartitionTable",
		"com.syrerio.twg.inventory.TWGPciDeviceTable",
		"com.syrerio.twg.inventory.TWGPhysicalContainerGlobalTable",
		"com.syrerio.twg.inventory.TWGPointingDeviceTable",
		"com.syrerio.twg.inventory.TWGPrinterTable",
		"com.syrerio.twg.inventory.TWGProcessorTable",
		"com.syrerio.twg.inventory.TWGRegionalTable",
		"com.syrerio.twg.inventory.TWGScsiAdapterTable",
		"com.syrerio.twg.inventory.TWGScsiDeviceTable",
		"com.syrerio.twg.inventory.TWGSerialPortTable",
		"com.syrerio.twg.inventory.TWGSoftwareTable",
		"com.syrerio.twg.inventory.TWGSystemBiosTable",
		"com.syrerio.twg.inventory.TWGSystemLocationTable",
		"com.syrerio.twg.inventory.TWGSystemResourceTable",
		"com.syrerio.twg.inventory.TWGSystemUserTable",
		"com.syrerio.twg.inventory.TWGVideoTable",
		"com.syrerio.twg.inventory.TWGWindowsNetworkIdTable",
		"com.syrerio.twg.inventory.Alert_On_LAN_SettingsTable",
		"com.syrerio.twg.inventory.Alert_Standard_Format_SettingsTable",
		"com.syrerio.twg.inventory.AssetIDTable",
		"com.syrerio.twg.inventory.CacheTable",
		"com.syrerio.twg.inventory.CIMTable",
		"com.syrerio.twg.inventory.FirmwareTable",
		"com.syrerio.twg.inventory.FRU_Service_NumbersTable",
		"com.syrerio.twg.inventory.Geographic_InformationTable",
		"com.syrerio.twg.inventory.IBM_UM_ServicesTable",
		"com.syrerio.twg.inventory.Lease_InformationTable",
		"com.syrerio.twg.inventory.Management_ProcessorTable",
		"com.syrerio.twg.inventory.Personalized_DataTable",
		"com.syrerio.twg.inventory.Port_ConnectorsTable",
		"com.syrerio.twg.inventory.RAID_ControllersTable",
		"com.syrerio.twg.inventory.RAID_Disk_DrivesTable",
		"com.syrerio.twg.inventory.RAID_EnclosuresTable",
		"com.syrerio.twg.inventory.RAID_Logical_DrivesTable",
		"com.syrerio.twg.inventory.Serial_Number_InformationTable",
		"com.syrerio.twg.inventory.SNMP_Agent_ConfigurationTable",
		"com.syrerio.twg.inventory.System_Board_ConfigurationTable",
		"com.syrerio.twg.inventory.System_SlotsTable",
		"com.syrerio.twg.inventory.User_DetailsTable",
		"com.syrerio.twg.inventory.Warranty_InformationTable",
		"com.syrerio.twg.inventory.TWGFibreChannelAdapterTable"
	};
	
	/**
		Returns the names of the database tables handled by this inventory collector.

		@return	the names of the database tables handled by this inventory collector.
	*/

	public String[] getDatabaseTableClassNames()
	{
		// Returns the fixed table list followed by any user table class names; if looking up user
		// tables throws, only the fixed list is returned.
		String[] userTables = null;

		try
		{
			userTables = TWGDbUserTableFindFiles.getUserTableClassNames();
		}
		catch(TWGDbUserTableFindFilesException utffx)
		{
			return databaseTableClassNames;
		}

		// Example: 58 fixed names plus 3 user tables gives an array of 61, user names starting at
		// index 58.
		int len = databaseTableClassNames.length;
		if(userTables != null)
		{
			len += userTables.length;
		}

		String[] list = new String[len];

		System.arraycopy(databaseTableClassNames, 0, list, 0, databaseTableClassNames.length);
		if(userTables != null)
		{
			System.arraycopy(userTables, 0, list, databaseTableClassNames.length, userTables.length);
		}

		return list;
	}


	/**
		Returns the name of the collector thread used by this inventory collector.

		@return	the name of the thread used by this inventory collector.
	*/

	public String getCollectorThreadName()
	{
		return new String("Native");
	}

	/**
		Starts Native inventory on the managed object.
		The <code>inventoryComplete</code> method of the super-class is
		called once inventory is actually complete.
	*/
	private static boolean useNative = false;
	public void startInventory(long moid, String className, byte[] addrInfo)
	{
		TWGRas.debug(16L, "Start Native Inventory moid=" + moid + " class=" + className);

		// Objects of any other class are ignored here and never reported complete.
		if (className.equals("com.syrerio.twg.engine.TWGNativeManagedObject"))
		{
				TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
				try
				{
					if (addrInfo != null)
					{
						tmp.initAddressEntry(addrInfo, 0, addrInfo.length);
	
						String ipcPath = tmp.getIPCPath();

						TWGRas.debug(16L, "Start Native Inventory - objId=" + moid + "  IPC addr=" + ipcPath);

						if (ipcPath != null)
						{
							if (useNative) {
								// The object id is narrowed to int, so ids above the int range
								// lose their high bits.
								startInventoryInternal((int)moid, ipcPath);
							} else {
								startInventoryInternalPJ((int)moid, ipcPath);
							}
						}
						else
						{
							TWGRas.error(16L, "Unable to get Native IPCPath info!" );
							inventoryComplete(moid, 3, 0L);
						}
					}
					else
					{
						TWGRas.error(16L, "Native addrInfo null!" );
						inventoryComplete(moid, 3, 0L);
					}
				}
				catch(AddressEntryFormatException aefx)
				{
					TWGRas.error(16L, "AddressEntryFormatException", aefx );
					inventoryComplete(moid, 3, 0L);
				}
		} //End of if AddressEntry is NativeManagedObject
	}

	/** Starts Native inventory on the managed object, this method is
	implemented in native code.
	The <code>inventoryComplete</code> method of the super-class is
	called once inventory is actually complete.
	*/

	public native void startInventoryInternal(int objId, String ipcPath);

	/** Starts Native inventory on the managed object, this is a java version
	of the native implementation.
	*/

	public void startInventoryInternalPJ(int objId, String ipcPath)
	{
		try {
			new TWGInvNativeCollectorSession(this, objId, ipcPath);
		} catch(TWGInvNativeCollectorException e) {
			TWGRas.error(16L, e.toString());
			// A failed session setup is reported with return code 1 and the current time.
			inventoryComplete(objId, 1, System.currentTimeMillis());
		}
	}

	/**
		Stops Native inventory on the managed object.
	*/

	public void stopInventory(long objId)
	{
		TWGRas.debug(16L, "Stop Native Inventory - objId=" + objId);
	}

	/**
		Performs cleanup and shuts down Native inventory.
	*/
	
	public void shutdown()
	{
		TWGRas.debug(16L, "Shutdown Native Inventory");
	}
}
