/*
 * Runs DMI inventory for native managed objects: startInventory decodes the object's address bytes
 * into an IPC path, builds a DMIInvCollectorSession, records it in a shared table keyed by object
 * id and hands it to the DMI service node. DMIInventoryComplete drops that table entry and
 * forwards the result to TWGInv. Objects of any other class are completed at once with code 0.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class TWGInvNativeDMICollector extends TWGInvCollector
{
    /**
     * Shared by all instances, created alongside sn on the first start, and holds each started
     * session until DMIInventoryComplete removes it.
     */
    private static LongKeyTable clientList = null;
    /**
     * Stays null if the handler lookup throws; while null, each start re-creates clientList and
     * retries the lookup.
     */
    private static DMIInvSN  sn = null;
    private static final String[] databaseTableClassNames = new String[] {
    };

    public String[] getDatabaseTableClassNames() {
	return databaseTableClassNames;
    }

    public String getCollectorThreadName() {
	return new String("NativeDMI");
    }

    public void startInventory(long moid, String className, byte[] addrInfo)
    {
        if (sn == null)
        {
	  clientList =new LongKeyTable();
          try
          {
              sn = DMIInvSN.GetDMIInvSNHandler();
          }

          catch(ServiceNodeException snx)
          {
            System.out.println("DMIInvSN exception"+snx);
          }
      	}
	
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L,"Start Native DMI Inventory moid="+moid+" class="+className);
	}
	
	if (className.equals("com.syrerio.twg.engine.TWGNativeManagedObject")) {
	    TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
	    
	    try {
		if (addrInfo != null) {
		    tmp.initAddressEntry(addrInfo, 0, addrInfo.length);
		    String ipcPath = tmp.getIPCPath();
		    
		    if (TWGRas.isTraceINVENTORY)
                    {
                        TWGRas.debug(16L,
                           "Start Native DMI Inventory - objId=" + moid + "  IPC addr=" + ipcPath);
                    }
		    // Both a decoded path and a service node are needed; if either is missing, the object
		    // is completed with code 3.
		    if (ipcPath != null && sn != null)
                    {
                        DMIInvCollectorSession dmiInv = new DMIInvCollectorSession(moid, ipcPath, this);
                        if (dmiInv != null)
                        {
                                // Registered before the client starts so the entry already exists
                                // when the completion callback removes it.
                                clientList.InsertObject(moid,dmiInv);
                                sn.startClient(dmiInv);
                        }
                        else
                        {
                           inventoryComplete(moid,3,(long) 0);       
                        }
                    }
		    else {
                         if (TWGRas.isTraceINVENTORY)
			     TWGRas.error(16L,"Unable to get Native DMI IPCPath info!");
			 inventoryComplete(moid, 3, 0L);
		    }   
		}
		else {
		     if (TWGRas.isTraceINVENTORY)
			 TWGRas.error(16L,"Native DMI addrInfo null!");
		     inventoryComplete(moid, 3, 0L);
		}
	    }
	    catch (AddressEntryFormatException aefx) {
		     if (TWGRas.isTraceINVENTORY) 
		         TWGRas.error(16L,"AddressEntryFormatException", aefx);
		     inventoryComplete(moid, 3, 0L);
	    }
        }
        else {
	    inventoryComplete(moid, 0, 0L);
        }
        
    }

    /**
     * Synchronized so concurrent completion callbacks do not interleave their removals from the
     * shared table.
     */
    public synchronized final void DMIInventoryComplete(long moid, int returnCode, long updateTime)
    {
       clientList.RemoveObject(moid);
       TWGInv.inventoryComplete(moid, returnCode, updateTime);
    }

    /**
     * Only traces; sessions are neither stopped nor removed from clientList here.
     */
    public void stopInventory(long objId) 
    {
       
	if (TWGRas.isTraceINVENTORY) 
	    TWGRas.debug(16L,"Stop Native DMI Inventory - objId=" + objId);
    }

    public void shutdown() {
	if (TWGRas.isTraceINVENTORY) 
                TWGRas.debug(16L,"Shutdown Native DMI Inventory");
    }
}
