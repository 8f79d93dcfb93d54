package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.LongValueSet;

/**
 * This interface can be used by any class that wants to listen to
 * changes in Event Action Plans.
 */
public interface TWGEventActionPlanListener {

    // Contextual types
    /* Regular MO group */
    public final static int REGULAR_GROUP  = 1;
    /* Regular MO */
    public final static int REGULAR_MO  = 2;
    /* Extended MO group */
    public final static int EXTENDED_GROUP  = 3;
    /* Extended MO */
    public final static int EXTENDED_MO  = 4;

    /**
     * Add multiple plans.
     *
     * @param plans The array of TWGEventActionPlanStore objects which are modified.
     */
    public void addPlans(TWGEventActionPlanStore plans[]);

    /**
     * Add a plan.
     *
     * @param plan The TWGEventActionPlanStore object which has been modified.
     */
    public void addPlan(TWGEventActionPlanStore plan);

    /**
     * This method is used for replacing the entire plan.
     *
     * @param plan TWGEventActionPlanStore
     */
    public void replacePlan(TWGEventActionPlanStore plan);

    /**
     * Delete the plan.
     *
     * @param key The plan key.
     */
    public void deletePlan(long key);

    /**
     * Add the objects to the given context.
     *
     * @param planKey Plan key.
     * @param contextualType Contextual type, it can be REGULAR_GROUP, REGULAR_MO,
     *                       EXTENDED_GROUP and EXTENDED_MO.
     * @param objects a set of objects to be added.
     */
    public void addObjects(long planKey, int contextualType, LongValueSet objects);

    /**
     * Delete the objects from the given context.
     *
     * @param planKey Plan key.
     * @param contextualType Contextual type, it can be REGULAR_GROUP, REGULAR_MO,
     *                       EXTENDED_GROUP and EXTENDED_MO.
     * @param objects a set of objects to be deleted.
     */
    public void deleteObjects(long planKey, int contextualType, LongValueSet objects);
}
