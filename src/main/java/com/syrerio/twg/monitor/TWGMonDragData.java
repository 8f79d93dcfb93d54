/*
 * Carries a drag's source console and an empty object vector; the target set stays null until
 * assigned.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.LongValueSet;

import java.util.Vector;

public class TWGMonDragData
{
  public TWGMonitorConsole monConsole = null;
  public Vector monObjects = null;
  public LongValueSet monTargets = null;

  public TWGMonDragData(TWGMonitorConsole mc)
  {
	monConsole = mc;
	monObjects = new Vector();
  }
}
