/*
 * Parses an SNMP address-book entry from a length-prefixed byte buffer into an ID, a context, a
 * title, an optional SNMP version and an array of address blocks, and exposes these through the
 * AddressEntryShadow attribute methods. initAddressEntry must run first, since each getter only
 * returns fields it sets. The magic number picks one of three readable layouts, which differ in
 * field order and in how address blocks are built.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.AddressEntryShadow;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * Class to hold middle tier SNMP Address Book information
 */

public class TWGSNMPAddressEntryShadow implements AddressEntryShadow {

    private String Context;
    private String Title;
    private long ID;
    /**
     * Read only by the newest layout; the V3 and V2 layouts leave it unchanged, so it is 0 on a
     * fresh object.
     */
    private int snmpVersion;
    /**
     * One block per address; its length is the count read from the buffer and may be zero.
     */
    private SNMPAddressBlock [] addressBlocks;

    /**
     * address attributes
     */
    private final static String attrib_ids[] = {"address", "community", "title", "AddressList" };

    /**
     * The magic number after the length picks the buffer layout; only these four are accepted, and
     * the old layout, which has no reader here, is refused as a format error.
     */
    public final static int MAGIC_NUMBER    = 50163;
    public final static int MAGIC_NUMBER_V3 = 50162;
    public final static int MAGIC_NUMBER_V2 = 50161;
    public final static int OLD_MAGIC_NUMBER= 50160;

    /**
     * Reading begins at start; null input, a length mismatch or an unknown magic number throws
     * before any field is set.
     */
    public void initAddressEntry(byte[] buf, int start, int len)
        throws AddressEntryFormatException {

        if ( buf == null ) {
            throw new AddressEntryFormatException("NULL Address buffer");
        }

        IntelByteBuffer intelBuffer = new IntelByteBuffer(buf, start);

        // The leading ushort must equal len exactly, so a caller passing len 120 needs the first
        // field to read 120.
        int bufferLength = intelBuffer.ReadUSHORT();
        if ( bufferLength != len ) {
            throw new AddressEntryFormatException("Invalid Length");
        }

        int magic_num = intelBuffer.ReadUSHORT();
        if (magic_num != MAGIC_NUMBER && magic_num != MAGIC_NUMBER_V3 && magic_num != MAGIC_NUMBER_V2 && magic_num != OLD_MAGIC_NUMBER) {
            throw new AddressEntryFormatException("Bad magic number");
        }

        // Newest layout: ID, version, context, title, count, then per block an IP address, host
        // name, network mask and offset.
        if (magic_num == MAGIC_NUMBER) {
            ID = intelBuffer.ReadULONG();
            snmpVersion = intelBuffer.ReadUSHORT();
            Context = intelBuffer.ReadCompUnicode();
            Title   = intelBuffer.ReadCompUnicode();
            int count = intelBuffer.ReadUSHORT();
            addressBlocks = new SNMPAddressBlock[count];
            for(int i = 0; i < count; i++) {
                String ipAddress = intelBuffer.ReadCompUnicode();
                String hostname = intelBuffer.ReadCompUnicode();
                String networkMask = intelBuffer.ReadCompUnicode();
                int offset =  (int)intelBuffer.ReadULONG();
                // Blocks from the newer layouts get a null second argument, an empty string and a
                // final value of 1, where V2 supplies a per-address value.
                addressBlocks[i] = new SNMPAddressBlock(ipAddress, null, networkMask, hostname, "", offset, 1);
            } 
        } else if (magic_num == MAGIC_NUMBER_V3) {
            // Same as the newest layout except that no SNMP version field follows the ID.
            ID = intelBuffer.ReadULONG();
            Context = intelBuffer.ReadCompUnicode();
            Title   = intelBuffer.ReadCompUnicode();
            int count = intelBuffer.ReadUSHORT();
            addressBlocks = new SNMPAddressBlock[count];
            for(int i = 0; i < count; i++) {
                String ipAddress = intelBuffer.ReadCompUnicode();
                String hostname = intelBuffer.ReadCompUnicode();
                String networkMask = intelBuffer.ReadCompUnicode();
                int offset =  (int)intelBuffer.ReadULONG();
                addressBlocks[i] = new SNMPAddressBlock(ipAddress, null, networkMask, hostname, "", offset, 1);
            }
        } else if (magic_num == MAGIC_NUMBER_V2) {

            ID = intelBuffer.ReadULONG();

            // In the V2 layout one netmask is shared by every block, and the per-address data
            // follows as three parallel runs of Count entries: addresses, ushort types and
            // physical addresses.
            String Netmask = intelBuffer.ReadCompUnicode();
            intelBuffer.ReadCompUnicode();                  // field skipped
            Context = intelBuffer.ReadCompUnicode();
            Title   = intelBuffer.ReadCompUnicode();

            int Count = intelBuffer.ReadUSHORT();
            String AddressList[] = new String[Count];

            for(int x=0; x != Count; x++) {
                AddressList[x] = intelBuffer.ReadCompUnicode();
                // Null strings become empty so every block gets a non-null address and so the
                // getBytes call below cannot see null.
                if (AddressList[x] == null)
                    AddressList[x] = "";
            }

            int Types [] = new int[Count];
            for(int x=0; x != Count; x++) {
                Types[x] = intelBuffer.ReadUSHORT();
            }

            String PhyaddressList[] = new String[Count];
            for(int x=0; x != Count; x++) {
                PhyaddressList[x] = intelBuffer.ReadCompUnicode();

                if (PhyaddressList[x] == null)
                    PhyaddressList[x] = "";
            }
            
            addressBlocks = new SNMPAddressBlock[Count];
            for(int i = 0; i < Count; i++) {
                // getBytes encodes the physical address with the platform default charset.
                addressBlocks[i] = new SNMPAddressBlock(AddressList[i], PhyaddressList[i].getBytes(), Netmask, "", 0, Types[i]);
            }
        } else {
            throw new AddressEntryFormatException("Unsupported old layout");
        }

        // Empty and null context and title both end up as the empty string, so the getters never
        // return null after a successful parse.
        if ( Context == null || Context.length() == 0 ) {
            Context = "";
        }

        if ( Title == null || Title.length() == 0 ) {
            Title = "";
        }
    }

    public String[] getAddressAttributeIDs() {
        return attrib_ids;
    }

    /**
     * Names are matched exactly against attrib_ids, and unknown names give null; with zero blocks,
     * "address" throws ArrayIndexOutOfBoundsException.
     */
    public String getAddressAttribute(String symname) {
        if ( symname.equals(attrib_ids[0]))
            return addressBlocks[0].GetIPAddress();
        if ( symname.equals(attrib_ids[1]))
            return GetContext();
        if ( symname.equals(attrib_ids[2]))
            return GetTitle();
        if (symname.equals(attrib_ids[3]) && addressBlocks != null) {
            String List = "";
            for(int i = 0; i != addressBlocks.length; i++) {
                List = List + addressBlocks[i].GetIPAddress() + " ";
            }
            return List;
        }

        return null;
    }

    public String getAddressAttributeLabel(String symname, Locale loc) {
        // No labels are provided: every name and locale yields null.
        String name=null;

        return name;
    }

    public String GetAddress() {
        // Returns the first block only, so it needs at least one block.
        return addressBlocks[0].GetIPAddress();
    }

    public int getVersion() {
        return snmpVersion;
    }

    public String GetContext() {
        return Context;
    }

    public String GetTitle() {
        return Title;
    }

    public long GetID() {
        return ID;
    }

    public SNMPAddressBlock [] getAddressBlocks() {
        // Returns the internal array itself, so changes a caller makes to it are seen by this
        // object.
        return addressBlocks;
    }
}
