/*
 * Session context that adds a factory for SBLIM CIM clients bound to a namespace.
 */
package com.syrerio.twg.engine;

import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.client.CIMClient;

public interface IBMCIMSessionContext extends CIMSessionContext {

  public CIMClient newIBMCIMClient(String namespace) throws CIMException;

}
