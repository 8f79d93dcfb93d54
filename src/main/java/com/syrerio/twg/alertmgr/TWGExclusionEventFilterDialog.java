package com.syrerio.twg.alertmgr;

import java.awt.Frame;

    /**
     * Exclusion variant of the event filter dialog; every entry point sets the filter type before
     * delegating, so the base dialog builds an exclusion filter.
     */
    public final class TWGExclusionEventFilterDialog extends TWGEventFilterDialog 
{
   /**
   * Constructs an instance of this object, using a TWGEventManageProperties
   * object (contains the GUI objects)
   *
   * @param tmp		TWGEventManageProperties
   */
   public TWGExclusionEventFilterDialog(TWGEventManageProperties tmp) {
     super(tmp);
   }

   /**
   * Processes the event filter dialog. Needed to override here
   * since we will need to specify the correct filter type.
   * @param   parentframe      the parent Frame.
   * @param   event      the TWGEvent.
   */
   public void process(Frame parentframe,TWGEvent event) {
     // The type must be set before super.process, which builds the dialog from it.
     setFilterType(EXCLUSION_FILTER);
     super.process(parentframe,event);
   }


   /**
   * Processes the event filter dialog. Needed to override here
   * since we will need to specify the correct filter type.
   * @param   parentframe      the parent Frame.
   */
   public void process(Frame parentframe) {
     setFilterType(EXCLUSION_FILTER);
     super.process(parentframe);
   }

   /**
   * Creates and sets up the event filter dialog. Needed to override here
   * since we will need the correct filter type.
   * @param   infilter      the event filter to be used to initialize the
   *          choices in the dialog.
   * @param   parentframe      the parent Frame.
   */
   public void process(Frame parentframe, TWGEventFilter infilter) {
      setFilterType(EXCLUSION_FILTER);
      super.process(parentframe, infilter);
   }
}
