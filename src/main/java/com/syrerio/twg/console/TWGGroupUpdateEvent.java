/*
 * Carries the sets of created, deleted and modified groups to group update listeners. The caller
 * builds the event, fills the three sets with initUpdateGroup, and deliver then hands the event to
 * each listener's groupDataUpdated.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

/**
 *   This class is delivered to group update listeners. It
 *   contains the sets of groups that were created, deleted
 *   and modified.
 */
public class TWGGroupUpdateEvent extends UFEvent
{
  public static final int GROUP_DATA_UPDATED = 1;
  private LongValueSet ivCreated = null;
  private LongValueSet ivDeleted = null;
  private LongValueSet ivModified = null;

  public TWGGroupUpdateEvent(Object source)
  {
    super(source);
  }

  /**
   * Until this runs, all three getters return null; any argument may itself be null and is stored
   * as given.
   */
  public void initUpdateGroup(LongValueSet add, LongValueSet del, LongValueSet mod) {
    setInfo(1L, "Group Data updated", null);
    this.ivCreated = add;
    this.ivDeleted = del;
    this.ivModified = mod;
  }

  /**
   * A listener that is not a TWGGroupUpdateListener causes a ClassCastException here.
   */
  public void deliver(UFEventListener listener) {
    ((TWGGroupUpdateListener)listener).groupDataUpdated(this);
  }

  public LongValueSet getGroupsCreated()
  {
    return this.ivCreated;
  } 
  public LongValueSet getGroupsDeleted()
  {
    return this.ivDeleted;
  }
  public LongValueSet getGroupsModified()
  {
    return this.ivModified;
  }
}
