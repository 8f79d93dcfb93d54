/*
 * Supplies an int state for an MO id and reports readiness.
 */
package com.syrerio.twg.monitor;

public interface TWGMonMOStateInfoProvider
{

 public int getStateInfoForMO(long moid);

 public boolean isInitialized();
}
