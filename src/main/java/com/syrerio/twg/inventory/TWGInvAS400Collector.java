package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.log.TWGRas;

public class TWGInvAS400Collector  extends TWGInvCollector {
    /**
     * Each entry is a class name, resolved by name elsewhere, so a renamed table class must be
     * renamed here too.
     */
    private static final String databaseTableClassNames[] = {
                     "com.syrerio.twg.inventory.TWGAS400HardwareTable",
                     "com.syrerio.twg.inventory.TWGDiskTable",
                     "com.syrerio.twg.inventory.TWGInstalledPackagesTable",
                     "com.syrerio.twg.inventory.TWGInstalledPatchesTable",
                     "com.syrerio.twg.inventory.TWGInstalledMemoryTable",
                     "com.syrerio.twg.inventory.TWGIpAddressTable",
                     "com.syrerio.twg.inventory.TWGOperatingSystemTable",
                     "com.syrerio.twg.inventory.TWGPhysicalContainerGlobalTable",
                     "com.syrerio.twg.inventory.TWGProcessorTable",
			  "com.syrerio.twg.inventory.TWGRegionalTable",
			  "com.syrerio.twg.inventory.TWGAS400ASPTable"};


    /**  Get the collector specific database table descriptions.
     *
     * @return  The array of collector specific table descriptions.
     *
     */
    public String[] getDatabaseTableClassNames() {
        // The shared array itself is returned, so a caller that writes into it changes the list
        // for every caller.
        return databaseTableClassNames;
    }

    /**   Get the collector thread name.
     *
     * @return String The name of the collector thread.
     *
     */
    public String getCollectorThreadName() {
        return "OS/400 Inventory Collector";
    }

    /** 
     * Start inventory collection for the specified endpoint.
     *
     *
     * @param moid The id of the managed object to be inventoried.
     *
     * @param className String which indicates the Managed Object class.
     *
     * @param addrInfo Address entry data used to communicate with the
     * endpoint.
     *
     * @param reason int indicating reason for starting inventory 
     * for this MO.
     *
     * @param cccmd The custom collection command passed on to the session.
     *
     *
     */
    public void startInventory(long moid, String className, byte[] addrInfo,
        int reason, TWGInvCustomCollectionCommand cccmd)
    {
        TWGRas.debug(16L, 
            "Start OS/400 Inventory moid="+moid+" class="+className);
        // Only native managed objects are handled; for any other class the call does nothing and
        // reports no completion.
        if(className.equals(
            "com.syrerio.twg.engine.TWGNativeManagedObject")){
		    TWGNativeAddressEntryShadow  tmp = 
		new TWGNativeAddressEntryShadow();
        	try {
		    if (addrInfo != null) {
        	        // The whole byte array is parsed as one address entry starting at offset 0.
        	        tmp.initAddressEntry(addrInfo, 0, addrInfo.length);
			String ipcPath = tmp.getIPCPath();
        	        TWGRas.debug(16L, 
			    "Start OS/400 Inventory - objId="
			    + moid + " IPC addr="+ipcPath);
            		if (ipcPath != null) {
				// The long moid is narrowed to int, so ids outside the int range lose their high
				// bits.
				startInventoryInternal((int)moid, 
				    ipcPath, cccmd);
            		} else {
			    TWGRas.error(16L, 
			    "OS/400 collector unable to get IPCpath info!");
			    // Without an IPC path no session can start, so the run is closed at once with
			    // result 3 and a time of 0.
			    inventoryComplete (moid, 3, 0);
        		}
		    } else {
			TWGRas.error(16L, 
			"OS/400 collector was passed null addrInfo!");
			inventoryComplete (moid, 3, 0);
		   }
		} catch (AddressEntryFormatException aefx) {
		    TWGRas.error(16L, 
		       "OS/400 collector unable to do AddressEntryFormatException", aefx);
		    inventoryComplete (moid, 3, 0);
		}
        }
    }

    /** Start an OS/400 inventory session for an OS/400 facet
     * of an endpoint.
     *
     * @param objId int The database id of the OS/400 facet to be 
     * inventoried.
     *
     * @param ipcPath String representing the IPC path of the OS/400 end
     * point for the OS/400 facet to be inventoried.
     *
     * @param cccmd The custom collection command passed on to the session.
     *
     */
    public void startInventoryInternal(int objId, String ipcPath, 
	TWGInvCustomCollectionCommand cccmd) {

	try	{
            // The session is not kept here; once built it is expected to report its own completion
            // through this collector.
            new TWGInvAS400CollectorSession(this,objId, ipcPath, cccmd);
	} catch (TWGInvAS400CollectorException e) {
            TWGRas.error(16L, e.toString());
            // Unlike the early exits above, a failed session start reports result 1 with the
            // current time.
            inventoryComplete (objId, 
			  1, /* inventory result: failed */ 
			  System.currentTimeMillis());  /* current time */
	}
    }

    /** Stop the inventory process for a given OS/400 facet.
     *
     * @param objId The database id of the OS/400 facet being
     * inventoried.
     *
     */
    public void stopInventory(long objId) {
        // Nothing is cancelled here; a running session carries on after this call.
        TWGRas.debug(16L, 
            "Stop OS/400 inventory collector - objId="
            + objId);
    }

    public void shutdown() {

        TWGRas.debug(16L, 
            "Shutdown OS/400 inventory collector");
    }

}
