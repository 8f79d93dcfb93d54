package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.TWGManagedObjectFingerprint;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;

/**
 * The instance ID is a byte image of the address list in the layout below; the constructors and
 * sizeOfTWGSNMPDeviceFingerprint must all agree on that layout.
 */
public class TWGSNMPDeviceFingerprint extends TWGManagedObjectFingerprint implements Serializable{
    /*
     * Instance identifier layout (Intel byte order):
     *
     *    DWORD           Overall length in bytes
     *    DWORD           Header length in bytes
     *    DWORD           Number of address blocks
     *    DWORD           Offset to the address blocks (0 if none)
     *
     *    For each address block:
     *    UTF8            IP address
     *    UTF8            Host name
     *    DWORD           Address type
     *    DWORD           Physical address length
     *    BYTE[]          Physical address
     */


    private static final int OFFSET_OVERALL_LENGTH = 0;
    private static final int OFFSET_HEADER_LENGTH = 4;
    private static final int OFFSET_ADDRESS_LIST_COUNT = 8;
    private static final int OFFSET_ADDRESS_LIST_OFFSET = 12;

    private static final int HEADER_LENGTH = 16;





    SNMPAddressBlock[] addressList;

    public TWGSNMPDeviceFingerprint(SNMPAddressBlock[] addressList)
    {
        super("com.syrerio.twg.snmp.TWGSNMPDevice", null);

        // addressList.length is read before the null check further down, so a null list throws
        // here and never reaches the zero-count branch.
        this.addressList = new SNMPAddressBlock[addressList.length];
        for(int i = 0; i < addressList.length; i++)
            this.addressList[i] = new SNMPAddressBlock(addressList[i]);

        //  Construct byte array from this info
        int bufferLength = sizeOfTWGSNMPDeviceFingerprint ();
        byte[] instanceId = new byte[bufferLength];
        // Address blocks start right after the 16-byte header.
        int offset = HEADER_LENGTH;

        //  Write overall length
        IntelByteBuffer.WriteLONG(instanceId, bufferLength, OFFSET_OVERALL_LENGTH);

        //  Write header length (offset of data section)
        IntelByteBuffer.WriteLONG(instanceId, HEADER_LENGTH, OFFSET_HEADER_LENGTH);


        if(addressList != null)
        {
            //  Write addresslist count (number of snmp address blocks)
            IntelByteBuffer.WriteLONG(instanceId, addressList.length, OFFSET_ADDRESS_LIST_COUNT);

            //  Write addresslist offset and iterate to write contents
            if(addressList.length > 0)
            {
                //  Write offset of address block list
                IntelByteBuffer.WriteLONG(instanceId, offset, OFFSET_ADDRESS_LIST_OFFSET);

                for(int i = 0; i < addressList.length; i++)
                {
                    offset = IntelByteBuffer.WriteUTF8(instanceId, addressList[i].GetIPAddress(), offset);
                    offset = IntelByteBuffer.WriteUTF8(instanceId, addressList[i].GetHostName(), offset);
                    offset = IntelByteBuffer.WriteLONG(instanceId, addressList[i].GetType(), offset);
                    byte physicalAddress[] = addressList[i].GetPhyAddress();
                    // A null physical address is written as a length of 0 with no bytes, which the
                    // reader turns back into an empty read.
                    if(physicalAddress != null)
                    {
                        offset = IntelByteBuffer.WriteLONG(instanceId, physicalAddress.length, offset);
                        offset = IntelByteBuffer.WriteCHARArray(instanceId, physicalAddress, offset);
                    }
                    else
                    {
                        offset = IntelByteBuffer.WriteLONG(instanceId, 0, offset);
                    }
                }
            }
            else
            {
                // Write address list offset of ZERO
                IntelByteBuffer.WriteLONG(instanceId, 0, OFFSET_ADDRESS_LIST_OFFSET);
            }
        }
        else
        {
            //  Write addresslist count of ZERO
            IntelByteBuffer.WriteLONG(instanceId, 0, OFFSET_ADDRESS_LIST_COUNT);

            // Write address list offset of ZERO
            IntelByteBuffer.WriteLONG(instanceId, 0, OFFSET_ADDRESS_LIST_OFFSET);
        }
        setInstanceId(instanceId);

    }

    public TWGSNMPDeviceFingerprint(TWGSNMPDeviceFingerprint twgsnmpdevicefingerprint)
    {
        super("com.syrerio.twg.snmp.TWGSNMPDevice", null);
        addressList = twgsnmpdevicefingerprint.getAddressList();
        setInstanceId(twgsnmpdevicefingerprint.getInstanceId());
    }

    public TWGSNMPDeviceFingerprint(IntelByteBuffer buffer, int offset)
    {
        super(buffer, offset);

        // Fill in those parts unique to the SNMP Device
        byte data[] = getInstanceId();
        if(data != null) {

            //  Read overall length (ignored)
            IntelByteBuffer.ReadLONG(data, 0);

            //  Read header length (offset of data section)
            int headerLength = IntelByteBuffer.ReadLONG(data, 4);

            // A header shorter than 16 bytes means there are no count or offset fields, so
            // addressList stays null.
            if(headerLength >= HEADER_LENGTH ) {

                //  Read addresslist count (number of snmp address blocks)
                int addressListCount = IntelByteBuffer.ReadLONG(data, OFFSET_ADDRESS_LIST_COUNT);

                //  Read addresslist offset and iterate to read contents
                int addressListOffset =    IntelByteBuffer.ReadLONG(data, 12);
                // An offset of 0 means there are no blocks, and addressList stays null rather than
                // becoming an empty array.
                if(addressListOffset>0) {
                    //  Initialize the address list first ...
                    addressList = new SNMPAddressBlock[addressListCount];

                    //  Iterate the address (SNMPAddressBlock) instances
                    IntelByteBuffer addressData = new IntelByteBuffer(data, addressListOffset);
                    for(int i = 0; i < addressList.length; i++)
                    {
                        String address = addressData.ReadUTF8();
                        String hostname = addressData.ReadUTF8();
                        int tagRead = addressData.ReadLONG();
                        int byteCount = addressData.ReadLONG();
                        byte[] byteArray = addressData.ReadCHARArray(byteCount);

                        // The IP address is passed in two argument positions, and the reader
                        // always passes 0 as the fifth value; any other value given there at write
                        // time is lost.
                        addressList[i] = new SNMPAddressBlock(address, byteArray,
                                address, hostname, 0, tagRead);

                    }
                }
            }


        }
    }

    /**
     * Returns deep copies, so callers cannot change the blocks this fingerprint holds; null stays
     * null.
     */
    public SNMPAddressBlock[] getAddressList()
    {
        SNMPAddressBlock snmpaddressblock[] = null;
        if(addressList != null)
        {
            snmpaddressblock = new SNMPAddressBlock[addressList.length];
            for(int i = 0; i < addressList.length; i++)
                snmpaddressblock[i] = new SNMPAddressBlock(addressList[i]);

        }
        return snmpaddressblock;
    }

    private int sizeOfTWGSNMPDeviceFingerprint()
    {
        int size = HEADER_LENGTH;
        if(addressList != null)
        {
            for(int i = 0; i < addressList.length; i++)
            {
                size += IntelByteBuffer.GetUTF8Length(addressList[i].GetIPAddress());
                size += IntelByteBuffer.GetUTF8Length(addressList[i].GetHostName());
                // Each block has two fixed 4-byte fields, the address type and the
                // physical-address length, on top of the variable-length data.
                size += 4;		  //  Address type
                size += 4;		  //  Length of physical address
                byte physicalAddress[] = addressList[i].GetPhyAddress();
                if(physicalAddress != null)
                    size += physicalAddress.length;
            }

        }
        return size;
    }

    public int sizeOf()
    {
        int size = super.sizeOf();
        // The instance identifier is counted here as well as in the base class size.
        size += sizeOfTWGSNMPDeviceFingerprint();    //  Length of data contained in instance identifier
        return size;
    }

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{ managed object class name = ");
        String str = getManagedObjectClassname();
        if(str != null)
            stringBuffer.append(str);
        else
            stringBuffer.append("null");
        stringBuffer.append(", instance identifier = ");
        byte byteArray[] = getInstanceId();
        if(byteArray != null)
            stringBuffer.append(IntelByteBuffer.BytesToString(byteArray));
        else
            stringBuffer.append("null");
        stringBuffer.append(", address list = ");
        if(addressList != null)
        {
            stringBuffer.append("{ ");
            for(int i = 0; i < addressList.length; i++)
            {
                stringBuffer.append(addressList[i].toString());
                if(i < addressList.length - 1)
                    stringBuffer.append(", ");
            }

            stringBuffer.append(" }");
        } else
        {
            stringBuffer.append("null");
        }
        stringBuffer.append(" }");
        return stringBuffer.toString();
    }
}
