/*
 * Wraps one MIB item so the persistence engine can save and restore it, and keeps every live item
 * in two static tables shared by all instances: one keyed by OID and one keyed by name for type-0
 * items. The constructors and the second restore pass register an item, and Delete unregisters it.
 * saveData stores the item's bytes under the class-name key. restoreData first rebuilds the item
 * from those bytes, then registers it on the pass that resolves object references.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;

public class TWGMIBPersItem extends TWGPersistentObject {

    /**
     * The wrapped item. Set by a constructor or by the first restore pass, and read by saveData
     * and the second restore pass.
     */
    private TWGMIBItem2 Data = null;
    /**
     * Maps each OID to its item. AddItem rejects a second item with the same OID, so each OID
     * holds one item.
     */
    private static Hashtable OIDLookup = new Hashtable();
    /**
     * Maps a name to the first type-0 item registered under it. Later type-0 items with the same
     * name are not added.
     */
    private static Hashtable ForwardRefs = new Hashtable();
    public static final String CLASSNAME = "com.syrerio.twg.snmp.TWGMIBPersItem";
    static final int VERSION = 2;

    public TWGMIBPersItem() {
    }

    /**
     * The name entry is removed only when it maps to this very object, so an entry held by an
     * earlier item with the same name survives.
     */
    public void Delete() {
        if (Data != null && Data.OID != null && OIDLookup.containsKey(Data.OID)) {
            TWGRas.debug(0x1000L, new StringBuffer().append("Deleting ").append(Data.OID).append(" from oidlookup hashtable.").toString());
            OIDLookup.remove(Data.OID);
            if (Data.getType() == 0 && ForwardRefs.get(Data.name) == Data) {
                TWGRas.debug(0x1000L, new StringBuffer().append("Deleting ").append(Data.name).append(" from forwardref hashtable.").toString());
                ForwardRefs.remove(Data.name);
            }
        }
        super.Delete();
    }

    public TWGMIBItem2 getData() {
        return Data;
    }

    /**
     * Data is assigned before registration, so it stays set even when AddItem throws. A null item
     * or null OID raises NullPointerException inside AddItem, which is reported as a
     * TWGSNMPException.
     */
    protected TWGMIBPersItem(TWGMIBItem2 NewData) throws TWGSNMPException {
        Data = NewData;
        try {
            AddItem(NewData);
        }
        catch (NullPointerException Err) {
            throw new TWGSNMPException("Null refernce on MIB Item create");
        }
        TWGRas.entryExit(0x1000L, new StringBuffer().append("New TWGMIBItem2 data entry : ").append(NewData.OID).toString());
    }

    /**
     * The older item type is converted to TWGMIBItem2 first, so both tables only ever hold
     * TWGMIBItem2 values.
     */
    protected TWGMIBPersItem(TWGMIBItem NewData) throws TWGSNMPException {
        Data = new TWGMIBItem2(NewData);
        try {
            AddItem(Data);
        }
        catch (NullPointerException Err) {
            throw new TWGSNMPException("Null refernce on MIB Item create");
        }
        TWGRas.entryExit(0x1000L, new StringBuffer().append("New TWGMIBItem data entry : ").append(NewData.OID).toString());
    }

    /**
     * Returns a TWGMIBItem built by MakeTWGMIBItem from the stored item, not the stored instance.
     */
    public static synchronized TWGMIBItem FindItem(String OID) {
        TWGMIBItem2 mi2 = (TWGMIBItem2) OIDLookup.get(OID);
        return mi2.MakeTWGMIBItem();
    }

    /**
     * Returns the stored instance itself, or null when no item has that OID.
     */
    public static synchronized TWGMIBItem2 FindItem2(String OID) {
        return (TWGMIBItem2) OIDLookup.get(OID);
    }

    public static synchronized TWGMIBItem FindForwardRef(String Name) {
        TWGMIBItem2 mi2 = (TWGMIBItem2) ForwardRefs.get(Name);
        return mi2.MakeTWGMIBItem();
    }

    public static synchronized TWGMIBItem2 FindForwardRef2(String Name) {
        return (TWGMIBItem2) ForwardRefs.get(Name);
    }

    /**
     * Synchronized on the class, so the check-then-put cannot interleave with the lookup methods.
     * For example, registering OID X twice throws "Duplicate MIB OID entry" on the second call. A
     * repeated type-0 name is ignored without error.
     */
    private static synchronized void AddItem(TWGMIBItem2 Adder) throws NullPointerException, TWGSNMPException {
        if (!OIDLookup.containsKey(Adder.OID)) {
            OIDLookup.put(Adder.OID, Adder);
            if (Adder.getType() == 0 && !ForwardRefs.containsKey(Adder.name)) {
                ForwardRefs.put(Adder.name, Adder);
            }
        }
        else {
            throw new TWGSNMPException("Duplicate MIB OID entry");
        }
    }

    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
        super.saveData(dictionary);
        TWGByteArrayOutputStream Buffer = new TWGByteArrayOutputStream();
        // VERSION selects the byte layout that restoreData reads back.
        Data.BuildBuffer(Buffer, VERSION);
        dictionary.put("com.syrerio.twg.snmp.TWGMIBPersItem", Buffer.toByteArray());
    }

    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences) throws TWGPersistentObjectRestoreException {
        super.restoreData(dictionary, resolveObjectReferences);
        // On the first pass only Data is rebuilt. Registration waits for the resolve pass, so that
        // pass must follow an earlier non-resolving pass on the same object.
        if (!resolveObjectReferences) {
            TWGByteArrayInputStream Buffer = new TWGByteArrayInputStream(dictionary.get("com.syrerio.twg.snmp.TWGMIBPersItem"));
            try {
                // The current persistent version is passed here, which selects the layout that
                // saveData writes.
                Data = new TWGMIBItem2(Buffer, VERSION);
            }
            catch (TWGSNMPException Err) {
                throw new TWGPersistentObjectRestoreException();
            }
        }
        else {
            try {
                // Both a duplicate OID and a missing Data become a restore exception without the
                // original cause.
                AddItem(Data);
            }
            catch (NullPointerException Err) {
                throw new TWGPersistentObjectRestoreException();
            }
            catch (TWGSNMPException Err) {
                throw new TWGPersistentObjectRestoreException();
            }
            TWGRas.entryExit(0x1000L, new StringBuffer().append("MIB Item Restored: ").append(Data.OID).toString());
        }
    }

}
