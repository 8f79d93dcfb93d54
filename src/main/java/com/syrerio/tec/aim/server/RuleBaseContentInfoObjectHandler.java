package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.DistConfigStatusRecord;
import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.TWGContentInfoObjectHandler;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * The ContentInfoObjectHandler for the Rule Base status list.
 */

public final class RuleBaseContentInfoObjectHandler extends TWGContentInfoObjectHandler
  implements RuleBaseStatusListener, RulesEngineConstants
{

  /**
   * Set by initializeContent and passed to every object created later, so objects made before it
   * is set get 0.
   */
  private long beanID = 0L;
  private RuleBaseContentInfoObject primaryCIO = null;

	/**
	 * Holds the ids of managed objects that currently have status objects; the primary object is
	 * given this same set.
	 */
	private LongValueSet oids = null;
	/**
	 * Maps a managed object id to a table of its status objects, keyed by status UID.
	 */
	private LongKeyTable systemCIOs = null;
  /**
   * Guards against adding or removing the status listener more than once.
   */
  private boolean registered = false;
  
  ///////////////////////////////////////////////////////////////////////////
  // Methods in class RuleBaseContentInfoObjectHandler
  ///////////////////////////////////////////////////////////////////////////

	/*==================================================*/
	/* Constructors and Finalizers                      */
	/*==================================================*/

	//--------------------------------------------------
	// Constructor RuleBaseContentInfoObjectHandler
	//--------------------------------------------------

	public RuleBaseContentInfoObjectHandler()
	{
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.entry(268435456L, "RuleBaseContentInfoObjectHandler.ctor");
		
		oids = new LongValueSet();						//empty set; populated on a per-MO basis
		systemCIOs = new LongKeyTable();			//empty set; populated on a per-MO basis
		
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.exit(268435456L, "RuleBaseContentInfoObjectHandler.ctor");
	}
	
	  ///////////////////////////////////////////////////////////////////////////
  // Method initializeContent
  ///////////////////////////////////////////////////////////////////////////

  public void initializeContent(long beanid)
  {

    TWGRas.entryExit(268435456L, "RuleBaseContentInfoObjectHandler." +
      "initializeContent(" + beanid + ")");
    beanID = beanid;
    // Creates the primary object only once; a later call updates beanID but does not rebuild it.
    if (primaryCIO == null) {
      try {
        //oids is empty on create, will be filled by updateStatusRecord
        primaryCIO = new RuleBaseContentInfoObject(beanID, oids);
      } catch (Exception e) {
        TWGRas.error(268435456L, "RuleBaseContentInfoObjectHandler." +
          "initializeContent: caught exception!", e);
      }
    }
  } // end of method initializeContent


  ///////////////////////////////////////////////////////////////////////////
  // Method activateContentInfo
  ///////////////////////////////////////////////////////////////////////////

  public synchronized void activateContentInfo(boolean viewActive)
  {
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, 
        "RuleBaseContentInfoObjectHandler.activateContentInfo(" + viewActive + ")");

    // The handler listens for status changes only while the view is active. A failed registration
    // leaves registered false, so it is retried on the next activation.
    if (viewActive) {
      //we need to add this class as a RuleBaseStatusListener (so when we are
      //notified of a new update or an MO being deleted we can update the CIOs)
      if (!registered) {
        if (TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, 
            "RuleBaseContentInfoObjectHandler.activateContentInfo: " +
            "registering as a StatusListener");
        //register as StatusListener
        try {
          ServerDistConfigManager.addStatusListener(this);
          registered = true;
        } catch (Throwable t) {
          TWGRas.error(268435456L, 
              "RuleBaseContentInfoObjectHandler.activateContentInfo: " +
              "caught registering Throwable!", t);
        }
      }
    } else {
      //remove the listener
      if (registered) {
        if (TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L, 
            "RuleBaseContentInfoObjectHandler.activateContentInfo: " +
            "deregistering as a StatusListener");
        //remove the SL
        try {
          ServerDistConfigManager.removeStatusListener(this);
          registered = false;
        } catch (Throwable t) {
          TWGRas.error(268435456L, 
            "RuleBaseContentInfoObjectHandler.activateContentInfo: " +
            "caught deregistering Throwable!", t);
        }
      }
    }
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, 
        "RuleBaseContentInfoObjectHandler.activateContentInfo");
  } // end of method activateContentInfo


  ///////////////////////////////////////////////////////////////////////////
  // Method updateContentInfo
  ///////////////////////////////////////////////////////////////////////////

  public void updateContentInfo()
  {
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entryExit(268435456L, 
        "RuleBaseContentInfoObjectHandler.updateContentInfo");
  } // end of method updateContentInfo


  ///////////////////////////////////////////////////////////////////////////
  // Method getContentInfo
  ///////////////////////////////////////////////////////////////////////////

  public void getContentInfo(long oid)
  {
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entryExit(268435456L, 
        "RuleBaseContentInfoObjectHandler.getContentInfo(" + oid + ")");
  } // end of method getContentInfo
  
//--------------------------------------------------
// Private method updateStatusList
// update the owning CIO due to 
// key list changes (oid list)
// called whenever an entry is added/changed/deleted
//--------------------------------------------------

private void updateStatusList() {
	// Builds the primary object lazily if it does not exist yet, otherwise hands it the current id
	// set again after a change.
	if (TWGRas.isDebugEnabled(268435456L))
		TWGRas.entry(268435456L, 
			"RuleBaseContentInfoObjectHandler.updateStatusList");

	//update the primary
	if (primaryCIO == null) {
		//create for first time
		try {
			primaryCIO = new RuleBaseContentInfoObject(beanID, oids);
		} catch (Exception e) {
			TWGRas.error(268435456L, "RuleBaseContentInfoObjectHandler." +
					"updateStatusList: caught exception!", e);
		}
	} else {
		primaryCIO.setAssociatedObjectIDs(oids);
	}
	
	if (TWGRas.isDebugEnabled(268435456L))
		TWGRas.exit(268435456L, 
			"RuleBaseContentInfoObjectHandler.updateStatusList");
	
}// end updateStatusList

//--------------------------------------------------
// updateStatusRecord
//--------------------------------------------------

/* (non-Javadoc)
 * @see com.syrerio.tec.aim.server.RuleBaseStatusListener#updateStatusRecord(long, com.syrerio.tec.aim.common.DistConfigStatusRecord)
 */
public synchronized void updateStatusRecord(long oid, DistConfigStatusRecord statusRecord) {
	// Replaces every status object for this id. If the new record is empty, the old objects are
	// still deleted, the id leaves the set, and nothing is recreated.
	if (TWGRas.isDebugEnabled(268435456L))
		TWGRas.entry(268435456L, 
			"RuleBaseContentInfoObjectHandler.updateStatusRecord");

	LongKeyTable cios = (LongKeyTable) systemCIOs.FindObject(oid);
	if (cios != null) {
		//already exists: delete it
		//and recreate it below
		deleteStatusRecord(oid);
	}

	LongKeyTable recs = statusRecord.getStatusRecords();
	if (recs.Count() > 0) {
		// Each per-status object is associated with this single managed object id.
		LongValueSet oids = new LongValueSet(1);
		oids.InsertValue(oid);
		RuleBaseContentInfoObject cio = null;
		cios = new LongKeyTable();
		Enumeration enumeration = recs.GetObjects();
		while (enumeration.hasMoreElements()) {
			RuleBaseStatus status = (RuleBaseStatus) enumeration.nextElement();
			// A status that fails to build is logged and skipped; the others are still added.
			try {
				cio = new RuleBaseContentInfoObject(status.getTaskName(), beanID, oids, status);
				cios.InsertObject(status.getStatusUID(), cio);
			} catch (Exception ex) {
				TWGRas.error(268435456L, 
						"RuleBaseContentInfoObjectHandler.updateStatusRecord: " +
						"caught Exception!", ex);
			}

		}
		systemCIOs.InsertObject(oid, cios);
		// The id is added to the primary set only after its table is stored, so the set never
		// names an id with no table.
		this.oids.InsertValue(oid);
	}

	//update the main list
	updateStatusList();
	
	if (TWGRas.isDebugEnabled(268435456L))
		TWGRas.exit(268435456L, 
			"RuleBaseContentInfoObjectHandler.updateStatusRecord");
}

//--------------------------------------------------
// deleteStatusRecord
//--------------------------------------------------

public synchronized void deleteStatusRecord(long moid) {
	// Removing an unknown id is harmless: nothing is found, and removing it from the set and
	// refreshing the primary object changes nothing.
	if (TWGRas.isDebugEnabled(268435456L))
		TWGRas.entry(268435456L, 
			"RuleBaseContentInfoObjectHandler.deleteStatusRecord");
	
	LongKeyTable cios = null;	
	
	//delete any affected system CIOs, remove from map
	synchronized (systemCIOs) {
		cios = (LongKeyTable) systemCIOs.FindObject(moid);
		if (cios != null) {
			long uids[] = cios.GetAllKeys();
			for (int i=0; uids != null && i < uids.length; i++) {
				RuleBaseContentInfoObject cio = (RuleBaseContentInfoObject) cios.FindObject(uids[i]);
				// Each object is deleted from server memory before its map entry is removed, so
				// nothing stays alive without a reference.
				if (cio != null) {
					
						//remove CIO from server memory
					cio.Delete();
					
					//remove from map
					cios.RemoveObject(uids[i]);
				}
			}
			//remove from map
			systemCIOs.RemoveObject(moid);
		}
	}
	
	//update the primaryCIO
	oids.RemoveValue(moid);
	updateStatusList();
	
	if (TWGRas.isDebugEnabled(268435456L))
		TWGRas.exit(268435456L, 
			"RuleBaseContentInfoObjectHandler.deleteStatusRecord");
	
}


} // end of class RuleBaseContentInfoObjectHandler
