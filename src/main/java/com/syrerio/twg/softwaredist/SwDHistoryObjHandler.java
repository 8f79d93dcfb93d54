/*
 * Builds and maintains content information for software distribution history. getMoidsWithData
 * reads the history subtask of each enabled software package task. From it, it builds
 * distributedPkgs, a per-moid list of DistributionStatus entries, and the set of moids that have
 * any history; the primary content object covers that set. getContentInfo then creates a pair of
 * success and failure content objects for each task and places each moid in one of the pair by its
 * current status. initializeContent must run before activateContentInfo, which also opens a
 * service node so that CommandReceived can answer status queries; updateContentInfo discards and
 * rebuilds all of this.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGContentInfoObject;
import com.syrerio.twg.engine.TWGContentInfoObjectHandler;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This object manages the distribution history for all packages.
 */
public class SwDHistoryObjHandler extends TWGContentInfoObjectHandler implements CommandReceivedListener {

  /**
   * Top-level content object covering every moid with history; null while inactive or when no moid
   * has history.
   */
  private TWGContentInfoObject primaryObj = null;
  /**
   * Keyed by task object ID; each value is a Vector holding the success object at index 0 and the
   * failed object at index 1.
   */
  private LongKeyTable contentObjs = new LongKeyTable();
  /**
   * Moids found by the last scan; stays null until initializeContent runs.
   */
  private LongValueSet contentMoids;
  /**
   * Open only between activation and deactivation; its default listener is this handler.
   */
  private ServiceNode svcNode = null;
  private long beanID;
  /**
   * Keyed by moid; each value is a Vector of DistributionStatus holding at most one entry per task
   * object ID.
   */
  private LongKeyTable distributedPkgs;
  
  private static final String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
  
  /**
   * Constructor for the object handler.
   */
  public SwDHistoryObjHandler () {
    super();

    if (TWGRas.isTraceSW_DIST) TWGRas.entryExit(262144L, "SwDHistoryObjHandler.SwDHistoryObjHandler. " );
  }
  
  /*
   * This method reads the distribution history subtask of each enabled software package task
   * and collects the moids found there.  The package's distribution status entries are
   * also recorded per moid in distributedPkgs.
   */
  private LongValueSet getMoidsWithData () {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "SwDHistoryObjHandler.getMoidsWithData. " );
    LongValueSet moids = new LongValueSet();
    // Every known task is examined, and the filter below keeps only live, enabled tasks whose IDs
    // carry one of the two software package prefixes.
    long[] tasks = TWGTask.getAllTaskIdentifiers();
    for (int i=0; i<tasks.length; i++) {
      TWGTask t = TWGTask.getTask (tasks[i]);
      if (t != null && !t.isTaskDeleted() && !t.isDisabled() &&
        (t.getID().startsWith ("Tivoli|TWGSwPkg|") || t.getID().startsWith("Tivoli|TWGSwPackageTask|SwCatPkg|"))) {
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getMoidsWithData. Check task:" + t.getID());
        TWGSubtask s = t.getSubtask ("distributeHistorySubtask");
        if (s != null) {
          byte[] data = s.getSubtaskData();
          // The raw subtask bytes are parsed into one status per moid that the task was
          // distributed to.
          DistributionStatus[] ds = DistributionStatus.GetDistStatArray(data);
          Vector v = null;
          for (int j=0; j<ds.length; j++) {
            if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "SwDHistoryObjHandler.getMoidsWithData. Add MOID " + ds[j].getMoid());
            moids.InsertValue (ds[j].getMoid());
            try {
              // Tags the status with its task's object ID, which later keys the content-object
              // pair; if the ID is invalid, the status keeps whatever toid it had.
              ds[j].setToid (t.ObjectID());
            } catch (InvalidObjectIDException ioidx) {}
            Object o = this.distributedPkgs.FindObject (ds [j].getMoid());
            if (o != null) {
              v = (Vector)o;
              boolean found = false;
              // Only the first status per task is kept for a moid; a later one from the same task
              // is ignored. This is why callers start from an empty distributedPkgs.
              for (int k=0; k<v.size(); k++) {
                DistributionStatus d = (DistributionStatus)v.elementAt (k);
                try {
                  if (d.getToid() == t.ObjectID()) {
                    found = true;
                    break;
                  }
                } catch (InvalidObjectIDException ioidx) {}
              }
              if (!found) v.addElement (ds[j]);
            } else {
              v = new Vector();
              v.addElement (ds[j]);
            }
            // The same Vector is put back when it already existed, so the entry is created or
            // refreshed under the moid key.
            this.distributedPkgs.InsertObject (ds [j].getMoid(), v);
          }
          s = null;
        }
      }
      t = null;
    }

    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "SwDHistoryObjHandler.getMoidsWithData. " );
    return (moids);
  }
  
  /**
   * Called to initialize the handler: stores the bean ID and collects the moids
   * that have distribution history.
   * 
   * @param bid
   * The object ID of the ContentInfoBean.
   */
  public void initializeContent (long bid) {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "SwDHistoryObjHandler.initializeContent. BeanID=" + bid );
  
    this.beanID = bid;
    
    // Must be reset before getMoidsWithData, which writes into this table but never creates it.
    this.distributedPkgs = new LongKeyTable();
    
    this.contentMoids = getMoidsWithData ();
    
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "SwDHistoryObjHandler.initializeContent. Num moids with content " + this.contentMoids.Length() );
  }
  
  /**
   * Called to enable/disable content information generation.
   * 
   * @param activate
   * True if we want to enable activity.
   */
  public void activateContentInfo (boolean activate) {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "SwDHistoryObjHandler.activateContentInfo. " + activate );
    
    if (activate) {
      // Requires contentMoids from initializeContent; no primary object is made while no moid has
      // history.
      if (this.primaryObj == null && this.contentMoids.Length() > 0) {
        if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "SwDHistoryObjHandler.activateContentInfo. Creating primary object." );
        try {
          // The primary object is associated with every moid returned by the scan.
          this.primaryObj = new TWGContentInfoObject ("softwarePkgs", RESOURCE_BUNDLE_NAME, this.beanID, this.contentMoids, true);
        
          String [] imgs = { "/com/syrerio/twg/SoftwarePackageEditor/images/swdist_t.gif", "/com/syrerio/twg/SoftwarePackageEditor/images/swdist_m.gif" };
          TWGImageSet imgSet = null;
          try {
            imgSet = TWGImageSet.FindImageSet(imgs, RESOURCE_BUNDLE_NAME);
            String rb = imgSet.getResourceBundle();
            // The bundle is assigned and saved only when the image set has none; a save failure or
            // an invalid ID leaves the primary object without an image set, but it is kept.
            if (rb == null) {
              imgSet.setResourceBundle(RESOURCE_BUNDLE_NAME);
              imgSet.save();
            }
            this.primaryObj.setImageSet (imgSet.PersistID());
          } catch (TWGPersistentObjectSaveException tposx ) { 
          } catch (InvalidObjectIDException ioidx ) { }
        } catch (InvalidObjectIDException ioidx ) {
          if (TWGRas.isTraceSW_DIST) TWGRas.error(262144L, "SwDHistoryObjHandler.hasContentInfo. ", ioidx);
        }
      }
      if (this.svcNode == null) {
        try {
          svcNode = new ServiceNode ("SwDHistServiceNode");
        } catch (BadServiceNodeImplException bsnix) {
        } catch (ServiceNodeClosedException sncx) {
        } catch (ServiceNodeException snx) {
        }
        if (svcNode.Create()) {
          if (TWGRas.isTraceSW_DIST) TWGRas.debug (262144L, "SwDHistoryObjHandler.activateContentInfo. Service node created." );
          // Registering this handler routes commands sent to the node into CommandReceived.
          svcNode.RegisterDefaultCommandListener(this);
        }
      }
    } else {
      if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.activateContentInfo. Deleting primary object." );
      // Closing the node and deleting objects happens under the contentObjs lock, and the per-task
      // pairs are deleted before the primary object.
      synchronized (this.contentObjs) {
        try {
          svcNode.DeregisterDefaultCommandListener();
          svcNode.Close();
          if (TWGRas.isTraceSW_DIST) TWGRas.debug (262144L, "SwDHistoryObjHandler.activateContentInfo. Service node closed." );
          this.svcNode = null;
        } catch (ServiceNodeException snx) { }
        cleanContentInfo();
        if (this.primaryObj != null) {
          this.primaryObj.Delete();
          this.primaryObj = null;
        }
      }
    }
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "SwDHistoryObjHandler.activateContentInfo. " );
  }
  
  /**
   * Called to get the historical distribution information for a particular package.
   * 
   * @param moid
   * The moid of the package.
   */
  public void getContentInfo (long moid) {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "SwDHistoryObjHandler.getContentInfo. ObjID=" + moid );
    // Does nothing unless activation created a primary object.
    if (this.primaryObj != null) {
          
      Vector v = (Vector)this.distributedPkgs.FindObject (moid);
      if (v != null) {
        for (int i=0; i<v.size(); i++) {
          DistributionStatus d = (DistributionStatus)v.elementAt (i);
          // Each status for this moid comes from a different task, so each iteration handles that
          // task's success/failed pair.
          long id = d.getToid();
          Object ciov = this.contentObjs.FindObject (id);
          SwDHistoryContInfoObjSuccess cioS = null;
          SwDHistoryContInfoObjFailed cioF = null;
          if (ciov == null) {
            if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "SwDHistoryObjHandler.getContentInfo. Need to create content info object." );
            // The moid is added to this set after both objects are built, and the set is then
            // assigned only to the object that matches the status.
            LongValueSet oids = new LongValueSet();
            TWGTask t = (TWGTask)TWGTask.FindObject (id);
            if (t != null && !t.isTaskDeleted()) {
              try {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Create object named " + t.getTitleKey() );
                // Both objects of the pair are named by the task's title key.
                cioS = new SwDHistoryContInfoObjSuccess (t.getTitleKey(), null, this.beanID, oids, false);
                cioF = new SwDHistoryContInfoObjFailed (t.getTitleKey(), null, this.beanID, oids, false);
              } catch (InvalidObjectIDException ioidx) {
                if (TWGRas.isTraceSW_DIST) TWGRas.error(262144L, "SwDHistoryObjHandler.getContentInfo. ", ioidx);
              }
              oids.InsertValue (moid);
              // Any of the three completion codes counts as success; every other status goes to
              // the failed object.
              if (d.getStatus() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS || d.getStatus() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING ||
                d.getStatus() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT) {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Add moid to success CIO" );
                cioS.setAssociatedObjectIDs (oids);
              } else {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Add moid to fail CIO" );
                cioF.setAssociatedObjectIDs (oids);
              }
              if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Add content info object." );
              Vector ciVect = new Vector();
              ciVect.addElement (cioS);
              ciVect.addElement (cioF);
              // Pair order, success at 0 and failed at 1, is relied on by cleanContentInfo and
              // CommandReceived.
              this.contentObjs.InsertObject (id, ciVect);
            } else {
              if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Skipping delteted task." );
            }
          } else {
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Content info object found." );
            // For an existing pair, the task's history is re-read so that placement follows the
            // current status rather than the one cached at scan time.
            TWGTask t = (TWGTask)TWGTask.FindObject (id);
            if (t != null && !t.isTaskDeleted()) {
              TWGSubtask s = t.getSubtask ("distributeHistorySubtask");
              if (s != null) {
                byte[] data = s.getSubtaskData();
                DistributionStatus[] ds = DistributionStatus.GetDistStatArray(data);
                for (int j=0; j<ds.length; j++) {
                  // The first entry for this moid replaces element i, and setting j to ds.length
                  // ends the loop. Example: cached status failed, current status success, so d
                  // becomes the success status and the moid moves from the failed set to the
                  // success set below.
                  if (ds[j].getMoid() == moid) {
                    ds[j].setToid (id);
                    v.setElementAt (ds[j], i);
                    this.distributedPkgs.RemoveObject (moid); // remove the stale entry
                    this.distributedPkgs.InsertObject (moid, v); // with current data
                    d = ds[j]; j = ds.length;
                  }
                }
              }
              Vector ciVect = (Vector)ciov;
              cioS = (SwDHistoryContInfoObjSuccess)ciVect.elementAt (0);
              cioF = (SwDHistoryContInfoObjFailed)ciVect.elementAt (1);
              LongValueSet oidsS = cioS.getAssociatedObjectIDs();
              LongValueSet oidsF = cioF.getAssociatedObjectIDs();
              if (d.getStatus() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS || d.getStatus() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING || 
                d.getStatus() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT) {
                // InsertValue and RemoveValue are checked so that a set is pushed back to its
                // object only when the call returns true.
                if (oidsS.InsertValue (moid)) {
                  if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Add to Success MOID set." );
                  cioS.setAssociatedObjectIDs (oidsS);
                }
                if (oidsF.RemoveValue (moid)) {
                  if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Remove from Failed MOID set." );
                  cioF.setAssociatedObjectIDs (oidsF);
                }
              } else {
                // Failure path: the moid leaves the success set and joins the failed set.
                if (oidsS.RemoveValue (moid)) {
                  if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Add to Success MOID set." );
                  cioS.setAssociatedObjectIDs (oidsS);
                }
                if (oidsF.InsertValue (moid)) {
                  if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Remove from Failed MOID set." );
                  cioF.setAssociatedObjectIDs (oidsF);
                }
              }
            } else {
              if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.getContentInfo. Skipping delteted task." );

            }
          }
        }
      }
    }
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "SwDHistoryObjHandler.getContentInfo. " );
  }

  /**
   * Called to cause a complete refresh of content information.
   */
  public void updateContentInfo () {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "SwDHistoryObjHandler.updateContentInfo. " );
    
    // All per-task pairs are deleted first so getContentInfo recreates them from fresh data.
    cleanContentInfo();
    this.contentMoids = null;
    // A new table is needed because getMoidsWithData keeps an existing entry per task, so stale
    // statuses would otherwise survive the rescan.
    this.distributedPkgs = new LongKeyTable();
    this.contentMoids = getMoidsWithData();
    if (this.primaryObj != null) {
      this.primaryObj.setAssociatedObjectIDs (contentMoids);
      
      // Rebuilds the content pairs for every moid now known to have history.
      for (int i=0; i<this.contentMoids.Length(); i++) {
        getContentInfo (this.contentMoids.GetValue(i));
      }
    }
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "SwDHistoryObjHandler.updateContentInfo. MOIDs with content = " + this.contentMoids.Length() );
  }

  /**
   * Deletes both content objects of every task pair, expecting exactly two elements per Vector. It
   * then empties the table so that the next getContentInfo call creates new pairs.
   */
  void cleanContentInfo () {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "SwDHistoryObjHandler.cleanContentInfo. " );
    
    Enumeration e = this.contentObjs.GetObjects();
    while (e.hasMoreElements()) {
      if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "SwDHistoryObjHandler.activateContentInfo. Deleting content info objects." );
      Vector v = (Vector)e.nextElement();
      TWGContentInfoObject cio = (TWGContentInfoObject)v.elementAt (0);
      cio.Delete();
      cio = (TWGContentInfoObject)v.elementAt (1);
      cio.Delete();
    }
    this.contentObjs.EmptyTable();
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "SwDHistoryObjHandler.cleanContentInfo. " );
  }
  
  /**
   * Answers a query naming a moid and a content object. It maps the content object to its task and
   * attaches that task's distribution status for the moid to the command.
   */
  public boolean CommandReceived(ServiceNode sn, Command cmd) {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "SwDHistoryObjHandler.CommandReceived. Command " + cmd);
    SwDHistoryContentCommand cc = new SwDHistoryContentCommand(cmd);
    long moid = cc.getManObjID();
    long coid = cc.getContObjID();
    long toid = 0;
    // Called first so the pairs exist and the moid's statuses are refreshed before the lookup.
    getContentInfo (moid);
    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.CommandReceived. MOID = " + moid + " COID = " + coid);
    Object [] o = this.contentObjs.GetAllObjects();
    long [] k = this.contentObjs.GetAllKeys();
    // Finds the task whose success or failed object has the requested ID.
    for (int i=0; i<o.length; i++) {
      if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.CommandReceived. Searching for toid. at " + i);
      Vector v = (Vector)o[i];
      try {
        if (coid == ((TWGContentInfoObject)v.elementAt(0)).ObjectID() ||
          coid == ((TWGContentInfoObject)v.elementAt(1)).ObjectID()) {
          // Relies on GetAllObjects and GetAllKeys returning their arrays in matching order.
          // Example: if the pair at index 2 holds the success object with ID coid, then toid
          // becomes the task ID at k[2].
          toid = k[i];
          if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.CommandReceived. TOID = " + toid);
          break;
        }
      } catch (InvalidObjectIDException ioidx) {}
    }
    Vector v = (Vector)this.distributedPkgs.FindObject (moid);
    // Return code stays -1 unless a matching status is attached below.
    cmd.SetReturnCode (-1L);
    if (v != null) {
      for (int i=0; i<v.size(); i++) {
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.CommandReceived. Searching for status. at " + i);
        DistributionStatus ds = (DistributionStatus)v.elementAt (i);
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "SwDHistoryObjHandler.CommandReceived. TOID from object = " + ds.getToid());
        // When no pair matched, toid is still 0, so only a status whose toid is 0 could match.
        if (ds.getToid() == toid) {
          cc.setDistStatus (ds);
          cmd.AttachOutputParm (cc.OutputParm());
          cmd.SetReturnCode (0L);
          break;
        }
      }
    }
    cc = null;
    // Returns true whether or not a status was found; the outcome is carried by the return code.
    return true;
  }
}
