/*
 * Collects SNMP inventory for managed objects. startInventory decodes the address bytes into a
 * shadow entry, builds a TWGMIB2Inv loader with this collector as the last constructor argument,
 * records the loader in OnDuty and calls its Load. A decode or loader failure is logged and
 * reported to inventoryComplete at once with the value 1. When a loader notifies its observers,
 * update removes it from OnDuty and unregisters. shutdown calls stop only on the loader held in
 * mib2Inv, which is the most recently created one.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.inventory.TWGInvCollector;
import com.syrerio.twg.log.TWGRas;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class TWGInvSNMPCollector extends TWGInvCollector implements Observer
{
    /**
     * getDatabaseTableClassNames returns this same array, so a caller that changes it changes it
     * for every caller.
     */
    private static final String[] databaseTableClassNames =
    {
      "com.syrerio.twg.inventory.TWGInstalledMemoryTable", 
      "com.syrerio.twg.inventory.TWGInstalledPackagesTable", 
      "com.syrerio.twg.inventory.TWGIpAddressTable",
      "com.syrerio.twg.inventory.TWGIpxAddressTable",
      "com.syrerio.twg.inventory.TWGKeyboardTable",
      "com.syrerio.twg.inventory.TWGNetworkAdapterTable",
      "com.syrerio.twg.inventory.TWGOperatingSystemTable",
      "com.syrerio.twg.inventory.TWGParallelPortTable",
      "com.syrerio.twg.inventory.TWGPrinterTable",
      "com.syrerio.twg.inventory.TWGProcessorTable",
      "com.syrerio.twg.inventory.TWGSerialPortTable",
      "com.syrerio.twg.inventory.TWGSnmpMib2Table",
      "com.syrerio.twg.inventory.TWGSnmpTrapDestinationTable",
      "com.syrerio.twg.inventory.TWGSnmpUsersTable",
      "com.syrerio.twg.inventory.TWGUnixSystemParamsTable",
    };
    

    public String[] getDatabaseTableClassNames()
    {
        return databaseTableClassNames;
    }

    
    public String getCollectorThreadName()
    {
        return "SNMPInventory";
    }
    
    /**
     * Loaders still running; it starts with room for 10 and grows by 10.
     */
    private Vector OnDuty = new Vector(10,10);
    private TWGMIB2Inv mib2Inv;
    
    /** start receiving Inventory Data
     */
    public void startInventory(long moid, String className, byte[] addrInfo)
    {
        TWGSNMPAddressEntryShadow addressEntryShadow = new TWGSNMPAddressEntryShadow();

        try {
            // The whole addrInfo array is parsed, from offset 0 for its full length.
            addressEntryShadow.initAddressEntry(addrInfo, 0, addrInfo.length);

            try {
                
                // Each call replaces mib2Inv; all loaders share the worker that shutdown stops.
                mib2Inv = new TWGMIB2Inv(
                        addressEntryShadow.GetID(),
                        addressEntryShadow.getAddressBlocks(),
                        addressEntryShadow.getVersion(),
                        addressEntryShadow.GetContext(),
                        addressEntryShadow.GetTitle(),
                        this);
                
                OnDuty.addElement(mib2Inv);
                // Load runs after the loader is added to OnDuty, so a loader that notifies during
                // Load is already present for update to remove.
                mib2Inv.Load();
                
            } catch (TWGSNMPException tnmce) {
                TWGRas.error(4096L, "Start Inventory Request Failed", tnmce);
                // notify that it is complete
                inventoryComplete(moid, 1,
                        System.currentTimeMillis());
            }
                
        } catch (AddressEntryFormatException aefex) {
            TWGRas.error(4096L,"Address Shadow failed",aefex);
            // notify that it is complete
            inventoryComplete(moid, 1,
                                System.currentTimeMillis());
        }
    }
    
    /** stop receiving Inventory Data
     */
    public void stopInventory(long objId)
    {

    }
    
    /** shutdown the collector
     */
    public void shutdown()
    {
        // The loaders share one worker, which stop() ends; without a loader there is none to stop.
        if (mib2Inv != null) {
            mib2Inv.stop();
        }
    }

    public void update(Observable o, Object arg)
    {
        // The argument is ignored; the Observable must be a TWGMIB2Inv, or the cast fails after
        // the removal.
        OnDuty.removeElement(o);
        ((TWGMIB2Inv)o).deleteObserver(this);
    }

}
