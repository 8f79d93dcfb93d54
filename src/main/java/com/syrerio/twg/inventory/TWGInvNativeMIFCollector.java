/*
 * Starts MIF inventory for native managed objects by decoding the object's address bytes into an
 * IPC path and constructing a TWGInvNativeMIFCollectorSession for it; objects of any other class
 * are completed at once with code 0. Decoding failures complete with code 3, and a failing session
 * constructor completes with code 1 stamped with the current time.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.log.TWGRas;

public class TWGInvNativeMIFCollector extends TWGInvCollector
{
    private static final String THREAD_NAME = "NativeMIF";
    private static final String[] databaseTableClassNames = new String[] {
    };
    
    public String[] getDatabaseTableClassNames() {
	return databaseTableClassNames;
    }

    public String getCollectorThreadName() {
	return THREAD_NAME;
    }

    public void startInventory(long moid, String className, byte[] addrInfo) {
	if (TWGRas.isTraceINVENTORY) 
	    TWGRas.debug(16L,"Start Native MIF Inventory moid="+moid+" class="+className);
	
	if (className.equals("com.syrerio.twg.engine.TWGNativeManagedObject")) {
	    TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
	    
	    try {
		if (addrInfo != null) {
		    tmp.initAddressEntry(addrInfo, 0, addrInfo.length);
		    String ipcPath = tmp.getIPCPath();
		    
		    if (TWGRas.isTraceINVENTORY) 
			TWGRas.debug(16L,"Start Native MIF Inventory - objId=" + moid + "  IPC addr=" + ipcPath);
		    
		    if (ipcPath != null)
                        startInventoryInternal((int)moid,ipcPath);
		    else {
			// Logged whether or not inventory tracing is on, then the object is completed with
			// code 3.
			TWGRas.error(16L,"Unable to get Native IPCPath info!");
			inventoryComplete(moid, 3, 0L);
		    }   
		}
		else {
		    TWGRas.error(16L,"Native addrInfo null!");
		    inventoryComplete(moid, 3, 0L);
		}
	    }
	    catch (AddressEntryFormatException aefx) {
		TWGRas.error(16L,"AddressEntryFormatException", aefx);
		inventoryComplete(moid, 3, 0L);
	    }
	}
	else {
	    inventoryComplete(moid, 0, 0L);
	}
    }

    /**
     * The new session is not stored, so this collector keeps no reference to it once the
     * constructor returns.
     */
    public void startInventoryInternal(int objId, String ipcPath) {
	try {
            new TWGInvNativeMIFCollectorSession(this, objId, ipcPath);
	} 
	catch (TWGInvNativeCollectorException e) {
	    TWGRas.error(16L, e.toString());
	    // Passes the current time in milliseconds, whereas the decoding failures above pass zero.
	    inventoryComplete(objId, 1, System.currentTimeMillis());
	}
    }

    /**
     * Only traces; no session is tracked here that could be stopped.
     */
    public void stopInventory(long objId) 
    {
       
	if (TWGRas.isTraceINVENTORY) 
	    TWGRas.debug(16L,"Stop Native MIF Inventory - objId=" + objId);
    }

    public void shutdown() {
	if (TWGRas.isTraceINVENTORY) 
	    TWGRas.debug(16L,"Shutdown Native MIF Inventory");
	
    }
}
