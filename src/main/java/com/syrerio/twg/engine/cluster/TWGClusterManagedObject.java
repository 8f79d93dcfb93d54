/*
 * Keeps a cluster's set of member persist IDs and mirrors each change in three places: the
 * in-memory set, the static registry in TWGClusterManagedObjectFactory, and rows of the
 * TWG_CLUS_MEMBERSHIP table sent through a ServiceNode to the TWGDbUpdate destination.
 * addNewMember and removeMember update all three. SetObjectID moves every registry entry from the
 * old persist ID to the new one, and puts the old entries back when the parent rejects the new ID
 * as a duplicate. saveData and restoreData store the set as one byte block under CLASSNAME in the
 * persistence dictionary. restoreData also sets is_restore, after which SetObjectID stops writing
 * membership rows. The attribute methods expose the members as one extra attribute on top of those
 * TWGManagedObject provides.
 */
package com.syrerio.twg.engine.cluster;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbDeleteRowsCmd;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumnFilter;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGDbStoreRowsCmd;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.util.Locale;

/**
 *  All clusters are "managed objects".  This class provides a common
 *  implementation that at a minimum stores the cluster membership and
 *  provide APIs for managing that cluster membership.
 * 
 *  A _restore variable is used to note the fact that the 
 *  object is being restored.  When a cluster membership has been persisted
 *  and the cluster have had IDs associated to it somehow, then the membership
 *  relationships need to be rehashed in the class
 */

public class TWGClusterManagedObject extends TWGManagedObject
{
   /**
    * Key for this class's byte block in the persistence dictionary; restoreData also compares it
    * with the dictionary's restore class name.
    */
   public static final String CLASSNAME = "com.syrerio.twg.engine.cluster.TWGClusterManagedObject";

   /**
    * Persist IDs of the member objects; InsertValue and RemoveValue report whether the set
    * changed, and that result gates every registry and database update.
    */
   private IntValueSet member_moids;
   /**
    * Set only by restoreData and cleared only by the constructors; copyTo does not carry it to the
    * target object.
    */
   private boolean is_restore;

   // Saved / restored DATA
   private static final int BLK_HDRLEN_OFF         =  0;
   /**
    * Header slot holding the byte offset of the member set, so restoreData locates the set by
    * reading this slot rather than assuming it follows the header.
    */
   private static final int BLK_MEMBERMOID_OFF     =  4;
   /**
    * Two 4-byte header slots: the header length at offset 0 and the member-set offset at offset 4.
    */
   private static final int BLK_HDRLEN             =  8;

   //----------------------------------------------------------------------
   //   Attributes
   //----------------------------------------------------------------------

   private static final String[] attrib_ids    = {TWGClusterManagedObjectConstants.ATTRIB_MEMBERS };
   /**
    * Type code paired by index with attrib_ids; getAttributeType returns it unchanged.
    */
   private static final int[]    attrib_types  = {5 };
   /**
    * Message key for the members label, looked up per locale in getAttributeDescription.
    */
   private static final String[] attrib_labels = {"attrib.lbl.cluster_members"};
   private static MultiLocaleBundle nls_bundle = null;

   //----------------------------------------------------------------------
   //   Static Initialization
   //----------------------------------------------------------------------

   static {
      // Loaded once when the class is initialised and shared by every instance for attribute
      // labels.
      nls_bundle = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.cluster.ClusterNLS");
   }

   //----------------------------------------------------------------------
   //   Lifecycle
   //----------------------------------------------------------------------

   /** Construct a TWGClusterManagedObject */
   public TWGClusterManagedObject ()
   {
      member_moids = new IntValueSet();
      is_restore = false;
   }

   public TWGClusterManagedObject ( IntValueSet init_moids )
   {
      // Builds a separate set from the caller's one and marks the object dirty; the initial
      // members reach the factory registry and the database only later, when SetObjectID runs on a
      // valid object.
      member_moids = new IntValueSet(init_moids);
      setSaveRequired();
      is_restore = false;
   }

   protected void copyTo (TWGManagedObject mo)
   {
      super.copyTo(mo);
      // Only a cluster target receives members; the target gets a new IntValueSet built from this
      // one instead of sharing the field.
      if ( mo instanceof TWGClusterManagedObject )
      {
         ((TWGClusterManagedObject)mo).member_moids = new IntValueSet(member_moids);
      }
   }

   public void Delete()
   {
      super.Delete();
      return;
   }

   public void Destroy() throws TWGObjectDestroyException
   {
      // Not removing the member info from the database
      super.Destroy();
   }

   //----------------------------------------------------------------------
   //   Persistence
   //----------------------------------------------------------------------

   protected void saveData (TWGPersistentObjectDictionary dictionary)
      throws TWGPersistentObjectSaveException
   {
      // Block size is the 8-byte header plus the serialized set; with an empty set it is 8 plus
      // whatever GetIntValueSetLength reports for zero values.
      int len = BLK_HDRLEN + IntelByteBuffer.GetIntValueSetLength(member_moids);
      byte[] buf = new byte[len];

      // setup the header pointers
      int off = BLK_HDRLEN;
      // Writes the header length (8) at offset 0 and the set's start offset (also 8) at offset 4,
      // so the header reads 8, 8 and the set begins at byte 8.
      IntelByteBuffer.WriteLONG(buf,BLK_HDRLEN,BLK_HDRLEN_OFF);
      IntelByteBuffer.WriteLONG(buf,off,BLK_MEMBERMOID_OFF);
      off = IntelByteBuffer.WriteIntValueSet(buf,member_moids,off);
      // The block is stored before the parent saves, under this class's own key, so it does not
      // collide with the parent's data.
      dictionary.put(CLASSNAME,buf);
      super.saveData( dictionary );
      return;
   }

   protected void restoreData (TWGPersistentObjectDictionary dictionary, boolean status_msgs)
      throws TWGPersistentObjectRestoreException
   {
      // Set before anything can throw, so even a failed restore leaves this object skipping
      // membership inserts in SetObjectID.
      is_restore = true;
      String rcn = dictionary.getRestoreClassName();
      // Restoring is refused when the dictionary names exactly this class as the restore class;
      // subclasses pass this check.
      if (rcn != null && rcn.equals(CLASSNAME) )
      {
         throw new TWGPersistentObjectRestoreException("Class not restorable: "+CLASSNAME);
      }
      super.restoreData ( dictionary, status_msgs );
      // Parent state is always restored, but the member block is read only when status_msgs is
      // false.
      if ( ! status_msgs )
      {
         byte[] buf = dictionary.get(CLASSNAME);
         if ( buf == null )
         {
            throw new TWGPersistentObjectRestoreException("no data");
         }
         int off=0;
         int hdrlen = IntelByteBuffer.ReadLONG(buf, BLK_HDRLEN_OFF);
         // For the block saveData writes, hdrlen is 8; a value below 8 means the offset slot at 4
         // cannot be present.
         if ( hdrlen < BLK_HDRLEN )
         {
            throw new TWGPersistentObjectRestoreException("too short");
         }
         // Reads the set start from the header; for a saved block this is 8, and a longer header
         // would still restore because the offset is taken from here.
         off = IntelByteBuffer.ReadLONG(buf,BLK_MEMBERMOID_OFF);
         member_moids = IntelByteBuffer.ReadIntValueSet(buf,off);
      }
      return;
   }

   // ** here be dragons
   // To prevent lock contention we store cluster moids both in the cluster
   // and - in memory - with the members.  All accesses to the members need to
   // be made through the cluster (at least at this level) so that this
   // can remain consistent.
   public boolean addNewMember ( TWGManagedObject new_mo )
      throws InvalidObjectIDException
   {
      // PersistID throws before the set is touched, so an object without an ID leaves the cluster
      // unchanged.
      int id = new_mo.PersistID();
      // A duplicate insert returns false and skips the registry, dirty flag and database row, so
      // repeated adds are harmless.
      if ( member_moids.InsertValue(id) )
      {
         // Records the member-to-cluster link in the factory's in-memory registry, the copy
         // described in the comment above.
         TWGClusterManagedObjectFactory.addClusterMemberMOID ( id, PersistID() );
         setSaveRequired();
         // The database row is sent asynchronously and its failures are only logged, so this
         // method returns true whatever the database outcome.
         addClusterMemberInDatabaseRecord(id);
         return true;
      }
      else
      {
         return false;
      }
   }

   public boolean removeMember ( TWGManagedObject rem_mo )
      throws InvalidObjectIDException
   {
      return removeMember(rem_mo.PersistID());
   }

   public boolean removeMember ( int rem_moid )
      throws InvalidObjectIDException
      {
      // Removing an ID that is not a member returns false and makes no registry or database
      // change.
      if ( member_moids.RemoveValue(rem_moid) )
      {
         TWGClusterManagedObjectFactory.removeClusterMemberMOID( rem_moid, PersistID() );
         setSaveRequired();
         // Deletion failures are logged at debug level and swallowed, so the in-memory removal
         // stands even when the row remains.
         removeClusterMemberInDatabaseRecord(rem_moid);
         return true;
      }
      else
      {
         return false;
      }
      }


	public boolean isMember(TWGManagedObject mo)
	{
		try 
		{
			// Find returns -1 when the ID is absent.
			return (member_moids.Find(mo.PersistID()) != -1);
		}
		catch(InvalidObjectIDException ioidx)
		{
			//
			// Some managed objects do not have persist
			// IDs yet.
			//
			return false;
		}
	}		

	public boolean isMember(int mo_id)
	{
		return (member_moids.Find(mo_id) != -1);
	}		

   public int[] getMemberIDs()
   {
      // Values are read directly from the member set.
      return member_moids.GetValues();
   }

   public void SetObjectID ( long oid )
      throws DuplicateObjectIDException
   {
      // All references to the membership moids and the OIDs need to be removed
      long old_oid = -1L;
      // Registry entries exist only under a valid ID; when the object is not yet valid, old_oid
      // stays -1 and the rollback below is skipped.
      if ( isValid() )
      {
         try
         {
            old_oid = ObjectID();
            // Clears the cluster's own entry and every member link under the old persist ID before
            // the parent changes the ID.
            TWGClusterManagedObjectFactory.removeClusterMOID(TWGPersistentObject.toPersistID(old_oid));
            int len = member_moids.Length();
            for ( int i=0; i<len; i++ )
            {
               TWGClusterManagedObjectFactory.removeClusterMemberMOID(member_moids.GetValue(i),
                                                                      TWGPersistentObject.toPersistID(old_oid));
            }
         }
         catch(InvalidObjectIDException ioidx)
         {
            // This is a bad thing.  We shouldnt get here
            // ... without assertions there isnt anywhere to report this problem
            // just quietly barge onward
         }
      }
      try
      {
         // The parent may throw DuplicateObjectIDException; at that point the old entries are
         // already gone, which the catch block repairs.
         super.SetObjectID ( oid );
         if ( isValid() )
         {
            TWGClusterManagedObjectFactory.addClusterMOID(TWGPersistentObject.toPersistID(oid));
            int len = member_moids.Length();
            for ( int i=0; i<len; i++ )
            {
               TWGClusterManagedObjectFactory.addClusterMemberMOID(member_moids.GetValue(i),
                                                                   TWGPersistentObject.toPersistID(oid));
               // After a restore the rows are taken to exist already, so only objects that were
               // never restored send inserts; this loop sends one asynchronous insert per member.
               if(is_restore==false) { addClusterMemberInDatabaseRecord(member_moids.GetValue(i)); }
            }
         }
      }
      catch( DuplicateObjectIDException doidx )
      {
         // Restores the cluster entry and each member link under the old ID, then rethrows, so a
         // rejected ID leaves the registry as it was.
         if ( isValid() && old_oid != -1L )
         {
            // Need to add back the old OID values
            TWGClusterManagedObjectFactory.addClusterMOID(TWGPersistentObject.toPersistID(old_oid));
            int len = member_moids.Length();
            for ( int i=0; i<len; i++ )
            {
               TWGClusterManagedObjectFactory.addClusterMemberMOID(member_moids.GetValue(i),
                                                                   TWGPersistentObject.toPersistID(old_oid));
            }
         }
         throw doidx;
      }
   }
   
   //
   // The following method will make a call to the database to add a member to the cluster
   // 
   private void addClusterMemberInDatabaseRecord(int moid)
   {
	   //
	   // It's possible a detached engine is loading in clusters and member relationships, but
	   // is not connected to a database at the time. In those cases we do not participate in the 
	   // insertion of clusters into the database.
	   //
	   if(TWGDatabase.isActive()==false) { return; }
	   // Without an active database the method returns before building anything, so membership
	   // then lives only in memory and in the saved block.
	   try
	   {
		  // Storerows cmd. when cluster membership is performed.....				
		  TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2","TWGSERVER");
		  TWGDbStoreRow row=null;
		
		  // One row links the member's persist ID to this cluster's persist ID.
		  row = new TWGDbStoreRow("TWG_CLUS_MEMBERSHIP");
		  row.addColumnValue("MANAGED_OBJ_ID",moid);
		  row.addColumnValue("CLUSTER_OBJ_ID",this.PersistID());
		  cmd.addRow(row);
						
		  // Creating instance of Command				
		  AddClusterMemberCmd dbCmd = new AddClusterMemberCmd(65537);
		  dbCmd.AddObjectAsInputParm(cmd);
						
		  ServiceNode sn = new ServiceNode();
		  // Sent asynchronously, so the caller does not wait for the insert; errors raised while
		  // sending are logged below and not passed on.
		  sn.SendAsynchCommand(dbCmd);
	   }
	   catch(InvalidObjectIDException ioidx)
	   {
		  // An invalid ID is always logged; the other failures below are logged only when engine
		  // tracing is on.
		  TWGRas.error(4L,"Invalid object ID in addClusterMemberInDatabaseRecord");
	   }
	   catch(NotSerializableException nse)
	   {
		  if(TWGRas.isTraceENGINE)
		  {
				TWGRas.error(4L,"Not serializable exception addClusterMemberInDatabaseRecord");
		  }
	   }
	   catch(BadServiceNodeImplException bsnie)
	   {
				if(TWGRas.isTraceENGINE)
			    {
					TWGRas.error(4L,"Bad servicenode implException in addClusterMemberInDatabaseRecord");
				}
	   }catch(ServiceNodeClosedException snce)
	   {
		  if(TWGRas.isTraceENGINE)
		  {
				TWGRas.error(4L,"Servicenode Closed Exception in addClusterMemberInDatabaseRecord");
		  }
	   }catch(ServiceNodeException sne)
	   {
		  if(TWGRas.isTraceENGINE)
		  {
				TWGRas.error(4L,"Servicenode Exception in addClusterMemberInDatabaseRecord");
		  }
	  }catch(InterruptedException ie)
	  {
		  if(TWGRas.isTraceENGINE)
		  {
				TWGRas.error(4L,"Interrupted Exception in addClusterMemberInDatabaseRecord");
		  }
	  }			
   }
   
   
   private void removeClusterMemberInDatabaseRecord(int moid)
   {	
      try {
		String tableName = null;		
		// Uses the table's real name for both filters, so the delete matches the physical table
		// behind TWG_CLUS_MEMBERSHIP.
		tableName = TWGDatabaseTable.getTable("TWG_CLUS_MEMBERSHIP").getRealName(); 						
		 
		TWGDbIntegerColumnFilter moidFilter = new TWGDbIntegerColumnFilter(tableName, "MANAGED_OBJ_ID", "=");																																								
		moidFilter.addColumnValue(moid);
		
		TWGDbIntegerColumnFilter clusterObjFilter = new TWGDbIntegerColumnFilter(tableName, "CLUSTER_OBJ_ID", "=");																																								
		clusterObjFilter.addColumnValue(this.PersistID());																																	
		 		 
		 TWGDbDeleteRowsCmd deleteCmd = new TWGDbDeleteRowsCmd(moidFilter);
		 // Joining the two filters with AND deletes only the row pairing this member with this
		 // cluster, leaving the member's links to other clusters in place.
		 deleteCmd.addCondition(clusterObjFilter, " AND ");
		 deleteCmd.setAutoInventoryUpdateSignal(true);	  
		 Command cmd = new Command(65542L);
		 cmd.AddObjectAsInputParm(deleteCmd);
		 cmd.SetDestinationAddress("TWGDbUpdate");	
		 	 
		 ServiceNode sn = new ServiceNode();
		 // ReturnCode is read right after SendCommand, and 0 is treated as success; either way the
		 // result is only written to the debug log.
		 sn.SendCommand(cmd);	   
		 if(cmd.ReturnCode()==0L)
		    {
		    	TWGRas.debug(4L,"Cluster membership deleted successfully...");
		    }
		    else
		    {		    			    	
		    	TWGRas.debug(4L,"Cluster membership could not be deleted...");
		    }
	  }catch(TWGDbException te)
	  {
	  	// Every failure is logged at debug level and swallowed; none reaches removeMember.
	  	TWGRas.debug(4L,"removeClusterMemberInDatabaseRecord : TWGDbException : "+te.toString());	  	
	  }catch(NotSerializableException ne)
	  {
	  	TWGRas.debug(4L,"removeClusterMemberInDatabaseRecord : NotSerializableException : "+ne.toString());
	  }
	  catch(BadServiceNodeImplException bsnie)
	  {
	  	TWGRas.debug(4L,"removeClusterMemberInDatabaseRecord : BadServiceNodeImplException : "+bsnie.toString());
	  }
	  catch(ServiceNodeClosedException snce)
	  {
	  	TWGRas.debug(4L,"removeClusterMemberInDatabaseRecord : ServiceNodeClosedException : "+snce.toString());
	  }
	  catch(ServiceNodeException sne)
	  {
	  	TWGRas.debug(4L,"removeClusterMemberInDatabaseRecord : ServiceNodeException : "+sne.toString());
	  }
	  catch(InvalidObjectIDException iie)
	  {
	  	TWGRas.debug(4L,"removeClusterMemberInDatabaseRecord : InvalidObjectIDException : "+iie.toString());
	  }
	  catch(InterruptedException ie)
	  {
	  	TWGRas.debug(4L,"removeClusterMemberInDatabaseRecord : InterruptedException : "+ie.toString());
	  }												   	   						   					      		   
   }

   //----------------------------------------------------------------------
   //   Attributes
   //----------------------------------------------------------------------

   public String[] getAttributeIDList ()
   {
      String[] s = super.getAttributeIDList();
      // Appends this class's attribute IDs after the parent's, so the parent's IDs keep their
      // positions.
      String[] new_s = new String[s.length+attrib_ids.length];
      System.arraycopy(s, 0, new_s, 0, s.length);
      System.arraycopy(attrib_ids, 0, new_s, s.length, attrib_ids.length);
      return new_s;
   }

   public DataValue getAttributeValue ( String id, Locale loc )
   {
      // Only the members attribute is answered here; it is returned as a TWGIntegerArray built
      // from the member set, and any other ID goes to the parent.
      if ( id.equals(attrib_ids[0]))
      {
         return new TWGIntegerArray(member_moids);
      } else {
         return super.getAttributeValue(id, loc);
      }
   }

   public boolean setAttributeValue ( String id, DataValue val )
   {
      // No attribute is writable at this level; membership changes go through addNewMember and
      // removeMember.
      return super.setAttributeValue(id,val);
   }

   public int getAttributeType ( String id )
   {
      // Matches by index against attrib_ids, so attrib_types and attrib_ids must keep the same
      // length and order.
      for ( int i=0; i<attrib_types.length; i++ )
      {
         if ( id.equals(attrib_ids[i]))
         {
            return attrib_types[i];
         }
      }
      return super.getAttributeType(id);
   }

   public String getAttributeDescription ( String id, Locale loc )
   {
      for ( int i=0; i<attrib_types.length; i++ )
      {
         if ( id.equals(attrib_ids[i]))
         {
            // The label key is also passed as the third argument of getString.
            return nls_bundle.getString(loc,attrib_labels[i],attrib_labels[i]);
         }
      }
      return super.getAttributeDescription(id,loc);
   }

   public String getAttributeValueString ( String id, Locale loc )
   {
      if ( id.equals(attrib_ids[0]))
      {
         StringBuffer sb = new StringBuffer();
         boolean did_one = false;
         // Joins the names of resolvable members: with members 3, 7 and 9 where 7 does not
         // resolve, the result is "A, C" with no doubled comma; an empty set gives "".
         for ( int i=0; i<member_moids.Length(); i++ )
         {
            TWGManagedObject mo = getManagedObjectByID( member_moids.GetValue(i) );
            if ( mo != null )
            {
               // did_one places the separator only before the second and later names that were
               // actually appended.
               if ( did_one )
               {
                  sb.append(", ");
               } else {
                  did_one = true;
               }
               sb.append(mo.getName());
            }
         }
         return sb.toString();
      }
      else
      {
         return super.getAttributeValueString(id,loc);
      }
   }
   
   /**
    * Inner class, so each instance is tied to the cluster that created it.
    */
   class AddClusterMemberCmd extends Command
   {
		public AddClusterMemberCmd(int cc)
		{
			super(cc);
		    
			SetDestinationAddress("TWGDbUpdate");
			// The timeout value is set here along with the TWGDbUpdate destination, so every
			// membership insert uses the same destination and timeout.
			SetTimeOut(1800000);				
		}
		
		public void CommandComplete()
		{
			// Called when the asynchronous insert completes; the return code is written to both
			// the debug log and standard output.
			TWGRas.debug(4L,"TWGClusterMemberObject:AddClusterMemberCmd: Added cluster member with return code : "+this.ReturnCode());				
			System.out.println("CommandComplete() : RC = "+this.ReturnCode());
		}
	}

}
