/*
 * Printer subtype of TWGSNMPDevice. The superclass holds the address, the device ID and the other
 * persisted state, and this class adds only a version marker to the persisted record. saveData
 * writes the superclass data and then a block holding the single int 1 under this class's name
 * key. restoreData runs in two passes, chosen by resolveObjectReferences. The false pass reads
 * that block and checks the marker. The true pass only logs the restored ID and address. Both
 * methods must agree on the key and the version, or every saved printer fails to restore.
 */
package com.syrerio.twg.snmp.printer;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmp.TWGSNMPDevice;

public class SNMPPrinter extends TWGSNMPDevice
{

    /**
     * Passes the address, context and subnet unchanged to the TWGSNMPDevice constructor.
     */
    public SNMPPrinter(String address, String context, int subNet)
    {
        super(address, context, subNet);
    }

    public SNMPPrinter()
    {
    }

    protected void copyTo(TWGManagedObject managedObject)
    {
        super.copyTo(managedObject);
        if(managedObject instanceof SNMPPrinter)
        {
        }
    }

    /**
     * Delegates the ID lookup for an address to TWGSNMPDevice and returns its int result
     * unchanged.
     */
    protected static int GetPrinterID(String address)
    {
        return TWGSNMPDevice.GetSNMPDeviceID(address);
    }

    /**
     * The cast throws ClassCastException when the ID belongs to a device of another class, while a
     * null lookup result passes through as null.
     */
    public static SNMPPrinter GetPrinterFromID(long id)
    {
        return (SNMPPrinter)TWGSNMPDevice.GetDeviceFromID(id);
    }

    /**
     * Writes the superclass data first. It then stores a block holding only the int version under
     * the fully qualified class name, the same key that restoreData reads.
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary)
    throws TWGPersistentObjectSaveException
    {
        super.saveData(dictionary);
        TWGByteArrayOutputStream byteArrayStream = new TWGByteArrayOutputStream();
        // This 1 equals CLASS_VERSION, and restoreData rejects any other value.
        byteArrayStream.writeInt(1);
        dictionary.put("com.syrerio.twg.snmp.printer.SNMPPrinter", byteArrayStream.toByteArray());
    }

    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
    throws TWGPersistentObjectRestoreException
    {
        super.restoreData(dictionary, resolveObjectReferences);
        if(!resolveObjectReferences)
        {
            // The key must match the one written by saveData. The block is read only in the first
            // pass.
            TWGByteArrayInputStream byteArrayStream = new TWGByteArrayInputStream(dictionary.get("com.syrerio.twg.snmp.printer.SNMPPrinter"));
            int versionTest = byteArrayStream.readInt();
            // A record whose block holds 2, for example, is logged and rejected with
            // TWGPersistentObjectRestoreException, which stops the restore of that object.
            if(versionTest != 1)
            {
                TWGRas.entryExit(4096L, "SNMP Printer Restore failed - Invalid SNMPPrinter Class Version");
                throw new TWGPersistentObjectRestoreException();
            }
        } else
        {
            // The second pass, where references are resolved, reads no data and only logs the
            // device ID and address.
            TWGRas.entryExit(4096L, (new StringBuffer("SNMP Printer Restored: ")).append(GetDeviceID()).append(" Address: ").append(GetAddress()).toString());
        }
    }

    /**
     * Same text as the dictionary key literal used in saveData and restoreData.
     */
    private static final String CLASSNAME = "com.syrerio.twg.snmp.printer.SNMPPrinter";
    /**
     * Same value as the version literal written and checked above.
     */
    private static final int CLASS_VERSION = 1;
}
