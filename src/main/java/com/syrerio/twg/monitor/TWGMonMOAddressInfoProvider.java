/*
 * Supplies address bytes for an MO id and reports readiness.
 */
package com.syrerio.twg.monitor;

public interface TWGMonMOAddressInfoProvider
{

 public byte [] getAddressInfoForMO(long moid);

 public boolean isInitialized();
}
