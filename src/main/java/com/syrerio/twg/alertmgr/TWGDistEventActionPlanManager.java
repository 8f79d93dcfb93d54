package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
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
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TWGDistEventActionPlanManager {

	public static LongKeyTable filters = new LongKeyTable();
	public static LongKeyTable plans = new LongKeyTable();
	public static LongKeyTable actions = new LongKeyTable();
	private static LongKeyTable distEventActionPlans = new LongKeyTable();
    private static LongKeyTable distEventPolicyConfigRecords = new LongKeyTable();
	public static String rasMsg = null;
	private static ServiceNode sn=null;
	
	private static boolean addPlansComplete = false;
	private static boolean addFiltersComplete = false;
	private static boolean addActionsComplete = false;
	
	public static boolean initialize(ServiceNode helperSN){
	
		sn = helperSN;
		TWGActionManager.addTWGActionListener(new ActionListener());
		TWGEventFilterManager.addTWGEventFilterListener(new FilterListener());
		TWGEventActionPlanManager.addTWGEventActionPlanListener(new ActionPlanListener());
		
		rasMsg = "DistEventActionPlan Manager initialization complete";
		System.out.println(rasMsg);
		TWGRas.debug(128L, rasMsg);
	return true;
	}

	
	/** Sync the distributed event action plans (distedap) table with the action,
	 *  filter and plan tables.
	 */
	private static void syncDistEventActionPlans(){
		// All three initial batches (actions, filters, plans) must have arrived before any plan
		// can be rebuilt, since a plan record is built from all three tables; whichever listener
		// delivers its batch last triggers the one full sync.
		if ( addActionsComplete & addFiltersComplete & addPlansComplete ){
			if(TWGOutput.outputEnabled) {
				System.out.println(actions.Count() + " initial Event Actions exist");
				System.out.println(filters.Count() + " initial Event Filters exist");
				System.out.println(plans.Count() + " initial Event Action Plans exist");
			}
		
			// With no distributed plans nothing is queried, so stored records for objects that no
			// longer have plans are not removed here.
			if (plans.Count() > 0){			
				Object[] objectArray = plans.GetAllObjects();
				TWGEventActionPlanStore[] planArray = new TWGEventActionPlanStore[objectArray.length];
				for (int i=0; i < planArray.length; i++){		
					planArray[i] = (TWGEventActionPlanStore) objectArray[i];
				}
				
				// These are the object and group ids named directly by the plans; they key the
				// stored plan records and are resynced below.
				long[] oids = getAssociatedObjectIds(planArray);
				if ( oids != null ){
					LongValueSet moidSet = new LongValueSet();
					for (int i=0; i<oids.length; i++){
						// A group id is expanded to its member ids for the policy query, because
						// policy records are kept per member object; an id with no member list is
						// queried as itself.
						long[] members = TWGEventGroupManager.getGroupMembers(oids[i]);
						if ( members != null ){
							moidSet.InsertArray(members, 0, members.length);
						} else {
							moidSet.InsertValue(oids[i]);
						}
					}
					long[] moids = moidSet.GetValues();
			        // The policy records are loaded before the plan records so that per-object
			        // component timestamps are present when agents ask for their configs.
			        TWGDistConfigQueryRecordsCmd queryPolicyRecordsCmd = new TWGDistConfigQueryRecordsCmd(TWGDistEventPolicyConfigRecordDef.DIST_EVENT_POLICY_RECORD_ID, new LongValueSet(moids, 0, moids.length));
					System.out.println("Querying record id " + TWGDistEventPolicyConfigRecordDef.DIST_EVENT_POLICY_RECORD_ID + " for oids " + moidSet);
					// When sending fails (exception), the policy-record step is skipped silently
					// and the plan query below still runs; a nonzero return code instead aborts
					// the whole sync.
					if ( sendCommand(sn, queryPolicyRecordsCmd) ){
						if ( queryPolicyRecordsCmd.ReturnCode() != 0 ){
							rasMsg = "TWGDistConfigQueryRecordCmd rc = " + Long.toHexString(queryPolicyRecordsCmd.ReturnCode());
							System.out.println(rasMsg);
							TWGRas.debug(128L, rasMsg);
							rasMsg = "Unable to get initial DistEventActionPlans for objects";
							System.out.println(rasMsg);
							TWGRas.debug(128L, rasMsg);
							return;
						}
						
						int recordCount = queryPolicyRecordsCmd.getRecordCount();
						System.out.println("Number of DistEventPolicy records returned = " + recordCount);
						for (int i = 0; i < recordCount; i++) {
							TWGDistConfigRecord record = queryPolicyRecordsCmd.getRecord(i);
							TWGDistEventPolicyConfigRecord distEventPolicyConfigRec = new TWGDistEventPolicyConfigRecord(new IntelByteBuffer(record.getRecordData()));
							long oid = record.getObjectID();
							
							TWGDistEventActionPlanManager.handleDistEventPolicyConfigRecordUpdated(oid, distEventPolicyConfigRec);
						}
					}
					
							
					// Stored plan records are queried by the unexpanded plan ids, matching the
					// keys used when they were written.
					TWGDistConfigQueryRecordsCmd queryDeapRecordsCmd = new TWGDistConfigQueryRecordsCmd("DistEventActionPlan", new LongValueSet(oids, 0, oids.length) );
					System.out.println("Querying record id DistEventActionPlan for oids " + new LongValueSet(oids, 0, oids.length) );
					if ( !sendCommand(sn, queryDeapRecordsCmd) ){
						return;
					}
					if ( queryDeapRecordsCmd.ReturnCode() != 0 ){
						rasMsg = "TWGDistConfigQueryRecordCmd rc = " + Long.toHexString(queryDeapRecordsCmd.ReturnCode());
						System.out.println(rasMsg);
						TWGRas.debug(128L, rasMsg);
						rasMsg = "Unable to get initial DistEventActionPlans for objects";
						System.out.println(rasMsg);
						TWGRas.debug(128L, rasMsg);
						return;
					}

					int recordCount = queryDeapRecordsCmd.getRecordCount();
					System.out.println("Number of DistEventActionPlan Records returned = " + recordCount);
					for (int i = 0; i < recordCount; i++) {
						TWGDistConfigRecord record = queryDeapRecordsCmd.getRecord(i);
						TWGEventActionPlanRecord distEventActionPlanRec = new TWGEventActionPlanRecord(new IntelByteBuffer(record.getRecordData()));
						long oid = record.getObjectID();
						// The table is filled with what the database holds so the resync below
						// compares against it and only writes records that differ.
						distEventActionPlans.InsertObject(oid, distEventActionPlanRec);
					}
				}	
	// 	sync the initial DistEventActionPlans with the ones received from the database
	if (oids != null)	
		for (int i=0; i < oids.length; i++){
			// Runs for every associated id even if a query above failed to send, in which case the
			// old table is empty and every plan is written as new.
			resyncDistEventActionPlan(oids[i]);
		}
	}
}
}
	/** resyncDistEventActionPlan
	 *  Rebuild the distedap for the given oid and add, update or delete
	 *  the stored record as needed.
	 */
	private static void resyncDistEventActionPlan(long oid){
		
		// Null means no distributed plan refers to this oid any more.
		TWGEventActionPlanRecord newDistEventActionPlan = getDistEventActionPlan(oid);
		TWGEventActionPlanRecord oldDistEventActionPlan = (TWGEventActionPlanRecord)distEventActionPlans.FindObject(oid);
		// Four cases: neither exists, add, delete, or replace when the rebuilt record differs; an
		// equal record causes no database write.
		if ( (newDistEventActionPlan == null) && (oldDistEventActionPlan == null) ) {
			if ( TWGRas.isTraceALERTS ){
				TWGRas.debug(128L, "DistEventActionPlan for OID = " + oid + " is null; nothing to do");
			}
			return;
		}
		
		if ( ( newDistEventActionPlan != null ) && ( oldDistEventActionPlan == null ) ){
			if ( TWGRas.isTraceALERTS ){
				TWGRas.debug(128L, "Adding new DistEventActionPlan to OID = " + oid + " DistEventActionPlan = " + newDistEventActionPlan);
			}			
			// The local table is updated before the asynchronous write is sent, so it reflects the
			// intended state whether or not the write later succeeds.
			distEventActionPlans.InsertObject(oid, newDistEventActionPlan);
			updateDistEventActionPlan(oid, newDistEventActionPlan);
		} 
		else if ( ( newDistEventActionPlan == null ) && ( oldDistEventActionPlan != null ) ){
			if ( TWGRas.isTraceALERTS ){
				TWGRas.debug(128L, "Deleting old DistEventActionPlan from OID = " + oid + " DistEventActionPlan = " + oldDistEventActionPlan);
			}
			distEventActionPlans.RemoveObject(oid);
			deleteDistEventActionPlan(oid);
		}
		else if ( !newDistEventActionPlan.equals(oldDistEventActionPlan) ){
			if ( TWGRas.isTraceALERTS ){
				TWGRas.debug(128L, "Updating old DistEventActionPlan for OID = " + oid + " DistEventActionPlan = " + newDistEventActionPlan);
			}
			distEventActionPlans.InsertObject(oid, newDistEventActionPlan);
			updateDistEventActionPlan(oid, newDistEventActionPlan);
		}

	}
	
	/** Asynchronously store the distedap record for the given oid. */
	private static void updateDistEventActionPlan(long oid, TWGEventActionPlanRecord distEventActionPlan){
		TWGDistConfigSetRecordsCmd setRecordCmd = new TWGDistConfigSetRecordsCmd();
		setRecordCmd.setCommandCompleteListener(new TWGDistEventActionPlanManager.SetRecordCmdCompleteListener());
        // Each stored version gets a fresh unique id and this server's name before being
        // serialized.
        distEventActionPlan.setUniqueId(new GlobalUniqueID(3));
        distEventActionPlan.setServerName(TWGEventServer.getServerName());
        IntelByteBuffer buf = distEventActionPlan.toIntelByteBuffer(); 
        setRecordCmd.addRecordUpdateRequest("DistEventActionPlan", oid, buf.GetBuffer() );
        // The outcome is only traced by the completion listener; a failed write is not retried and
        // the local table is not rolled back.
        sendAsynchCommand(sn, setRecordCmd);
	}
	
	/** Asynchronously delete the distedap record for the given oid. */
	private static void deleteDistEventActionPlan(long oid){
		TWGDistConfigSetRecordsCmd setRecordCmd = new TWGDistConfigSetRecordsCmd();
		setRecordCmd.setCommandCompleteListener(new TWGDistEventActionPlanManager.SetRecordCmdCompleteListener());
        setRecordCmd.addRecordDeleteRequest("DistEventActionPlan", oid);
        sendAsynchCommand(sn, setRecordCmd);
	}
	
	/** getAssociatedObjectIds
	 * 	build up an array of all the oids associated with the given array
	 * 	of action plans
	 */
	private static long[] getAssociatedObjectIds(TWGEventActionPlanStore[] planArray) {
		
		LongValueSet workingSet = new LongValueSet();
		if ( planArray != null){
			for (int i=0; i<planArray.length; i++){
				// The union of all four id kinds of every plan; duplicates collapse because a set
				// is used.
				workingSet.InsertSet(planArray[i].getIds(4));
				workingSet.InsertSet(planArray[i].getIds(2));
				workingSet.InsertSet(planArray[i].getIds(3));
				workingSet.InsertSet(planArray[i].getIds(1));
			}
		}
		if ( workingSet.Length() > 0) {
			return workingSet.GetValues();
		} else {
			// Callers test for null instead of an empty array.
			return null;
		}
	}

	/**
	 * True if the oid appears in any of the four id kinds of the plan; the order of checks does
	 * not affect the result.
	 */
	private static boolean objectAssociatedWithPlan(long oid, TWGEventActionPlanStore plan) {
		LongValueSet goidSet = plan.getIds(3);
		if (goidSet.containsValue(oid)){
			return true;
		}
		goidSet = plan.getIds(1);
		if (goidSet.containsValue(oid)){
			return true;
		}
		LongValueSet moidSet = plan.getIds(4);
		if (moidSet.containsValue(oid)){
			return true;
		}
		moidSet = plan.getIds(2);
		if (moidSet.containsValue(oid)){
			return true;
		}
		return false;
	}
	
	private static TWGEventActionPlanStore[] getPlansBoundToFilter(long filterKey){
		
		Vector plansBoundToFilter = new Vector();
		TWGEventActionPlanStore[] planArray = null;
		if (plans.Count()> 0){
		
			// iterate through all the event action plans
			Object[] objectArray = plans.GetAllObjects();
			for (int i=0; i < objectArray.length; i++){		
				TWGEventActionPlanStore plan = (TWGEventActionPlanStore) objectArray[i];
				TWGEventActionStore[] eas = plan.getEventActionStore();
				if (eas != null) {
					for (int j=0; j<eas.length; j++){
						// A plan bound to the filter through several event actions is added once
						// per match, so the result can hold duplicates; getAssociatedObjectIds
						// collapses them.
						if ( eas[j].getFilterKey() == filterKey ){
							plansBoundToFilter.addElement(plan);
						}
					}
				}
			}
		}
		if ( !plansBoundToFilter.isEmpty() ) {
			int i = 0;
			planArray = new TWGEventActionPlanStore[plansBoundToFilter.size()];
			for( Enumeration e = plansBoundToFilter.elements(); e.hasMoreElements(); ){
				planArray[i] = (TWGEventActionPlanStore)e.nextElement();
				i++;
			}
		}
		// Null, not an empty array, when no plan uses the filter; getAssociatedObjectIds accepts
		// null.
		return planArray;
	}
	private static TWGEventActionPlanStore[] getPlansBoundToAction(long actionKey){

		Vector plansBoundToAction = new Vector();
		if (plans.Count()> 0){
		
			// iterate through all the event action plans
			Object[] objectArray = plans.GetAllObjects();
			for (int i=0; i < objectArray.length; i++){		
				TWGEventActionPlanStore plan = (TWGEventActionPlanStore) objectArray[i];
				TWGEventActionStore[] EASs = plan.getEventActionStore();
				if (EASs != null) {
					for (int j=0; j<EASs.length; j++){
						long[] actionKeys = EASs[j].getActionKeys();
						if (actionKeys != null) {
							for (int k=0; k<actionKeys.length; k++){
								if (actionKeys[k] == actionKey) {
									// Unlike the filter lookup, each plan is added only once.
									if ( !plansBoundToAction.contains(plan) ) {
										plansBoundToAction.addElement(plan);
									}
								}
							}
						}
					}
				}
			}
		}
		TWGEventActionPlanStore[] planArray = null;
		if ( !plansBoundToAction.isEmpty() ) {
			int i = 0;
			planArray = new TWGEventActionPlanStore[plansBoundToAction.size()];
			for( Enumeration e = plansBoundToAction.elements(); e.hasMoreElements(); ){
				planArray[i] = (TWGEventActionPlanStore)e.nextElement();
				i++;
			}
		}
		return planArray;
	}

	private static TWGEventActionPlanRecord getDistEventActionPlan(long oid){
		
		// Iterate over the plans table and find all of the plans
		// associated with the given target object
		
		Vector associatedPlans = new Vector();
		// Every distributed plan is scanned for each oid, so a full resync costs the number of ids
		// times the number of plans.
		Object[] planArray = plans.GetAllObjects();
		for (int i=0; i < planArray.length; i++){
			if (objectAssociatedWithPlan(oid, (TWGEventActionPlanStore)planArray[i])){
				associatedPlans.addElement(planArray[i]);
			}
		}
		
		TWGEventActionPlanRecord distEventActionPlan = null;
		
		// build up the distedap if there are any associated plans
		if (! associatedPlans.isEmpty() ) {
			
			// build an array of EAPs
			TWGEventActionPlanStore[] EAPs = new TWGEventActionPlanStore[associatedPlans.size()];
			for (int i=0; i<associatedPlans.size(); i++){
				EAPs[i] = (TWGEventActionPlanStore)associatedPlans.elementAt(i);
			}
       // The record is built from the current filter and action tables, so those must already hold
       // any change before a resync.
       distEventActionPlan = new TWGEventActionPlanRecord(EAPs, filters, actions);
		}
		if ( TWGRas.isTraceALERTS ) {
			TWGRas.debug(128L, "Distributed Event Action Plan generated for object = " + oid + " DistEventActionPlan = " + distEventActionPlan);
		}
		if (TWGOutput.outputEnabled) {
			System.out.println("Distributed Event Action Plan generated for object = " + oid + " DistEventActionPlan = " + distEventActionPlan);
		}
		return distEventActionPlan;
	}
	
	/** getDistEventPolicyConfigs
	 *  Return all policy configurations for distribution to agents
	 */
	public static LongKeyTable getDistEventPolicyConfigs(){
		LongValueSet oidSet = new LongValueSet();
		long[] planOids = distEventActionPlans.GetAllKeys();
		
		if ( planOids != null ){
			// Insert the plan oids into the set
			oidSet.InsertArray( planOids, 0, planOids.length );
		}

		long[] policyOids = distEventPolicyConfigRecords.GetAllKeys();
		if ( policyOids != null ){
			// Insert the policy configuration oids into the set
			oidSet.InsertArray( policyOids, 0, policyOids.length );
		}
		
		LongValueSet moidSet = new LongValueSet();
		long[] oids = oidSet.GetValues();
		if ( oids != null ){
			for (int i=0; i<oids.length; i++){
				long[] members = TWGEventGroupManager.getGroupMembers(oids[i]);
				if ( members != null ){
					moidSet.InsertArray(members, 0, members.length);
				} else {
					moidSet.InsertValue(oids[i]);
				}
			}
		}

		long[] moids = moidSet.GetValues();
		return getDistEventPolicyConfigs(moids != null ? moids : new long[0]);
	}
	
	/** getDistEventPolicyConfigs
	 *  Return the policy configurations for the given MOIDs
	 *  @param oids - An array of MOIDs
	 */
	public static LongKeyTable getDistEventPolicyConfigs(long[] oids){
		LongKeyTable partialTable = new LongKeyTable();
		
		// for each oid in the array of oids we maintain a unique ID to
		// DistEventPolicyConfig map
		for (int i=0; i<oids.length; i++) {
			Hashtable policyCfglist = createDistEventPolicyCfgList(oids[i]);
			if (policyCfglist != null){
				partialTable.InsertObject(oids[i], policyCfglist);
			}
		
		}
		return partialTable;
	}
	
	/** createDistEventPolicyCfgList
	 * Return a list of all distributed event policy configs for a given oid
	 */
	private static Hashtable createDistEventPolicyCfgList(long oid) {

		Hashtable policyCfgList = new Hashtable();
		
		TWGEventActionPlanRecord distEventActionPlan = (TWGEventActionPlanRecord)(distEventActionPlans.FindObject(oid));
		if (distEventActionPlan != null) {
		
			TWGEventActionPlanStore[] plans = distEventActionPlan.getPlans();
			// For each plan record the unique ID and the last updated timestamp 
			if ( plans != null) {
				for (int i=0; i < plans.length; i++){
					TWGDistEventPolicyConfig policyCfg = new TWGDistEventPolicyConfig(plans[i].getUniqueId(), plans[i].getUpdateStamp());
					policyCfgList.put(plans[i].getUniqueId(), policyCfg);
				}
			}
		}
		
		// add the plans of every group the oid belongs to
		long[] goids = TWGEventGroupManager.getGroupMembership(oid);
		if ( goids != null ) {
			System.out.print("Oid " + oid + "is a member of ");
			for (int i=0; i < goids.length; i++){
				System.out.print("Group " + goids[i]);
				distEventActionPlan = (TWGEventActionPlanRecord)(distEventActionPlans.FindObject(goids[i]));
				if (distEventActionPlan != null) {
					TWGEventActionPlanStore[] plans = distEventActionPlan.getPlans();
					if ( plans != null) {
						for (int j=0; j < plans.length; j++){
							TWGDistEventPolicyConfig policyCfg = new TWGDistEventPolicyConfig(plans[j].getUniqueId(), plans[j].getUpdateStamp());
							policyCfgList.put(plans[j].getUniqueId(), policyCfg);
						}
					}
				}
			}
			System.out.println();
		}
		
		// now get the distribution timestamps for the policy components
		
		TWGDistEventPolicyConfigRecord distEventPolicyConfigRecord = (TWGDistEventPolicyConfigRecord)distEventPolicyConfigRecords.FindObject(oid);
		// For each component record the timestamp from the database
		if ( distEventPolicyConfigRecord != null){
			int numCfgs = distEventPolicyConfigRecord.getNumPolicyComponents();
			for (int i=0; i<numCfgs; i++) {
				GlobalUniqueID guid = distEventPolicyConfigRecord.getPolicyComponentID(i);
				// A component in the database that no current plan matches is kept with only its
				// install timestamp, so the agent can see that it has to be removed.
				TWGDistEventPolicyConfig policyCfg = (TWGDistEventPolicyConfig)(policyCfgList.get(guid));
				if (policyCfg != null) {
					policyCfg.setInstTimestamp(distEventPolicyConfigRecord.getTimestamp(i));
				} else {			
					// This must be a pending delete
					policyCfg = new TWGDistEventPolicyConfig(guid);
					policyCfg.setInstTimestamp(distEventPolicyConfigRecord.getTimestamp(i));
					policyCfgList.put(guid, policyCfg);
				}
			}
		}
		return policyCfgList;
	}
	
    public static void handleDistEventPolicyConfigRecordUpdated(long oid, TWGDistEventPolicyConfigRecord record) {

		// Both branches insert, so an existing record for the oid is always replaced.
		TWGDistEventPolicyConfigRecord cfgRecord = (TWGDistEventPolicyConfigRecord)distEventPolicyConfigRecords.FindObject(oid);
		if (cfgRecord != null) {
			distEventPolicyConfigRecords.InsertObject(oid, record);
		} else {
			distEventPolicyConfigRecords.InsertObject(oid, record);
		}
	}
	
	public static void handleDistEventPolicyConfigRecordDeleted(long oid) {
		// Remove the component record only if no distedap exists for this oid.
		TWGDistEventPolicyConfigRecord cfgRecord = (TWGDistEventPolicyConfigRecord)distEventPolicyConfigRecords.FindObject(oid);
		// The policy record is kept while a plan record exists for the oid, because
		// createDistEventPolicyCfgList reads it for component timestamps.
		if (cfgRecord != null) {
			// check if there is a distedap for this oid:
			TWGEventActionPlanRecord DEAP = (TWGEventActionPlanRecord)distEventActionPlans.FindObject(oid);
			// if a DEAP for this oid is not found, then go ahead and delete the PolicyConfigRecord.
			if (DEAP == null) {
				distEventPolicyConfigRecords.RemoveObject(oid);
			}
		}
	}


         
	/**
	 * Returns null, not an empty array, when the input has one entry or none; an empty input array
	 * also gives null.
	 */
	private static String[] dropFirstName(String[] oldArray){
		String[] newArray = null;
		int numEntries = oldArray.length;
		if ( (numEntries-1) > 0 ) {
			newArray = new String[numEntries-1];
			for (int i=0; i<(numEntries-1); i++){
				newArray[i] = oldArray[i+1];
			}
		}
		return newArray;
	}
	
	/**
	 * Send a command synchronously.
	 * @return false if sending failed with an exception
	 */
	private static boolean sendCommand(ServiceNode sn, Command cmd){

		// With a null service node nothing is sent, yet true is returned, so callers go on to read
		// the return code of a command that never ran.
		if ( sn != null ) {		
			try {
				sn.SendCommand(cmd);
			} catch ( ServiceNodeClosedException e ) {
				System.out.println(e.getMessage());
				return false;
			} catch ( ServiceNodeException e ) {
				System.out.println(e.getMessage());
				return false;
			} catch ( InterruptedException e ) {
				System.out.println(e.getMessage());
				return false;
			}
		} else {
			System.out.println("Command could not be sent; service node null");
		}	
	
	return true;
	}
	

	/**
	 * Send a command asynchronously.
	 * @return false if sending failed with an exception
	 */
	private static boolean sendAsynchCommand(ServiceNode sn, Command cmd){

		if ( sn != null ) {		
			try {
				sn.SendAsynchCommand(cmd);
			} catch ( ServiceNodeClosedException e ) {
				System.out.println(e.getMessage());
				return false;
			} catch ( ServiceNodeException e ) {
				System.out.println(e.getMessage());
				return false;
			} catch ( InterruptedException e ) {
				System.out.println(e.getMessage());
				return false;
			}
		} else {
			System.out.println("Command could not be sent; service node null");
		}	
	
	return true;
	}
	
	/** ActionListener class
	 * 
	 *  Listen for action changes
	 */
	private static class ActionListener implements TWGActionListener{
		
		public ActionListener() {}
		public void addActions(TWGAction[] iactions) {
			for ( int i = 0; i < iactions.length; i++ ){
				actions.InsertObject(iactions[i].getKey(), iactions[i]);
			}
			// Later single adds only update the table and do not resync; that happens through plan
			// changes.
			addActionsComplete = true;
			syncDistEventActionPlans();
		}
		public void addAction(TWGAction action) {
			actions.InsertObject(action.getKey(), action);
		}
		public void deleteAction(long actionKey) {
			if ( actions.FindObject(actionKey) != null ) {
				// sync any plans associated with the action
				TWGEventActionPlanStore[] planArray = getPlansBoundToAction(actionKey);
				long[] oids = getAssociatedObjectIds(planArray);
				actions.RemoveObject(actionKey);
				if ( oids != null ) {
					for (int i=0; i<oids.length; i++){
						resyncDistEventActionPlan(oids[i]);
					}
				}
			}
		}
		public void replaceAction(TWGAction action) {
			// sync any plans associated with the action
			TWGEventActionPlanStore[] planArray = getPlansBoundToAction(action.getKey());
			long[] oids = getAssociatedObjectIds(planArray);
			actions.InsertObject(action.getKey(), action);

			if ( oids != null ) {
				for (int i=0; i<oids.length; i++){
					resyncDistEventActionPlan(oids[i]);
				}
			}
		}
	}
	
	/** FilterListener class
	 * 
	 * Listen for filter changes
	 */
	private static class FilterListener implements TWGEventFilterListener{
		
		public FilterListener() {}
		public void addFilters(TWGEventFilter[] ifilters) {
			for ( int i = 0; i < ifilters.length; i++ ){
				filters.InsertObject(ifilters[i].getKey(), ifilters[i]);
			}
			addFiltersComplete = true;
			syncDistEventActionPlans();
		}
		public void addFilter(TWGEventFilter filter) {
			filters.InsertObject(filter.getKey(), filter);
		}
		public void deleteFilter(long filterKey) {
			if ( filters.FindObject(filterKey) != null ) {
				// sync any plans associated with the filter
				TWGEventActionPlanStore[] planArray = getPlansBoundToFilter(filterKey);
				long[] oids = getAssociatedObjectIds(planArray);
				filters.RemoveObject(filterKey);
				if ( oids != null ) {
					for (int i=0; i<oids.length; i++){
						resyncDistEventActionPlan(oids[i]);
					}
				}
			}
		}
		public void replaceFilter(TWGEventFilter filter) {
			// sync any plans associated with the filter
			TWGEventActionPlanStore[] planArray = getPlansBoundToFilter(filter.getKey());
			long[] oids = getAssociatedObjectIds(planArray);
			filters.InsertObject(filter.getKey(), filter);

			if ( oids != null ) {
				for (int i=0; i<oids.length; i++){
					resyncDistEventActionPlan(oids[i]);
				}
			}
		}
	}
	
	private static class ActionPlanListener implements TWGEventActionPlanListener {
		
		public ActionPlanListener() {}
		
		public void addPlans(TWGEventActionPlanStore[] iplans){

			for ( int i = 0; i < iplans.length; i++ ){
				// only insert the plan if it is distributed
				if (iplans[i].isDistributed()) {
					plans.InsertObject(iplans[i].getKey(), iplans[i]);
				}
			}
			// Mark complete so we resolve all objects in one batch
			addPlansComplete = true;
			syncDistEventActionPlans();
		}
		
		public void addPlan(TWGEventActionPlanStore plan) {
			// A newly added plan is stored but no oid is resynced until objects are added to it.
			if (plan.isDistributed()) {
//				 we have a plan which needs to be "distributed"
				plans.InsertObject(plan.getKey(), plan);
			}
		}
		
		public void deletePlan(long planKey){
			// remove the plan from the plan table
			TWGEventActionPlanStore plan = (TWGEventActionPlanStore)plans.FindObject(planKey);
			if ( plan != null ) {
				// sync the objects associated with the plan
				TWGEventActionPlanStore[] planArray = new TWGEventActionPlanStore[1];
				planArray[0] = plan;
				long[] oids = getAssociatedObjectIds(planArray);
				// The oids are taken from the plan before removal, because after removal nothing
				// links them to it any more.
				plans.RemoveObject(planKey);
				if ( oids != null ) {
					//	loop through the oids synching the dist event action plan table
					for (int i=0; i<oids.length; i++){
						resyncDistEventActionPlan(oids[i]);
					}
				}				
			}
		}

		public void replacePlan(TWGEventActionPlanStore newPlan){
			// A replacement for a plan not already tracked is ignored, so a plan that just became
			// distributed is not added this way.
			TWGEventActionPlanStore oldPlan = (TWGEventActionPlanStore)plans.FindObject(newPlan.getKey());
			if ( oldPlan != null ){
	//			 sync the objects associated with the old plan
				TWGEventActionPlanStore[] planArray = new TWGEventActionPlanStore[2];
				planArray[0] = oldPlan;
				planArray[1] = newPlan;
				// The oids of both the old and the new plan are resynced.
				long[] oids = getAssociatedObjectIds(planArray);
				if (newPlan.isDistributed()) {
					plans.InsertObject(newPlan.getKey(), newPlan);
				} else {
					plans.RemoveObject(newPlan.getKey());
				}
				if ( oids != null ) {
					for (int i=0; i<oids.length; i++){
						resyncDistEventActionPlan(oids[i]);
					}
				}
			}
		}
		// Method used to add multiple objects of the same type to an action plan
			public void addObjects(long planKey, int oidType, LongValueSet oidSet) {
				TWGEventActionPlanStore plan = (TWGEventActionPlanStore)plans.FindObject(planKey);
				if ( plan != null ) {
				//	update the plan in the plan table
					LongValueSet oldOidSet = plan.getIds(oidType);
					// The stored plan object is changed in place; the insert that follows keeps
					// the table entry pointing at it.
					LongValueSet newOidSet = LongValueSet.Union(oldOidSet,oidSet);
//					add the oids to the plan
					plan.setIds(oidType, newOidSet);
//					insert the new plan into the plan table
					plans.InsertObject(planKey, plan);
					// resync any plans associated with the objects:
					long[] oids = oidSet.GetValues();
					// Only the added oids are resynced, because other objects' plan records do not
					// change.
					for (int i = 0; i < oids.length; i++){
						resyncDistEventActionPlan(oids[i]);
					}
				}
			}
			// Method used to remove multiple objects from the same type in an action plan
			public void deleteObjects(long planKey, int oidType, LongValueSet oidSet) {
				TWGEventActionPlanStore plan = (TWGEventActionPlanStore)plans.FindObject(planKey);
				if ( plan != null ) {
				//	remove objects from  the plan in the plan table
					LongValueSet oldOidSet = plan.getIds(oidType);
					// The removed oids are resynced afterwards so their records drop this plan, or
					// are deleted if no plan is left.
					LongValueSet newOidSet = LongValueSet.Difference(oldOidSet,oidSet);
//					remove the deleted oids from the plan
					plan.setIds(oidType, newOidSet);
//					insert the new plan into the plan table
					plans.InsertObject(planKey, plan);
					// resync any plans associated with the objects:
					long[] oids = oidSet.GetValues();
					for (int i = 0; i < oids.length; i++){
						resyncDistEventActionPlan(oids[i]);
					}
				}
			}
}

	/** SetRecordCmdCompleteListener class
	 *  Trace the return code of completed set-record commands
	 */
	public static class SetRecordCmdCompleteListener implements CommandCompleteListener{
		public void CommandComplete(Command cmd){
			// Only set-record commands are traced; their return code is hex-formatted like the
			// query errors.
			if ( cmd instanceof TWGDistConfigSetRecordsCmd ){
				long rc = cmd.ReturnCode();
				if ( TWGRas.isTraceALERTS ){
						TWGRas.debug(128L, "TWGDistConfigSetRecordsCmd: Command complete return code = " + Long.toHexString(rc));
				}
			}
		}
	}
}
