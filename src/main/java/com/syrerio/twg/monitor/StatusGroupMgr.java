/*
 * Turns per-MOID alert counts into status commands: the first alert for a MOID sends a set
 * command, and the last return to normal sends a clear. Both are sent asynchronously through a
 * service node that is fetched once, when the class is initialized.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.SetClearMOStatusCmd;
import com.syrerio.twg.libs.ProgramLimitException;
import com.syrerio.twg.libs.RcHashtable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

/**
 * Keeps a reference count of alerts per managed object. toAlert and toNormal
 * are synchronized so that the count check and the status update stay
 * consistent across threads.
 */

public class StatusGroupMgr implements TWGMonConstants {
  private static RcHashtable cMoids = new RcHashtable();
  private static ServiceNode cSn = TWGMonThresholdManager.getServiceNode();

  /**
   * The count is checked before rcPut, so only the step from 0 to 1 sends. If rcPut fails, the
   * alert has already been sent but is not counted.
   */
  public static synchronized void toAlert(long moid) {
    Long aMoid = new Long(moid);
    if (cMoids.getCount(aMoid) == 0) {
      send(moid, true);
    }
    try {
      cMoids.rcPut(aMoid);
    } catch (ProgramLimitException e) {
      Ra.error(e);
    }
  }

  /**
   * Removes first and checks afterwards, so the clear goes out as the count reaches 0.
   */
  public static synchronized void toNormal(long moid) {
    Long aMoid = new Long(moid);
    cMoids.rcRemove(aMoid);
    if (cMoids.getCount(aMoid) == 0) {
      send(moid, false);
    }
  }

  public static synchronized void initializeAlert(long moid, byte state) {
    if (isAlert(state)) {
      toAlert(moid);
    }
  }

  /**
   * 16 means normal and 32 means alert. Any other state is an alert if one of its low five bits is
   * set, so 3 is an alert and 64 is not.
   */
  private static boolean isAlert(byte state) {
    if (state == 16) {
      return false;
    }

    if (state == 32) {
      return true;
    }

    if ((state & 0x1f) != 0) {
      return true;
    }

    return false;
  }

  /**
   * Failures are logged rather than thrown, so the caller's count has already changed even if no
   * command was sent.
   */
  private static void send(long moid, boolean displayIcon) {
    Ra.entry("moid", moid);
    try {
      cSn.SendAsynchCommand(new SetClearMOStatusCmd("Monitor.status", "alertStatus", (RemoteAPI.toLongValueSet(moid)), displayIcon, 2));
    } catch (ServiceNodeException e) {
      Ra.error(e);
    } catch (InterruptedException e) {
      Ra.error(e);
    }
    Ra.exit();
  }

}
