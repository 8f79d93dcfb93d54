/*
 * Keeps a per-object event subscription record in step with the event filters and action plans
 * reported by the event server listeners. At startup it reads every "EventPublication" record into
 * a tree of publishable type paths. It then polls the event server until its state reaches 2 and
 * registers filter and plan listeners. Filters are kept only when one of their types matches that
 * tree, and non-distributed plans are kept. Once both initial batches have arrived, stored
 * "EventSubscription" records are loaded and each object is resynced: its subscription is rebuilt
 * from the plans naming it and their filters, and is written or deleted asynchronously only when
 * it changed. Publication update notifications extend the type tree and send publish commands for
 * each type or detail key not seen before; all state is static and shared.
 */
package com.syrerio.twg.evtsub;

import com.syrerio.twg.alertmgr.QueryEventServerStateCmd;
import com.syrerio.twg.alertmgr.StringTree;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.alertmgr.TWGEventActionPlanListener;
import com.syrerio.twg.alertmgr.TWGEventActionPlanStore;
import com.syrerio.twg.alertmgr.TWGEventActionStore;
import com.syrerio.twg.alertmgr.TWGEventFilter;
import com.syrerio.twg.alertmgr.TWGEventFilterListener;
import com.syrerio.twg.alertmgr.TWGEventServerListenerManager;
import com.syrerio.twg.alertmgr.TWGEventType;
import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.alertmgr.TWGSimpleEventFilter;
import com.syrerio.twg.engine.TWGDistConfigQueryRecordsCmd;
import com.syrerio.twg.engine.TWGDistConfigRecord;
import com.syrerio.twg.engine.TWGDistConfigSetRecordsCmd;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * The TWGEventSubscriptionManager class manages the set of events which objects are subscribing to.
 * An event subscription is the set of all event descriptors for events that the object is interested
 * in.
 */
public class TWGEventSubscriptionManager
{
   /**
    * Filters keyed by filter key, holding only filters that passed containsSubscribableEvents, so
    * every entry is a TWGSimpleEventFilter whose type list was cut down to subscribable types
    * before insertion.
    */
   public static LongKeyTable filters = new LongKeyTable();
   /**
    * Non-distributed plans keyed by plan key; getSubscription scans every entry to find the plans
    * that name an object.
    */
   public static LongKeyTable plans = new LongKeyTable();
   /**
    * Last subscription recorded per object id; resyncSubscription compares it with a freshly built
    * one to decide whether to write, delete or do nothing.
    */
   private static LongKeyTable subscriptions = new LongKeyTable();
   /**
    * Paths of family followed by qualifiers taken from publication descriptors; filter types are
    * checked against it through containsPrefix.
    */
   private static StringTree subscribableEventTypes = new StringTree();
   /**
    * Concatenated family, qualifier, locale, version and attribute keys already published, so each
    * type or detail key produces a publish at most once while this class is loaded.
    */
   private static StringValueSet publicationList = new StringValueSet();
   /**
    * Set by the initial addFilters batch; together with addPlansComplete it gates
    * initializeSubscriptions, so the stored records are loaded only after both initial batches
    * arrive.
    */
   public static boolean addFiltersComplete = false;
   public static boolean addPlansComplete = false;

   /**
    * Service node used for every command; it is null until initialize runs.
    */
   private static ServiceNode sn = null;
   private static TWGEventServerListenerManager esListenerManager = null;
   /**
    * Shared scratch string reused for each console and trace message.
    */
   private static String rasMsg = null;
   private static final String RAS_HEADER="TWGEventSubscriptionManager: ";

   /**
    * Initializes the subscription manager and starts the event server listeners
    */
    public static boolean initialize(ServiceNode helperSN)
  {
      // The node must be stored first, because initializeSubscribableEventTypes and the state
      // polling both send their commands through it.
      sn = helperSN;

      // first time through, build subscriable event types from event publications so that
      // we know what not to bother subscribing to event servers for.
      initializeSubscribableEventTypes();
      
      // The leaf dump is printed only when console output is enabled.
      if (TWGOutput.outputEnabled)
      {
         System.out.println("Subscribable Event Types are:");
         Enumeration e = subscribableEventTypes.getAllLeafNodes();
         while (e.hasMoreElements()) {System.out.println("   \""+e.nextElement()+"\"");}
      }

      // make sure we can connect to the event server before we even attempt to start listeners
		int eventServerState = 0;
      // The same query command is reused on every attempt. With 180 attempts and a one-second
      // pause after each failed one, the loop gives up after roughly three minutes.
      QueryEventServerStateCmd queryServerStateCmd = new QueryEventServerStateCmd();
      int retrys = 180;

      while (eventServerState<2 && retrys>0)
      {
         sendCommand(queryServerStateCmd);
         eventServerState = queryServerStateCmd.getState();
         
         if (eventServerState<2)
         {
				// A new local object serves only as the monitor for a timed wait; nothing else can
				// notify it, so the wait acts as a one-second pause, and an interrupt just ends
				// the pause early.
				Object sync = new Object();
				synchronized (sync)
				{
					try {sync.wait(1000);} catch (InterruptedException e) {};
				}
         }
         retrys--;
      }
      
      // Only a state of 2 or higher counts as reachable; on failure no listeners are registered,
      // so no filter or plan callbacks will arrive.
      if (eventServerState>=2)
      {
         esListenerManager = new TWGEventServerListenerManager();
         esListenerManager.setServiceNode(sn,327684L,false);
         // These two listeners carry all later work: their initial batch calls set the completion
         // flags and start initializeSubscriptions, and their later calls trigger per-object
         // resyncs.
         esListenerManager.addTWGEventFilterListener( new FilterListener() );
         esListenerManager.addTWGEventActionPlanListener(new ActionPlanListener());
         rasMsg = "Event Subscription Manager initialization complete";
         System.out.println(rasMsg);
         TWGRas.debug(128L,rasMsg);
         return true;
      }
      else
      {
         rasMsg = "Event Subscription Manager initialization failed; Could not connect to Event Server";
         System.out.println(rasMsg);
         TWGRas.debug(128L,rasMsg);
         return false;
      }
  }

   /**
    * Called by both addFilters and addPlans, so whichever initial batch arrives second does the
    * work. The stored records are loaded as the "old" subscriptions and then each object is
    * resynced against what the current plans and filters produce.
    */
   private static void initializeSubscriptions()
   {
      // only build subscriptions once both the filters and the plans have been received

      if (addFiltersComplete && addPlansComplete)
      {

         // Record id "EventSubscription" with 0L as the object argument; the trace line describes
         // this as a query for all object ids.
         TWGDistConfigQueryRecordsCmd queryRecordsCmd = new TWGDistConfigQueryRecordsCmd("EventSubscription",0L);
         if (TWGOutput.outputEnabled) {System.out.println("Querying record id "+"\""+"EventSubscription"+"\""+" for all oids ");}

         long[] oids = null;
         // If sending throws, oids stays null and no object is resynced. A null service node still
         // yields true, so the return code is read anyway.
         if (!sendCommand(queryRecordsCmd))
         {
         }
         else
         {
            if (queryRecordsCmd.ReturnCode()!=0)
            {
               rasMsg = "TWGDistConfigQueryRecordCmd rc = "+Long.toHexString(queryRecordsCmd.ReturnCode());
               System.out.println(rasMsg);
               TWGRas.debug(128L,rasMsg);
               rasMsg = "Unable to get initial event subscriptions of objects";
               System.out.println(rasMsg);
               TWGRas.debug(128L,rasMsg);
               return;
            }
            else
            {
               // only bother getting actual recordids/object ids if we successfully got the initial state
               // of the subscriptions from the DCS
               int recordCount = queryRecordsCmd.getRecordCount();
               // Object ids are collected during the read so that the resync pass runs only after
               // every stored record is in the table.
               oids = new long[recordCount];

               if (TWGOutput.outputEnabled) {System.out.println("Number of Event Subscription Records returned on initial request = "+recordCount);}

               for (int i=0; i<recordCount; i++)
               {
                  TWGDistConfigRecord record = queryRecordsCmd.getRecord(i);
                  // The raw record bytes are decoded through an IntelByteBuffer into the
                  // subscription object.
                  TWGEventSubscription subscription = new TWGEventSubscription(new IntelByteBuffer(record.getRecordData()));
                  long oid = record.getObjectID();
                  oids[i] = oid;
                  // Storing the persisted record as the current value means resync writes only
                  // where the rebuilt subscription differs.
                  subscriptions.InsertObject(oid,subscription);
               }
            }
         }
         // For example, with stored records for objects 5 and 9, if the plans now yield the same
         // subscription for 5 and none for 9, only a delete for 9 is sent.
         if (oids != null)
         {
            for (int i=0; i<oids.length; i++)
            {
               resyncSubscription(oids[i]);
            }
         }
      }
   }

   /**
    * Builds subscribableEventTypes from every publication record; it is run once, during
    * initialize, before the listeners exist, so filters arriving later can be tested against the
    * tree.
    */
   private static void initializeSubscribableEventTypes() 
   {
      // allow a non default timeout for the publication query
      TWGDistConfigQueryRecordsCmd queryRecordsCmd = new TWGDistConfigQueryRecordsCmd("EventPublication",0L);
      if (TWGOutput.outputEnabled) {System.out.println("Querying record id "+"\""+"EventPublication"+"\""+" for all oids ");}

		// Timeout of 300000 ms, which is five minutes, set before the command is sent.
		queryRecordsCmd.SetTimeOut(300000);
      if (!sendCommand(queryRecordsCmd))
      {
      }
      else
      {
         if (queryRecordsCmd.ReturnCode()!=0)
         {
            rasMsg = "TWGDistConfigQueryRecordCmd rc = "+Long.toHexString(queryRecordsCmd.ReturnCode());
            System.out.println(rasMsg);
            TWGRas.debug(128L,rasMsg);
            rasMsg = "Unable to get initial event subscriptions of objects";
            System.out.println(rasMsg);
            TWGRas.debug(128L,rasMsg);
            return;
         }
         else
         {
            // only bother reading the records if we successfully got the initial state
            // of the publications from the DCS
            int recordCount = queryRecordsCmd.getRecordCount();

            if (TWGOutput.outputEnabled) {System.out.println("Number of Event Publication Records returned on initial request = "+recordCount);}

            for (int i=0; i<recordCount; i++)
            {
               TWGDistConfigRecord record = queryRecordsCmd.getRecord(i);
               TWGEventPublication publication = new TWGEventPublication(new IntelByteBuffer(record.getRecordData()));

               // A publication may carry no descriptors, so a null array is skipped; descriptors
               // without qualifiers are ignored inside addToSubscriableEventTypes.
               TWGEventSourceDescriptor[] esds = publication.getEventSourceDescriptors();
               if (esds!=null)
               {
                  for (int j=0; j<esds.length; j++)
                  {
                     addToSubscriableEventTypes(esds[j]);
                  }
               }
            }
         }
      }
   }

   /**
    * Rebuilds one object's subscription from the plans and filters and reconciles it with the
    * stored one, giving four cases: both absent, only new, only old, or both present.
    */
   private static void resyncSubscription(long oid) 
   {
      TWGEventSubscription newSubscription = getSubscription(oid);
      TWGEventSubscription oldSubscription = (TWGEventSubscription)subscriptions.FindObject(oid);

      // An object named by no plan that supplies event types and that holds no stored record needs
      // no command.
      if (newSubscription==null && oldSubscription==null)
      {
         return;
      }

      // A first subscription for the object is stored locally and written as a record update.
      if (newSubscription!=null && oldSubscription==null)
      {
         if (TWGRas.isTraceALERTS) {TWGRas.debug(128L,"Adding new event subscription to OID = "+oid+" subscription = "+newSubscription);}
         subscriptions.InsertObject(oid,newSubscription);
         updateSubscription(oid,newSubscription);

      }
      else if (newSubscription==null && oldSubscription!=null)
      {
         // The object no longer gets any event types, so its local entry and its record are both
         // removed.
         if (TWGRas.isTraceALERTS) {TWGRas.debug(128L,"Deleting old event subscription from OID = "+oid+" subscription = "+oldSubscription);}
         subscriptions.RemoveObject(oid);
         deleteSubscription(oid);
      }
      else if (!newSubscription.equals(oldSubscription))
      {
         // Subscriptions that compare equal send nothing, so repeated resyncs of an unchanged
         // object cost no commands.
         if (TWGRas.isTraceALERTS) {TWGRas.debug(128L,"Updating old event subscription for OID = "+oid+" subscription = "+newSubscription);}
         subscriptions.InsertObject(oid,newSubscription);
         updateSubscription(oid,newSubscription);
      }
   }

   /**
    * Serializes the subscription and sends it as an update of the object's "EventSubscription"
    * record. The send is asynchronous and its result is not checked here; completion is only
    * traced by SetRecordCmdCompleteListener.
    */
   private static void updateSubscription(long oid, TWGEventSubscription subscription) 
   {
      TWGDistConfigSetRecordsCmd setRecordCmd = new TWGDistConfigSetRecordsCmd();
      setRecordCmd.setCommandCompleteListener(new SetRecordCmdCompleteListener());
      IntelByteBuffer buf = subscription.toIntelByteBuffer();
      setRecordCmd.addRecordUpdateRequest("EventSubscription",oid,buf.GetBuffer());
      sendAsynchCommand(setRecordCmd);
   }

   /**
    * Sends an asynchronous delete of the object's "EventSubscription" record, with completion
    * traced the same way as an update.
    */
   private static void deleteSubscription(long oid) 
   {
      TWGDistConfigSetRecordsCmd setRecordCmd = new TWGDistConfigSetRecordsCmd();
      setRecordCmd.setCommandCompleteListener(new SetRecordCmdCompleteListener());
      setRecordCmd.addRecordDeleteRequest("EventSubscription",oid);
      sendAsynchCommand(setRecordCmd);
   }

   /**
    * Collects every object id named by the given plans across id kinds 4, 2, 3 and 1 into one set,
    * so an id shared by several plans appears once. For example, ids {7} and {7, 8} give {7, 8}.
    * It returns null for a null array or when no id is found.
    */
   private static long[] getAllSubscribers(TWGEventActionPlanStore[] planArray) 
   {
      LongValueSet workingSet = new LongValueSet();
      if (planArray!=null)
      {
         for (int i=0; i<planArray.length; i++)
         {
            // These are the same four id kinds that objectAssociatedWithPlan checks, so every
            // object whose subscription a plan can affect is included.
            workingSet.InsertSet(planArray[i].getIds(4));
            workingSet.InsertSet(planArray[i].getIds(2));
            workingSet.InsertSet(planArray[i].getIds(3));
            workingSet.InsertSet(planArray[i].getIds(1));
         }
      }
      
      if (workingSet.Length()>0)
      {
         return workingSet.GetValues();
      }
      else
      {
         return null;
      }
   }

   /**
    * Accepts only simple filters. Any blank type rejects the whole filter. Types absent from the
    * tree have their entry set to null, and the survivors are compacted and given back to the
    * filter via setTypes. For example, types {"A", "Z"} with only "A" subscribable leaves the
    * filter with {"A"} and returns true.
    */
   private static boolean containsSubscribableEvents(TWGEventFilter aFilter) 
   {
      if (!(aFilter instanceof TWGSimpleEventFilter))
      {
         return false;
      }
      
      TWGSimpleEventFilter filter = (TWGSimpleEventFilter)aFilter;

      String[] eventTypes = filter.getTypes();
      int cnt = 0;
      
      for (int i=0; i<eventTypes.length; i++)
      {
         // A type that is empty after trimming is logged and the filter is rejected without any of
         // its types being rewritten.
         if (eventTypes[i].trim().length()<=0)
         {
            TWGRas.debug(128L,"Invalid event type. Filter : "+aFilter.getName());
            return false;
         }

         if (isaSubscribableEventType(eventTypes[i]))
         {
            cnt++;
         }
         else
         {
            eventTypes[i] = null;
         }
      }
      
      // When no type matched, the filter is rejected and setTypes is not called.
      if (cnt>0)
      {
         // keep only the subscribable event types
         String[] newEventTypes = new String[cnt];
         int j=0;
         for (int i=0; i<eventTypes.length; i++)
         {
            if (eventTypes[i]!=null)
            {
              newEventTypes[j] = eventTypes[i];
              j++;
            }
         }
         filter.setTypes(newEventTypes);
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * The check delegates to the tree's containsPrefix; the null test covers the static field
    * before the tree is used.
    */
   private static boolean isaSubscribableEventType(String eventType) 
   {
      if (subscribableEventTypes != null)
      {
         return subscribableEventTypes.containsPrefix(eventType);
      }
      else
      {
         return false;
      }
   }

   /**
    * Because this returns true for every plan, the branches in addPlan and replacePlan that test
    * it always take their subscribable path.
    */
   private static boolean containsSubscribableFilters(TWGEventActionPlanStore plan) 
   {
      // every plan is treated as containing subscribable filters
      return true;
   }

   /**
    * Returns true on the first of id kinds 3, 1, 4 and 2 that contains the object id; the order
    * affects only which set ends the search.
    */
   private static boolean objectAssociatedWithPlan(long oid, TWGEventActionPlanStore plan) 
   {
      LongValueSet goidSet = plan.getIds(3);
      if (goidSet.containsValue(oid))
      {
         return true;
      }

      goidSet = plan.getIds(1);
      if (goidSet.containsValue(oid))
      {
         return true;
      }

      LongValueSet moidSet = plan.getIds(4);
      if (moidSet.containsValue(oid))
      {
         return true;
      }

      moidSet = plan.getIds(2);
      if (moidSet.containsValue(oid))
      {
         return true;
      }

      return false;
   }

   /**
    * Returns the plans with at least one action store using the filter key, or null when none
    * match. A plan is added once per matching store, so it can appear more than once;
    * getAllSubscribers merges the duplicates.
    */
   private static TWGEventActionPlanStore[] getPlansBoundToFilter(long filterKey)
   {
      Vector plansBoundToFilter = new Vector();
      
      TWGEventActionPlanStore[] planArray = null;
      if (plans.Count()>0)
      {
         Object[] objectArray = plans.GetAllObjects();

         for (int i=0; i<objectArray.length; i++)
         {
            TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objectArray[i];
            
            TWGEventActionStore[] eas = plan.getEventActionStore();
            if (eas!=null)
            {
               for (int j=0; j<eas.length; j++)
               {
                  if (eas[j].getFilterKey()==filterKey)
                  {
                     plansBoundToFilter.addElement(plan);
                  }
               }
            }
         }
      }
      
      if (!plansBoundToFilter.isEmpty())
      {
         planArray = new TWGEventActionPlanStore[plansBoundToFilter.size()];
         int i=0;
         for (Enumeration e=plansBoundToFilter.elements(); e.hasMoreElements(); i++)
         {
            planArray[i] = (TWGEventActionPlanStore)e.nextElement();
         }
      }
         
      return planArray;
   }

   /**
    * Builds a subscription from scratch. For every stored plan naming the object, each action
    * store's filter key is looked up in filters, and each event type of a found filter becomes a
    * descriptor. Keys of rejected filters find nothing and add no types.
    */
   private static TWGEventSubscription getSubscription(long oid) 
   {
      TWGEventSubscription subscription = new TWGEventSubscription();

      Object[] planArray = plans.GetAllObjects();

      for (int p=0; p<planArray.length; p++)
      {
         if (objectAssociatedWithPlan(oid,(TWGEventActionPlanStore)planArray[p]))
         {
            TWGEventActionStore[] eas = ((TWGEventActionPlanStore)planArray[p]).getEventActionStore();
            if (eas!=null)
            {
               for (int f=0; f<eas.length;f++)
               {
                  // only care about filter keys if they are subscribable, otherwise, ignore it
                  long filterKey = eas[f].getFilterKey();
                  
                  // find filter in subscribable list
                  TWGSimpleEventFilter filter = (TWGSimpleEventFilter)filters.FindObject(filterKey);
                  // The cast above holds because only simple filters ever enter the filters table.
                  if (filter!=null)
                  {
                     TWGEventType[] ets = filter.getEventTypes();
                     if (ets!=null)
                     {
                        for (int e=0; e<ets.length; e++)
                        {
                           // For example, qualifiers {"ep", "Disk", "Full"} become the descriptor
                           // qualifiers {"Disk", "Full"} under the same family.
                           subscription.addEventDescriptor(new TWGEventDescriptor(ets[e].getFamily(),dropFirstName(ets[e].getQualifiers())));
                        }
                     }
                  }
               }
            }
         }
      }
      
      // An empty subscription is reported as null, which resyncSubscription treats as "no
      // subscription" and which leads to a record delete.
      if (subscription.isEmpty())
      {
         return null;
      }
      else
      {
         if (TWGRas.isTraceALERTS) {TWGRas.debug(128L,"Event subscription generated for object = "+oid+" subscription = "+subscription);}
         return subscription;
      }
   }

   /**
    * In a filter rule, the first name of a type tree refers to the endpoint. Since subscriptions
    * are made of event types, it is important to drop this name, otherwise, the resulting
    * search will not match what the filter specified
    */
   private static String[] dropFirstName(String[] oldArray)
   {
      // A result needs at least two entries; one or zero entries give null rather than an empty
      // array. For example, {"ep"} gives null and {"ep", "Disk"} gives {"Disk"}.
      int numEntries = oldArray.length;
      if (numEntries-1>0)
      {
         String[] newArray = new String[numEntries-1];
         for (int i=0; i<numEntries-1; i++)
         {
            newArray[i] = oldArray[i+1];
         }
         return newArray;
      }
      else
      {
         return null;
      }
   }
   
   /**
    * Returns false only when the node throws one of the three listed exceptions, after printing
    * the message. A null node is only reported and still yields true; callers read the command's
    * results right after this returns.
    */
   private static boolean sendCommand(Command cmd)
   {
		if (sn!=null)
		{
			try
			{
				sn.SendLocalCommand(cmd);
			}
			catch (ServiceNodeClosedException e) {System.out.println(e.getMessage()); return false;}
			catch (ServiceNodeException e) {System.out.println(e.getMessage()); return false;}
			catch (InterruptedException e) {System.out.println(e.getMessage()); return false;}
		}
		else
		{
			System.out.println("Command could not be sent; service node null");
		}
      return true;
   }

   /**
    * Same handling as sendCommand but sends asynchronously, so results come back through the
    * command's completion listener, not here.
    */
   private static boolean sendAsynchCommand(Command cmd)
   {
		if (sn!=null)
		{
			try
			{
				sn.SendAsynchCommand(cmd);
			}
			catch (ServiceNodeClosedException e) {System.out.println(e.getMessage()); return false;}
			catch (ServiceNodeException e) {System.out.println(e.getMessage()); return false;}
			catch (InterruptedException e) {System.out.println(e.getMessage()); return false;}
		}
		else
		{
			System.out.println("Command could not be sent; service node null");
		}
      return true;
   }
   
 // publishing
   public static int handlePublicationRecordUpdated(Command cmd)
	{
      // Input parm 0 holds the object id as a 64-bit value at offset 0 and parm 1 the publication
      // record. A command with fewer than two parms is ignored and 0 is returned.
      if (cmd.NumInputParms() >= 2)
      {
         long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0),0);
         IntelByteBuffer record = new IntelByteBuffer(cmd.InputParm(1));
         TWGEventPublication publication = new TWGEventPublication(record);
         
         TWGEventSourceDescriptor[] esds = publication.getEventSourceDescriptors();
         if (TWGRas.isTraceALERTS) {TWGRas.debug(128L,RAS_HEADER+"Publication update notification received for oid "+oid+" containing "+(esds==null?0:esds.length)+" descriptors");}
         if (TWGOutput.outputEnabled) {System.out.println(RAS_HEADER+"Publication update notification received for oid "+oid+" containing "+(esds==null?0:esds.length)+" descriptors");}

         if (esds!=null)
         {
            // first, add to subscribable event types; do regardless of publish or not
            for (int i=0; i<esds.length; i++)
            {
               // The tree is extended before any publish check, so new filters can match these
               // types even when nothing new is published.
               addToSubscriableEventTypes(esds[i]);
            }
            
            // determine TWGPublishEventType objects required ; only need to report family/qualifiers of esd you care about
            Vector pets = new Vector();
            for (int i=0; i<esds.length; i++)
            {
               // The "$$type$$" attribute separates the type-level publish key from the detail
               // identifiers used later for the same descriptor.
               if (publicationRequired(esds[i],"$$type$$"))
               {
                  try
                  {
                     // A null locale is sent as Locale.US, which matches the locale that
                     // publicationRequired puts into its key.
                     pets.addElement(new TWGPublishEventType(esds[i].getFamily(),esds[i].getQualifiers(),esds[i].getVersion(),esds[i].getLocale()==null?Locale.US:esds[i].getLocale(),esds[i].getPresentationNames()));
                  }
                  catch (TWGPublishException e)
                  {
                     System.out.println(RAS_HEADER+"Publish parms invalid");
                     // The keys already recorded by publicationRequired for earlier descriptors
                     // stay on the list, and no type publish is sent for this notification.
                     return 4100;
                  }
               }
            }

            // create TWGPublish object and send it off for processing
            TWGPublishCommand pub = null;
            // The first publish event type creates the command and the rest are added to it, so
            // all type publishes for one notification go out in a single asynchronous command.
            if (!pets.isEmpty())
            {
               for (Enumeration e=pets.elements(); e.hasMoreElements(); )
               {
                  TWGPublishEventType pet = (TWGPublishEventType)e.nextElement();
                  if (pub==null)
                  {
                     pub = new TWGPublishCommand(pet);
                  }
                  else
                  {
                     pub.addPublish(pet);
                  }
               }
               sendAsynchCommand(pub);
            }

            
            // now do detail publishes
            for (int i=0; i<esds.length; i++)
            {
               // pass recognized metadata keys to the publish engine for event type + detail name
               int detailCount = 0;
               // Each descriptor gets its own detail command holding only the details whose
               // identifier keys are new.
               TWGEventSourceDetail[] details = esds[i].getDetails();
               if (details!=null)
               {
                  // construct TWGPublishDetail object
                  TWGPublishDetail pd = new TWGPublishDetail(esds[i].getFamily(),esds[i].getQualifiers(),esds[i].getVersion(),esds[i].getLocale()==null?Locale.US:esds[i].getLocale());
                  for (int j=0; j<details.length; j++)
                  {
                     if (publicationRequired(esds[i],details[j].getIdentifier()))
                     {
                        // The third constructor argument is passed as null.
                        TWGDetail detail = new TWGDetail(details[j].getIdentifier(),details[j].getPresentationLabel(),null,details[j].getDataType());
                        pd.addDetail(detail);
                        detailCount++;
                     }
                  }
                  // No command is sent when every detail of this descriptor was already published.
                  if (detailCount>0)
                  {
                     // create TWGPublish object and send it off for processing
                     pub = new TWGPublishCommand(pd);
                     sendAsynchCommand(pub);
                  }
               }
            }
         }
      }
      // Zero is returned in every case except the publish parameter failure above.
      return 0;
	}

   public static int handlePublicationRecordDeleted(Command cmd)
	{
      // Only the object id is read and traced; the type tree and the publication list are left
      // unchanged.
      if (cmd.NumInputParms() >= 1)
      {
         long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0),0);
         if (TWGRas.isTraceALERTS) {TWGRas.debug(128L,RAS_HEADER+"Publication delete notification received for oid "+oid);}
      }
      return 0;
	}
   
   /**
    * Because the check also records the key, the call changes state: a second call with the same
    * descriptor and attribute returns false. For example, family "F", qualifiers {"A"}, a null
    * locale and attribute "$$type$$" give the key "FA" + "en_US" + version + "$$type$$".
    */
   private static boolean publicationRequired(TWGEventSourceDescriptor esd,String attrib)
   {
      // publication is required only if the key is not already on the publication list;
      // if not, add it to the list; otherwise return false
      StringBuffer str = new StringBuffer(esd.getFamily());
      String[] quals = esd.getQualifiers();
      if (quals!=null)
      {
         for (int i=0; i<quals.length; i++)
         {
            str.append(quals[i]);
         }
      }
      str.append(esd.getLocale()==null?Locale.US.toString():esd.getLocale().toString());
      str.append(esd.getVersion());
      str.append(attrib);
      if (publicationList.Find(str.toString())==-1)
      {
         publicationList.InsertValue(str.toString());
         return true;
      }
      else
      {
         return false;
      }
   }
   
   /**
    * Adds the path of family followed by qualifiers to the tree; for example, family "Storage"
    * with qualifiers {"Disk"} adds ["Storage", "Disk"]. A descriptor with null qualifiers is not
    * added and false is returned.
    */
   private static boolean addToSubscriableEventTypes(TWGEventSourceDescriptor esd)
   {
      String[] quals = esd.getQualifiers();

      if (quals!=null)
      {
         String[] typeArray = new String[quals.length+1];
         // insert the family so we can add the whole family type string
         typeArray[0] = esd.getFamily();
         for (int i=0; i<quals.length; i++)
         {
            typeArray[i+1] = quals[i];
         }
         return subscribableEventTypes.addToTree(typeArray);
      }
      return false;
   }

   
   /**
    * Receives filter callbacks from the event server listener manager and keeps the filters table
    * in step, resyncing the affected objects.
    */
   private static class FilterListener implements TWGEventFilterListener
   {
      public FilterListener()
      {
      }

      /**
       * Stores the initial batch, then marks filters complete and tries the one-time subscription
       * load. Objects are not resynced here; they are resynced inside initializeSubscriptions once
       * plans have also arrived.
       */
      public void addFilters(TWGEventFilter[] ifilters)
      {
         for (int i=0; i<ifilters.length; i++)
         {
            // only add to table if there are subscribable events
            if (containsSubscribableEvents(ifilters[i]))
            {
               filters.InsertObject(ifilters[i].getKey(),ifilters[i]);
            }
         }
         // ready to actually process subscriptions...
         addFiltersComplete = true;
         initializeSubscriptions();
      }

      /**
       * Storing a filter resyncs no objects here; plans using its key contribute its types at
       * their objects' next resync.
       */
      public void addFilter(TWGEventFilter filter)
      {
         // only add to table if there are subscribable events
         if (containsSubscribableEvents(filter))
         {
            filters.InsertObject(filter.getKey(),filter);
         }
      }
         
      /**
       * Filters that were rejected on arrival are ignored. The subscribers come from the plans,
       * and the filter is removed before resyncing so the rebuilt subscriptions no longer include
       * its types.
       */
      public void deleteFilter(long filterKey)
      {
         // only bother deleting if we previously added it
         if (filters.FindObject(filterKey)!=null)
         {
            TWGEventActionPlanStore[] planArray = getPlansBoundToFilter(filterKey);
            long[] oids = getAllSubscribers(planArray);

            filters.RemoveObject(filterKey);

            if (oids!=null)
            {
               for (int i=0; i<oids.length; i++)
               {
                  resyncSubscription(oids[i]);
               }
            }
         }
      }

      /**
       * Three outcomes: a stored filter that is now rejected is removed, a filter that is now
       * accepted is inserted or overwritten, and a filter that is neither stored nor accepted
       * changes nothing. In the first two cases every object named by a plan bound to the key is
       * resynced.
       */
      public void replaceFilter(TWGEventFilter filter)
      {
         boolean unSubscriptionRequired = false;
         
         // only add to table if there are subscribable events
         long filterKey = filter.getKey();
         if (filters.FindObject(filter.getKey())!=null)
         {
            unSubscriptionRequired = true;
         }

         boolean newSubscriptionRequired = containsSubscribableEvents(filter);
         
         if (unSubscriptionRequired || newSubscriptionRequired)
         {
            TWGEventActionPlanStore[] planArray = getPlansBoundToFilter(filterKey);
            long[] oids = getAllSubscribers(planArray);

            if (unSubscriptionRequired && !newSubscriptionRequired)
            {
               filters.RemoveObject(filterKey);
            }
            else
            {
               filters.InsertObject(filterKey,filter);
            }

            if (oids!=null)
            {
               for (int i=0; i<oids.length; i++)
               {
                  resyncSubscription(oids[i]);
               }
            }
         }
      }
   }

   /**
    * Receives plan callbacks and keeps the plans table and the named objects' subscriptions in
    * step; distributed plans are skipped throughout.
    */
   private static class ActionPlanListener implements TWGEventActionPlanListener
   {
      public ActionPlanListener()
      {
     }
      
      
		/**
		 * Stores the initial non-distributed plans, then marks plans complete and tries the
		 * one-time subscription load that resyncs objects.
		 */
		public void addPlans(TWGEventActionPlanStore[] iplans) 
		{
         // only add non-distributed plans with subscribable filters to the table
         for (int i=0; i<iplans.length; i++)
         {
            if (iplans[i].isDistributed())
            {
               continue;
            }
            if ( containsSubscribableFilters(iplans[i]) )
            {
               plans.InsertObject(iplans[i].getKey(),iplans[i]);
            }
         }
         // now we should be able to synch everything up
         addPlansComplete = true;
         initializeSubscriptions();
		}


		/**
		 * Storing the plan before computing subscribers ensures that getSubscription sees it when
		 * each named object is resynced.
		 */
		public void addPlan(TWGEventActionPlanStore plan) 
		{
         // only add to table if there are subscribable filters  
         if (plan.isDistributed())
         {
            return;
         }
         
         if ( containsSubscribableFilters(plan) )
         {
            plans.InsertObject(plan.getKey(),plan);
            TWGEventActionPlanStore[] planArray = new TWGEventActionPlanStore[1];
            planArray[0] = plan;
            long[] oids = getAllSubscribers(planArray);
            if (oids!=null)
            {
               for (int i=0; i<oids.length; i++)
               {
                  resyncSubscription(oids[i]);
               }
            }
         }
		}

		/**
		 * Subscribers are taken from the stored plan before it is removed, and removal comes
		 * before resync so the rebuilt subscriptions exclude its filters.
		 */
		public void deletePlan(long planKey) 
		{
			// plans being distributed are left alone
         TWGEventActionPlanStore[] planArray = new TWGEventActionPlanStore[1];
         planArray[0] = (TWGEventActionPlanStore)plans.FindObject(planKey);
         if (planArray[0]==null || planArray[0].isDistributed())
         {
            return;
         }
         
			long[] oids = getAllSubscribers(planArray);
         
         plans.RemoveObject(planKey);

         if (oids!=null)
         {
            for (int i=0; i<oids.length; i++)
            {
               resyncSubscription(oids[i]);
            }
         }
		}
      
      
		/**
		 * A stored plan is merged with the new version as below; a plan not yet stored goes
		 * through addPlan; distributed versions are ignored.
		 */
		public void replacePlan(TWGEventActionPlanStore plan) 
		{
         // plans being distributed are left alone
         if (plan.isDistributed())
         {
            return;
         }

         boolean subscribable = containsSubscribableFilters(plan);
         boolean existed = false;
         
         if (plans.FindObject(plan.getKey())!=null)
         {
            existed = true;
         }
         
         if (existed)
         {
            if (subscribable)
            {
               TWGEventActionPlanStore[] planArray = new TWGEventActionPlanStore[2];
               // The old stored plan and the new version together supply the subscriber list, so
               // objects dropped by the new version are still resynced and lose their subscription,
               // and newly bound objects receive theirs.
               planArray[0] = (TWGEventActionPlanStore)plans.FindObject(plan.getKey());
               // The plan is looked up again from the table, and a missing entry ends the call
               // with nothing changed.
               if (planArray[0]==null)
               {
                  return;
               }
               planArray[1] = plan;

               long[] oids = getAllSubscribers(planArray);
               
               // The new version replaces the old one before the resync loop, so subscriptions are
               // rebuilt from the new plan only.
               plans.InsertObject(plan.getKey(),plan);

               if (oids!=null)
               {
                  for (int i=0; i<oids.length; i++)
                  {
                     resyncSubscription(oids[i]);
                  }
               }
            }
            else
            {
               deletePlan(plan.getKey());
            }
         }
         else
         {
            if (subscribable)
            {
               addPlan(plan);
            }
         }
		}
      

		/**
		 * The chosen id kind's set on the stored plan becomes its union with the given ids, and
		 * only the given ids are resynced. For example, {1, 2} plus {2, 3} gives {1, 2, 3}, and
		 * objects 2 and 3 are resynced.
		 */
		public void addObjects(long planKey,int oidType,LongValueSet oidSet)
		{
         // no need to do anything if we can't find the plan or if it is currently being distributed
         TWGEventActionPlanStore plan = (TWGEventActionPlanStore)plans.FindObject(planKey);
         if (plan==null || plan.isDistributed())
         {
            return;
         }
         
         // The set is read from the stored plan, and setIds below changes that same plan object
         // before it is inserted again.
         LongValueSet oldOidSet = plan.getIds(oidType);
         
         LongValueSet newOidSet = LongValueSet.Union(oldOidSet, oidSet);
         
         plan.setIds(oidType,newOidSet);
         
         // put new plan to table
         plans.InsertObject(planKey,plan);

         // resynch each name in set given
         long[] oids = oidSet.GetValues();

         for (int i=0; i<oids.length; i++)
         {
            resyncSubscription(oids[i]);
         }
       }


      /**
       * The chosen id kind's set becomes the difference, and each given id is resynced so removed
       * objects lose this plan's types. For example, {1, 2, 3} minus {2} gives {1, 3}, and object
       * 2 is resynced.
       */
      public void deleteObjects(long planKey,int oidType,LongValueSet oidSet)
		{
          // no need to do anything if we can't find the plan or if it is currently being distributed
         TWGEventActionPlanStore plan = (TWGEventActionPlanStore)plans.FindObject(planKey);
         if (plan==null || plan.isDistributed())
         {
            return;
         }

         LongValueSet oldOidSet = plan.getIds(oidType);
         LongValueSet newOidSet = LongValueSet.Difference( oldOidSet, oidSet);
         plan.setIds(oidType,newOidSet);

         // put new plan to table
         plans.InsertObject(planKey,plan);
         
         // resynch each name in set given
         long[] oids = oidSet.GetValues();
         
         for (int i=0; i<oids.length; i++)
         {
            resyncSubscription(oids[i]);
         }
		}
   }
	
   /**
    * Completion listener for the record update and delete commands. It only traces the hex return
    * code, plus the first output parm when present, and only when alert tracing is on; no retry or
    * local rollback is done.
    */
   public static class SetRecordCmdCompleteListener implements CommandCompleteListener
	  {
		   public void CommandComplete(Command cmd)
		   {
			   if (cmd instanceof TWGDistConfigSetRecordsCmd)
			   {
				   long rc = cmd.ReturnCode();
					
					if (TWGRas.isTraceALERTS) 
					{
						if (cmd.NumOutputParms() > 0)
						{
               TWGRas.debug(128L,"TWGDistConfigSetRecordsCmd.CommandComplete: return code = "+Long.toHexString(rc)+", output = "+IntelByteBuffer.BytesToString(cmd.OutputParm(0)));
						}
						else
						{
               TWGRas.debug(128L,"TWGDistConfigSetRecordsCmd.CommandComplete: return code = "+Long.toHexString(rc));
						}
					}
			   }
		   }
	  }

   /**
    * Completion listener for SetEventSubscriptionCmd that traces the return address and hex return
    * code when alert tracing is on; any other command type is ignored.
    */
   public static class SetEventSubscriptionCmdCompleteListener implements CommandCompleteListener
	  {
		   public void CommandComplete(Command cmd)
		   {
			   if (cmd instanceof SetEventSubscriptionCmd)
			   {
				   long rc = cmd.ReturnCode();
					
					if (TWGRas.isTraceALERTS) {TWGRas.debug(128L,"SetEventSubscriptionCmd.CommandComplete: address = "+cmd.ReturnAddress()+", return code = "+Long.toHexString(rc));}
			   }
		   }
	  }
}
