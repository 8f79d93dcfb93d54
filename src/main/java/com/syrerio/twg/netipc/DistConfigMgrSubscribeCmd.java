package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
   Distributed Configuration Subscription command.
   <p>
       A subscription must be issued for each blockid.
   </p>
   <p>
   The input parameters are:
   <ul>
       <li>Flags specifying the blockid type (Cmd Code)</li>
       <li>Blockid itself</li>
   </ul>
   </p>
   <p>
   Each output parm is a Distributed Configuration record.
   </p>
@see com.syrerio.twg.netipc.DistConfigRecord
*/
public class DistConfigMgrSubscribeCmd extends Command
{
      public static final int CommandCode = 0x303;

      /**
         Instance this command.
         @param blockid Distributed Configuration block id
         @param cmdCode The command code associated with this subscription command
      */
      public DistConfigMgrSubscribeCmd(String blockid, int cmdCode)
      {
         super(CommandCode);

         SetDestinationAddress("SvcMgr");

         byte[] record = new byte[IntelByteBuffer.GetASCIIZLength(blockid) + 4];

         IntelByteBuffer.WriteLONG(record, cmdCode, 0);

         // The block id follows the command code.
         IntelByteBuffer.WriteUTF8(record, blockid, 4);

         //  Set byte array containing input parms according to specific Input 
         //  parameters that will have the local system as the destination
         AttachInputParm(record);
      }

      public int numRecordsReturned()
      {
          return this.NumOutputParms();
      }


      /**
          Object id of return record.
          @param indx The index into the list of output parms returned.
          @return The object id of the configuration record, -1 if the index is out of range.
      */
      public long getObjectID(int indx)
      {
          if(indx < NumOutputParms())
          {
              DistConfigRecord dcfgRec = new DistConfigRecord(OutputParm(indx), 0); 
              return dcfgRec.getObjectID();
          }
              
          return -1;
      }

      /**
          Server UID for the return record.
          @param indx The index into the list of output parms returned.
          @return The UID of the server associated with the server configuration record.
      */
      public long getServerUID(int indx)
      {
          if(indx < NumOutputParms())
          {
              DistConfigRecord dcfgRec = new DistConfigRecord(OutputParm(indx), 0); 
              return dcfgRec.getServerUID();
          }
     
          return 0;
      }


      /**
          Record id of return record.
          @param indx The index into the list of output parms returned.
          @return The unique record id for the configuration file.
      */
      public String getRecordID(int indx)
      {
          if(indx < NumOutputParms())
          {
              DistConfigRecord dcfgRec = new DistConfigRecord(OutputParm(indx), 0); 
              return dcfgRec.getRecordID();
          }
              
         return null; 
      }

      /**
          Example return value:   X'31000002'  
          @param indx The index into the list of output parms returned.
      */
      public boolean isManagedObjectID(int indx)
      {
          if(indx < NumOutputParms())
          {
              DistConfigRecord dcfgRec = new DistConfigRecord(OutputParm(indx), 0); 

              int flags = (int)dcfgRec.getFlags();
              if((flags&2) == 2)
                  return true;
          }
              
          return false; 
      }


      /**
          Example return value:   X'31000001'
          @param indx The index into the list of output parms returned.
      */
      public boolean isGroupObjectID(int indx)
      {
          if(indx < NumOutputParms())
          {
              DistConfigRecord dcfgRec = new DistConfigRecord(OutputParm(indx), 0); 

              int flags = (int)dcfgRec.getFlags();
              if((flags&1) == 1)
                  return true;
          }
              
          return false; 
      }

      /**
          Whether the return record is flagged as deleted.
          @param indx The index into the list of output parms returned.
      */
      public boolean isDeletedRecord(int indx)
      {
          if(indx < NumOutputParms())
          {
              DistConfigRecord dcfgRec = new DistConfigRecord(OutputParm(indx), 0); 

              int flags = (int)dcfgRec.getFlags();
              if((flags&4) == 4)
                  return true;
          }
              
          return false; 
      }

      /**
          Data Hash Code. 
          @param indx The index into the list of output parms returned.
      */
      public byte[] getDataHashcode(int indx)
      {
          if(indx < NumOutputParms())
          {
              DistConfigRecord dcfgRec = new DistConfigRecord(OutputParm(indx), 0); 
              return dcfgRec.getHashcode(); 
          }
              
          return null; 
      }

      /**
          Configuration Data. 
          @param indx The index into the list of output parms returned.
      */
      public byte[] getData(int indx)
      {
          if(indx < NumOutputParms())
          {
              DistConfigRecord dcfgRec = new DistConfigRecord(OutputParm(indx), 0); 
              return dcfgRec.getData(); 
          }
              
          return null; 
      }

      /**
          Length of the Configuration Data Value. 
          @param indx The index into the list of output parms returned.
      */
      public int getDataLength(int indx)
      {
          if(indx < NumOutputParms())
          {
              DistConfigRecord dcfgRec = new DistConfigRecord(OutputParm(indx), 0); 
              return dcfgRec.getDataLength(); 
          }
              
          return 0;
      }
}
