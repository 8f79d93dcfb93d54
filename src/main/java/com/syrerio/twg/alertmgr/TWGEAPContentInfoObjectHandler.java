package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGContentInfoObjectHandler;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

public final class TWGEAPContentInfoObjectHandler
  extends TWGContentInfoObjectHandler
  implements TWGEventActionPlanListener
{
  private static String EAP_NAME="EVENT_ACTION_PLANS";

  private static final long EVENT_PLAN_NOTIFY_CMD = 8249;

  private long bean_id;

  /* currently active service node */
  private ServiceNode sn=null;
  private boolean     viewActive=false;
  private Object      sync=new Object();
  private LongSortSet cios=null;    // Gatherings of all EAP CIOs, keyed by plan key.
  private long        primary_cio;  // The EAP Cio which displays ALL alerts in the table.
  private LongValueSet primary_oids=null;
  private TWGEventServerListenerManager planListener=null;

 /**
  * Construct an EAP Content Info Handler.
  */
  public TWGEAPContentInfoObjectHandler() {
    super();
    System.out.println("TWGEAPContentInfoObjectHandler constructor");
  }

  /**
   * The bean id is stored for every CIO created later, so this must run before the view is
   * activated.
   */
  public void initializeContent(long beanid) {
    System.out.println("initializeContent() beanid="+beanid);
    bean_id=beanid;
    try {
      // If creation fails, sn stays null and sendCommand only prints a message, so the state query
      // never succeeds.
      sn=new ServiceNode();
    } catch (ServiceNodeException snex) { }
  }

  public void activateContentInfo(boolean viewActive) {
    System.out.println("activateContentInfo() viewActive="+viewActive);
    // viewActive is written under the same lock the plan callbacks hold when they check it. A
    // callback that starts after deactivation therefore returns without touching the sets.
    synchronized(this) {
      this.viewActive=viewActive;
    }
    if (viewActive) {  // I desire to register for notifications.
      // The sets must exist before the listener is registered, because the callbacks insert into
      // them right away.
      cios=new LongSortSet();
      primary_oids=new LongValueSet();
      // Poll the event server state (up to 180 tries, one second apart)
      // until it reaches state 2.
      int retrys=180, eventServerState=0;
      QueryEventServerStateCmd queryServerStateCmd=new QueryEventServerStateCmd();
      // There are at most 180 queries. The loop waits one second only while the state is below 2,
      // so the total delay is about three minutes. If the state is never reached, no listener is
      // registered and no plan callbacks arrive.
      while ((eventServerState<2) && (retrys>0)) { 
        sendCommand(queryServerStateCmd); 
        eventServerState=queryServerStateCmd.getState();
        if (eventServerState<2) {
          synchronized (sync) {
            // The private sync object serves only as a timer. An interrupt just ends the wait
            // early and the loop continues.
            try { sync.wait(1000); } catch (InterruptedException e) {}
          }
	}
	retrys--;
        System.out.println("activateContentInfo() eventServerState="+eventServerState);
      }
      if (eventServerState>=2) {
        planListener=new TWGEventServerListenerManager();
        planListener.setServiceNode(sn, EVENT_PLAN_NOTIFY_CMD, false);
        planListener.addTWGEventActionPlanListener(this);
      }
    }
    else {  // I no longer desire EAP CIO info.
      // The listener is removed before the sets are cleared. Any later callback then sees
      // viewActive false and returns early.
      if (planListener!=null) {
        planListener.removeTWGEventActionPlanListener(this);
        planListener.unsetServiceNode();
        planListener=null;
      }
      // Delete all TWGEAPContentInfoObjects currently picked up in the table
      // that are considered "merely" in memory, i.e. - non-Distributed.
      try {
        Class cls=Class.forName("com.syrerio.twg.alertmgr.TWGEAPContentInfoObject");
        Enumeration enumeration=TWGObject.AllObjects(cls);
        while (enumeration.hasMoreElements()) {
          TWGEAPContentInfoObject cio=(TWGEAPContentInfoObject)enumeration.nextElement();
	  // Distributed CIOs are left alone; only the in-memory ones made by this handler are removed.
	  if (!cio.isDistributed())
	    cio.Delete();
	}
      } catch (ClassNotFoundException cnfx) { }
      // Cleanup.
      cios=null;
      primary_oids=null;
    }
  }

  public void getContentInfo(long oid) { }

  public void updateContentInfo() { 
    TWGRas.debug(128L, "updateContentInfo() viewActive=" + viewActive);
  }

  /** Add the specified information to the content of the view. */
  public void addPlans(TWGEventActionPlanStore []plans) {
    System.out.println("addPlans() plans="+plans);
    synchronized(this) {
      if (!viewActive) return;  // Not interested anymore.
      for (int i=0;i<plans.length;i++) {
        plans[i].print();
        // Only want to spawn CIOs for non-distributed plans.
        if (!plans[i].isDistributed())
          makeCIOs(plans[i]);
      }
      // The primary CIO is created after the per-plan CIOs, so primary_oids already holds their
      // union. Each call to addPlans creates a new primary and repoints primary_cio to it.
      try {
        TWGEAPContentInfoObject cio=new TWGEAPContentInfoObject(bean_id, primary_oids, EAP_NAME);
        primary_cio=cio.ObjectID();
        System.out.println("addPlans() cio="+cio);
        System.out.println("addPlans() primay_cio="+primary_cio);
      } catch (InvalidObjectIDException ex) { }
    }
  }

  public void addPlan(TWGEventActionPlanStore plan) {
    System.out.println("addPlan() plan="+plan);
    System.out.println("addPlan() viewActive="+viewActive);
    plan.print();
    synchronized(this) {
      if (!viewActive) return;  // Not interested anymore.
      if (!plan.isDistributed()) {
        makeCIOs(plan);
        updatePrimary();
      }
    }
  }

  public void replacePlan(TWGEventActionPlanStore plan) {
      System.out.println(".........replacePlan() plan.getKey()="+plan.getKey());
      synchronized(this) {
        if (!viewActive) return;  // Not interested anymore.
        // Dont want to spawn CIOs for distributed plans.
        if (!plan.isDistributed()) {
          // Locate the TWGEAPContentInfoObjects registered
          // with the found key, if any - remove all, removing the
          // CIO objects themselves (deleting the object) and the INDEX
          // into the CIO, and generate a set of NEW CIOs.
          Object []objs=cios.FindAll(plan.getKey());
          // FindAll runs before RemoveValue because removing the key drops its index, and the
          // returned ids are the only way left to find the old CIOs. The CIOs are deleted only if
          // the key was actually present.
          if (cios.RemoveValue(plan.getKey())) {
            for (int i=0;i<objs.length;i++) {
              TWGObject obj=TWGObject.FindObject(((Long)objs[i]).longValue());
              if ((obj!=null)&&(obj instanceof TWGEAPContentInfoObject)) {
                obj.Delete();
            } 
          }
        }
        // Build a new set of CIOs for the changed plan.
        makeCIOs(plan);
  
        // Recompute ALL non-primary plan oids within the CIOs involved,
        // so destroyed objects do not keep appearing in the primary.
        resetPrimaryOids();
      }
    }
  }

  public void deletePlan(long key) {
    System.out.println(".........deletePlans() key="+key);
    synchronized(this) {
      if (!viewActive) return;  // Not interested anymore.
      // Locate the TWGEAPContentInfoObjects registered
      // with the indicated key, if any - remove all, removing the
      // objects and their index references.
      Object []objs=cios.FindAll(key);
      // An unknown key leaves everything as it was and skips the rebuild.
      if (cios.RemoveValue(key)) {
        for (int i=0;i<objs.length;i++) {
          TWGObject obj=TWGObject.FindObject(((Long)objs[i]).longValue());
          if ((obj!=null)&&(obj instanceof TWGEAPContentInfoObject)) {
            obj.Delete();
          } 
        }
        // Recompute ALL non-primary plan oids within the CIOs involved,
        // so destroyed objects do not keep appearing in the primary.
        resetPrimaryOids();
      }
    }
  }

  /** Add the specified information to the content of the view. */
  public void addObjects(long key, int type, LongValueSet ids) {
    System.out.println(".........addObjects() key="+key);
    System.out.println(".........addObjects() type="+type);
    System.out.println(".........addObjects() ids="+ids);
    synchronized(this) {
      if (!viewActive) return;  // Not interested anymore.
      // Locate the TWGEAPContentInfoObject registered
      // with the found key, and add these objects to it.
      Object []objs=cios.FindAll(key);
      // If the key has no CIOs, objs is empty and neither the CIOs nor the primary is touched.
      for (int i=0;i<objs.length;i++) {
        TWGObject obj=TWGObject.FindObject(((Long)objs[i]).longValue());
        if (obj instanceof TWGEAPContentInfoObject) {
          TWGEAPContentInfoObject cio=(TWGEAPContentInfoObject)obj;
          // We dont want CIOs for distributed plans.
          if (cio.isDistributed()) continue;
	  // If either an extended cio and an extended object,
	  // or a basic cio and a basic object,
          if ( ((cio.isExtended())&&((type==4)||(type==3)))||
	      ((!cio.isExtended())&&((type==2)||(type==1))) ){
            cio.addOids(ids);
            // The primary set is the union of all plan CIOs, so adding ids here is enough.
            // Deletion cannot be done this way, because an id may still belong to another plan's
            // CIO.
            primary_oids.InsertSet(ids);
            // Each plan has exactly one basic and one extended CIO, so the first CIO whose kind
            // matches the type takes the ids.
            break;
          }
        }
      }
      // Update primary if change.
      if ((objs!=null)&&(objs.length>0))
        updatePrimary();
    }
  }

  public void deleteObjects(long key, int type, LongValueSet ids) {
    System.out.println(".........deleteObjects() key="+key);
    System.out.println(".........deleteObjects() type="+type);
    System.out.println(".........deleteObjects() ids="+ids);
    synchronized(this) {
      if (!viewActive) return;  // Not interested anymore.
      // Locate the TWGEAPContentInfoObject registered
      // with the indicated key, and delete these objects from it.
      Object []objs=cios.FindAll(key);
      for (int i=0;i<objs.length;i++) {
        TWGObject obj=TWGObject.FindObject(((Long)objs[i]).longValue());
        if (obj instanceof TWGEAPContentInfoObject) {
          TWGEAPContentInfoObject cio=(TWGEAPContentInfoObject)obj;
          // If either an extended cio and an extended object,
	  // or a basic cio and a basic object,
          if ( (cio.isExtended()&&((type==4)||(type==3)))||
	      ((!cio.isExtended())&&((type==2)||(type==1))) ){
            cio.deleteOids(ids);
            break;
          }
        }
      }
      // Update primary if change.
      if ((objs!=null)&&(objs.length>0))
        resetPrimaryOids();
    }
  }

 /**
  * Makes a CIO for basic, and one for extended objects, of a particular 
  * TWGEventActionPlanStore.
  * @param plan The plan for which CIOs are to be spawned.
  */
  private void makeCIOs(TWGEventActionPlanStore plan) {
    // Basic Info CIO, from object types 1 and 2.
    LongValueSet oids=plan.getIds(1);
    // The set returned for type 1 receives the type 2 ids, giving the union that backs the basic
    // CIO.
    oids.InsertSet(plan.getIds(2));
    try {
      TWGEAPContentInfoObject cio=new TWGEAPContentInfoObject(bean_id, oids, plan, false);
      System.out.println("makeCIOs() cio="+cio);
      // Both the basic and the extended CIO are stored under the same plan key. FindAll later
      // returns both.
      cios.InsertValue(plan.getKey(), new Long(cio.ObjectID()));
      // If the CIO constructor throws, these ids are not added to the primary set either.
      primary_oids.InsertSet(oids);
    } catch (InvalidObjectIDException ex) { }
    // Extended CIO, from object types 3 and 4.
    oids=plan.getIds(3);
    oids.InsertSet(plan.getIds(4));
    try {
      TWGEAPContentInfoObject cio=new TWGEAPContentInfoObject(bean_id, oids, plan, true);
      System.out.println("makeCIOs() cio(2)="+cio);
      cios.InsertValue(plan.getKey(), new Long(cio.ObjectID()));
      primary_oids.InsertSet(oids);
    } catch (InvalidObjectIDException ex) { }
  }

 /**
  * Resets the set of OIDs within the Primary Content Info Object such that
  * it contains ONLY the OIDs listed in any existing Non-Primary CIO.
  * In other words, if you delete an object, or a plan, and it shows up in
  * the Primary EAP CIO, it will not still be there after this method.
  */
  private void resetPrimaryOids() {
    // The set is emptied and then refilled from every non-primary, non-distributed CIO still
    // alive. Objects deleted earlier in the caller therefore no longer contribute.
    primary_oids.reset();
    try {
      Class cls=Class.forName("com.syrerio.twg.alertmgr.TWGEAPContentInfoObject");
      Enumeration enumeration=TWGObject.AllObjects(cls);
      while (enumeration.hasMoreElements()) {
        TWGEAPContentInfoObject cio=(TWGEAPContentInfoObject)enumeration.nextElement();
        // The primary CIO is skipped so its own, possibly stale, ids are not fed back into the
        // rebuilt set.
        if ((!cio.isPrimaryContentInfo())&&(!cio.isDistributed())) {
          primary_oids.InsertSet(cio.getAssociatedObjectIDs());
	}
      }
    } catch (ClassNotFoundException cnfx) { }
    updatePrimary();
  }

 /**
  * Updates the Primary CIO oids to contain those in the current available set.
  */
  private void updatePrimary() {
    // Before addPlans has created a primary CIO, or after it has been deleted, no object is found
    // and this does nothing.
    TWGObject obj=TWGObject.FindObject(primary_cio);
    System.out.println("updatePrimary() obj="+obj);
    if ((obj!=null)&&(obj instanceof TWGEAPContentInfoObject)) {
      ((TWGEAPContentInfoObject)obj).setAssociatedObjectIDs(primary_oids);
      System.out.println("updatePrimary() obj(2)="+obj);
    } 
  }

 /**
  * Sends the given command.  If the service node is alive and well, and if the
  * send command method of the service node succeeds, send returns true, otherwise it returns false.
  * @param cmd The command to be sent to the service node.
  * @return boolean for success or failure.
  */
  private boolean sendCommand(Command cmd) {
    if (sn!=null) {
      try {
        sn.SendCommand(cmd);
      }
      catch (ServiceNodeClosedException e) {
        System.out.println(e.getMessage());
        return false;
      }
      catch (ServiceNodeException e) {
        System.out.println(e.getMessage());
        return false;
      }
      catch (InterruptedException e) {
        System.out.println(e.getMessage());
        return false;
      }
    }
    else
      System.out.println("Command could not be sent; service node null");
    return true;
  }
}
