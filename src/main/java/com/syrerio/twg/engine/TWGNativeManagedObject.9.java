package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.SystemNodeItemData;

public class TWGNativeManagedObject extends TWGManagedObject implements TWGDistConfigAgentUpdate, LegacyCIMSessionContext
{
   /**
    * These tables are static and shared by every instance. common_obj_list is keyed by unique id.
    */
   private static LongKeyTable common_obj_list = new LongKeyTable();
   private IntKeyTable native_node_list;

   private static LongValueSet cloned_obj_ids = new LongValueSet();

   private String best_path;
   private String os_type;
   private int    agent_ver;
   private int    status_flags;

   /**
    * This is queued and processed later, so by then the original object may be gone or may lack an
    * OS type.
    */
   private static class AddClonedMoidEvent implements TWGQueueElement
   {
      private TWGNativeManagedObject nmo;

      protected AddClonedMoidEvent(TWGNativeManagedObject obj)
      {
         nmo = obj;
      }

      public void process(int qType)
      {
         boolean makeClone = true;
         TWGRas.entry(4L,
            "TWGNativeManagedObject.AddClonedMoidEvent.process");
         if (nmo == null)
         {
            TWGRas.debug(4L,
               "SNID - Could not clone; nmo was null");
            makeClone = false;
         }
         else if (nmo.os_type == null)
         {
            TWGRas.debug(4L,
               "SNID - Could not clone; os_type was null");
            makeClone = false;
         }
         else
         {
            try
            {
               // The original may have been deleted between queueing this event and processing it,
               // so it is looked up again.
               if (FindObject(nmo.ObjectID()) == null)
               {
                  TWGRas.debug(4L,
                     "Original native managed object was deleted; do not clone");
                  makeClone = false;
               }
            }
            catch (InvalidObjectIDException ex)
            {
               TWGRas.error(4L,
                  "InvalidObjectID exception on original native managed object");
               makeClone = false;
            }
         }
         if (makeClone)
         {
            TWGRas.debug(4L,
               "SNID - Make a clone of " + nmo.getName());
            long nxt_uid = nmo.UniqueID();
            int clone_cnt = TWGNativeManagedObjectFactory.getCloneCount();
            for (int i = 0; i < clone_cnt; i++)
            {
               // Step to the next unique id not already in use
               nxt_uid += 320255973501901L;
               while (common_obj_list.FindObject(nxt_uid) != null)
                  nxt_uid += 320255973501901L;
               try
               {
                  // The id is recorded here, before any SNID is checked, so it stays in
                  // cloned_obj_ids even when no clone is sent.
                  cloned_obj_ids.InsertValue(nxt_uid);
                  SystemNodeItemData snid = null;
                  if (nmo.native_node_list.Count() > 0)
                  {
                     if (TWGRas.isTraceENGINE)
                        TWGRas.debug(4L,
                           nmo.native_node_list.Count() + " snids found ");
                     Object[] snidSet = nmo.native_node_list.GetAllObjects();
                     int j=0;
                     // This loop only traces the protocols. After it, snid holds the last element,
                     // so the next lines reset it to the first one.
                     for (j=0; j<snidSet.length; j++)
                     {
                        snid = (SystemNodeItemData) snidSet[j];
                        if (TWGRas.isTraceENGINE)
                           TWGRas.debug(4L,
                             "Object supports protocol "
                             + snid.ProtocolName());
                     }
                     if(snidSet.length>0)
                        snid = (SystemNodeItemData) snidSet[0];
                     if (snid != null)
                     {
                        SystemNodeItemData newsnid = new SystemNodeItemData(snid);
                        String cloneName = "Clone " + Integer.toString(i + 1) + ": "
                           + nmo.getName();
                        newsnid.SetName(cloneName);
                        TWGRas.debug(4L, cloneName);
                        newsnid.SetUniqueID(nxt_uid);
                        StringBuffer uidstr = new StringBuffer("$UID:");
                        // The unique id is written as 16 hex digits with the lowest nibble first,
                        // so 0x1A gives "$UID:A100000000000000". This reuses j from the trace loop
                        // above.
                        for (j = 0; j < 16; j++)
                        {
                           uidstr.append("0123456789ABCDEF"
                                 .charAt((int) (nxt_uid >> (4 * j)) & 0x0F));
                        }
                        newsnid.SetProtocolAddress(uidstr.toString());
                        // The clone keeps the original's unique id alongside its own new one.
                        TWGNativeManagedObject newobj =
                           createClonedNativeManagedObject(newsnid, nmo.UniqueID());
                        Command addcmd = new Command(40L,
                           nmo.getAddSystemCommandListener());
                        addcmd.SetDestinationAddress("NetMgr");
                        byte[] snidBytes = new byte[newsnid.GetSNIDLength(true)];
                        newsnid.WriteSNID(snidBytes, 0, true);
                        addcmd.AttachInputParm(snidBytes);
                        // The group tag is sent as a second 4-byte input parm after the SNID
                        // bytes.
                        byte[] groupTagBytes = new byte[4];
                        IntelByteBuffer.WriteLONG(groupTagBytes,
                           TWGNativeManagedObjectFactory.GetTWGGroupTag(), 0);
                        addcmd.AttachInputParm(groupTagBytes);
                        try
                        {
                           // ObjectID() can throw while building the trace text, so the fallbacks
                           // log progressively less instead of skipping the send.
                           try
                           {
                              if (TWGRas.isDebugEnabled(4L))
                              {
                                 TWGRas.debug(4L,
                                    "SNID - Sending add object with moid "
                                       + newobj.ObjectID() + " and unique id "
                                       + Long.toHexString(nxt_uid)
                                       + " which is a clone of " + nmo.ObjectID()
                                       + " and  unique id " + nmo.UniqueID());
                              }
                           }
                           catch (InvalidObjectIDException ex)
                           {
                              try
                              {
                                 TWGRas.error(4L,
                                    "SNID - Sending add object unique id "
                                       + Long.toHexString(nxt_uid)
                                       + " which is a clone of " + nmo.ObjectID()
                                       + " and  unique id " + nmo.UniqueID());
                              }
                              catch (InvalidObjectIDException ex1)
                              {
                                 TWGRas.error(4L,
                                    "SNID - Sending add object unique id "
                                       + Long.toHexString(nxt_uid)
                                       + " which is a clone of unique id "
                                       + nmo.UniqueID());
                              }
                           }
                           TWGRas.debug(4L,
                              "Sending the AddSystem command");
                           // The send is asynchronous, and this loop does not wait for the add to
                           // finish before building the next clone.
                           TWGServerServiceNode
                              .GetServiceNode().SendAsynchCommand(addcmd);
                        }
                        catch (ServiceNodeException snx)
                        {
                           if (TWGRas.isTraceENGINE)
                              TWGRas.error(4L,
                                 "SNID - Error sending AddObject", snx);
                        }
                        catch (InterruptedException ix)
                        {
                        }
                     }
                     else
                     {
                        TWGRas.debug(4L,
                           "SNID - snid is null; do not clone it");
                     }
                  } // end if (nmo.native_node_list.Count() > 0)
               }
               catch (TWGPersistentObjectSaveException ex)
               {
                  TWGRas.error(4L,
                     "TWGPersistentObjectSaveException", ex);
               }
            } // end for (int i = 0; i < clone_cnt; i++)
         } // end if (makeClone)
         TWGRas.exit(4L,
            "TWGNativeManagedObject.AddClonedMoidEvent.process");
      }
   } // end private static class AddClonedMoidEvent implements TWGQueueElement

   private static class SendPublicKeysCommand extends Command
   {
      private TWGNativeManagedObject nmo;
      protected SendPublicKeysCommand(TWGNativeManagedObject mo, byte[] keys)
      {
         super(524L);
         nmo = mo;
         // A null path sends to "bad_target" and an empty path sends to the local SecMgr.
         // Otherwise the path is prefixed, so "A" gives "A::SecMgr".
         if (mo.best_path == null)
            SetDestinationAddress("bad_target");
         else if (mo.best_path.length() == 0)
            SetDestinationAddress("SecMgr");
         else
            SetDestinationAddress(mo.best_path + "::" + "SecMgr");
         // The 8-byte header holds the value 1 at offset 0 and the value 4 at offset 4.
         byte[] header = new byte[8];
         IntelByteBuffer.WriteLONG(header, 1, 0);
         IntelByteBuffer.WriteLONG(header, 4, 4);
         AttachInputParm(header);
         AddInputParm(keys, 0, keys.length);
      }

      public void CommandComplete()
      {
         long rc = ReturnCode();
         // The command's own result is read as a 4-byte value from the first output parm, so
         // shorter or failed replies are treated as not pushed.
         if ((nmo.isValid()) && (rc == 0) && (OutputParmLength(0) >= 4))
         {
            int cmd_rc = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
            if( cmd_rc == 0 )
            {
                nmo.status_flags |= 1;
                TWGRas.debug(4L, "Successfully pushed keys to " + nmo.getName());
                // Client secure is marked supported only for agents at or above this version, or
                // when the service node factory is native.
                if ((nmo.agent_ver >= 210000000) || ((ServiceNodeLocalImplFactory)ServiceNode.GetServiceNodeFactory()).isNative())
                {
                   nmo.setClientSecureSupported(true);
                   if (TWGNativeManagedObjectFactory.GetFactory().isAutoClientSecureEnabled())
                        nmo.requestClientSecure(null, false);
                }
            }
         }
         // Whatever result we have, issue the next key request
         issueNextRequest();
      }
   }
}
