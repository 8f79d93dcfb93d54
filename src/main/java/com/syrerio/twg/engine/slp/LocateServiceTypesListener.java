/*
 * Callback interface whose one method receives a Set of located service types.
 */
package com.syrerio.twg.engine.slp;

import java.util.Set;

public interface LocateServiceTypesListener
{
  void serviceTypesLocated(Set serviceTypes);
  
}
