/*
 * Starts TIC inventory collection for a managed object and reports every failure through
 * inventoryComplete with a status code rather than by throwing. startInventory checks that the
 * engine knows the object and that access is not denied, then resolves any custom collection
 * tables into a deduplicated array of TIC token IDs. ticstartInventory decodes the address bytes
 * into an IPC path, and startInventoryInternal opens a TWGInvTicCollectorSession that sends data
 * back through this collector. Status 3 marks a missing or bad address, 1 a failed session start,
 * and 0 a custom request with nothing to collect. stopInventory and shutdown only log.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;

/***************************************************************************
class		TWGInvTicCollector

description	The collector object provides the collection of inventory
			data through TIC.  It accepts requests to initiate new
			inventory tasks and will send back data to the engine
			as it is retrieved.
****************************************************************************/
public class TWGInvTicCollector extends TWGInvCollector {
	/*
	** java classes which will be cast into TWGInventory db tables
	 */
	private static final String[] databaseTableClassNames = new String[] {
		"com.syrerio.twg.inventory.TWGComponentIdTable",
        "com.syrerio.twg.inventory.TWGDiskTable",
		"com.syrerio.twg.inventory.TWGInstalledMemoryTable",
		"com.syrerio.twg.inventory.TWGInstalledPackagesTable",
		"com.syrerio.twg.inventory.TWGInstalledPatchesTable",
		"com.syrerio.twg.inventory.TWGIpAddressTable",
		"com.syrerio.twg.inventory.TWGKeyboardTable",
		"com.syrerio.twg.inventory.TWGLogicalDriveTable",
		"com.syrerio.twg.inventory.TWGMemoryModuleTable",
		"com.syrerio.twg.inventory.TWGMotherboardTable",
		"com.syrerio.twg.inventory.TWGNetworkAdapterTable",
		"com.syrerio.twg.inventory.TWGOperatingSystemTable",
        "com.syrerio.twg.inventory.TWGPartitionTable",
		"com.syrerio.twg.inventory.TWGPhysicalContainerGlobalTable",
		"com.syrerio.twg.inventory.TWGPointingDeviceTable",
		"com.syrerio.twg.inventory.TWGPrinterTable",
		"com.syrerio.twg.inventory.TWGProcessorTable",
        "com.syrerio.twg.inventory.TWGRegionalTable",
		"com.syrerio.twg.inventory.TWGSystemLocationTable",
		"com.syrerio.twg.inventory.TWGSystemUserTable",
		"com.syrerio.twg.inventory.TWGVideoTable",
        "com.syrerio.twg.inventory.TWGUnixSystemParamsTable",
	    "com.syrerio.twg.inventory.RSA_MPTable"
	};
	   /*
	    ** java classes which must be treated specially by queries
	    */
	    private static final String[] databaseQueryTableClassNames = new String[] {
        	"com.syrerio.twg.inventory.TWGInstalledPackagesTable" ,
            "com.syrerio.twg.inventory.TWGInstalledPatchesTable",
            "com.syrerio.twg.inventory.TWGUnixSystemParamsTable",
            "com.syrerio.twg.inventory.RSA_MPTable"
	    };
		/*****************************************************************************/
    	public String[] getDatabaseTableClassNames() { return databaseTableClassNames; };
    	/**
    	 * A subset of the table classes above that queries handle specially; unlike the instance
    	 * getter above, this one is static.
    	 */
    	static public String[] getQueryDatabaseTableClassNames() { return databaseQueryTableClassNames; };
		/*****************************************************************************/
		public String getCollectorThreadName() {
			// Names the collector thread.
			return new String("Tic");
	    }
		//--------------------------------------------------------------------------------------------------------
		//--------------------------------------------------------------------------------------------------------
		/*****************************************************************************/ 
		public void startInventory(long moid, String className, byte[] addrInfo,
		                   int reason, TWGInvCustomCollectionCommand cccommand)
		{
			if (TWGRas.isTraceINVENTORY)
			    TWGRas.debug(16L, "TWGInvTicCollector: starting TIC inventory with custom collections");
		
			// Inventory is reported complete with status 2 for an access-denied object and 6 for
			// an unknown one, and no collection is started.
			TWGManagedObject tmo = (TWGManagedObject) TWGManagedObject.FindObject(moid);
	    	if (tmo != null) {
				if (tmo.isAccessDenied()) {
					inventoryComplete((int)moid, 2, System.currentTimeMillis());
					return;
				}
	
	    	} else {
		    	if (TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "TWGInvTicCollector: Engine did not know about MOID "+moid);
				inventoryComplete((int)moid, 6, System.currentTimeMillis());
				return;
		    }
		   /* Get stuff from the command. */
		   boolean custom = false;
		   // Gathers IDs across every requested table, so an ID shared by two tables is requested
		   // only once.
		   ArrayList longlist = new ArrayList();
		   long[] idarr = null;
		   if (cccommand != null) {
		   	   // A non-null list marks the request as custom even when empty; with no usable IDs
		   	   // the inventory completes at once with status 0.
		   	   ArrayList tablist = cccommand.GetCollectionArray();
		   	   if (tablist != null) {
		   	   	   custom = true;
                   Object tabarr[] = tablist.toArray();
				   TWGInvTicCustomIDResolver idresolver = new TWGInvTicCustomIDResolver();
	               int cnt = 0;
	               long[] tmpid;
	               for (int i=0; i<tabarr.length; i++) {
				   	   TWGInvBaseTableObject mine = (TWGInvBaseTableObject)tabarr[i];
				   	   if (mine != null) {
				   	   	   // One token name can resolve to several IDs; -1 entries are skipped and
				   	   	   // duplicates dropped by Long equality, so tables giving {5,7} and
				   	   	   // {7,-1} yield [5,7].
				   	   	   tmpid = idresolver.GetTokenIDs(mine.getTokenName());
				   	   	   for (int j=0; j<tmpid.length; j++) {
	                           if ((tmpid[j] != -1) && (!longlist.contains(new Long(tmpid[j])))) {
	                               longlist.add(new Long(tmpid[j]));
	                               if (TWGRas.isTraceINVENTORY) {
	                                   TWGRas.debug(16L, "Requesting: "+mine.getTokenName()+" ID: "+tmpid[j]);   
	                               }
	                           }   
				   	   	   }
				   	   }
	               }
	               // build array
	               int sz = longlist.size();
	               idarr = new long[sz];
	               Object[] longids = longlist.toArray();
	               for (int i=0; i<longids.length; i++) {
	                   Long tmplong = (Long)longids[i];
	                   // The Long is auto-unboxed into the primitive array.
	                   idarr[i] = tmplong;
	               }
				}
		   	
		   }
		   if (custom){
			    // check if we have any thing
			   if (idarr != null && idarr.length > 0) {
			       ticstartInventory(moid, className, addrInfo, idarr);
			   }else{
			       // complete inventory, no collectors to run
			       inventoryComplete(moid, 0, System.currentTimeMillis());
			   }
		   }else{
			   // A null table list asks the session to collect every table.
			   ticstartInventory(moid, className, addrInfo, null);
		   }
	
		   return;
	    }
	
		//--------------------------------------------------------------------------------------------------------------
		/*****************************************************************************/
		public void ticstartInventory(long moid, String className, byte[] addrInfo, long[] tablist)
		{
		    if (TWGRas.isTraceINVENTORY)
		        TWGRas.debug(16L, "Starting Tic Inventory moid=" + moid + " class=" + className);
	
		    // Parses the raw address bytes so the IPC path can be read from them.
		    TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
	
		    try {
	            if (addrInfo != null) {
	                // The whole array, from offset 0, is taken as one address entry.
	                tmp.initAddressEntry(addrInfo, 0, addrInfo.length);
	
	            	String ipcPath = tmp.getIPCPath();
			    	if (ipcPath != null){
			    		startInventoryInternal(
			                         (int)moid,				// managed object id
			                         ipcPath,				// address info for socket
			                         tablist); 				// table ids to collect, null for all
	
			    	}
	                else {
			            TWGRas.error(16L,
	                                    "Tic collector unable to get IPCpath info");
			            // A missing IPC path completes with status 3 and time 0, like the other
			            // address failures.
			            inventoryComplete(moid,
	                                      3,
	                                      0);
			        }
	            }
	            else {
		        	TWGRas.error(16L,
	                                    "Tic collector was passed null addrInfo!");
		            inventoryComplete(moid,
	                                  3,
	                                  0);
	            }
	
		    } catch (AddressEntryFormatException aefx) {
	            // A malformed address gets the same status 3 as a missing one.
	            TWGRas.error(16L,
	                         "Tic collector unable to do AddressEntryFormatException",
	                         aefx);
	            inventoryComplete(moid,
	                              3,
	                              0);
		    }
		}
	
		/*****************************************************************************/
		public void startInventoryInternal(int objId, String ipcPath, long[] tabarr)
		{
	        // start new session to gather data from machine
	        try {
	            TWGRas.debug(16L, "TWGInvTicCollector: Creating new Tic internal inventory");
	            // The session gets this collector so it can send gathered data back; SessionInit
	            // starts the collection.
	            TWGInvTicCollectorSession tmp = new TWGInvTicCollectorSession(
	                    this, // collector
	                    objId, // managed object id
	                    ipcPath,
	                    tabarr);
	
	        	tmp.SessionInit();
			} catch (TWGInvTicCollectorException e) {
				// If the session cannot start, completion is reported with status 1 so the request
				// does not stay open.
				TWGRas.error(16L, e.toString());
				// complete with error, the collector thread won't get started
	            inventoryComplete(objId, 1, System.currentTimeMillis());
			}
	
		}
	
		/*****************************************************************************/
		public void stopInventory(long objId)
		{
		    // No session is tracked here, so stopping only logs the request.
		    TWGRas.debug(16L, "Stop Tic inventory collector - objId=" + objId);
		}
		/*****************************************************************************/
		public void shutdown()
		{
		    TWGRas.debug(16L, "Shutdown Tic inventory collector");
		}
}
