/*
 * Collects XML tier inventory by finding the managed object for a request and running the
 * inventory session at once on the calling thread. It then reports a completion code through
 * inventoryComplete: 2 when access is denied, 6 when the object is not found, otherwise the code
 * startInventoryInternal reports.
 */
package com.syrerio.twg.inventory;

import com.ibm.eserver.rscclct.ResourceCollectionException;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.log.TWGRas;

public class TWGInvXMLTierCollector extends TWGInvTicCollector {

    public String getCollectorThreadName() {
        return new String("xmltier");
    }

    public void ticstartInventory(long moid, String className,
        byte[] addrInfo, long[] tablist) {

        // The cast keeps only the low 32 bits of moid for the completion calls, while FindObject
        // still gets the full long.
        int objId = (int) moid;
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "Starting XML Tier Inventory moid="
                        + moid + " class=" + className);
        }
        
        // Find the matching TMO object.

        TWGManagedObject tmo = (TWGManagedObject) TWGManagedObject.FindObject(moid);
        if (tmo != null){
            if (!tmo.isAccessDenied()){
                // Call startInventoryInternal(..) and implement inventory ON THE SPOT.
                startInventoryInternal(objId, tablist, tmo);
            }else {
                // Mark this access denied.
                inventoryComplete(objId, 2 , System.currentTimeMillis());
            }
        }else{
            // TMO was not found on this system.
            inventoryComplete(objId, 6, System.currentTimeMillis());            
        }
    }

    /**
     * rc comes from SessionInit, or is 1 when creating or initialising the session throws
     * ResourceCollectionException. Completion is reported after either outcome.
     */
    public void startInventoryInternal(int objId, long [] tabarr, TWGManagedObject tmo){
        int rc = 0;
        TWGRas.debug(16L, "TWGInvXMLTierCollector: Creating new XML Tier internal inventory!!!!");
         try{
            TWGInvXMLTierCollectorSession tmp = new TWGInvXMLTierCollectorSession(this, objId, tabarr, tmo);
            rc = tmp.SessionInit();
        }catch(ResourceCollectionException rce){
            TWGRas.debug(16L, "TWGInvXMLTierCollector: XmL probably bad", rce);
            rc = 1;
        }

        inventoryComplete(objId, rc, System.currentTimeMillis());            
    }



}
