package com.syrerio.twg.console;

import com.syrerio.uif.core.UFEventListener;

/**
 *   This interface is implemented by listeners that are
 *   notified when group data is updated.
 */
public interface TWGGroupUpdateListener extends UFEventListener
{
  /**
   * This is called through the event's deliver method with the sets of created, deleted and
   * modified groups.
   */
  public void groupDataUpdated(TWGGroupUpdateEvent event);
}
