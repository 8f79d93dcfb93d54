package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

public class TWGDistEventActionPlanConfigRecordDef extends TWGDistConfigRecordDef {

    private static String[] moClasses = { "com.syrerio.twg.engine.TWGNativeManagedObject" };

    private static final String RAS_HEADER = "TWGDistEventActionPlanConfigRecordDef";

    public static final String DIST_EVENT_ACTION_PLAN_RECORD_ID = "DistEventActionPlan";


    public TWGDistEventActionPlanConfigRecordDef()
            throws TWGPersistentObjectSaveException, DuplicateObjectIDException {

        // The record id also names the persisted file; the boolean flags are passed through to the
        // base definition.
        super(DIST_EVENT_ACTION_PLAN_RECORD_ID, moClasses, true, false, true,
                "DistEventActionPlan.dcf");
    }


    /**
     * Called after an agent receives the Config Record Update.
     *
     * @param  mo       TWGManagedObject for which the update was sent out
     * @param  obj_id   the MO's object id which received the update
     */

    public void distConfigAgentRecordUpdated(TWGManagedObject mo, long obj_id) {

      // Trace and console output are gated separately, so either, both or neither may appear; mo
      // must not be null here.
      if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L,
            "TWGDistEventActionPlanConfigRecordDefRecord update acknowlement: ID=" + getIDString() +
            ", ObjID=" + obj_id + ", MO=" + mo.getName());
      }

      if (TWGOutput.outputEnabled) {
        System.out.println(
            "TWGDistEventActionPlanConfigRecordDefRecord update acknowledement: ID=" + getIDString() +
            ", ObjID=" + obj_id + ", MO=" + mo.getName());
      }
    }


    /**
     * Called after an agent receives the Config Record Delete.
     *
     * @param  mo      TWGManagedObject for which the delete was sent out
     * @param  obj_id  the MO's object id which received the delete
     */

    public void distConfigAgentRecordDeleted(TWGManagedObject mo, long obj_id) {

      // Same gating as the update acknowledgement; a null mo would throw while building the
      // message.
      if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L,
            "TWGDistEventActionPlanConfigRecordDefRecord delete acknowledment: ID=" + getIDString() +
            ", ObjID=" + obj_id + ", MO=" + mo.getName());
      }

      if (TWGOutput.outputEnabled) {
        System.out.println(
          "TWGDistEventActionPlanConfigRecordDefRecord delete acknowledgement: ID=" + getIDString() +
          ", ObjID=" + obj_id + ", MO=" + mo.getName());
      }
    }
}
