package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.TWGFilterNotifyCmd;
import com.syrerio.twg.engine.TWGFilterSubscribeCommand;
import com.syrerio.twg.engine.TWGFilterUnsubscribeCommand;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Delivers filter (group) membership change events to registered watchers
 * and caches the managed object IDs of each subscribed filter.
 */

public class TWGMonGroupManager implements CommandReceivedListener
{
    private static TWGMonGroupManager grpMgr = null;
    private ServiceNode sn = null;

    /** A table of cached managed object ID sets for each filter */
    private LongKeyTable filterMoSetList = null;
    /** A table of watcher lists (vectors) for each filter */
    private LongKeyTable filterWatcherList = null;

    /** A unique command code to mark notification commands sent to us. */
    public static final int OUR_NOTIFY_CC = 2875053; /* Unique id */

    private static boolean isActive=false;

    /**
     * Create the group manager instance. This constructor
     * initializes a ServiceNode that is used to send 
     * the filter subscribe commands.
     */
    private TWGMonGroupManager()
    {
        if (TWGRas.isDebugEnabled(512L))
        TWGRas.entry(512L, 
                "Entering TWGMonGroupManager.TWGMonGroupManager");
        
        try
        {
            sn = new ServiceNode("TWGMonFilterWatcher");
        }
        catch(BadServiceNodeImplException snix)
        {
            TWGRas.error(512L, 
        	        		"TWGMonGroupManager.TWGMonGroupManager: ServiceNodeError = "+snix);
        }
        catch (ServiceNodeClosedException sncx)
        {
            TWGRas.error(512L, 
        	        		"TWGMonGroupManager.TWGMonGroupManager: ServiceNodeError = "+sncx);
        }
        catch (ServiceNodeException snx)
        {
            TWGRas.error(512L, 
        	        		"TWGMonGroupManager.TWGMonGroupManager: ServiceNodeError = "+snx);
        }
                
        sn.RegisterDefaultCommandListener(this);
        filterWatcherList= new LongKeyTable (); 
        filterMoSetList= new LongKeyTable (); 
        
        if (TWGRas.isDebugEnabled(512L))
        TWGRas.exit(512L, 
                "Exiting TWGMonGroupManager.TWGMonGroupManager");
    }

    /**
     * Returns the group manager instance.
     */
    public static TWGMonGroupManager getTWGMonGroupManager() {
        TWGRas.debug(512L,  
        "TWGMonGroupManager - getTWGMonGroupManager");
        return grpMgr;
    }
    /**
     * Calls the constructor to create an instance of the TWGMonGroupManager and
     * sets the startup bit to be true
     */
    public static void startup()
    {
        grpMgr=new TWGMonGroupManager();
        isActive=true;
    }

    /**
     * Shuts down the TWGMonGroupManager, releasing the associated ServiceNode
     * and resetting the isActive bit to false.
     */
    public synchronized static void shutdown()
    {
        isActive=false;
        try
        {
            grpMgr.sn.Close();
        }
        catch(ServiceNodeClosedException sncx)
        {
            TWGRas.error(512L, 
        	        		"TWGMonGroupManager.TWGMonGroupManager: ServiceNodeError = "+sncx);
        }
        catch (ServiceNodeException snx)
        {
            TWGRas.error(512L, 
        	        		"TWGMonGroupManager.TWGMonGroupManager: ServiceNodeError = "+snx);
        }
        grpMgr.sn=null;
        grpMgr.filterWatcherList.EmptyTable();
        grpMgr.filterWatcherList=null;
        grpMgr.filterMoSetList.EmptyTable();
        grpMgr.filterMoSetList=null;
        grpMgr = null;
    }
    
	/**
	 * Removes the watcher for the given filter, given the filter id as the key to the
	 * table which actually holds this filterId and watcher vector info.
	 */
	
	public static void removeWatcherForFilter(long filterId,TWGMonGroupListener watcher)
	{
		grpMgr.removeWatcherForFilter(filterId,watcher,true);
	}
	/**
	 * Removes a watcher for the given filter, given the filter id as the key to the
	 * table which actually holds this filterId and watcher vector info, this is
	 * the private implementation - which is synchronized
	 */
	private synchronized void removeWatcherForFilter(long filterId,TWGMonGroupListener watcher,boolean junk)
	{
        if (TWGRas.isDebugEnabled(512L))
        TWGRas.entry(512L, 
                "Entering TWGMonGroupManager.removeWatcherForFilter"); 
			
        if(isActive){
			 
			Vector watcherList=(Vector)filterWatcherList.FindObject(filterId);
			if((watcherList!=null) &&  watcherList.removeElement(watcher))
			{				
				if(watcherList.size()==0)
				{
					watcherList=null;
					filterWatcherList.RemoveObject(filterId);
					filterMoSetList.RemoveObject(filterId);
					
					TWGFilterUnsubscribeCommand fusc=
						new TWGFilterUnsubscribeCommand((int)filterId);
					try
					{
						sn.SendCommand(fusc);
					}
					catch(InterruptedException snix)
					{
						TWGRas.error(512L, 
			        					"TWGMonGroupManager.removeWatcherForFilter: ServiceNodeError = "+snix);
					}
					catch (BadServiceNodeImplException snix)
					{
						TWGRas.error(512L, 
        	    								"TWGMonGroupManager.removeWatcherForFilter: ServiceNodeError = "+snix);
					}
					catch (ServiceNodeClosedException sncx)
					{
						TWGRas.error(512L, 
        										"TWGMonGroupManager.removeWatcherForFilter: ServiceNodeError = "+sncx);
					}
					catch (ServiceNodeException snx)
					{
						TWGRas.error(512L, 
        										"TWGMonGroupManager.removeWatcherForFilter: ServiceNodeError = "+snx);
					}
		        
					if(fusc.ReturnCode()!=0)
					{
						TWGRas.error(512L, 
                    								"TWGMonGroupManager.removeWatcherForFilter: TWGFilterUnsubscribeCommand error, rc="+fusc.ReturnCode());
						
					}
					else
					{
						if (TWGRas.isDebugEnabled(512L))
							TWGRas.debug(512L, 
                                		  "TWGMonGroupManager.removeWatcherForFilter: Unsubscribed from filter "+filterId);
					}
				}
			}
		}
        if (TWGRas.isDebugEnabled(512L))
        TWGRas.exit(512L, 
                "Exiting TWGMonGroupManager.removeWatcherForFilter");   
	}
	
	/**
	 * Adds a watcher for the given filter, given the filter id as the key to the
	 * table which actually holds this filterId and watcher vector info.
	 */
	
	public static void addWatcherForFilter(long filterId,TWGMonGroupListener watcher)
	{
		grpMgr.addWatcherForFilter(filterId,watcher,true);
	}
	/**
	 * Adds a watcher for the given filter, given the filter id as the key to the
	 * table which actually holds this filterId and watcher vector info, this is
	 * the private implementation - which is synchronized
	 */
	private synchronized void addWatcherForFilter(long filterId,TWGMonGroupListener watcher,boolean junk)
	{
        if (TWGRas.isDebugEnabled(512L))
        TWGRas.entry(512L, 
              "Entering TWGMonGroupManager.addWatcherForFilter: subscribing to filter Id = "+filterId); 
              
        if(isActive){
			//First puts this watcher in the table with filterID as a key and 
			//Puts the TWGMonGroupListener in the Vector 
			Vector watcherList=(Vector)filterWatcherList.FindObject(filterId);
			if((watcherList)!=null)
			{
				watcherList.addElement(watcher);
			}
			else
			{
				Vector watchList= new Vector();
				watchList.addElement(watcher);
				filterWatcherList.InsertObject(filterId,watchList);
				
				//Create the cache of managed object IDs for this filter
				IntValueSet newSet= new IntValueSet();
				filterMoSetList.InsertObject(filterId, newSet);
				
				//Second - subscribe since this is the first watcher for this filter
				
				if (TWGRas.isDebugEnabled(512L))
				TWGRas.debug(512L, 
          					 "TWGMonGroupManager.addWatcherForFilter     Constructing  TWGFilterSubscribeCommand   request.");
					
				TWGFilterSubscribeCommand fsc=
					new TWGFilterSubscribeCommand((int)filterId,true,true,OUR_NOTIFY_CC);
				
				fsc.SetTimeOut(120*1000);
				
				try
				{
					if (TWGRas.isDebugEnabled(512L))
					TWGRas.debug(512L, 
          					 	  "TWGMonGroupManager.addWatcherForFilter     Sending       TWGFilterSubscribeCommand   request.");

					sn.SendAsynchCommand(fsc);

					if (TWGRas.isDebugEnabled(512L))
					TWGRas.debug(512L, 
          						  "TWGMonGroupManager.addWatcherForFilter     Returning from Send    TWGFilterSubscribeCommand   request.");
				}
				catch(InterruptedException snix)
				{
					TWGRas.error(512L, 
        								"TWGMonGroupManager.addWatcherForFilter: ServiceNodeError = "+snix);
				}
				catch (BadServiceNodeImplException snix)
				{
					TWGRas.error(512L, 
        								"TWGMonGroupManager.addWatcherForFilter: ServiceNodeError = "+snix);
				}
				catch (ServiceNodeClosedException sncx)
				{
					TWGRas.error(512L, 
        								"TWGMonGroupManager.addWatcherForFilter: ServiceNodeError = "+sncx);
				}
				catch (ServiceNodeException snx)
				{
					TWGRas.error(512L, 
        									"TWGMonGroupManager.addWatcherForFilter: ServiceNodeError = "+snx);
				}
		        
				if(fsc.ReturnCode()==0)
				{
					if (TWGRas.isDebugEnabled(512L))
					TWGRas.debug(512L, 
        								"TWGMonGroupManager.addWatcherForFilter: Subscribed to filter "+filterId);
				}
				else
				{
					TWGRas.error(512L, 
        								"TWGMonGroupManager.addWatcherForFilter: Could not subscribe to filter "+filterId);
				}
		
			}
                        
			//Finally send this particular watcher the cached set of MOIDs of the filter
        
			IntValueSet moSet= (IntValueSet) filterMoSetList.FindObject(filterId);
			if((moSet!=null) && (moSet.Length()!=0))
			{
                if (TWGRas.isDebugEnabled(512L))
                TWGRas.debug(512L, 
                	         "TWGMonGroupManager.addWatcherForFilter: Providing cached contents to watcher of filterId = "+filterId); 
				IntValueSet newSet = moSet;
				watcher.groupIDsAdded(filterId,newSet);
			}
		}
		if (TWGRas.isDebugEnabled(512L))
		TWGRas.exit(512L, 
		          	"Exiting TWGMonGroupManager.addWatcherForFilter");
	}

	/**
	 * Message Handler for all the commands sent to this object specifically filterMembershipChange commands
	 */
	
	public synchronized boolean CommandReceived(ServiceNode sn,Command cmd)
	{
                
        if (TWGRas.isDebugEnabled(512L))
        TWGRas.entry(512L, 
        		  "Entering TWGMonGroupManager.CommandReceived: group state changing");
        		  
		if(isActive && cmd.CommandCode()==OUR_NOTIFY_CC)
		{
			// Received the group change notification
			TWGFilterNotifyCmd nc= new TWGFilterNotifyCmd(cmd);
			long filterId=nc.getFilterID();
			Vector watcherList=null;
			IntValueSet moSet=null;
                                        
			watcherList=(Vector)filterWatcherList.FindObject(filterId);
			moSet=(IntValueSet)filterMoSetList.FindObject(filterId);
			
			if(nc.isDeleteNotification())
			{
				// Notify all the listeners who are listening for this filter
                if (TWGRas.isDebugEnabled(512L))
                TWGRas.debug(512L,   
                		 "TWGMonGroupManager.CommandReceived: Filter "+filterId+" deleted"); 
                		 
				if (watcherList != null)
				{
					
					Enumeration e = watcherList.elements();
					while (e.hasMoreElements())
					{
						TWGMonGroupListener tempObj = (TWGMonGroupListener) e.nextElement();
						tempObj.groupDeleted(filterId);
					}
				}
				if(moSet!=null)
				{	
					moSet.reset();
				}
			}
			else
			{
				//This is an add/remove ID notification
				IntValueSet ids=nc.getAddedManagedObjectIDs();
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debug(512L,   
                		 "TWGMonGroupManager.CommandReceived: Filter "+filterId+" Adding IDS."); 

				if(ids!=null)
				{
					//Add it in there
                    if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debug(512L,   
                    		 "TWGMonGroupManager.CommandReceived: Filter "+filterId+" Adding "+ids.Length()+" elements, as follows:\n"+ids); 

					if(moSet!=null)
                    {
						moSet.InsertSet(ids);
                    }

					//need to notify the watcher as well
					if (watcherList != null)
					{
						Enumeration e = watcherList.elements();
						while (e.hasMoreElements())
						{
							TWGMonGroupListener tempObj = (TWGMonGroupListener) e.nextElement();
							tempObj.groupIDsAdded(filterId,ids);
						}
					}
					if (TWGRas.isDebugEnabled(512L))
					TWGRas.debug(512L, 
                	         "TWGMonGroupManager.CommandReceived: MOs added to filter = "+ids); 
				}

				ids=nc.getChangedManagedObjectIDs();
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debug(512L,   
                		 "TWGMonGroupManager.CommandReceived: Filter "+filterId+" Changing IDS."); 

				if(ids!=null)
				{
					if (TWGRas.isDebugEnabled(512L))
					TWGRas.debug(512L, 
							  	  "TWGMonGroupManager.CommandReceived: Filter "+filterId+" Changing "+ids.Length()+" elements, as follows:\n"+ids); 
					
					if (watcherList != null)
					{
						Enumeration e = watcherList.elements();
						while (e.hasMoreElements())
						{
							TWGMonGroupListener tempObj = (TWGMonGroupListener) e.nextElement();
							tempObj.groupIDsChanged(filterId,ids);
						}
					}
					if (TWGRas.isDebugEnabled(512L))
					TWGRas.debug(512L, 
                	         "TWGMonGroupManager.CommandReceived: MOs changed in filter = "+ids); 
				}

				ids=nc.getRemovedManagedObjectIDs();
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debug(512L,   
                		 "TWGMonGroupManager.CommandReceived: Filter "+filterId+" Deleting IDS."); 
				if(ids!=null)
				{
				//Delete it in there
					if(moSet!=null)
						moSet.DifferenceSet(ids);

						//need to notify the watcher as well
					if (watcherList != null)
					{
						Enumeration e = watcherList.elements();
						while (e.hasMoreElements())
						{
							TWGMonGroupListener tempObj = (TWGMonGroupListener) e.nextElement();
							tempObj.groupIDsRemoved(filterId,ids);
						}
					}
					if (TWGRas.isDebugEnabled(512L))
					TWGRas.debug(512L, 
                	         "TWGMonGroupManager.CommandReceived: MOs removed from filter = "+ids); 
					
				}
			}
		}
        if (TWGRas.isDebugEnabled(512L))
        TWGRas.exit(512L, 
      		        "Exiting TWGMonGroupManager.CommandReceived: group state changing"); 
				
		return true; 
	}
}
