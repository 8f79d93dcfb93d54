/*
 * Session context that adds a factory for legacy CIMOM handles bound to a namespace.
 */
package com.syrerio.twg.engine;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;

public interface LegacyCIMSessionContext extends CIMSessionContext {

  public CIMOMHandle newLegacyCIMClient(String namespace) throws CIMException;

}
