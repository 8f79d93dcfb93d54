/*
 * Holds one SNMP MIB item definition: name, access, status and type codes, OID, value range,
 * enumerated value labels and descriptive text. It converts the item to and from other forms.
 * Items are built from field values, from a TWGMIBItem, or from a byte buffer, and MakeTWGMIBItem
 * converts back to the older form. BuildBuffer writes the same field sequence that the buffer
 * constructor reads in its version 3 and 4 branch, so the two must change together. Value labels
 * live in an OrderedHashtable created on first use, keyed by Long objects taken from LongCache, so
 * every insert or lookup for the same index uses one shared Long.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.MIBParser.OrderedHashtable;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.Serializable;
import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Serializable item whose OID and name fields are read directly by TWGMIBPersItem in this package.
 * equals is not overridden, so registries key on the OID and name strings rather than on the item.
 */
public class TWGMIBItem2 implements Serializable {

    protected String name;
    /**
     * access, status and type hold the ACC_, STATUS_ and TYPE_ codes below. BuildBuffer writes
     * each as a single byte, so only the low eight bits of each code are stored.
     */
    protected int access;
    protected int status;
    protected int type;
    protected String typeString;
    protected String lastUpdated;
    protected String organization;
    protected String contactInfo;
    protected String description;
    protected String units;
    protected String OID;
    protected String Range;
    /**
     * Label per enumerated index, keyed by Long objects from LongCache. It is null rather than
     * empty when there are no labels, and ValuesPresent and the Get methods test for that.
     */
    protected OrderedHashtable Values;
    /**
     * Set to true as a side effect of the first IsPublished call.
     */
    protected boolean Published;
    protected boolean Table;
    protected boolean trapItem;
    protected boolean typeItem;
    protected long tag;
    protected String definitionName;
    /**
     * Layout version written by BuildBuffer and sent by LoadIPCCommand. The buffer constructor
     * reads the trailing units string only when the stored layout version equals VERSION_4.
     */
    public static final int VERSION = 4;
    public static final int VERSION_4 = 4;
    public static final int VERSION_3 = 3;
    public static final int VERSION_2 = 2;
    public static final int VERSION_1 = 1;
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_COUNTER = 1;
    public static final int TYPE_GAUGE = 2;
    public static final int TYPE_INTEGER = 3;
    public static final int TYPE_IPADDRESS = 4;
    public static final int TYPE_DISPLAYSTRING = 5;
    public static final int TYPE_NETWORKADDRESS = 6;
    public static final int TYPE_NSAPADDRESS = 7;
    public static final int TYPE_OI = 8;
    public static final int TYPE_OCTETSTRING = 9;
    public static final int TYPE_OPAQUE = 10;
    public static final int TYPE_SEQUENCE = 11;
    public static final int TYPE_SEQUENCEOF = 12;
    public static final int TYPE_TIMETICKS = 13;
    public static final int TYPE_BITSTRING = 14;
    public static final int TYPE_COUNTER64 = 15;
    public static final int TYPE_UNSIGNED = 16;
    /**
     * Shares code 16 with TYPE_UNSIGNED, so the two cannot be told apart once stored.
     */
    public static final int TYPE_UNSIGNED32 = 16;
    public static final int TYPE_COUNTER32 = 17;
    public static final int TYPE_GAUGE32 = 18;
    public static final int TYPE_BITS = 19;
    public static final int ACC_UNKNOWN = 0;
    public static final int ACC_NOTACCESSIBLE = 1;
    public static final int ACC_READONLY = 2;
    public static final int ACC_WRITEONLY = 3;
    public static final int ACC_READWRITE = 4;
    public static final int ACC_READCREATE = 5;
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_MANDATORY = 1;
    public static final int STATUS_OPTIONAL = 2;
    public static final int STATUS_OBSOLETE = 3;
    public static final int STATUS_DEPRECATED = 4;
    public static final int STATUS_CURRENT = 5;
    /**
     * Item kind codes, written as the single byte after contactInfo. BuildBuffer gives trapItem
     * precedence over typeItem when both are set.
     */
    public static final int TRAP_ITEM = 0;
    public static final int TYPE_ITEM = 1;
    public static final int OBJECT_ITEM = 2;

    /**
     * Keeps one Long per value: the first request for a value creates and stores it, and later
     * requests for the same value return that same instance. Entries are only ever added, and
     * getLong is synchronized because the table is static and shared by every item.
     */
    private static class LongCache {

        private static LongKeyTable longTable = new LongKeyTable();

        public synchronized static Long getLong(long value) {
            Long result = (Long) longTable.FindObject(value);
            if (result == null) {
                result = new Long(value);
                longTable.InsertObject(value, result);
            }
            return (result);
        }
    }

    /**
     * Leaves access, status and type at their UNKNOWN code 0, every string and Values null, and
     * every flag false.
     */
    public TWGMIBItem2() {
        access = 0;
        status = 0;
        type = 0;
    }

    /**
     * Builds an item with no Range and no value labels; Published and Table stay false.
     */
    public TWGMIBItem2(String name, int access, int status, int type, String typeStr, String update, String org, String contact, String description, String units, String OID, boolean trap,
            boolean typeItem) {
        this.name = name;
        this.access = access;
        this.status = status;
        this.type = type;
        typeString = typeStr;
        lastUpdated = update;
        organization = org;
        contactInfo = contact;
        this.description = description;
        this.units = units;
        this.OID = OID;
        trapItem = trap;
        this.typeItem = typeItem;
    }

    /**
     * Copies each entry of values through AddValue, so keys must be Long and values String, or a
     * ClassCastException is thrown. Entries go in the Hashtable's enumeration order. A null values
     * leaves Values null.
     */
    public TWGMIBItem2(String name, int access, int status, int type, String typeStr, String update, String org, String contact, String description, String units, String OID, String Range,
            Hashtable values, boolean Published, boolean Table, boolean trap, boolean typeItem) {
        this.name = name;
        this.access = access;
        this.status = status;
        this.type = type;
        typeString = typeStr;
        lastUpdated = update;
        organization = org;
        contactInfo = contact;
        this.description = description;
        this.units = units;
        this.OID = OID;
        this.Range = Range;
        if (values != null) {
            Enumeration ekeys = values.keys();
            Long key = null;
            String str = null;
            while (ekeys.hasMoreElements()) {
                key = (Long) ekeys.nextElement();
                str = (String) values.get(key);
                AddValue(key.longValue(), str);
            }

        }
        this.Published = Published;
        this.Table = Table;
        trapItem = trap;
        this.typeItem = typeItem;
    }

    /**
     * Converts the older TWGMIBItem form. typeString, lastUpdated, organization, contactInfo and
     * units become empty strings, both kind flags are false, and Integer value keys are widened to
     * long.
     */
    public TWGMIBItem2(TWGMIBItem mi) {
        this(mi.getName(), mi.getAccess(), mi.getStatus(), mi.getType(), "", "", "", "", mi.getDescription(), "", mi.getOID(), false, false);
        SetRange(mi.GetRange());
        if (mi.ValuesPresent()) {
            Enumeration ekeys = mi.GetValueIDs();
            int key = 0;
            String str = null;
            while (ekeys.hasMoreElements()) {
                key = ((Integer) ekeys.nextElement()).intValue();
                str = mi.GetValue(key);
                AddValue(key, str);
            }

        }
    }

    /**
     * Reads an item from Buffer, always consuming a first int. With persistentVersion 0, a second
     * int decides only whether a Table flag is present, and codes and value indices are 32-bit
     * ints. Otherwise the first int must not exceed persistentVersion, and the second int picks
     * the layout. Layouts 1 and 2 use int codes and 64-bit indices; layouts 3 and 4 use
     * single-byte codes and the extra text fields. A malformed UTF string becomes
     * TWGSNMPException.
     */
    public TWGMIBItem2(TWGByteArrayInputStream Buffer, int persistentVersion) throws TWGSNMPException {
        int versionTest = Buffer.readInt();
        if (persistentVersion == 0) {
            versionTest = Buffer.readInt();
            try {
                access = Buffer.readInt();
                status = Buffer.readInt();
                type = Buffer.readInt();
                name = Buffer.readUTF();
                // A non-zero int announces that a Range string follows.
                int rangeSize = Buffer.readInt();
                if (rangeSize != 0) {
                    Range = Buffer.readUTF();
                }
                else {
                    Range = (String) null;
                }
                description = Buffer.readUTF();
                OID = Buffer.readUTF();
                Published = Buffer.readBoolean();
                // The Table flag exists only when the stored version is above 1; for version 1,
                // Table stays false.
                if (versionTest > 1) {
                    Table = Buffer.readBoolean();
                }
                int Count = Buffer.readInt();
                if (Count != 0) {
                    Values = new OrderedHashtable();
                    for (int x = 0; x != Count; x++) {
                        // In this layout, indices are stored as 32-bit ints and widened to long.
                        long Index = Buffer.readInt();
                        String Value = Buffer.readUTF();
                        Values.put(LongCache.getLong(Index), Value);
                    }

                }
                else {
                    Values = null;
                }
            }
            catch (UTFDataFormatException exception) {
                throw new TWGSNMPException();
            }
            // This layout carries no such text, so these getters return empty strings instead of
            // null. units is not set and stays null.
            typeString = new String("");
            lastUpdated = new String("");
            organization = new String("");
            contactInfo = new String("");
        }
        else if (versionTest > persistentVersion) {
            throw new TWGSNMPException(new StringBuffer().append("Unknown versions: versionTest > persistentVersion, ").append(versionTest).append(", ").append(persistentVersion).toString());
        }
        else {
            versionTest = Buffer.readInt();
            switch (versionTest) {
                case VERSION_1:
                case VERSION_2:
                    try {
                        access = Buffer.readInt();
                        status = Buffer.readInt();
                        type = Buffer.readInt();
                        name = Buffer.readUTF();
                        int rangeSize = Buffer.readInt();
                        if (rangeSize != 0) {
                            Range = Buffer.readUTF();
                        }
                        else {
                            Range = (String) null;
                        }
                        description = Buffer.readUTF();
                        OID = Buffer.readUTF();
                        Published = Buffer.readBoolean();
                        if (versionTest > 1) {
                            Table = Buffer.readBoolean();
                        }
                        int Count = Buffer.readInt();
                        if (Count != 0) {
                            Values = new OrderedHashtable();
                            for (int x = 0; x != Count; x++) {
                                // Unlike the persistentVersion 0 layout, indices here are 64-bit.
                                long Index = Buffer.readLong();
                                String Value = Buffer.readUTF();
                                Values.put(LongCache.getLong(Index), Value);
                            }

                        }
                        else {
                            Values = null;
                        }
                    }
                    catch (UTFDataFormatException exception) {
                        throw new TWGSNMPException();
                    }
                    typeString = new String("");
                    lastUpdated = new String("");
                    organization = new String("");
                    contactInfo = new String("");
                    break;
                case VERSION_3:
                case VERSION_4:
                    try {
                        // Codes are single bytes in this layout, matching BuildBuffer's byte
                        // writes of access, status and type.
                        access = Buffer.read();
                        status = Buffer.read();
                        type = Buffer.read();
                        name = Buffer.readUTF();
                        boolean isRange = Buffer.readBoolean();
                        if (isRange) {
                            Range = Buffer.readUTF();
                        } else {
                            Range = null;
                        }
                        description = Buffer.readUTF();
                        OID = Buffer.readUTF();
                        Published = Buffer.readBoolean();
                        Table = Buffer.readBoolean();
                        int count = Buffer.readInt();
                        if (count != 0) {
                            Values = new OrderedHashtable();
                            for (int i = 0; i < count; i++) {
                                long index = Buffer.readLong();
                                String value = Buffer.readUTF();
                                Values.put(LongCache.getLong(index), value);
                            }
                        } else {
                            Values = null;
                        }
                        typeString = Buffer.readUTF();
                        lastUpdated = Buffer.readUTF();
                        organization = Buffer.readUTF();
                        contactInfo = Buffer.readUTF();
                        // TRAP_ITEM and TYPE_ITEM each set one flag; OBJECT_ITEM or any other code
                        // leaves both flags false.
                        int mibItemType = Buffer.read();
                        switch (mibItemType) {
                            case TRAP_ITEM:
                                trapItem = true;
                                break;
                            case TYPE_ITEM:
                                typeItem = true;
                                break;
                            case OBJECT_ITEM:
                            default:
                                break;
                        }
                        // units exists only in layout 4, so a layout 3 item keeps units null.
                        if (versionTest == VERSION_4) {
                            units = Buffer.readUTF();
                        }
                    }
                    catch (UTFDataFormatException exception) {
                        throw new TWGSNMPException();
                    }
                // An unrecognized layout version reads nothing more, leaving every field at its
                // default.
                default:
                    break;
            }


        }
    }

    /**
     * Converts to TWGMIBItem, which carries only name, codes, description, OID, Range and value
     * labels; the extra text and the flags are dropped. Keys are walked in GetValueIDs order and
     * narrowed with intValue, so an index outside the int range wraps; for example, 4294967297
     * becomes 1.
     */
    public TWGMIBItem MakeTWGMIBItem() {
        TWGMIBItem mi = new TWGMIBItem(getName(), getAccess(), getStatus(), getType(), getDescription(), getOID());
        mi.SetRange(GetRange());
        if (ValuesPresent()) {
            Enumeration ekeys = GetValueIDs();
            Long key = null;
            String str = null;
            while (ekeys.hasMoreElements()) {
                key = (Long) ekeys.nextElement();
                str = (String) Values.get(key);
                mi.AddValue(key.intValue(), str);
            }

        }
        return mi;
    }

    /**
     * Serializes the item with BuildBuffer at VERSION and appends two output parameters to cmd,
     * the Integer VERSION first and then the bytes, so a receiver reads them in that order. A
     * NotSerializableException is only logged, not rethrown.
     */
    public void LoadIPCCommand(Command cmd) {
        TWGByteArrayOutputStream Buff = new TWGByteArrayOutputStream();
        BuildBuffer(Buff, VERSION);
        byte ba[] = Buff.toByteArray();
        try {
            cmd.AddObjectAsOutputParm(new Integer(VERSION));
            cmd.AddOutputParm(ba);
        } catch (NotSerializableException exception) {
            TWGRas.debug(0x1000L, new StringBuffer().append("TWGMIBItem2 NotSerializableException ").append(exception.getMessage()).toString());
        }
    }

    /**
     * Returns the flag as it was and marks the item published as a side effect. On a fresh item,
     * the first call returns false and every later call returns true, until SetPublished(false) is
     * called.
     */
    public boolean IsPublished() {
        boolean RC = Published;
        if (!Published) {
            Published = true;
        }
        return RC;
    }

    public void SetPublished(boolean bpub) {
        Published = bpub;
    }

    public void SetRange(String Range) {
        this.Range = Range;
    }

    /**
     * The first label stored for an index wins; a later AddValue with the same index is ignored
     * rather than overwriting it. Values is created on the first call.
     */
    public void AddValue(long Index, String Value) {
        if (Values == null) {
            Values = new OrderedHashtable();
        }
        if (Values != null) {
            Long longIndex = LongCache.getLong(Index);
            if (!Values.containsKey(longIndex)) {
                Values.put(longIndex, Value);
            }
        }
    }

    /**
     * Returns null both when there are no labels and when Index has no label.
     */
    public String GetValue(long Index) {
        String RetVal = null;
        if (Values != null) {
            RetVal = (String) Values.get(LongCache.getLong(Index));
        }
        return RetVal;
    }

    public boolean ValuesPresent() {
        if (Values != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delegates to the table's keysReversed, while GetValueIDsReversed delegates to keys, which is
     * the order BuildBuffer writes in. Returns null, not an empty enumeration, when there are no
     * labels.
     */
    public Enumeration GetValueIDs() {
        if (Values != null) {
            return Values.keysReversed();
        }
        return null;
    }

    /**
     * Pairs with GetValueIDs: calls elementsReversed on the same table, and returns null when
     * there are no labels.
     */
    public Enumeration GetValueStrings() {
        if (Values != null) {
            return Values.elementsReversed();
        }
        return null;
    }

    public Enumeration GetValueIDsReversed() {
        if (Values != null) {
            return Values.keys();
        }
        return null;
    }

    public Enumeration GetValueStringsReversed() {
        if (Values != null) {
            return Values.elements();
        }
        return null;
    }

    public String GetRange() {
        return Range;
    }

    public String getName() {
        return name;
    }

    public int getAccess() {
        return access;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getTypeAsString() {
        return typeString;
    }

    public String getDescription() {
        return description;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getOrganization() {
        return organization;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getUnitsLabel() {
        return units;
    }

    public String getOID() {
        return OID;
    }

    public boolean isTable() {
        return Table;
    }

    public boolean isTrap() {
        return trapItem;
    }

    public boolean isType() {
        return typeItem;
    }

    public void setTable(boolean table) {
        Table = table;
    }

    /**
     * Rewrites an OID that starts with a symbolic name into numeric form. Example: "base.3.1"
     * splits at the first dot into the name "base"; if the repository's item for it has OID
     * "1.2.5", OID becomes "1.2.5.3.1". A symbolic OID with no dot, or an unknown name, throws
     * TWGSNMPException, and an empty OID makes charAt throw StringIndexOutOfBoundsException.
     */
    public void resolveForwardRef() throws TWGSNMPException {
        if (!Character.isDigit(OID.charAt(0))) {
            int index = OID.indexOf('.');
            if (index == -1) {
                throw new TWGSNMPException(new StringBuffer().append("Invalid OID: ").append(OID).toString());
            }
            String name = OID.substring(0, index);
            TWGMIBItem2 forwardRef = TWGMIBRepository.findForwardRef(name);
            if (forwardRef == null) {
                throw new TWGSNMPException(new StringBuffer().append("Unable to resolve forward reference: ").append(name).toString());
            }
            // The suffix keeps its leading dot, so the referenced OID is joined without adding
            // one.
            OID = new StringBuffer().append(forwardRef.getOID()).append(OID.substring(index)).toString();
        }
    }

    /**
     * Writes persistentVersion, then VERSION, then the fields in the exact order the buffer
     * constructor's version 3 and 4 branch reads them, so reordering either side breaks restore.
     * Labels go out as a count followed by long index and UTF label pairs in keys order, or a zero
     * count when Values is null.
     */
    protected void BuildBuffer(TWGByteArrayOutputStream Buffer, int persistentVersion) {
        Buffer.writeInt(persistentVersion);
        Buffer.writeInt(VERSION);
        Buffer.write((byte) access);
        Buffer.write((byte) status);
        Buffer.write((byte) type);
        Buffer.writeUTF(name);
        // A boolean flag comes before Range so that a null Range can be told apart from any
        // string.
        if (Range != null) {
            Buffer.writeBoolean(true);
            Buffer.writeUTF(Range);
        }
        else {
            Buffer.writeBoolean(false);
        }
        Buffer.writeUTF(description);
        Buffer.writeUTF(OID);
        Buffer.writeBoolean(Published);
        Buffer.writeBoolean(Table);
        if (Values != null) {
            Buffer.writeInt(Values.size());
            Enumeration keys = Values.keys();
            while (keys.hasMoreElements()) {
                Long index = (Long) keys.nextElement();
                String value = (String) Values.get(index);
                Buffer.writeLong(index.longValue());
                Buffer.writeUTF(value);
            }
        }
        else {
            Buffer.writeInt(0);
        }
        Buffer.writeUTF(typeString);
        Buffer.writeUTF(lastUpdated);
        Buffer.writeUTF(organization);
        Buffer.writeUTF(contactInfo);
        if (trapItem) {
            Buffer.write(TRAP_ITEM);
        } else if (typeItem) {
            Buffer.write(TYPE_ITEM);
        } else {
            Buffer.write(OBJECT_ITEM);
        }
        // units is always written; the reader takes it only for layout 4, which is the value
        // VERSION writes.
        Buffer.writeUTF(units);
    }
}
