package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.FindFilterByIDCommand;
import com.syrerio.twg.engine.TWGFilterNotifyCmd;
import com.syrerio.twg.engine.TWGFilterSubscribeCommand;
import com.syrerio.twg.engine.TWGFilterUnsubscribeCommand;
import com.syrerio.twg.engine.TWGObjectEnumCommand;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

/**
 * Topology group manager used by the event server to cache the
 * group membership of all managed objects.
 * <br>
 */
public class TWGEventGroupManager
{

  /**
   * This is zero until initialize succeeds. Until then, subscribe and unsubscribe skip group 0 as
   * if it were this group.
   */
  private static long allSystemsGroupId;
  
//************ static data *************************************  

  private static IntKeyTable groupMembers = new IntKeyTable();
  
  // all group IDs in the topology DB, captured at initialization time
  private static LongValueSet groupIds = new LongValueSet();
  
  // vector of all managed objects (used to capture the managed objects in the topology DB
  //  at initialization time)
  private static LongValueSet MObjIds = new LongValueSet();

//************ initialization ************************************

  /**
   * Initialize the group manager with the contents of the topology database.
   * @return true if initialization succeeded
   */
  public static boolean initialize()
  {
	String msg = null;
	// The message is built only when some output is enabled. When neither is enabled, msg stays
	// null, but nothing prints it.
	boolean debug = TWGRas.isTraceALERTS | TWGOutput.outputEnabled;
  
    try 
    { 
      // get the built-in group ID for the 'All Systems and Devices' group
      FindFilterByIDCommand cmd = new FindFilterByIDCommand("default.all");
      TWGEventServer.getServiceNode().SendCommand(cmd); // blocking call

	  // An ID of -1 means the built-in group was not found, and initialization stops.
	  if( (cmd.ReturnCode() == 0L) && (cmd.getFilterObjectID() != -1) )
	    allSystemsGroupId = cmd.getFilterObjectID();
	  else  
	  {
		if(debug)
			msg = "TWGEventGroupManager.initialize(): FindFilterByIDCommand rc = " + Long.toHexString(cmd.ReturnCode()) + ", unable to get the 'All Systems and Devices' group ID";
		if(TWGRas.isTraceALERTS)
			TWGRas.debug(128L,msg);
		if(TWGOutput.outputEnabled)
			System.out.println(msg);

		return(false);
	  }  
	  
      if(debug)
      	msg = "TWGEventGroupManager: 'All Systems and Devices' group ID = " + allSystemsGroupId;
          
      if(TWGRas.isTraceALERTS)
      	TWGRas.debug(128L,msg);
      	
      		if(TWGOutput.outputEnabled)
      			System.out.println(msg);
    
      // get all group IDs in toplogy DB
      TWGObjectEnumCommand cmd2 = new TWGObjectEnumCommand("com.syrerio.twg.engine.TWGFilter");
      TWGEventServer.getServiceNode().SendCommand(cmd2); // blocking call

	  // A failed enumeration leaves the earlier set, or an empty set on the first run, and returns
	  // false before the managed objects are read.
	  if( (cmd2.ReturnCode() == 0L) && 
	  	(cmd2.getObjectIDs() != null) )
	    groupIds = cmd2.getObjectIDs();
	  else  
	  {
		if(debug)
			msg = "TWGEventGroupManager.initialize(): TWGObjectEnumCommand rc = " + Long.toHexString(cmd2.ReturnCode()) + ", unable to get group IDs";
		if(TWGRas.isTraceALERTS)
			TWGRas.debug(128L,msg);
		if(TWGOutput.outputEnabled)
			System.out.println(msg);

		return(false);
	  }  
	  
      if(debug)
      	msg = "TWGEventGroupManager: Number of groups = " + groupIds.Length();
      
      if(TWGRas.isTraceALERTS)
      	TWGRas.debug(128L,msg);
      
      if(TWGOutput.outputEnabled)
      	System.out.println(msg);
      
      // get all managed object IDs in topology DB
      cmd2 = new TWGObjectEnumCommand("com.syrerio.twg.engine.TWGManagedObject");
      TWGEventServer.getServiceNode().SendCommand(cmd2); // blocking call

	  if( (cmd2.ReturnCode() == 0L) && 
	  	(cmd2.getObjectIDs() != null) )
	    MObjIds = cmd2.getObjectIDs();
	  else  
	  {
		if(debug)
			msg = "TWGEventGroupManager.initialize(): TWGObjectEnumCommand rc = " + Long.toHexString(cmd2.ReturnCode()) + ", unable to get managed object IDs";
		if(TWGRas.isTraceALERTS)
			TWGRas.debug(128L,msg);
		if(TWGOutput.outputEnabled)
			System.out.println(msg);

		return(false);
	  }  
	  
      if(debug)
      	msg = "TWGEventGroupManager: Number of managed objects = " + MObjIds.Length();    
      
      if(TWGRas.isTraceALERTS)
      	TWGRas.debug(128L,msg);
      
      if(TWGOutput.outputEnabled)
      	System.out.println(msg);

	} 
	catch (ServiceNodeClosedException x)
	{ 
        if (TWGRas.isTraceALERTS) 
          	TWGRas.debug(128L,"TWGEventGroupManager.initialize(): exception!", x); 
		if(TWGOutput.outputEnabled)
			System.out.println("TWGEventGroupManager.initialize(): exception! " + x.getMessage());
		// The stack trace is always printed, whether or not tracing is on.
		x.printStackTrace();
		return(false);
    }
	catch (ServiceNodeException x)
	{ 
        if (TWGRas.isTraceALERTS) 
          	TWGRas.debug(128L,"TWGEventGroupManager.initialize(): exception!", x); 
		if(TWGOutput.outputEnabled)
			System.out.println("TWGEventGroupManager.initialize(): exception! " + x.getMessage());
		x.printStackTrace();
		return(false);
    } 
    catch (InterruptedException x)
	{ 
        if (TWGRas.isTraceALERTS) 
          	TWGRas.debug(128L,"TWGEventGroupManager.initialize(): exception!", x); 
		if(TWGOutput.outputEnabled)
			System.out.println("TWGEventGroupManager.initialize(): exception! " + x.getMessage());
		x.printStackTrace();
		return(false);
    }         

    if(TWGRas.isTraceALERTS)
    	TWGRas.debug(128L,"TWGEventGroupManager: Initialization complete");
    
    if(TWGOutput.outputEnabled)
      System.out.println("TWGEventGroupManager: Initialization complete");

	return(true);
  } // end initialize
 
//************ methods ****************************************** 

  /**
   * Subscribe to a group.
   * @param groupId Group ID
   */
  public static void subscribe(long groupId)
  {
    if(TWGRas.isTraceALERTS)
    	TWGRas.debug(128L,"TWGEventGroupManager.subscribe(), group ID = " + groupId);	  
	  
	// The built-in all-systems group is never subscribed, so its members are never cached.
	if(groupId == allSystemsGroupId) // the 'All Systems and Devices' group is not tracked
	  return;
    
    try
    {
      // The group ID is narrowed to int, so IDs above the int range would wrap. The last argument
      // is passed as it stands.
      TWGFilterSubscribeCommand cmd = new TWGFilterSubscribeCommand((int)groupId, true, false, TWGEventManagerServiceNode.NOTIFY_GROUP_CHANGE);
      // The call is asynchronous, so membership arrives later through updateGroups, not here.
      TWGEventServer.getServiceNode().SendAsynchCommand(cmd); 
    } 
    catch (ServiceNodeClosedException x)
	{ 
        if (TWGRas.isTraceALERTS) 
          	TWGRas.debug(128L,"TWGEventGroupManager.subscribe(): exception!", x); 
    }
    catch (ServiceNodeException x)
	{ 
        if (TWGRas.isTraceALERTS) 
          	TWGRas.debug(128L,"TWGEventGroupManager.subscribe(): exception!", x); 
    } 
    catch (InterruptedException x)
	{ 
        if (TWGRas.isTraceALERTS) 
          	TWGRas.debug(128L,"TWGEventGroupManager.subscribe(): exception!", x); 
    }
  } // end subscribe
  
  /**
   * Unsubscribe from a group.
   * @param groupId Group ID
   */
  public static void unsubscribe(long groupId)
  {
    if(TWGRas.isTraceALERTS)
    	TWGRas.debug(128L,"TWGEventGroupManager.unsubscribe(), group ID = " + groupId);	  
	  
	if(groupId == allSystemsGroupId) // the 'All Systems and Devices' group is not tracked
	  return;
	  
	try
	{
	  TWGFilterUnsubscribeCommand cmd = new TWGFilterUnsubscribeCommand((int)groupId);
      TWGEventServer.getServiceNode().SendAsynchCommand(cmd); 	
 
	  // The cache entry is removed only if sending the unsubscribe does not throw.
	  groupMembers.RemoveObject((int)groupId);
	}
	catch (ServiceNodeClosedException x)
	{ 
        if (TWGRas.isTraceALERTS) 
          TWGRas.debug(128L,"TWGEventGroupManager.unsubscribe(): exception!", x); 
    }
    catch (ServiceNodeException x)
	{ 
        if (TWGRas.isTraceALERTS) 
          TWGRas.debug(128L,"TWGEventGroupManager.unsubscribe(): exception!", x); 
    } 
    catch (InterruptedException x)
	{ 
        if (TWGRas.isTraceALERTS) 
          TWGRas.debug(128L,"TWGEventGroupManager.unsubscribe(): exception!", x); 
    }
  } // end unsubscribe
  
  /**
   * Update cache of group membership.
   * @param cmd TWGFilterNotifyCmd command from TWG.
   */
  public static void updateGroups(TWGFilterNotifyCmd cmd)
  {
    int groupId = cmd.getFilterID();
    
    if(cmd.isDeleteNotification())
    {
	  if(TWGRas.isTraceALERTS)
    	TWGRas.debug(128L,"TWGEventGroupManager.updateGroups(), group ID = " + cmd.getFilterID() + ", group delete notification");		
		
	  // Delete notifications return early, and any added or removed ID lists on the same command
	  // are ignored.
	  groupMembers.RemoveObject(groupId);
	  
	  // delete group action references from extended action plan
	  TWGEventActionPlanManager.deleteExtendedGroup(groupId);
	  
	  return;
    }

    // add new group members
    IntValueSet ids = cmd.getAddedManagedObjectIDs();
    if(ids != null)
    {
	  if(TWGRas.isTraceALERTS)
      	TWGRas.debug(128L,"TWGEventGroupManager.updateGroups(), group ID = " + cmd.getFilterID() + ", number of added managed objects = " + ids.Length());	  
	  
      // The first notice for a group stores the caller's set object itself, and later additions
      // change that object.
      IntValueSet members = (IntValueSet)groupMembers.FindObject(groupId);
      if(members != null)
        members.InsertSet(ids);
      else
        groupMembers.InsertObject(groupId, ids);  
    }
    
    // remove group members
    ids = cmd.getRemovedManagedObjectIDs();
    if(ids != null)
    {
	  if(TWGRas.isTraceALERTS)
      	TWGRas.debug(128L,"TWGEventGroupManager.updateGroups(), group ID = " + cmd.getFilterID() + ", number of removed managed objects = " + ids.Length());	  
    
      IntValueSet members = (IntValueSet)groupMembers.FindObject(groupId);
      // Removals for a group that is not cached are dropped, not kept for later.
      if(members != null)
        members.DifferenceSet(ids);  
    }
    
    // changed group members are only logged
    ids = cmd.getChangedManagedObjectIDs();
    if(ids != null)
    {
	  if(TWGRas.isTraceALERTS)
      	TWGRas.debug(128L,"TWGEventGroupManager.updateGroups(), group ID = " + cmd.getFilterID() + ", number of changed managed objects = " + ids.Length());	
    }
  } // end updateGroups
  
  /**
   * Return is true if a managed object is a member of a group.
   * @param groupId Group ID
   * @param MObjId Managed object ID
   * @return true if a managed object is a member of a group
   */
  public static boolean isMemberOfGroup(long groupId, long MObjId)
  {
    IntValueSet members = (IntValueSet)groupMembers.FindObject((int)groupId);
    // Find returns -1 when the ID is absent. IDs are narrowed to int before the lookup.
    if(members != null && members.Find((int)MObjId) != -1)
      return(true);
    return(false);
  } // end isMemberOfGroup
  
  /**
   * Return an array of member managed object IDs for a group ID.
   * @param groupId Group ID
   * @return long array of member managed object IDs, or null if the group is unknown
   */
  public static long[] getGroupMembers(long groupId)
  {
    IntValueSet members = (IntValueSet)groupMembers.FindObject((int)groupId);
    long[] ids = null;
    if(members != null)
    {
      // An empty cached set gives an empty array, while an unknown group gives null.
      ids = new long[members.Length()];
      for(int i = 0;i < ids.length; i++)
        ids[i] = members.GetValue(i);
    }      
    return(ids);
  } // end getGroupMembers
  
  /**
   * Return an array of group IDs that contain a managed object ID.
   * @param MObjId Managed object ID
   * @return long array of group IDs, or null if none
   */
  public static long[] getGroupMembership(long MObjId)
  {
    LongValueSet goidSet = new LongValueSet();
    
    if(groupMembers != null)
    {
      // This visits every cached group, so the cost grows with the number of groups.
      int[] groups = groupMembers.GetAllKeys();
      if(groups != null)
      {
        for(int i = 0; i < groups.length; i++)
          if(isMemberOfGroup(groups[i], MObjId))
            goidSet.InsertValue(groups[i]);
      }
    }

    // No membership gives null, not an empty array.
    if(goidSet.Length() > 0)
      return(goidSet.GetValues());
    else
      return(null);
  } // end getGroupMembership
    
  public static long getAllSystemsGroupId()
  {
    return(allSystemsGroupId);  
  } // end getAllSystemsGroupId 
  
  public static LongValueSet getInitGroupIds()
  {
    return(groupIds);  
  } // end getInitGroupIds
  
  public static LongValueSet getInitManagedObjectIds()
  {
    return(MObjIds);  
  } // end getInitManagedObjectIds
  
  /**
   * After this the getter returns null, so it must be called only once the initial IDs have been
   * used.
   */
  public static void freeInitGroupIds()
  {
    groupIds = null;  
  } // end freeInitGroupIds 
  
  /**
   * After this getInitManagedObjectIds returns null.
   */
  public static void freeInitManagedObjectIds()
  {
    MObjIds = null;  
  } // end freeInitManagedObjectIds 
} // end TWGEventGroupManager
