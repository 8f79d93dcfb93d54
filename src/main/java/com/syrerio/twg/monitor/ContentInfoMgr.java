/*
 * Receives changes to recordings, thresholds and plan tasks and passes them to the adapter. The
 * service node is created with this manager as its target. Each update method turns the incoming
 * id array into a LongValueSet and calls the matching modify method on the adapter, which ignores
 * the change while it is inactive.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;

//
//  This class receives changes of recordings, thresholds and plan tasks
//  through its service node and passes them on to the ContentInfoAdapter.
//

public class ContentInfoMgr {

  private MessengerServiceNode    iSn;
  private ContentInfoAdapter      iCia;

  public ContentInfoMgr(ContentInfoAdapter anAdapter) throws 
                          ServiceNodeException {

    iSn = new MessengerServiceNode(this);
    iCia = anAdapter;

  }

  public void updateRecording(long [] oids) {

    Ra.entry();
    iCia.modifyRecording(MakeLongValueSet(oids));
    Ra.exit();

  }

  public void updateThresholdSys(long [] systems) {

    Ra.entry();
    iCia.modifyThresholdSys(MakeLongValueSet(systems));
    Ra.exit();

  }

  public void updateThresholdGrp(long [] groups) {

    Ra.entry();
    iCia.modifyThresholdGrp(MakeLongValueSet(groups));
    Ra.exit();

  }


  /**
   * A plan change carries a single plan id rather than an array of ids.
   */
  public void updatePlanTask(long planId) {
    
    Ra.entry();
    iCia.modifyPlanTask(planId);
    Ra.exit();

  }

  /**
   * Uses the whole array, from index 0 to its length; a null array throws a NullPointerException
   * on elements.length.
   */
  public static LongValueSet MakeLongValueSet(long [] elements) {

    return  new LongValueSet(elements, 0, elements.length); 

  }

}
