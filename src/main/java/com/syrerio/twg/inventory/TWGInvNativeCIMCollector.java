/*
 * Starts CIM inventory for native managed objects. It decodes the address bytes into an IPC path,
 * registers a CIMInvCollectorSession under the object id in a static table shared by all
 * instances, and hands the session to the CIM service node handler. CIMInventoryComplete removes
 * that table entry before forwarding the result. Objects of any other class finish at once with
 * code 0, and missing or undecodable address data finishes with code 3.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class TWGInvNativeCIMCollector extends TWGInvCollector
{
	/**
	 * Maps each object id to its running session until CIMInventoryComplete removes it.
	 */
	private static LongKeyTable clientList = null;
	private static CIMInvSN sn = null;
	private final static String[] databaseTableClassNames = new String[] {};

	public String[] getDatabaseTableClassNames(){ return databaseTableClassNames; }
	public String getCollectorThreadName() { return new String("NativeCIM"); }

	public void startInventory(long moid, String className, byte[] addrInfo)
	{
		// Creates the shared table and handler on the first call. If the handler lookup throws, sn
		// stays null, so this block runs again on the next call and the table is replaced.
		if (sn == null) {
			clientList = new
			LongKeyTable();
			try {
				sn = CIMInvSN.GetCIMInvSNHandler();
			}catch(ServiceNodeException snx) {
				System.out.println("CIMInvSN exception"+snx);
			}
		}

		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Start Native CIM Inventory moid=" + moid + " class=" + className);
		}
		if (className.equals("com.syrerio.twg.engine.TWGNativeManagedObject") )
		{
			TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
			try
			{
				if (addrInfo != null)
				{
					tmp.initAddressEntry(addrInfo, 0, addrInfo.length);

					String ipcPath = tmp.getIPCPath();
					if (TWGRas.isTraceINVENTORY)
					{
						TWGRas.debug(16L, "Start Native CIM Inventory - objId=" + moid + "  IPC addr=" + ipcPath);
					}
					// A run needs both an IPC path and a handler; if either is missing, the object
					// ends with code 3.
					if ((ipcPath != null) && (sn!=null))
					{
								CIMInvCollectorSession cimInv = new CIMInvCollectorSession(moid,ipcPath,this);
								if (cimInv != null )
								{
									// The session is registered before startClient, so its entry
									// already exists when the session starts running.
									clientList.InsertObject(moid,cimInv);
									sn.startClient(cimInv);
								}else {
									inventoryComplete(moid, 3, 0L);
								}
					}
					else
					{
						if (TWGRas.isTraceINVENTORY)
						{
							TWGRas.error(16L, "Unable to get Native CIM IPCPath info!" );
						}
						inventoryComplete(moid, 3, 0L);
					}
				}
				else
				{
					if (TWGRas.isTraceINVENTORY)
					{
						TWGRas.error(16L, "Native CIM addrInfo null!" );
					}
					inventoryComplete(moid, 3, 0L);
				}
			}
			catch(AddressEntryFormatException aefx)
			{
				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.error(16L, "AddressEntryFormatException", aefx );
				}
				inventoryComplete(moid, 3, 0L);
			}
		} //End of if AddressEntry is NativeManagedObject.

		else
		{
			// Objects of other classes have nothing to collect here and are completed immediately
			// with return code 0.
			inventoryComplete(moid, 0, 0L);
		}
	}



	/**
	 * Synchronized on this collector, so concurrent completions remove their entries from the
	 * shared table one at a time.
	 */
	public final synchronized void CIMInventoryComplete(long moid,int returnCode, long updateTime)
	{
      	clientList.RemoveObject(moid);
      	TWGInv.inventoryComplete(moid,returnCode,updateTime);
	}
	
	public void stopInventory(long objId)
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Stop Native CIM Inventory - objId=" + objId);
		}

	}

	public void shutdown()
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Shutdown Native CIM Inventory");
		}
	}
}
