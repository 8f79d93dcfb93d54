/*
 * Builds the monitor content info objects from the remote API when it is activated, and rebuilds
 * parts of them when the manager created in the constructor reports changes. initializeContent
 * must store the bean id before activation, since every object made is tagged with it. The API
 * itself is created on the first activation. The root's id set is the union of the recording,
 * threshold and plan objects' sets and is recomputed after every change. The activation and modify
 * methods are synchronized, so change reports cannot interleave with a build or teardown.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.TWGContentInfoObjectHandler;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.number.Nums;
import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.log.TWGOutput;

import java.util.Enumeration;
import java.util.Locale;

//
//  This adapter maintains the content info objects of the monitors: a root,
//  one for recordings, one for thresholds and one per plan task. It fills them
//  from the API and updates them when the ContentInfoMgr reports changes.
//

public class ContentInfoAdapter extends TWGContentInfoObjectHandler {

  /**
   * Stays null until initApi succeeds.
   */
  private     RemoteAPI          iApi;
  private     long				 iBeanId;
  private     ContentInfoMgr     iMgr;
  private     ContentInfoObject  iRoot;
  private     ContentInfoObject  iRecs;
  private     ContentInfoObject  iThres;
  /**
   * Plan id, boxed as Long, mapped to that plan's object; a plan that addPlan skipped has no
   * entry.
   */
  private     AnyKeyTable        iPlans = new AnyKeyTable();

  public ContentInfoAdapter() throws ServiceNodeException {

    // The manager keeps this adapter and forwards each change it receives to the matching modify
    // method.
    iMgr = new ContentInfoMgr(this);
    TWGOutput.println("ContentInfoAdapter.cxtor complete");

  }

  public void initializeContent(long beanId) {

    iBeanId = beanId;
    TWGOutput.println("ContentInfoAdapter.initializeContent complete");
    
  }

  public synchronized void activateContentInfo(boolean activate) {
	  
    Ra.entry("Activate value", activate);
    // If the API cannot be created, the method returns without building or deleting anything.
    if (!initApi()) // create the API lazily
      return;
    if (activate)
      makeAll();
    else
      destroyAll();
    Ra.exit(this);
  }
 
  /**
   * Child objects are made before the root, and the root is made last from the ids gathered in
   * aGroup.
   */
  private void makeAll() {

    LongValueSet aRec = iApi.haveRecordingInfo(null);
    LongValueSet aThresh =  iApi.haveThresholdInfo();
    LongValueSet aGroup = new LongValueSet(aRec);
    AnyKeyTable  aPlans = iApi.getPlanTasks();
    Ra.debug("Plan tasks", aPlans);
    aGroup.InsertSet(aThresh);
    Enumeration aKeys = aPlans.keys();
    while(aKeys.hasMoreElements()) {
      long planId = Nums.getLong(aKeys.nextElement());
      LongValueSet oids = (LongValueSet)aPlans.get(planId);
      // This adds the plan's ids to the root even when addPlan stores no entry for the plan;
      // modifyRoot later gathers ids only from the stored plans.
      aGroup.InsertSet(oids);
      addPlan(planId, oids);
    }
    iRecs = ContentInfoObject.MakeRecording(iBeanId, aRec);
    iThres = ContentInfoObject.MakeThreshold(iBeanId, aThresh);
    iRoot = ContentInfoObject.MakeRoot(iBeanId, aGroup);

  }

  /**
   * Children are deleted before the root. Clearing iRoot marks the adapter as inactive, so the
   * modify methods ignore later changes until the next activation rebuilds everything.
   */
  private void destroyAll() {

    iRecs.Delete();
    iRecs = null;
    iThres.Delete();
    iThres = null;
    deletePlans();
    iRoot.Delete();
    iRoot = null;

  }

  private	ContentInfoObject	getCio(long planId) {

    return (ContentInfoObject)iPlans.get(planId);

  }

  /**
   * Stores nothing when no task exists for the id or the task has no ids; otherwise it titles the
   * object with the task's title key and records the task id as its task name.
   */
  private  void  addPlan(long planId, LongValueSet oids) {

    TWGTask aTask = TWGTask.getTask(planId);
    if (aTask == null || oids.Length() == 0)
      return;
    String title = aTask.getTitleKey();
    String taskName = aTask.getID();
    iPlans.put(planId, ContentInfoObject.MakePlanTask(title, iBeanId, oids, taskName));

  }

  /**
   * Also handles an unknown plan id: getCio returns null, so nothing is deleted and the remove
   * finds no entry.
   */
  private void deletePlan(long planId) {

    ContentInfoObject aCio = getCio(planId);
    if (aCio != null)
      aCio.Delete();
    iPlans.remove(planId);

  }

  private void deletePlans() {

    for(Enumeration e = iPlans.keys();e.hasMoreElements();) {
      long planId = Nums.getLong(e.nextElement());
      deletePlan(planId);
    }

  }

  /**
   * A plan change is applied by deleting and rebuilding the plan's object, so a plan whose task is
   * gone or whose id set is now empty ends with no entry.
   */
  public synchronized void modifyPlanTask(long planId) {

    Ra.entry("For plan", planId);
    Ra.debugH("iPlans=", iPlans);
    System.out.println("iRoot= "+iRoot);
    Ra.debug("iRoot="+iRoot);
    if (iRoot == null) // Not activated.
      return;
    // Rebuild the plan's content info.
    deletePlan(planId);
    addPlan(planId, iApi.getPlanTaskInfo(planId));
    Ra.debugH("iPlans=", iPlans);
    modifyRoot();
    Ra.exit();

  }

  public synchronized void modifyRecording(LongValueSet moids) {

    System.out.println("iRoot= "+iRoot);
    Ra.debug("iRoot="+iRoot);
    if (iRoot == null) 
      return;
    // The changed recording ids are passed together with the API's answer for those same ids.
    modify(iRecs, moids, iApi.haveRecordingInfo(moids));
    modifyRoot();

  }

  public synchronized void modifyThresholdSys(LongValueSet systems) {

    System.out.println("iRoot= "+iRoot);
    Ra.debug("iRoot="+iRoot);
    if (iRoot == null) 
      return;
    // Threshold changes reported by system or by group both update the single threshold object.
    modify(iThres, systems, iApi.haveThresholdInfoForSystems(systems));
    modifyRoot();

  }

  public synchronized void modifyThresholdGrp(LongValueSet groups) {

    System.out.println("iRoot= "+iRoot);
    Ra.debug("iRoot="+iRoot);
    if (iRoot == null) 
      return;
    modify(iThres, groups, iApi.haveThresholdInfoForGroups(groups));
    modifyRoot();
 
  }

  //
  //  Removes the changed ids that no longer match from the content info
  //  and adds the matching ones.
  //

  private void modify(ContentInfoObject aCio, LongValueSet changedOids, LongValueSet matchedOids) {


    if (Ra.isReg())
		Ra.entry("Content info in: "+aCio+" "+changedOids + " " +matchedOids);
    // Ids that were changed but not matched are taken out, then the matched ids are added. For
    // example, stored {1,2,3} with changed {2,4} and matched {4} gives {1,3,4}. The result is
    // written back explicitly through setAssociatedObjectIDs.
    LongValueSet cioOids = aCio.getAssociatedObjectIDs();
    LongValueSet removes = LongValueSet.Difference(changedOids, matchedOids);
    cioOids.RemoveArray(removes.GetValues(), 0, removes.Length());
    cioOids.InsertSet(matchedOids);
    aCio.setAssociatedObjectIDs(cioOids);
    Ra.exit("ContentInfo out", aCio);

  }

  /**
   * Rebuilds the root set from scratch, so ids dropped from every child also leave the root.
   */
  private void modifyRoot() {

    LongValueSet aGroup = new LongValueSet();

    insertSet(aGroup, iRecs);
    insertSet(aGroup, iThres);
    Enumeration aKey = iPlans.keys();
    while(aKey.hasMoreElements()) {
      insertSet(aGroup, (ContentInfoObject)iPlans.get(aKey.nextElement()));
    }
    iRoot.setAssociatedObjectIDs(aGroup);

  }

  private void insertSet(LongValueSet aGroup, ContentInfoObject aCio) {

    aGroup.InsertSet(aCio.getAssociatedObjectIDs());

  }

  /**
   * Creates the API only once; on failure iApi stays null, so the next activation tries again.
   */
  private boolean initApi() {

    if (iApi != null)
      return true;
    Ra.entry();
    try {
      iApi = new RemoteAPI(Locale.getDefault(), 60000);
    } catch (com.syrerio.twg.monitor.api.TWGMonException e) {
      Ra.error("Unable to create service node.", e);
      return false;
    }
    Ra.exit();
    return true;
  }


  public String toString() {

    return Strings.forToString(this, super.toString() +
	                                                    " BeanId="+iBeanId+" Root=" + iRoot
                                                      + " Recording=" + iRecs + " Threshold=" + iThres
                                                      + " Plans=" + iPlans);
  }

}
