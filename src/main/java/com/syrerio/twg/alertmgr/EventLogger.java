/*
 * Acts as an event action that enqueues each processed event with TWGEventLogManager and, when the
 * action carries a nonzero log key, closes that log entry with status -1.
 */
package com.syrerio.twg.alertmgr;

public class EventLogger implements TWGEventHandler
{
  /**
   * GetInfo looks up its title key in this bundle.
   */
  private static final String BUNDLE_NAME =
    "com.syrerio.twg.alertmgr.TWGEventServerBundle";

  //	 *** Interface Implementation ***
  //

  public boolean GetInfo(TWGActionInfo actionInfo)
  {
    actionInfo.setTitle("EVENT_LOGGER_ACTION_TITLE",BUNDLE_NAME);
    actionInfo.setPersistent();

    return (true);
  }

  /**
   * Adds event to history
   *
   */
  public boolean ProcessEvent(TWGEvent event,TWGActionInfo actionInfo)
  {
    // Enqueue event

    TWGEventLogManager.enqueueEvent(event);

    // Complete the action log entry, if there is one

    long logEntryKey = actionInfo.getLogKey();
    long status = -1L;
    // A key of zero means there is no log entry to complete.
    if(logEntryKey != 0)
    {
      TWGActionEndInfo actionEndInfo = new TWGActionEndInfo(logEntryKey,status);
      TWGActionLogManager.actionComplete(actionEndInfo);
    }

    return(true);
  }

  public boolean Init()
  {
    return(true);
  }

  public boolean Term()
  {
    return(true);
  }

  public TWGMessage ValidateParm(TWGActionParm ap)
  {
    return(null);
  }
}
