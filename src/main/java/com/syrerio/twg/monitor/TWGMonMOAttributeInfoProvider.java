/*
 * Supplies a DataValue for an MO id and attribute type, and reports readiness.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.DataValue;

public interface TWGMonMOAttributeInfoProvider
{

  public DataValue getAttributeInfoForMO( long moid,
                                            String attrType);

  public boolean isInitialized();
}
