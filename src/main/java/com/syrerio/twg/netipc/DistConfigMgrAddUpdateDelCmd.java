package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
   Command to add records to the Distributed Configuration database
   and update or delete existing records within the Distributed 
   Configuration database.
   <p>
      The single input parameter is a record with a 44-byte header:
      the flags at offset 4, the server id at offset 8, the offset of the
      unique record id at offset 16, the offset of the data at offset 20
      and the length of the data at offset 24.  The UTF-8 unique record id
      follows the header, then the data, if any.
   </p>

@see com.syrerio.twg.netipc.DistConfigRecord
*/
public class DistConfigMgrAddUpdateDelCmd extends Command
{
    public static final int CommandCode = 0x301;

      /**
          Instance this command.
          @param serverId The unique Active Directory identification for the server.
          @param uniqueRecordId The unique record identifier.
          @param data The data associated with the unique ID.
          @param datalen The length of the data.
       */
      public DistConfigMgrAddUpdateDelCmd(long serverId, String uniqueRecordId, 
                                          byte[] data, int datalen)
      {
         super(CommandCode);

         SetDestinationAddress("SvcMgr");


         int hdrlen = 0x2C;       // 44-byte header

         int recordidlen = IntelByteBuffer.GetUTF8Length(uniqueRecordId);

         int reclen = hdrlen + recordidlen + datalen;
         byte[] rec = new byte[reclen];

         //  Initialize the data stream to zero's
         for(int i=0; i<reclen; i++)
            rec[i] = (byte)0x00;

         // serverId starts at 8 bytes from beginning of the header
         IntelByteBuffer.WriteLong64 (rec, serverId, 8);

         // Place the next value of the beginning of data portion of the header,
         // the offset in bytes (4bytes), referencing the uniqueRecordId 
         // at 0x10 for the Offset to the unique record id
         IntelByteBuffer.WriteLONG(rec, hdrlen, 16);    // Offset to the unique record ID

         // Place the unique record id at this expected offset
         IntelByteBuffer.WriteUTF8(rec, uniqueRecordId, hdrlen);

         // Place the next value new offset for the data portion, at offset 0x14 in the header,
         // the offset in bytes (4bytes), referencing the data itself
         IntelByteBuffer.WriteLONG(rec, hdrlen + recordidlen, 20);    // Offset to the data portion

         // The length of the data should be set for 0x18 in the header
         IntelByteBuffer.WriteLONG(rec, datalen, 24);    // Length of the data itself

         System.arraycopy(data, 0, rec, (hdrlen+recordidlen), datalen);

         //  Set the Flags for the record
         int flags = 0x00000000;
         flags = flags|8;
         flags = flags|2;
         IntelByteBuffer.WriteLONG(rec, flags, 4);

         //  Set byte array containing input parms according to specific Input 
         //  parameters that will have the local system as the destination
         AttachInputParm(rec);
      }


      /**
          Instance this command.
          @param serverId The unique Active Directory identification for the server.
          @param uniqueRecordId The unique record identifier.
       */
      public DistConfigMgrAddUpdateDelCmd(long serverId, String uniqueRecordId)
      {
         super(CommandCode);

         SetDestinationAddress("SvcMgr");


         int hdrlen = 0x2C;       // 44-byte header

         int recordidlen = IntelByteBuffer.GetUTF8Length(uniqueRecordId);

         int reclen = hdrlen + recordidlen;
         byte[] rec = new byte[reclen];

         //  Initialize the data stream to zero's
         for(int i=0; i<reclen; i++)
            rec[i] = (byte)0x00;

         // serverId starts at 8 bytes from beginning of the header
         IntelByteBuffer.WriteLong64 (rec, serverId, 8);

         // Place the next value of the beginning of data portion of the header,
         // the offset in bytes (4bytes), referencing the uniqueRecordId 
         // at 0x10 for the Offset to the unique record id
         IntelByteBuffer.WriteLONG(rec, hdrlen, 16);    // Offset to the unique record ID

         // Place the unique record id at this expected offset
         IntelByteBuffer.WriteUTF8(rec, uniqueRecordId, hdrlen);

         //  Set the Flags for the record, including the delete flag
         int flags = 0x00000000;
         flags = flags|8;
         flags = flags|4;
         flags = flags|2;
         IntelByteBuffer.WriteLONG(rec, flags, 4);

         System.out.println("**** Write CONFIG MGR ADD UPDATE DELETE header");
         IntelByteBuffer.printBytes(rec, 0, 0x002C);
         System.out.println("");

         //  Set byte array containing input parms according to specific Input 
         //  parameters that will have the local system as the destination
         AttachInputParm(rec);
      }
}
